/*
 * Share callback for ContentActivity. When sharing starts, it passes the platform to
 * AppUtils.isCanShare, shows a progress dialog for the two WeChat targets only, and reports the
 * share. The result, error and cancel callbacks each dismiss the dialog, including for platforms
 * that never showed one.
 */
package com.lanteria.app.activity;

import com.lanteria.app.R;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ContentShareListener1 implements UMShareListener {
    final ContentActivity contentActivity;

    ContentShareListener1(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.contentActivity);
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ShowDialogUtils.showProgressDialog(this.contentActivity, this.contentActivity.getString(R.string.shareing));
        }
        // The share is reported at start, before its outcome is known, so cancelled or failed
        // shares are counted as well.
        this.contentActivity.reportShare();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ShowDialogUtils.dismissProgressDialog();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable th) {
        ShowDialogUtils.dismissProgressDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ShowDialogUtils.dismissProgressDialog();
    }
}
