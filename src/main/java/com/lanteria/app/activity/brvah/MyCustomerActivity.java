/*
 * Shows the signed-in member's customer list as a paged, swipe-refreshable list, filtered by three
 * tabs and tagged with the device location. Each load posts the same "Customers" operation to
 * Constants.URL: initData fetches page 1 and replaces the list, and addData appends later pages
 * when the adapter asks for more. The fields page, inttype, mLatitude and mLongitude are shared
 * state that every request reads, so tab changes, refreshes and resumes reset page to 1 before
 * reloading. A one-shot location fix fills the coordinates asynchronously, so requests sent before
 * it arrives carry empty x and y values.
 */
package com.lanteria.app.activity.brvah;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewCustomerActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.adapter.ChuangKeTJAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as the adapter's load-more listener, the swipe layout's refresh listener and the click
 * handler for the add button.
 */
public class MyCustomerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Upper bound on items reached through load-more; at 20 per page, paging stops once 100 items
     * are held, which is after page 5.
     */
    private static final int TOTAL_COUNTER = 100;

    /**
     * Used for the end-of-list checks; the requests send their page size as the literal "20", so
     * the two must be kept equal by hand.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page index sent as CurrentIndex; addData advances it and rolls it back on a
     * network error.
     */
    private int page = 1;
    /**
     * Passed to loadMoreEnd; false keeps the "no more data" footer visible rather than hiding it.
     */
    private boolean mLoadMoreEndGone = false;
    private ImageView ivBackMyFans;
    private TextView tvTitle;
    private View mTvAdd;
    private ProgressDialog mProgressDialog;
    private ChuangKeTJAdapter myFansAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only ever read here and never set true by this class before the check, so the load-more path
     * always calls addData.
     */
    private boolean isErr;
    /**
     * Number of items the adapter currently holds, refreshed after each successful load and
     * compared against TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private ImageView ivListEmpty;
    private TabLayout tabLayout;
    //是否第二次进入当前页面
    private boolean isAgain = false;
    /**
     * Empty until the location callback fires; these values go out as the y and x parameters of
     * every request.
     */
    private String mLatitude="";
    private String mLongitude="";
    /**
     * Zero-based position of the selected tab (0, 1 or 2), sent as the inttype filter.
     */
    private int inttype = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before LoadSercive because that call is given swipeRefreshLayout,
        // which initView looks up; location is requested last, so the first load may go out
        // without coordinates.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_customer);
        initView();
        LoadSercive(swipeRefreshLayout);
        initTab();
        getLocation();
    }

    @Override
    public void getMethod() {
        super.getMethod();
        // Shows the loading state, then reloads with the current page and tab rather than
        // resetting page first.
        mBaseLoadService.showCallback(LoadingCallback.class);
        initData(true);
    }

    private void initTab() {
        // Tab order fixes the inttype values: the first tab sends 0, the second 1 and the third 2.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("已邀会员"));
        tabLayout.addTab(tabLayout.newTab().setText("已邀用户"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new filter must start from the first page, otherwise CurrentIndex would carry
                // over from the previous tab's scrolling.
                page = 1;
                inttype = tab.getPosition();
                mBaseLoadService.showCallback(LoadingCallback.class);
                initData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    private void initView() {

        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        tvTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tvTitle.setText(getResources().getText(R.string.kehu));
        ivBackMyFans.setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mTvAdd = findViewById(R.id.tv_add);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTvAdd.setOnClickListener(this);
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在获取列表信息...");
        mProgressDialog.show();
    }

    @Override
    public void onRefresh() {
        if (myFansAdapter != null) {
            myFansAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        }
        // Pull-to-refresh always restarts at page 1; initData re-enables load-more once the
        // response arrives.
        page = 1;
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while more items load so the two requests cannot overlap.
        swipeRefreshLayout.setEnabled(false);
        // A list shorter than one page means the server has nothing further, e.g. 12 items ends
        // paging and hides the footer.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            // With 100 or more items held, paging stops and the end footer is shown per
            // mLoadMoreEndGone.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
            } else {
                if (!isErr) {
                    // The page number is advanced before the request is sent, and a network error
                    // rolls it back.
                    addData(++page);
                } else {
                    isErr = true;
                    if (myFansAdapter != null) {
                        myFansAdapter.loadMoreFail();

                    }
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }
    List<ConcernSearchBean.Data> dataBean = null;
    /**
     * Loads the current page and replaces the whole list, creating and binding the adapter on the
     * first successful response.
     */
    private void initData(final boolean isReflsh) {

        RequestParams params = new RequestParams(this);
        params.put("OP", "Customers");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        // Normally 1, because every caller except getMethod resets page before calling.
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        params.put("inttype", inttype+"");
        // Sent only by initData; addData omits this parameter.
        params.put("PlantType", "1");//安卓1
        params.put("y", mLatitude + "");//y 维度
        params.put("x", mLongitude + "");//定位
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                swipeRefreshLayout.setRefreshing(false);
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
            @Override
            public void onResponse(String response, int id) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showSuccess();
                }
                swipeRefreshLayout.setRefreshing(false);
                try {
                    Log.e("Customers", "" + response);
                    if (response != null) {
                        JSONObject jo = new JSONObject(response);
                        // The status is read from the raw JSON first; only a "200" response is
                        // mapped to ConcernSearchBean by Gson.
                        if (jo.getString("errorCode").equals("200")) {
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                            dataBean = bean.getData();
                            //创建者列表数据
                            if (myFansAdapter == null) {
                                myFansAdapter = new ChuangKeTJAdapter(MyCustomerActivity.this, false);
                                myFansAdapter.setOnLoadMoreListener(MyCustomerActivity.this, recyclerView);
                                myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                            }
                            myFansAdapter.setEnableLoadMore(true);
                            // setNewData replaces the existing items, which is what makes a
                            // refresh or tab switch discard earlier pages.
                            myFansAdapter.setNewData(dataBean);
                            mCurrentCounter = PAGE_SIZE;
                            swipeRefreshLayout.setRefreshing(false);
                            // Checked before setAdapter so the touch listener below is attached
                            // only on the first bind; re-adding it on each reload would fire one
                            // click several times.
                            boolean firstBind = recyclerView.getAdapter() == null;
                            recyclerView.setAdapter(myFansAdapter);
                            mCurrentCounter = myFansAdapter.getData().size();
                            if (firstBind) recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                @Override
                                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    Log.d("点击事件", Integer.toString(position));
                                    // The position indexes dataBean, the list from the latest
                                    // initData response; a Bit_auth of "1" opens the creator
                                    // details screen, anything else the personal details screen.
                                    if (dataBean.get(position).getBit_auth().equals("1")) {
                                        startActivity(new Intent(MyCustomerActivity.this, SafCreatorDetailsActivity.class).putExtra("id", dataBean.get(position).getID() + ""));
                                    } else {//点击会员头像时跳转到会员详情页
                                        Intent intent = new Intent(MyCustomerActivity.this, PersonalDetailsActivity.class);
                                        intent.putExtra("memberid", dataBean.get(position).getID() + "");
                                        startActivity(intent);
                                    }
                                }
                            });
                            // A short first page, e.g. 7 items, marks the end at once so no
                            // load-more request is made.
                            if (bean.getData().size() < PAGE_SIZE) {
                                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }
                        } else if (jo.getString("errorCode").equals("404")&&page==1) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    } else {
                        // A null body shows the empty-list image rather than a loading callback.
                        ivListEmpty.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or mapping failure is shown as the error state.
                    PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                }
            }
        });
    }


    /**
     * Fetches one further page and appends it; the parameter shadows the field, so the field is
     * written only in the error rollback.
     */
    private void addData(final int page) {
        ShowDialogUtils.showProgressDialog(this);
        RequestParams params = new RequestParams(this);
        params.put("OP", "Customers");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        params.put("inttype", inttype+"");
        params.put("y", mLatitude + "");//y 维度
        params.put("x", mLongitude + "");//定位
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ShowDialogUtils.dismissProgressDialog();
                // Rolls the field back so a retry asks for the same page, e.g. a failed page 3
                // leaves the field at 2 and the next attempt requests 3 again.
                MyCustomerActivity.this.page = page - 1;
                myFansAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                ShowDialogUtils.dismissProgressDialog();
                // The footer is first set to its visible end state; only a "200" response then
                // moves it on with loadMoreComplete.
                myFansAdapter.loadMoreEnd(false);
                try {
                    ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                    if (bean != null) {
                        if (bean.getErrorCode().equals("200")) {
                            myFansAdapter.addData(bean.getData());
                            // Counts everything held after the append, e.g. 20 + 20 gives 40,
                            // which is what the next TOTAL_COUNTER check sees.
                            mCurrentCounter = myFansAdapter.getData().size();
                            myFansAdapter.loadMoreComplete();
                        }
                    } else {
                        // A null mapping ends paging with the footer state chosen by
                        // mLoadMoreEndGone.
                        myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the add button is routed here; it opens the new-customer screen.
        switch (view.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, NewCustomerActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already starts a load, so it is skipped; every
        // later return, such as after adding a customer, reloads page 1.
        if (isAgain) {
            page = 1;
            initData(true);
        } else {
            isAgain = true;
        }
    }
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private void getLocation() {
        // The client is created once per activity, so a repeated call neither starts a second
        // client nor asks for a second fix.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";//得到经纬度
                mLongitude = aMapLocation.getLongitude() + "";
            });
            //设置单次定位、高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            //停止定位后，本地定位服务并不会被销毁
            mlocationClient.stopLocation();
            //销毁定位客户端，同时销毁本地定位服务。
            mlocationClient.onDestroy();
            // Cleared so the destroyed client is no longer referenced and getLocation would build
            // a fresh one.
            mlocationClient = null;
        }
    }
}
