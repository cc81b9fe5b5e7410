package com.lanteria.app.activity.newratail;

import com.lanteria.app.R;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares with a progress dialog for WeChat. Result, error and cancel all dismiss the dialog.
 */
class SafTailDetailsActivity$9 implements UMShareListener {
    final SafTailDetailsActivity this$0;

    SafTailDetailsActivity$9(SafTailDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.this$0.mActivity);
        // The dialog is shown only for WEIXIN, but the dismiss calls below run for every platform.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            ShowDialogUtils.showProgressDialog(this.this$0, this.this$0.getString(R.string.shareing));
        }
    }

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
