/*
 * Passes a click on to the detail activity, together with twelve views captured when the listener
 * was built. The listener keeps no state beyond these final references. Every click makes the same
 * call on the same activity with the same views, and adds the clicked view as the last argument.
 * The activity method therefore works on whatever those views show at the moment of the click.
 */
package com.lanteria.app.activity.newratail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ContactAgentClickListener implements View.OnClickListener {
    /**
     * Holds a strong reference to the activity for as long as the listener is attached to a view,
     * because every click is handled by this activity instance.
     */
    private final SafTailDetailsActivity activity;
    private final AutoLinearLayout emailLayout;
    private final AutoLinearLayout mobileLayout;
    private final AutoLinearLayout zixunLayout;
    private final AutoLinearLayout mallLayout;
    private final CircleImageView headImg;
    private final ImageView codeImg;
    private final ImageView vipImg;
    private final AutoRelativeLayout shareLayout;
    private final TextView introduceTv;
    private final TextView distanceTv;
    private final TextView emailTv;
    private final TextView companyNameTv;

    /**
     * The twelve views are forwarded in the order given here. The constructor order and the call
     * order must both follow the target method's parameter list.
     */
    public ContactAgentClickListener(SafTailDetailsActivity activity, AutoLinearLayout emailLayout, CircleImageView headImg, ImageView codeImg, ImageView vipImg, AutoRelativeLayout shareLayout, TextView introduceTv, TextView distanceTv, TextView emailTv, TextView companyNameTv, AutoLinearLayout mobileLayout, AutoLinearLayout zixunLayout, AutoLinearLayout mallLayout) {
        this.activity = activity;
        this.emailLayout = emailLayout;
        this.headImg = headImg;
        this.codeImg = codeImg;
        this.vipImg = vipImg;
        this.shareLayout = shareLayout;
        this.introduceTv = introduceTv;
        this.distanceTv = distanceTv;
        this.emailTv = emailTv;
        this.companyNameTv = companyNameTv;
        this.mobileLayout = mobileLayout;
        this.zixunLayout = zixunLayout;
        this.mallLayout = mallLayout;
    }

    @Override
    public final void onClick(View view) {
        // Several arguments share a type: four AutoLinearLayouts and four TextViews. A swapped
        // pair would still compile, so only the parameter positions keep each view in its right
        // slot. The clicked view goes after all twelve.
        this.activity._lambda$showContactAgent$13$SafTailDetailsActivity(this.emailLayout, this.headImg, this.codeImg, this.vipImg, this.shareLayout, this.introduceTv, this.distanceTv, this.emailTv, this.companyNameTv, this.mobileLayout, this.zixunLayout, this.mallLayout, view);
    }
}
