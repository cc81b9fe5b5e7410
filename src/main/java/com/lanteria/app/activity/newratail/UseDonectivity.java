/*
 * Shows a fixed layout under a transparent status bar. Its one wired control, the OK view, only
 * finishes the activity, which returns to the screen that opened it.
 */
package com.lanteria.app.activity.newratail;

import android.os.Bundle;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;

public class UseDonectivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_use_donectivity);
        findViewById(R.id.tv_coupon_code_ok).setOnClickListener(view -> finish());
    }

}
