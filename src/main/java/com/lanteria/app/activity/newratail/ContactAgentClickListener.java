package com.lanteria.app.activity.newratail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Click handler that keeps the activity plus twelve views and, on click, hands them to the
 * activity's _lambda$showContactAgent$13$SafTailDetailsActivity method.
 */
public final /* synthetic */ class ContactAgentClickListener implements View.OnClickListener {
    private final /* synthetic */ SafTailDetailsActivity f$0;
    private final /* synthetic */ AutoLinearLayout f$1;
    private final /* synthetic */ AutoLinearLayout f$10;
    private final /* synthetic */ AutoLinearLayout f$11;
    private final /* synthetic */ AutoLinearLayout f$12;
    private final /* synthetic */ CircleImageView f$2;
    private final /* synthetic */ ImageView f$3;
    private final /* synthetic */ ImageView f$4;
    private final /* synthetic */ AutoRelativeLayout f$5;
    private final /* synthetic */ TextView f$6;
    private final /* synthetic */ TextView f$7;
    private final /* synthetic */ TextView f$8;
    private final /* synthetic */ TextView f$9;

    /**
     * The field suffix matches the argument position: f$1 to f$12 are forwarded in that order. The
     * constructor order and the call order must both follow the target method's parameter list.
     */
    public /* synthetic */ ContactAgentClickListener(SafTailDetailsActivity safTailDetailsActivity, AutoLinearLayout autoLinearLayout, CircleImageView circleImageView, ImageView imageView, ImageView imageView2, AutoRelativeLayout autoRelativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, AutoLinearLayout autoLinearLayout2, AutoLinearLayout autoLinearLayout3, AutoLinearLayout autoLinearLayout4) {
        this.f$0 = safTailDetailsActivity;
        this.f$1 = autoLinearLayout;
        this.f$2 = circleImageView;
        this.f$3 = imageView;
        this.f$4 = imageView2;
        this.f$5 = autoRelativeLayout;
        this.f$6 = textView;
        this.f$7 = textView2;
        this.f$8 = textView3;
        this.f$9 = textView4;
        this.f$10 = autoLinearLayout2;
        this.f$11 = autoLinearLayout3;
        this.f$12 = autoLinearLayout4;
    }

    /**
     * The clicked view goes last, after the twelve stored views.
     */
    @Override
    public final void onClick(View view) {
        this.f$0._lambda$showContactAgent$13$SafTailDetailsActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, view);
    }
}
