/*
 * Forwards a click to ShopMallProCartTmall. The constructor stores the activity plus fifteen views
 * and dialogs, and onClick passes all fifteen, plus the clicked view, to
 * _lambda$showContactAgent$12$ShopMallProCartTmall. Unlike the shop detail listeners, it also
 * carries two Dialog references and two extra text views, so the handler receives dialogs as well
 * as views.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public final class ShopMallProCartTmallClickListener implements View.OnClickListener {
   /**
    * Receives every click. A null value makes onClick throw NullPointerException.
    */
   private final ShopMallProCartTmall activity;
   private final AutoLinearLayout shareLayout;
   /**
    * dialog and shareDialog are separate references. They are passed in different positions:
    * second and fifteenth among the captured values.
    */
   private final Dialog dialog;
   private final CircleImageView userImg;
   private final ImageView friendswx;
   private final ImageView wxcircle;
   private final TextView lineTv;
   private final TextView noDateTxt;
   private final TextView productNameTv;
   private final TextView priceTv;
   private final TextView originalPriceTv;
   private final TextView salesTv;
   private final AutoLinearLayout phoneLayout;
   private final AutoLinearLayout weiLayout;
   private final AutoLinearLayout cycleLayout;
   private final Dialog shareDialog;

   public ShopMallProCartTmallClickListener(ShopMallProCartTmall activity, AutoLinearLayout shareLayout, Dialog dialog, CircleImageView userImg, ImageView friendswx, ImageView wxcircle, TextView lineTv, TextView noDateTxt, TextView productNameTv, TextView priceTv, TextView originalPriceTv, TextView salesTv, AutoLinearLayout phoneLayout, AutoLinearLayout weiLayout, AutoLinearLayout cycleLayout, Dialog shareDialog) {
      this.activity = activity;
      this.shareLayout = shareLayout;
      this.dialog = dialog;
      this.userImg = userImg;
      this.friendswx = friendswx;
      this.wxcircle = wxcircle;
      this.lineTv = lineTv;
      this.noDateTxt = noDateTxt;
      this.productNameTv = productNameTv;
      this.priceTv = priceTv;
      this.originalPriceTv = originalPriceTv;
      this.salesTv = salesTv;
      this.phoneLayout = phoneLayout;
      this.weiLayout = weiLayout;
      this.cycleLayout = cycleLayout;
      this.shareDialog = shareDialog;
   }

   @Override
   public final void onClick(View view) {
      // Captured values are passed in constructor order, with the clicked view last, so a change
      // to either signature needs the other to match.
      this.activity._lambda$showContactAgent$12$ShopMallProCartTmall(this.shareLayout, this.dialog, this.userImg, this.friendswx, this.wxcircle, this.lineTv, this.noDateTxt, this.productNameTv, this.priceTv, this.originalPriceTv, this.salesTv, this.phoneLayout, this.weiLayout, this.cycleLayout, this.shareDialog, view);
   }
}
