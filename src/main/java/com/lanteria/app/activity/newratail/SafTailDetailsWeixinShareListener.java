/*
 * Share listener that runs the AppUtils.isCanShare check on start and, for WeChat only, shows a
 * progress dialog with the shareing string.
 */
package com.lanteria.app.activity.newratail;

import com.lanteria.app.R;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SafTailDetailsWeixinShareListener implements UMShareListener {
    final SafTailDetailsActivity activity;

    SafTailDetailsWeixinShareListener(SafTailDetailsActivity activity) {
        this.activity = activity;
    }

    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.activity.mActivity);
        if (share_media == SHARE_MEDIA.WEIXIN) {
            ShowDialogUtils.showProgressDialog(this.activity, this.activity.getString(R.string.shareing));
        }
    }

    /**
     * The dialog is dismissed on result, error and cancel alike, including shares to platforms
     * that never showed it.
     */
    public void onResult(SHARE_MEDIA share_media) {
        ShowDialogUtils.dismissProgressDialog();
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ShowDialogUtils.dismissProgressDialog();
    }

    public void onCancel(SHARE_MEDIA share_media) {
        ShowDialogUtils.dismissProgressDialog();
    }
}
