/*
 * Handles share events for ContentActivity. At start it checks the platform, shows a progress
 * dialog for WeChat targets, and reports the share. On result, error or cancel it dismisses the
 * dialog.
 */
package com.lanteria.app.activity;

import com.lanteria.app.R;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ContentShareListener3 implements UMShareListener {
    final ContentActivity contentActivity;

    ContentShareListener3(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.contentActivity);
        // The dialog appears only for WeChat session and moments, while dismissal below happens on
        // every ending callback regardless of platform.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ShowDialogUtils.showProgressDialog(this.contentActivity, this.contentActivity.getString(R.string.shareing));
        }
        // reportShare runs before any result arrives, so shares that are cancelled or fail are
        // reported too.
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
