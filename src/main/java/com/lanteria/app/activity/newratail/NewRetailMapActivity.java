/*
 * Shows a map screen that lists nearby accounts or members around the device's position, filtered
 * by a row of channel tabs. Start-up loads the channel list from one of two endpoints, chosen by
 * the launch mode, and prepends an "all" tab. It then takes a single AMap location fix, and the
 * fix's callback sends the first list request with the fix's coordinates. Each successful list
 * response redraws the map markers and fills the bottom list. Tab taps, map taps in member mode
 * and scrolling to the list's end send further requests, and all of these share CurrentIndex,
 * Channel_one and the stored coordinate strings. The inner adapters render the tabs, the account
 * rows and a per-row strip of up to three products.
 */
package com.lanteria.app.activity.newratail;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.adapter.ChuangKeTJAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AccountListDataBean;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ExpandView;
import com.lanteria.app.widget.RatingBar;
import com.lanteria.app.widget.WrapContentLinearLayoutManager;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRetailMapActivity extends BaseActivity {

    private TextView tv_city_name, tv_all_account;
    private MapView map;
    private RecyclerView rv;
    /**
     * Channel list for member mode (makerOrother == 1), with the "all" entry prepended at index 0.
     * RvChannelMKAdapter reads it directly for binding and counting.
     */
    private TestBean testBean;
    private ImageView iv_loading;
    private boolean istrue;
    /**
     * Page size sent with both list requests. The product strip request sends its own literal 30.
     */
    private final int PageSize = 30;
    /**
     * 1-based page number for the current channel. A tab click resets it to 1.
     */
    private int CurrentIndex = 1;
    private final int CurrentIndexProducts = 1;
    private final String KeyWord = "";
    private final String type = "0";
    /**
     * Rows shown by ChuangKeTJAdapter in member mode. Each response adds only its first member;
     * the "see more" tap replaces the contents with the whole latest response.
     */
    private final ArrayList<ConcernSearchBean.Data> mListMember = new ArrayList<>();
    private RecyclerView rv_tab;
    private String channelid;
    private ImageView ivBack;
    private ImageView iv_location;
    /**
     * Channel ID sent as Channel_one with both list requests. It is set from the selected tab once
     * the channel list loads and again on each tab tap, and stays "" if the channel list never
     * parses.
     */
    private String Channel_one = "";
    private AMap aMap;
    private double longitude;
    private double latitude;
    private ConcernSearchBean concernSearchBean;
    /**
     * Index of the selected tab. It is seeded from the "accountposition" preference and then
     * overwritten with the index whose ID equals channelid. It is then used to scroll the tab row
     * and pick Channel_one. If no ID matches, the seeded value is used as the index.
     */
    private int integer;
    /**
     * Chooses the location-dot type in showMeLocation. A map tap sets it false. A response with
     * results sets it back to true, but only after that response's own showMeLocation call, so
     * that call still uses the tapped-state type.
     */
    private boolean isLocation = true;
    /**
     * Launch mode from the intent extra "type". A value of 1 selects member mode: TestBean
     * channels, GetMemberList and ChuangKeTJAdapter. Any other value, 0 by default, selects
     * account mode: ChannelDataBean channels, GetAccountList and RvAdapter.
     */
    private int makerOrother = 0;
    /**
     * Passed to ApplyAuthDialog.showAuthDialog when a row is tapped without permission to apply.
     */
    private final int checkType = 2;
    private AccountListDataBean accountListDataBean;
    /**
     * Rows that RvAdapter binds in account mode. The list is created in initView, so initView must
     * run before any code that clears it. It holds one account per loaded page until "see more"
     * copies accountList into it.
     */
    private List<AccountListDataBean.DataBean> mListAccount;
    /**
     * Every account received since the last page-1 load or tab switch, accumulated page by page.
     * It is the source for "see more" and for shrinking the list back to one row on a map tap.
     */
    private final List<AccountListDataBean.DataBean> accountList = new ArrayList<>();
    /**
     * True from the moment a list request is built until its callback finishes, whether by
     * success, error or parse failure. The rv touch listener swallows touches while it is set.
     */
    private boolean mIsRefreshing = false;
    /**
     * Centre pin, placed by pixel position rather than by coordinate. It is re-added after every
     * aMap.clear(), because clear removes it too.
     */
    private Marker locationMarker; // 选择的点
    private RvAdapter rvAdapter;
    //定位需要的声明
    private AMapLocationClient mlocationClient;//定位发起端
    private AMapLocationClientOption mLocationOption;//定位参数
    /**
     * Bottom-panel state for map taps in member mode. False means the panel is shown, so the first
     * tap plays bottomHide and sets it true.
     */
    private boolean isshow;
    private AutoRelativeLayout rl_bottom;
    private Animation bottomHide;
    private Animation bottomShow;
    private ChuangKeTJAdapter chuangKeTJAdapter;
    /**
     * Channel list for account mode, with the "all" entry at index 0. RvChannelAdapter binds and
     * counts from it.
     */
    private ChannelDataBean channelDataBean;
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Scratch list for the product strip. It holds at most three items from the latest product
     * response and is copied before being handed to an adapter.
     */
    private final List<HisShopGoodsBean.DataBean> MListData = new ArrayList<>();
    /**
     * Coordinates sent as "y" and "x" with the list requests. They stay "0.0" until the first
     * location fix, and a map tap in member mode replaces them with the tapped point.
     */
    private String mLatitude = "0.0";
    private String mLongitude = "0.0";
    /**
     * Position of the last tapped tab. The next tap compares against it to decide which neighbour
     * to scroll into view.
     */
    private int oldPosition = 0;
    private ApplyAuthDialog applyAuthDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_retail_map);
        // Parsed before the channel list arrives, and parseInt throws on a non-numeric stored
        // value. onDestroy writes "0" back, so the next launch starts from 0.
        integer = Integer.parseInt(SPUtils.getPrefString(this, "accountposition", "0"));
        makerOrother = getIntent().getIntExtra("type", 0);
        // channelid is compared with equals against every channel ID. "0", taken when the launching
        // intent carries none (the retail home's entries), selects the prepended "all" tab.
        channelid = getIntent().getStringExtra("channelid");
        if (channelid == null) {
            channelid = "0";
        }
        // initView must come first, because it assigns the views and creates mListAccount, which
        // every later step uses.
        initView();
        applyAuthDialog = new ApplyAuthDialog(this);
        // Must run before showMeLocation, which takes aMap from this MapView.
        map.onCreate(savedInstanceState);//必须要写
        // Assigns aMap on its first call. It has to precede initListener, which registers a click
        // listener on aMap.
        showMeLocation();
        // Starts the asynchronous chain channel list, then location fix, then list request. No
        // list data is on screen until the chain ends.
        initData();
        initListener();

    }

    /**
     * Member mode calls getLocation after parsing even if parsing failed. Account mode calls it
     * only once the tabs are built.
     */
    private void initData() {
        if (makerOrother == 1) {
            initTabRV();
        } else {
            getChannlData();
        }
    }

    private void initTabRV() {
        showImageView();
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("user_Group_ID", Constants.GROUPID);
        postParams.put("Account_ID", Constants.ACCOUNT_ID);
        postParams.put("op", "GetChannelListJson");
        // Only the country "CN" maps to lang "zh"; every other country code, for example "TW" or
        // "US", sends "en".
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            country = "zh";
        } else {
            country = "en";
        }
        postParams.put("lang", "" + country);
        postParams.put("ClearCache", "1");
        postParams.put("APPType", "android");
        postParams.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, postParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();

                // The raw response is cached under "talent" before parsing, so it is stored even
                // when it fails to parse.
                SPUtils.setPrefString(NewRetailMapActivity.this, "talent", response);
                progressJson2(response);
                // Runs whether or not progressJson2 succeeded; after a failed parse, Channel_one
                // is still "" for the request.
                getLocation();
            }

            @Override
            public void onError(String msg) {
                hintImageView();
            }
        }, this);
    }

    private void progressJson2(String response) {
        Log.e("TAG", "response" + response);
        try {
            testBean = new Gson().fromJson(response, TestBean.class);
            // The whole block needs a non-empty data list. With an empty list, no "all" tab is
            // added and rv_tab gets no adapter.
            if (testBean != null && testBean.getData().size() > 0 && testBean != null) {
                //在集合的前面添加一个全部模块
                TestBean.DataBean dataBean = new TestBean.DataBean();
                dataBean.setCheck(false);
                dataBean.setID("0");
                dataBean.setChannel_Name("全部");
                // The synthetic entry with ID "0" at index 0 shifts every server channel up by
                // one. Indices into this list, such as integer and the tab positions, count it.
                testBean.getData().add(0, dataBean);

                // Checks the entries whose ID equals channelid and leaves integer at the last such
                // index. Example: channelid "0" checks the prepended entry and integer becomes 0.
                for (int j = 0; j < testBean.getData().size(); j++) {
                    if (channelid.equals(testBean.getData().get(j).getID())) {
                        testBean.getData().get(j).setCheck(true);
                        integer = j;
                    } else {
                        testBean.getData().get(j).setCheck(false);
                    }
                }
                RvChannelMKAdapter rvChannelAdapter = new RvChannelMKAdapter();
                rv_tab.setAdapter(rvChannelAdapter);
                rv_tab.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                //滚动到选中的频道
                rv_tab.scrollToPosition(integer);
                // Concatenating with "" turns a null ID into the string "null" rather than null.
                Channel_one = testBean.getData().get(integer).getID() + "";
                rvChannelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChannlData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("OP", "GetChannelList");
        params.put("parentid", "0");

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    // Unlike progressJson2, there is no size check here, so an empty server list
                    // still yields a single "all" tab.
                    if (channelDataBean != null) {
                        //在集合的前面添加一个全部模块
                        ChannelDataBean.DataBean dataBean = new ChannelDataBean.DataBean();
                        dataBean.setCheck(false);
                        dataBean.setID("0");
                        dataBean.setChannel_Name("全部");
                        channelDataBean.getData().add(0, dataBean);

                        for (int j = 0; j < channelDataBean.getData().size(); j++) {
                            if (channelid.equals(channelDataBean.getData().get(j).getID())) {
                                integer = j;
                                channelDataBean.getData().get(j).setCheck(true);
                            } else {
                                channelDataBean.getData().get(j).setCheck(false);
                            }
                        }
                        RvChannelAdapter rvChannelAdapter = new RvChannelAdapter();
                        rv_tab.setAdapter(rvChannelAdapter);
                        rv_tab.setLayoutManager(new WrapContentLinearLayoutManager(NewRetailMapActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        //滚动到选中的频道
                        rv_tab.scrollToPosition(integer);
                        Channel_one = channelDataBean.getData().get(integer).getID() + "";
                        // The list is requested only when the response parsed. On error or a parse
                        // failure, the spinner hides and nothing more happens.
                        getLocation();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                hintImageView();
            }
        }, NewRetailMapActivity.this);

    }

    private void getLocation() {
        // The spinner starts before either branch, and the list callbacks hide it again.
        showImageView();
        // The first call creates the client and requests a single fix, and the listener then sends
        // the list request. Later calls skip locating and request the list right away with the
        // coordinates already stored.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(NewRetailMapActivity.this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(amapLocation -> {
                // Shows the fix's AOI name, stores its coordinates as strings, and then sends the
                // first list request with them.
                tv_city_name.setText(amapLocation.getAoiName());
                //获取当前定位的坐标
                mLatitude = "" + amapLocation.getLatitude();
                mLongitude = "" + amapLocation.getLongitude();
                if (makerOrother == 1) {
                    getMemberListData();
                } else {
                    getListData(1);
                }

            });
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
            istrue = false;
        } else {
            if (makerOrother == 1) {
                getMemberListData();
            } else {
                getListData(0);
            }
        }

    }

    /**
     * 根据当前地理坐标获取创客
     */
    private void getMemberListData() {
        // The adapter is created and attached only once; later calls reuse it and change only its
        // data.
        if (chuangKeTJAdapter == null) {
            chuangKeTJAdapter = new ChuangKeTJAdapter(NewRetailMapActivity.this);
            try {
                rv.setLayoutManager(new WrapContentLinearLayoutManager(NewRetailMapActivity.this));
                rv.setAdapter(chuangKeTJAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        istrue = true;

        // Set before the request so the list ignores touches until a callback clears it again.
        mIsRefreshing = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one", Channel_one);
        params.put("Channel_two", "");
        params.put("PageSize", PageSize + "");
        // Not reset here. Tab taps reset it to 1 and the scroll listener raises it; a map tap
        // keeps the current value.
        params.put("CurrentIndex", CurrentIndex + "");
        params.put("KeyWord", KeyWord + "");
        params.put("type", type);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("OrderType", "");
        params.put("AuthType", "");
        params.put("x", mLongitude);//当前地理坐标
        params.put("y", mLatitude);
        netModel.postNetValue(Constants.ThreeLoginUrl, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse==Maker", response);
                try {
                    concernSearchBean = new Gson().fromJson(response, ConcernSearchBean.class);
                    // A null bean or any errorCode other than "200" takes the outer else branch,
                    // which hides the bottom panel and clears the markers.
                    if (concernSearchBean != null && concernSearchBean.getErrorCode().equals("200")) {
                        // 添加多个不同样式标记

                        final List<ConcernSearchBean.Data> data = concernSearchBean.getData();
                        // clear removes every marker, including the centre pin, so the pin is
                        // re-added straight after.
                        aMap.clear();
                        addMarkerInScreenCenter(null);//自定义标点在地图中心
                        if (concernSearchBean.getData().size() > 0) {
                            tv_all_account.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.VISIBLE);
                            tv_all_account.setText("查看更多创客");
                            showMeLocation();
                            isLocation = true;
                            for (int i = 0; i < data.size(); i++) {
                                // Coordinates arrive as strings, and Double.valueOf throws on a
                                // malformed one. The outer catch then swallows the error, keeping
                                // the markers added up to that point.
                                Double lat = Double.valueOf(data.get(i).getAddress_X());
                                Double lon = Double.valueOf(data.get(i).getAddress_Y());
                                // LatLng takes latitude first, so getAddress_Y is used as latitude
                                // and getAddress_X as longitude. This is the same pairing as the
                                // y/x request parameters.
                                LatLng ll = new LatLng(lon, lat);
                                // zIndex is set to the item's index so the info-window listener
                                // can map a marker back to its entry. Example: the third member
                                // gets zIndex 2, and a tap on its window opens the ID at
                                // getData().get(2).
                                aMap.addMarker(new MarkerOptions()
                                        .position(ll)
                                        .title(data.get(i).getRealName())
                                        .snippet("")
                                        .zIndex(i))
                                        .setIcon(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.shopposition)));
                            }
                            // The listener reads concernSearchBean when tapped, not when
                            // registered. Each response redraws all markers, so the indices match
                            // the latest response.
                            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    try {
                                        startActivity(new Intent(NewRetailMapActivity.this, TailDetailsActivity.class)
                                                .putExtra("id", concernSearchBean.getData().get((int) marker.getZIndex()).getID()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Only page 1 starts the list afresh; later pages append to it.
                            if (CurrentIndex == 1) {
                                mListMember.clear();
                            }
                            // Only the first member of each response goes into the list, and "see
                            // more" replaces it with the full response. Example: page 1 with 12
                            // members shows 1 row, and 12 rows after the tap.
                            mListMember.add(concernSearchBean.getData().get(0));
                            chuangKeTJAdapter.notifyDataSetChanged();
                            chuangKeTJAdapter.setNewData(mListMember);
                            chuangKeTJAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(NewRetailMapActivity.this, "没有找到您要的哦1", Toast.LENGTH_SHORT).show();
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();//清空不是当前位置的点
                            showMeLocation();
                        }
                    } else {
                        tv_all_account.setVisibility(View.GONE);
                        rv.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        aMap.clear();//清空不是当前位置的点
                        showMeLocation();
                    }
                    // Cleared on every path, including parse failures, so the list becomes
                    // touchable again.
                    mIsRefreshing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    mIsRefreshing = false;
                }
            }

            @Override
            public void onError(String msg) {
                hintImageView();
                mIsRefreshing = false;
                Toast.makeText(NewRetailMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                Log.e("TAGresponse", msg);
            }
        }, this);
    }

    private void getListData(int i) {
        istrue = true;
        mIsRefreshing = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one", Channel_one);
        params.put("Channel_two", "");
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        params.put("KeyWord", KeyWord + "");
        params.put("type", type);
        params.put("x", mLongitude);//当前地理坐标
        params.put("y", mLatitude);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse", response);
                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    if (accountListDataBean != null && accountListDataBean.getErrorCode().equals("200")) {
                        // 添加多个不同样式标记

                        final List<AccountListDataBean.DataBean> data = accountListDataBean.getData();
                        // Markers are cleared only when this page has items or it is page 1. An
                        // empty later page leaves the previous page's markers.
                        if (data.size() > 0 || CurrentIndex == 1) {
                            aMap.clear();
                            addMarkerInScreenCenter(null);//自定义标点在地图中心
                        }
                        if (accountListDataBean.getData().size() > 0) {
                            tv_all_account.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.VISIBLE);
                            tv_all_account.setText("查看更多商户");
                            showMeLocation();
                            isLocation = true;
                            // Page 1 starts both lists afresh. Later pages extend accountList and
                            // add one more row to mListAccount.
                            if (CurrentIndex == 1) {
                                mListAccount.clear();
                                accountList.clear();
                            }
                            for (int k = 0; k < data.size(); k++) {
                                // Same pairing as the member path: getY becomes latitude and getX
                                // longitude when building LatLng.
                                Double lat = Double.valueOf(data.get(k).getX());
                                Double lon = Double.valueOf(data.get(k).getY());
                                LatLng ll = new LatLng(lon, lat);
                                // zIndex again holds the index into this response's data, which
                                // the info-window listener below reads back.
                                aMap.addMarker(new MarkerOptions()
                                        .position(ll)
                                        .title(data.get(k).getSite_title())
                                        .snippet("")
                                        .zIndex(k))
                                        .setIcon(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.shopposition)));
                                accountList.add(data.get(k));
                            }

                            // Example: page 1 of 30 accounts leaves 30 in accountList, 1 row in
                            // mListAccount and 30 markers. Page 2 of 10 brings them to 40, 2 rows
                            // and only that page's 10 markers, since the map was cleared above.
                            mListAccount.add(data.get(0));
                            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    try {
                                        startActivity(new Intent(NewRetailMapActivity.this, TailDetailsActivity.class)
                                                .putExtra("id", accountListDataBean.getData().get((int) marker.getZIndex()).getID()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            Log.e("mListAccount", mListAccount.size() + " " + accountListDataBean.getData().size() + " " + accountList.size());
                            // A new RvAdapter is created and attached on each non-empty response.
                            // Tab taps that notify rvAdapter reach the instance attached last.
                            rvAdapter = new RvAdapter();
                            rv.setAdapter(rvAdapter);
                            rv.setLayoutManager(new WrapContentLinearLayoutManager(NewRetailMapActivity.this));
                            rvAdapter.notifyDataSetChanged();
                        } else if (CurrentIndex == 1) {
                            Toast.makeText(NewRetailMapActivity.this, "没有找到您要的哦", Toast.LENGTH_SHORT).show();
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();//清空不是当前位置的点
                            showMeLocation();
                        }
                    } else {
                        // A non-200 later page leaves the current list and markers in place.
                        if (CurrentIndex == 1) {
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();//清空不是当前位置的点
                            showMeLocation();
                        }
                    }
                    mIsRefreshing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    mIsRefreshing = false;
                }
            }

            @Override
            public void onError(String msg) {
                hintImageView();
                mIsRefreshing = false;
                Toast.makeText(NewRetailMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                Log.e("TAGresponse", msg);
            }
        }, this);
    }


    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // In member mode the list is replaced by every member of the latest response. In account
        // mode it is replaced by every account accumulated in accountList, but only if at least
        // one row is shown. Example: after page 1 of 30 accounts, the list grows from 1 row to 30.
        tv_all_account.setOnClickListener(v -> {
            try {
                if (makerOrother == 1) {
                    if (concernSearchBean == null) return;
                    if (concernSearchBean.getData().size() > 0) {
                        mListMember.clear();
                        mListMember.addAll(concernSearchBean.getData());
                        chuangKeTJAdapter.setNewData(mListMember);
                        chuangKeTJAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Returns silently until a first account response has parsed.
                    if (accountListDataBean == null) return;
                    if (mListAccount.size() > 0) {
                        mListAccount.clear();
                        mListAccount.addAll(accountList);
                        rvAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Re-applies the location style and resets zoom to level 4; it sends no new request.
        iv_location.setOnClickListener(v -> showMeLocation());
        // In member mode a tap toggles the bottom panel and searches members around the tapped
        // point, keeping the current page number. In account mode a tap only shrinks the list back
        // to the first accumulated account.
        aMap.setOnMapClickListener(latLng -> {
            if (makerOrother == 1) {
                if (!isshow) {
                    isshow = true;
                    rl_bottom.startAnimation(bottomHide);
                } else {
                    isshow = false;
                    rl_bottom.startAnimation(bottomShow);
                }
                // With this false, the showMeLocation call in the next response uses the other dot
                // type.
                isLocation = false;
                // The tapped point replaces the stored fix. Later requests, paging included,
                // search around it until the next tap.
                mLongitude = latLng.longitude + "";
                mLatitude = latLng.latitude + "";
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                if (makerOrother == 1) {
                    getMemberListData();
                } else {
                    accountList.clear();
                    getListData(0);
                }

            } else {
                // accountList is not empty while mListAccount has rows, because every row is also
                // added to accountList and both are cleared together.
                if (mListAccount.size() > 0) {
                    mListAccount.clear();
                    mListAccount.add(accountList.get(0));
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });

        // Once the slide-out finishes, the panel, the list and the "see more" label are removed
        // from layout.
        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_bottom.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                tv_all_account.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The views are made visible at the start so the slide-in animation has something to draw.
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rl_bottom.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                tv_all_account.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested whenever scrolling comes to rest at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rv)) {
                    //加载更多的网络数据
                    if (makerOrother == 1) {
                        // Member mode raises the page on every check that passes before requesting
                        // it.
                        CurrentIndex += 1;
                        getMemberListData();
                    } else {
                        // Account mode reads the last response's code and requests only after a
                        // "200". The page is raised only while rows are shown; otherwise the
                        // current CurrentIndex is requested again.
                        if (accountListDataBean.getErrorCode().equals("200")) {

                            if (mListAccount.size() > 0) {
                                CurrentIndex += 1;
                            }
                            getListData(0);
                        }
                    }

                }

                // While the list is moving, the tab row itself is set non-clickable.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    //除静止状态就是滚动
                    rv_tab.setClickable(false);
                }
            }
        });

    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range. Example: range
     * 2000, extent 800 and offset 1200 give 2000 >= 2000. A list shorter than its view has offset
     * 0 and extent equal to range, so it counts as at the bottom; null gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 展示当前定位位置
     */
    private void showMeLocation() {
        // Takes aMap from the MapView on the first call. Every other use of aMap depends on this
        // having run, which onCreate arranges before initListener.
        if (aMap == null) {
            aMap = map.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Dot type 1 is used while isLocation is true, and type 5 after a map tap in member mode.
        if (isLocation) {
            myLocationStyle.myLocationType(1);
        } else {
            myLocationStyle.myLocationType(5);
        }
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Every call zooms out to level 4, including the calls made after each list response.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));//地图缩放级别
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. Example: 10.5 dp
     * at density 1.5 gives 15.75 + 0.5 = 16.25, truncated to 16.
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);//四舍五入
    }

    private void addMarkerInScreenCenter(LatLng current) {

        // An anchor of 0.5/0.5 centres the icon on its position.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5F, 0.5F)//设置锚点
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));//水滴

        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(map.getWidth() / 2, map.getHeight() / 2);
    }


    private void initView() {
        mListAccount = new ArrayList<>();
        iv_location = findViewById(R.id.iv_location);
        ivBack = findViewById(R.id.iv_back);
        tv_city_name = findViewById(R.id.tv_city_name);
        tv_all_account = findViewById(R.id.tv_all_account);

        map = findViewById(R.id.map);
        rv = findViewById(R.id.rv);
        iv_loading = findViewById(R.id.iv_loading);
        rl_bottom = findViewById(R.id.rl_bottom);
        rv_tab = findViewById(R.id.rv_tab);
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
        //刷新时拦截列表的触摸事件
        rv.setOnTouchListener((v, event) -> {
            if (mIsRefreshing) {
                return true;
            }
            return false;
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The client exists only if getLocation ran; stopping and destroying it releases location
        // updates.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Resets the stored tab position so the next onCreate parses "0".
        SPUtils.setPrefString(NewRetailMapActivity.this, "accountposition", "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        map.onSaveInstanceState(outState);
    }

    /**
     * Loads a fresh rotation on each call and restarts it on iv_loading.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        rotate.setInterpolator(lin);
        iv_loading.startAnimation(rotate);
    }

    public void hintImageView() {
        // Removes the rotation started by showImageView before the view is hidden.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * 获取精品购物
     */
    private void initData(String Account_ID, RecyclerView rv_tuijian, TextView tv_dec, ExpandView expandView) {
        NetModelImpl netmodeimpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        // The shop ID is the tapped row's account ID.
        params.put("ID", Account_ID + "");//店铺id
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", "0"); //产品或服务菜单或文章菜单 一级ID
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("PageSize", "" + 30);
        params.put("type", "1"); //商品
        params.put("CurrentIndex", "1");
        // Requests only the first page, of up to 30 goods.
        netmodeimpl.postNetValue(Constants.ShopMallHandlerURL, params,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        hintImageView();
                        // The panel is expanded as soon as any response arrives, before parsing,
                        // so an unparsable or empty result still expands it.
                        expandView.expand();
                        try {
                            hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                            if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                                // An empty product list leaves the row's strip as it was.
                                if (hisShopGoodsBean.getData().size() > 0) {
                                    MListData.clear();
                                    // At most three goods are kept. Example: 7 results keep
                                    // indices 0 to 2; 2 results keep both.
                                    if (hisShopGoodsBean.getData().size() > 3) {
                                        for (int i = 0; i < 3; i++) {
                                            MListData.add(hisShopGoodsBean.getData().get(i));
                                        }
                                    } else {
                                        for (int i = 0; i < hisShopGoodsBean.getData().size(); i++) {
                                            MListData.add(hisShopGoodsBean.getData().get(i));
                                        }
                                    }
                                    RvProRecomonAdapter rvProRecomonAdapter = new RvProRecomonAdapter(new ArrayList<>(MListData));
                                    rv_tuijian.setAdapter(rvProRecomonAdapter);
                                    rv_tuijian.setLayoutManager(new WrapContentLinearLayoutManager(NewRetailMapActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    rvProRecomonAdapter.notifyDataSetChanged();
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        hintImageView();
                        Log.e("TAGresponse", msg + "");
                    }

                }, NewRetailMapActivity.this);
    }


    /**
     * Tab row for account mode, bound straight from channelDataBean. A tap makes that tab the only
     * checked one, resets paging and reloads accounts for its channel.
     */
    class RvChannelAdapter extends RecyclerView.Adapter<RvChannelAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.channel_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ViewHolder viewHolder = holder;
            // Holders are never recycled, and the highlight colour below is set only for the
            // checked tab, never reset here.
            holder.setIsRecyclable(false);
            viewHolder.tvChannelName.setTag(position + "");
            viewHolder.tvChannelName.setText(channelDataBean.getData().get(position).getChannel_Name());
            if (channelDataBean.getData().get(position).isCheck()) {
                if (viewHolder.tvChannelName.getTag().toString().equals(position + "")) {
                    //选中之后颜色改变
                    viewHolder.tvChannelName.setTextColor(Color.parseColor("#e66363"));
                }
            }
            viewHolder.tvChannelName.setOnClickListener(v -> {
                // Scrolls to the neighbour beyond the tapped tab in the direction of travel.
                // Example: from tab 2, tapping tab 5 scrolls to 6; from 5, tapping 1 scrolls to 0.
                if (oldPosition < position) {
                    rv_tab.scrollToPosition(position + 1);
                } else if (oldPosition > position) {
                    rv_tab.scrollToPosition(position - 1);
                }
                oldPosition = position;
                Channel_one = channelDataBean.getData().get(position).getID();
                showImageView();
                if (makerOrother == 1) {
                    getMemberListData();
                } else {
                    // Clearing both lists and notifying before the request empties the visible
                    // list at once.
                    mListAccount.clear();
                    accountList.clear();
                    if (rvAdapter != null) {
                        rvAdapter.notifyDataSetChanged();
                    }
                    if (chuangKeTJAdapter == null) {
                        chuangKeTJAdapter = new ChuangKeTJAdapter(NewRetailMapActivity.this);
                    }
                    chuangKeTJAdapter.notifyDataSetChanged();
                    // Page 1 makes the coming response clear the markers and lists instead of
                    // appending.
                    CurrentIndex = 1;
                    getListData(1);
                }

                // Leaves exactly one tab checked, the tapped one, and the full refresh redraws
                // every tab.
                for (int j = 0; j < channelDataBean.getData().size(); j++) {
                    if (j == position) {
                        channelDataBean.getData().get(j).setCheck(true);
                    } else {
                        channelDataBean.getData().get(j).setCheck(false);
                    }
                }
                RvChannelAdapter.this.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Includes the prepended "all" tab.
            return channelDataBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvChannelName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvChannelName = itemView.findViewById(R.id.tv_channel_name);
            }
        }
    }


    /**
     * Binds rows from mListAccount, a list owned by the activity, which changes it and then
     * notifies this adapter.
     */
    class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.account_item_saf_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final ViewHolder viewHolder = holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());
            // An empty score string leaves the rating unset, while a non-numeric one throws from
            // parseFloat.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.parseFloat(mListAccount.get(position).getInt_score()));
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());
            GlideUtils.loadPic(NewRetailMapActivity.this, mListAccount.get(position).getSite_Logo(), viewHolder.ivAccount);
            GlideUtils.loadPic(NewRetailMapActivity.this, mListAccount.get(position).getIcon1(), viewHolder.ivNew);
            GlideUtils.loadPic(NewRetailMapActivity.this, mListAccount.get(position).getIcon2(), viewHolder.ivJuan);
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")) {
                viewHolder.price.setVisibility(View.GONE);
            } else {
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");
            }
            // Whatever was set above, these five views end up GONE on every bind.
            viewHolder.ivNew.setVisibility(View.GONE);
            viewHolder.ivJuan.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.tvNewContent.setVisibility(View.GONE);
            viewHolder.tvJuanContent.setVisibility(View.GONE);
            GlideUtils.loadPic(NewRetailMapActivity.this, mListAccount.get(position).getNational_Flag(), viewHolder.ivFlag);
            viewHolder.tvSlogan.setText(mListAccount.get(position).getSlogan());
            viewHolder.tv_dec.setText(mListAccount.get(position).getShop_Introduction());
            // The member-level text is shown only when it is non-empty.
            if (!TextUtils.isEmpty(mListAccount.get(position).getAccount_MemberLevelRemark())) {
                viewHolder.tv_account_memberlevel.setVisibility(View.VISIBLE);
                viewHolder.tv_account_memberlevel.setText(mListAccount.get(position).getAccount_MemberLevelRemark());
            } else {
                viewHolder.tv_account_memberlevel.setVisibility(View.GONE);
            }

            //更多信息
            viewHolder.tvLearnMore.setOnClickListener(v -> {
                if (viewHolder.mExpandView.isExpand()) {
                    viewHolder.mExpandView.collapse(); //Collapse手动折叠
                    viewHolder.mExpandView.setVisibility(View.GONE);

                    //更新recyclerView
                    rvAdapter.notifyDataSetChanged();
                } else {
                    //发送网络请求
                    initData(mListAccount.get(position).getID(), viewHolder.recyclerView, viewHolder.tv_dec, viewHolder.mExpandView);
                    viewHolder.mExpandView.expand(); //Expand方法手动展开
                    viewHolder.mExpandView.setVisibility(View.GONE);
                }

            });
            viewHolder.rlItemAccount.setOnClickListener(v -> {
                // Without permission to apply, the auth dialog opens and the row does not
                // navigate. applyAuthDialog is created in onCreate, with a fallback here.
                if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                    if (applyAuthDialog == null) {
                        applyAuthDialog = new ApplyAuthDialog(NewRetailMapActivity.this);
                    }
                    applyAuthDialog.showAuthDialog(checkType);
                    return;
                }
                startActivity(new Intent(NewRetailMapActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", mListAccount.get(position).getID() + ""));
            });

        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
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
            private TextView tvLearnMore;
            private TextView tvSlogan;
            private TextView tvAllGoods;
            private ImageView ivFlag;
            private RecyclerView recyclerView;
            private TextView tv_dec;
            private final TextView tv_account_memberlevel;
            private ExpandView mExpandView;

            public ViewHolder(View itemView) {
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
                tv_account_memberlevel = itemView.findViewById(R.id.tv_account_memberlevel);
                tvLearnMore = (TextView) itemView.findViewById(R.id.tv_learn_more);
                tvSlogan = (TextView) itemView.findViewById(R.id.tv_slogan);
                tvAllGoods = (TextView) itemView.findViewById(R.id.tv_all_goods);
                ivFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
                //展开布局
                mExpandView = itemView.findViewById(R.id.expandView);
                // The view returned by setContentView holds the product strip and the description
                // text found next.
                View view = mExpandView.setContentView();
                recyclerView = view.findViewById(R.id.rv_tuijian);
                tv_dec = view.findViewById(R.id.tv_dec);
            }
        }
    }

    /**
     * 精品购物
     */

    class RvProRecomonAdapter extends RecyclerView.Adapter<RvProRecomonAdapter.ViewHolder> {

        private final List<HisShopGoodsBean.DataBean> proService;


        /**
         * The adapter holds the list it is given. initData passes a copy of MListData, so each
         * expanded row keeps its own items.
         */
        public RvProRecomonAdapter(List<HisShopGoodsBean.DataBean> proService) {
            this.proService = proService;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.item_expand_pro_recomod, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final ViewHolder viewHolder = holder;
            final HisShopGoodsBean.DataBean dataBean = proService.get(position);
            viewHolder.tvShopname.setText(dataBean.get商品名称());
            // Every item shows the same fixed label instead of a price field.
            viewHolder.tvPrice.setText("就近咨询");
            viewHolder.tvShopnum.setText("已售" + dataBean.getInt_sell());
            //ID为0时隐藏文字
            if (dataBean.getID().equals("0")) {
                viewHolder.tvShopname.setVisibility(View.GONE);
                viewHolder.tvPrice.setVisibility(View.GONE);
                viewHolder.tvShopnum.setVisibility(View.GONE);
            } else {
                viewHolder.tvShopname.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setVisibility(View.VISIBLE);
                viewHolder.tvShopnum.setVisibility(View.VISIBLE);
            }

            GlideUtils.loadPic(NewRetailMapActivity.this, dataBean.get商品主图(), viewHolder.ivShop);
            viewHolder.rlItem.setOnClickListener(v -> {
                // Items with ID "0" show only the image and do nothing when tapped. Others open
                // ShopDetailActivity with their ID.
                if (!dataBean.getID().equals("0")) {
                    startActivity(new Intent(NewRetailMapActivity.this, ShopDetailActivity.class)
                            .putExtra("id", dataBean.getID() + ""));
                }
            });

        }

        @Override
        public int getItemCount() {
            return proService.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout rlItem;
            private final ImageView ivShop;
            private final TextView tvShopname;
            private final TextView tvPrice;
            private final TextView tvShopnum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            }
        }
    }

    /**
     * Tab row for member mode, bound from testBean. Unlike RvChannelAdapter, it ignores taps while
     * the row is scrolling and resets paging before reloading members.
     */
    class RvChannelMKAdapter extends RecyclerView.Adapter<RvChannelMKAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.channel_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ViewHolder viewHolder = holder;
            holder.setIsRecyclable(false);
            viewHolder.tvChannelName.setTag(position + "");
            viewHolder.tvChannelName.setText(testBean.getData().get(position).getChannel_Name());

            if (testBean.getData().get(position).getCheck() && viewHolder.tvChannelName.getTag().toString().equals(position + "")) {
                //选中之后颜色改变
                viewHolder.tvChannelName.setTextColor(Color.parseColor("#e66363"));
            }
            // Clickability is fixed at bind time from the row's scroll state; a later
            // notifyDataSetChanged rebinds and updates it.
            if (rv_tab.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                holder.tvChannelName.setClickable(true);
            } else {
                holder.tvChannelName.setClickable(false);
            }
            viewHolder.tvChannelName.setOnClickListener(v -> {
                try {
                    // A synthetic ACTION_CANCEL is dispatched to rv_tab first, so any touch
                    // sequence it is tracking ends before the tap is handled.
                    rv_tab.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    // A tap that arrives while the row is still scrolling is ignored entirely.
                    if (rv_tab.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (oldPosition < position) {
                            rv_tab.scrollToPosition(position + 1);
                        } else if (oldPosition > position) {
                            rv_tab.scrollToPosition(position - 1);
                        }
                        oldPosition = position;
                        Channel_one = testBean.getData().get(position).getID();
                        showImageView();
                        if (makerOrother == 1) {
                            // Reset to page 1 so the member list restarts for the new channel.
                            CurrentIndex = 1;
                            getMemberListData();
                        } else {
                            mListAccount.clear();
                            accountList.clear();
                            chuangKeTJAdapter.notifyDataSetChanged();
                            rvAdapter.notifyDataSetChanged();
                            CurrentIndex = 1;
                            getListData(0);
                        }

                        // Leaves only the tapped tab checked before the row is redrawn.
                        for (int j = 0; j < testBean.getData().size(); j++) {
                            if (j == position) {
                                testBean.getData().get(j).setCheck(true);
                            } else {
                                testBean.getData().get(j).setCheck(false);
                            }
                        }
                        RvChannelMKAdapter.this.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Includes the "all" tab at index 0.
            return testBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvChannelName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvChannelName = itemView.findViewById(R.id.tv_channel_name);
            }
        }
    }
}
