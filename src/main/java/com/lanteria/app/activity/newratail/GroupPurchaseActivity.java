/*
 * Lists the signed-in member's group-purchase orders in four status tabs (10, 20, 40 and 110), a
 * page of ten at a time, and lets the user delete an order or pay an unpaid one. Picking a tab,
 * pulling to refresh or scrolling to the end sets orderNm_state_ID, currentIndex and keyWord, then
 * calls getGoodsType. That call fills the shared groupPurchaseTypeList, which all four inner
 * adapters read by position. Paying starts from the rb_un_pay row's pay button: showPayType offers
 * the methods that getApplyType loaded earlier. The user can then pay by balance with a password,
 * by Alipay on a worker thread whose result comes back through mHandler, or by WeChat through
 * PayReq. A successful payment either moves the tab to rb_un_use or restarts this screen on state
 * 10.
 */
package com.lanteria.app.activity.newratail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.algorithm.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.GroupPurchaseBean;
import com.lanteria.app.moudel.GroupPurchaseType;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AddSpaceUtil;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.AutoRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购
 */
public class GroupPurchaseActivity extends BaseActivity implements View.OnClickListener {

    private AutoRadioGroup mRadioGroup;
    private RadioButton mRbUnPay;
    private RadioButton mRbUnUse;
    private RadioButton mRbUnComment;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRvGroupBuying;
    private ImageView img_dialog;
    private AutoRelativeLayout rlEmpty;
    private String account_id_current;
    private String versionName;
    /**
     * Full-screen overlay view: shown while an order-list request runs and hidden again in both
     * result callbacks of getGoodsType.
     */
    private View view;
    /**
     * Checked radio button id, copied from the group on every tab change; the switch in the
     * listener reads it to pick the order state.
     */
    private int radioButtonId;
    private RvGroupPurchaseRefundAdapter rvGroupPurchaseRefundAdapter;
    private RvGroupPurchaseUnCommentAdapter rvGroupPurchaseUnCommentAdapter;
    private RvGroupPurchaseUnUseAdapter rvGroupPurchaseUnUseAdapter;
    //当前用户ID
    private String mUserId = "";
    //每页显示的数量
    private final int pagerSize = 10;
    //当前的页数
    private int currentIndex = 1;
    //订单状态
    private int orderNm_state_ID = 10;
    /**
     * Search keyword sent as KeyWord; every path in this class resets it to "" before loading, so
     * requests always go out with an empty keyword.
     */
    private String keyWord = "";

    /**
     * Order matters here: the intent extra must be read before initView, because initView checks
     * the tab that matches orderNm_state_ID. initView runs before initListener, so that first
     * check fires no listener and initData does the first load instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.group_buying);
        // Registered for AnyEventType messages handled in onEventMainThread; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        try {
            // getIntExtra falls back to 10 when the extra is absent, so a plain launch opens on
            // the rb_un_pay tab.
            orderNm_state_ID = getIntent().getIntExtra("orderNm_state_ID", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // Started early so that the pay-style list (applyTypeBean) has usually arrived before the
        // user taps pay. It also fills versionName, which the pay requests send later without
        // setting it themselves.
        getApplyType();
        initData();
        initListener();
        // Fetches the per-status order counts that label three of the tabs; its result is
        // independent of the list load.
        getNums();
    }

    /**
     * 获取各状态的订单数量
     */
    private void getNums() {
        // Posts GetNums to the shop-mall handler URL. On a "200" reply each of UnPayed, Payed and
        // Used that parses to more than zero is appended to its tab label. For example, UnPayed
        // "3" gives "待付款(3)", while "0" or "" leaves the layout's own label in place. onError does
        // nothing.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetNums");
        map.put("int_type", "2");
        map.put("Member_ID", mUserId);
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // Language tag: "zh" only when the locale's country is "CN", otherwise "en". A zh_TW
        // locale therefore sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("onSuccess", values);
                try {
                    JSONObject object = new JSONObject(values);
                    // getString throws JSONException when a key is missing, so a reply without any
                    // one count key stops the updates after that point in this block.
                    if (object.getString("errorCode").equals("200")) {
                        if (stringToNum(object.getString("UnPayed")) > 0) {
                            mRbUnPay.setText("待付款(" + object.getString("UnPayed") + ")");
                        }
                        if (stringToNum(object.getString("Payed")) > 0) {
                            mRbUnUse.setText("待使用(" + object.getString("Payed") + ")");
                        }
                        if (stringToNum(object.getString("Used")) > 0) {
                            mRbUnComment.setText("待评价(" + object.getString("Used") + ")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, GroupPurchaseActivity.this);
    }

    /**
     * Turns a count string into an int, treating "" and unparsable text as 0. For example "12"
     * gives 12, while "" or "n/a" gives 0, so callers can compare with > 0 without handling
     * exceptions.
     */
    private int stringToNum(String s) {
        try {
            if (s.equals("")) {
                return 0;
            }
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void initListener() {
        // Each tab sets its order state, returns to page 1, clears the keyword, hides the list,
        // starts the loading animation and reloads. The four cases differ only in the state value.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read from the group, not from checkedId; a check() call from
                // code (onResume, payment results, events) goes through the same path as a tap.
                radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    case R.id.rb_un_pay:
                        orderNm_state_ID = 10;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_un_use:
                        orderNm_state_ID = 20;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_un_comment:
                        orderNm_state_ID = 40;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_refund:
                        orderNm_state_ID = 110;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    default:
                        break;
                }
            }
        });

        // Pull to refresh reloads page 1 of the current state; getGoodsType then clears the list
        // before adding the new rows.
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                keyWord = "";
                getGoodsType();
            }
        });

        // Infinite scroll: when scrolling stops at the bottom, the next page is requested and
        // appended, because currentIndex is no longer 1.
        mRvGroupBuying.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both conditions are needed: checking only when idle avoids firing once per
                // scroll frame, and isSlideToBottom limits it to the real end of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRvGroupBuying)) {
                    currentIndex++;
                    getGoodsType();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 是否滑动到最底部了
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom.
        if (recyclerView == null)
            return false;
        // At the bottom when the visible height plus the scrolled distance reaches the whole
        // content height. For example, range 2000, extent 800 and offset 1200 give 2000 >= 2000,
        // which is true. A list shorter than the screen has offset 0 and extent >= range, so it
        // counts as at the bottom too.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * First list load. It runs after initListener has been attached in onCreate, but it calls
     * getGoodsType directly rather than relying on a tab change.
     */
    private void initData() {
        showImageView();
        getGoodsType();
    }

    /**
     * Loads one page of orders for orderNm_state_ID and currentIndex, then updates the list, the
     * empty view and the loading indicators from the reply.
     */
    private void getGoodsType() {
        view.setVisibility(View.VISIBLE);
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        // Falls back to "1.0" if the package lookup throws; the result is also kept in the field
        // for the pay requests.
        versionName = "1.0";
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetOrderList");
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("OrderNm_state_ID", orderNm_state_ID + "");//订单状态
        map.put("PageSize", pagerSize + "");//每页显示的数量
        map.put("CurrentIndex", currentIndex + "");//当前页数
        map.put("KeyWord", keyWord);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("version", versionName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // Both callbacks stop the animation, the refresh spinner and the overlay before anything
        // else, so a parse failure later in onSuccess still leaves the screen usable.
        net.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("TAGresponse", values);
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                view.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    // Kept in a field, but only this callback reads it.
                    groupPurchaseBean = gson.fromJson(values, GroupPurchaseBean.class);

                    // A "200" reply with an empty data list changes nothing on screen. The list,
                    // adapter and empty view stay as they were.
                    if (groupPurchaseBean != null && groupPurchaseBean.getErrorCode().equals("200")) {
                        if (groupPurchaseBean.getData().size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append to it. With a page
                            // size of 10, page 3 adds rows 21 to 30 after the 20 already held.
                            if (currentIndex == 1) {
                                groupPurchaseTypeList.clear();
                            }
                            groupPurchaseTypeList.addAll(groupPurchaseBean.getData());
                            mRvGroupBuying.setVisibility(View.VISIBLE);
                            // A new adapter of the type for the current state is created and
                            // attached on every non-empty page. Each one reads the same
                            // groupPurchaseTypeList. The other adapter fields keep their old
                            // instances, which deleteOrderData notifies by state.
                            if (orderNm_state_ID == 40) {
                                rvGroupPurchaseUnCommentAdapter = new RvGroupPurchaseUnCommentAdapter();
                                mRvGroupBuying.setAdapter(rvGroupPurchaseUnCommentAdapter);
                                mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                            } else if (orderNm_state_ID == 10) {
                                rvGroupPurchaseAdapter = new RvGroupPurchaseUnPayAdapter();
                                mRvGroupBuying.setAdapter(rvGroupPurchaseAdapter);
                                mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                            } else if (orderNm_state_ID == 20) {
                                rvGroupPurchaseUnUseAdapter = new RvGroupPurchaseUnUseAdapter();
                                mRvGroupBuying.setAdapter(rvGroupPurchaseUnUseAdapter);
                                mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                            } else {
                                rvGroupPurchaseRefundAdapter = new RvGroupPurchaseRefundAdapter();
                                mRvGroupBuying.setAdapter(rvGroupPurchaseRefundAdapter);
                                mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                            }
                        }
                    } else if (groupPurchaseBean != null && groupPurchaseBean.getErrorCode().equals("404")) {
                        if (currentIndex != 1) {
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(GroupPurchaseActivity.this, "无更多数据");
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows the empty view whatever page was requested, and currentIndex
            // keeps the value it was advanced to.
            @Override
            public void onError(String error) {
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                rlEmpty.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        }, GroupPurchaseActivity.this);
    }

    /**
     * Deletes the order with the given server id, then removes the row at position from the shared
     * list. position is the adapter index captured when the row was bound.
     */
    private void deleteOrderData(String id, final int position) {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        versionName = "1.0";
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "OrderNmDel");
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("ID", id);//订单Id
        // The request sends type "0"; the server reply decides success, and its data text is shown
        // as a toast on both outcomes.
        map.put("type", "0");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("version", versionName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        net.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("TAGresponse===delete", values);
                JSONObject object = null;
                try {
                    object = new JSONObject(values);
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(GroupPurchaseActivity.this, object.getString("data"));
                        // The row is removed only for states 10, 40 and 110, and only the adapter
                        // held for that state is notified. It must be the adapter that
                        // getGoodsType attached for the same state, or the list and the view fall
                        // out of step.
                        if (orderNm_state_ID == 10) {
                            groupPurchaseTypeList.remove(position);
                            rvGroupPurchaseAdapter.notifyItemRemoved(position);
                            rvGroupPurchaseAdapter.notifyDataSetChanged();
                        } else if (orderNm_state_ID == 40) {
                            groupPurchaseTypeList.remove(position);
                            rvGroupPurchaseUnCommentAdapter.notifyItemRemoved(position);
                            rvGroupPurchaseUnCommentAdapter.notifyDataSetChanged();
                        } else if (orderNm_state_ID == 110) {
                            groupPurchaseTypeList.remove(position);
                            rvGroupPurchaseRefundAdapter.notifyItemRemoved(position);
                            rvGroupPurchaseRefundAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(GroupPurchaseActivity.this, object.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.d("GroupPurchaseActivity", "onError: " + error);
            }
        }, GroupPurchaseActivity.this);
    }

    /**
     * Binds the views and preselects the tab for orderNm_state_ID. No listener is attached yet, so
     * this check does not start a load.
     */
    private void initView() {
        mRadioGroup = (AutoRadioGroup) findViewById(R.id.radioGroup);
        ImageView imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mRbUnPay = (RadioButton) findViewById(R.id.rb_un_pay);
        mRbUnUse = (RadioButton) findViewById(R.id.rb_un_use);
        mRbUnComment = (RadioButton) findViewById(R.id.rb_un_comment);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRvGroupBuying = (RecyclerView) findViewById(R.id.rv_group_buying);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        view = findViewById(R.id.view);
        imgBackTrans.setOnClickListener(this);
        // The same mapping as the tab listener: 40, 10 and 20 select their own tabs, and any other
        // value selects rb_refund.
        if (orderNm_state_ID == 40) {
            mRadioGroup.check(R.id.rb_un_comment);
        } else if (orderNm_state_ID == 10) {
            mRadioGroup.check(R.id.rb_un_pay);
        } else if (orderNm_state_ID == 20) {
            mRadioGroup.check(R.id.rb_un_use);
        } else {
            mRadioGroup.check(R.id.rb_refund);
        }
    }

    private GroupPurchaseBean groupPurchaseBean;
    /**
     * Backing data for all four adapters. getGoodsType clears and fills it, deleteOrderData
     * removes from it, and the adapters index into it by bound position.
     */
    private final List<GroupPurchaseType> groupPurchaseTypeList = new ArrayList<>();
    private RvGroupPurchaseUnPayAdapter rvGroupPurchaseAdapter;
    /**
     * Tab request read from the "checkid" preference on each resume; onDestroy resets the stored
     * value to "1".
     */
    private String checkid = "1";

    /**
     * Reading "checkid" here lets a value stored while this screen was in the background switch
     * the tab on return. "2" selects rb_un_use, "3" selects rb_un_comment, "4" selects rb_refund,
     * and "1" or any other value leaves the current tab alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkid = SPUtils.getPrefString(this, "checkid", "1");
        if (checkid.equals("2")) {
            mRadioGroup.check(R.id.rb_un_use);
        } else if (checkid.equals("4")) {
            mRadioGroup.check(R.id.rb_refund);
        } else if (checkid.equals("3")) {
            mRadioGroup.check(R.id.rb_un_comment);
        }
    }

    /**
     * Shows the loading image and runs the R.anim.tip animation with a linear interpolator, so it
     * turns at an even speed. It is called before requests and tab reloads.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        mShakeAnimation.setInterpolator(lin);
        img_dialog.startAnimation(mShakeAnimation);
    }

    /**
     * Counterpart of showImageView: the animation must be cleared before hiding, or it keeps
     * running on the gone view.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged SDK_PAY_FLAG are handled; msg.obj holds the raw result string
            // from PayTask.pay.
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult(msg.obj.toString());
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000时支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Moving to the rb_un_use tab reloads the list for state 20 through the tab
                    // listener.
                    mRadioGroup.check(R.id.rb_un_use);
                } else if (!TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1002;

    /**
     * Runs the Alipay SDK call on a new thread, because PayTask.pay blocks until the payment flow
     * returns. The result is passed back through mHandler rather than used on this thread.
     */
    private void toAlipay(final String message) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // message is the signed order string from GetAliPayOrderInfo; pay's second
                // argument asks the SDK to show its own loading view.
                PayTask alipay = new PayTask(GroupPurchaseActivity.this);
                //这里是服务端产生的签名信息
                String result = alipay.pay(message, true);
                // The what tag must equal SDK_PAY_FLAG, or handleMessage drops the result.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server for an Alipay order string for the given order id. On "200" it hands the
     * data field to toAlipay; otherwise it toasts the server's data text, or 支付失败 when the reply
     * parsed to null.
     */
    private void GetAliPayOrderInfo(String orderNm_ID) {
        showImageView();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAliPayOrderInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("OrderNm_ID", orderNm_ID);//订单Id
        // versionName is not set here; it holds whatever an earlier getApplyType, getGoodsType or
        // deleteOrderData call stored.
        map.put("version", versionName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("isSign", "");
        net.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("TAGresponse", values);
                hintImageView();
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(values, Status.class);
                    if (status != null && status.getErrorCode().equals("200")) {
                        toAlipay(status.getData());
                    } else {
                        hintImageView();
                        Toast.makeText(GroupPurchaseActivity.this, status != null ? "" + status.getData() : "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                hintImageView();
                Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, GroupPurchaseActivity.this);
    }

    /**
     * Fetches WeChat prepay parameters for the order through OkHttpUtils at the MallOrder URL
     * rather than through NetModelImpl. A "200" reply is parsed again as WxpayBean and passed to
     * toWxpay; any other code toasts the server's data text.
     */
    private void getPreyPayId(String orderNm_ID) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWxPayOrderInfo");
        params.put("OrderNm_ID", orderNm_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("version", versionName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.MallOrder).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hintImageView();
                Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("TAGresponse", "" + s);
                hintImageView();
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // The reply is parsed twice: first as JSONObject to read errorCode, then with
                    // Gson into WxpayBean for the payment fields.
                    if (object.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        WxpayBean wxpayBean = gson.fromJson(s, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(GroupPurchaseActivity.this, "" + object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills a WeChat PayReq from the server's partner id, prepay id, nonce, timestamp and
     * signature, registers the app id and sends the request. Any exception, such as a missing data
     * object, is logged and the payment silently does not start.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            // Fixed package value sent with every request.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(GroupPurchaseActivity.this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除订单确认对话框
     */
    public void DeleteDialog(final int position) {
        // Confirmation dialog for deleting the row at position. Cancel only closes it; confirm
        // closes it and then deletes the order whose id is at that index.
        final Dialog dlg = new Dialog(this);
        final Window window = dlg.getWindow();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                try {
                    // The id is looked up again when confirm is pressed. If the list has shrunk
                    // since binding, the index error is caught here and nothing is deleted.
                    deleteOrderData(groupPurchaseTypeList.get(position).getID(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dlg.show();
    }

    /**
     * Resets "checkid" to "1" so that a later launch's onResume does not force a tab, and
     * unregisters from EventBus to match onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.setPrefString(this, "checkid", "1");
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the radio group can be changed
     * directly. On "paySuccessGp" the tab moves to rb_un_use, which reloads the list for state 20.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("paySuccessGp")) {
            String prefString = SPUtils.getPrefString(this, checkid, "1");
            if (!prefString.equals("2")) {
                mRadioGroup.check(R.id.rb_un_use);
            }
        }
    }

    /**
     * Pay-method popup; recreated on every showPayType call, and every row's click handler
     * dismisses it first.
     */
    private PopupWindow mPopPayType;
    /**
     * Pay-style list from getApplyType; it stays null until that request succeeds.
     */
    private ApplyTypeBean applyTypeBean;

    /*全部支付方式的架子*/
    private void showPayType(final String orderId, String g_money) {
        // Builds the pay-method popup for one order. orderId goes to whichever pay path is chosen,
        // and g_money is the order total compared with the balance.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View linearViewGrounp = contentView.findViewById(R.id.linear_view_group);
        TextView tv_balance = (TextView) contentView.findViewById(R.id.tv_pop_balance);
        View tv_alipay = contentView.findViewById(R.id.tv_pop_alipay);
        View tv_wxPay = contentView.findViewById(R.id.tv_pop_wxpay);
        View tv_cancle = contentView.findViewById(R.id.tv_pop_cancle);

        // Rows are shown by each entry's System_Class_ID: "19" shows tv_alipay, "23" shows and
        // labels the balance row, and "552" shows tv_wxPay. Unknown ids are ignored. If
        // applyTypeBean is still null or not "200", every row keeps its layout visibility.
        if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
            List<ApplyTypeBean.DataBean> data = applyTypeBean.getData();
            for (int i = 0; i < data.size(); i++) {
                String system_Class_ID = data.get(i).getSystem_Class_ID();
                switch (system_Class_ID) {
                    case "19":
                        tv_alipay.setVisibility(View.VISIBLE);
                        break;
                    case "23":
                        try {
                            // Parsing the balance first means a non-numeric balance throws before
                            // the row is labelled or shown. The exception is caught, so that entry
                            // is skipped.
                            double b = Double.parseDouble(data.get(i).getBalance());
                            tv_balance.setText("余额(" + data.get(i).getBalance() + ")");
                            tv_balance.setVisibility(View.VISIBLE);
                            // Grey text when the order total exceeds the balance. For example, a
                            // total of "58.00" against a balance of "30" is grey, while "20.00"
                            // against "30" gets the normal colour and a click handler.
                            if (Double.parseDouble(g_money) > b) {
                                tv_balance.setTextColor(getResources().getColor(R.color.gray));
                            } else {
                                tv_balance.setTextColor(getResources().getColor(R.color.btn_login_normal));
                                tv_balance.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPopPayType.dismiss();
                                        showPopupWindow(orderId);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "552":
                        tv_wxPay.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // The full-screen backdrop dismisses the popup on a tap outside the rows.
        linearViewGrounp.setOnClickListener(v -> mPopPayType.dismiss());
        tv_balance.setOnClickListener(v -> {
            mPopPayType.dismiss();
            showPopupWindow(orderId);
        });
        tv_alipay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            GetAliPayOrderInfo(orderId);
        });
        tv_wxPay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            // Checks that the WeChat package com.tencent.mm is installed before requesting a
            // prepay id; without it the user gets a toast and nothing is sent.
            if (!AppListUtils.hasPackage(GroupPurchaseActivity.this, "com.tencent.mm")) {
                ToastUtils.showToast(GroupPurchaseActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                return;
            }
            getPreyPayId(orderId);
        });
        tv_cancle.setOnClickListener(v -> mPopPayType.dismiss());

        // MATCH_PARENT in both directions makes the popup cover the whole screen, so
        // linear_view_group acts as the backdrop.
        mPopPayType = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This local view shadows the overlay field of the same name; it is only the anchor for
        // showAtLocation.
        final View view = findViewById(R.id.liear_my_signup_parent);
        mPopPayType.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Loads the pay styles this account accepts into applyTypeBean for showPayType. It also stores
     * versionName, which the later pay requests send.
     */
    private void getApplyType() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        versionName = "1.0";
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAccountProductPayStyle");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("version", versionName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        net.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("TAGresponse", values);
                try {
                    Gson gson = new Gson();
                    // A parse failure leaves applyTypeBean unchanged, so showPayType falls back to
                    // the layout's default row visibility.
                    applyTypeBean = gson.fromJson(values, ApplyTypeBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
            }
        }, GroupPurchaseActivity.this);
    }

    /**
     * 输入支付密码
     */
    private void showPopupWindow(final String orderId) {
        // Password dialog for balance payment. Confirm closes it and pays only when the text is
        // not empty; cancel restarts this screen on state 10 and finishes the current instance.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_secret);
        Window window = dialog.getWindow();
        View dialogSure = window.findViewById(R.id.dialog_sure);
        View dialogCancel = window.findViewById(R.id.dialog_cancel);
        final EditText et_pasword = (EditText) window.findViewById(R.id.et_password);
        dialogSure.setOnClickListener(v -> {
            dialog.dismiss();
            // An empty field gets a toast and no request; the dialog is already dismissed at that
            // point, so the user must tap pay again.
            if (et_pasword.getText().toString().length() > 0) {
                balancePay(et_pasword.getText().toString(), orderId);
            } else {
                ToastUtils.showToast(GroupPurchaseActivity.this, "请输入登录密码");
            }
        });
        dialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(GroupPurchaseActivity.this, GroupPurchaseActivity.class).putExtra("orderNm_state_ID", 10));
            finish();
        });
        dialog.show();
    }

    /**
     * Sends a BalancePay request with the MD5 hash of the typed password in field "P". On "200" it
     * reopens this screen on state 10 and finishes this one. The server's data text is toasted on
     * both outcomes.
     */
    private void balancePay(String pwd, String orderId) {
        showImageView();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "BalancePay");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(GroupPurchaseActivity.this, "USER_ID", ""));
        map.put("OrderNm_ID", orderId + "");
        // Only the MD5 hash leaves the device; the plain password is not put in the request map.
        map.put("P", MD5.getMD5(pwd) + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);//版本号
        net.postNetValue(Constants.MallHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                hintImageView();
                Log.e("BalancePay", "" + values);
                try {
                    JSONObject object = new JSONObject(values);
                    // Starting a new instance and finishing this one reloads all data, including
                    // the tab counts from getNums, which a simple tab reload would not refresh.
                    if (object.getString("errorCode").equals("200")) {
                        startActivity(new Intent(GroupPurchaseActivity.this, GroupPurchaseActivity.class).putExtra("orderNm_state_ID", 10));
                        finish();
                    }
                    ToastUtils.showToast(GroupPurchaseActivity.this, "" + object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("BalancePay", "" + error);
            }
        }, this);
    }

    /**
     * Adapter used for state 110 and every state without its own adapter. It binds order fields
     * from the shared list, adds a status label, opens order details on tap and offers deletion on
     * long press.
     */
    class RvGroupPurchaseRefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_refund, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder type = (ViewHolder) holder;
            type.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            type.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            type.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            type.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            type.tvEndTime.setText("有效期至 " + groupPurchaseTypeList.get(position).getO2o_pubDate_End());
            type.tvBeginTime.setText(groupPurchaseTypeList.get(position).getPubDate());
            // The order number is passed through AddSpaceUtil.addSpeaceByCredit before it is
            // shown.
            type.tvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));

            // Only the order's own state values "110" and "120" set the status text; any other
            // value leaves whatever text the view already has.
            if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("110")) {
                type.tvState.setText("申请退款中");
            } else if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("120")) {
                type.tvState.setText("已退款");
            }

            // Product main image loaded through GlideUtils into the row's image view.
            GlideUtils.loadPic(GroupPurchaseActivity.this, groupPurchaseTypeList.get(position).get商品主图(), type.mIvGoodsImage);
            type.rl_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the order's server ID plus account_id_current as
                    // extras.
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    intent.putExtra("account_id_current", account_id_current);
                    startActivity(intent);
                }
            });

            type.rl_refund.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is the value captured at bind time; DeleteDialog resolves the order
                    // id from it when the user confirms.
                    DeleteDialog(position);
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the shared list, so any change to it must be followed
            // by a notify call on the attached adapter.
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout rl_refund;
            private final ImageView mIvGoodsImage;
            private final TextView mTvGoodsName;
            private final TextView mTvCountNum;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvPlantName;
            private final TextView tvEndTime;
            private final TextView tvBeginTime;
            private final TextView tvOrderNum;
            private final TextView tvState;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto adjusts the inflated row's sizes before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                rl_refund = (AutoRelativeLayout) itemView.findViewById(R.id.rl_refund);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
                tvBeginTime = (TextView) itemView.findViewById(R.id.tv_begin_time);
                tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                tvState = (TextView) itemView.findViewById(R.id.state);
            }
        }
    }

    /**
     * Adapter for state 40: the same order fields as the other adapters, plus a comment button
     * that opens AddGpCommentActivity for the row's product.
     */
    class RvGroupPurchaseUnCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_communt, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder type = (ViewHolder) holder;
            type.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            type.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            type.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            type.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            type.tvEndTime.setText("有效期至 " + groupPurchaseTypeList.get(position).getO2o_pubDate_End());
            type.tvBeginTime.setText(groupPurchaseTypeList.get(position).getPubDate());
            type.tvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            GlideUtils.loadPic(GroupPurchaseActivity.this, groupPurchaseTypeList.get(position).get商品主图(), type.mIvGoodsImage);
            type.rl_un_communt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    intent.putExtra("account_id_current", account_id_current);
                    startActivity(intent);
                }
            });

            type.rl_un_communt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeleteDialog(position);
                    return false;
                }
            });

            // The comment screen gets the shop account id twice, as ShopId and as
            // Account_ID_Current, plus the product id and the order-product id.
            type.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, AddGpCommentActivity.class);
                    intent.putExtra("ShopId", groupPurchaseTypeList.get(position).getAccount_ID_Current());
                    intent.putExtra("Product_ID", groupPurchaseTypeList.get(position).getProduct_ID());
                    intent.putExtra("OrderNm_product_ID", groupPurchaseTypeList.get(position).getOrderNm_product_ID());
                    intent.putExtra("Account_ID_Current", groupPurchaseTypeList.get(position).getAccount_ID_Current());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvGoodsImage;
            private final TextView mTvGoodsName;
            private final TextView mTvCountNum;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvComment;
            private final AutoRelativeLayout rl_un_communt;
            private final TextView mTvPlantName;
            private final TextView tvEndTime;
            private final TextView tvBeginTime;
            private final TextView tvOrderNum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
                rl_un_communt = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_communt);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
                tvBeginTime = (TextView) itemView.findViewById(R.id.tv_begin_time);
                tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            }
        }
    }

    /**
     * 未使用
     */
    class RvGroupPurchaseUnUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Inflates recycle_item_un_use. This adapter sets no long-click handler, so rows on state
         * 20 cannot start a deletion.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_use, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder type = (ViewHolder) holder;
            type.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            type.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            type.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            type.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            type.tvEndTime.setText("有效期至 " + groupPurchaseTypeList.get(position).getO2o_pubDate_End());
            type.tvBeginTime.setText(groupPurchaseTypeList.get(position).getPubDate());
            type.tvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            GlideUtils.loadPic(GroupPurchaseActivity.this, groupPurchaseTypeList.get(position).get商品主图(), type.mIvGoodsImage);
            type.rl_un_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    intent.putExtra("account_id_current", account_id_current);
                    startActivity(intent);
                }
            });
            // The 'one more' button opens GroupPurchaseDetailActivity for the same product, keyed
            // by Product_ID rather than the order id.
            type.mTvOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, GroupPurchaseDetailActivity.class);
                    intent.putExtra("ID", groupPurchaseTypeList.get(position).getProduct_ID());
                    intent.putExtra("Account_ID_Current", groupPurchaseTypeList.get(position).getAccount_ID_Current());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvGoodsImage;
            private final TextView mTvGoodsName;
            private final TextView mTvCountNum;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvOneMore;
            private final AutoRelativeLayout rl_un_use;
            private final TextView mTvPlantName;
            private final TextView tvEndTime;
            private final TextView tvBeginTime;
            private final TextView tvOrderNum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvOneMore = (TextView) itemView.findViewById(R.id.tv_one_more);
                rl_un_use = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_use);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
                tvBeginTime = (TextView) itemView.findViewById(R.id.tv_begin_time);
                tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            }
        }
    }

    /**
     * 待支付的recycleview
     */
    class RvGroupPurchaseUnPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Inflates recycle_item_un_pay; its pay button is the entry point to showPayType and the
         * three pay paths.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_pay, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder type = (ViewHolder) holder;
            type.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());//数目
            type.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());//订单总额
            type.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());//产品名称
            type.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            type.tvEndTime.setText("有效期至 " + groupPurchaseTypeList.get(position).getO2o_pubDate_End());//结束时间
            type.tvBeginTime.setText(groupPurchaseTypeList.get(position).getPubDate());//开始时间
            type.tvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));//订单编号
            //设置图片
            GlideUtils.loadPic(GroupPurchaseActivity.this, groupPurchaseTypeList.get(position).get商品主图(), type.mIvGoodsImage);
            type.mTvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order's server ID and its 订单_总额 text. showPayType parses that
                    // total as a double to compare it with the balance.
                    showPayType(groupPurchaseTypeList.get(position).getID(), groupPurchaseTypeList.get(position).get订单_总额());
                }
            });
            // Tapping the row outside the pay button opens the order detail screen instead.
            type.rl_un_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    intent.putExtra("account_id_current", account_id_current);
                    startActivity(intent);
                }
            });

            type.rl_un_pay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeleteDialog(position);
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        /**
         * Holder for unpaid rows: the shared order fields plus the pay button mTvPay and the row
         * container rl_un_pay, which takes the tap and long-press handlers.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvGoodsImage;
            private final TextView mTvGoodsName;
            private final TextView mTvCountNum;
            private final TextView mTvDisbursementsMoney;
            private final TextView mTvPay;
            private final AutoRelativeLayout rl_un_pay;
            private final TextView mTvPlantName;
            private final TextView tvEndTime;//结束时间
            private final TextView tvBeginTime;//开始时间
            private final TextView tvOrderNum;//订单编号

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvPay = (TextView) itemView.findViewById(R.id.tv_pay);
                rl_un_pay = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_pay);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
                tvBeginTime = (TextView) itemView.findViewById(R.id.tv_begin_time);
                tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            }
        }
    }
}
