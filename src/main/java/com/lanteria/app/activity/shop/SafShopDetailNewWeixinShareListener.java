/*
 * Shows the SafShopDetailNewActivity's progress dialog when a share to WEIXIN starts and dismisses
 * it on result, error or cancel for every platform, matching SafShopDetailNewShareListener line
 * for line.
 */
package com.lanteria.app.activity.shop;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SafShopDetailNewWeixinShareListener implements UMShareListener {
    final SafShopDetailNewActivity activity;

    SafShopDetailNewWeixinShareListener(SafShopDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            activity.showProgressDialog();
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
