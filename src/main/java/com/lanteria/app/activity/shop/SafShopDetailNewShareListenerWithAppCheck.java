/*
 * Ties a share's lifecycle to the SafShopDetailNewActivity's progress dialog and first checks by
 * package name whether the target client is installed: the WeChat package for the three WEIXIN
 * targets, the QQ package for QQ and QZONE.
 */
package com.lanteria.app.activity.shop;

import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SafShopDetailNewShareListenerWithAppCheck implements UMShareListener {
    final SafShopDetailNewActivity activity;

    SafShopDetailNewShareListenerWithAppCheck(SafShopDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
            // A missing client only produces a toast; the share still goes ahead and the dialog is
            // still shown.
            if (!AppListUtils.hasPackage(activity, "com.tencent.mm")) {
                ToastUtils.showToast(activity, " 您还未安装微信客户端，请安装后在分享哦！");
            }
            activity.showProgressDialog();
        } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
            // QQ targets get the install check but no progress dialog, while the later callbacks
            // still call dismissProgressDialog.
            if (!AppListUtils.hasPackage(activity,"com.tencent.mobileqq")) {
                ToastUtils.showToast(activity, " 您还未安装QQ客户端，请安装后在分享哦！");
            }
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.dismissProgressDialog();
    }
}
