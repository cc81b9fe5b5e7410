/*
 * Shows a paged list of member applications for a shop account, filtered by the radio group's
 * int_state and by the selected account tab; each row can be revoked or opened. Startup runs as a
 * chain. onCreate wires the views and starts a one-shot AMap location. Its callback stores the
 * coordinates and calls getManagerAccounts, whose success builds the tabs, sets mShopId to "0" and
 * makes the first initData call. Tab changes, radio changes, pull-to-refresh and load-more only
 * update the shared fields mShopId, mInt_state and CurrentIndex and call initData again. The inner
 * adapter reads the same fields when drawing rows and when posting QuitCK.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ManageCheckAccountActivity;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetManagerAccountsBean;
import com.lanteria.app.moudel.Get_ProductApplyfor_MemberListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待授权管理
 */
public class SafPendingApplicationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView ivBackMyFans;
    private RadioButton mRbShenqingZhong, mRbYiShouquan;
    private RadioGroup mRgCondition;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onCreate; every load either replaces or appends to its data list.
     */
    private ChuangKeAdapter mChuangKeTJAdapter;
    private TabLayout mTab;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Empty strings until the location callback runs; sent to the server as x (longitude) and y
     * (latitude).
     */
    private String mLatitude = "", mLongitude = "";
    /**
     * 1-based page number sent to the server; reset to 1 on every fresh load and raised by one for
     * each load-more request.
     */
    private int CurrentIndex = 1;
    /**
     * mShopId is empty until the account list arrives, "0" for the 全部 tab, and otherwise the
     * selected tab's Account_ID; mInt_state is "0" or "1", following the radio group.
     */
    private String mShopId = "", mInt_state = "0";
    private ProgressDialog Progress;
    /**
     * Also the full-page test: a page of exactly 10 rows means more may follow, while fewer rows
     * end load-more.
     */
    private int PageSize = 10;
    /**
     * Read from the intent in onCreate; start puts no daili extra, so it is null when launched
     * through start, and null counts as not "1".
     */
    private String daili = "0";//是否代理商

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // Draws the layout under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_saf_pending_application);
        daili = getIntent().getStringExtra("daili");

        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTab = (TabLayout) findViewById(R.id.tab);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRgCondition = (RadioGroup) findViewById(R.id.rg_condition);
        mRbShenqingZhong = (RadioButton) findViewById(R.id.rb_shenqing_zhong);
        mRbYiShouquan = (RadioButton) findViewById(R.id.rb_yi_shouquan);
        // Checked before the listener is attached, so this initial selection does not fire a load.
        mRbShenqingZhong.setChecked(true);
        mInt_state = "0";
        mRgCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shenqing_zhong:
                        mRbShenqingZhong.setChecked(true);
                        mInt_state = "0";
                        break;
                    case R.id.rb_yi_shouquan:
                        mRbYiShouquan.setChecked(true);
                        mInt_state = "1";
                        break;
                }
                // Old rows are cleared right away so rows of the other state are not shown while
                // the new page is loading.
                if (mChuangKeTJAdapter != null) {
                    mChuangKeTJAdapter.getData().clear();
                    mChuangKeTJAdapter.notifyDataSetChanged();
                }
                // Until getManagerAccounts has set mShopId, this only shows and dismisses the
                // progress dialog.
                initData(true);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChuangKeTJAdapter = new ChuangKeAdapter(R.layout.item_creator_pending_application);
        recyclerView.setAdapter(mChuangKeTJAdapter);
        mChuangKeTJAdapter.setLoadMoreView(new CustomLoadMoreView());
        mChuangKeTJAdapter.setEnableLoadMore(true);
        mChuangKeTJAdapter.bindToRecyclerView(recyclerView);
        mChuangKeTJAdapter.setEmptyView(R.layout.empty_view);

        // The location result is what starts loading the account tabs and then the list; nothing
        // is fetched before it arrives.
        getLocation();
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 for the current tab and state; the refresh spinner is cleared in
        // initData's success and error callbacks.
        initData(true);
    }

    @Override
    protected void onDestroy() {
        // The client exists only if getLocation ran; it is stopped before being freed.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * IsInit true restarts from page 1 and replaces the rows; false keeps CurrentIndex, which
     * load-more has already raised, and appends the page.
     */
    private void initData(boolean IsInit) {
        // Shown before the shop check, so the branch that sends nothing must dismiss it as well.
        showProgressDialog();
        if (IsInit) {
            CurrentIndex = 1;
        }
        // No request while mShopId is empty, which holds until getManagerAccounts succeeds and
        // stays so if it fails.
        if (mShopId != null && !mShopId.equals("")) {
            Map<String, String> _postMap = new HashMap<>();
            _postMap.put("OP", "Get_ProductApplyfor_MemberList");
            _postMap.put("Shop_Account", "" + mShopId);
            _postMap.put("int_state", "" + mInt_state);
            _postMap.put("PageSize", "" + PageSize);
            // Logged-in user id from shared preferences, or an empty string if none is stored.
            _postMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            _postMap.put("CurrentIndex", CurrentIndex + "");
            _postMap.put("x", "" + mLongitude);
            _postMap.put("y", "" + mLatitude);

            NetModelImpl _netModelImpl = new NetModelImpl();
            _netModelImpl.postNetValue(Constants.WxHandle, _postMap, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    dismissProgressDialog();
                    Gson _gson = new Gson();
                    Get_ProductApplyfor_MemberListBean productApply = _gson.fromJson(response, Get_ProductApplyfor_MemberListBean.class);
                    if (productApply.getErrorCode().equals("200")) {
                        // Example with PageSize 10: a first page of 10 rows installs the listener,
                        // replaces the list and ends with loadMoreComplete; scrolling then raises
                        // CurrentIndex to 2, and a page of 4 rows is appended and ends with
                        // loadMoreEnd.
                        if (productApply.getData().size() == PageSize) {
                            mChuangKeTJAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    CurrentIndex = CurrentIndex + 1;
                                    initData(false);
                                }
                            }, recyclerView);
                        } else {
                            mChuangKeTJAdapter.loadMoreEnd();
                        }
                        // Page 1 replaces the rows so a refresh or filter change never keeps
                        // earlier ones; later pages append.
                        if (CurrentIndex == 1) {
                            mChuangKeTJAdapter.setNewData(productApply.getData());
                        } else {
                            mChuangKeTJAdapter.addData(productApply.getData());
                        }
                        if (productApply.getData().size() < PageSize) {
                            mChuangKeTJAdapter.loadMoreEnd();
                        } else {
                            mChuangKeTJAdapter.loadMoreComplete();
                        }
                    } else {
                        // Any errorCode other than "200" leaves the rows unchanged and stops
                        // further load-more.
                        mChuangKeTJAdapter.loadMoreEnd();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String error) {
                    dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showToast(SafPendingApplicationActivity.this, "网络连接失败");
                }
            }, SafPendingApplicationActivity.this);
        } else {
            dismissProgressDialog();
        }
    }

    private void getLocation() {
        // Only the first call creates and starts a client.
        if (null == mlocationClient) {
            //初始化client
            mlocationClient = new AMapLocationClient(SafPendingApplicationActivity.this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";

                    // The account request is sent from here, so the list's first load always has
                    // the coordinates set.
                    getManagerAccounts();//获取管家(员工)列表
                }
            });
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    //获取管家(员工)列表
    private void getManagerAccounts() {
        // Posts to Constants.XzHandler, whereas the list and QuitCK requests go to
        // Constants.WxHandle.
        Map<String, String> _postMap = new HashMap<>();
        _postMap.put("OP", "GetManagerAccounts");
        _postMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        NetModelImpl _netModelImpl = new NetModelImpl();
        _netModelImpl.postNetValue(Constants.XzHandler, _postMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    Gson _gson = new Gson();
                    GetManagerAccountsBean accounts = _gson.fromJson(response, GetManagerAccountsBean.class);
                    if (accounts.getErrorCode().equals("200")) {
                        List<GetManagerAccountsBean.Data> data = accounts.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // The 全部 tab, tagged "0", is added just before the first account, so
                            // it exists only when at least one account came back.
                            if (i == 0) {
                                mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
                            }
                            // Each account tab's tag is its Account_ID as text; onTabSelected
                            // copies that tag into mShopId.
                            mTab.addTab(mTab.newTab().setText("" + data.get(i).getSite_title()).setTag(data.get(i).getAccount_ID() + ""));
                        }
                        // Set even when the account list is empty, so the list still loads for all
                        // accounts with no tabs shown.
                        mShopId = "0";
                        initData(true);
                        // Attached after the tabs are added, so the automatic selection of the
                        // first added tab does not trigger a second load.
                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.getData().clear();
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                mShopId = tab.getTag().toString();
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure mShopId stays empty, so later refreshes and radio changes send no
            // request.
            @Override
            public void onError(String error) {

            }
        }, this);
    }

    /**
     * Ids and type pass through + "", so a null becomes the text "null"; title is passed as given.
     */
    public static void start(Context activity, String account_id_admin, String type, String id, String title) {
        Intent intent = new Intent(activity, SafPendingApplicationActivity.class);
        intent.putExtra("account_id_admin", account_id_admin + "")
                .putExtra("type", type + "")
                .putExtra("title", title)
                .putExtra("id", id + "");
        activity.startActivity(intent);
    }

    /**
     * Draws one application per row; what each row shows depends on the activity's current mShopId
     * and mInt_state, so rows redrawn after a filter change follow the new values.
     */
    class ChuangKeAdapter extends BaseQuickAdapter<Get_ProductApplyfor_MemberListBean.Data, BaseViewHolder> {

        public ChuangKeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Get_ProductApplyfor_MemberListBean.Data item) {

            GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) helper.getView(R.id.iv_head_image));// 头像

            helper.setText(R.id.tv_name, item.getRealName());// 昵称
            // On the 全部 tab the description shows the row's site title; on a single account tab it
            // shows the job text.
            if (mShopId.equals("0"))//所有
            {
                helper.setText(R.id.tv_description, "" + item.getSite_title());
            } else {
                helper.setText(R.id.tv_description, item.getJob_business());
            }
            helper.setText(R.id.tv_address, item.getAddress());// 地址
            // The location icon is hidden when the address is null or empty.
            if (TextUtils.isEmpty(item.getAddress())) {
                helper.setVisible(R.id.img_location, false);
            } else {
                helper.setVisible(R.id.img_location, true);
            }
            helper.setText(R.id.tv_distance, item.getDistance());// 距离
            //连系对方
            ((ContactWayView) helper.getView(R.id.contact)).setmIdentify("m_" + item.getID(), item.getRealName());

            if (TextUtils.isEmpty(item.getStaff_int_type_name())) {
                helper.setVisible(R.id.tv_type, false);
            } else {
                helper.setVisible(R.id.tv_type, true);
                helper.setText(R.id.tv_type, item.getStaff_int_type_name());// 类型
            }
            // Every dash is replaced by a slash before TimeFormatUtils.getDate formats the value.
            String date = TimeFormatUtils.getDate(SafPendingApplicationActivity.this, item.getProduct_pubdate().replace("-", "/"));
            helper.setText(R.id.tv_date, date);// 时间
            // State "0" shows the date and hides the revoke button; state "1" hides the date and
            // shows the button unless daili is "1". The tv_num visibility set here is always
            // overwritten by the shop check below.
            if (mInt_state.equals("0")) {
                helper.setVisible(R.id.tv_num, true);
                helper.setVisible(R.id.tv_date, true);
                helper.setVisible(R.id.tv_cancle, false);
            } else if (mInt_state.equals("1")) {
                helper.setVisible(R.id.tv_num, false);
                helper.setVisible(R.id.tv_date, false);

                if ("1".equals(daili))
                    helper.setVisible(R.id.tv_cancle, false);
                else
                    helper.setVisible(R.id.tv_cancle, true);
            }
            // The count is shown only on a single account tab, in either state.
            if (!mShopId.equals("0")) {
                helper.setText(R.id.tv_num, "" + item.getGetcount());
                helper.setVisible(R.id.tv_num, true);
            } else {
                helper.setVisible(R.id.tv_num, false);
            }

            // Set on every bind, so a recycled view always revokes the item currently bound to it.
            helper.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteDialog(item);
                }
            });

            // On 全部 the row's own Account_ID is passed; otherwise the selected tab's id is passed.
            helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShopId.equals("0")) {
                        mContext.startActivity(new Intent(mContext, ManageCheckAccountActivity.class).putExtra("memberid", "" + item.getMember_ID()).putExtra("Shop_Account_ID", "" + item.getAccount_ID()));
                    } else {
                        mContext.startActivity(new Intent(mContext, ManageCheckAccountActivity.class).putExtra("memberid", "" + item.getMember_ID()).putExtra("Shop_Account_ID", "" + mShopId));
                    }
                }
            });
        }

        /**
         * Builds a confirm dialog from dialog_update; only the tv_confirm view leads to quitCK,
         * and tv_cancel just closes it. The dialog is closed before the request is sent.
         */
        public void DeleteDialog(Get_ProductApplyfor_MemberListBean.Data data) {
            final Dialog dialog = new Dialog(SafPendingApplicationActivity.this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(1);
            window.setContentView(R.layout.dialog_update);
            final View cancel = window.findViewById(R.id.tv_confirm);
            final View concel = window.findViewById(R.id.tv_cancel);
            TextView mTvHint = window.findViewById(R.id.tv_hint);
            mTvHint.setText("确定取消授权吗？");

            concel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        quitCK(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }

        /**
         * acid is the selected tab's id, or the row's own account id on 全部. Member_ID is the row's ID, not its
         * Member_ID.
         */
        private void quitCK(Get_ProductApplyfor_MemberListBean.Data data) {

            NetModelImpl _netModelImpl = new NetModelImpl();

            Map<String, String> _map = new HashMap<>();

            _map.put("OP", "QuitCK");
            _map.put("acid", mShopId.equals("0") ? "" + data.getAccount_ID() : "" + mShopId);
            _map.put("FromType", "2");
            // The logged-in user, from shared preferences.
            _map.put("Member_ID_Check", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            _map.put("Member_ID", "" + data.getID());

            _netModelImpl.postNetValue(Constants.WxHandle, _map, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    Log.e("RevokeApplyCK", "onSuccess\n" + response);
                    try {
                        JSONObject o = new JSONObject(response);
                        // On "200" the row's item is removed from the adapter's list and the list
                        // is redrawn; the server's data text is shown as a toast whatever the
                        // code.
                        if (o.getString("errorCode").equals("200")) {
                            getData().remove(data);
                            notifyDataSetChanged();
                        }
                        ToastUtils.showToast(mContext, o.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // Failures are only logged; the row stays and no toast appears.
                    Log.e("RevokeApplyCK", "onError\n" + error);
                }
            }, mContext);
        }
    }

    //显示加载框
    private void showProgressDialog() {
        // One ProgressDialog is reused for all loads; Back cancels it, but a touch outside does
        // not.
        if (Progress == null) {
            Progress = new ProgressDialog(this);
        }
        Progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Progress.setCancelable(true);
        Progress.setCanceledOnTouchOutside(false);
        Progress.show();
    }

    //隐藏加载框
    private void dismissProgressDialog() {
        // Does nothing if no dialog has been created yet.
        if (Progress != null) {
            Progress.dismiss();
        }
    }
}
