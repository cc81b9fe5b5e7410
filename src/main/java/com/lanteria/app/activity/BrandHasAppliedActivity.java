/*
 * Shows a one-tab pager of brand-activity entries that have passed review, for the member passed
 * in the launching Intent. onCreate reads the "USER_ID" and "currentItem" extras, and then runs
 * three steps in order. initViews binds the views and may replace the title. setDatas builds a
 * single BrandHasAppliedFragment with its arguments and hands it to the ViewPager and TabLayout.
 * initListeners wires the back button. setDatas must follow initViews because it uses the bound
 * tab_like_me and mVp fields.
 */
package com.lanteria.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.BrandHasAppliedFragment;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 品牌活动一审核通过了的
 */
public class BrandHasAppliedActivity extends BaseActivity {

    /**
     * Taken from the "USER_ID" extra and null when the extra is missing; the fragment then
     * receives the text "null" because of the string concatenation in setDatas.
     */
    private String mTempMemberId;
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TabLayout tab_like_me;
    private ViewPager mVp;
    private final ArrayList<String> tabs = new ArrayList<>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private int mIntCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_brand_has_applied);
        mTempMemberId = getIntent().getStringExtra("USER_ID");
        // Starting page, 0 when the extra is absent; only index 0 exists because setDatas adds one
        // fragment.
        mIntCurrent = getIntent().getIntExtra("currentItem",0);

        initViews();
        setDatas();
        initListeners();
    }

    private void initListeners () {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews () {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tab_like_me = (TabLayout) findViewById(R.id.tab_like_me);
        mVp = (ViewPager) findViewById(R.id.vp);

        // The title is changed only when the "titleName" extra is non-empty; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("titleName"))) {
            mTvTransparent.setText(""+getIntent().getStringExtra("titleName"));
        }
    }

    private void setDatas () {
        // TabLayout rebuilds its tabs from the adapter once setAdapter runs after
        // setupWithViewPager, so the tab added here is replaced by the adapter's tabs.
        tab_like_me.addTab(tab_like_me.newTab().setText("已审核"));
        tabs.add("已审核");
        BrandHasAppliedFragment otherInfoFragment = new BrandHasAppliedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("int_state", "0");
        bundle.putString("USER_ID",""+mTempMemberId);
        otherInfoFragment.setArguments(bundle);
        fragmentList.add(otherInfoFragment);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
        // Linking before the adapter is set lets TabLayout react to the adapter change and rebuild
        // its tabs from the adapter's titles.
        tab_like_me.setupWithViewPager(mVp);
        mVp.setAdapter(myPagerAdapter);
        mVp.setCurrentItem(mIntCurrent);
        // Keeps up to 5 pages on each side alive; with the single fragment it changes nothing.
        mVp.setOffscreenPageLimit(5);
    }
}
