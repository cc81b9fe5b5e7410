/*
 * Hosts a single BrandShopProductFragment in fl_his_shop, passing it the merchant id from the
 * intent along with fixed catalog and ordering values.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.BrandShopProductFragment;

/**
 * A merchant's shop: the products of the account passed as the extra "mAccountIdAdmin", shown by
 * BrandShopProductFragment as the brand shop pages show them.
 */
public class HisShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_shop);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("店铺");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment with its arguments, and adding another would stack two lists.
        if (savedInstanceState == null) {
            BrandShopProductFragment fragment = new BrandShopProductFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CatalogId", "0");
            // The "" prefix turns an absent extra into the text "null" instead of a null argument.
            bundle.putString("mAccountIdAdmin", "" + getIntent().getStringExtra("mAccountIdAdmin"));
            bundle.putString("mAccount_ID", "");
            bundle.putString("OrderbyType", "0");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_his_shop, fragment).commit();
        }
    }
}
