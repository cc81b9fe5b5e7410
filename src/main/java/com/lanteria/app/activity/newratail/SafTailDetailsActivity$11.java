/*
 * Share listener that only calls AppUtils.isCanShare with the platform and the activity's
 * mActivity when a share starts. Result, error and cancel do nothing.
 */
package com.lanteria.app.activity.newratail;

import com.lanteria.app.utils.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SafTailDetailsActivity$11 implements UMShareListener {
    final SafTailDetailsActivity activity;

    SafTailDetailsActivity$11(SafTailDetailsActivity activity) {
        this.activity = activity;
    }

    public void onStart(SHARE_MEDIA share_media) {
        AppUtils.isCanShare(share_media, this.activity.mActivity);
    }

    public void onResult(SHARE_MEDIA share_media) {
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    public void onCancel(SHARE_MEDIA share_media) {
    }
}
