/*
 * Share listener for ContentActivity that checks the platform, shows a progress dialog for WeChat
 * session or moments, and reports the share when sharing starts. Each of the three ending
 * callbacks dismisses that dialog.
 */
package com.lanteria.app.activity;

import com.lanteria.app.R;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ContentShareListener2 implements UMShareListener {
    final ContentActivity contentActivity;

    ContentShareListener2(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.contentActivity);
        // Only WEIXIN and WEIXIN_CIRCLE show the dialog; the dismiss calls below run for every
        // platform whether or not a dialog was shown.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ShowDialogUtils.showProgressDialog(this.contentActivity, this.contentActivity.getString(R.string.shareing));
        }
        // Reported at the start, so the count includes shares later cancelled.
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
