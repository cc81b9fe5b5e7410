package com.lanteria.app.activity.shop;

import com.lanteria.app.activity.newratail.CouponCodeUseActivity;

/**
 * Coupon code redemption opened from a shop's coupon list. It is CouponCodeUseActivity under the
 * name that caller uses, with the same int extra "Account_ID_Current".
 */
public class ShopCouponCodeUseActivity extends CouponCodeUseActivity {
}
