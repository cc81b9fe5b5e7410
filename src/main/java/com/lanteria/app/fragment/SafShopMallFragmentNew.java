/*
 * Runs the shop home screen: a banner carousel, a row of category tabs, a strip of second-level
 * categories and a goods grid that loads more pages as the user scrolls. onCreateView binds the
 * views, adds the banner header and sends the banner request, then requests the top-level
 * channels; that reply builds the tabs and asks for the first goods page. Tab selection, the
 * end-of-scroll touch and the goods callbacks share Catalog_one, Catalog_two, CurrentIndex and
 * tabGeneration, and tabGeneration lets late replies for an earlier tab be dropped. The banner
 * advances on its own: a background MyThread posts page numbers to mHandler, which moves the pager
 * on the main thread.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopGoodsSearchActivity;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.vp.ShopPaRoundAdapter;
import com.lanteria.app.adapter.newretail.ShopRvGoodsAdapter;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.DensityUtil;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.FragmentPagerItems;
import com.lanteria.app.widget.JudgeNestedScrollView;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页商城
 */
public class SafShopMallFragmentNew extends Fragment {
    /**
     * Banner pager from the header that setLbt inflates, not from the main layout; mHandler and
     * MyThread move it.
     */
    private ViewPager mViewpagerImg;
    /**
     * Cart badge; setCartCount shows any count above 99 as "99" and hides the badge for zero or
     * less.
     */
    private TextView mIvRedHuanxin;//商城购物车数量

    /**
     * One indicator dot per banner URL, built by creatTag; onPageSelected gives the current dot
     * the full drawable and every other dot the blank one.
     */
    private ImageView[] tag;
    /**
     * Header area whose background is replaced with the shop background when any tab other than
     * the first is selected.
     */
    private AutoRelativeLayout rl_shop;

    //商城
    private JudgeNestedScrollView mScrollShop;
    /**
     * initView binds this first, then setLbt overwrites it with the view of the same id inside the
     * banner header, which setInit hides when there are no banners.
     */
    private AutoRelativeLayout mRl;
    private TextView mTvFullname;
    private AutoLinearLayout mRlContent;
    private AutoLinearLayout mHeader;
    private TabLayout mToolbar;
    private AutoFrameLayout mTab;

    private ViewPager mViewpager;
    /**
     * Empty-state view: hidden at the start of the channel reply and shown again only if parsing
     * that reply throws.
     */
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    /**
     * Overlay whose alpha follows the scroll position while the banner is visible, so the title
     * bar fades in as the user scrolls down.
     */
    private TextView tvTransparent;
    /**
     * Loading indicator; hintImageView clears its animation and hides it after every goods reply,
     * whether it succeeded or failed.
     */
    private ImageView img_dialog1;
    private AutoRelativeLayout rl_layout;
    private View view_ztl;
    private List<String> titles;
    private List<ImageView> data;
    /**
     * Container the banner header is added to; its visibility decides whether the title views fade
     * with scrolling or stay opaque.
     */
    private FrameLayout viewLbt;
    /**
     * Main-thread handler for MyThread: a what==1 message carries the raw counter p, which is not
     * reduced modulo the banner count, and is passed straight to setCurrentItem.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int position = (int) msg.obj;
                mViewpagerImg.setCurrentItem(position);
            }
        }

    };
    /**
     * Volatile because MyThread reads it in its loop while the main thread sets it in
     * getImageFromNet and clears it in onDestroy.
     */
    private volatile boolean isStart = false;

    private AutoRelativeLayout rl_viewpager;
    private RecyclerView mGridTab;
    private HisShopGoodsBean hisShopGoodsBean;
    private FragmentPagerItems mPagesFragment;
    private MyThread t;
    private NoScrollGridView mGridGoods;
    private ShopHomeBean shopHomeBean;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Counts the banner ImageViews created so far; the pager adapter is attached once it reaches
     * imageUrl.size(), and setInit resets it before each rebuild.
     */
    int mPicNumber = 0;
    /**
     * Shared by onPageSelected, which stores the page the user reached, and MyThread, which posts
     * and then increments it, so auto-advance continues from a manual swipe.
     */
    int p = 0;//轮播当前页
    private ImageView mIvSearch;
    private ImageView mIvSysMessage;
    private ImageView mIvRed;
    private ImageView mIvChengxin;
    private String versionName = "";
    /**
     * fragment切换
     */
    private ArrayList<String> mListTabTitles;
    private ArrayList<Fragment> fragmentList;
    private FragmentPagerItemAdapter mAdapterPager;
    private List<String> imageUrl;
    /**
     * Number of goods asked for per page in initDataHome.
     */
    private int PageSize = 40;
    /**
     * 1-based goods page number; a finger lift at the exact bottom increments it and a tab
     * selection resets it to 1.
     */
    private int CurrentIndex = 1;
    /**
     * Bumped on every tab selection; each goods request captures it, and onSuccess drops a reply
     * whose captured value no longer matches.
     */
    private int tabGeneration = 0;
    private GoodsGridViewAdapter adapter;
    private ShopTabBean shopTabBean;
    private ShopTabBean shopTabBeantwo;
    /**
     * Backing list of GoodsGridViewAdapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata =new ArrayList<>();
    /**
     * Top-level category sent with goods requests; "0" is the home tab, which matches the
     * synthetic entry initTabData inserts at index 0.
     */
    private String Catalog_one = "0";
    /**
     * Second-level category; a tab selection sets it to "" and a click in the second-level strip
     * sets it to that item's ID.
     */
    private String Catalog_two = "0";
    private String catalogName = "";
    private AutoLinearLayout mLlTag;
    private ShopRvGoodsAdapter shopRvGoodsAdapter;

    /**
     * Order matters: initView binds viewLbt before setLbt adds the banner header to it, and
     * initListener registers the tab listener before the channel reply adds tabs. The EventBus
     * registration here is paired with the unregister in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载Fragment的布局文件

        View view = inflater.inflate(R.layout.fragment_shopmall_new, null, false);

        EventBus.getDefault().register(this);

        initView(view);

        setLbt();
        /**
         * 商城首页item
         */
        initTabData();


        initListener();

        return view;
    }

    /**
     * Requests page CurrentIndex of goods for Catalog_one and Catalog_two; page 1 replaces the
     * grid contents and later pages are appended to Goodsdata.
     */
    private void initDataHome() {

        //获取PackageManager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // Fallback value sent as the version if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        //获取当前应用的版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);

            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Catalog_one", "" + Catalog_one);
        map.put("Catalog_two", "" + Catalog_two);
        map.put("Menu_one", "");
        map.put("Menu_two", "");
        map.put("keyword", "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        map.put("PageSize", "" + PageSize);
        map.put("CurrentIndex", "" + CurrentIndex);
        // Copies the page number and tab generation into final locals so the callback judges the
        // reply against the request that produced it, not against later changes to the fields.
        final int requestIndex = CurrentIndex;
        final int requestGeneration = tabGeneration;
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // Example: a request is sent while tabGeneration is 3, the user picks another tab
                // (generation 4), then the reply arrives; 3 != 4, so it is ignored and cannot mix
                // old goods into the new tab.
                if (requestGeneration != tabGeneration) {
                    return;
                }
                // On a first page the scroll resets to the top and the grid empties before the
                // body is parsed, so a reply that fails to parse still leaves an empty grid
                // instead of the previous tab's goods.
                if (requestIndex == 1) {
                    mScrollShop.fling(0);//阻止继续滑动
                    mScrollShop.smoothScrollTo(0, 0);
                    // Clearing the header background matches the scroll position at the top, which
                    // is also what the touch listener does when scrollY is 0.
                    rl_layout.findViewById(R.id.header).setBackground(null);
                    Goodsdata.clear();
                    adapter.notifyDataSetChanged();
                }
                // Hides the loading indicator before parsing, so it disappears whatever the parse
                // result is.
                hintImageView();
                Log.e("TAGresponse", "response" + result);
                try {
                    hisShopGoodsBean = new Gson().fromJson(result, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // An empty later page changes nothing, but CurrentIndex has already been
                        // incremented by the caller.
                        if (hisShopGoodsBean.getData().size() > 0) {

                            // Page 1 replaces the list and any later page is appended to it, so
                            // with PageSize 40, after pages 1 and 2 the grid holds up to 80 items.
                            if (requestIndex == 1) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {
                // On failure the indicator is hidden and the goods list is left as it was.
                hintImageView();
                Log.e("TAGresponse", "" + result);
            }
        }, getActivity());
    }
    /**
     * 设置轮播
     */
    private void setLbt() {
        // Inflates the banner header (banner pager, dot row, second-level strip), adds it to
        // viewLbt, then sends the banner request; viewLbt must already be bound by initView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop_new, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mViewpagerImg = (ViewPager) view.findViewById(R.id.vp);
        mLlTag = (AutoLinearLayout) view.findViewById(R.id.ll_tag);
        mGridTab = (RecyclerView) view.findViewById(R.id.grid_tab);
        rl_viewpager = (AutoRelativeLayout) view.findViewById(R.id.rl_viewpager);
        rl_shop = (AutoRelativeLayout) view.findViewById(R.id.rl_shop);
        viewLbt.addView(view);
        setInit();
    }

    private void setInit() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopHomeBanner");
        map.put("user_Group_ID", Constants.GROUPID);
        // "zh" is sent only when the locale's country is exactly "CN"; any other country,
        // including other Chinese-speaking regions, gets "en".
        map.put("lang", "" + (getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("TAGresponse=shophome", "" + response);
                    shopHomeBean = new Gson().fromJson(response, ShopHomeBean.class);
                    if (shopHomeBean != null && shopHomeBean.getErrorCode().equals("200")) {
                        if (shopHomeBean.getData1().size() > 0) {

                            // Resets the view counter and drops pending page-change messages so a
                            // new banner list starts from an empty count.
                            mPicNumber = 0;
                            mHandler.removeCallbacksAndMessages(null);

                            imageUrl = new ArrayList<>();
                            titles = new ArrayList<>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                // Only the first "|"-separated URL of each entry is used,
                                // everything from its first "&" onward is dropped, and a fixed
                                // size is appended: "a.jpg?x=1&w=100|b.jpg" becomes
                                // "a.jpg?x=1&width=750&height=320". Entries whose first segment is
                                // empty are skipped, so imageUrl can be shorter than getData1().
                                if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] url = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");

                                    imageUrl.add(url[0] + "&width=750&height=320");
                                }

                            }

                            // Builds the banner pages from the collected URLs.
                            init();

                        } else {
                            // With no banner entries both the header's rl view and the pager are
                            // hidden.
                            mRl.setVisibility(View.GONE);
                            mViewpagerImg.setVisibility(View.GONE);
                        }

                        for (int j = 0; j < shopHomeBean.getData2().size(); j++) {
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, getActivity());
    }

    /**
     * Installs the page listener, then creates one ImageView per URL; the last getImageFromNet
     * call attaches the adapter, builds the dots and may start auto-advance.
     */
    private void init() {

        mViewpagerImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Stores the raw page so MyThread resumes from wherever the user swiped to.
                    p = position;
                    //获取当前可视的图片角标
                    position = position % imageUrl.size();
                    //循环原点，用一张图片作为选中状态，其他未选中
                    for (int i = 0; i < tag.length; i++) {
                        if (i == position) {
                            // getActivity can be null if the page changes after the fragment is
                            // detached; the dot is then left unchanged.
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                                        R.drawable.mall_banner_full));
                            }
                        } else {
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                                        R.drawable.mall_banner_blank));
                            }
                        }
                    }

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        });
        data = new ArrayList<>();
        data.clear();
        // If imageUrl is empty, because every entry's first segment was empty, no view is created,
        // so the adapter is never attached, no dots are built and no thread starts.
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    /**
     * 获取对应点
     */
    protected void creatTag() {
        // Builds one dot per URL, with the first dot full, and appends each one to mLlTag with a
        // weight of 16 and an 8 px bottom margin.
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                        R.drawable.mall_banner_full));
            } else {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(
                        R.drawable.mall_banner_blank));
            }

            tag[i].setPadding(10, 10, 10, 10);

            LinearLayout.LayoutParams mLayParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    16);
            mLayParams.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(mLayParams);
            mLlTag.addView(tag[i]);
        }
    }

    /**
     * Creates a center-cropped ImageView, starts the Glide load and appends the view; completion
     * is counted by views created, not by images loaded, so the adapter can be attached while
     * downloads are still running.
     */
    private void getImageFromNet(String imageurl) {
        try {
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(getActivity(), imageurl, iv);
            data.add(iv);

            // Example with 3 URLs: the third call makes mPicNumber 3, attaches the adapter and
            // dots, and starts MyThread because 3 > 1; with a single banner there is no
            // auto-advance.
            if (mPicNumber == imageUrl.size()) {
                mViewpagerImg.setAdapter(new ShopPaRoundAdapter(data, getActivity(), shopHomeBean.getData1()));
                creatTag();
                if (imageUrl.size() > 1) {
                    isStart = true;
                    t = new MyThread();
                    t.start();
                }
            }


        } catch (Exception e) {
            // Any exception during setup, such as getActivity returning null after detach, is only
            // printed, and the remaining calls continue.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        isStart = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType event) {
        String shopNum = event.getShopNum();
        int msg = Integer.parseInt(shopNum);
        Log.e("mIvRedHuanxin", shopNum);
        setCartCount(msg);
    }

    /**
     * Wires paging on finger lift, the title fade on scroll, the tab-driven reloads and the
     * navigation buttons.
     */
    private void initListener() {

        mScrollShop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Next page only when the content's measured height equals scrollY plus
                        // the viewport height exactly: child 3000, viewport 1000 and scrollY 2000
                        // loads, scrollY 1999 does not. Returning false lets the scroll view still
                        // handle the touch.
                        if (mScrollShop.getChildAt(0).getMeasuredHeight() == mScrollShop.getScrollY() + mScrollShop.getHeight()) {
                            CurrentIndex++;
                            initDataHome();
                        } else if (mScrollShop.getScrollY() == 0) {
                            rl_layout.findViewById(R.id.header).setBackground(null);
                        } else {
                            rl_layout.findViewById(R.id.header).setBackgroundColor(Color.WHITE);
                        }

                        break;
                }
                return false;
            }
        });
        // View.setOnScrollChangeListener needs API 23; on older devices the title views are made
        // fully opaque once and never fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollShop.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                    // With the banner hidden nothing sits behind the title bar, so it stays fully
                    // opaque.
                    if (viewLbt.getVisibility() == View.GONE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            tvTransparent.setAlpha(1);
                            view_ztl.setAlpha(1);
                            rl_layout.findViewById(R.id.header).setAlpha(1);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // Alpha grows linearly with scroll: scrollY 300 gives 0.5 and 600
                            // gives 1. Because scrollY is an int, the > 0.5 test is true for any
                            // scroll of 1 px or more, so the header turns white as soon as the
                            // view leaves the top.
                            tvTransparent.setAlpha((float) scrollY / 600);
                            view_ztl.setAlpha((float) scrollY / 600);

                            rl_layout.findViewById(R.id.relative_title).setAlpha((float) scrollY / 600);
                            if (scrollY > 0.5) {
                                rl_layout.findViewById(R.id.header).setBackgroundColor(Color.WHITE);
                            }
                        }
                    }
                }

            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tvTransparent.setAlpha(1);
                view_ztl.setAlpha(1);
            }
        }
        mIvSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category screen.
                Intent intent = new Intent(getActivity(), SafShopClassificationActivity.class);
                startActivity(intent);

            }
        });

        // A new selection invalidates in-flight goods replies through tabGeneration, restarts at
        // page 1 and clears the second-level filter before reloading goods for the new tab.
        mToolbar.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabGeneration++;
                CurrentIndex = 1;
                Catalog_two = "";
                // Position 0 is the synthetic home tab: it shows the banner and hides the
                // second-level strip. Other tabs do the reverse and also fetch their
                // sub-categories.
                if (tab.getPosition() == 0) {
                    rl_viewpager.setVisibility(View.VISIBLE);
                    mGridTab.setVisibility(View.GONE);
                    Catalog_one = "0";
                } else {
                    rl_viewpager.setVisibility(View.GONE);
                    mGridTab.setVisibility(View.VISIBLE);
                    rl_shop.setBackgroundResource(R.drawable.saf_shop_bg);
                    // Tab positions equal indices in shopTabBean's data because initTabData
                    // inserted the home entry into that same list at index 0.
                    Catalog_one = shopTabBean.getData().get(tab.getPosition()).getID();
                    catalogName = shopTabBean.getData().get(tab.getPosition()).getCatalog_Name();
                    Log.e("Catalog_one=", "" + Catalog_one);
                    initTabDataTwo();
                }
                // Runs for every tab, with Catalog_one already updated for the new selection.
                initDataHome();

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
                // 购物车，未登录时跳转登录
                if (!SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(getActivity().getApplicationContext(), ShopCarctivity.class));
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
    }


    /**
     * 设置tab
     */

    private void initTabData() {
        fragmentList = new ArrayList<Fragment>();
        mListTabTitles = new ArrayList<>();
        //获取PackageManager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        versionName = "1.0";
        //获取当前应用的版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        NetModelImpl netmodel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopChannel");
        map.put("user_Group_ID", Constants.GROUPID);//user_Group_ID
        map.put("parent_ID", "0");
        map.put("version", versionName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        netmodel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess=shop", result.toString());
                try {
                    // The empty view is hidden up front and shown again only if something below
                    // throws.
                    mRlEmpty.setVisibility(View.GONE);
                    if (result != null) {
                        shopTabBean = new Gson().fromJson(result, ShopTabBean.class);
                        if (shopTabBean != null && shopTabBean.getErrorCode().equals("200")) {
                            if (shopTabBean.getData().size() > 0) {
                                // The home entry goes into shopTabBean's own list, so tab
                                // positions and data indices match later in onTabSelected.
                                ShopTabBean.Data data = new ShopTabBean.Data();
                                data.setCatalog_Name("首页");
                                data.setID("0");
                                shopTabBean.getData().add(0,data);
                                for (int i = 0; i < shopTabBean.getData().size(); i++) {

                                    mToolbar.addTab(mToolbar.newTab().setText(shopTabBean.getData().get(i).getCatalog_Name()));
                                    mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());

                                    // Requests the first goods page exactly once, while the first
                                    // tab is being added.
                                    if (i == 0) {
                                        initDataHome();
                                    }

                                }
                                try {
                                    // Reaches private TabLayout fields by reflection; this depends
                                    // on the library's internal field names, and if one is missing
                                    // the tabs keep their default sizes and only the stack trace
                                    // is printed.
                                    Field mTabStrip = mToolbar.getClass().getDeclaredField("mTabStrip");
                                    mTabStrip.setAccessible(true);
                                    LinearLayout ll_tab = (LinearLayout) mTabStrip.get(mToolbar);
                                    int dp10 = DensityUtil.dip2px(getActivity().getApplicationContext(), 10);
                                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                                        View child = ll_tab.getChildAt(i);

                                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                                        mTextView.setAccessible(true);

                                        TextView mTextView1 = (TextView) mTextView.get(child);
                                        child.setPadding(0, 0, 0, 0);
                                        // Before layout the text view's width is 0; measure(0, 0)
                                        // uses UNSPECIFIED specs, so the measured width is the
                                        // text's natural width.
                                        int width = mTextView1.getWidth();
                                        if (width == 0) {
                                            mTextView1.measure(0, 0);
                                            width = mTextView1.getMeasuredWidth();
                                        }
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                                        // Each tab gets exactly its text width plus 10 dp margins
                                        // on each side, with its own padding removed.
                                        params.width = width;
                                        params.leftMargin = dp10;
                                        params.rightMargin = dp10;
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
                } catch (Exception e) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {
                Log.e("TAGresponse  1", result.toString());
            }
        }, getActivity());
    }

    /**
     * Requests the sub-categories of Catalog_one with bit_more=1; a non-empty reply puts a new
     * adapter and a horizontal layout manager on the strip, replacing whatever the previous tab
     * showed.
     */
    private void initTabDataTwo() {
        //获取PackageManager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        versionName = "1.0";
        //获取当前应用的版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        NetModelImpl netmodel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopChannel");
        map.put("user_Group_ID", Constants.GROUPID);//user_Group_ID
        map.put("parent_ID", "" + Catalog_one);
        map.put("version", versionName);
        map.put("bit_more", "1");
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        netmodel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess=shop", result.toString());
                try {
                    shopTabBeantwo = new Gson().fromJson(result, ShopTabBean.class);
                    if (shopTabBeantwo != null && shopTabBeantwo.getErrorCode().equals("200")) {
                        if (shopTabBeantwo.getData().size() > 0) {
                            final TabGridViewAdapterNew tabGridViewAdapterNew = new TabGridViewAdapterNew();
                            mGridTab.setAdapter(tabGridViewAdapterNew);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mGridTab.setLayoutManager(mLayoutManager);

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String result) {
                Log.e("TAGresponse  1", result.toString());
            }
        }, getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Binds the main layout's views and attaches the goods adapter; this has to run before any
     * network callback, since those callbacks use these fields.
     */
    private void initView(View view) {
        mTvFullname = (TextView) view.findViewById(R.id.tv_fullname);
        mRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mIvChengxin = (ImageView) view.findViewById(R.id.iv_chengxin);
        mIvRedHuanxin = (TextView) view.findViewById(R.id.iv_red_huanxin);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mIvSysMessage = (ImageView) view.findViewById(R.id.iv_sys_message);
        mIvRed = (ImageView) view.findViewById(R.id.iv_red);
        mRlContent = (AutoLinearLayout) view.findViewById(R.id.rl_content);
        mHeader = (AutoLinearLayout) view.findViewById(R.id.header);
        mToolbar = view.findViewById(R.id.toolbar);
        mTab = (AutoFrameLayout) view.findViewById(R.id.tab);

        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mRlEmpty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        mIvTopfragmentEmpty = (ImageView) view.findViewById(R.id.iv_topfragment_empty);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTransparent = (TextView) view.findViewById(R.id.tv_transparent);//透明区
        view_ztl = (View) view.findViewById(R.id.view_ztl);
        rl_layout = (AutoRelativeLayout) view.findViewById(R.id.rl_layout);
        viewLbt = (FrameLayout) view.findViewById(R.id.view_lbt);
        img_dialog1 = (ImageView) view.findViewById(R.id.img_dialog1);

        mGridGoods = (NoScrollGridView) view.findViewById(R.id.grid_goods);
        mScrollShop = (JudgeNestedScrollView) view.findViewById(R.id.scorll);


        /**
         * 商品展示
         */
        adapter = new GoodsGridViewAdapter();
        mGridGoods.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on every resume from the count ShopMallProCart reports, so changes
        // made on other screens show up when the user returns.
        setCartCount(ShopMallProCart.getBuyCartCount(getActivity().getApplicationContext()));
    }


    /**
     * 加载红点一闪一闪动画
     */

    public void showImageView() {
        // Makes the indicator visible and starts the looping tip animation with a linear
        // interpolator.
        img_dialog1.setVisibility(View.VISIBLE);
        Animation tipAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        tipAnim.setInterpolator(new LinearInterpolator());
        img_dialog1.startAnimation(tipAnim);
    }

    /**
     * 取消红点一闪一闪动画
     */
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    /**
     * 购物车数量
     */
    private void setCartCount(int count) {

        // Example: 150 shows "99", 5 shows "5", 0 or any negative hides the badge; INVISIBLE keeps
        // the badge's layout space.
        if (count > 0) {
            mIvRedHuanxin.setVisibility(View.VISIBLE);
            if (count > 99) {
                count = 99;
            }
            mIvRedHuanxin.setText("" + count);

        } else {
            mIvRedHuanxin.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 商品展示
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Goodsdata.size();
        }

        @Override
        public Object getItem(int position) {
            return Goodsdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();

                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvShopname.setText( Goodsdata.get(position).get商品名称());

            // Every item shows the same fixed price text instead of a price from the data.
            holder.tvPrice.setText("就近咨询");
            holder.tvShopnum.setText("已售"+Goodsdata.get(position).getInt_sell());
            if (getActivity() != null) {
                GlideUtils.loadPic(getActivity(), Goodsdata.get(position).get商品主图(), holder.ivShop);
            }
            // The click uses the final position captured for this bind and opens the detail screen
            // with that item's ID as a string.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailActivity.start(getActivity(), Goodsdata.get(position).getID() + ""
                            , null);
                }
            });

            // Applies the AutoLayout scaling to the row each time it is bound.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private ImageView ivPurshe;
        }
    }

    class TabGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopTabBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return shopTabBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel_new, null);
                holder = new ViewHolder();

                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GlideUtils.loadPic(getActivity(), shopTabBeantwo.getData().get(position).getCatalog_Ico(), holder.ivPic);
            holder.tvName.setText(shopTabBeantwo.getData().get(position).getCatalog_Name());
            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }

    /**
     * Pager adapter that pairs titles and fragments by index, so both lists need the same length.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;
        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int i) {
            return views.get(i);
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

    /**
     * Sends the current p at once, then every 5 s: with p at 2 it posts 2, sleeps, moves p to 3
     * and posts 3, until isStart becomes false.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart) {
                Message message = new Message();
                message.what = 1;
                message.obj = p;
                mHandler.sendMessage(message);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                p++;
            }
        }
    }
    /**
     * Horizontal strip of sub-categories from shopTabBeantwo; a click records Catalog_two and
     * opens SecondShopActivity for the current top-level category and the clicked sub-category.
     */
    class TabGridViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel_new, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder mholder = (ViewHolder) holder;
            GlideUtils.loadPic(getActivity(), shopTabBeantwo.getData().get(position).getCatalog_Ico(), mholder.ivPic);
            mholder.tvName.setText(shopTabBeantwo.getData().get(position).getCatalog_Name());
            mholder.rl_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Catalog_two is kept in the fragment field as well as sent in the intent.
                    Catalog_two = shopTabBeantwo.getData().get(position).getID();
                    Intent intent =new Intent(getActivity(), SecondShopActivity.class);
                    intent.putExtra("catalogId",Catalog_one);
                    intent.putExtra("catalogName",catalogName);
                    intent.putExtra("Catalog_two",shopTabBeantwo.getData().get(position).getID());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shopTabBeantwo.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
            private AutoRelativeLayout rl_tab;

            /**
             * AutoUtils scaling is applied to the inflated row before its child views are looked
             * up.
             */
            public ViewHolder(View inflate) {
                super(inflate);
                AutoUtils.auto(inflate);
                ivPic = (ImageView) inflate.findViewById(R.id.iv_pic);
                tvName = (TextView) inflate.findViewById(R.id.tv_name);
                rl_tab = (AutoRelativeLayout) inflate.findViewById(R.id.rl_tab);
            }
        }
    }
}
