/*
 * Share callback for ContentAuditActivity: when sharing starts, it passes the platform to
 * AppUtils.isCanShare and then calls reportShare, while the result, error and cancel callbacks do
 * nothing.
 */
package com.lanteria.app.activity;

import com.lanteria.app.utils.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ContentAuditShareListener implements UMShareListener {
    final ContentAuditActivity contentAuditActivity;

    ContentAuditShareListener(ContentAuditActivity contentAuditActivity) {
        this.contentAuditActivity = contentAuditActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Nothing here uses the outcome of this check, so reportShare runs whatever the platform.
        AppUtils.isCanShare(share_media, this.contentAuditActivity);
        this.contentAuditActivity.reportShare();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable th) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
