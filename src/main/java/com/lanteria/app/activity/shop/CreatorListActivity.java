/*
 * Shows a paged list of members returned by the Get_Product_MemberList request, with
 * pull-to-refresh and load-more. Nothing is requested until a single location fix arrives; its
 * coordinates are then sent with every page request. CurrentIndex is the page number shared by
 * refresh, load-more and the reply handler: refresh resets it to 1 and clears the rows, load-more
 * advances it, and failures roll it back. The list adapter is created on the first successful
 * reply, so an error before that shows the empty view instead. When the title extra is 我的销售, the
 * map button is hidden and the title is replaced by the member count.
 */
package com.lanteria.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.newratail.CreatorMapActivity;
import com.lanteria.app.adapter.ChuangKeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CreatorListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivBackMyFans;
    private boolean isErr = true;
    private boolean mLoadMoreEndGone = false;
    /**
     * Rows per page; the request sends the same number, 20, written as a literal.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TOTAL_COUNTER = 100;
    private int mCurrentCounter = 0;
    private String id = "";
    private String contentTitle = "";
    private String imgUrl = "";
    private String shareName = "";
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    private View tv_nomodata;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Page number, starting at 1; initData and its callbacks move it as described there.
     */
    private int CurrentIndex = 1;
    /**
     * Null until the first successful reply; both callbacks check it before using it.
     */
    private ChuangKeAdapter mChuangKeTJAdapter;
    private Get_Member_InfoBean mPersonalBean;
    private String account_id_admin = "";
    private String type = "1";
    private View iv_location;
    private ArrayList<String> mListChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_creator_list);

        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        // The id extra goes out as ProID, account_id_admin as ID and type as type in every page
        // request.
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        type = getIntent().getStringExtra("type");
        iv_location = findViewById(R.id.iv_location);
        ((TextView) findViewById(R.id.tv_my_list_title)).setText(getIntent().getStringExtra("title"));
        // A title of 我的销售 hides the map button. Any other title shows it, and it opens the map
        // screen with the same id and admin id, and with type given as the int 1.
        if (!getIntent().getStringExtra("title").equals("我的销售")) {
            iv_location.setVisibility(View.VISIBLE);
            iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreatorListActivity.this.startActivity(new Intent(CreatorListActivity.this, CreatorMapActivity.class).putExtra("type", 1).putExtra("id", id).putExtra("account_id_admin", account_id_admin));

                }
            });
        } else {
            iv_location.setVisibility(View.GONE);
        }
        mListChecked = new ArrayList<>();
        // Loading starts from the location callback, not here.
        getLocation();
    }


    @Override
    public void onRefresh() {
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while a page loads and turned back on in every outcome of
        // the request, so a refresh and a load-more do not run together.
        swipeRefreshLayout.setEnabled(false);
        // The page number is advanced before the request and is rolled back if the request
        // fails.
        CurrentIndex++;
        initData(false);
    }

    /**
     * Requests one page: isRefush true restarts from page 1 and makes the reply replace the list,
     * while false appends the next page.
     */
    private void initData(boolean isRefush) {
        if (isRefush) {
            CurrentIndex = 1;
        }
        //获取本地app的版本号
        PackageManager manager = this.getPackageManager();
        // Falls back to 1.0 when the package info cannot be read.
        String appVersionName = "1.0";
        try {
            PackageInfo info = null;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            appVersionName = info.versionName; // 版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        // ProID and ID are left out when they are null or empty.
        if (id != null && !id.equals("")) {
            params.put("ProID", id);
        }
        if (account_id_admin != null && !account_id_admin.equals("")) {
            params.put("ID", account_id_admin);
        }
        params.put("PageSize", 20 + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // x carries the longitude and y the latitude; both are empty strings until a location fix
        // has arrived.
        params.put("x", mLongitude + "");
        params.put("y", mLatitude + "");
        params.put("type", type);
        params.put("PlantType", "1");
        params.put("version", "" + appVersionName);
        OkHttpUtils.post().params(params).url(Constants.WxHandle).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                // Only a failed load-more undoes the page advance and marks the footer as failed;
                // a failed refresh leaves the page at 1.
                if (!isRefush) {
                    CurrentIndex--;
                    if (mChuangKeTJAdapter != null) {
                        mChuangKeTJAdapter.loadMoreFail();
                    }
                }
                ToastUtils.showToast(CreatorListActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("创客推荐", "" + response);
                    Gson gson = new Gson();
                    CreatorListBean creatorListBean = gson.fromJson(response, CreatorListBean.class);
                    if (creatorListBean.getErrorCode().equals("200")) {

                        if (mChuangKeTJAdapter == null) {
                            mChuangKeTJAdapter = new ChuangKeAdapter(CreatorListActivity.this);
                            mChuangKeTJAdapter.setOnLoadMoreListener(CreatorListActivity.this);
                            recyclerView.setLayoutManager(new LinearLayoutManager(CreatorListActivity.this));
                            recyclerView.setAdapter(mChuangKeTJAdapter);
                            tv_nomodata.setVisibility(View.GONE);
                        }

                        // A page-1 reply replaces the rows, so after a refresh the old pages are
                        // cleared before the new rows are added.
                        if (CurrentIndex == 1 && mChuangKeTJAdapter.getData() != null) {
                            mChuangKeTJAdapter.getData().clear();
                            mChuangKeTJAdapter.notifyDataSetChanged();
                        }
                        // The count comes from RecordCount of the first row, so a value of 37
                        // shows 当前有37名销售.
                        if (creatorListBean.getData().size() > 0 && getIntent().getStringExtra("title").equals("我的销售")) {
                            ((TextView) findViewById(R.id.tv_my_list_title)).setText("当前有" + creatorListBean.getData().get(0).getRecordCount() + "名销售");
                        }
                        mChuangKeTJAdapter.addData(creatorListBean.getData());
                        mChuangKeTJAdapter.loadMoreComplete();
                    } else {
                        if (mChuangKeTJAdapter != null) {
                            mChuangKeTJAdapter.loadMoreEnd();
                        } else {
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                    if (!isRefush) {
                        CurrentIndex--;
                        if (mChuangKeTJAdapter != null) {
                            mChuangKeTJAdapter.loadMoreFail();
                        }
                    }
                }
            }
        });
    }


    /**
     * Creates the location client once and asks for a single high-accuracy fix; the fix stores the
     * coordinates as text and reloads from page 1.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener((AMapLocationListener) aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
                initData(true);
            });
            mLocationOption.setOnceLocation(true);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and releases the location client so that no fix arrives after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Starts this screen with the extras onCreate reads; a null id, admin id or type arrives as
     * the text null, which is not empty and so is sent in the request.
     */
    public static void start(Context context, String accountIdAdmin, String type, String strId, String title) {
        Intent intent = new Intent(context, CreatorListActivity.class);
        intent.putExtra("account_id_admin", accountIdAdmin + "").putExtra("type", type + "").putExtra("title", title).putExtra("id", strId + "");
        context.startActivity(intent);
    }
}
