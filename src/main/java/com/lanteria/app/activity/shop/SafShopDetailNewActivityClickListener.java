/*
 * Forwards clicks to SafShopDetailNewActivity in the same way. The twelve views captured at
 * construction are passed, with the clicked view appended, to
 * _lambda$showContactAgent$20$SafShopDetailNewActivity on each click. The listener adds no checks
 * or behavior of its own.
 */
package com.lanteria.app.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class SafShopDetailNewActivityClickListener implements View.OnClickListener {
   /**
    * Receives every click. If it is null, onClick throws NullPointerException.
    */
   private final SafShopDetailNewActivity activity;
   private final AutoLinearLayout dialog_share_findfriends;
   private final CircleImageView userImg;
   private final ImageView friendswx;
   private final ImageView wxcircle;
   private final TextView lineTv;
   private final TextView noDateTxt;
   private final TextView productNameTv;
   private final TextView priceTv;
   private final AutoLinearLayout phoneLayout;
   private final AutoLinearLayout weiLayout;
   private final AutoLinearLayout cycleLayout;
   private final AutoRelativeLayout shareAll;

   /**
    * Each argument is kept in a final field, so the set of views a click reaches is fixed for the
    * lifetime of the listener.
    */
   public SafShopDetailNewActivityClickListener(SafShopDetailNewActivity activity, AutoLinearLayout dialog_share_findfriends, CircleImageView userImg, ImageView friendswx, ImageView wxcircle, TextView lineTv, TextView noDateTxt, TextView productNameTv, TextView priceTv, AutoLinearLayout phoneLayout, AutoLinearLayout weiLayout, AutoLinearLayout cycleLayout, AutoRelativeLayout shareAll) {
      this.activity = activity;
      this.dialog_share_findfriends = dialog_share_findfriends;
      this.userImg = userImg;
      this.friendswx = friendswx;
      this.wxcircle = wxcircle;
      this.lineTv = lineTv;
      this.noDateTxt = noDateTxt;
      this.productNameTv = productNameTv;
      this.priceTv = priceTv;
      this.phoneLayout = phoneLayout;
      this.weiLayout = weiLayout;
      this.cycleLayout = cycleLayout;
      this.shareAll = shareAll;
   }

   @Override
   public final void onClick(View view) {
      // The argument order must stay in step with the parameter order of the activity method. The
      // captured views go in constructor order and the clicked view is always last.
      this.activity._lambda$showContactAgent$20$SafShopDetailNewActivity(this.dialog_share_findfriends, this.userImg, this.friendswx, this.wxcircle, this.lineTv, this.noDateTxt, this.productNameTv, this.priceTv, this.phoneLayout, this.weiLayout, this.cycleLayout, this.shareAll, view);
   }
}
