/*
 * Builds a scrolling retail home screen: a fixed five-entry shortcut grid, an auto-rotating banner
 * with indicator dots, advert and live rows, two tabbed discovery lists of brands and creators,
 * and a tabbed pager of product fragments. onCreateView only inflates the layout and posts a
 * delayed message. The handler then binds the views, attaches adapters and sends three POST
 * requests whose callbacks fill those adapters and tabs. The banner pager reports a near-endless
 * page count that is mapped onto a short list of views by modulo, and a background thread posts
 * page changes back through the same handler every five seconds. Pulling down while the app bar is
 * fully expanded repeats the three requests, and item taps open other activities with ids or links
 * taken from the parsed beans.
 */
package com.lanteria.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.PinPaiActivity;
import com.lanteria.app.activity.SAFLiveActivity;
import com.lanteria.app.activity.SafBrandApplicationListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.CreatorMienActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopGoodsSearchActivity;
import com.lanteria.app.moudel.GetIndexAccountsBean;
import com.lanteria.app.moudel.GetIndexSalersBean;
import com.lanteria.app.moudel.GetPageInitBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAFNewRetailFragment extends Fragment {

    /**
     * Message code for a Bitmap carried in msg.obj; the handler sets it as the background of mRl
     * and then writes it to disk with saveBitmap.
     */
    private final int SUCCESS = 10;

    /**
     * Titles for the product pager, rebuilt by initChannleData in step with fragmentList, so entry
     * i is the title of fragment i.
     */
    private ArrayList<String> mListTabTitles = new ArrayList<>();

    public static final String MEMBER_ID = "memberid";

    private FragmentActivity mActivity;


    private View iv_back;
    private AutoRelativeLayout mRl;
    private CoordinatorLayout mCoo;
    private AppBarLayout mAppbarBg;
    private AutoLinearLayout mLinTop;
    private SwipeRefreshLayout mSwipeParent;
    private RecyclerView mRecyclerFenlei;
    private ViewPager mVpLbt;
    private RecyclerView mRecyclerHangye;
    private RecyclerView mRecyclerLive;
    private TabLayout mTabFaxianPinpai;
    private RecyclerView mRecyclerFaxianPinpai;
    private TabLayout mTabFaxianChuangke;
    private RecyclerView mRecyclerFaxianChuangke;
    private TabLayout mTab;
    private ViewPager mVpContent;
    private ImageView mImgDialog1;
    private View mTvLocation;
    private View tv_more_pinpai;
    private View tv_more_chuangke;

    //一级分类
    private ArrayList<ChannleDataBean> mListFenLei;
    /**
     * Adapter for the fixed shortcut grid; its items come from setAdapter, never from the network.
     */
    private TopRvsAdapter mAdapterFenLei;
    //顶部广告
    private AdvertDataAdapter mAdapterHangYe;
    //顶部竞价直播
    private LiveDataAdapter mAdapterLive;
    //顶部我的品牌
    private GetIndexAccountsAdapter mAdapterPinPai;
    //发现-创客
    private GetIndexSalersAdapter mAdapterChuangKe;


    private View mRootView;

    //banner相关的项
    private List<String> bannerImageUrls = new ArrayList<String>();
    /**
     * Views handed to the banner pager: one ImageView per banner, or four when there are exactly
     * two banners. A new list is created on every setLBT call.
     */
    private List<ImageView> bannerViews;

    //banner轮播
    private boolean isBannerRunning;
    /**
     * Counts getImageFromNet calls since the last setLBT; the pager adapter, dots and autoplay
     * thread are set up only when it reaches the banner count.
     */
    private int loadedBannerCount;
    /**
     * Last banner page in the pager's unbounded index space; written by the page-change listener
     * on a swipe and advanced by the autoplay thread.
     */
    private int currentBannerPosition;
    /**
     * The autoplay thread that currently owns the banner; an older thread stops looping once this
     * field points to a newer one.
     */
    private MyThread1 bannerThread;
    /**
     * One dot per real banner, kept so the next creatTag1 call can remove the old dots before
     * adding new ones.
     */
    private ImageView[] indicatorViews;

    /**
     * Both ids start from Constants values; the startup message restores these defaults if either
     * has become null.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Filled during startup from shared preferences under "USER_ID", with an empty string when
     * nothing is stored.
     */
    private String mUserId = "";

    //fragment
    private List<Fragment> fragmentList = new ArrayList<>();


    /**
     * 判断是否滑到了底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Returns true when the visible extent plus the scroll offset reaches the total content
        // range: extent 800 with offset 1200 against range 2000 gives true, while offset 1100
        // gives false. A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment; the
     * autoplay thread relies on it so that pager changes run on that thread and not on the
     * background thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 1 and 4 both carry a page index in msg.obj and move the banner pager to
                // it; the autoplay thread sends code 4.
                case 1:
                    int x1 = (int) msg.obj;
                    mVpLbt.setCurrentItem(x1);
                    break;

                case 4:
                    int x4 = (int) msg.obj;
                    mVpLbt.setCurrentItem(x4);
                    break;

                case SUCCESS:
                    // The background is applied before the save, so a failed write still leaves
                    // the new background on screen.
                    Bitmap b = (Bitmap) msg.obj;
                    BitmapDrawable bd = new BitmapDrawable(b);
                    mRl.setBackground(bd);

                    try {
                        saveBitmap(b, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Startup step posted from onCreateView. initViews must fill the view fields
                // before setAdapter attaches adapters to them, and both must run before the three
                // requests, whose callbacks write into those adapters and tabs.
                case 23:
                    if (mUserGroupId == null) {
                        mUserGroupId = Constants.GROUPID;
                    }
                    mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
                    if (mAccountID == null) {
                        mAccountID = Constants.ACCOUNT_ID;
                    }
                    initViews();
                    setAdapter();
                    getPageInit();
                    getIndexSalers();
                    getIndexAccounts();

                    break;
            }
        }
    };
    /**
     * Writes the bitmap as PNG under a fixed camera folder, replacing any file with the same name.
     * PNG is lossless, so the quality value 90 does not change the output; file errors are printed
     * and not rethrown to the caller.
     */
    private void saveBitmap(Bitmap b, String bitName) throws IOException {

        String path = "/sdcard/DCIM/Camera/";

        File file = new File(path + bitName);

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (b.compress(Bitmap.CompressFormat.PNG, 90, out)) {

                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the host activity; adapters, intents, toasts and the network layer all use
        // mActivity as their Context.
        mActivity = getActivity();
        // Inflating with a null parent means no container layout params are applied to the root
        // view at this point.
        mRootView = inflater.inflate(R.layout.fragment_saf_new_retail, null, false);
        // Defers all binding and loading by 10 ms to the handler's startup case, so onCreateView
        // returns the view before any request starts.
        handler.sendEmptyMessageDelayed(23, 10);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag ends the autoplay loop, and the interrupt cuts its 5000 ms sleep
        // short; the thread prints the exception, then sees the flag is false and exits.
        isBannerRunning = false;
        if (bannerThread != null) {
            bannerThread.interrupt();
        }
        super.onDestroyView();
    }

    /**
     * 获取发现-品牌数据
     */
    private void getIndexAccounts() {
        // Starts the loading animation; this method never hides it, which happens only when
        // getPageInit gets a reply or fails.
        showImageView();

        NetModelImpl net = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        // The three requests differ only in the "op" value; all go to Constants.XzHandler with
        // mActivity passed to the network layer.
        parms.put("op", "GetIndexAccounts");
        net.postNetValue(Constants.XzHandler, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String info) {
                try {
                    GetIndexAccountsBean bean = new Gson().fromJson(info, GetIndexAccountsBean.class);
                    // Only an errorCode of "200" with a non-empty list changes the screen;
                    // anything else leaves the current brand tabs and list as they were.
                    if (bean.getErrorCode().equals("200")) {
                        List<GetIndexAccountsBean.Data> mList = bean.getData();
                        if (mList != null && mList.size() > 0) {
                            if (mTabFaxianPinpai != null) {
                                mTabFaxianPinpai.removeAllTabs();
                            }

                            // Each tab keeps its channel's brand list in its tag, so switching
                            // tabs needs no new request; the listener below casts the tag back to
                            // ArrayList.
                            for (int i = 0; i < mList.size(); i++) {
                                mTabFaxianPinpai.addTab(mTabFaxianPinpai.newTab().setText(mList.get(i).getChannleName())
                                        .setTag(mList.get(i).getChannleData()));
                            }

                            // The first channel's brands are shown directly, since the listener is
                            // attached only after the tabs are added.
                            mAdapterPinPai.setNewData(mList.get(0).getChannleData());
                            mTabFaxianPinpai.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    mAdapterPinPai.setNewData((ArrayList<GetIndexAccountsBean.ChannleData>) tab.getTag());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        }
                    }
                } catch (JsonSyntaxException ex) {
                    // Only JsonSyntaxException is caught here, while getIndexSalers catches every
                    // Exception.
                    ex.printStackTrace();
                }
            }

            // A failed request changes nothing; the loading image stays until getPageInit
            // finishes.
            @Override
            public void onError(String error) {

            }
        },mActivity);
    }

    /**
     * 获取发现-创客数据
     */
    private void getIndexSalers() {
        // Same flow as getIndexAccounts, but the result fills the creator tabs and
        // mAdapterChuangKe.
        showImageView();

        NetModelImpl net = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("op", "GetIndexSalers");
        net.postNetValue(Constants.XzHandler, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String info) {
                try {
                    GetIndexSalersBean bean = new Gson().fromJson(info, GetIndexSalersBean.class);
                    if (bean.getErrorCode().equals("200")) {
                        List<GetIndexSalersBean.Data> mList = bean.getData();
                        if (mList != null && mList.size() > 0) {

                            if (mTabFaxianChuangke != null) {
                                mTabFaxianChuangke.removeAllTabs();
                            }

                            // The tag holds the channel's creator list, which the tab listener
                            // reads back on selection.
                            for (int i = 0; i < mList.size(); i++) {
                                mTabFaxianChuangke.addTab(mTabFaxianChuangke.newTab().setText(mList.get(i).getChannleName())
                                        .setTag(mList.get(i).getChannleData()));
                            }

                            // The first channel's creators are shown before the listener exists,
                            // so the initial list does not depend on a tab event.
                            mAdapterChuangKe.setNewData(mList.get(0).getChannleData());
                            mTabFaxianChuangke.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    mAdapterChuangKe.setNewData((ArrayList<GetIndexSalersBean.ChannleData>) tab.getTag());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        },mActivity);
    }

    /**
     * 首页
     */
    private void getPageInit() {
        showImageView();

        NetModelImpl net = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("op", "GetPageInit");

        net.postNetValue(Constants.XzHandler, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String info) {
                // Hides the loading image and the swipe spinner as soon as a reply arrives, before
                // parsing, so they go away even if parsing throws.
                hintImageView();
                try {
                    GetPageInitBean bean = new Gson().fromJson(info, GetPageInitBean.class);
                    List<GetPageInitBean.BannerData> bannerList = bean.getBannerData();
                    // Each section is updated only when its list is non-empty; a missing or empty
                    // list keeps what was shown before.
                    if (bannerList != null && bannerList.size() > 0) {
                        // The dot row is found by id in the root view and passed as an
                        // AutoLinearLayout, the type setLBT expects.
                        setLBT(bannerList, mRootView.findViewById(R.id.ll_tagone));
                    }

                    List<GetPageInitBean.AdvertData> advertList = bean.getAdvertData();
                    if (advertList != null && advertList.size() > 0) {
                        mAdapterHangYe.setNewData(advertList);
                    }

                    List<GetPageInitBean.ChannleData> channleData = bean.getChannleData();
                    if (channleData != null && channleData.size() > 0) {
                        initChannleData(channleData);

                    }
                    List<GetPageInitBean.LiveData> liveList = bean.getLiveData();
                    if (liveList != null && liveList.size() > 0) {
                        // 两列网格：数量为奇数时去掉最后一项
                        if (liveList.size() % 2 == 0) {
                            mAdapterLive.setNewData(liveList);
                        } else {
                            mAdapterLive.setNewData(liveList.subList(0, liveList.size() - 1));
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On failure only the indicators are cleared; every section keeps its previous
                // content.
                hintImageView();
            }
        },mActivity);
    }

    /**
     * 初始化tag
     *
     * @param channleList
     */
    private void initChannleData(List<GetPageInitBean.ChannleData> channleList) {
        // Tabs, titles and fragments are all cleared before rebuilding, so repeated loads do not
        // stack tabs, and the title and fragment lists stay the same length.
        if (mTab != null) mTab.removeAllTabs();
        mListTabTitles.clear();
        fragmentList.clear();

        for (int i = 0; i < channleList.size(); i++) {
            // A fixed recommendation entry with catalog id "0" is added before the first channel,
            // so n channels give n + 1 tabs and fragments; with 3 channels there are 4 pages and
            // page 1 is the first channel.
            if (i == 0) {
                mTab.addTab(mTab.newTab().setText("推荐").setTag("0"));
                mListTabTitles.add("推荐");

                SafProductsFragment fragment = new SafProductsFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("CatalogId", "0");
                mBundle.putString("catalogName", "推荐");
                fragment.setArguments(mBundle);
                fragmentList.add(fragment);
            }

            mTab.addTab(mTab.newTab().setText(channleList.get(i).getChannel_Name()).setTag("" + channleList.get(i).getID()));
            mListTabTitles.add(channleList.get(i).getChannel_Name());

            SafProductsFragment fragment = new SafProductsFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("CatalogId", "" + channleList.get(i).getID());
            mBundle.putString("catalogName", "" + channleList.get(i).getChannel_Name());
            fragment.setArguments(mBundle);
            fragmentList.add(fragment);
        }

        // The pages are managed by the activity's FragmentManager, with the fragment and title
        // lists handed to MyPagerAdapter.
        MyPagerAdapter pager = new MyPagerAdapter(mActivity.getSupportFragmentManager(), fragmentList, mListTabTitles);
        mVpContent.setAdapter(pager);
        // setupWithViewPager repopulates the tab strip from the pager adapter's page titles, which
        // is why titles and fragments are built in the same order.
        mTab.setupWithViewPager(mVpContent);

        // A tab tap moves the pager to the same index, which relies on tab positions matching
        // fragmentList positions.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * These labels are also the keys of the click switch in TopRvsAdapter, so each must be unique,
     * and changing one changes both the shown text and which case it matches.
     */
    private final String STR_TAB1 = "申请品牌";
    private final String STR_TAB2 = "品牌";
    private final String STR_TAB3 = "创客";
    private final String STR_TAB4 = "LIVE";
    private final String STR_TAB5 = "分类";

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Five fixed shortcuts in a five-column grid fill one row; the order they are added here
        // is their order on screen.
        mListFenLei = new ArrayList<>();
        mAdapterFenLei = new TopRvsAdapter(R.layout.item_saf_top_fen_lei);
        mListFenLei.add(new ChannleDataBean(R.drawable.direct_sell, STR_TAB1));
        mListFenLei.add(new ChannleDataBean(R.drawable.enterprise_recomd, STR_TAB2));
        mListFenLei.add(new ChannleDataBean(R.drawable.seller_recomd, STR_TAB3));
        mListFenLei.add(new ChannleDataBean(R.drawable.saf_live, STR_TAB4));
        mListFenLei.add(new ChannleDataBean(R.drawable.goods_list, STR_TAB5));
        mRecyclerFenlei.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRecyclerFenlei.setAdapter(mAdapterFenLei);
        mAdapterFenLei.setNewData(mListFenLei);

        // Horizontal advert row, filled only by getPageInit.
        mAdapterHangYe = new AdvertDataAdapter(R.layout.item_saf_top_hang_ye);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHangye.setLayoutManager(manager);
        mRecyclerHangye.setAdapter(mAdapterHangYe);

        mAdapterLive = new LiveDataAdapter(R.layout.item_saf_top_live);
        // Two-column live grid; getPageInit trims odd counts so every row is full.
        mRecyclerLive.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerLive.setAdapter(mAdapterLive);

        mAdapterPinPai = new GetIndexAccountsAdapter(R.layout.item_saf_top_pin_pai);
        mRecyclerFaxianPinpai.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each discovery list gets its own MyItemDecoration, which adds a 2 px gap below every
        // row.
        mRecyclerFaxianPinpai.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianPinpai.setAdapter(mAdapterPinPai);

        mAdapterChuangKe = new GetIndexSalersAdapter(R.layout.item_saf_top_chuang_ke);
        mRecyclerFaxianChuangke.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerFaxianChuangke.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianChuangke.setAdapter(mAdapterChuangKe);
    }


    /**
     * 初始化所有控件
     */
    private void initViews() {
        // All lookups go through mRootView; every id must exist in the inflated layout, since the
        // listeners below are set on these fields without null checks.
        iv_back = mRootView.findViewById(R.id.iv_back);
        mSwipeParent = mRootView.findViewById(R.id.swipe_parent);
        mRl = mRootView.findViewById(R.id.rl);
        mCoo = mRootView.findViewById(R.id.coo);
        mAppbarBg = mRootView.findViewById(R.id.appbar_bg);
        mLinTop = mRootView.findViewById(R.id.lin_top);
        mRecyclerFenlei = mRootView.findViewById(R.id.recycler_fenlei);
        mVpLbt = mRootView.findViewById(R.id.vp_lbt);
        mRecyclerHangye = mRootView.findViewById(R.id.recycler_hangye);
        mRecyclerLive = mRootView.findViewById(R.id.recycler_live);
        mTabFaxianPinpai = mRootView.findViewById(R.id.tab_faxian_pinpai);
        mRecyclerFaxianPinpai = mRootView.findViewById(R.id.recycler_faxian_pinpai);
        mTabFaxianChuangke = mRootView.findViewById(R.id.tab_faxian_chuangke);
        mRecyclerFaxianChuangke = mRootView.findViewById(R.id.recycler_faxian_chuangke);
        mTab = mRootView.findViewById(R.id.tab);
        mVpContent = mRootView.findViewById(R.id.vp_content);
        mImgDialog1 = mRootView.findViewById(R.id.img_dialog1);
        mTvLocation = mRootView.findViewById(R.id.tv_location);

        tv_more_pinpai = mRootView.findViewById(R.id.tv_more_pinpai);
        tv_more_chuangke = mRootView.findViewById(R.id.tv_more_chuangke);

        // The two "more" links open the full brand and creator screens, the same targets as the
        // matching shortcut entries.
        tv_more_pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, PinPaiActivity.class));
            }
        });

        tv_more_chuangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CreatorMienActivity.class));
            }
        });

        mAppbarBg.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //监听appbarlayout滚动事件
                if (Build.VERSION.SDK_INT >= 11) {
                    View tv = mRootView.findViewById(R.id.tv_title);
                    // Fading follows the collapse: offset -250 gives alpha 0.5 and -500 gives 1.0
                    // for the title and background image, while the dark background moves by 0.8
                    // of the offset, so -100 shifts it by -80 px.
                    float alpha = -verticalOffset / (float) 500;
                    tv.setAlpha(alpha);
                    mRootView.findViewById(R.id.img_bg).setAlpha(alpha);
                    mRootView.findViewById(R.id.img_black_bg).setTranslationY((float) (verticalOffset * 0.8));
                }

                // Pull-to-refresh is enabled only when the app bar is fully expanded at offset 0,
                // so a downward drag on a collapsed bar scrolls instead. The refresh listener is
                // set again each time the offset returns to 0, replacing the previous one.
                if (verticalOffset == 0) {
                    //展开全部
                    mSwipeParent.setEnabled(true);

                    mSwipeParent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The swipe spinner is stopped at once; during reload the loading
                            // image started by each request shows progress instead.
                            mSwipeParent.setRefreshing(false);
                            getPageInit();
                            getIndexSalers();
                            getIndexAccounts();
                        }
                    });


                } else {
                    //折叠部分
                    mSwipeParent.setEnabled(false);
                }


            }
        });


        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen; it takes no extras.
                startActivity(new Intent(mActivity, NewRetailMapActivity.class));
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap opens the goods search screen.
                startActivity(new Intent(mActivity, ShopGoodsSearchActivity.class));
            }
        });
    }

    /**
     * Called by each request; it shows the image and restarts the tip animation with linear
     * timing, so calling it while the image is visible just restarts the animation.
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mImgDialog1.startAnimation(animation);
    }

    /**
     * Hides the loading image and stops any swipe-refresh spinner; mSwipeParent is checked for
     * null before use.
     */
    public void hintImageView() {
        if (mSwipeParent != null) {
            mSwipeParent.setRefreshing(false);
        }
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }


    /**
     * 设置轮播图
     *
     * @param bannerData
     */
    private void setLBT(List<GetPageInitBean.BannerData> bannerData,
                        AutoLinearLayout ll_tagone) {

        // Resetting the counter and the flag lets a reload start fresh: an older autoplay thread
        // sees the flag false or a newer bannerThread after its sleep and stops.
        bannerImageUrls.clear();
        loadedBannerCount = 0;
        isBannerRunning = false;
        for (int i = 0; i < bannerData.size(); i++) {
            bannerImageUrls.add(bannerData.get(i).getPicUrl());
        }
        // A new listener is set on every setLBT call, replacing the previous one.
        mVpLbt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                try {
                    // Storing the position lets the autoplay thread continue from wherever a
                    // manual swipe left off.
                    currentBannerPosition = arg0;
                    // Maps the unbounded page index onto a real banner: page 7 with 3 banners
                    // lights dot 1 and blanks dots 0 and 2.
                    int current = arg0 % bannerImageUrls.size();
                    for (int i = 0; i < indicatorViews.length; i++) {
                        if (i == current) {
                            if (mActivity != null) {
                                indicatorViews[i]
                                        .setImageDrawable(mActivity
                                                .getResources()
                                                .getDrawable(
                                                        R.drawable.mall_banner_full));
                            }
                        } else {
                            if (mActivity != null) {
                                indicatorViews[i]
                                        .setImageDrawable(mActivity
                                                .getResources()
                                                .getDrawable(
                                                        R.drawable.mall_banner_blank));
                            }
                        }
                    }

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // A new view list is built on each load; the previous views are not reused.
        bannerViews = new ArrayList<ImageView>();
        // The loop runs synchronously, so only its last call of getImageFromNet sees the count
        // complete and finishes setup.
        for (int i = 0; i < bannerImageUrls.size(); i++) {
            // -----------从网络获取图片方式------------
            getImageFromNet(bannerImageUrls.get(i), bannerData, i, mVpLbt, ll_tagone);
        }
    }


    /**
     * 联网获取图片
     *
     * @param url
     * @param index
     * @param vpAd
     * @param bannerData
     */
    private void getImageFromNet(final String url, final List<GetPageInitBean.BannerData> bannerData,
                                 final int index, final ViewPager vpAd, AutoLinearLayout ll_tagone) {
        try {
            // The banner is counted before its view is made, so the check below fires on the last
            // call of setLBT's loop.
            loadedBannerCount += 1;
            ImageView view = new ImageView(mActivity);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is created and listed at once; the picture is loaded into it through
            // GlideUtils.
            GlideUtils.loadPic(mActivity, url, view);
            bannerViews.add(view);
            if (loadedBannerCount == bannerData.size()) {
                // With two banners both neighbours of a page would share one view, so a second
                // set of views is added in the same order.
                if (bannerData.size() == 2) {
                    for (int i = 0; i < 2; i++) {
                        ImageView copy = new ImageView(mActivity);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(mActivity, bannerData.get(i).getPicUrl(), copy);
                        bannerViews.add(copy);
                    }
                }
                // With two banners bannerViews is [b0, b1, b0', b1']; page 5 shows view 5 % 4 = 1
                // and its click reads link 5 % 2 = 1, so the picture and the link still agree.
                vpAd.setAdapter(new PaAdapter1Retail(bannerViews, mActivity, bannerData));
                // Dots follow the banner count, not the view count, so two banners give two dots
                // even though there are four views.
                creatTag1(bannerData, ll_tagone);
                // 设置轮播线程
                if (bannerData.size() > 1) {
                    isBannerRunning = true;
                    // Assigning bannerThread before start makes the new thread the owner, so any
                    // older thread fails its bannerThread == this check and stops.
                    bannerThread = new MyThread1();
                    bannerThread.start();
                }
            }
        } catch (Exception e) {
            // Any exception here is printed, and the rest of setup for this call is skipped.
            e.printStackTrace();
        }

    }


    protected void creatTag1(List<GetPageInitBean.BannerData> bannerData,
                             AutoLinearLayout ll_tagone) {
        // Removes the previous load's dots first, so a refresh does not leave duplicate dots in
        // the row.
        if (indicatorViews != null) {
            for (ImageView old : indicatorViews) {
                ll_tagone.removeView(old);
            }
        }
        // The first dot starts full to match page 0, and the rest start blank until the page
        // listener updates them.
        indicatorViews = new ImageView[bannerData.size()];
        for (int i = 0; i < bannerData.size(); i++) {
            indicatorViews[i] = new ImageView(mActivity);
            // 设置小圆点的图片
            if (i == 0) {
                indicatorViews[i]
                        .setImageDrawable(mActivity
                                .getResources()
                                .getDrawable(
                                        R.drawable.mall_banner_full));
            } else {
                indicatorViews[i]
                        .setImageDrawable(mActivity
                                .getResources()
                                .getDrawable(
                                        R.drawable.mall_banner_blank));
            }
            indicatorViews[i].setPadding(10, 10, 10, 10);
            // The third argument is a layout weight of 16; each dot also has 10 px padding and an
            // 8 px bottom margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            lp.setMargins(0, 0, 0, 8);
            indicatorViews[i].setLayoutParams(lp);
            ll_tagone.addView(indicatorViews[i]);
        }
    }


    /**
     * 一级分类
     */
    class TopRvsAdapter extends BaseQuickAdapter<ChannleDataBean, BaseViewHolder> {
        public TopRvsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannleDataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // The shortcut icon is a drawable resource id, loaded into the CircleImageView through
            // GlideUtils.
            GlideUtils.loadPic(mActivity, item.getResourceId(), (CircleImageView) helper.getView(R.id.iv_top));

            helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing matches on the label text; a name equal to no constant leaves the
                    // tap with no effect.
                    switch (item.getName()) {
                        case STR_TAB1:
                            //申请品牌
                            startActivity(new Intent(mActivity, SafBrandApplicationListActivity.class));
                            break;

                        case STR_TAB2:
                            //品牌
                            startActivity(new Intent(mActivity, PinPaiActivity.class));
                            break;

                        case STR_TAB3:
                            //创客
                            startActivity(new Intent(mActivity, CreatorMienActivity.class));
                            break;

                        case STR_TAB4:
                            //LIVE
                            startActivity(new Intent(mActivity, SAFLiveActivity.class));
                            break;
                        case STR_TAB5:
                            //分类
                            startActivity(new Intent(mActivity, SafShopClassificationActivity.class));
                            break;
                    }

                }
            });
        }
    }


    /**
     * Item of the shortcut grid: a drawable resource id and the label that also drives the click
     * routing.
     */
    class ChannleDataBean {

        private int resourceId;
        private String name;

        public ChannleDataBean(int resourceId, String name) {
            this.resourceId = resourceId;
            this.name = name;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * 顶部广告
     */
    class AdvertDataAdapter extends BaseQuickAdapter<GetPageInitBean.AdvertData, BaseViewHolder> {
        public AdvertDataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetPageInitBean.AdvertData item) {
            // The advert picture is both the displayed item and the tap target.
            GlideUtils.loadPic(mActivity, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_top));

            helper.getView(R.id.iv_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is compared as text: "0" opens a web page with the link as
                    // GOODS_SHOP_URL, "3" opens the details screen with the link as its id, and
                    // "4" opens the shop detail with the link as the goods id; any other type
                    // ignores the tap.
                    switch (item.getType() + "") {
                        case "0"://外链接
                            startActivity(new Intent(mActivity, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", item.getLinkUrl() + ""));
                            break;
                        case "3"://行业
                            startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", item.getLinkUrl() + ""));
                            break;
                        case "4"://详情
                            ShopDetailActivity.start(mActivity, item.getLinkUrl() + "", null);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 顶部竞价直播
     */
    class LiveDataAdapter extends BaseQuickAdapter<GetPageInitBean.LiveData, BaseViewHolder> {
        public LiveDataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetPageInitBean.LiveData item) {
            GlideUtils.loadPic(mActivity, item.getPicUrl(), (ImageView) helper.getView(R.id.img_video_bg));
            GlideUtils.loadPic(mActivity, item.getSite_logo(), (ImageView) helper.getView(R.id.img_site_logo));
            // The view count gets a fixed suffix; the count comes straight from the bean.
            helper.setText(R.id.tv_scan_num, item.getInt_hist() + "人观看");
            helper.setText(R.id.tv_shop_s_province, item.getShop_s_province() + "");
            // The province text is bound and then hidden, so it never shows.
            helper.setVisible(R.id.tv_shop_s_province, false);
            helper.setText(R.id.tv_site_title, item.getSite_title() + "");
            helper.setText(R.id.tv_title, item.getTitle() + "");

            // int_type 2 gets the video label on red; every other value gets the live label on
            // green-yellow.
            if (item.getInt_type() == 2) {
                helper.setText(R.id.tv_is_live, "视频");
                helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.red));
            } else {
                helper.setText(R.id.tv_is_live, "直播");
                helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.greenyellow));
            }

            helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the content screen with the live item's ID as text.
                    ContentNewActivity.startContentNewActivity(mActivity, item.getID() + "");
                }
            });
        }
    }


    /**
     * 顶部品牌
     */
    class GetIndexAccountsAdapter extends BaseQuickAdapter<GetIndexAccountsBean.ChannleData, BaseViewHolder> {

        public GetIndexAccountsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetIndexAccountsBean.ChannleData item) {
            GlideUtils.loadPic(mActivity, item.getLogo(), (ImageView) helper.getView(R.id.img_head));
            GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), (ImageView) helper.getView(R.id.img_bg));
            helper.setText(R.id.tv_name, item.getObject_Name());
            helper.setText(R.id.tv_description, item.getSlogan());
            // A new layout manager and ProductAdapter are set on every bind, so a recycled row
            // never keeps the previous brand's products.
            RecyclerView mRecycler = (RecyclerView) helper.getView(R.id.recycler_products);
            mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            ProductAdapter mAdapter = new ProductAdapter(R.layout.saf_new_retail_child_item_products);
            mRecycler.setAdapter(mAdapter);
            // The products row appears only with more than two products and shows at most three: 2
            // hides it, 3 shows all three, and 5 shows the first three.
            if (item.getProducts().size() > 2) {
                mRecycler.setVisibility(View.VISIBLE);
                mAdapter.setNewData(item.getProducts().size() > 3 ? item.getProducts().subList(0, 3) : item.getProducts());
            } else {
                mRecycler.setVisibility(View.GONE);

            }

            helper.getView(R.id.relative_tail_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the brand header opens the details screen with the brand's
                    // Object_ID.
                    startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", item.getObject_ID() + ""));
                }
            });

        }


        /**
         * 产品
         */
        private class ProductAdapter extends BaseQuickAdapter<GetIndexAccountsBean.Products, BaseViewHolder> {
            public ProductAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexAccountsBean.Products item) {
                GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称());
                // The price type is compared as text: "1" shows the market price, "2" the sale
                // price, and "3" a fixed label; any other value leaves the price text untouched.
                switch (item.get价格_type() + "") {
                    case "1":
                        helper.setText(R.id.tv_price, "¥ " + item.get市场价());
                        break;
                    case "2":
                        helper.setText(R.id.tv_price, "¥ " + item.get销售价());
                        break;
                    case "3":
                        helper.setText(R.id.tv_price, "报备价");
                        break;
                }

                helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The brand product opens the shop detail with null as the third argument,
                        // whereas the creator version passes the creator's id.
                        ShopDetailActivity.start(mActivity, item.getID() + "", null);
                    }
                });
            }
        }

    }

    /**
     * 发现-创客
     */
    class GetIndexSalersAdapter extends BaseQuickAdapter<GetIndexSalersBean.ChannleData, BaseViewHolder> {

        public GetIndexSalersAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetIndexSalersBean.ChannleData item) {
            // The creator's head uses loadHead into a CircleImageView, while the brand list uses
            // loadPic for its head.
            GlideUtils.loadHead(mActivity, item.getLogo(), (CircleImageView) helper.getView(R.id.img_head));
            GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), (ImageView) helper.getView(R.id.img_bg));
            helper.setText(R.id.tv_name, item.getObject_Name());
            helper.setText(R.id.tv_description, item.getSlogan());
            RecyclerView mRecycler = (RecyclerView) helper.getView(R.id.recycler_products);
            mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            // The creator's Object_ID is given to the product adapter so each product tap can pass
            // it on to the shop detail.
            ProductAdapter mAdapter = new ProductAdapter(R.layout.saf_new_retail_child_item_products, item.getObject_ID() + "");
            mRecycler.setAdapter(mAdapter);
            // Same rule as the brand list: more than two products shows up to three.
            if (item.getProducts().size() > 2) {
                mRecycler.setVisibility(View.VISIBLE);
                mAdapter.setNewData(item.getProducts().size() > 3 ? item.getProducts().subList(0, 3) : item.getProducts());
            } else {
                mRecycler.setVisibility(View.GONE);

            }

            RecyclerView mRecycler1 = (RecyclerView) helper.getView(R.id.recycler_pin_pai);
            mRecycler1.setLayoutManager(new GridLayoutManager(mActivity, 4));
            PinPaiAdapter mAdapter1 = new PinPaiAdapter(R.layout.saf_new_retail_child_item_pinpai);
            mRecycler1.setAdapter(mAdapter1);
            // The brand row appears only with more than three accounts and shows at most four: 3
            // hides it, 4 shows all four, and 6 shows the first four.
            if (item.getAccounts().size() > 3) {
                mRecycler1.setVisibility(View.VISIBLE);
                mAdapter1.setNewData(item.getAccounts().size() > 4 ? item.getAccounts().subList(0, 4) : item.getAccounts());
            } else {
                mRecycler1.setVisibility(View.GONE);
            }

            helper.getView(R.id.relative_his_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the creator's shop area opens the creator details with the creator's
                    // Object_ID.
                    startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", item.getObject_ID() + ""));
                }
            });


        }


        /**
         * 品牌
         */
        private class PinPaiAdapter extends BaseQuickAdapter<GetIndexSalersBean.Accounts, BaseViewHolder> {
            public PinPaiAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexSalersBean.Accounts item) {
                GlideUtils.loadPic(mActivity, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_site_title, item.getSite_title() + "");
                helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each brand tile opens the details screen with that account's ID.
                        startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", item.getID() + ""));
                    }
                });
            }
        }


        /**
         * 产品
         */
        private class ProductAdapter extends BaseQuickAdapter<GetIndexSalersBean.Products, BaseViewHolder> {

            /**
             * The owning creator's id, as text, sent along with every product tap in this list.
             */
            private final String objectId;

            public ProductAdapter(int layoutResId, String objectId) {
                super(layoutResId);
                this.objectId = objectId;
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexSalersBean.Products item) {
                GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称());
                // Same price rule as the brand products, read through getPriceType; unknown types
                // leave the price text untouched.
                switch (item.getPriceType() + "") {
                    case "1":
                        helper.setText(R.id.tv_price, "¥ " + item.get市场价());
                        break;
                    case "2":
                        helper.setText(R.id.tv_price, "¥ " + item.get销售价());
                        break;
                    case "3":
                        helper.setText(R.id.tv_price, "报备价");
                        break;
                }

                helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the product id and the creator id to the shop detail.
                        ShopDetailActivity.start(mActivity, item.getID() + "", objectId);
                    }
                });
            }
        }
    }


    /**
     * 自定义，继承RecyclerView.ItemDecoration
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row gets a 2 px bottom gap and no other offset.
            outRect.set(0, 0, 0, 2);
        }
    }


    /**
     * 新零售轮播适配器
     */
    class PaAdapter1Retail extends PagerAdapter {

        /**
         * Pool of banner views, which can be longer than data: two banners give four views.
         */
        private List<ImageView> advertData;
        Context context;
        List<GetPageInitBean.BannerData> data;

        public PaAdapter1Retail(List<ImageView> rList, Context ct, List<GetPageInitBean.BannerData> mList) {
            super();
            advertData = rList;
            context = ct;
            data = mList;
        }

        @Override
        public int getCount() {
            // The huge count lets the user swipe forward almost without end, and every position is
            // reduced by modulo to a real view and banner.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, matching what instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView imageView = advertData.get(position % advertData.size());
            // One view serves many positions, so with 3 views pages 1, 4 and 7 all share one; it
            // is detached from any current parent before being added to the container again.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            // The listener is replaced on every instantiation and captures this position for the
            // link lookup.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The link is looked up modulo the banner count, so the click opens
                    // the banner at that real index. An empty link shows a toast instead of
                    // opening a page.
                    String url = data.get((position)
                            % data.size()).getLinkUrl().toString();
                    if (url.equals("")) {
                        Toast.makeText(mActivity, "链接地址有误",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        final Intent intent = new Intent(mActivity, ShopGoodsWebActivity.class);

                        // Title and article id are sent empty; only GOODS_SHOP_URL carries the
                        // banner link.
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("AD_ARTICLE_ID", "");
                        intent.putExtra("GOODS_SHOP_URL", url);
                        startActivity(intent);
                    }
                }
            });
            container.addView(advertData.get(position % advertData.size()));

            // Returns the same view that was added, which isViewFromObject compares by identity.
            return advertData.get(position % advertData.size());
        }

    }

    /**
     * Autoplay thread; setLBT starts one only when there is more than one banner, and it stops
     * when the flag clears or a newer thread replaces it.
     */
    class MyThread1 extends Thread {

        public MyThread1() {
            super();
        }

        @Override
        public void run() {
            super.run();
            // Posts the current position, waits 5000 ms, then advances by one. The first message
            // re-selects the page already shown, and each later one moves one page forward. The
            // loop repeats while isBannerRunning is true and this is the current banner thread.
            while (isBannerRunning && bannerThread == this) {
                Message msg = new Message();
                msg.what = 4;
                // The current position is boxed as an Integer in msg.obj, which the handler's case
                // 4 casts back to int.
                msg.obj = currentBannerPosition;
                handler.sendMessage(msg);
                try {
                    // The five-second wait between pages; onDestroyView interrupts it so the
                    // thread can exit without waiting out the full delay.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advances after the sleep, so the next message moves one page forward unless a
                // swipe has changed the position in the meantime.
                currentBannerPosition++;
            }
        }
    }

}
