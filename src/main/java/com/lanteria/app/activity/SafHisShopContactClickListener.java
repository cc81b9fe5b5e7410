/*
 * Holds the activity and the thirteen views of a contact panel, all captured when the listener is
 * built. On each click it forwards every one of them, in constructor order, plus the clicked view,
 * to the activity's _lambda$showContactAgent$3$SafHisShopActivity method. All the work happens in
 * that activity method; this class only carries the references so they are still reachable when
 * the click arrives.
 */
package com.lanteria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public final class SafHisShopContactClickListener implements View.OnClickListener {
    private final SafHisShopActivity activity;
    private final AutoLinearLayout layout;
    private final CircleImageView circleImageView;
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final TextView textView1;
    private final TextView textView2;
    private final TextView textView3;
    private final TextView textView4;
    private final TextView textView5;
    private final TextView textView6;
    private final AutoLinearLayout layout1;
    private final AutoLinearLayout layout2;
    private final AutoLinearLayout layout3;

    /**
     * Parameter suffixes do not match field suffixes: imageView and textView go to imageView1 and
     * textView1, and autoLinearLayout2 to autoLinearLayout4 go to layout1 to layout3. Match
     * arguments by position, not by name, when changing this list.
     */
    public SafHisShopContactClickListener(SafHisShopActivity safHisShopActivity, AutoLinearLayout autoLinearLayout, CircleImageView circleImageView, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, AutoLinearLayout autoLinearLayout2, AutoLinearLayout autoLinearLayout3, AutoLinearLayout autoLinearLayout4) {
        this.activity = safHisShopActivity;
        this.layout = autoLinearLayout;
        this.circleImageView = circleImageView;
        this.imageView1 = imageView;
        this.imageView2 = imageView2;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.layout1 = autoLinearLayout2;
        this.layout2 = autoLinearLayout3;
        this.layout3 = autoLinearLayout4;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$showContactAgent$3$SafHisShopActivity(this.layout, this.circleImageView, this.imageView1, this.imageView2, this.textView1, this.textView2, this.textView3, this.textView4, this.textView5, this.textView6, this.layout1, this.layout2, this.layout3, view);
    }
}
