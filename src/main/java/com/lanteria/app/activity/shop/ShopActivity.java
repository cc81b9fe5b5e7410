/*
 * Shows the shop home screen: a tab bar and pager whose channels come from the shop server, plus a
 * cart badge and buttons for search, cart and leaving. onCreate binds the views, then starts the
 * channel request, then attaches the click listeners. The pages are built only inside the network
 * success callback, which prepends a local home entry and creates one fragment per channel. The
 * cart badge is updated from two sources: a stored count on every resume, and ShopEventType
 * messages delivered through EventBus while the activity is registered between onCreate and
 * onDestroy.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.ShopHomeFragment;
import com.lanteria.app.fragment.ShopTabFragment;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.DensityUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.FragmentPagerItems;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single screen that owns the pager, the tab strip and the cart badge; most view fields are bound
 * once in initView and several of them are only looked up, never used afterwards.
 */
public class ShopActivity extends BaseActivity {

    private TextView mTvFullname;
    private AutoRelativeLayout mRl;
    private ImageView mIvChengxin;
    private TextView mIvRedHuanxin;
    private ImageView mIvSearch;
    private ImageView mIvSysMessage;
    private ImageView mIvRed;
    private TabLayout mToolbar;
    private AutoFrameLayout mTab;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRlContent;
    private AutoLinearLayout mHeader;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    private AutoRelativeLayout mRlEmpty;
    /**
     * Filled from the package manager in initTabData and sent as the "version" request parameter.
     */
    private String versionName="";
    /**
     * Parsed server response; its data list also gets the prepended home entry, so index i here
     * matches page i in the pager.
     */
    private ShopTabBean shopTabBean;
    private MyPagerAdapter myPagerAdapter;
    private FragmentPagerItemAdapter mAdapterPager;
    private FragmentPagerItems mPagesFragment;
    /**
     * Fragments and titles are appended in the same loop, so both lists always have equal length
     * once the pages are built.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tints the status bar with the shop's red before the layout is inflated.
        StatusBarCompat.compat(this, Color.parseColor("#ffe66363"));
        setContentView(R.layout.activity_shop);
        // Registration must come before any ShopEventType is posted for the badge to update; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Views must be bound first, because initTabData and initListener both dereference the
        // view fields.
        initView();
        initTabData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering badge updates to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType shopNum) {
       int num=Integer.parseInt(shopNum.getShopNum());
        Log.e("mIvRedHuanxin",shopNum.getShopNum());
        setCartCount(num);
    }

    private void initListener() {
        // The system-message icon acts as a back button and simply closes this screen.
        mIvSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  finish();
            }
        });

        // Listener callbacks are all empty, so tab switching relies entirely on setupWithViewPager
        // below.
        mToolbar.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mIvChengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored USER_ID is treated as logged out, so the cart button opens the
                // login screen instead of the cart.
                if(SPUtils.getPrefString(ShopActivity.this, "USER_ID", "").equals("")){
                    Intent userLogin = new Intent(ShopActivity.this, NewLoginActivity.class);
                    startActivity(userLogin);
                }else {
                    startActivity(new Intent(ShopActivity.this, ShopCarctivity.class));
                }
            }
        });


        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShopActivity.this,ShopGoodsSearchActivity.class));
            }
        });

    }

    /**
     * Builds the request parameters and posts the channel query. All tab and page construction
     * happens later in onSuccess, so the pager stays empty until the server answers.
     */
    private void initTabData() {
        fragmentList = new ArrayList<>();

        mListTabTitles = new ArrayList<>();

        PackageManager manager = this.getPackageManager();
        // Default used if the package lookup throws NameNotFoundException, so the request always
        // carries some version.
        versionName="1.0";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;  // 版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netDao = new NetModelImpl();

        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetShopChannel");

        params.put("user_Group_ID", Constants.GROUPID);
        params.put("parent_ID", "0");
        params.put("version", versionName);
        // Only the locale country decides the language: country "CN" sends "zh", and every other
        // country, including a Chinese locale from another region, sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");

        netDao.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop",""+response.toString());
                try{
                    // The empty view is hidden as soon as any response arrives and is shown again
                    // only if parsing or building the tabs throws.
                    mRlEmpty.setVisibility(View.GONE);
                    if(response!=null){
                        shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                        if(shopTabBean!=null){
                            if(shopTabBean.getErrorCode().equals("200")){
                                    // Tabs are built only for errorCode "200" with at least one
                                    // channel; otherwise nothing is added and the empty view stays
                                    // hidden.
                                    if(shopTabBean.getData().size()>0){

                                        // Inserts a local "首页" (home) entry with ID "0" at the
                                        // front, so the server's channels shift to pages 1 and
                                        // later.
                                        ShopTabBean.Data data=new ShopTabBean.Data();
                                        data.setCatalog_Name("首页");
                                        data.setID("0");
                                        shopTabBean.getData().add(0, data);

                                        for (int i = 0; i < shopTabBean.getData().size(); i++) {
                                            mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());
                                            // Page 0 gets the dedicated home fragment; every other
                                            // page gets a generic tab fragment that receives both
                                            // the catalog id and its name.
                                            if (i == 0) {
                                                ShopHomeFragment newsFragment = new ShopHomeFragment();
                                                Bundle bundle =new Bundle();
                                                bundle.putString("CatalogId","" + shopTabBean.getData().get(i).getID());
                                                newsFragment.setArguments(bundle);
                                                fragmentList.add(newsFragment);
                                            } else {
                                                ShopTabFragment entertainmentFragment = new ShopTabFragment();
                                                Bundle bundle =new Bundle();
                                                bundle.putString("CatalogId","" + shopTabBean.getData().get(i).getID());
                                                bundle.putString("catalogName","" + shopTabBean.getData().get(i).getCatalog_Name());
                                                entertainmentFragment.setArguments(bundle);

                                                fragmentList.add(entertainmentFragment);

                                            }
                                        }
                                        // The adapter keeps references to the same lists, so they
                                        // must not be modified after this point.
                                        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);
                                        mViewpager.setAdapter(adapter);
                                        mToolbar.setupWithViewPager(mViewpager);
                                        mToolbar.setTabsFromPagerAdapter(adapter);

                                        // Selects the page whose ID equals the "current" intent
                                        // extra. If the extra is missing or matches nothing, the
                                        // pager stays on page 0, the home page; if several IDs
                                        // match, the last one wins.
                                        for (int i = 0; i < mListTabTitles.size(); i++) {
                                            if (shopTabBean.getData().get(i).getID().equals(getIntent().getStringExtra("current"))) {
                                                mViewpager.setCurrentItem(i);
                                            }
                                        }
                                        try {
                                            // Reads the TabLayout's private "mTabStrip" field by
                                            // reflection to reach each tab view. A
                                            // NoSuchFieldException or IllegalAccessException is
                                            // caught just below and leaves the default tab sizing,
                                            // while any other exception reaches the outer catch,
                                            // which shows the empty view.
                                            Field field = mToolbar.getClass().getDeclaredField(
                                                    "mTabStrip");
                                            field.setAccessible(true);

                                            LinearLayout mTabStrip = (LinearLayout) field.get(mToolbar);
                                            int dp10 = DensityUtil.dip2px(ShopActivity.this,10f);

                                            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                                                View tabView = mTabStrip.getChildAt(i);

                                                // Each tab view's private "mTextView" field gives
                                                // the label, and its width is used to size the tab.
                                                Field mTextViewField = tabView.getClass()
                                                        .getDeclaredField("mTextView");
                                                mTextViewField.setAccessible(true);

                                                TextView mTextView = (TextView) mTextViewField
                                                        .get(tabView);

                                                tabView.setPadding(0, 0, 0, 0);

                                                // 因为我们不需要固定宽度，所以这里根据内容宽度设置一下
                                                int width = mTextView.getWidth();
                                                // Before the first layout pass the width is still 0,
                                                // so the label is measured with an unspecified spec
                                                // to get its natural width instead.
                                                if (width == 0) {
                                                    mTextView.measure(0, 0);
                                                    width = mTextView.getMeasuredWidth();
                                                }

                                                // 设置tab左右间距
                                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView
                                                        .getLayoutParams();
                                                // Each tab becomes exactly as wide as its text, with
                                                // 10dp converted to pixels on both sides, so
                                                // neighbouring labels end up 20dp apart.
                                                params.width = width;
                                                params.leftMargin = dp10;
                                                params.rightMargin = dp10;
                                                tabView.setLayoutParams(params);

                                                tabView.invalidate();
                                            }

                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }

                                    }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e("onSuccess=shop", "" + e.toString());
                    // Shows the empty placeholder when parsing or building the tabs fails; the
                    // onError path below only logs and leaves the view as it was.
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse  1", error.toString());
            }
        }, this);


    }

    private void initView() {

        mTvFullname = (TextView)findViewById( R.id.tv_fullname);

        mRl = (AutoRelativeLayout)findViewById( R.id.rl);

        mIvChengxin = (ImageView)findViewById( R.id.iv_chengxin);

        mIvRedHuanxin = (TextView)findViewById( R.id.iv_red_huanxin);

        mIvSearch = (ImageView)findViewById( R.id.iv_search);

        mIvSysMessage = (ImageView)findViewById( R.id.iv_sys_message);

        mIvRed = (ImageView)findViewById( R.id.iv_red);

        mRlContent = (AutoRelativeLayout)findViewById( R.id.rl_content);

        mHeader = (AutoLinearLayout)findViewById( R.id.header);

        mToolbar = (TabLayout)findViewById( R.id.toolbar);

        mTab = (AutoFrameLayout)findViewById( R.id.tab);

        mViewpager = (ViewPager)findViewById( R.id.viewpager);

        mRlEmpty = (AutoRelativeLayout)findViewById( R.id.rl_empty);

        mIvTopfragmentEmpty = (ImageView)findViewById( R.id.iv_topfragment_empty);



        mTvTips = (TextView)findViewById( R.id.tv_tips);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every return to this screen, so changes made in the cart screen
        // show up without an event.
        setCartCount(ShopMallProCart.getBuyCartCount(this));
    }

    /**
     * Clamps the badge text at 99, so 150 shows "99". Zero or a negative count hides the badge
     * with INVISIBLE, which keeps its layout space.
     */
    private void setCartCount(int count) {
        if (count > 0) {
            mIvRedHuanxin.setVisibility(View.VISIBLE);
            if (count > 99) {
                count = 99;
            }
            mIvRedHuanxin.setText(count + "");
        } else {
            mIvRedHuanxin.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Pager adapter over the parallel title and fragment lists; the page count comes from the
     * fragment list, so the title list must be at least as long.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;

        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> list, List<Fragment> views) {
            super(fm);
            this.title = list;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

}
