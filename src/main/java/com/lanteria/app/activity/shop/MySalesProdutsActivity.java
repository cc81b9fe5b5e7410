/*
 * Shows a two-column grid of products loaded page by page from the server (OP GetProducts_Member),
 * filtered through a row of tabs. The radio group picks what the tabs hold: product classes, whose
 * tag becomes mMemuOne, or applied accounts, whose tag becomes account_id_admin. Each mode clears
 * the other filter, so one request carries at most one of them. initData reads the shared
 * CurrentIndex and filter fields: a first-page load replaces the list, and a later page appends to
 * it. Scrolling to the bottom requests the next page until the page count from the last response
 * is passed. Cart totals arrive as EventBus events between register in onCreate and unregister in
 * onDestroy.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.newretail.CreatorShopBeanAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.CreatorShopChannelBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.lanteria.app.widget.GridDividerItemDecoration;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh and load-more listener: onRefresh reloads page one, and
 * onLoadMoreRequested advances CurrentIndex before loading.
 */
public class MySalesProdutsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    /**
     * Sent as PageSize on every product request, so each page holds at most 20 items.
     */
    private static final int PAGE_SIZE = 20;
    private boolean isErr = true;
    private static final int TOTAL_COUNTER = 100;

    private boolean mLoadMoreEndGone = false;
    private int mCurrentCounter = 0;
    private String id = "";
    private String contentTitle = "";

    private String imgUrl = "";
    private String shareName = "";
    private ArrayList<String> mListChecked;

    private TabLayout tab_tui_jian;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CreatorShopBeanAdapter mChuangKeTJAdapter;
    private AutoRelativeLayout rl_addCart;
    private View tv_nomodata;
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * One-based page number of the most recent product request. A refresh or tab change resets it
     * to 1, a load-more raises it first, and a failed later page lowers it again.
     */
    private int CurrentIndex = 1;

    private ImageView ivBackMyFans;
    private RadioGroup mRgCondition;
    private RadioButton mRbYiShouquan;
    private RadioButton mRbShenqingZhong;
    /**
     * The value "0" means no account filter, and initData then leaves out the ID parameter. In
     * account mode it takes the selected tab's tag.
     */
    private String account_id_admin = "0";
    private String type = "1";
    /**
     * Last parsed product response. The scroll listener and onLoadMoreRequested read the page
     * count from its first item to decide whether another page exists.
     */
    private HisShopGoodsBean bean;
    /**
     * List backing the adapter. It is cleared on a first-page load and appended to on later pages,
     * so the adapter keeps one list instance.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private TextView tv_addcart;
    /**
     * The value "0" means no class filter; any other value is sent as Menu_one.
     */
    private String mMemuOne = "0";
    private Get_Member_InfoBean mPersonalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // Lets content draw under the transparent status bar, with dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_sales_products_list);
        // Needed for onEventMainThread to receive cart updates; onDestroy undoes it.
        EventBus.getDefault().register(this);
        TextView mTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tab_tui_jian = (TabLayout) findViewById(R.id.tab_tui_jian);
        rl_addCart = (AutoRelativeLayout) findViewById(R.id.rl_addCart);
        tv_addcart = (TextView) findViewById(R.id.tv_addcart);
        tab_tui_jian.removeAllTabs();
        mTitle.setText("我的进货商城");
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(view -> finish());
        recyclerView = findViewById(R.id.rv_my_fans_list);
        mRgCondition = findViewById(R.id.rg_condition);
        mRbShenqingZhong = findViewById(R.id.rb_shenqing_zhong);
        // Starts in class mode, which matches the get_Member_Shop_Class call made later in
        // onCreate.
        mRbShenqingZhong.setChecked(true);
        mRbYiShouquan = findViewById(R.id.rb_yi_shouquan);
        // Changing mode rebuilds the tab row from the matching server list and shows the loading
        // state first. Class tabs filter by Menu_one and account tabs filter by ID.
        mRgCondition.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_shenqing_zhong:
                    mRbShenqingZhong.setChecked(true);
                    mBaseLoadService.showCallback(LoadingCallback.class);
                    get_Member_Shop_Class();
                    break;
                case R.id.rb_yi_shouquan:
                    mRbYiShouquan.setChecked(true);
                    mBaseLoadService.showCallback(LoadingCallback.class);
                    get_ApplyAccounts();
                    break;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has stopped at the end, so one swipe to the bottom asks
                // for one page and not one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(recyclerView)) {
                    // The page number rises before the check. Example: CurrentIndex 2 and
                    // pageCount "3" give 3, and 3 >= 3 loads page 3; the next swipe gives 4, which
                    // is above 3, so a toast appears and no request is sent.
                    CurrentIndex = CurrentIndex + 1;
                    // If the last response held no items, there is no page count to read, so no
                    // page is requested.
                    if (bean.getData() == null || bean.getData().size() == 0) {

                    } else {
                        // The page count arrives as a string on the first item and is parsed here;
                        // a non-numeric value throws NumberFormatException.
                        if (Integer.parseInt(bean.getData().get(0).getPageCount()) >= CurrentIndex) {
                            initData(false);
                        } else {
                            ToastUtils.showToast(MySalesProdutsActivity.this, "暂无更多数据");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        LoadSercive(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Two-column grid; initData sets it again when it creates the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, 2));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        // Reads the extras. The class-mode and account-mode success paths both set
        // account_id_admin back to "0" after filling the tabs.
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        type = getIntent().getStringExtra("type");
        mListChecked = new ArrayList<>();
        // Fills the tabs with classes. Unlike get_ApplyAccounts, its success path does not call
        // initData itself; products are requested when a tab is selected.
        get_Member_Shop_Class();
        // Takes the cart count from local storage once at startup; later counts arrive through
        // onEventMainThread.
        int count = new ShopMallProCartTmall(MySalesProdutsActivity.this).getBuyCartCount();

        tv_addcart.setText("  加入购物车(" + count + ")");
        rl_addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored USER_ID counts as logged out, so the button opens the login
                // screen instead of the cart.
                if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    Intent mIntent = new Intent(getApplicationContext(), ShopCarctivity.class);
                    startActivity(mIntent);
                } else {
                    Intent mintent = new Intent(getApplicationContext(), NewLoginActivity.class);
                    startActivity(mintent);
                }
            }
        });
    }

    @Override
    public void getMethod() {
        super.getMethod();
        mBaseLoadService.showCallback(LoadingCallback.class);
        initData(true);
    }

    /**
     * 判断当前recycle滑到底部的方法
     */
    public static boolean isSlideToBottom(RecyclerView recycle) {
        // Extent plus offset reaching the range means the bottom of the viewport is at the end of
        // the content. Example: extent 800, offset 1200, range 2000 gives 2000 >= 2000, which is
        // true.
        if (recycle == null) return false;
        if (recycle.computeVerticalScrollExtent() + recycle.computeVerticalScrollOffset() >= recycle.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // 初始化
        initData(true);
        // Sets the same listener again; this does not change any state.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops pull-to-refresh while a later page loads.
        swipeRefreshLayout.setEnabled(false);
        CurrentIndex = CurrentIndex + 1;
        // Same page-count check as the scroll listener but with no empty-data guard, so bean must
        // hold at least one item here.
        if (Integer.parseInt(bean.getData().get(0).getPageCount()) >= CurrentIndex) {
            initData(false);
        }
    }

    /**
     * TAB 已授权商家
     */
    private void get_ApplyAccounts() {
        // Asks for up to 100 accounts in a single page, with int_state set to 1.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("OP", "Get_ApplyAccounts");
        mMap.put("Member_ID", SPUtils.getPrefString(MySalesProdutsActivity.this, "USER_ID", ""));
        mMap.put("CurrentIndex", "1");
        mMap.put("PageSize", "100");
        mMap.put("int_state", "1");

        new NetModelImpl().postNetValue(Constants.WxHandle, mMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    AppliedShopBean shopBean = new Gson().fromJson(response, AppliedShopBean.class);
                    if (shopBean.getErrorCode().equals("200")) {
                        List<AppliedShopBean.Data> data = shopBean.getData();
                        tab_tui_jian.removeAllTabs();
                        // The "全部" tab, tagged "0", is added only before the first real entry, so
                        // an empty list leaves no tabs at all.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 0) {
                                tab_tui_jian.addTab(tab_tui_jian.newTab().setText("全部").setTag("0"));
                            }
                            tab_tui_jian.addTab(tab_tui_jian.newTab().setText("" + data.get(i).getSite_title()).setTag("" + data.get(i).getAccount_ID()));
                        }
                        // Clears both filters and loads the unfiltered first page right after the
                        // tabs are rebuilt.
                        account_id_admin = "0";
                        mMemuOne = "0";
                        initData(true);
                        // Replaces the listener set by the other mode, so only this mode's filter
                        // logic runs on selection.
                        tab_tui_jian.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                // The tag holds the account ID, and "0" on 全部 clears the filter.
                                // Resetting mMemuOne keeps the two filters from combining.
                                account_id_admin = tab.getTag().toString();
                                mMemuOne = "0";
                                CurrentIndex = 1;
                                initData(true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                    } else {
                        // Any error code other than 200 falls back to a single unfiltered tab.
                        showAllOnly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or tab-building exception shows the error page through PostUtil,
                    // after a delay.
                    PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                }
            }

            @Override
            public void onError(String result) {
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
        }, MySalesProdutsActivity.this);
    }

    /** Leaves a single "全部" tab with both filters cleared, and loads all products. */
    private void showAllOnly() {
        tab_tui_jian.removeAllTabs();
        tab_tui_jian.addTab(tab_tui_jian.newTab().setText("全部").setTag("0"));
        mMemuOne = "0";
        account_id_admin = "0";
        initData(true);
    }

    private void get_Member_Shop_Class() {
        NetModelImpl mNetModel = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "Get_Member_Shop_Class");
        // Account and group IDs come from app constants; the platform is reported as android.
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        mNetModel.postNetValue(Constants.WxHandle, map,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.e("Get_Member_Shop_Class", "" + response);
                            CreatorShopChannelBean shopChannelBean = new Gson().fromJson(response, CreatorShopChannelBean.class);
                            if (shopChannelBean.getErrorCode().equals("200")) {
                                List<CreatorShopChannelBean.Data> data = shopChannelBean.getData();
                                tab_tui_jian.removeAllTabs();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i == 0) {
                                        tab_tui_jian.addTab(tab_tui_jian.newTab().setText("全部").setTag("0"));
                                    }
                                    tab_tui_jian.addTab(tab_tui_jian.newTab().setText("" + data.get(i).getClassName()).setTag("" + data.get(i).getID()));
                                }
                                mMemuOne = "0";
                                account_id_admin = "0";
                                tab_tui_jian.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        if (mChuangKeTJAdapter != null) {
                                            mChuangKeTJAdapter.notifyDataSetChanged();
                                        }
                                        // The tag holds the class ID; the account filter is
                                        // cleared so the two filters never combine.
                                        mMemuOne = tab.getTag().toString();
                                        account_id_admin = "0";
                                        CurrentIndex = 1;
                                        initData(true);
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else {
                                showAllOnly();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                    }

                }, MySalesProdutsActivity.this);
    }

    /**
     * Delivered on the main thread, so it can update the cart label directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType event) {
        String shopNum = event.getShopNum();
        // The count comes as a string and is parsed; a non-numeric value throws
        // NumberFormatException.
        int num = Integer.parseInt(shopNum);
        Log.e("mIvRedHuanxin", shopNum);
        setCartCount(num);
    }

    private void setCartCount(int count) {
        // A count of zero or less leaves the label unchanged; values above 99 are capped, so 150
        // shows 加入购物车(99).
        if (count > 0) {
            if (count > 99) {
                count = 99;
            }
            tv_addcart.setText("加入购物车(" + count + ")");
        }
    }

    /**
     * 初始化数据
     */
    private void initData(final boolean pullToRefresh) {
        // A refresh always restarts at page one.
        if (pullToRefresh) {
            CurrentIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts_Member");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Filters at "0" are left out, so the server returns products without that filter.
        if (!account_id_admin.equals("0")) {
            map.put("ID", account_id_admin);
        }
        if (!mMemuOne.equals("0")) {
            map.put("Menu_one", "" + mMemuOne);
        }
        // type is always sent as "2", whatever the type extra holds.
        map.put("type", "2");
        map.put("PageSize", "" + PAGE_SIZE);
        map.put("CurrentIndex", CurrentIndex + "");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                // Clears the loading overlay on any server reply, before the error code is
                // checked.
                if (mBaseLoadService != null)
                    mBaseLoadService.showSuccess();

                bean = new Gson().fromJson(response, HisShopGoodsBean.class);
                swipeRefreshLayout.setRefreshing(false);
                if (bean.getErrorCode().equals("200")) {
                    tv_nomodata.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    if (pullToRefresh) {
                        data.clear();
                    }
                    // Pages add up. With 20 items per page, the list holds 40 items after page 2.
                    data.addAll(bean.getData());
                    // Created only once. It gets the data list and the account_id_admin value of
                    // that moment; later filter changes reach it only through the shared list.
                    if (mChuangKeTJAdapter == null) {
                        mChuangKeTJAdapter = new CreatorShopBeanAdapter(data, MySalesProdutsActivity.this, "0", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""), account_id_admin, true);
                        recyclerView.setLayoutManager(new GridLayoutManager(MySalesProdutsActivity.this, 2));
                    }
                    // A first page sets the adapter again, which restores it after an empty result
                    // set it to null; later pages only notify.
                    if (pullToRefresh) {
                        recyclerView.setAdapter(mChuangKeTJAdapter);
                    } else {
                        mChuangKeTJAdapter.notifyDataSetChanged();

                    }

                } else {
                    // A non-200 reply on a first page clears the grid and shows the empty state.
                    // On a later page nothing changes, and CurrentIndex keeps its raised value.
                    if (pullToRefresh) {
                        recyclerView.setAdapter(null);
                        swipeRefreshLayout.setVisibility(View.GONE);

                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }

                }
            }

            @Override
            public void onError(String result) {
                // A failed first page hides the list and shows the error state; a failed later
                // page keeps the items already shown and steps the page back.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(MySalesProdutsActivity.this, "网络连接失败");
                if (CurrentIndex == 1) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                } else {
                    CurrentIndex--;
                }
            }
        }, MySalesProdutsActivity.this);
    }

    /**
     * Requests a location fix. The null check creates the client only once, so later calls do
     * nothing. Each fix stores latitude and longitude as strings and reloads page one; initData's
     * request does not include the coordinates.
     */
    private void getLocation() {
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(MySalesProdutsActivity.this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                    initData(true);

                }
            });
            //设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            // Asks the location client for its high-accuracy mode, applied together with the
            // one-shot setting above.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }
}
