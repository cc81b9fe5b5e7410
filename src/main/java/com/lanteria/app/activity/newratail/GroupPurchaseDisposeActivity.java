/*
 * Shows group-purchase orders under four tabs (unpaid, pending, completed, refund requests) and
 * pages through the orders of the selected state from the server. onCreate reads the starting
 * state and account from the Intent, binds the views, asks for per-state counts that label the
 * tabs, and wires the listeners; onResume then loads page 1. Tab changes, pull-to-refresh and
 * scrolling to the end all call getOrderDetail. getOrderDetail shares orderNm_state_ID,
 * CurrentIndex and groupPurchaseTypeList with the four inner row adapters. Rows open order detail,
 * remark editing or the phone dialer. The header offers manual coupon entry or a QR scan, and the
 * scan result is forwarded to another screen.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GroupPurchaseDisposeBean;
import com.lanteria.app.utils.AddSpaceUtil;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 团购处理界面
 */
public class GroupPurchaseDisposeActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Logged-in member ID read from the SharedPreferences key USER_ID in onCreate; only getNums
     * sends it, as Member_ID.
     */
    private String mUserId = "";
    private ImageView mImgBackTrans;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private AutoRelativeLayout rlEmpty;
    private ImageView mImgDialog;
    private TabLayout mTlLayout;
    private RecyclerView mRvCouponList;
    /**
     * Account ID from the launching Intent's Account_ID_Current extra, 0 when absent; it is sent
     * with every order-list request and passed to every screen this activity starts.
     */
    private int account_id_current;
    /**
     * 1-based page number sent as CurrentIndex. A tab change, a refresh or onResume resets it to
     * 1, and the end-of-list scroll check increments it. A page-1 reply replaces
     * groupPurchaseTypeList; any later page appends to it.
     */
    private int CurrentIndex = 1;
    /**
     * Sent as KeyWord; every assignment in this class sets it to "", so each request carries an
     * empty keyword.
     */
    private String keyWord = "";
    /**
     * Sent as OrderNm_state_ID. The tab listener maps positions 0 to 3 onto 10, 20, 40 and 110,
     * and getOrderDetail uses the value to pick the row adapter.
     */
    private int orderNm_state_ID = 10; // 20  待处理 40 完成  110  申请退款 120  已退款
    /**
     * Overlay made visible when an order-list request starts and hidden when its reply or error is
     * handled.
     */
    private View view;
    /**
     * Each of these holds the adapter of its kind that was created most recently; the one attached
     * to the list is chosen by orderNm_state_ID when a first page arrives.
     */
    private RvGroupPurchasedealAdapter rvDealAdapter;
    private RvGroupPurchaseUnpayAdapter rvUnpayAdapter;
    private RvGroupPurchaseUnfundAdapter rvRefundAdapter;
    private RvGroupPurchaseUndealAdapter rvUndealAdater;
    private AutoRelativeLayout mRelativeScanCode;
    private AutoRelativeLayout mRelativaEnterCode;
    /**
     * Result of the last isSlideToBottom check, refreshed on each scroll-state change.
     */
    private boolean slideToBottom;

    /**
     * Rows of the current state, shared by all four adapters. Each adapter reads items by position
     * and reports this list's size as its item count, so the screen updates by changing this list
     * and then notifying the adapter or attaching a new one.
     */
    private final List<GroupPurchaseDisposeBean.Data> groupPurchaseTypeList = new ArrayList<>();
    /**
     * Last parsed order-list reply; replaced by each reply that is not dropped as stale.
     */
    private GroupPurchaseDisposeBean groupPurchaseDisposeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);  //透明状态栏
        setContentView(R.layout.activity_group_purchase_dispose);
        try {
            // Both extras are optional. The state falls back to 10, the first tab, and the account
            // falls back to 0.
            orderNm_state_ID = getIntent().getIntExtra("orderNm_state_ID", 10);
            account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before getNums, which sends it.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID",
                "");
        // initView must come first, because getNums' callbacks, initListener and onResume all use
        // the views it looks up.
        initView();
        // The tabs are added only when this request answers; until then the TabLayout has no tabs.
        getNums();
        initListener();
    }

    /**
     * Asks the shop-mall endpoint for per-state order counts (int_type 4) and builds the four tabs
     * from them. The tabs are added in a fixed order that matches the position-to-state mapping in
     * initListener, so reordering them here changes which state each tab loads. A non-200
     * errorCode, malformed JSON or a network error all lead to initTab, which adds the same four
     * tabs without counts.
     */
    private void getNums() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetNums");
        map.put("int_type", "4");
        map.put("Member_ID", mUserId);
        map.put("Member_ID_Parent",
                SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // The ternary yields "zh" when the device locale's country is CN and "en" otherwise. The
        // trailing + "" binds only to the "en" branch and adds nothing.
        map.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // Every outcome handled here, success, non-200 reply, parse failure or network error, ends
        // with tabs being added.
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // errorCode is read with getString, so a reply without it throws JSONException
                    // and reaches initTab in the catch.
                    if (json.getString("errorCode").equals("200")) {
                        //未付款
                        if (stringToNum(json.optString("UnPayed")) > 0){
                            mTlLayout.addTab(mTlLayout.newTab().setText("未付款(" + json.getString("UnPayed") + ")"));
                        }else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("未付款"));
                        }

                        //已付款
                        if (stringToNum(json.optString("Payed")) > 0){
                            mTlLayout.addTab(mTlLayout.newTab().setText("待处理(" + json.getString("Payed") + ")"));
                        }else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("待处理"));
                        }

                        //已使用
                        if (stringToNum(json.optString("Used")) > 0){
                            mTlLayout.addTab(mTlLayout.newTab().setText("已完成(" + json.getString("Used") + ")"));
                        }else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("已完成"));
                        }

                        //已退款
                        if (stringToNum(json.optString("Refunded")) > 0){
                            mTlLayout.addTab(mTlLayout.newTab().setText("退款申请(" + json.getString("Refunded") + ")"));
                        }else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("退款申请"));
                        }

                    } else {
                        initTab();
                    }
                } catch (JSONException e) {
                    initTab();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A network failure falls back the same way, so the screen still gets its four
                // tabs.
                initTab();
            }
        }, this);
    }

    /**
     * Parses a count string leniently. "" returns 0 at once; text that is not an integer logs the
     * NumberFormatException and returns 0; anything else returns its int value. For example, "12"
     * gives 12 and "1.5" gives 0. Callers add a count to a tab label only for a positive result.
     */
    private int stringToNum(String content) {
        int result = 0;

        try {
            if (content.equals("")){
                return 0;
            }else {
                result = Integer.parseInt(content);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers onClick for the back, enter-code and scan-code views, then adds the tab listener,
     * pull-to-refresh and the end-of-list paging trigger. It runs once from onCreate, after
     * initView.
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mRelativaEnterCode.setOnClickListener(this);
        mRelativeScanCode.setOnClickListener(this);
        mTlLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    orderNm_state_ID = 10;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                } else if (tab.getPosition() == 1) {
                    orderNm_state_ID = 20;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                } else if (tab.getPosition() == 2) {
                    orderNm_state_ID = 40;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                } else  if (tab.getPosition()==3){
                    orderNm_state_ID = 110;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does not reload; only a tab change, a refresh or
            // onResume does.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Reloads page 1 of the current state without the loading animation; the refresh spinner
        // is stopped in getOrderDetail's callbacks.
        mSwipeRefreshWidget.setOnRefreshListener(() -> {
            CurrentIndex = 1;
            keyWord = "";
            getOrderDetail();
        });

        mRvCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This check runs only when the scroll state changes, not on every scrolled pixel.
                // Each change to idle that ends at the bottom bumps CurrentIndex and requests one
                // more page.
                slideToBottom = isSlideToBottom(mRvCouponList);

                // Requiring SCROLL_STATE_IDLE means that a change to dragging or settling while
                // already at the bottom does not request a page.
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The page number is raised before the request is sent. getOrderDetail
                    // captures it, so a later reset or increment makes the reply for this page
                    // count as stale.
                    CurrentIndex++;
                    getOrderDetail();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Handles the three header clicks registered in initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:   //返回
                finish();
                break;
            case R.id.rl_enter_code:    //输入券码
                // The coupon-code screen receives the same account ID this screen was opened with.
                startActivity(new Intent(GroupPurchaseDisposeActivity.this, CouponCodeUseActivity.class)
                        .putExtra("Account_ID_Current", account_id_current));
                break;

            case R.id.rl_scan_code: //扫码券码
                // Request code 0 is the only one started in this class; onActivityResult does not
                // check the code and acts on any RESULT_OK reply.
                startActivityForResult(new Intent(GroupPurchaseDisposeActivity.this, CaptureActivity.class), 0);
                break;
        }
    }

    /**
     * Shows the animated loading image and then requests the current page. Tab changes and
     * onResume use this method, while refresh and paging call getOrderDetail directly without the
     * animation.
     */
    private void initData() {
        showImageView();
        getOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("orderNm_state_ID", "" + orderNm_state_ID);
        CurrentIndex = 1;
        keyWord = "";
        // Hides the list until the first page arrives; onSuccess shows it again only when the
        // reply contains rows.
        mRvCouponList.setVisibility(View.GONE);
        initData();
    }

    /**
     * 获取订单信息
     */
    private void getOrderDetail() {
        // Requests one page of 10 orders for orderNm_state_ID and CurrentIndex from
        // Constants.NewNeatail and renders the reply. The app's version name is sent with it; the
        // name stays "1.0" when the package lookup fails.
        view.setVisibility(View.VISIBLE);
        String versionName = "1.0";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountOrderList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("CurrentIndex", CurrentIndex + ""); // 当前页
        map.put("PageSize", 10 + "");   // 一页显示10条数据
        map.put("OrderNm_state_ID", orderNm_state_ID + "");  // 取出订单类型 ， 10: 已下单， 20: 客户已付款。
        map.put("KeyWord", keyWord);  // 查询关键字
        // Passed through from the launching Intent; it defaults to 0.
        map.put("Account_ID_Current", account_id_current + "");
        Log.e("Account_ID_Current", account_id_current + " " + CurrentIndex + " ");
        map.put("version", versionName);
        map.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        // The state and page are copied at send time because a tab switch, a refresh or further
        // paging can change the fields before the reply arrives. For example, if page 2 of state
        // 20 is requested and the user then picks the completed tab, orderNm_state_ID becomes 40,
        // 20 != 40, and the reply is discarded. Likewise, if a refresh resets CurrentIndex to 1
        // while page 2 is in flight, 2 != 1 drops it.
        final int requestState = orderNm_state_ID;
        final int requestIndex = CurrentIndex;
        netModelImpl.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // A reply for a state or page that is no longer current is dropped.
                if (requestState != orderNm_state_ID || requestIndex != CurrentIndex) {
                    return;
                }
                // A dropped stale reply leaves the loading image, spinner and overlay for the
                // current request's callbacks to clear.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                view.setVisibility(View.GONE);
                Log.e("GroupPurchaseDispose", response);
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body; that skips every branch below and
                    // leaves the rows and the empty view as they were.
                    groupPurchaseDisposeBean = gson.fromJson(response, GroupPurchaseDisposeBean.class);

                    if (groupPurchaseDisposeBean != null) {
                        // Only "200" and "404" get their own handling; any other code shows the
                        // empty view.
                        if (groupPurchaseDisposeBean.getErrorCode().equals("200")) {
                            if (groupPurchaseDisposeBean.getData().size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                                mRvCouponList.setVisibility(View.VISIBLE);
                                // Page 1 replaces the rows of the previous load or state, and
                                // later pages append to them. For example, two pages of 10 rows
                                // each give 20 rows, and the second page's rows take positions 10
                                // to 19.
                                if (CurrentIndex == 1) {
                                    groupPurchaseTypeList.clear();
                                }
                                groupPurchaseTypeList.addAll(groupPurchaseDisposeBean.getData());

                                // A new adapter and layout manager are set on every successful
                                // first page; later pages notify the adapter already set. State 40
                                // uses the completed layout, 10 the unpaid one and 20 the pending
                                // one. Any other state, 110 from the tab, uses the refund layout.
                                if (CurrentIndex != 1 && mRvCouponList.getAdapter() != null) {
                                    mRvCouponList.getAdapter().notifyDataSetChanged();
                                } else if (orderNm_state_ID == 40) {
                                    rvDealAdapter = new RvGroupPurchasedealAdapter();
                                    mRvCouponList.setAdapter(rvDealAdapter);
                                    mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                                } else if (orderNm_state_ID == 10) {
                                    rvUnpayAdapter = new RvGroupPurchaseUnpayAdapter();
                                    mRvCouponList.setAdapter(rvUnpayAdapter);
                                    mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                                } else if (orderNm_state_ID == 20) {
                                    rvUndealAdater = new RvGroupPurchaseUndealAdapter();
                                    mRvCouponList.setAdapter(rvUndealAdater);
                                    mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                                } else {
                                    rvRefundAdapter = new RvGroupPurchaseUnfundAdapter();
                                    mRvCouponList.setAdapter(rvRefundAdapter);
                                    mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                                }
                            } else {
                                // A 200 reply with no rows hides the loading image again and, on
                                // page 1, shows the empty view. On later pages the list visibility
                                // and the empty view are left as they were.
                                hintImageView();
                                if (CurrentIndex == 1) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                        } else if (groupPurchaseDisposeBean.getErrorCode().equals("404")) {
                            // A 404 on a later page means there are no more rows. The rows loaded
                            // so far stay, and a toast shows 无更多数据. CurrentIndex is left at the
                            // page that returned 404, so the next idle stop at the bottom requests
                            // the page after it. On page 1 a 404 shows the empty view.
                            if (CurrentIndex != 1) {
                                rlEmpty.setVisibility(View.GONE);
                                ToastUtils.showToast(GroupPurchaseDisposeActivity.this, "无更多数据");
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                rlEmpty.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                Log.e("TAGresponse  dispose", error);
            }
        }, this);
    }

    /**
     * Opens the dialer with the mobile number of the order at position p. ACTION_DIAL only fills
     * in the number and does not place the call. When the number is "", a toast (获取用户手机号失败) is
     * shown instead. p indexes groupPurchaseTypeList, so it must be a position bound from that
     * list.
     */
    private void toCallPhone(int p) {
        String mobile = groupPurchaseTypeList.get(p).getMobile();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mobile.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(GroupPurchaseDisposeActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    private void toAudioCall(int p) {
        String member_ID_parent = groupPurchaseTypeList.get(p).getMember_ID_Parent();
    }

    private void toSendMessage(int p) {
        String member_ID_parent = groupPurchaseTypeList.get(p).getMember_ID_Parent();
    }

    /**
     * Looks up every view the activity uses. It must run before getNums, initListener and onResume
     * touch those views.
     */
    private void initView() {

        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTlLayout = (TabLayout) findViewById(R.id.tl_layout);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        mRelativeScanCode = (AutoRelativeLayout) findViewById(R.id.rl_scan_code);
        mRelativaEnterCode = (AutoRelativeLayout) findViewById(R.id.rl_enter_code);
        rlEmpty = findViewById(R.id.rl_empty);
        view = findViewById(R.id.view);
    }

    /**
     * Fallback tab set used when counts are unavailable. It uses the same order and base labels as
     * getNums, so positions 0 to 3 still map to states 10, 20, 40 and 110.
     */
    private void initTab() {
        mTlLayout.addTab(mTlLayout.newTab().setText("未付款"));
        mTlLayout.addTab(mTlLayout.newTab().setText("待处理"));
        mTlLayout.addTab(mTlLayout.newTab().setText("已完成"));
        mTlLayout.addTab(mTlLayout.newTab().setText("退款申请"));
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range, meaning
     * no content remains below. For example, range 3000, extent 1000 and offset 2000 give 3000 >=
     * 3000, which is true; offset 1900 gives 2900, which is false. A null view returns false. The
     * method is static and reads only the view it is passed.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Row adapter for completed orders (state 40), built on recycle_item_order_deal. Each row
     * shows its order's fields and its product image loaded through GlideUtils. The row opens the
     * detail screen, the remark opens the remark editor, and the phone icon dials.
     */
    class RvGroupPurchasedealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_deal, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText((groupPurchaseTypeList.get(position).getNum()));
            //设置订单编号
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());

            GlideUtils.loadPic(GroupPurchaseDisposeActivity.this, groupPurchaseTypeList.get(position).get商品主图(), viewHolder.mIvOrderImage);

            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());

            // Passes the row's order ID and the current account to the detail screen.
            viewHolder.mRelativeLayout.setOnClickListener(v -> {  // 跳转详情
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("Account_ID_Current", account_id_current);
                startActivity(intent);
            });

            // Opens the remark editor prefilled with the row's current remark; when the user comes
            // back, onResume reloads page 1.
            viewHolder.mTvRemark.setOnClickListener(v -> {
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                intent.putExtra("Account_ID_Current", account_id_current);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                startActivity(intent);
            });

            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    toCallPhone(position);
                }
            });

            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });

            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so appending rows and notifying the adapter is
            // enough to show a later page.
            return groupPurchaseTypeList.size();
        }

        /**
         * Holds one row's views, looked up once per inflated row after AutoUtils.auto has been
         * applied to the row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvName;
            private final TextView mTvDate;
            private final TextView mTvOrderNum;
            private final AutoRelativeLayout mRelativeLayout;
            private final ImageView mIvOrderImage;
            private final TextView mTvOrderName;
            private final TextView mTvPlantName;
            private final TextView mTvOrderCount;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvRemark;
            private final ImageView mIvMobile;
            private final ImageView mIvVoice;
            private final ImageView mIvMsg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvDate = itemView.findViewById(R.id.tv_date);
                mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = itemView.findViewById(R.id.tv_plant_name);
                mTvOrderCount = itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = itemView.findViewById(R.id.tv_remark);
                mIvMobile = itemView.findViewById(R.id.iv_mobile);
                mIvVoice = itemView.findViewById(R.id.iv_voice);
                mIvMsg = itemView.findViewById(R.id.iv_msg);
            }
        }
    }


    /**
     * Row adapter for unpaid orders (state 10), built on recycle_item_order_un_pay, with the same
     * bindings and click targets as the completed-order adapter.
     */
    class RvGroupPurchaseUnpayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_un_pay, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText((groupPurchaseTypeList.get(position).getNum()));
            //设置订单编号
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());

            GlideUtils.loadPic(GroupPurchaseDisposeActivity.this, groupPurchaseTypeList.get(position).get商品主图(), viewHolder.mIvOrderImage);

            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());

            viewHolder.mRelativeLayout.setOnClickListener(v -> {  // 跳转详情
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("Account_ID_Current", account_id_current);
                startActivity(intent);
            });

            viewHolder.mTvRemark.setOnClickListener(v -> {
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                intent.putExtra("Account_ID_Current", account_id_current);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                startActivity(intent);
            });

            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // position is the row's index in groupPurchaseTypeList, captured when the row
                    // was bound.
                    toCallPhone(position);
                }
            });

            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });

            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the size of the same shared list as the other adapters.
            return groupPurchaseTypeList.size();
        }

        /**
         * Holds the unpaid row's views, found by the same IDs as the completed-order row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvName;
            private final TextView mTvDate;
            private final TextView mTvOrderNum;
            private final AutoRelativeLayout mRelativeLayout;
            private final ImageView mIvOrderImage;
            private final TextView mTvOrderName;
            private final TextView mTvPlantName;
            private final TextView mTvOrderCount;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvRemark;
            private final ImageView mIvMobile;
            private final ImageView mIvVoice;
            private final ImageView mIvMsg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvDate = itemView.findViewById(R.id.tv_date);
                mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = itemView.findViewById(R.id.tv_plant_name);
                mTvOrderCount = itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = itemView.findViewById(R.id.tv_remark);
                mIvMobile = itemView.findViewById(R.id.iv_mobile);
                mIvVoice = itemView.findViewById(R.id.iv_voice);
                mIvMsg = itemView.findViewById(R.id.iv_msg);
            }
        }
    }


    /**
     * Row adapter for every state other than 10, 20 and 40; from the tabs that means 110, refund
     * requests. Its layout, recycle_item_order_unfund, adds a state label and has no phone, voice
     * or message icons, so only the row and the remark are clickable.
     */
    class RvGroupPurchaseUnfundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_unfund, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText((groupPurchaseTypeList.get(position).getNum()));

            // The row's own OrderNm_state_ID picks the label: "110" shows 申请退款中 (refund requested)
            // and "120" shows 已退款 (refunded). For any other value the label is not set here, so it
            // keeps whatever the layout or an earlier binding of this recycled view put there.
            if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("110")) {
                viewHolder.mTvState.setText("申请退款中");
            } else if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("120")) {
                viewHolder.mTvState.setText("已退款");
            }

            //设置订单编号
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());

            GlideUtils.loadPic(GroupPurchaseDisposeActivity.this, groupPurchaseTypeList.get(position).get商品主图(), viewHolder.mIvOrderImage);

            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());

            // Opens the same detail screen with the row's order ID and the current account.
            viewHolder.mRelativeLayout.setOnClickListener(v -> {  // 跳转详情
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("Account_ID_Current", account_id_current);
                startActivity(intent);
            });

            viewHolder.mTvRemark.setOnClickListener(v -> {
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                intent.putExtra("Account_ID_Current", account_id_current);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list, like the other adapters.
            return groupPurchaseTypeList.size();
        }

        /**
         * Unlike the other holders, this one holds a state label, mTvState, and no icon views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvName;
            private final TextView mTvDate;
            private final TextView mTvOrderNum;
            private final AutoRelativeLayout mRelativeLayout;
            private final ImageView mIvOrderImage;
            private final TextView mTvOrderName;
            private final TextView mTvPlantName;
            private final TextView mTvOrderCount;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvRemark;
            private final TextView mTvState;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvDate = itemView.findViewById(R.id.tv_date);
                mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = itemView.findViewById(R.id.tv_plant_name);
                mTvOrderCount = itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = itemView.findViewById(R.id.tv_remark);
                mTvState = itemView.findViewById(R.id.tv_state);
            }
        }
    }


    /**
     * Row adapter for pending orders (state 20), built on recycle_item_order_un_deal, with the
     * same bindings and click targets as the completed-order adapter.
     */
    class RvGroupPurchaseUndealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_un_deal, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText((groupPurchaseTypeList.get(position).getNum()));
            //设置订单编号
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());

            GlideUtils.loadPic(GroupPurchaseDisposeActivity.this, groupPurchaseTypeList.get(position).get商品主图(), viewHolder.mIvOrderImage);

            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());

            viewHolder.mRelativeLayout.setOnClickListener(v -> {  // 跳转详情
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("Account_ID_Current", account_id_current);
                startActivity(intent);
            });

            viewHolder.mTvRemark.setOnClickListener(v -> {
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                intent.putExtra("Account_ID_Current", account_id_current);
                intent.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                intent.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                startActivity(intent);
            });

            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Dials the number of the order bound at this position.
                    toCallPhone(position);
                }
            });

            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });

            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list, like the other adapters.
            return groupPurchaseTypeList.size();
        }

        /**
         * Holds the pending row's views, found by the same IDs as the completed-order row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvName;
            private final TextView mTvDate;
            private final TextView mTvOrderNum;
            private final AutoRelativeLayout mRelativeLayout;
            private final ImageView mIvOrderImage;
            private final TextView mTvOrderName;
            private final TextView mTvPlantName;
            private final TextView mTvOrderCount;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvRemark;
            private final ImageView mIvMobile;
            private final ImageView mIvVoice;
            private final ImageView mIvMsg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvDate = itemView.findViewById(R.id.tv_date);
                mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = itemView.findViewById(R.id.tv_plant_name);
                mTvOrderCount = itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = itemView.findViewById(R.id.tv_remark);
                mIvMobile = itemView.findViewById(R.id.iv_mobile);
                mIvVoice = itemView.findViewById(R.id.iv_voice);
                mIvMsg = itemView.findViewById(R.id.iv_msg);
            }
        }
    }

    /**
     * Shows the loading image and runs the tip animation on it with a linear interpolator, so it
     * moves at a constant rate. hintImageView undoes both.
     */
    public void showImageView() {

        mImgDialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        mImgDialog.startAnimation(animation);
    }


    /**
     * Clears the animation before hiding the image, so it does not keep running while hidden.
     */
    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // The scanned text comes from the result_string extra; a missing bundle or string
            // returns without any feedback.
            String result = bundle.getString("result_string");
            if (result == null) {
                return;
            }
            //根据二维码所扫描到的内容执行相应操作
            Intent intent = new Intent(GroupPurchaseDisposeActivity.this, CapturResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("Account_ID_Current", account_id_current);
            startActivity(intent);
        }
    }


}
