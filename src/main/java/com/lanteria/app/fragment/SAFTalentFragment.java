/*
 * Builds a scrolling talent page: about 10 ms after its view is inflated, a Handler message binds
 * the views, sets up four lists, requests one location fix and posts a single request. That
 * request's response fills the category grid, two horizontal strips, an endlessly swipeable banner
 * and a row of channel tabs. Selecting a tab resets paging and fetches a paged member list
 * filtered by channel and by the stored coordinates, and the list's load-more raises the page. The
 * banner thread and the delayed start both reach the UI only through the shared Handler. Follow
 * buttons post a request and flip a row's flag only after errorCode "200".
 */
package com.lanteria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ConcernSearchActivity;
import com.lanteria.app.activity.SafClassificationCreatorActivity;
import com.lanteria.app.activity.SafEnterpriseActivity;
import com.lanteria.app.activity.SafShangQiaoListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SafSaifuClassificationActivity;
import com.lanteria.app.moudel.GetMemberListBean;
import com.lanteria.app.moudel.GetnumberNoInfo_sfBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * View fields are assigned only when message 23 runs initViews, about 10 ms after onCreateView,
 * and the adapters right after that in setAdapter, so both are null before then.
 */
@SuppressLint("NonConstantResourceId")
public class SAFTalentFragment extends Fragment {
    public static final String MEMBER_ID = "memberid";
    private FragmentActivity mActivity;
    /**
     * Equals the what value that the handler treats as a Bitmap to apply as the page background.
     */
    private final int SUCCESS = 10;
    /**
     * Both ids start from Constants and are restored from Constants in message 23 if they are null
     * by then.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private View mRootView;
    private CoordinatorLayout mCoo;
    private SwipeRefreshLayout mSwipeParent;
    private AppBarLayout mAppbarBg;
    private RecyclerView mRecyclerFenlei;
    private ViewPager mVpLbt;
    private RecyclerView mRecyclerShangQiao;
    private RecyclerView mRecyclerTop10;
    private TabLayout mTab;
    private RecyclerView mRecyclerSaifu;
    private View mImgFenlei;

    /**
     * Counts the banner ImageViews created since setLBT last zeroed it; the pager is built when it
     * reaches the ad count.
     */
    private int mPicNumber1;
    private List<ImageView> data1;                //轮播图集合
    private List<String> imageUrl1 = new ArrayList<>();    //图片路径集合
    /**
     * One indicator dot per ad, indexed by pager position modulo the ad count.
     */
    private ImageView[] tag1;
    /**
     * Volatile because the banner thread reads it while the UI thread clears it in setLBT and
     * onDestroyView.
     */
    private volatile boolean isStart1;
    /**
     * Current banner position; the page listener writes it on the UI thread and the banner thread
     * increments it.
     */
    private int p1;
    /**
     * Latest banner thread; an older thread leaves its loop once this no longer refers to it.
     */
    private volatile MyThread1 t1;
    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment; what 1 and
     * 4 move the banner, 10 applies a background Bitmap, and 23 performs the deferred startup.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj must be an Integer; since the pager reports Integer.MAX_VALUE pages,
                    // any non-negative position is valid.
                    int p = (Integer) msg.obj;
                    mVpLbt.setCurrentItem(p);
                    break;
                case 4:
                    int p2 = (Integer) msg.obj;
                    mVpLbt.setCurrentItem(p2);
                    break;
                case 10:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mRl.setBackground(drawable);
                    // The background is already set, so an exception while saving is only printed.
                    try {
                        saveBitmap(bitmap, "bg.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    // The order matters: initViews binds the fields that setAdapter uses, and
                    // getnumberNoInfo_sf needs both the loading image and the adapters.
                    if (mUserGroupId == null) {
                        mUserGroupId = Constants.GROUPID;
                    }
                    if (mAccountID == null) {
                        mAccountID = Constants.ACCOUNT_ID;
                    }
                    initViews();
                    setAdapter();
                    getLocation();
                    getnumberNoInfo_sf();
                    break;
            }
        }
    };
    /**
     * Removes any existing file of that name, then writes the Bitmap as PNG, where the quality
     * value of 90 does not apply to a lossless format. Any exception is printed and swallowed, so
     * the caller sees no failure.
     */
    private void saveBitmap(Bitmap b, String bitmapName) {
        File f = new File("/sdcard/DCIM/Camera/" + bitmapName);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            if (b.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private AutoRelativeLayout mRl;
    private ImageView mImgDialog1;
    private View iv_back;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Channel filters sent with each member-list request; "0" is the value for the all-channels
     * tab.
     */
    private String Channel_Two = "";
    private String Channel_One = "";
    /**
     * One-based page index: page 1 replaces the member list, higher pages append, and a failed
     * load steps it back.
     */
    private int intPage = 1;
    /**
     * Both coordinates stay "0" until the location callback sets them, so a request sent before
     * the fix carries 0 and 0.
     */
    private String mLatitude = "0";
    private String mLongitude = "0";
    private int pageSize = 40;
    private FenLeiAdapter mAdapterFenLei;
    private ShangQiaoAdapter mAdapterShangQiao;
    private Top10Adapter mAdapterTop10;
    private SaiFuAdapter mAdapterSaifu;
    private View mTvLocation;
    /**
     * Holds the raw response only when it had a non-empty channel list; otherwise the
     * classification screen receives "".
     */
    private String mGetnumberNoInfo_sf = "";

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // Only the inflated view is returned here; all binding is posted as message 23 with a 10
        // ms delay, so it runs after onCreateView returns.
        mRootView = inflater.inflate(R.layout.fragment_saf_talent, null, false);
        handler.sendEmptyMessageDelayed(23, 10);
        return mRootView;
    }

    /**
     * Posts op GetnumberNoInfo_sf with the stored user id, showing the loading image until either
     * callback hides it. Each section is applied only when its list is non-null and non-empty; an
     * empty country or member list also hides that section's heading, while an empty banner or
     * category list keeps what was shown before. Every section reads getData().get(0), so an empty
     * data array throws, and that exception or any other is caught and stops the remaining
     * sections.
     */
    private void getnumberNoInfo_sf() {
        showImageView();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        //各种参数
        params.put("op", "GetnumberNoInfo_sf");
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "") + "");
        //接口
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    GetnumberNoInfo_sfBean numberNoInfo_sfBean = new Gson().fromJson(response, GetnumberNoInfo_sfBean.class);
                    List<GetnumberNoInfo_sfBean.Advert_Position> advert_position = numberNoInfo_sfBean.getData().get(0).getAdvert_Position();
                    if (advert_position != null && advert_position.size() > 0) {
                        // The generic findViewById returns the view typed as the AutoLinearLayout
                        // that setLBT expects.
                        setLBT(advert_position, mRootView.findViewById(R.id.ll_tagone));
                    }
                    List<GetnumberNoInfo_sfBean.ChanneType> channeType = numberNoInfo_sfBean.getData().get(0).getChanneType();
                    if (channeType != null && channeType.size() > 0) {
                        mAdapterFenLei.setNewData(channeType);
                    }
                    List<GetnumberNoInfo_sfBean.Country> country = numberNoInfo_sfBean.getData().get(0).getCountry();
                    if (country != null && country.size() > 0) {
                        mAdapterShangQiao.setNewData(country);
                    } else {
                        mRootView.findViewById(R.id.tv_shangqiao).setVisibility(View.GONE);
                    }
                    List<GetnumberNoInfo_sfBean.Member> member = numberNoInfo_sfBean.getData().get(0).getMember();
                    if (member != null && member.size() > 0) {
                        mAdapterTop10.setNewData(member);
                    } else {
                        mRootView.findViewById(R.id.tv_top10).setVisibility(View.GONE);
                    }
                    List<GetnumberNoInfo_sfBean.GetChanneOnelList> getChanneOnelList = numberNoInfo_sfBean.getData().get(0).getGetChanneOnelList();
                    if (getChanneOnelList != null && getChanneOnelList.size() > 0) {
                        mGetnumberNoInfo_sf = response;
                        initChannleData(getChanneOnelList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
            }
        }, mActivity);

    }

    /**
     * Posts op GetMemberList with the parent and user ids from preferences, the current page, page
     * size 40, both channel filters, and the coordinates, with OrderType "1". On errorCode "200",
     * page 1 replaces the rows and later pages append, then loading completes. Any other code
     * clears the rows on page 1, so the empty view shows, and ends load-more. A network error on
     * page 2 or higher steps intPage back. For example, if page 3 fails, intPage returns to 2 and
     * the next load-more asks for page 3 again.
     */
    private void  getMemberList() {
        showImageView();
        Map<String, String> params = new HashMap<>();
        //各种参数
        params.put("OP", "GetMemberList");
        params.put("Member_ID_Parent", SPUtils.getPrefString(mActivity.getApplicationContext(), "PARENT_ID", ""));
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", intPage + "");
        params.put("PageSize", pageSize + "");
        params.put("Channel_Two", Channel_Two + "");
        params.put("Channel_One", Channel_One + "");
        // Latitude is sent as y and longitude as x.
        params.put("y", mLatitude + "");
        params.put("x", mLongitude + "");
        params.put("OrderType", "1");

        //接口
        NetModelImpl instance = new NetModelImpl();
        instance.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    GetMemberListBean stringStringHashMap = new Gson().fromJson(response, GetMemberListBean.class);
                    // A missing errorCode throws inside the try block, so nothing in the list
                    // changes.
                    if (stringStringHashMap.getErrorCode().equals("200")) {
                        if (intPage == 1) {
                            mAdapterSaifu.setNewData(stringStringHashMap.getData());
                        } else {
                            mAdapterSaifu.addData(stringStringHashMap.getData());
                        }
                        mAdapterSaifu.loadMoreComplete();
                    } else {
                        if (intPage == 1 && mAdapterSaifu.getData() != null) {
                            mAdapterSaifu.getData().clear();
                            mAdapterSaifu.notifyDataSetChanged();
                        }
                        if (mAdapterSaifu != null) {

                            mAdapterSaifu.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // A failure on page 1 leaves intPage at 1 and does not mark load-more as failed.
                if (intPage > 1) {
                    intPage--;
                    mAdapterSaifu.loadMoreFail();
                }
            }
        }, mActivity);
    }

    /**
     * Rebuilds the tabs as one tab tagged "0", followed by one tab per channel tagged with its ID;
     * for example, three channels give four tabs. Adding the first tab to the emptied TabLayout
     * selects it, which runs the tab listener and fetches page 1 for channel "0".
     */
    private void initChannleData(List<GetnumberNoInfo_sfBean.GetChanneOnelList> getChanneOnelList) {
        mTab.removeAllTabs();
        for (int i = 0; i < getChanneOnelList.size(); i++) {
            if (i == 0) {
                mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
            }
            mTab.addTab(mTab.newTab().setText(getChanneOnelList.get(i).getChannel_Name()).setTag(getChanneOnelList.get(i).getID() + ""));
        }
        // Both filters end at "0" whichever tab the listener handled.
        Channel_One = "0";
        Channel_Two = "0";
        mTab.scrollTo(0, 0);
    }

    /**
     * Must run after initViews because it attaches layout managers and adapters to the bound
     * RecyclerViews. Categories use a 5-column grid, the country and top-member strips scroll
     * horizontally, and the member list pages by load-more.
     */
    private void setAdapter() {
        mAdapterFenLei = new FenLeiAdapter(R.layout.item_saf_talent_fen_lei);
        mRecyclerFenlei.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRecyclerFenlei.setAdapter(mAdapterFenLei);

        mAdapterShangQiao = new ShangQiaoAdapter(R.layout.item_saf_talent_shang_qiao);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerShangQiao.setLayoutManager(layoutManager);
        mRecyclerShangQiao.setAdapter(mAdapterShangQiao);

        mAdapterTop10 = new Top10Adapter(R.layout.item_saf_talent_top_10);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTop10.setLayoutManager(layoutManager1);
        mRecyclerTop10.setAdapter(mAdapterTop10);

        mAdapterSaifu = new SaiFuAdapter(R.layout.item_saf_talent_sai_fu);
        mRecyclerSaifu.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapterSaifu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; the error callback lowers it again if the
                // request fails.
                intPage++;
                getMemberList();
            }
        }, mRecyclerSaifu);
        mAdapterSaifu.setEmptyView(R.layout.empty_view);
        mRecyclerSaifu.setAdapter(mAdapterSaifu);
    }

    /**
     * Binds the views from mRootView and attaches all click, scroll and tab listeners; the
     * adapters do not exist yet and are created by setAdapter.
     */
    private void initViews() {
        iv_back = mRootView.findViewById(R.id.iv_back);
        mSwipeParent = mRootView.findViewById(R.id.swipe_parent);
        mRl = mRootView.findViewById(R.id.rl);
        mCoo = mRootView.findViewById(R.id.coo);
        mAppbarBg = mRootView.findViewById(R.id.appbar_bg);
        mRecyclerFenlei = mRootView.findViewById(R.id.recycler_fenlei);
        mVpLbt = mRootView.findViewById(R.id.vp_lbt);
        mRecyclerShangQiao = mRootView.findViewById(R.id.recycler_hangye);
        mRecyclerTop10 = mRootView.findViewById(R.id.recycler_live);
        mTab = mRootView.findViewById(R.id.tab);
        mImgDialog1 = mRootView.findViewById(R.id.img_dialog1);
        mTvLocation = mRootView.findViewById(R.id.tv_location);
        mRecyclerSaifu = mRootView.findViewById(R.id.recycler_saifu);
        mImgFenlei = mRootView.findViewById(R.id.img_fenlei);

        mAppbarBg.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                View view = mRootView.findViewById(R.id.tv_title);
                //AppBar在初始位置的垂直偏移量是0。 当AppBar向上移动时，偏移量会是负数。AppBar可滚动的范围是0与其高度之间
                float i = (-verticalOffset) / (float) 500.0;
                view.setAlpha(i);
                View view1 = mRootView.findViewById(R.id.img_bg);
                view1.setAlpha(i);
                View view_lbt = mRootView.findViewById(R.id.view_lbt);
                // The banner moves at 0.8 of the offset; for example, an offset of -100 shifts it
                // up 80 px.
                view_lbt.setTranslationY((float) (verticalOffset * 0.8));
                // Pull-to-refresh is enabled only when the bar is fully expanded, and the listener
                // is replaced each time the offset returns to 0. The refresh spinner is stopped at
                // once and the loading image takes its place while the page data is reloaded.
                if (verticalOffset == 0) {
                    mSwipeParent.setEnabled(true);
                    mSwipeParent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            mSwipeParent.setRefreshing(false);
                            getnumberNoInfo_sf();
                        }
                    });
                } else {
                    mSwipeParent.setEnabled(false);
                }
            }
        });
        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "accountposition" is set to "-1" before the map screen opens with
                // type 1.
                SPUtils.setPrefString(getActivity(), "accountposition", "-1");
                startActivity(new Intent(getActivity(), NewRetailMapActivity.class).putExtra("type", 1));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ConcernSearchActivity.class));
            }
        });
        mImgFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with request code 1 and given the saved raw response, which is "" until
                // a response with channels has arrived.
                startActivityForResult(new Intent(mActivity, SafSaifuClassificationActivity.class).putExtra("GetnumberNoInfo_sf", mGetnumberNoInfo_sf), 1);
            }
        });
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's tag string becomes the channel filter, and the sub-channel is reset to
                // "0". The page is reset to 1, so the response replaces rather than appends.
                Channel_One = tab.getTag().toString();
                Channel_Two = "0";
                intPage = 1;
                getMemberList();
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
     * Shows the loading image and plays R.anim.tip on it at a constant rate through a linear
     * interpolator.
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        mImgDialog1.startAnimation(anim);
    }

    /**
     * Also ends any swipe-refresh spinner, then stops the animation and removes the image from
     * layout.
     */
    public void hintImageView() {
        if (mSwipeParent != null) {
            mSwipeParent.setRefreshing(false);
        }
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }

    /**
     * Resets the banner for a new ad list: it zeroes the view counter, clears isStart1, collects
     * one image URL per ad and then creates one view per URL. The page listener lights the dot at
     * position modulo the ad count; for example, with 3 ads, position 7 gives 7 % 3 = 1, so dot 1
     * is lit.
     */
    private void setLBT(List<GetnumberNoInfo_sfBean.Advert_Position> advert_position, AutoLinearLayout mLlTag1) {
        imageUrl1.clear();
        mPicNumber1 = 0;
        // getImageFromNet sets this back to true before an old thread wakes, so the old thread
        // actually stops on its t1 == this check.
        isStart1 = false;
        for (int i = 0; i < advert_position.size(); i++) {
            imageUrl1.add(advert_position.get(i).getImgurl());
        }
        mVpLbt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                try {
                    p1 = arg0;
                    int n = arg0 % imageUrl1.size();
                    for (int i = 0; i < tag1.length; i++) {
                        if (i == n) {
                            if (mActivity != null) {
                                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));  //如果是当前页，选中
                            }
                        } else {
                            if (mActivity != null) {
                                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));     //非当前页不选中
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
        data1 = new ArrayList<>();
        for (int i = 0; i < imageUrl1.size(); i++) {
            getImageFromNet(imageUrl1.get(i), advert_position, i, mVpLbt, mLlTag1);
        }
    }
    /**
     * Each call creates one ImageView, hands its URL to GlideUtils.loadPic and appends it to
     * data1. Only the call that brings the count to the ad count builds the pager, the dots and,
     * for two or more ads, a new banner thread. A single ad gets no thread and changes only by
     * swiping.
     */
    private void getImageFromNet(String urlStr, final List<GetnumberNoInfo_sfBean.Advert_Position> ad, int i, ViewPager vp, AutoLinearLayout mll) {
        try {
            mPicNumber1++;
            ImageView iv = new ImageView(mActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mActivity,urlStr, iv);
            data1.add(iv);
            // setLBT zeroes the counter and calls this once per URL, so the counter reaches the ad
            // count only on the last call.
            if (mPicNumber1 == ad.size()) {
                // With two ads both neighbours of a page would share one view, so a second set
                // of views is added in the same order.
                if (ad.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(mActivity);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(mActivity, ad.get(j).getImgurl(), copy);
                        data1.add(copy);
                    }
                }
                // The adapter keeps the data1 list itself, including any duplicate views added
                // just above.
                PaAdapter1Retail adapter = new PaAdapter1Retail(data1, mActivity, ad);
                vp.setAdapter(adapter);
                creatTag1(ad, mll);
                if (ad.size() > 1) {
                    isStart1 = true;
                    t1 = new MyThread1();
                    t1.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous dots with one per ad, the first shown full and the rest blank. Each
     * dot has 10 px padding, an 8 px bottom margin and weight 16.
     */
    protected void creatTag1(List<GetnumberNoInfo_sfBean.Advert_Position> advert_position, AutoLinearLayout mll) {
        mll.removeAllViews();
        tag1 = new ImageView[advert_position.size()];
        for (int i = 0; i < advert_position.size(); i++) {
            tag1[i] = new ImageView(mActivity);
            if (i == 0) {
                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));
            } else {
                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag1[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            lp.setMargins(0, 0, 0, 8);
            tag1[i].setLayoutParams(lp);
            mll.addView(tag1[i]);
        }
    }
    /**
     * The thread never touches views itself; it only sends what 4 messages, which the handler
     * applies with setCurrentItem on its own thread.
     */
    class MyThread1 extends Thread {
        @Override
        public void run() {
            super.run();
            // Runs while isStart1 holds and this is still the current banner thread. The first
            // message repeats the current page; p1 only
            // advances after each 5000 ms sleep, so each page stays 5 seconds.
            while (isStart1 && t1 == this) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = p1;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Because the page listener also sets p1, a swipe during the sleep is kept. For
                // example, if the user swipes to 6, the next message asks for page 7.
                p1++;
            }
        }
    }
    /**
     * Creates and starts the location client only once, while mlocationClient is null, asking for
     * a single high-accuracy fix. The callback stores latitude and longitude as strings, and
     * nothing waits for it, so requests sent earlier carry "0".
     */
    private void getLocation() {
        if (null == mlocationClient) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                }
            });
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag ends the banner loop after its current sleep, and removing pending
        // what 4 messages keeps queued page moves from reaching the destroyed pager.
        isStart1 = false;
        handler.removeMessages(4);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released here and set to null, so a later getLocation call would build a new client.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
    //添加或取消关注
    private void addOrDeleteAttention(GetnumberNoInfo_sfBean.Member item) {
        if (UserInfoUtils.isNoLogin(mActivity)) {
            startActivity(new Intent(mActivity, NewLoginActivity.class));
        } else {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            if (item.getIs_Friends() == 0) {//是否关注
                params.put("Name", SPUtils.getPrefString(mActivity.getApplicationContext(), "username", "") + "");
                params.put("OP", "AddAttention");
            } else if (item.getIs_Friends() == 1) {
                //取消关注
                params.put("OP", "DelAttention");
            }
            params.put("Member_ID_Friend", item.getID() + "");//要关注人的ID号
            params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "") + "");//登录人的ID号
            netModel.postNetValue(Constants.CONCERN, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    hintImageView();
                    try {
                        JSONObject jb = new JSONObject(response);
                        String errorinfo = jb.getString("errorCode");
                        if (errorinfo.equals("200")) {
                            if ("AddAttention".equals(params.get("OP"))) {//是否关注
                                // The local flag follows the operation sent, only after errorCode
                                // "200", and then just that row is redrawn.
                                item.setIs_Friends(1);
                            } else {
                                item.setIs_Friends(0);
                            }
                            // indexOf finds the row by equals, and only that position is rebound.
                            mAdapterTop10.notifyItemChanged(mAdapterTop10.getData().indexOf(item));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {
                    hintImageView();
                }
            }, mActivity);
        }
    }

    //添加或取消关注
    private void addOrDeleteAttention(GetMemberListBean.Data item) {
        if (UserInfoUtils.isNoLogin(mActivity)) {
            startActivity(new Intent(mActivity, NewLoginActivity.class));
        } else {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            if (item.getIsAttention() == 0) {//是否关注
                params.put("Name", SPUtils.getPrefString(mActivity.getApplicationContext(), "username", "") + "");
                params.put("OP", "AddAttention");
            } else if (item.getIsAttention() == 1) {
                //取消关注
                params.put("OP", "DelAttention");
            }
            params.put("Member_ID_Friend", item.getID() + "");//要关注人的ID号
            params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "") + "");//登录人的ID号
            netModel.postNetValue(Constants.CONCERN, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    hintImageView();
                    try {
                        JSONObject jb = new JSONObject(response);
                        String errorinfo = jb.getString("errorCode");
                        if (errorinfo.equals("200")) {
                            if ("AddAttention".equals(params.get("OP"))) {//是否关注
                                // Same as for the Top 10 list, applied to the member list row.
                                item.setIsAttention(1);
                            } else {
                                item.setIsAttention(0);
                            }
                            mAdapterSaifu.notifyItemChanged(mAdapterSaifu.getData().indexOf(item));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {
                    hintImageView();
                }
            }, mActivity);
        }
    }
    /**
     * Reports Integer.MAX_VALUE pages and maps each position to data.get(position % data.size()),
     * so a few ImageViews serve every page. For example, 3 views and position 4 give view 1.
     * destroyItem leaves views attached, so a view is moved out of its old parent when it is
     * reused.
     */
    class PaAdapter1Retail extends PagerAdapter {
        Context context;
        private List<ImageView> data;
        List<GetnumberNoInfo_sfBean.Advert_Position> advertData;
        public PaAdapter1Retail(List<ImageView> data, Context ctxt,
                                List<GetnumberNoInfo_sfBean.Advert_Position> adData) {
            this.data = data;
            this.context = ctxt;
            this.advertData = adData;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = data.get(position % data.size());
            // addView throws if the child already has a parent, so the reused view is detached
            // first.
            ViewParent vp = iv.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The link opened is the ad's image URL, chosen by position modulo the ad
                    // count; an empty URL shows a toast instead of opening the web screen.
                    String url = advertData.get(position % advertData.size())
                            .getImgurl().toString();
                    if (url.equals("")) {
                        Toast.makeText(mActivity,
                                "链接地址有误", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mActivity, ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", "")
                                .putExtra("AD_ARTICLE_ID", "")
                                .putExtra("GOODS_SHOP_URL", url));
                    }
                }
            });
            container.addView(data.get(position % data.size()));
            return data.get(position % data.size());
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so identity is the match.
            return arg0 == arg1;
        }
    }
    /**
     * Shows each category's name and icon; a category of type 1 opens the enterprise screen with
     * id, and any other type opens the classification creator screen with ChannelOne.
     */
    class FenLeiAdapter extends BaseQuickAdapter<GetnumberNoInfo_sfBean.ChanneType, BaseViewHolder> {
        public FenLeiAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, final GetnumberNoInfo_sfBean.ChanneType item) {
            helper.setText(R.id.tv_name, item.getChannel_Name());
            GlideUtils.loadPic(mActivity, item.getChannel_icon(), helper.getView(R.id.iv_top),true);
            helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType()==1){
                        startActivity(new Intent(mActivity, SafEnterpriseActivity.class).putExtra("id", item.getID() + "").putExtra("name", item.getChannel_Name()));
                    }else{
                        startActivity(new Intent(mActivity, SafClassificationCreatorActivity.class).putExtra("ChannelOne", item.getID() + "").putExtra("name", item.getChannel_Name()));
                    }
                }
            });
        }
    }
    /**
     * Shows the country picture; a tap opens the list screen with the country id and name, where a
     * null name becomes the text "null" through the + "".
     */
    class ShangQiaoAdapter extends BaseQuickAdapter<GetnumberNoInfo_sfBean.Country, BaseViewHolder> {
        public ShangQiaoAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, final GetnumberNoInfo_sfBean.Country item) {
            ImageView imageView = helper.getView(R.id.iv_bg);
            GlideUtils.loadPic(mActivity,item.getPicUrl(), imageView);
            helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, SafShangQiaoListActivity.class).putExtra("mCountryId", item.getID() + "").putExtra("mCountryName", item.getCcname() + ""));
                }
            });
        }
    }
    /**
     * Rows show the avatar, nickname and channel name. The follow button is unchecked with the
     * follow label when Is_Friends is 0, and checked with the followed label for any other value.
     */
    class Top10Adapter extends BaseQuickAdapter<GetnumberNoInfo_sfBean.Member, BaseViewHolder> {
        public Top10Adapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, final GetnumberNoInfo_sfBean.Member item) {
            CircleImageView imageView = helper.getView(R.id.img_head);
            GlideUtils.loadPic(mActivity,item.getHeadimgurl(), imageView);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.tv_description, item.getChannel_Name());

            RadioButton shopC = helper.getView(R.id.rb_guan_zhu);
            if (item.getIs_Friends() == 0) {//是否关注
                shopC.setChecked(false);
                shopC.setText("+关注");
            } else {
                shopC.setChecked(true);
                shopC.setText("已关注");
            }

            // ID + "" is never empty, so the button hides only when the stored USER_ID matches;
            // for example, "15" against ID 15.
            if (SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "").equals(item.getID() + "")) {
                shopC.setVisibility(View.GONE);
            } else {
                shopC.setVisibility(View.VISIBLE);
            }

            helper.getView(R.id.rb_guan_zhu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrDeleteAttention(item);
                }
            });

            helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mActivity, PersonalDetailsActivity.class).putExtra("memberid", item.getID() + ""));
                }
            });
        }
    }
    /**
     * Binds a member row with avatar, name, description, class label, distance, shop button and
     * follow button; the shop button and the row itself open detail screens with the member id.
     */
    class SaiFuAdapter extends BaseQuickAdapter<GetMemberListBean.Data, BaseViewHolder> {
        public SaiFuAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, final GetMemberListBean.Data item) {
            CircleImageView imageView = helper.getView(R.id.img_head);
            GlideUtils.loadHead(mActivity,item.getHeadimgurl(), imageView);
            helper.setText(R.id.tv_name, "" + item.getRealName());
            if (item.getJob_business() != null && !item.getJob_business().equals("")) {
                helper.setText(R.id.tv_description, item.getJob_business() + "");
            } else {
                helper.setText(R.id.tv_description, "这个人很懒，什么都没有写…");
            }

            if (item.getAccount_ID_admin()>0){
                helper.setVisible(R.id.rb_shop, true);
            }else{
                helper.setVisible(R.id.rb_shop, false);
            }

            // This block overrides the one above it, so the shop button ends visible when type 2
            // and status 2 are both set, or when Account_ID_admin > 0. For example, admin 0 with
            // type 2 and status 2 is visible, admin 5 with type 1 is visible, and admin 0 with
            // type 1 is hidden.
            if (item.getInt_type_news() == 2 && item.getInt_auth_status() == 2) {
                helper.setVisible(R.id.rb_shop, true);
            } else {
                helper.setVisible(R.id.rb_shop, false);
                if (item.getAccount_ID_admin()>0){
                    helper.setVisible(R.id.rb_shop, true);
                }else{
                    helper.setVisible(R.id.rb_shop, false);
                }
            }

            if (item.getClass_Name()!=null&&!item.getClass_Name().equals("")){
                helper.setVisible(R.id.tv_class_name,true);
                helper.setText(R.id.tv_class_name,item.getClass_Name());
            }else{
                helper.setVisible(R.id.tv_class_name,false);
            }
            helper.getView(R.id.rb_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", item.getID() + ""));
                }
            });
            RadioButton shopC = helper.getView(R.id.rb_guan_zhu);
            helper.setVisible(R.id.tv_distance, true);
            // The distance is shown exactly as the server sent it, as text.
            helper.setText(R.id.tv_distance, item.getDistance() + "");
            // IsAttention 0 sets the button checked with the follow label; any other value
            // unchecks it with the followed label.
            if (item.getIsAttention() == 0) {//是否关注
                shopC.setChecked(true);
                shopC.setText("+关注");
            } else {
                shopC.setChecked(false);
                shopC.setText("已关注");
            }
            // The same self-check as in the top-member rows hides the follow button on the
            // logged-in user's own row.
            if (SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "").equals(item.getID() + "")) {
                shopC.setVisibility(View.GONE);
            } else {
                shopC.setVisibility(View.VISIBLE);
            }

            shopC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrDeleteAttention(item);
                }
            });
            helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mActivity, PersonalDetailsActivity.class).putExtra("memberid", item.getID() + ""));
                }
            });
        }
    }
    //添加间隔
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0,0,0,2);
        }
    }
    private final int MIN_DELAY_TIME = 1000;
    private long lastClickTime = 0;
}
