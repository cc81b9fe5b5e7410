/*
 * Keeps the activity it was made for and, when a share starts, hands the chosen platform and that
 * activity's mActivity to AppUtils.isCanShare; the finishing callbacks are empty.
 */
package com.lanteria.app.activity.newratail;

import com.lanteria.app.utils.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback for SafCreatorDetailsActivity. Only onStart acts, and its isCanShare result is
 * not used.
 */
class SafCreatorDetailsAppCheckShareListener implements UMShareListener {
    /**
     * Kept so onStart can reach the activity's mActivity field.
     */
    final SafCreatorDetailsActivity creatorActivity;

    SafCreatorDetailsAppCheckShareListener(SafCreatorDetailsActivity creatorActivity) {
        this.creatorActivity = creatorActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        AppUtils.isCanShare(platform, creatorActivity.mActivity);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
