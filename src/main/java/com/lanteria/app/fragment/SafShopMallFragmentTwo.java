/*
 * Builds a shop home screen with three parts: a banner carousel, two product and account sections,
 * and a row of channel tabs, each page backed by a ShopHome01Fragment. onCreateView runs initView,
 * then setLbt, then initTabData, then initListener. initView must come first because it binds
 * viewLbt, which setLbt fills, and it starts the home request. The home response fills imageUrl
 * and shopHomeBean and then calls init, which builds the indicator dots and adapter and starts a
 * 5-second auto-advance loop. The channel response builds the tabs and pages, and the cart badge
 * is refreshed on resume and on each ShopEventType posted through EventBus.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopGoodsSearchActivity;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.vp.ShopPaRoundAdapter;
import com.lanteria.app.moudel.GetCountryAccountcatalogClassBean;
import com.lanteria.app.moudel.GetShopHome_V2Bean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.FragmentPagerItems;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafShopMallFragmentTwo extends Fragment {

    private List<GetCountryAccountcatalogClassBean.Data> ClassBean;
    private View img_dialog1;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private ViewPager mViewpagerImg;
    private AutoLinearLayout mLlTag;
    private FragmentPagerItemAdapter mAdapterPager;
    private FragmentPagerItems mPagesFragment;
    /**
     * Counts the URLs passed to getImageFromNet. The carousel is built only when this count equals
     * imageUrl.size(), and GetShopHome_V2 resets it to 0 before each new batch.
     */
    int mPicNumber = 0;
    /**
     * Raw ViewPager position of the last selected banner, not reduced modulo the URL count.
     */
    int currentPage = 0;
    /**
     * One indicator dot per banner URL, created in creatTag; dot i is filled when the page
     * position modulo imageUrl.size() equals i.
     */
    private ImageView[] tag;
    private List<String> data;
    private List<String> imageUrl;
    private List<String> titles;
    private Dialog mDialogAuth;
    private TextView mTvFullname;
    private TextView mIvRedHuanxin;
    private ImageView mIvSearch;
    private ImageView mIvSysMessage;
    private ImageView mIvRed;
    private AutoLinearLayout mRlContent;
    private AutoLinearLayout mHeader;
    private TabLayout mToolbar;
    private AutoFrameLayout mTab;
    /**
     * Filled from the installed package's versionName in initTabData and sent as the "version"
     * request parameter.
     */
    private String versionName = "";
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    private AutoRelativeLayout rl_layout;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;
    private FrameLayout viewLbt;
    private AutoRelativeLayout rlHome;
    private ViewPager viewpagerHome;
    private ShopHomeBean shopHomeBean;
    private List<ShopHomeBean.Data1> shopHomeBeanList;
    private MyPagerAdapter myPagerAdapter;
    private AutoRelativeLayout rl_viewpager;
    private AutoRelativeLayout rl_shop;
    private AutoRelativeLayout rlLayout;
    private AppBarLayout appbarBg;
    private ImageView mIvChengxin;

    private TextView typeNameCountry;
    private TextView typeNameTuijian;
    private RecyclerView mGridTab;
    private ShopTabBean shopTabBean;
    private ShopTabBean shopTabBeantwo;
    private ImageView imgBg;
    private RecyclerView mRecyclerTuijian, mRecyclerCountry;
    private CountryAdapter mAdapterCountry;
    private AccountAdapter mAdapterTuiJian;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent with attachToRoot false means the returned view is not yet
        // attached; the fragment framework attaches it.
        View view = inflater.inflate(R.layout.saf_shopfragmentsed_new, null,
                false);
        // Paired with the unregister call in onDestroy, so onEventMainThread receives
        // ShopEventType posts for as long as the fragment exists.
        EventBus.getDefault().register(this);
        // 注册订阅者
        initView(view);
        setLbt(view);
        initTabData();
        initListener();

        return view;
    }

    //隐藏
    public void hintImageView() {
        // Clears the animation started in showImageView before hiding, so the view does not keep
        // animating while gone.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    //显示
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        // A fresh animation is loaded on every call; the linear interpolator makes it progress at
        // a steady rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * Inflates the banner header, binds the carousel pager, the dot container and the wrapper
     * layouts, then adds the header to viewLbt. This needs viewLbt, which is bound in initView.
     */
    private void setLbt(View view) {
        View views = LayoutInflater.from(getActivity()).inflate(
                R.layout.tail_lbt_shop, null);
        views.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mRl = (AutoRelativeLayout) views.findViewById(R.id.rl_vp);
        mViewpagerImg = (ViewPager) views.findViewById(R.id.vp);
        mLlTag = (AutoLinearLayout) views.findViewById(R.id.ll_tag);
        rl_viewpager = (AutoRelativeLayout) views.findViewById(R.id.rl_viewpager);
        rl_shop = (AutoRelativeLayout) views.findViewById(R.id.rl_shop);
        viewLbt.addView(views);

    }

    private void setInit() {

        init();


    }

    /**
     * Must run only after imageUrl and shopHomeBean are filled, as GetShopHome_V2 does. It
     * attaches the page listener, then passes each URL to getImageFromNet; the last of those calls
     * creates the dots and the adapter.
     */
    private void init() {

        mViewpagerImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    currentPage = position;
                    // Reduces the large pager position to a dot index. With 3 URLs, position 301
                    // gives 301 % 3 = 1, so dot 1 is filled and dots 0 and 2 are blanked.
                    final int newPosition = position % imageUrl.size();
                    for (int i = 0; i < tag.length; i++) {
                        if (i == newPosition) {
                            // When the fragment is detached, getActivity() is null and the dot
                            // update is skipped instead of failing.
                            if (getActivity() != null)
                                tag[i].setImageDrawable(getActivity().getResources()
                                        .getDrawable(R.drawable.mall_banner_full));
                        } else {
                            if (getActivity() != null)
                                tag[i].setImageDrawable(getActivity().getResources()
                                        .getDrawable(R.drawable.mall_banner_blank));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags, isStart is false, so the auto-advance runnable skips its
                // step; idle and settling states switch it back on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isStart = false;
                } else {
                    isStart = true;
                }

            }
        });

        // The list is rebuilt on every init, and getImageFromNet appends each URL to it in order.
        data = new ArrayList<String>();
        data.clear();

        // No download happens here; each call only records the URL and advances mPicNumber.
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }

    }

    /**
     * 动态生成轮播图下面的小圆点
     */
    protected void creatTag() {
        // The array is sized to the URL count. Only dot 0 starts filled, which matches the first
        // page because the start item imageUrl.size() * 100 is a multiple of the size.
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.mall_banner_full));
            } else {
                tag[i].setImageDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 16f);
            params.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(params);
            mLlTag.addView(tag[i]);
        }

    }

    private void getImageFromNet(String imageurl) {
        try {
            // Only the call that brings the count up to imageUrl.size() builds the carousel. With
            // 3 URLs that is the third call; the first two only add to data.
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            data.add(imageurl);
            if (mPicNumber == imageUrl.size()) {
                creatTag();
                //轮播图
                mViewpagerImg.setAdapter(new ShopPaRoundAdapter(data, getActivity(), 1, shopHomeBean.getData1()));
                // Starts at size * 100 so the remainder is 0. With 4 URLs the item is 400, and 400
                // % 4 = 0 selects dot 0.
                mViewpagerImg.setCurrentItem(imageUrl.size() * 100);

                //实现轮播图每5秒滑动一次
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //在要执行的方法中调用自身（递归）
                        if (isStart && isResumed()) {

                            //获取当前页的索引
                            int item = mViewpagerImg.getCurrentItem();
                            mViewpagerImg.setCurrentItem(item + 1);
                        }
                        // getView() returns null once the fragment's view is destroyed, and at
                        // that point the loop stops rescheduling.
                        if (getView() != null) {
                            getView().postDelayed(this, 5000);
                        }
                    }
                }, 5000);
                // Turns auto-advance on now that the adapter and dots exist.
                isStart = true;
                if (imageUrl.size() > 1) {

                } else {

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current page to mHandler as message 1, sleeps 5 s, then increments currentPage. It
     * repeats while isStart stays true, so clearing isStart ends the thread after its current
     * sleep.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart) {
                Message msg = new Message();
                msg.what = 1;
                // The int is boxed to Integer here, and handleMessage casts it back.
                msg.obj = currentPage;
                mHandler.sendMessage(msg);// 更新界面
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPage++;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops only messages and callbacks queued on mHandler. The banner runnable is posted on
        // the view instead, so it is held back by its isResumed check rather than by this call.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView so EventBus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, and message 1 jumps the banner pager to the page carried in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // This local shadows the field currentPage and holds the page sent by
                    // MyThread.
                    int currentPage = (int) msg.obj;
                    mViewpagerImg.setCurrentItem(currentPage); // 切换轮播图

                    break;
            }
        }
    };

    /**
     * 轮播图旋转
     */
    private boolean isStart = false;
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private String Catalog_one = "0";
    private String Catalog_two = "0";
    private String catalogName = "";
    private int PageSize = 40;
    private int CurrentIndex = 1;
    private int checkType = 2;
    private HisShopGoodsBean hisShopGoodsBean;
    private String checkStr = "未认证，请先认证";
    private MyThread sliderThread;


    /**
     * MAIN thread mode delivers the event on the UI thread, so the badge views can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType event) {
        String shopNum = event.getShopNum();
        // There is no catch here, so a shopNum that is not a plain integer (or is null) throws
        // NumberFormatException out of the subscriber.
        int num = Integer.parseInt(shopNum);
        Log.e("mIvRedHuanxin", shopNum);
        setCartCount(num);
    }

    private void initListener() {
        if (Build.VERSION.SDK_INT < 23) {

        } else {

        }
        mIvSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SafShopClassificationActivity.class));
            }
        });
        mIvChengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored USER_ID opens the cart; a missing value, which reads as the
                // default "", sends the user to login.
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
     * Requests the shop channels and, on a "200" reply with at least one channel, builds the tab
     * pages and attaches them to mViewpager and mToolbar. Nothing visible changes on error, on
     * another code or on an empty channel list.
     */
    private void initTabData() {
        fragmentList = new ArrayList<Fragment>();
        mListTabTitles = new ArrayList<>();
        // 本地版本
        PackageManager manager = getActivity().getPackageManager();
        // Stays "1.0" if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            PackageInfo info = null;
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);

            versionName = info.versionName; // 版本名

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopChannel");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("parent_ID", "0");
        map.put("version", versionName);
        // Country "CN" sends "zh" and every other country sends "en"; the trailing + "" is joined
        // to "en" only and changes nothing.
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "" );
        map.put("APPType", "android");
        map.put("PlantType", "1");
        model.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("onSuccess=shop", s.toString());
                if (s != null) {
                    try {
                        shopTabBean = new Gson().fromJson(s, ShopTabBean.class);
                        if (shopTabBean != null) {
                            if (shopTabBean.getErrorCode().equals("200")) {
                                if (shopTabBean.getData().size() > 0) {
                                    // Adds a home tab with ID "0" at index 0, so tab i, fragment i
                                    // and getData().get(i) all refer to the same channel.
                                    ShopTabBean.Data data = new ShopTabBean.Data();
                                    data.setCatalog_Name("首页");
                                    data.setID("0");
                                    shopTabBean.getData().add(0, data);
                                    for (int i = 0; i < shopTabBean.getData().size(); i++) {

                                        mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());
                                        // The home page gets only CatalogId; every other page also
                                        // gets its catalogName.
                                        if (i == 0) {
                                            Bundle b = new Bundle();
                                            b.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                                            ShopHome01Fragment fragment = new ShopHome01Fragment();
                                            fragment.setArguments(b);
                                            fragmentList.add(fragment);
                                        } else {
                                            Bundle b = new Bundle();
                                            b.putString("CatalogId", shopTabBean.getData().get(i).getID() + "");
                                            b.putString("catalogName", shopTabBean.getData().get(i).getCatalog_Name() + "");
                                            ShopHome01Fragment fragment = new ShopHome01Fragment();
                                            fragment.setArguments(b);
                                            fragmentList.add(fragment);
                                        }

                                    }
                                    MyAdapter viewPagerAdapter = new MyAdapter(getChildFragmentManager(), mListTabTitles, fragmentList);
                                    mViewpager.setAdapter(viewPagerAdapter);
                                    mToolbar.setupWithViewPager(mViewpager);
                                    // Removes the listener that setupWithViewPager added and
                                    // replaces it with one that also swaps in a styled title view.
                                    mToolbar.clearOnTabSelectedListeners();
                                    mToolbar.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewpager) {
                                                                          @Override
                                                                          public void onTabUnselected(TabLayout.Tab tab) {
                                                                              // Removing the custom view makes an unselected tab
                                                                              // fall back to its default text.
                                                                              tab.setCustomView(null);
                                                                          }

                                                                          @Override
                                                                          public void onTabSelected(TabLayout.Tab tab) {
                                                                              // false switches pages without the smooth-scroll
                                                                              // animation.
                                                                              mViewpager.setCurrentItem(tab.getPosition(), false);
                                                                              TextView view = new TextView(getActivity());
                                                                              // applyDimension with COMPLEX_UNIT_PX returns the
                                                                              // value unchanged, so the selected title is 16sp.
                                                                              view.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                                                      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                                                                              16, getResources().getDisplayMetrics()));
                                                                              view.setTextColor(Color.parseColor("#ffe66363"));
                                                                              view.setText(tab.getText());
                                                                              view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                                                              tab.setCustomView(view);
                                                                          }
                                                                      }
                                    );

                                    // Repopulates the tabs from the adapter's page titles.
                                    mToolbar.setTabsFromPagerAdapter(viewPagerAdapter);
                                    // Selects the channel whose ID matches the host activity's
                                    // "current" extra. If nothing matches, or the extra is absent
                                    // and equals(null) is false, the pager stays on the home tab.
                                    for (int i = 0; i < mListTabTitles.size(); i++) {
                                        if (shopTabBean.getData().get(i).getID().equals(getActivity().getIntent().getStringExtra("current"))) {
                                            mViewpager.setCurrentItem(i, false);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String s) {
                Log.e("TAGresponse  1", s.toString());
            }
        }, getActivity());

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Binds all views, makes the header fade with the app bar offset, attaches the two section
     * adapters and then starts the home request whose callbacks fill them.
     */
    private void initView(View view) {
        mGridTab = view.findViewById(R.id.grid_tab);
        img_dialog1 = view.findViewById(R.id.img_dialog1);
        mTvFullname = (TextView) view.findViewById(R.id.tv_fullname);
        mIvChengxin = (ImageView) view.findViewById(R.id.iv_chengxin);
        mIvRedHuanxin = (TextView) view.findViewById(R.id.iv_red_huanxin);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mIvSysMessage = (ImageView) view.findViewById(R.id.iv_sys_message);
        mIvRed = (ImageView) view.findViewById(R.id.iv_red);
        mRlContent = (AutoLinearLayout) view.findViewById(R.id.rl_content);
        mHeader = (AutoLinearLayout) view.findViewById(R.id.header);
        mToolbar = (TabLayout) view.findViewById(R.id.toolbar);
        mTab = (AutoFrameLayout) view.findViewById(R.id.tab);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mRlEmpty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        mIvTopfragmentEmpty = (ImageView) view.findViewById(R.id.iv_topfragment_empty);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        rl_layout = (AutoRelativeLayout) view.findViewById(R.id.rl_layout);
        viewLbt = (FrameLayout) view.findViewById(R.id.view_lbt);
        viewpagerHome = (ViewPager) view.findViewById(R.id.viewpagerHome);
        rlHome = (AutoRelativeLayout) view.findViewById(R.id.rl_home);
        typeNameCountry = view.findViewById(R.id.typeNameCountry);
        typeNameTuijian = view.findViewById(R.id.typeNameTuijian);
        mRecyclerTuijian = view.findViewById(R.id.recycler_tuijian);
        mRecyclerCountry = view.findViewById(R.id.recycler_country);
        rlLayout = view.findViewById(R.id.rlLayout);
        rlLayout.findViewById(R.id.view_search_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        appbarBg = view.findViewById(R.id.appbar_bg);

        imgBg = view.findViewById(R.id.img_bg);
        appbarBg.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The AppBarLayout offset is 0 when fully expanded and grows more negative as it
                // collapses. An offset of -250 gives alpha 0.5, and -500 gives fully opaque.
                float alpha = (float) -i / 500;

                rlLayout.findViewById(R.id.tv_fullname).setAlpha(alpha);
                // Moves the image up by the same number of pixels the app bar has collapsed.
                rlLayout.findViewById(R.id.imageView).setTranslationY(i);
                imgBg.setAlpha(alpha);
                rlLayout.findViewById(R.id.view_search_location).setAlpha(alpha);

            }
        });

        // The Data4 products scroll horizontally in one row, while the Data5 accounts below use a
        // three-column grid.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerCountry.setLayoutManager(manager);
        mAdapterCountry = new CountryAdapter(R.layout.shop_item_data4_hot_product);
        mRecyclerCountry.setAdapter(mAdapterCountry);

        mRecyclerTuijian.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapterTuiJian = new AccountAdapter(R.layout.shop_item_tuijian_pinpai);
        mRecyclerTuijian.setAdapter(mAdapterTuiJian);

        GetShopHome_V2();
    }

    private void GetShopHome_V2() {
        // The spinner is hidden on errorCode "200" or an error callback; on any other code it
        // keeps spinning.
        showImageView();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // Sends the group ID from Constants as Account_Class_ID to the same shop handler URL used
        // for the channel request.
        map.put("OP", "GetShopHome_V2");
        map.put("Account_Class_ID", Constants.GROUPID);
        model.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                // Splits long responses into 4000-character log entries tagged with their start
                // offset. A 9000-character reply logs at offsets 0, 4000 and 8000, and the last
                // entry holds 1000 characters.
                if (s.length() > 4000) {
                    for (int i = 0; i < s.length(); i += 4000) {
                        if (i + 4000 < s.length())
                            Log.i("GetShopHome_V2" + i, s.substring(i, i + 4000));
                        else
                            Log.i("GetShopHome_V2" + i, s.substring(i, s.length()));
                    }
                } else {
                    Log.i("GetShopHome_V2", s);
                }
                try {
                    // Any parse failure or null field read below lands in the catch at the end and
                    // stops the remaining section updates.
                    GetShopHome_V2Bean bean = new Gson().fromJson(s, GetShopHome_V2Bean.class);
                    if (bean.getErrorCode().equals("200")) {
                        hintImageView();
                        if (bean.getData3() != null && bean.getData3().size() > 0) {

                            // Resets the counter and rebuilds the lists so init starts from an
                            // empty batch.
                            mPicNumber = 0;
                            imageUrl = new ArrayList<>();
                            shopHomeBeanList = new ArrayList<>();
                            shopHomeBean = new ShopHomeBean();
                            imageUrl.clear();
                            // Each banner yields a URL and a Data1 item at the same index: its
                            // type as the ID, its picture as imgurl and its link as linkurl.
                            for (int i = 0; i < bean.getData3().size(); i++) {
                                imageUrl.add(bean.getData3().get(i).getPicUrl());

                                ShopHomeBean.Data1 data = new ShopHomeBean.Data1();
                                data.setID(bean.getData3().get(i).getType() + "");
                                data.setImgurl(bean.getData3().get(i).getPicUrl() + "");
                                data.setLinkurl(bean.getData3().get(i).getLinkUrl());
                                shopHomeBeanList.add(data);
                            }
                            shopHomeBean.setData1(shopHomeBeanList);
                            init();
                        }

                        if (bean.getData4().getData()!=null&&bean.getData4().getData().size()>0){

                            typeNameCountry.setVisibility(View.VISIBLE);
                            typeNameCountry.setText(bean.getData4().getName()+"");
                            // setNewData replaces the whole list shown by the horizontal product
                            // row.
                            mAdapterCountry.setNewData(bean.getData4().getData());
                        }else {
                            typeNameCountry.setVisibility(View.GONE);

                        }
                        if (bean.getData5().getDataAccount()!=null&&bean.getData5().getDataAccount().size()>0){
                            typeNameTuijian.setVisibility(View.VISIBLE);
                            // Only when Constants.getVERSION() is "7.07" does a section name
                            // containing "推荐" get that word replaced with "热门"; every other
                            // version shows the name unchanged.
                            if (Constants.getVERSION().equals("7.07")){
                                if (bean.getData5().getName().contains("推荐")){
                                    String replace = bean.getData5().getName().replace("推荐", "热门");
                                    typeNameTuijian.setText(replace);
                                }else {
                                    typeNameTuijian.setText(bean.getData5().getName() + "");
                                }
                            }else {
                                typeNameTuijian.setText(bean.getData5().getName() + "");
                            }
                            List<GetShopHome_V2Bean.Data5.DataAccount> dataAccounts = new ArrayList<>();
                            // Caps the list at six entries. Ten accounts become the first six,
                            // which fill two rows of the three-column grid.
                            if (bean.getData5().getDataAccount().size()>6){
                                for (int i=0;i<6;i++){
                                    dataAccounts.add(bean.getData5().getDataAccount().get(i));
                                }
                            }else {
                                // At six or fewer entries, the server's list is passed to the
                                // adapter as it is.
                                dataAccounts = bean.getData5().getDataAccount();
                            }
                            mAdapterTuiJian.setNewData(dataAccounts);
                        }else {
                            typeNameTuijian.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // On a failed request the spinner is hidden and the banner and sections keep
                // whatever they showed before.
                hintImageView();
            }
        }, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored cart count each time the fragment resumes, so changes made on other
        // screens show up on return.
        setCartCount(ShopMallProCart.getBuyCartCount(getActivity().getApplicationContext()));
    }

    /**
     * A count above 99 is shown as 99. Zero or a negative count hides the badge with INVISIBLE,
     * which keeps its layout space.
     */
    private void setCartCount(int mCount) {
        if (mCount > 0) {
            mIvRedHuanxin.setVisibility(View.VISIBLE);
            if (mCount > 99) {
                mCount = 99;
            }
            mIvRedHuanxin.setText(mCount + "");
            return;
        }
        mIvRedHuanxin.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible again, it clears the light-status-bar flag so the
            // status bar icons switch to the light style, leaving all other UI flags as they were.
            int uiOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            int newUiOptions = uiOptions;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Holds titles and fragments as parallel lists, so position i gets title.get(i) and
     * views.get(i); both lists must have the same length.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;
        private List<Fragment> views;// 页面对象


        public MyAdapter(FragmentManager fm, List<String> title,
                         List<Fragment> views) {
            super(fm);

            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fragment built in advance. FragmentPagerAdapter calls this only when it
            // has no fragment stored for the position.
            return views.get(position);
        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Delegates to FragmentPagerAdapter, which detaches the page fragment and keeps it.
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return title.get(position);
        }

        /**
         * Returns at once on null; otherwise clears the image's drawable and asks the runtime to
         * run garbage collection.
         */
        public void releaseImageViewResouce(ImageView imageView) {
            if (imageView == null)
                return;
            imageView.getDrawable();
            imageView.setImageDrawable(null);

            System.gc();
        }

    }

    /**
     * Shows each Data4 product with its main image, its name and a price. Tapping an item opens
     * the product detail screen with the item's ID as "id".
     */
    class CountryAdapter extends BaseQuickAdapter<GetShopHome_V2Bean.Data4.Data, BaseViewHolder> {
        public CountryAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetShopHome_V2Bean.Data4.Data item) {
            GlideUtils.loadPic(mContext, item.get商品主图(), helper.getView(R.id.iv_shop));


            helper.setText(R.id.tv_shopname, item.get商品名称() + "");

            // Passes the price type, market price and sale price as strings, and PriceUtils writes
            // the result into tv_price.
            PriceUtils.tvPriceShow(item.get价格_type()+"",item.get市场价()+"",item.get销售价()+"",(TextView) helper.getView(R.id.tv_price));


            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("id",item.getID()+""));
                }
            });
        }
    }

    /**
     * Shows only each Data5 account's logo. A tap first checks UserInfoUtils.isCanApplyPro; if
     * that fails, it opens ApplyAuthDialog with mode 2, and otherwise it opens the detail screen
     * with the account ID as "id".
     */
    class AccountAdapter extends BaseQuickAdapter<GetShopHome_V2Bean.Data5.DataAccount, BaseViewHolder> {
        public AccountAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetShopHome_V2Bean.Data5.DataAccount item) {
            GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));

            helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
                        ApplyAuthDialog dialog = new ApplyAuthDialog(getActivity());
                        dialog.showAuthDialog(2);
                    } else {
                        startActivity(new Intent(getActivity(), SafTailDetailsActivity.class).putExtra("id", item.getID() + ""));
                    }
                }
            });
        }
    }

}
