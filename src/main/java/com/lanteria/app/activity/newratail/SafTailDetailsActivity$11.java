package com.lanteria.app.activity.newratail;

import com.lanteria.app.utils.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share listener whose only work is in onStart. The result, error and cancel callbacks do nothing.
 */
class SafTailDetailsActivity$11 implements UMShareListener {
    final SafTailDetailsActivity this$0;

    SafTailDetailsActivity$11(SafTailDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    public void onStart(SHARE_MEDIA share_media) {
        // Passes the chosen platform to AppUtils.isCanShare, and its return value is ignored.
        AppUtils.isCanShare(share_media, this.this$0.mActivity);
    }

    public void onResult(SHARE_MEDIA share_media) {
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    public void onCancel(SHARE_MEDIA share_media) {
    }
}
