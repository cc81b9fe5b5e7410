/*
 * Shows the pickup records for one coupon as two tabs. Each tab is a CouponUseFragment that gets
 * the same account_id_admin and Coupon_ID from the launching intent, plus type 0 for the first tab
 * and 1 for the second. The coupon name from the intent is shown as the title, and the back image
 * closes the screen.
 */
package com.lanteria.app.activity.newratail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.R;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.CouponUseFragment;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.widget.FragmentPagerItem;
import com.lanteria.app.widget.FragmentPagerItems;
import com.lanteria.app.widget.SmartTabLayout;

/**
* desc:领取记录
*/
public class GetCouponListActivity extends BaseActivity {
    private ImageView mImgBackTrans;
    private String  couponName;
    /**
     * Taken from the intent as an int and passed on unchanged to both fragments.
     */
    private int  account_id_admin;
    private int  Coupon_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_get_coupon_list);
        couponName = getIntent().getStringExtra("couponName");
        // Missing int extras fall back to 0, and that 0 reaches both fragments.
        account_id_admin = getIntent().getIntExtra("account_id_admin", 0);
        Coupon_ID = getIntent().getIntExtra("Coupon_ID", 0);
        initView();
        // initListener has to follow initView, because initView assigns mImgBackTrans.
        initListener();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(v -> {
            finish();
        });

    }


    private void initView() {
        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab_order);
        viewPagerTab.setDividerColors(getResources().getColor(R.color.transparent));
        // Each tab gets its own Bundle; the two differ only in type, 0 here and 1 below.
        Bundle ying = new Bundle();
        ying.putInt("account_id_admin", account_id_admin);
        ying.putInt("Coupon_ID", Coupon_ID);
        ying.putInt("type", 0);
        final FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("已领取", CouponUseFragment.class, ying));
        Bundle zhi = new Bundle();
        zhi.putInt("account_id_admin", account_id_admin);
        zhi.putInt("Coupon_ID", Coupon_ID);
        zhi.putInt("type", 1);
        pages.add(FragmentPagerItem.of("已使用", CouponUseFragment.class, zhi));
        // The adapter builds pages from this list, so tab order follows the add order: type 0
        // first, type 1 second.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        viewPagerTab.setViewPager(pager);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        TextView tv_coupon_name = (TextView) findViewById(R.id.tv_coupon_name);
        // A missing couponName extra leaves the title text null.
        tv_coupon_name.setText(couponName);
    }
}
