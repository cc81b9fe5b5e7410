/*
 * Builds a scrolling retail home screen: one init request fills a header with a banner pager, a
 * channel grid, a rotating article strip, a function grid and an advert pager, and a tabbed list
 * below loads pages from one of three recommendation feeds. The init response is cached in
 * preferences and replayed when the request fails; after the first parse, a one-shot location fix
 * supplies the coordinates that later list requests send. Selecting a tab resets paging to page 1,
 * and reaching the bottom of the scroll view loads the next page of whichever tab is current. Two
 * background threads post page indexes to a shared Handler so both pagers advance every five
 * seconds, and EventBus messages either reload everything or briefly auto-scroll the channel row.
 * onDestroy stops both loops, drops queued messages, unregisters from EventBus and releases the
 * location client.
 */
package com.lanteria.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.CitySwitchingActivity;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.newratail.CouponListActivity;
import com.lanteria.app.activity.newratail.GpListActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.ShopActivity;
import com.lanteria.app.adapter.ChuangKeTJAdapter;
import com.lanteria.app.adapter.newretail.ShopRvGoodsAdapter;
import com.lanteria.app.moudel.AccountListDataBean;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.NewRetailDataBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BaseRecyclerAdapter;
import com.lanteria.app.widget.CustomGridLayoutManager;
import com.lanteria.app.widget.CustomSGLayoutManager;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.RatingBar;
import com.lanteria.app.widget.UpView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MyScrollview reports reaching its top or bottom through this interface; initLinstener registers
 * the fragment with setScanScrollChangedListener, and only the bottom callback does any work.
 */
public class NewRetailRvFragment extends Fragment implements MyScrollview.ISmartScrollChangedListener {

    private View mRootview;
    private ViewPager viewpager;
    private ViewPager vp;
    private RecyclerView rvTop;
    private List<NewRetailDataBean.ChannleDataBean> channledata;
    private List<ImageView> bannerImages, advertImages;
    /**
     * Counts the banner ImageViews built during the current load; setLBT resets it to 0, and the
     * pager adapter is attached only when it equals the banner count.
     */
    private int bannerPicNumber;
    /**
     * Same counter for the advert pager; setFourData resets it to 0 before building the advert
     * views.
     */
    int advertPicNumber;
    private AutoLinearLayout llTag;
    /**
     * Loop conditions for the two auto-scroll threads; each is set true when its thread starts and
     * false only in onDestroy, after which the loop ends on its next pass, up to five seconds
     * later.
     */
    private boolean isBannerStart, isAdvertStart;
    /**
     * Written both by onPageSelected when the user swipes and by the threads' increments, so
     * auto-advance continues from the page the user left the pager on.
     */
    private int bannerPageIndex, advertPageIndex;
    /**
     * Each thread is created at most once, because getImageFromNet starts one only while the field
     * is still null, so a reload never starts a second loop.
     */
    private MyThread advertThread;
    private MyThread1 bannerThread;
    /**
     * Holds one indicator dot per data item, not per view, so with two items each array holds two
     * dots while the pager holds four views.
     */
    private ImageView[] bannerTags, advertTags;
    private AutoRelativeLayout rlLunbo;
    private AutoLinearLayout lin_location;
    private FragmentActivity mFMActivity;
    private TextView mtv_location_newretail1;
    private ImageView img_dialog;
    private ShopRvGoodsAdapter mChanPinTJAdapter;
    private ChuangKeTJAdapter mChuangKeTJAdapter;
    /**
     * Product rows for the third tab; page 1 replaces the list and later pages are appended to it.
     */
    private List<HisShopGoodsBean.DataBean> mListChanPin;
    private int total;
    private final String PIN_PAI_TJ = "品牌推荐";
    private final String CHUANG_KE_TJ = "创客推荐";
    private final String CHAN_PIN_TJ = "产品推荐";
    /**
     * Current tab text, compared against the three constants above; it must start equal to the
     * first tab's text so that onScrolledToBottom pages the tab shown at start.
     */
    private String mStrTjType = "品牌推荐";
    /**
     * Banner picture URLs from the latest init response; onPageSelected takes its size to map a
     * pager position to a dot.
     */
    private List<String> bannerImageUrls = new ArrayList<>();
    private List<String> imageUrl = new ArrayList<>();

    /**
     * initView must run before initData, because the network callbacks and initLinstener use the
     * view fields it fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFMActivity = getActivity();
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_new_retail_rv, null, false);
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // the reload and auto-scroll messages.
        EventBus.getDefault().register(this);
        initView(view);
        initData();
        initLinstener();
        return view;
    }

    /**
     * Reads mRootview, linearPl, lin_location and tvDingdan, so it only works after initView has
     * assigned them.
     */
    private void initLinstener() {
        MyScrollview sv = mRootview.findViewById(R.id.scroll_content);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // keeps its initial alpha values while scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The top bars fade in and the side views fade out over the first 200 pixels
                    // of scroll; at scrollY 100 both sets are at 0.5, and at 200 the top bars are
                    // fully opaque.
                    viewZtl.setAlpha(scrollY / 200.0f);
                    view_zt2.setAlpha(scrollY / 200.0f);
                    view_right.setAlpha(1 - scrollY / 200.0f);
                    view_left.setAlpha(1 - scrollY / 200.0f);
                }
            });
        }
        sv.setScanScrollChangedListener(this);

        linearPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This search entry passes an empty channelid, while the header search in
                // setHeader passes "0".
                startActivity(new Intent(mFMActivity, NewRetailSearchActivity.class).putExtra("channelid", ""));
            }
        });

        lin_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "2" under rgcheck in preferences before opening the city picker; the
                // header's location button does the same.
                SPUtils.setPrefString(mFMActivity, "rgcheck", "2");
                startActivity(new Intent(mFMActivity, CitySwitchingActivity.class));
            }
        });
        tvDingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "-1" under accountposition before opening the map screen; a channel tap
                // in TopRvsAdapter stores its own index under the same key instead.
                SPUtils.setPrefString(NewRetailRvFragment.this.mFMActivity, "accountposition", "-1");
                startActivity(new Intent(mFMActivity, NewRetailMapActivity.class));
            }
        });
    }

    private void initData() {
        getDataFromNet();
    }

    /**
     * Requests the page's init data; on success the raw response is cached and parsed, and on
     * error the cached copy from the last success is parsed instead, so the header can still be
     * filled offline.
     */
    private void getDataFromNet() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> param = new HashMap<>();
        param.put("OP", "GetAccountPageInit");
        param.put("user_Group_ID", Constants.GROUPID);
        param.put("Account_ID", Constants.ACCOUNT_ID);
        param.put("ClearCache", "");
        try {
            // Only a locale country of exactly CN sends zh; any other country, including other
            // Chinese-speaking regions, sends en.
            String language = getResources().getConfiguration().locale.getCountry();
            String la = "";
            if (language.equals("CN")) {
                la = "zh";
            } else {
                la = "en";
            }
            param.put("lang", "" + la);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("APPType", "android");
        param.put("PlantType", "1");
        model.postNetValue(Constants.NewNeatail, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "*****************" + response);
                // The loading overlay is hidden on both paths before any parsing, so it disappears
                // even when the response cannot be parsed.
                rl_inter.setVisibility(View.GONE);
                if (mFMActivity != null) {
                    // Skipped when the fragment has no activity, so a response arriving after
                    // detachment is not cached.
                    SPUtils.setPrefString(mFMActivity, "newretaildata", response);
                }
                progressTopResponse(response);

            }

            @Override
            public void onError(String error) {
                rl_inter.setVisibility(View.GONE);
                if (mFMActivity != null) {
                    // Whatever is cached under newretaildata goes through the same parser as a
                    // fresh response.
                    String response = SPUtils.getPrefString(mFMActivity, "newretaildata", "");
                    progressTopResponse(response);
                }
                Log.e("TAGresponse", error);
            }
        }, mFMActivity);
    }

    /**
     * Fills the header and then starts the first list load: while istrue is still false, the list
     * waits for a location fix, and once getListData has run, later reloads request the list at
     * once with the coordinates already stored.
     */
    private void progressTopResponse(String response) {
        try {
            NewRetailDataBean newRetailDataBean = new Gson().fromJson(response, NewRetailDataBean.class);
            if (newRetailDataBean != null) {
                setHeader(rvContent, newRetailDataBean);
                if (istrue) {
                    getListData();
                } else {
                    getLocation();
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every successful parse, including reloads triggered by events, so it rebinds all
     * header sections from the new data.
     */
    private void setHeader(RecyclerView rvContent, NewRetailDataBean newRetailDataBean) {
        channledata = newRetailDataBean.getChannleData();
        List<NewRetailDataBean.ArticleDataBean> articleData = newRetailDataBean.getArticleData();
        List<NewRetailDataBean.FunctionDataBean> functionData = newRetailDataBean.getFunctionData();
        List<NewRetailDataBean.AdvertDataBean> advertData = newRetailDataBean.getAdvertData();
        List<NewRetailDataBean.BannerDataBean> bannerData = newRetailDataBean.getBannerData();

        //header View
        View headView = mRootview;
        AutoRelativeLayout rl_click_location = headView.findViewById(R.id.rl_click_location);
        // Listeners are cleared first because setHeader runs again on each reload; without this,
        // each reload would add another listener and one tab tap would send several requests.
        tab_tui_jian.clearOnTabSelectedListeners();
        tab_tui_jian.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the spinner and resets paging, so a tab switch always loads page 1 of the
                // newly chosen feed.
                showImageView();
                CurrentIndex = 1;
                // The tab text decides the feed; a text matching none of the three constants loads
                // nothing.
                mStrTjType = tab.getText().toString();
                switch (mStrTjType) {
                    case PIN_PAI_TJ:
                        getListData();
                        break;
                    case CHUANG_KE_TJ:
                        getMemberList();
                        break;
                    case CHAN_PIN_TJ:
                        getProducts();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpager = headView.findViewById(R.id.viewpager);
        AutoLinearLayout ll_tagone = headView.findViewById(R.id.ll_tagone);
        TextView tv_location_newretail = headView.findViewById(R.id.tv_location_newretail);
        ImageView iv_location_newretail = headView.findViewById(R.id.iv_location_newretail);
        TextView tv_dingdan_right = headView.findViewById(R.id.tv_dingdan_right);
        AutoLinearLayout lin_top_search = headView.findViewById(R.id.lin_top_search);
        rvTop = headView.findViewById(R.id.rv_top);
        UpView upview1 = headView.findViewById(R.id.upview1);
        RecyclerView twoRv = headView.findViewById(R.id.rv_three);
        rlLunbo = headView.findViewById(R.id.rl_lunbo);
        vp = headView.findViewById(R.id.vp);
        llTag = headView.findViewById(R.id.ll_tag);

        tv_dingdan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(NewRetailRvFragment.this.mFMActivity, "accountposition", "-1");
                startActivity(new Intent(mFMActivity, NewRetailMapActivity.class).putExtra("type", 0));
            }
        });

        // Without banner data the banner pager and its dots are left as they were.
        if (bannerData != null && bannerData.size() > 0) {
            setLBT(bannerData, viewpager, ll_tagone);
        }

        // Each helper below checks its own list and leaves its section untouched when the list is
        // null or empty, except setFourData, which hides the advert area.
        setTopData(channledata, rvTop);
        setTwoData(articleData, upview1);
        setThreeData(functionData, twoRv);
        setFourData(advertData);

        // Shows the city name stored in preferences, or an empty label when none is stored.
        tv_location_newretail.setText(SPUtils.getPrefString(mFMActivity.getApplicationContext(), "cityname", ""));
        rl_click_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(mFMActivity, "rgcheck", "2");
                startActivity(new Intent(mFMActivity, CitySwitchingActivity.class));
            }
        });


        lin_top_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes channelid "0", unlike the search bar bound in initLinstener, which passes
                // an empty value.
                startActivity(new Intent(mFMActivity, NewRetailSearchActivity.class).putExtra("channelid", "0"));
            }
        });
    }

    /**
     * Loads one page of ten rows for the CHUANG_KE_TJ tab, using CurrentIndex as the page number
     * and the stored coordinates.
     */
    private void getMemberList() {
        Map<String, String> param = new HashMap<>();
        param.put("OP", "GetMemberList");
        param.put("user_Group_ID", Constants.GROUPID);
        param.put("Account_ID", Constants.ACCOUNT_ID);
        param.put("Member_ID_Parent", SPUtils.getPrefString(getActivity().getApplicationContext(), "PARENT_ID", ""));
        param.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        param.put("CurrentIndex", CurrentIndex + "");
        param.put("PageSize", "10");
        // The coordinates stay "0" until the location callback stores a fix, so a request made
        // earlier sends 0 for both.
        param.put("y", mLatitude + "");
        param.put("x", mLongitude + "");
        String language = getResources().getConfiguration().locale.getCountry();
        String la = "";
        if (language.equals("CN")) {
            la = "zh";
        } else {
            la = "en";
        }
        param.put("lang", "" + la);
        param.put("AuthType", "2");
        param.put("APPType", "android");
        param.put("PlantType", "1");
        OkHttpUtils.post().params(param).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The spinner is hidden on error as well, so a failed page does not leave it
                // spinning.
                hintImageView();
            }

            @Override
            public void onResponse(String response, int i) {
                hintImageView();
                Log.e("创客推荐", "" + response);
                ConcernSearchBean concernSearchBean;
                try {
                    concernSearchBean = new Gson().fromJson(response, ConcernSearchBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // On a parse failure the current list stays as it is.
                    return;
                }
                if (concernSearchBean != null && "200".equals(concernSearchBean.getErrorCode())) {
                    // The adapter is created once and reused across pages and tab switches back to
                    // this feed.
                    if (mChuangKeTJAdapter == null) {
                        mChuangKeTJAdapter = new ChuangKeTJAdapter(getActivity());
                    }
                    // Page 1 clears the old rows before adding, so switching back to this tab does
                    // not append to an earlier page set.
                    if (CurrentIndex == 1) {
                        if (mChuangKeTJAdapter.getData() != null) {
                            mChuangKeTJAdapter.getData().clear();
                        }
                    }
                    // A later page comes from a bottom scroll, so the header is set to the same
                    // end state the scroll listener gives past 200 pixels: top bars opaque and
                    // side views hidden.
                    if (CurrentIndex != 1) {
                        viewZtl.setAlpha(1.0f);
                        view_zt2.setAlpha(1.0f);
                        view_right.setAlpha(0.0f);
                        view_left.setAlpha(0.0f);
                    }
                    // The layout manager and adapter are set again on every page, because another
                    // tab may have put a grid or another adapter on rvContent in the meantime.
                    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mChuangKeTJAdapter.addData(concernSearchBean.getData());
                    rvContent.setAdapter(mChuangKeTJAdapter);
                }
            }
        });
    }

    /**
     * Rebuilds the banner pager: it resets URLs, the view counter and the old dots, installs the
     * dot-updating page listener, then builds one ImageView per banner through getImageFromNet.
     */
    private void setLBT(List<NewRetailDataBean.BannerDataBean> bannerData, ViewPager viewpager, AutoLinearLayout rl_tag) {
        bannerImageUrls.clear();
        bannerPicNumber = 0;
        rl_tag.removeAllViews();
        for (int i = 0; i < bannerData.size(); i++) {
            bannerImageUrls.add(bannerData.get(i).getPicUrl());
        }
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the endless pager position back to a dot index; with three banners, page 7
                // lights dot 7 % 3 = 1 and blanks the others.
                try {
                    bannerPageIndex = i;
                    //viewpager的实际索引
                    int positon = i % bannerImageUrls.size();
                    for (int j = 0; j < bannerTags.length; j++) {
                        if (j == positon) {
                            if (mFMActivity != null) {
                                bannerTags[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.mall_banner_full));
                            }
                        } else {
                            if (mFMActivity != null) {
                                bannerTags[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
                            }
                        }
                    }

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A fresh list each load, so views from an earlier load are not reused by the new adapter.
        bannerImages = new ArrayList<>();
        //图片地址集合
        for (int i = 0; i < bannerImageUrls.size(); i++) {
            getImageFromNet(bannerImageUrls.get(i), bannerData, i, viewpager, rl_tag);
        }
    }

    /**
     * Called once per banner in order; each call builds and queues one view, and only the call
     * that brings the counter to the banner count attaches the adapter, builds the dots and may
     * start the auto-scroll thread.
     */
    private void getImageFromNet(final String url, final List<NewRetailDataBean.BannerDataBean> bannerData,
                                 int i, final ViewPager viewpager, final AutoLinearLayout ll_tag) {
        try {
            bannerPicNumber++;
            ImageView iv = new ImageView(mFMActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mFMActivity, url, iv);
            bannerImages.add(iv);
            // Because setLBT calls this synchronously in a loop, the last call always sees the
            // full list, and the adapter is set exactly once per load.
            if (bannerPicNumber == bannerData.size()) {
                // With two banners both neighbours of a page would share one view, so a second
                // set of views is added in the same order.
                if (bannerData.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(mFMActivity);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(mFMActivity, bannerData.get(j).getPicUrl(), copy);
                        bannerImages.add(copy);
                    }
                }
                // The adapter receives the view list and the banner data separately; click links
                // are chosen from the data by position, which stays correct when the two-banner
                // case doubles the views.
                viewpager.setAdapter(new PaAdapter1Retail(bannerImages, mFMActivity, bannerData));
                //创建标签
                creatTag1(bannerData, ll_tag);
                // A single banner gets no auto-scroll; the thread is started only for two or more
                // banners, and only once.
                if (bannerData.size() > 1 && bannerThread == null) {
                    isBannerStart = true;
                    bannerThread = new MyThread1();
                    bannerThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the advert pager the same way setLBT builds the banner pager, but with the advert
     * dots in llTag and auto-scroll posted under message 1; with no adverts the whole carousel
     * area is hidden.
     */
    private void setFourData(final List<NewRetailDataBean.AdvertDataBean> advertData) {
        if (advertData != null && advertData.size() > 0) {
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Example: with four adverts, page 10 lights dot 10 % 4 = 2.
                    try {
                        advertPageIndex = i;
                        //viewpager的实际索引
                        int positon = i % advertData.size();
                        for (int j = 0; j < advertTags.length; j++) {
                            if (j == positon) {
                                if (mFMActivity != null) {
                                    advertTags[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
                                }
                            } else {
                                if (mFMActivity != null) {
                                    advertTags[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
                                }

                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The counter is reset before the loop so the last getImageFromNet call sees the full
            // count.
            advertImages = new ArrayList<>();
            advertPicNumber = 0;
            llTag.removeAllViews();
            for (int i = 0; i < advertData.size(); i++) {
                getImageFromNet(advertData.get(i).getPicUrl(), advertData, i);
            }
        } else {
            rlLunbo.setVisibility(View.GONE);
        }

    }

    /**
     * Advert counterpart of the banner overload: it builds one view per call and attaches the
     * adapter, dots and possibly the thread on the call that completes the set.
     */
    private void getImageFromNet(final String url, final List<NewRetailDataBean.AdvertDataBean> advertData, int i) {
        try {
            advertPicNumber++;
            ImageView iv = new ImageView(mFMActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mFMActivity, url, iv);
            advertImages.add(iv);
            // With one advert the adapter still gets its single view, but no thread is started
            // below.
            if (advertPicNumber == advertData.size()) {
                // With two adverts both neighbours of a page would share one view, so a second
                // set of views is added in the same order.
                if (advertData.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(mFMActivity);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(mFMActivity, advertData.get(j).getPicUrl(), copy);
                        advertImages.add(copy);
                    }
                }
                // Click links come from each advert's getUrl_app, chosen by position modulo the
                // advert count.
                vp.setAdapter(new PaAdapterRetail(advertImages, mFMActivity, advertData));
                //创建标签
                creatTag(advertData);
                if (advertData.size() > 1 && advertThread == null) {
                    isAdvertStart = true;
                    advertThread = new MyThread();
                    advertThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one dot per banner, the first filled and the rest blank to match the pager's start at
     * page 0; dots get 10 px padding, layout weight 16 and an 8 px bottom margin.
     */
    protected void creatTag1(List<NewRetailDataBean.BannerDataBean> advertData, AutoLinearLayout ll_tag) {
        bannerTags = new ImageView[advertData.size()];
        for (int i = 0; i < advertData.size(); i++) {
            ImageView iv = new ImageView(mFMActivity);
            if (i == 0) {
                iv.setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.mall_banner_full));
            } else {
                iv.setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            iv.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            layoutParams.setMargins(0, 0, 0, 8);
            iv.setLayoutParams(layoutParams);
            bannerTags[i] = iv;
            ll_tag.addView(bannerTags[i]);

        }

    }

    /**
     * Same dot layout as creatTag1 but with the advert indicator drawables, added to llTag.
     */
    protected void creatTag(List<NewRetailDataBean.AdvertDataBean> advertData) {
        advertTags = new ImageView[advertData.size()];
        for (int i = 0; i < advertData.size(); i++) {
            ImageView iv = new ImageView(mFMActivity);
            if (i == 0) {
                iv.setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                iv.setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
            }
            iv.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            layoutParams.setMargins(0, 0, 0, 8);
            iv.setLayoutParams(layoutParams);
            advertTags[i] = iv;
            llTag.addView(advertTags[i]);

        }
    }

    /**
     * 图片滚动的线程
     */
    class MyThread1 extends Thread {
        /**
         * Each pass posts the current banner index as message 4, sleeps five seconds, then
         * advances the index; if the index is 3 at the first post, the next post about five
         * seconds later carries 4, unless a swipe has changed it in between.
         */
        @Override
        public void run() {
            super.run();
            while (isBannerStart) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = bannerPageIndex;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerPageIndex++;
            }
        }
    }

    /**
     * Advert twin of MyThread1: it posts advertPageIndex as message 1, which the Handler applies
     * to vp.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (isAdvertStart) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = advertPageIndex;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                advertPageIndex++;
            }
        }
    }

    /**
     * Time of the last accepted bottom-scroll load, used to throttle repeated callbacks.
     */
    long lastClickTime = 0;

    @Override
    public void onScrolledToBottom() {
        // 判断两次点击的间隔，如果小于，则认为用户在快速点击
        long currentTime = System.currentTimeMillis();
        // Bottom callbacks within 3000 ms of the last accepted one are ignored; one at 10000 ms
        // after one accepted at 8000 ms is dropped, and one at 11500 ms loads the next page.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
            showImageView();
            // The page number is advanced before the request, so each loader below asks for the
            // next page of the current tab.
            CurrentIndex++;
            switch (mStrTjType) {
                case PIN_PAI_TJ:// 品牌推荐
                    getListData();
                    break;
                case CHUANG_KE_TJ:// 创客推荐
                    getMemberList();
                    break;
                case CHAN_PIN_TJ:// 产品推荐
                    getProducts();
                    break;
            }
        }
    }

    /**
     * Reaching the top triggers nothing.
     */
    @Override
    public void onScrolledToTop() {

    }

    /**
     * Page size for the GetAccountList request; the member list hardcodes 10 and the product
     * request 40.
     */
    private int PageSize = 10;
    /**
     * One-based page number shared by all three feeds; a tab change resets it to 1 and a throttled
     * bottom scroll increments it.
     */
    private int CurrentIndex = 1;
    private String KeyWord = "";
    private String type = "0";
    /**
     * Kept as strings and sent as-is; they stay "0" until the location callback stores a fix.
     */
    private String mLatitude = "0";
    private String mLongitude = "0";
    /**
     * Minimum gap in milliseconds between two accepted bottom-scroll loads.
     */
    private long MIN_CLICK_DELAY_TIME = 3000;

    /**
     * Loads one page of products for the CHAN_PIN_TJ tab and shows them in a two-column grid.
     */
    private void getProducts() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> param = new HashMap<>();
        param.put("OP", "GetProducts");
        param.put("Account_ID", "0");
        param.put("Latitude", mLatitude + "");
        param.put("Longitude", mLongitude + "");
        param.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        param.put("Member_ID_Parent", SPUtils.getPrefString(getActivity().getApplicationContext(), "PARENT_ID", "") + "");
        param.put("user_Group_ID", Constants.GROUPID);
        param.put("APPType", "android");
        // Products are requested 40 per page, unlike the other feeds' 10.
        param.put("pageSize", "40");
        param.put("PlantType", "1");
        param.put("CurrentIndex", CurrentIndex + "");
        model.postNetValue(Constants.ShopMallHandlerURL, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    HisShopGoodsBean hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // Page 1 replaces the list; later pages append to it, and the header is
                        // set to the scrolled end state as in getMemberList.
                        if (CurrentIndex == 1) {
                            mListChanPin = hisShopGoodsBean.getData();
                        } else {
                            mListChanPin.addAll(hisShopGoodsBean.getData());
                            viewZtl.setAlpha(1.0f);
                            view_zt2.setAlpha(1.0f);
                            view_right.setAlpha(0.0f);
                            view_left.setAlpha(0.0f);
                        }
                        // A new adapter is built for page 1 or when none exists; for later pages
                        // the existing adapter is set again after the list has grown.
                        if (mChanPinTJAdapter == null || CurrentIndex == 1) {
                            mChanPinTJAdapter = new ShopRvGoodsAdapter(mListChanPin, getActivity(), "0");
                        }
                        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        rvContent.setAdapter(mChanPinTJAdapter);
                    } else {
                        // A failed or non-200 first page removes the adapter so no stale rows from
                        // another feed remain; a failed later page keeps what is already shown.
                        if (CurrentIndex == 1) {
                            rvContent.setAdapter(null);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", "" + error);
            }
        }, getActivity());
    }

    /**
     * Shows the function entries in a CustomGridLayoutManager created with 3 and scrolling turned
     * off, leaving scrolling to the enclosing scroll view.
     */
    private void setThreeData(List<NewRetailDataBean.FunctionDataBean> functionData, RecyclerView twoRv) {
        if (functionData != null && functionData.size() > 0) {
            twoRv.setAdapter(new FunctionRvAdapter(functionData));
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mFMActivity, 3, 1, false);
            gridLayoutManager.setScrollEnabled(false);
            twoRv.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * Article rows handed to the UpView; cleared on each setTwoData so reloads don't duplicate
     * rows.
     */
    List<View> views = new ArrayList<>();

    /**
     * Inflates one row per article with its title and a view count, and passes the rows to the
     * UpView together.
     */
    private void setTwoData(final List<NewRetailDataBean.ArticleDataBean> articleData, UpView upview1) {
        views.clear();
        if (articleData != null && articleData.size() > 0) {
            for (int i = 0; i < articleData.size(); i++) {
                AutoRelativeLayout inflate = (AutoRelativeLayout) LayoutInflater.from(mFMActivity).inflate(R.layout.top_item_retail_two, null);
                TextView tv_content = inflate.findViewById(R.id.tv_content);
                TextView tv_comment_nunber = inflate.findViewById(R.id.tv_comment_nunber);
                // Each click listener captures its own copy of the index, so tapping a row opens
                // the article it shows.
                final int finalI = i;
                inflate.findViewById(R.id.rl_guangao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", articleData.get(finalI).getID() + ""));
                    }
                });
                tv_content.setText(articleData.get(i).getTitle());
                tv_comment_nunber.setText(articleData.get(i).getInt_hist() + "浏览");
                views.add(inflate);
            }
            upview1.setViews(views);
        }

    }

    /**
     * Up to ten channels go in a five-column vertical grid, so eight channels fill two rows; with
     * more, a CustomSGLayoutManager created with 2 and 0 is used, and only then does the Handler's
     * message 2 scroll the row.
     */
    private void setTopData(List<NewRetailDataBean.ChannleDataBean> channledata, RecyclerView rvTop) {
        if (channledata != null && channledata.size() > 0) {
            if (channledata.size() <= 10) {
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                rvTop.setLayoutManager(new GridLayoutManager(mFMActivity, 5, 1, false));
            } else {
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                CustomSGLayoutManager customSGLayoutManager = new CustomSGLayoutManager(2, 0);
                customSGLayoutManager.setSpeedRatio(1);
                rvTop.setLayoutManager(customSGLayoutManager);
            }
        }
    }


    /**
     * Creates the location client only on the first call, so later calls do nothing; the callback
     * stores the coordinates and starts the first brand-list load.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mFMActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The listener reads the fix's fields without checking the result code, so a
                    // failed fix passes whatever coordinates it carries.
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());

                    mLatitude = aMapLocation.getLatitude() + "";//获取纬度
                    mLongitude = aMapLocation.getLongitude() + "";
                    getListData();
                }
            });
            //设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    private AccountListDataBean accountListDataBean;
    private MyAdapter myAdapter;
    private RecyclerView rvContent;
    private boolean istrue;

    /**
     * Loads one page of the PIN_PAI_TJ feed with the stored coordinates; it also marks that a list
     * load has happened, so progressTopResponse skips the location step on reloads.
     */
    private void getListData() {
        // Set before the request is sent, so a reload that arrives while this request is in flight
        // still skips getLocation.
        istrue = true;
        NetModelImpl model = new NetModelImpl();
        Map<String, String> param = new HashMap<>();
        param.put("OP", "GetAccountList");
        param.put("user_Group_ID", Constants.GROUPID);
        param.put("Account_ID", Constants.ACCOUNT_ID);
        param.put("Channel_one", "");
        param.put("Channel_two", "");
        param.put("PageSize", PageSize + "");
        param.put("CurrentIndex", CurrentIndex + "");
        param.put("KeyWord", KeyWord);
        param.put("type", type);
        // This request sends x as longitude and y as latitude, the same pairing as getMemberList.
        param.put("x", mLongitude + "");
        param.put("y", mLatitude + "");
        Log.e("location", mLatitude + "   x" + mLongitude);
        model.postNetValue(Constants.NewNeatail, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    if (accountListDataBean != null && accountListDataBean.getErrorCode().equals("200")) {
                        // Page 1 starts a fresh adapter; later pages reuse the current one and set
                        // the header to the scrolled end state.
                        if (CurrentIndex == 1) {
                            myAdapter = new MyAdapter();
                        } else {
                            if (Build.VERSION.SDK_INT >= 11) {
                                viewZtl.setAlpha(1.0f);
                                view_zt2.setAlpha(1.0f);
                                view_right.setAlpha(0.0f);
                                view_left.setAlpha(0.0f);
                            }
                        }
                        // An empty page adds nothing and leaves the current list and adapter in
                        // place.
                        if (accountListDataBean.getData().size() > 0 && myAdapter != null) {
                            myAdapter.addDatas(accountListDataBean.getData());
                            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvContent.setAdapter(myAdapter);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, mFMActivity);
    }

    private AutoLinearLayout linearPl;
    private TabLayout tab_tui_jian;
    private View viewZtl, view_zt2, view_right, view_left;
    private AutoLinearLayout searchOne;
    private TextView tvPl, tvDingdan;
    private AutoRelativeLayout rl_inter;

    /**
     * Caches the views that later code touches, adds the three tabs in a fixed order and shows the
     * stored city name in the top bar.
     */
    private void initView(View view) {
        mRootview = view;
        tab_tui_jian = view.findViewById(R.id.tab_tui_jian);
        // Existing tabs are removed first so the three tabs are never duplicated.
        tab_tui_jian.removeAllTabs();
        tab_tui_jian.addTab(tab_tui_jian.newTab().setText(PIN_PAI_TJ));
        tab_tui_jian.addTab(tab_tui_jian.newTab().setText(CHUANG_KE_TJ));
        tab_tui_jian.addTab(tab_tui_jian.newTab().setText(CHAN_PIN_TJ));
        rvContent = view.findViewById(R.id.rv_content);
        viewZtl = view.findViewById(R.id.view_ztl);
        view_zt2 = view.findViewById(R.id.view_zt2);
        view_right = view.findViewById(R.id.view_right);
        view_left = view.findViewById(R.id.view_left);
        searchOne = view.findViewById(R.id.search_one);
        linearPl = view.findViewById(R.id.linear_pl);
        tvPl = view.findViewById(R.id.tv_pl);
        tvDingdan = view.findViewById(R.id.tv_dingdan);
        img_dialog = view.findViewById(R.id.img_dialog);
        rl_inter = view.findViewById(R.id.rl_inter);
        lin_location = view.findViewById(R.id.lin_location);
        mtv_location_newretail1 = view.findViewById(R.id.tv_location_newretail1);
        String value = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "cityname", "");
        // With no stored city, a fixed placeholder label is shown instead of an empty one.
        if (value.equals("")) {
            value = "示例企业";
        }
        mtv_location_newretail1.setText("" + value);
        lin_location.setVisibility(View.VISIBLE);
        view_left.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading image and runs the tip animation with a linear interpolator; every loader
     * pairs it with hintImageView in both its success and error callbacks.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(linearInterpolator);
        img_dialog.startAnimation(loadAnimation);
    }

    /**
     * The animation is cleared before hiding, so it doesn't keep running on a gone view.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);

    }


    /**
     * Rows for the PIN_PAI_TJ feed; BaseRecyclerAdapter supplies the data list, and this class
     * only inflates and binds each row.
     */
    public class MyAdapter extends BaseRecyclerAdapter<AccountListDataBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_retail, parent, false);

            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final AccountListDataBean.DataBean data) {
            if (viewHolder instanceof MyHolder) {
                final MyHolder holder = ((MyHolder) viewHolder);
                holder.tvAccountName.setText(data.getSite_title());
                // An empty score string is skipped, leaving the rating bar unchanged, because
                // Float.valueOf would throw on it.
                if (!data.getInt_score().equals("")) {
                    holder.ratingComment.setStar(Float.valueOf(data.getInt_score()));
                }
                holder.tvDistence.setText(data.getDistance());
                holder.tvNewContent.setText(data.getDes1());
                holder.tvJuanContent.setText(data.getDes2());
                Log.e("getSite_Logo", "" + data.getSite_Logo());
                GlideUtils.loadPic(mFMActivity, data.getSite_Logo(), holder.ivAccount);
                GlideUtils.loadPic(mFMActivity, data.getIcon1(), holder.ivNew);
                GlideUtils.loadPic(mFMActivity, data.getIcon2(), holder.ivJuan);
                // A per-person cost of exactly "0.00" hides the price; any other string is shown
                // as the currency sign, the value and "/人".
                if (data.getCostPerPerson().equals("0.00")) {
                    holder.price.setVisibility(View.GONE);
                } else {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("￥" + data.getCostPerPerson() + "/人");
                }
                holder.rlItemAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens the detail screen with the row's own ID captured from the
                        // bound data.
                        startActivity(new Intent(mFMActivity, TailDetailsActivity.class).putExtra("id", data.getID()));
                    }
                });
            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            private AutoRelativeLayout rlItemAccount;
            private ImageView ivAccount;
            private TextView tvAccountName;
            private RatingBar ratingComment;
            private TextView price;
            private ImageView ivNew;
            private TextView tvNewContent;
            private ImageView ivJuan;
            private TextView tvJuanContent;
            private TextView tvDistence;

            /**
             * AutoUtils.auto is applied before the child views are looked up so each row is scaled
             * by the autolayout library.
             */
            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItemAccount = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView.findViewById(R.id.iv_account);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                price = (TextView) itemView.findViewById(R.id.price);
                ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView.findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView.findViewById(R.id.iv_juan);
                tvJuanContent = (TextView) itemView.findViewById(R.id.tv_juan_content);
                tvDistence = (TextView) itemView.findViewById(R.id.tv_distence);
            }


        }
    }


    /**
     * A "drawup" message starts the short channel-row auto-scroll; a message of "6" with position
     * 6 and open 6 reloads the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("drawup")) {
            // Message 2 starts at 2000 ms and reposts itself every 100 ms; message 3 at 3000 ms
            // cancels it, so about ten 50 px steps, roughly 500 px, run before the row scrolls
            // back to the start.
            mHandler.sendEmptyMessageDelayed(2, 2000);
            mHandler.sendEmptyMessageDelayed(3, 3000);
        } else if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
            initData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(NewAnyEventType event) {
        event.getmMsg();
        // Reloads only when the message, the data string and the position all match 6; any other
        // event of this type is ignored.
        if (event.getmMsg().equals("6") && event.getData().equals("6") && event.getmPosition() == 6) {
            initData();
        }

    }

    /**
     * Runs on the thread that created the fragment; it receives messages 1 and 4 from the
     * auto-scroll threads and messages 2 and 3 from the drawup event.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int p = (Integer) msg.obj;
                    vp.setCurrentItem(p);
                    break;
                case 2:
                    if (rvTop != null) {
                        // Scrolling runs only when there are more than ten channels, the same case
                        // in which setTopData uses the custom layout manager.
                        if (channledata != null && channledata.size() > 10) {
                            rvTop.scrollBy(50, 0);
                            mHandler.sendEmptyMessageDelayed(2, 100);
                        }
                    }
                    break;
                case 3:
                    // Pending scroll steps are removed before scrolling back to position 0, so no
                    // step runs after the return.
                    mHandler.removeMessages(2);
                    try {
                        rvTop.smoothScrollToPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    int p1 = (Integer) msg.obj;
                    // Index from MyThread1; the endless banner adapter accepts any non-negative
                    // position.
                    viewpager.setCurrentItem(p1);
                    break;
            }
        }
    };

    /**
     * Stops all work the fragment started: the event subscription, both thread loops, queued
     * Handler messages including the drawup steps, and the location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isBannerStart = false;
        isAdvertStart = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Adapter for the channel row; it binds each channel's name and icon, with retail_top_default
     * passed to GlideUtils along with the icon URL.
     */
    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<NewRetailDataBean.ChannleDataBean> channledata;

        public TopRvsAdapter(List<NewRetailDataBean.ChannleDataBean> channledata) {

            this.channledata = channledata;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mFMActivity).inflate(R.layout.top_item_retail, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvName.setText(channledata.get(i).getChannel_Name());
            GlideUtils.loadPic(mFMActivity, channledata.get(i).getChannel_icon(), holder.ivTop, true, R.drawable.retail_top_default);
            holder.itemTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped index under accountposition, then opens a web page when
                    // URL_GoTo is longer than seven characters; null or shorter values open the
                    // channel search with the channel ID and name.
                    SPUtils.setPrefString(mFMActivity, "accountposition", i + "");
                    if (channledata.get(i).getURL_GoTo() != null && channledata.get(i).getURL_GoTo().length() > 7) {
                        startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", channledata.get(i).getURL_GoTo()));
                    } else {
                        startActivity(new Intent(mFMActivity, NewRetailSearchActivity.class).putExtra("channelid", channledata.get(i).getID() + "").putExtra("channelname", channledata.get(i).getChannel_Name()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoLinearLayout itemTop;
            private ImageView ivTop;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                itemTop = (AutoLinearLayout) itemView.findViewById(R.id.item_top);
                ivTop = (ImageView) itemView.findViewById(R.id.iv_top);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Adapter for the function grid; each cell shows a name and icon and routes taps by its
     * Parent_ID.
     */
    class FunctionRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<NewRetailDataBean.FunctionDataBean> functionData;

        public FunctionRvAdapter(List<NewRetailDataBean.FunctionDataBean> functionData) {
            this.functionData = functionData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mFMActivity).inflate(R.layout.function_item_retail, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvFunctionName.setText(functionData.get(i).getChannel_Name());
            GlideUtils.loadPic(mFMActivity, functionData.get(i).getChannel_icon(), holder.ivFunctionIcon);
            holder.rlItemFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("functionData", "" + functionData.get(i).getParent_ID());
                    // Four specific Parent_ID values each open a different screen, and one also
                    // stores "-1" under accountposition first; a tap on any other value does
                    // nothing.
                    if (functionData.get(i).getParent_ID() == 1236) {
                        Intent intent = new Intent(mFMActivity, CouponListActivity.class);
                        mFMActivity.startActivity(intent);
                    } else if (functionData.get(i).getParent_ID() == 39219) {
                        SPUtils.setPrefString(NewRetailRvFragment.this.mFMActivity, "accountposition", "-1");
                        startActivity(new Intent(mFMActivity, NewRetailMapActivity.class));
                    } else if (functionData.get(i).getParent_ID() == 1233) {
                        startActivity(new Intent(mFMActivity, GpListActivity.class).putExtra("name", functionData.get(i).getChannel_Name()));
                    } else if (functionData.get(i).getParent_ID() == 41388) {
                        startActivity(new Intent(mFMActivity, ShopActivity.class));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return functionData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItemFunction;
            private TextView tvFunctionName;
            private ImageView ivFunctionIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItemFunction = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_function);
                tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
                ivFunctionIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
            }
        }
    }

    /**
     * Endless banner pager: the position modulo the view count picks the view, and the position
     * modulo the banner count picks the link, so with two banners and four views, position 7 shows
     * view 3 and opens banner 1's link.
     */
    class PaAdapter1Retail extends PagerAdapter {
        private List<ImageView> data;
        Context context;
        List<NewRetailDataBean.BannerDataBean> advertData;

        public PaAdapter1Retail(List<ImageView> data, Context context, List<NewRetailDataBean.BannerDataBean> advertData) {
            this.data = data;
            this.context = context;
            this.advertData = advertData;
        }

        @Override
        public int getCount() {
            // The near-unbounded count lets the pager keep advancing as the threads increment the
            // index.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Views are reused across many positions and destroyItem leaves them attached, so a
            // view is detached from its current parent first; addView would throw if the child
            // still had a parent.
            ImageView img = data.get(position % data.size());
            ViewParent parent = img.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(img);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty link only shows a toast; otherwise the link opens in the web page
                    // screen with empty title and article ID extras.
                    String url = advertData.get(position % advertData.size()).getLinkUrl().toString();
                    if (url.equals("")) {
                        Toast.makeText(mFMActivity, "链接地址有误", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", url));
                    }
                }
            });
            //container为ViewPager，添加进ViewPager
            container.addView(data.get(position % data.size()));
            //返回开始显示的条目的对象
            return data.get(position % data.size());
        }

        /**
         * Nothing is removed here; a view stays in the container until instantiateItem detaches
         * and re-adds it for a later position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Advert twin of PaAdapter1Retail with the same modulo mapping, but its links come from
     * getUrl_app.
     */
    class PaAdapterRetail extends PagerAdapter {
        private List<ImageView> data;
        Context context;
        List<NewRetailDataBean.AdvertDataBean> advertData;

        public PaAdapterRetail(List<ImageView> data, Context context, List<NewRetailDataBean.AdvertDataBean> advertData) {
            this.data = data;
            this.context = context;
            this.advertData = advertData;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView img = data.get(position % data.size());
            ViewParent parent = img.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(img);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with three adverts, position 8 shows view 8 % 3 = 2 and opens
                    // advert 2's link.
                    String url = advertData.get(position % advertData.size()).getUrl_app().toString();
                    if (url.equals("")) {
                        Toast.makeText(mFMActivity, "链接地址有误", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", url));
                    }
                }
            });
            //container为ViewPager，添加进ViewPager
            container.addView(data.get(position % data.size()));
            //返回开始显示的条目的对象
            return data.get(position % data.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
