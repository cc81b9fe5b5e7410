/*
 * Shows a screen with a single tab whose page is a BrandHasAppliedFragment. The member id,
 * starting page index and staff account id come from the launching intent and are passed to that
 * fragment as arguments. The fragment is shown in a ViewPager linked to a TabLayout. onCreate sets
 * the layout before initViews looks up views, and those views must exist before setDatas and
 * initListeners use them.
 */
package com.lanteria.app.activity.screen;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.BrandHasAppliedFragment;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class ScreenBrandActivity extends BaseActivity {
    
    private ImageView mImgBackTrans;
    private int mIntCurrent;
    private int Account_ID_staff;
    private TabLayout tab_like_me;
    private ViewPager mVp;
    private final ArrayList<String> tabs = new ArrayList<String>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String mTempMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);//transparent StatusBar
        setContentView(R.layout.activity_brand_has_applied);
        // If the extra is absent this is null, and the concatenation in setDatas then passes the
        // text "null" to the fragment.
        mTempMemberId = getIntent().getStringExtra("USER_ID");
        // Defaults to 0, the first page; setDatas adds exactly one page.
        mIntCurrent = getIntent().getIntExtra("currentItem", 0);
        Account_ID_staff = getIntent().getIntExtra("Account_ID_staff", 0);
        initViews();
        setDatas();
        initListeners();
    }


    private void initListeners() {
        //返回
        mImgBackTrans.setOnClickListener(v -> finish());
    }


    private void initViews() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tab_like_me = (TabLayout) findViewById(R.id.tab_like_me);
        mVp = (ViewPager) findViewById(R.id.vp);
    }

    private void setDatas() {
        // setupWithViewPager later rebuilds the tabs from the pager adapter, so the same title is
        // also stored in the tabs list given to that adapter.
        tab_like_me.addTab(tab_like_me.newTab().setText("\u5df2\u5ba1\u6838"));
        tabs.add("\u5df2\u5ba1\u6838");
        BrandHasAppliedFragment first = new BrandHasAppliedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("int_state", "1");
        bundle.putString("USER_ID", mTempMemberId+"");
        bundle.putInt("Account_ID_staff", Account_ID_staff);
        bundle.putBoolean("screen", true);
        first.setArguments(bundle);

        fragmentList.add(first);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
        // Linking the tabs before the adapter is set is fine, because TabLayout repopulates itself
        // when the pager's adapter changes.
        tab_like_me.setupWithViewPager(mVp);
        mVp.setAdapter(adapter);
        mVp.setCurrentItem(mIntCurrent);// 跳到对应的viewpager
        mVp.setOffscreenPageLimit(5);
    }

}
