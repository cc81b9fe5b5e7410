/*
 * Shows a store's products as a paged single-column list, with the member's shop classes as tabs.
 * onCreate first starts SafMySalesActivity with the account_id_admin extra and calls finish(),
 * then still builds the views and listeners and loads the class list. get_Member_Shop_Class fills
 * the TabLayout. Adding the first tab selects it, and each tab selection sets mMemuOne and calls
 * initData(true), which posts GetProducts_Member for page 1. CurrentIndex, mNoMoreData and
 * mRequestSeq hold the paging state, and the scroll listener, the refresh callbacks and the
 * response handler all read and change them. The shared data list backs both the adapter and the
 * select-all toggle with its counter.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.marker.MkManageClassActivity;
import com.lanteria.app.activity.marker.SafMySalesActivity;
import com.lanteria.app.adapter.newretail.CreatorShopBean1LieAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CreatorShopChannelBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own refresh, load-more and click listener, so each of these paths ends in initData
 * or in the selection handling below.
 */
public class MySalesProduts1LieActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private TextView mTvAdd;
    private TextView mTvSure;
    private EditText mQuery;
    private ImageButton mSearchClear;
    private ImageView mIvListEmpty;
    private TabLayout mTabTuiJian;
    private SwipeRefreshLayout mSrMyFans;
    private RecyclerView mRvMyFansList;
    private TextView mTvNomodata;
    private AutoLinearLayout mLinearBottom;
    private ImageView mImgSelectAll;
    private TextView mTvSelectAll;
    private TextView mTvHasChosen;
    private TextView mTvChooseType;

    private CreatorShopBean1LieAdapter mChuangKeTJAdapter;

    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    private boolean isErr = true;
    private static final int TOTAL_COUNTER = 100;
    /**
     * Sent as PageSize and also used to find the last page: a response with fewer items than this
     * ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private boolean mLoadMoreEndGone = false;
    private int mCurrentCounter = 0;

    private String id = "";
    private String contentTitle = "";
    private String imgUrl = "";
    private String shareName = "";
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * One-based page number sent as CurrentIndex. Every refresh resets it to 1, and it is raised
     * by one before each load-more request.
     */
    private int CurrentIndex = 1;
    /**
     * Set from each successful response and set to true on any non-200 reply. While it is true,
     * the scroll listener stops asking for pages.
     */
    private boolean mNoMoreData = false;
    /**
     * Generation counter for refreshes. Only a refresh increments it, and a response is dropped if
     * the counter has moved since its request was sent. A late reply from an earlier tab or
     * refresh therefore cannot write into the current list.
     */
    private int mRequestSeq = 0;
    private String account_id_admin = "";
    private String type = "1";
    /**
     * The same list object is handed to the adapter, so the response handler and the select-all
     * code change it in place and then notify the adapter.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private Get_Member_InfoBean mPersonalBean;
    /**
     * Tag of the selected tab, sent as Menu_one; "0" is the unclassified tab.
     */
    private String mMemuOne = "0";
    private ArrayList<String> mListChecked;

    /**
     * Request code for the class-management screen opened from tv_choose_type.
     */
    private final int CHOOSE_TYPE = 7365;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // A null extra is concatenated with "", so the string "null" is passed on rather than
        // null.
        startActivity(new Intent(this, SafMySalesActivity.class).putExtra("account_id_admin", getIntent().getStringExtra("account_id_admin") + ""));
        finish();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_sales_products_list_1_lie);
        initViews();

        // Clears any tabs so that the class request alone decides the tabs, and so that the first
        // tab it adds triggers onTabSelected.
        mTabTuiJian.removeAllTabs();
        mTabTuiJian.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                CurrentIndex = 1;
                // The tag is the class ID as a string, set in get_Member_Shop_Class, and it
                // becomes the Menu_one filter for the reload that follows.
                mMemuOne = tab.getTag().toString();
                initData(true);

                mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                mTvHasChosen.setText("0");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTvMyListTitle.setText("店铺商品");

        mIvBackMyfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRvMyFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {//RecyclerView滚动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState: 0:停止滑动; 1:正在被拖拽; 2:自由滑行
                //判断是是否滑动到底部
                boolean ifEnd = isSlideToBottom(recyclerView);
                // This runs once scrolling stops at the bottom, while more pages remain. Each call
                // advances the page and requests it.
                if (ifEnd && newState == RecyclerView.SCROLL_STATE_IDLE && !mNoMoreData) {
                    // The page is raised before the call, so that initData captures the new number
                    // in both the request and its requestIndex.
                    CurrentIndex++;
                    initData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mSrMyFans.setColorSchemeColors(Color.rgb(47, 223, 189));
        //刷新
        mSrMyFans.setOnRefreshListener(this);

        mRvMyFansList.setLayoutManager(new LinearLayoutManager(this));

        // These extras are read before get_Member_Shop_Class runs. account_id_admin is therefore
        // set before any product request, which starts only after a tab has been added.
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        type = getIntent().getStringExtra("type");
        mListChecked = new ArrayList<>();

        get_Member_Shop_Class();
        initListeners();
    }

    private void initListeners() {
        mImgSelectAll.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvChooseType.setOnClickListener(this);
    }

    private void initViews() {
        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mQuery = (EditText) findViewById(R.id.query);
        mSearchClear = (ImageButton) findViewById(R.id.search_clear);
        mIvListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        mTabTuiJian = (TabLayout) findViewById(R.id.tab_tui_jian);
        mSrMyFans = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRvMyFansList = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        mTvNomodata = (TextView) findViewById(R.id.tv_nomodata);
        mLinearBottom = (AutoLinearLayout) findViewById(R.id.linear_bottom);
        mImgSelectAll = (ImageView) findViewById(R.id.img_select_all);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mTvHasChosen = (TextView) findViewById(R.id.tv_has_chosen);
        mTvChooseType = (TextView) findViewById(R.id.tv_choose_type);
    }

    /**
     * True once the visible extent plus the scrolled offset reaches the full content height. With
     * range 2000, extent 800 and offset 1200, 2000 >= 2000 gives true. A list shorter than the
     * view also gives true at offset 0.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads page 1 of the current tab and drops any load-more reply still in
        // flight by raising mRequestSeq.
        initData(true);
        mSrMyFans.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns pull-to-refresh off while a further page is loading. Nothing in this class turns
        // it back on.
        mSrMyFans.setEnabled(false);
        CurrentIndex = CurrentIndex + 1;
        initData(false);
    }


    private void get_Member_Shop_Class() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Member_Shop_Class");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        model.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("GetProducts_Member", data + "");
                Gson gson = new Gson();
                CreatorShopChannelBean goodsBean = gson.fromJson(data, CreatorShopChannelBean.class);
                // A non-200 code still leaves the unclassified tab, so the product list always has
                // a tab to load from.
                if (goodsBean != null && goodsBean.getErrorCode().equals("200")) {
                    List<CreatorShopChannelBean.Data> chanelData = goodsBean.getData();

                    // The unclassified tab is always added first, so it is the one selected
                    // automatically. It is also added alone when the class list does not come back
                    // with code 200.
                    mTabTuiJian.addTab(mTabTuiJian.newTab().setText("未分类").setTag("0"));

                    for (int i = 0; i < chanelData.size(); i++) {
                        mTabTuiJian.addTab(mTabTuiJian.newTab().setText(chanelData.get(i).getClassName()).setTag(chanelData.get(i).getID() + ""));
                    }
                } else {
                    mTabTuiJian.addTab(mTabTuiJian.newTab().setText("未分类").setTag("0"));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(MySalesProduts1LieActivity.this, "网络连接失败");
                mTabTuiJian.addTab(mTabTuiJian.newTab().setText("未分类").setTag("0"));
            }
        }, this);
    }


    private void initData(final boolean isRelasd) {
        if (isRelasd) {//是否刷新
            CurrentIndex = 1;
            mNoMoreData = false;
            mTvHasChosen.setText("0");
            mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
        }
        // The page and the generation are captured now, because the callback runs later, when
        // CurrentIndex or mRequestSeq may already have changed.
        final int requestIndex = CurrentIndex;
        // Load-more reuses the current generation and does not raise it, so a load-more reply is
        // kept unless a refresh has started since.
        final int requestSeq = isRelasd ? ++mRequestSeq : mRequestSeq;

        PackageManager pm = getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The same stored USER_ID is sent as the member, the logged-in member and the parent
        // member.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts_Member");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        // ID is sent only for a non-empty admin account; otherwise the key is left out.
        if (account_id_admin != null && !account_id_admin.equals("")) {
            map.put("ID", account_id_admin);
        }
        map.put("APPType", "android");
        map.put("type", "0");
        map.put("PageSize", PAGE_SIZE + "");
        map.put("Menu_one", mMemuOne + "");
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("x", mLongitude + "");// 经度
        map.put("y", mLatitude + "");// 纬度

        OkHttpUtils
                .post()
                .params(map)
                .url(Constants.WxHandle)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSrMyFans.setRefreshing(false);
                        ToastUtils.showToast(MySalesProduts1LieActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("我销售的商品", response + "");
                        Gson gson = new Gson();
                        HisShopGoodsBean fensGoodsBean = gson.fromJson(response, HisShopGoodsBean.class);
                        // The stale check runs before the error check, so an outdated reply is
                        // ignored whether it succeeded or not.
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        if (fensGoodsBean != null && fensGoodsBean.getErrorCode().equals("200")) {
                            // The page number is the one the request was sent with. A page-1
                            // response therefore replaces the list, and any later page is appended.
                            if (requestIndex == 1) {
                                data.clear();
                            }
                            // The adapter is built once, on the first successful reply, and kept
                            // for later pages and tabs.
                            if (mChuangKeTJAdapter == null) {
                                mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data, MySalesProduts1LieActivity.this, "0", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""), account_id_admin, true, MySalesProduts1LieActivity.this);
                                mRvMyFansList.setLayoutManager(new LinearLayoutManager(MySalesProduts1LieActivity.this));
                            }
                            data.addAll(fensGoodsBean.getData());
                            // Example: 13 items on a page means the last page was reached. Exactly
                            // 20 leaves paging on, and the next page may come back empty, which
                            // then sets it.
                            mNoMoreData = fensGoodsBean.getData().size() < PAGE_SIZE;
                            // Page 1 attaches the adapter again so the list starts from the top;
                            // later pages only notify it of the appended items.
                            if (requestIndex == 1) {
                                mRvMyFansList.setAdapter(mChuangKeTJAdapter);
                            } else {
                                mChuangKeTJAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed page 1 empties the list and detaches the adapter. A failed
                            // later page keeps what is already shown.
                            mNoMoreData = true;
                            if (requestIndex == 1) {
                                data.clear();
                                mRvMyFansList.setAdapter(null);
                            }
                        }

                        // A stale reply returned early above and so leaves the spinner to the
                        // newer request.
                        mSrMyFans.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
            case R.id.img_select_all://全选
                // After this loop, isSelected is true only when every item is selected. Then every
                // item is cleared; otherwise every item is selected.
                boolean isSelected = false;
                // The i == 0 term starts the chain at the first item, so the result is the AND of
                // every item's flag. For flags true, true, false it gives false and all items
                // become selected. An empty list leaves it false and changes nothing.
                for (int i = 0; i < data.size(); i++) {
                    isSelected = (i == 0 || isSelected) && data.get(i).isSelect();
                }
                for (int i = 0; i < data.size(); i++) {
                    if (isSelected) {
                        data.get(i).setSelect(false);
                        mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                    } else {
                        data.get(i).setSelect(true);
                        mImgSelectAll.setImageResource(R.drawable.mall_cart_selected);
                    }
                }
                // After the toggle every item shares one state, so the first item is enough to
                // tell whether to show the full count or 0.
                if (data.size() > 0 && data.get(0).isSelect()) {
                    mTvHasChosen.setText("" + data.size());
                } else {
                    mTvHasChosen.setText("0");
                }
                if (mChuangKeTJAdapter != null) {
                    mChuangKeTJAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_choose_type://选择分组
                Intent intent = new Intent(MySalesProduts1LieActivity.this, MkManageClassActivity.class);
                startActivityForResult(intent, CHOOSE_TYPE);
                break;
        }
    }

    public void updateNum() {
        // Parses the counter text and adds one. This works because every text set in this class is
        // an integer string.
        int has = Integer.valueOf(mTvHasChosen.getText().toString()) + 1;
        mTvHasChosen.setText("" + has);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for CHOOSE_TYPE reach here but are not used beyond the base class handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
