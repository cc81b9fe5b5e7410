/*
 * Ties a share's lifecycle to the SafShopDetailNewActivity's progress dialog: it is shown only
 * when a share to WEIXIN starts, and dismissed on result, error or cancel for any platform, so
 * other platforms reach only the dismiss call.
 */
package com.lanteria.app.activity.shop;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SafShopDetailNewShareListener implements UMShareListener {
    final SafShopDetailNewActivity activity;

    SafShopDetailNewShareListener(SafShopDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if(share_media== SHARE_MEDIA.WEIXIN){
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
