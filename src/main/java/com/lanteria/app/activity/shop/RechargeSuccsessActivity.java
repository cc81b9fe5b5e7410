/*
 * Shows the amount and payment channel from the intent, each after a fixed label; an absent extra
 * prints as "null" because it is concatenated.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;

/**
 * Confirmation after a balance top-up paid through "account" (the payment channel's name) for
 * "money", as ChargeBalanceActivity passes them.
 */
public class RechargeSuccsessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succsess);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("充值成功");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_recharge_money)).setText("¥" + getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.tv_recharge_account)).setText("支付方式：" + getIntent().getStringExtra("account"));
        // Done and the back arrow both just finish, returning to the screen below in the task.
        findViewById(R.id.tv_recharge_done).setOnClickListener(v -> finish());
    }
}
