/*
 * Builds a shop mall screen: a header with cart, search and category buttons, a TabLayout tied to
 * a ViewPager whose pages come from a channel list the server returns, and a cart badge.
 * onCreateView inflates the layout, registers with EventBus, binds views, sends the channel
 * request and attaches listeners; the request callback then fills the pager and tabs. The badge
 * count arrives two ways, from ShopMallProCart in onResume and from ShopEventType events, and both
 * go through setCartCount. Tapping the empty view sends the channel request again.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopGoodsSearchActivity;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.DensityUtil;
import com.lanteria.app.utils.SPUtils;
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

public class SafShopMallFragment extends Fragment {



    private TextView mTvFullname;
    private AutoRelativeLayout mRl;
    private ImageView mIvChengxin;
    private TextView mIvRedHuanxin;
    private ImageView mIvSearch;
    private ImageView mIvSysMessage;
    private ImageView mIvRed;
    private AutoRelativeLayout mRlContent;
    private TabLayout mToolbar;
    private AutoFrameLayout mTab;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRlEmpty;
    /**
     * Last parsed channel response; its data list gets a home entry inserted at index 0, so its
     * indices line up with mListTabTitles and fragmentList.
     */
    private ShopTabBean shopTabBean;
    private String versionName = "";
    /**
     * Tab titles and page fragments, index-aligned; both are replaced with new lists on each
     * initTabData call.
     */
    private ArrayList<String> mListTabTitles;
    private FragmentPagerItemAdapter mAdapterPager;
    private ArrayList<Fragment> fragmentList;
    private MyPagerAdapter myPagerAdapter;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    private AutoLinearLayout mHeader;
    private FragmentPagerItems mPagesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shopmall, null, false);
        // EventBus throws if the same subscriber registers twice, and the view can be recreated
        // while this instance lives on, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initTabData and initListener use the fields it sets.
        initView(inflate);
        initTabData();
        initListener();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType shopEventType) {
        String shopNum = shopEventType.getShopNum();
        // "apply" carries no count and is skipped; any other value must parse as an int, since
        // Integer.parseInt throws otherwise.
        if (!shopNum.equals("apply")) {
            int count = Integer.parseInt(shopNum);
            Log.e("mIvRedHuanxin", shopNum);
            setCartCount(count);
        }
    }

    private void initListener() {
        mIvSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SafShopClassificationActivity.class));
            }
        });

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
            public void onClick(View v) {
                // A non-empty USER_ID in preferences counts as logged in and opens the cart;
                // otherwise the login screen opens.
                if (!SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "").equals("")) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), ShopCarctivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), NewLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), ShopGoodsSearchActivity.class));
            }
        });
        // Acts as a retry: the empty view is only visible when no channels were loaded.
        mRlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTabData();
            }
        });
    }

    private void initTabData() {
        // New lists each call, so a retry does not append a second copy of every tab.
        fragmentList = new ArrayList<>();
        mListTabTitles = new ArrayList<>();
        PackageManager manager = getActivity().getPackageManager();
        // Fallback kept if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopChannel");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("parent_ID", "0");
        map.put("version", versionName);
        // Only country CN gives "zh"; a zh_TW locale has country TW and so sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    // The empty view stays shown until channels are found below. An
                    // exception anywhere below is logged by the outer catch.
                    mRlEmpty.setVisibility(View.VISIBLE);
                    if (response != null) {
                        shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                        if (shopTabBean != null) {
                            // errorCode is compared as a string; any other value leaves the empty
                            // view shown.
                            if (shopTabBean.getErrorCode().equals("200")) {
                                // An empty channel list also leaves the empty view shown and
                                // builds no pages.
                                if (shopTabBean.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    // A home tab with ID "0" is added in front, so 3 server
                                    // channels produce 4 tabs with home at index 0.
                                    ShopTabBean.Data data = new ShopTabBean.Data();
                                    data.setCatalog_Name("首页");
                                    data.setID("0");
                                    shopTabBean.getData().add(0, data);
                                    for (int i = 0; i < shopTabBean.getData().size(); i++) {
                                        mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());
                                        // The home page gets only CatalogId; the other pages also
                                        // get catalogName.
                                        if (i == 0) {
                                            ShopHomeFragment shopTabFragment = new ShopHomeFragment();
                                            Bundle argument = new Bundle();
                                            argument.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                                            shopTabFragment.setArguments(argument);
                                            fragmentList.add(shopTabFragment);
                                        } else {
                                            ShopTabFragment shopTabFragment = new ShopTabFragment();
                                            Bundle argument = new Bundle();
                                            argument.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                                            argument.putString("catalogName", shopTabBean.getData().get(i).getCatalog_Name() + "");
                                            shopTabFragment.setArguments(argument);
                                            fragmentList.add(shopTabFragment);
                                        }
                                    }
                                    // Child fragment manager, since the pages are nested inside
                                    // this fragment.
                                    MyAdapter myAdapter = new MyAdapter(getChildFragmentManager(), mListTabTitles, fragmentList);
                                    mViewpager.setAdapter(myAdapter);
                                    // setupWithViewPager creates the tabs from the adapter's page
                                    // titles.
                                    mToolbar.setupWithViewPager(mViewpager);
                                    mToolbar.setTabsFromPagerAdapter(myAdapter);
                                    // Selects the tab whose ID equals the host activity's
                                    // "current" extra; e.g. "current" = "5" matching data index 2
                                    // calls setCurrentItem(2). With no extra, getStringExtra gives
                                    // null, equals is false and page 0 stays; if several match,
                                    // the last wins.
                                    for (int i = 0; i < mListTabTitles.size(); i++) {
                                        if (shopTabBean.getData().get(i).getID().equals(getActivity().getIntent().getStringExtra("current"))) {
                                            mViewpager.setCurrentItem(i);
                                        }
                                    }
                                    try {
                                        // Reads TabLayout's private tab strip by reflection; a
                                        // missing field aborts the remaining resizing and leaves
                                        // those tabs at default size, while a failed cast reaches
                                        // the outer catch and shows the empty view.
                                        Field field = mToolbar.getClass().getDeclaredField("mTabStrip");
                                        field.setAccessible(true);
                                        LinearLayout linearLayout = (LinearLayout) field.get(mToolbar);
                                        // Horizontal margin for each tab, 10dp converted to
                                        // pixels.
                                        int dip2px = DensityUtil.dip2px(getActivity().getApplicationContext(), 10.0F);

                                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                            View child = linearLayout.getChildAt(i);
                                            Field textViewField = child.getClass().getDeclaredField("mTextView");
                                            textViewField.setAccessible(true);

                                            TextView mTextView = (TextView) textViewField.get(child);

                                            // Padding is cleared so the tab slot equals its text
                                            // width plus the margins below.
                                            child.setPadding(0, 0, 0, 0);

                                            // 使用TextView控件的宽度作为标签宽度
                                            int width = mTextView.getWidth();
                                            // Width is 0 before layout; measure(0, 0) passes an
                                            // UNSPECIFIED spec, so the measured width is the
                                            // text's natural width.
                                            if (width == 0) {
                                                mTextView.measure(0, 0);
                                                width = mTextView.getMeasuredWidth();
                                            }

                                            // Each slot becomes text width plus a margin on each
                                            // side; e.g. text 120px with dip2px giving 30px yields
                                            // 120px of content within 180px of space.
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                                            params.width = width;
                                            params.leftMargin = dip2px;
                                            params.rightMargin = dip2px;
                                            child.setLayoutParams(params);
                                            child.invalidate();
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
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any failure the empty view is shown again so the user can tap to
                    // retry.
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onError(String error) {
                // Errors are only logged; the empty view keeps whatever visibility it had.
                Log.e("TAGresponse  1", error.toString());
            }
        }, getActivity());
    }


    /**
     * Serves pages and titles from two index-aligned lists; getCount uses the fragment list, so
     * the title list must be at least as long.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> views;
        private List<String> title;


        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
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

    @Override
    public void onDetach() {
        super.onDetach();
        // 参数是固定写法
        Field childFragmentManager = null;
        try {
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds every view field from the inflated layout; the other methods rely on these being set.
     */
    private void initView(View inflate) {
        mTvFullname = inflate.findViewById(R.id.tv_fullname);
        mRl = inflate.findViewById(R.id.rl);
        mIvChengxin = inflate.findViewById(R.id.iv_chengxin);
        mIvRedHuanxin = inflate.findViewById(R.id.iv_red_huanxin);
        mIvSearch = inflate.findViewById(R.id.iv_search);
        mIvSysMessage = inflate.findViewById(R.id.iv_sys_message);
        mIvRed = inflate.findViewById(R.id.iv_red);
        mRlContent = inflate.findViewById(R.id.rl_content);
        mHeader = inflate.findViewById(R.id.header);
        mToolbar = inflate.findViewById(R.id.toolbar);
        mTab = inflate.findViewById(R.id.tab);
        mViewpager = inflate.findViewById(R.id.viewpager);
        mRlEmpty = inflate.findViewById(R.id.rl_empty);

        mIvTopfragmentEmpty = inflate.findViewById(R.id.iv_topfragment_empty);
        mTvTips = inflate.findViewById(R.id.tv_tips);

    }


    @Override
    public void onResume() {
        super.onResume();
            // Read again each time the screen resumes, so changes made on other screens reach the
            // badge.
            int buyCartCount = ShopMallProCart.getBuyCartCount(getActivity().getApplicationContext());
            setCartCount(buyCartCount);
    }

    /**
     * Counts above 99 show as "99", e.g. 150 becomes "99"; zero or negative hides the badge with
     * INVISIBLE, which keeps its layout space.
     */
    private void setCartCount(int buyCartCount) {
        if (buyCartCount > 0) {
            mIvRedHuanxin.setVisibility(View.VISIBLE);
            if (buyCartCount > 99) {
                buyCartCount = 99;
            }
            mIvRedHuanxin.setText(buyCartCount + "");
        } else {
            mIvRedHuanxin.setVisibility(View.INVISIBLE);
        }
    }

    }
