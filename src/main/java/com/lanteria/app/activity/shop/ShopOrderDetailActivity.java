/*
 * Shows one shop-mall order for the signed-in member and offers only the actions that the order's
 * current state allows. initData posts GetOrderInfoUser and parses the reply into
 * shopOrderDetailBean. From OrderNm_state_ID it picks the header text, the two bottom buttons and
 * their handlers, and two nested adapters draw one row per shop and one row per product, each
 * product with its own refund, return and review buttons. For unpaid orders, getApplyType loads
 * the payment methods, RvApplyTypeAdapter keeps PayType on the single checked method, and the pay
 * button hands off to WeChat, Alipay or balance payment. Confirming receipt, withdrawing a request
 * and returning from the refund or review screens all call initData again, while the shown payment
 * and deletion successes close the screen.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.algorithm.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderDetailBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the header icons, the back arrow and the left bottom button
 * share onClick. Several state branches in initData's reply later replace those buttons' listeners
 * with their own lambdas.
 */
public class ShopOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBackTrans;
    private ScrollView mSc;
    private TextView mTvOrderState;
    private TextView mTvGspName;
    private TextView mTvGsaddressContent;
    private RecyclerView mRecycleOrderDetail;
    private TextView mTvGoodsCount;
    private TextView mTvTotalMoney;
    private TextView mTvFare;
    private TextView mTvPayType;
    private TextView mTvPayTime;
    private TextView mTvOrderNum;
    private TextView mTvBeginTime;
    private ImageView mIvMsg;
    private ImageView mIvVoice;
    private ImageView mIvMobile;
    private TextView mTvPayState;
    private TextView mTvOrderDelete;
    /**
     * Stays null until initData gets a 200 reply, and each reload replaces it with a fresh parse.
     * Every button handler and both order adapters read it directly.
     */
    private ShopOrderDetailBean shopOrderDetailBean;
    private TextView tvDetail;
    private ImageView ivOrderNumState;
    private TextView tvOrderPayTime;
    private List<ShopOrderDetailBean.Products> ProductsList=new ArrayList<>();
    /**
     * Order id from the "orderID" extra, sent as OrderNm_ID by initData only. Every later request
     * uses shopOrderDetailBean.getID() from the reply instead.
     */
    private String orderNmId="";
    /**
     * Request code for AddMallCommentActivity; a RESULT_OK return reloads the order in
     * onActivityResult.
     */
    private final int COMMENT_RESULT=111;
    /**
     * System class ID of the checked payment method. RvApplyTypeAdapter sets it and empties it
     * when no box is checked; the pay button switches on 552, 19 or 23, and a null or empty value
     * only brings a toast.
     */
    private String PayType;
    /**
     * Message.what that carries the Alipay result string from the worker thread in toAlipay to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * Payment methods loaded by getApplyType. RvApplyTypeAdapter indexes its data list by adapter
     * position, and a checkbox tag maps back into the same list.
     */
    private ApplyTypeBean applyTypeBean;
    private TextView tvRemark;
    private RecyclerView reApplyType;
    private AutoLinearLayout llApplyType,llApplyTime;
    /**
     * Request code for BuyerRefundActivity, used by both the refund and the return buttons;
     * RESULT_OK reloads the order.
     */
    private final int BUYER_REFUND=1;
    /**
     * Read from the "OrderNm_state_ID" extra but only logged; the state shown always comes from
     * the server reply.
     */
    private String orderNm_state_Id="";
    private AutoRelativeLayout rl_layout;
    private android.view.View viewBg;
    private AutoLinearLayout llLayout;
    /**
     * Order total parsed in initData before getApplyType runs. The balance row in the payment list
     * is disabled when the balance is below this value.
     */
    private double mTotalMoney = 0.0;
    /**
     * Every pay-method checkbox the adapter has bound, each tagged with its position. The change
     * listener walks this list to keep only one box checked.
     */
    private List<CheckBox> cbs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, because both dereference the view
        // fields it fills.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_detail);
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread can close
        // the screen on a payment-success event.
        EventBus.getDefault().register(this);
        orderNmId=getIntent().getStringExtra("orderID");
        orderNm_state_Id=getIntent().getStringExtra("OrderNm_state_ID");
        initView();
        initData();
        initListener();


    }

    /**
     * Binds the shared onClick to the header icons, back arrow and left bottom button. State
     * branches in initData's reply may replace mTvOrderDelete's listener after this.
     */
    private void initListener() {
        mIvMsg.setOnClickListener(this);
        mIvMobile.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mImgBackTrans.setOnClickListener(this);
        mTvOrderDelete.setOnClickListener(this);
    }


    /**
     * Loads the order and rebuilds the whole screen from the reply. It is also the refresh path
     * after confirming receipt, withdrawing a request, and returns from the refund or review
     * screens.
     */
    private void initData() {

        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetOrderInfoUser");
        requestParams.put("OrderNm_ID", orderNmId);
        // Parent and member IDs come from shared preferences and default to empty strings when
        // unset; the request is sent either way.
        requestParams.put("Member_ID_Parent",""+ SPUtils.getPrefString(this, "PARENT_ID", ""));
        requestParams.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("orderDeActivity=params",requestParams+" "+orderNm_state_Id);

        ndnDataImpl.postNetValue(Constants.ShopMallHandlerURL,requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String res){
                try {
                    // The scroll view and bottom bar become visible before the reply is checked,
                    // so they show even for a null reply or an error code.
                    mSc.setVisibility(View.VISIBLE);
                    rl_layout.setVisibility(View.VISIBLE);
                    Log.e("orderDetailActivity=res",""+res);
                    if (res==null){
                     return;
                    }
                    JSONObject jsonObject=new JSONObject(res);
                    // Only 200 builds the page, and 404 toasts the server's data text; any other
                    // code leaves the views as they were. A missing errorCode key throws
                    // JSONException into the catch, which shows the generic failure toast.
                    if (jsonObject.getString("errorCode").equals("200")){
                        shopOrderDetailBean = new Gson().fromJson(res, ShopOrderDetailBean.class);
                        // A new adapter is set on each reload so that it reads the freshly parsed
                        // bean; it creates one row per shop in getData().
                        RvOrderDetailtAdapter rvOrderDetailtAdapter=new RvOrderDetailtAdapter();
                        mRecycleOrderDetail.setAdapter(rvOrderDetailtAdapter);
                        mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));
                        // Consignee name with the phone in parentheses: name A and phone 123 give
                        // "A(123)".
                        mTvGspName.setText(shopOrderDetailBean.get收货人_姓名()+"("+shopOrderDetailBean.get收货人_手机号码()+")");

                        mTvGsaddressContent.setText(shopOrderDetailBean.get收货人_详细地址());
                        mTvOrderNum.setText(""+shopOrderDetailBean.getOrderID());

                        // A null remark would throw at equals and drop into the catch, which skips
                        // the rest of the page setup; an empty remark shows "无" (none).
                        if (shopOrderDetailBean.get订单_店铺_备注().equals("")){
                            tvRemark.setText("买家留言 : 无");
                        }else {
                            tvRemark.setText("买家留言 : "+shopOrderDetailBean.get订单_店铺_备注());
                        }

                        // Shipping is compared as the exact text "0.00". A value such as "0" or
                        // "0.0" is shown as a fare instead of the free-shipping label 免邮.
                        if (shopOrderDetailBean.get订单_快递小计().equals("0.00")){
                            mTvFare.setText("免邮");
                        }else{
                             mTvFare.setText("(含运费:"+shopOrderDetailBean.get订单_快递小计()+")");
                        }
                        mTvGoodsCount.setText("共 "+shopOrderDetailBean.get订单_商品数量()+" 件 ，实付");
                        // Commas are stripped before parsing, so a total of "1,280.50" becomes
                        // 1280.5. A non-numeric total throws NumberFormatException into the catch.
                        mTotalMoney = Double.valueOf(""+shopOrderDetailBean.get订单_总额().replace(",",""));
                        mTvTotalMoney.setText("￥"+shopOrderDetailBean.get订单_总额());
                        mTvPayTime.setText(shopOrderDetailBean.getPubDate_付款日期());
                        // Maps the recorded pay type to a label: 552 is shown as WeChat, 23 as
                        // balance and 19 as Alipay. Any other value leaves mTvPayType unchanged.
                        switch (shopOrderDetailBean.getPay_type()){
                            case "552":
                                mTvPayType.setText("微信");
                                break;
                            case "23":
                                mTvPayType.setText("余额");
                                break;
                            case "19":
                                mTvPayType.setText("支付宝");
                                break;
                        }
                        mTvBeginTime.setText(""+shopOrderDetailBean.getOrderID());
                        mTvBeginTime.setText(""+shopOrderDetailBean.getPubDate());
                        // Unpaid order (state 10): shows the payment area, loads the payment
                        // methods and wires the pay button. getApplyType is called only after
                        // mTotalMoney is set above, because the balance check in
                        // RvApplyTypeAdapter compares against it.
                        if (shopOrderDetailBean.getOrderNm_state_ID().equals("10")){
                            llLayout.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.VISIBLE);
                            llApplyTime.setVisibility(View.GONE);
                            llApplyType.setVisibility(View.GONE);
                            getApplyType();
                            ivOrderNumState.setBackgroundResource(R.drawable.un_payment);
                            mTvOrderState.setText("等待付款...");
                            tvDetail.setText("请尽快付款，逾期将自动关闭");
                            tvOrderPayTime.setText("下单时间:");
                            // Checks login first, then PayType, where empty means no method is
                            // checked. 552 needs the com.tencent.mm package installed before a
                            // prepay order is requested, 19 fetches a signed Alipay order string,
                            // and 23 asks for a password in showPopupWindow. All three pass the
                            // server order ID from getID().
                            mTvPayState.setOnClickListener(v -> {
                                if (UserInfoUtils.isNoLogin(ShopOrderDetailActivity.this)){
                                    NewLoginActivity.startActivity(ShopOrderDetailActivity.this);
                                }else {
                                    if (TextUtils.isEmpty(PayType)){
                                        Toast.makeText(ShopOrderDetailActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Log.e("PayType",PayType);
                                    switch (PayType){
                                        case "552":
                                            if (AppListUtils.hasPackage(ShopOrderDetailActivity.this,"com.tencent.mm")){
                                                getPreyPayId(shopOrderDetailBean.getID());
                                            }else {
                                                ToastUtils.showToast(ShopOrderDetailActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                                            }
                                            break;
                                        case "19":
                                            GetAliPayOrderInfo(shopOrderDetailBean.getID());
                                            break;
                                        case "23":
                                            showPopupWindow(shopOrderDetailBean.getID());
                                            break;

                                    }
                                }
                            });
                        }else if (shopOrderDetailBean.getOrderNm_state_ID().equals("20")||shopOrderDetailBean.getOrderNm_state_ID().equals("30")){
                            // States 20 and 30 share one display: paid and waiting for shipment.
                            // The pay button is hidden and the left button becomes a shipping
                            // reminder.
                            ivOrderNumState.setBackgroundResource(R.drawable.un_express);
                            mTvOrderState.setText("等待卖家发货");
                            tvDetail.setText("您已经支付，请等待卖家发货");
                            mTvOrderDelete.setText("提醒发货");
                            tvOrderPayTime.setText("付款时间:");
                            mTvPayState.setVisibility(View.GONE);
                            // With mTvPayState gone, the reminder button is pinned to the parent's
                            // right edge.
                            AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) mTvOrderDelete.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_order_delete);
                            mTvOrderDelete.setLayoutParams(layoutParams);
                            // A PubDate_发货提醒 of "0" means a reminder may be sent now, so the
                            // button calls RemindLogist. Any other value is shown as minutes to
                            // wait; for example "15" gives "请在15分钟后提醒发货", and onClick ignores taps
                            // on that text.
                            if (shopOrderDetailBean.getPubDate_发货提醒().equals("0")){
                                mTvOrderDelete.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(android.view.View view) {
                                        RemindLogist();
                                    }
                                });
                            }else {
                                mTvOrderDelete.setText("请在"+shopOrderDetailBean.getPubDate_发货提醒()+"分钟后提醒发货");
                            }
                        }else if (shopOrderDetailBean.getOrderNm_state_ID().equals("40")){
                            // State 40, shipped: the left button opens package tracking for this
                            // order, and the right button confirms receipt through SureDialog.
                            mTvOrderState.setText("等待买家收货");
                            tvDetail.setText("包裹已经上路，请耐心等待");
                            ivOrderNumState.setBackgroundResource(R.drawable.un_reception);
                            mTvOrderDelete.setText("包裹状态");
                            mTvOrderDelete.setTextColor(Color.parseColor("#ffe66363"));
                            mTvOrderDelete.setBackgroundResource(R.drawable.package_bg);
                            mTvPayState.setText("确认收货");
                            tvOrderPayTime.setText("付款时间:");
                            mTvOrderDelete.setOnClickListener(v -> {
                                startActivity(new Intent(ShopOrderDetailActivity.this,PackageDetailActivity.class).
                                        putExtra("orderID",""+shopOrderDetailBean.getID()));
                            });
                            mTvPayState.setOnClickListener(v -> SureDialog());
                        }else if (shopOrderDetailBean.getOrderNm_state_ID().equals("50")){
                            // State 50, completed: the left button becomes 删除订单 (delete order),
                            // which onClick handles by its text, and the right button opens
                            // package tracking.
                            mTvOrderState.setText("交易成功");
                            tvDetail.setVisibility(View.GONE);
                            mTvOrderDelete.setText("删除订单");
                            mTvOrderDelete.setClickable(true);
                            mTvOrderDelete.setTextColor(Color.parseColor("#ff979797"));
                            mTvOrderDelete.setBackgroundResource(R.drawable.shop_order_detail_bg);
                            mTvPayState.setText("物流详情");
                            mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                            mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                            tvOrderPayTime.setText("付款时间:");
                            mTvPayState.setOnClickListener(v -> {
                                startActivity(new Intent(ShopOrderDetailActivity.this,PackageDetailActivity.class).
                                        putExtra("orderID",""+shopOrderDetailBean.getID()));
                            });
                        }else if (shopOrderDetailBean.getOrderNm_state_ID().equals("60")){
                            // State 60 shows the same labels as 50 but keeps the delete button's
                            // existing colour and background. The product rows for 60 differ in
                            // the shop adapter, which offers no review button.
                            mTvOrderState.setText("交易成功");
                            tvDetail.setVisibility(View.GONE);
                            mTvOrderDelete.setText("删除订单");
                            mTvPayState.setText("物流详情");
                            mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                            mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                            tvOrderPayTime.setText("付款时间:");
                            mTvPayState.setOnClickListener(v -> startActivity(new Intent(ShopOrderDetailActivity.this,PackageDetailActivity.class).
                                    putExtra("orderID",""+shopOrderDetailBean.getID())));
                        }
                    }else if (jsonObject.getString("errorCode").equals("404")){
                        // A 404 reply carries a message in data, which is shown as it is.
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                    }

                } catch (Exception e) {
                    // Any parse or lookup failure in the block ends here with one generic toast,
                    // leaving the part of the page that was already filled.
                    e.printStackTrace();
                    ToastUtils.showToast(ShopOrderDetailActivity.this,"获取订单详情失败");
                }
            }

            @Override
            public void onError(String e) {
            	 // Transport errors are only logged; no toast is shown and the page is not
            	 // updated.
            	 Log.e("TAGresponse", ""+e);
            }
        }, ShopOrderDetailActivity.this);

    }

    /**
     * Confirmation before withdrawing a refund or return request. Confirm dismisses first and then
     * calls getCancleApplyRefund with the refund ID; cancel only dismisses.
     */
    private void CanaleDialog(String productId,String refundId) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // requestWindowFeature has to come before any content is set. The shared dialog_update
        // layout is also used by SureDialog and DeleteDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText("是否撤销申请");
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确认");
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                getCancleApplyRefund(productId,refundId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Posts CancelOrderNmMallApplyRefund with the refund record ID. On 200 it toasts the server
     * text and reloads through initData, so the product rows show their new state.
     */
    private void getCancleApplyRefund(String productId,String refundId) {
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "CancelOrderNmMallApplyRefund");
        requestParams.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        requestParams.put("ID",refundId);
        requestParams.put("Member_ID_Parent",SPUtils.getPrefString(this,"PARENT_ID",""));
        Log.e("CancelOrder=params", ""+  requestParams);
        ndnDataImpl.postNetValue(Constants.ShopMallHandlerURL,requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String res){
                try {
                    Log.e("CancelOrder=delete", ""+res);
                    // A null body ends the callback without any message.
                    if (res==null){
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getString("errorCode").equals("200")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                        initData();
                    }else if (jsonObject.getString("errorCode").equals("404")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse", "" + e);
            }
        }, ShopOrderDetailActivity.this);
    }

    /**
     * Fetches the payment methods for the unpaid-order view and installs RvApplyTypeAdapter only
     * if the list has entries. With an empty list nothing is shown and PayType stays unset, so the
     * pay button only asks for a method.
     */
    private void getApplyType() {
        NetModelImpl ndnDataImpl = new NetModelImpl();
        com.lanteria.app.moudel.RequestParams requestParams = new com.lanteria.app.moudel.RequestParams(this);
        requestParams.put("op","GetAccountProductPayStyle");
        requestParams.put("Product_ID","0");
        requestParams.put("Account_ID_Current","0");
        requestParams.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));

        ndnDataImpl.postNetValue(Constants.NewNeatail, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("TAGresponse",json);

                try {
                    // applyTypeBean is replaced before the code check, and the adapter reads it
                    // directly while the list is shown.
                    applyTypeBean = new Gson().fromJson(json, ApplyTypeBean.class);
                    if (applyTypeBean != null){
                        if (applyTypeBean.getErrorCode().equals("200")){
                            if (applyTypeBean.getData().size()>0) {
                                RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                                reApplyType.setAdapter(rvApplyTypeAdapter);
                                reApplyType.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));
                            }
                        }

                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse",e);
            }
        }, ShopOrderDetailActivity.this);
    }

    /**
     * Asks the server to remind the seller to ship. On 200 the button text becomes the wait in
     * minutes returned in data; for example data "30" shows "请在30分钟后提醒发货", and the click listener
     * stays in place.
     */
    private void RemindLogist(){
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "RemindLogist");
        requestParams.put("OrderNm_ID", shopOrderDetailBean.getID());
        requestParams.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        Log.e("addressActivity=params", ""+  requestParams);
        ndnDataImpl.postNetValue(Constants.MallOrderHandlerURL,requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String res){
                try {
                    Log.e("RemindLogist=", ""+res);
                    if (res==null){
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getString("errorCode").equals("200")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,"提醒卖家发货成功");
                        mTvOrderDelete.setText("请在"+jsonObject.getString("data")+"分钟后提醒发货");
                    }else if (jsonObject.getString("errorCode").equals("404")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse", ""+e);
            }
        }, ShopOrderDetailActivity.this);
    }
    /**
     * Confirm-receipt prompt for state 40. Confirm dismisses and calls getSurePackage; cancel only
     * dismisses.
     */
    public void SureDialog(){
        Dialog dialog=new Dialog(this);
        Window window=dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText("是否确认收货");
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确认");
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
             dialog.dismiss();
            try {
                getSurePackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Posts CommitPackage for the order. A 200 reply toasts the server text and reloads, so the
     * page redraws from whatever state the server now reports.
     */
    private void getSurePackage() {
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "CommitPackage");
        requestParams.put("OrderNm_ID", shopOrderDetailBean.getID());
        requestParams.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        Log.e("addressActivity=params", ""+  requestParams);
        ndnDataImpl.postNetValue(Constants.ShopMallHandlerURL,requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String res){
                try {
                    Log.e("addressActivity=delete", ""+res);
                    if (res==null){
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getString("errorCode").equals("200")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                        initData();
                    }else if (jsonObject.getString("errorCode").equals("404")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse", ""+e);
            }
        }, ShopOrderDetailActivity.this);
    }
    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. The raw result
     * string is posted to mHandler as an SDK_PAY_FLAG message, and the outcome is handled on the
     * handler's thread.
     */
    private void  toAlipay(String info) {
        Runnable alipayRunnable = () -> {
            PayTask payTask = new PayTask(ShopOrderDetailActivity.this);
            // The second argument asks the SDK to show its own loading indicator.
            String result = payTask.pay(info, true);
            Message msg=new Message();
            msg.what=SDK_PAY_FLAG;
            msg.obj=result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(alipayRunnable);
        payThread.start();
    }
    /**
     * Gets the signed Alipay order string from the server. On 200 the data field goes to toAlipay;
     * otherwise data is toasted as the message, and a transport error toasts a payment failure.
     */
    private void GetAliPayOrderInfo(String orderId){
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("op", "GetAliPayOrderInfo");
        requestParams.put("Member_ID",""+SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        requestParams.put("OrderNm_ID",orderId);
        requestParams.put("isSign", "");
        ndnDataImpl.postNetValue(Constants.NewNeatail, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("TAGresponse",json);

                try {
                    Status status = new Gson().fromJson(json, Status.class);
                    if (status!=null) {
                        if (status.getErrorCode().equals("200")) {
                            toAlipay(status.getData());
                        }else {
                            Toast.makeText(ShopOrderDetailActivity.this, ""+status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse",e);
                Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, ShopOrderDetailActivity.this);
    }
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may show toasts and call finish.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result string posted by toAlipay, which PayResult splits to
                    // get resultStatus.
                    PayResult payResult=new PayResult(msg.obj.toString());
                    String resultStatus=payResult.getResultStatus();
                    // 9000 toasts success and closes the screen, 6001 does nothing, and every
                    // other status toasts a failure.
                    if (TextUtils.equals(resultStatus,"9000")){
                        Toast.makeText(ShopOrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (TextUtils.equals(resultStatus,"6001")){

                    }else {
                        Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Requests the WeChat prepay parameters through OkHttpUtils against Constants.MallOrder rather
     * than through NetModelImpl. On 200 the whole reply is mapped to WxpayBean and passed to
     * toWxpay; any other code toasts data, and a request error toasts a payment failure.
     */
    private void getPreyPayId(String shopId) {
        RequestParams requestParams = new RequestParams(ShopOrderDetailActivity.this);
        requestParams.put("OP", "GetWxPayOrderInfo");
        requestParams.put("OrderNm_ID",shopId);
        requestParams.put("Member_ID",""+ SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.MallOrder)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ShopOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAGresponse",""+response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // A missing errorCode or a malformed body throws JSONException, which
                            // is only printed.
                            if (jsonObject.getString("errorCode").equals("200")){
                                WxpayBean wxpayBean=new Gson().fromJson(response,WxpayBean.class);
                                toWxpay(wxpayBean);
                            }else {
                                ToastUtils.showToast(ShopOrderDetailActivity.this,""+jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the server's partner ID, prepay ID, nonce, timestamp and signature into a PayReq and
     * sends it to the WeChat app. packageValue is the fixed "Sign=WXPay" value the WeChat SDK uses
     * for app payments. This class gets no direct reply and closes only when the
     * paySuccessshopOrder event arrives.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        // wxType is written before the request is sent; this class never reads it back.
        SPUtils.setPrefString(this,"wxType","shoporderapply");
        try
        {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            req.sign = wxpayBean.getData().getSign();

            // The same app ID string is used for createWXAPI, registerApp and req.appId.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(req);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every click first requires a login. While logged out even the back arrow only opens the
     * login screen.
     */
    @Override
    public void onClick(android.view.View v) {
        if (UserInfoUtils.isNoLogin(this)){
            NewLoginActivity.startActivity(this);
        }else {
            switch (v.getId()) {
                case R.id.img_back_trans:
                    // getFlags() must equal exactly FLAG_ACTIVITY_NEW_TASK for the main screen to
                    // be opened before finishing. With any additional flag set the comparison
                    // fails and the screen just finishes.
                    if(getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                        startActivity(new Intent(this, NewMainActivity.class));
                    }
                    finish();
                    break;
                case R.id.iv_msg:
                    // These read shopOrderDetailBean, which is null until the first 200 reply.
                    toSendMessage(shopOrderDetailBean.getMember_ID(), shopOrderDetailBean.getMember_ID_Parent(),shopOrderDetailBean.getRealName());
                    break;
                case R.id.iv_voice:
                    toAudioCall(shopOrderDetailBean.getMember_ID_Parent(), shopOrderDetailBean.getMember_ID(),shopOrderDetailBean.getRealName());
                    break;
                case R.id.iv_mobile:
                    toCallPhone(shopOrderDetailBean.get收货人_手机号码());
                    break;
                case R.id.tv_order_delete:
                    // Acts only on the cancel or delete labels. In state 40 this view has its own
                    // listener, and a reminder countdown label matches neither text, so those taps
                    // never open DeleteDialog from here.
                    if (mTvOrderDelete.getText().toString().equals("取消订单")||mTvOrderDelete.getText().toString().equals("删除订单")){
                        DeleteDialog();
                    }
                    break;
            }
        }
    }

     @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers this on the main thread. The paySuccessshopOrder message closes the
     * screen, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType msg) {
        if (msg.getmMsg().equals("paySuccessshopOrder")){
            finish();
        }
    }


    /**
     * Used for both the cancel and the delete labels with the same prompt. Confirm dismisses and
     * calls deleteOrderNum; cancel only dismisses.
     */
    public void DeleteDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText("确定取消该订单吗？");
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);

        window.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                deleteOrderNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Posts OrderNmDel with type "1" for this order. A 200 reply toasts the server text and closes
     * the screen instead of reloading.
     */
    private void deleteOrderNum() {
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "OrderNmDel");
        requestParams.put("ID", ""+shopOrderDetailBean.getID());
        requestParams.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        requestParams.put("Member_ID_Parent",SPUtils.getPrefString(this,"PARENT_ID",""));
        requestParams.put("type","1");
        Log.e("deleteOrderNum=params", ""+ requestParams);
        ndnDataImpl.postNetValue(Constants.NewNeatail, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String res){
                try {
                    Log.e("deleteOrderNum=delete", ""+res);
                    if (res==null){
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getString("errorCode").equals("200")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                        finish();
                    }else if (jsonObject.getString("errorCode").equals("404")){
                        ToastUtils.showToast(ShopOrderDetailActivity.this,jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse", ""+e);
            }
        }, ShopOrderDetailActivity.this);
    }


    private void toAudioCall(String uid, String friendId, String friendName) {
    }

    //拨打电话
    private void toCallPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));//跳转到拨打电话页面
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty number toasts a failure instead of opening the dialer. The intent is built
        // first but started only when the number is not empty.
        if (phoneNumber.equals("")){
            ToastUtils.showToast(ShopOrderDetailActivity.this,"获取用户手机号失败");
        }else {
            startActivity(dial);
        }
    }

    private void toSendMessage(String accountId, String userId,String name) {
    }
    //请求退款回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== RESULT_OK) {
            switch (requestCode) {
                case BUYER_REFUND:
                    initData();
                    break;
                case  COMMENT_RESULT:
                    initData();
                    break;
            }
        }
    }

    /**
     * Fills the view fields from activity_shop_order_detail. Everything that touches these fields
     * depends on it running first, which onCreate ensures.
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mSc = (ScrollView) findViewById(R.id.sc);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mTvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        mTvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvFare = (TextView) findViewById(R.id.tv_fare);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mIvMsg = (ImageView) findViewById(R.id.iv_msg);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mIvMobile = (ImageView) findViewById(R.id.iv_mobile);
        mTvPayState = (TextView) findViewById(R.id.tv_pay_state);
        mTvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_pay_time1);
        ivOrderNumState = (ImageView) findViewById(R.id.iv_orderNum_state);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        llLayout = (AutoLinearLayout) findViewById(R.id.ll_layout);
        reApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        llApplyType = (AutoLinearLayout) findViewById(R.id.ll_apply_type);
        llApplyTime = (AutoLinearLayout) findViewById(R.id.ll_apply_time);
        viewBg = (View) findViewById(R.id.view);
        rl_layout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
    }

    /**
     * Same rule as the back arrow but without the login check: the main screen is opened first
     * only when the launch flags are exactly FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * One row per shop in shopOrderDetailBean.getData(). Each row gets its own
     * RvOrderDetailtShopAdapter for that shop's products, and its icons act on the shop's
     * contacts.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            ProductsList = shopOrderDetailBean.getData().get(position).getProducts();
            h.mTvShopName.setText(shopOrderDetailBean.getData().get(position).getSite_title());
            // A new nested adapter on each bind captures this row's position as pos, so a recycled
            // row shows the products of the shop it is now bound to.
            RvOrderDetailtShopAdapter rvOrderDetailtShopAdapter=new RvOrderDetailtShopAdapter(position);
            h.mRecycler.setAdapter(rvOrderDetailtShopAdapter);
            h.mRecycler.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));
            // Opens that shop's page by its Account_ID.
            h.mTvShopName.setOnClickListener(v -> {
                Intent intent=new Intent(ShopOrderDetailActivity.this,HisShopActivity.class);
                intent.putExtra("mAccountIdAdmin",""+shopOrderDetailBean.getData().get(position).getAccount_ID());
                startActivity(intent);
            });
            h.mIvMsg.setOnClickListener(v -> toSendMessage(shopOrderDetailBean.getData().get(position).getMember_ID_admin(), shopOrderDetailBean.getData().get(position).getMember_ID_Parent(),shopOrderDetailBean.getData().get(position).getSite_title()));
            // Dials the shop's phone through toCallPhone, which toasts instead when the number is
            // empty.
            h.ivMobile.setOnClickListener(v -> toCallPhone(shopOrderDetailBean.getData().get(position).getShop_tel()));
            h.ivVoice.setOnClickListener(v -> toAudioCall(shopOrderDetailBean.getData().get(position).getMember_ID_Parent(),shopOrderDetailBean.getData().get(position).getMember_ID_admin(),shopOrderDetailBean.getData().get(position).getSite_title()));

        }

        @Override
        public int getItemCount() {
            // The row count follows the shop list of the current bean; initData replaces this
            // adapter whenever the bean is replaced.
            return shopOrderDetailBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvShopName;
            private ImageView mIvMsg;
            private RecyclerView mRecycler;
            private ImageView ivMobile;
            private ImageView ivVoice;

            public ViewHolder(android.view.View view) {
                super(view);
                // AutoUtils.auto scales the inflated row for AutoLayout before the children are
                // looked up.
                AutoUtils.auto(view);
                mTvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) view.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
                ivMobile = (ImageView) view.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
            }
        }

    }

    /**
     * Lists the products of the shop at pos. It picks each product's status text and buttons from
     * the order state (20/30, 50 or 60) together with the product's shipped count, returned count
     * and Int_state.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int pos;
        /**
         * pos indexes getData() of the bean current at bind time and stays fixed for the adapter's
         * lifetime.
         */
        private RvOrderDetailtShopAdapter(int pos) {
            this.pos = pos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            // The products of the shop at pos, not the list that the shop adapter bound last.
            final List<ShopOrderDetailBean.Products> ProductsList = shopOrderDetailBean.getData().get(pos).getProducts();
            GlideUtils.loadPic(ShopOrderDetailActivity.this, ProductsList.get(position).get商品主图(), h.mIvGoodsImage);
             h.mTvGoodsName.setText(ProductsList.get(position).get商品名称());
             h.mTvGuige.setText(ProductsList.get(position).getModel_Value_str());
             h.mTvPrice.setText("￥"+ProductsList.get(position).get销售价());
             h.mTvCount.setText("x "+ProductsList.get(position).getNum());
             // Per-product fare uses the same exact "0.00" test as the order fare.
             if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).get运费().equals("0.00")){
                 h.mTvFare.setText("免邮");
             }else {
                 h.mTvFare.setText("运费:￥"+ProductsList.get(position).get运费());
             }
            // Tapping the product area opens its product page by Product_ID.
            h.mRelativeLayout.setOnClickListener(v -> ShopDetailActivity.start(ShopOrderDetailActivity.this,""+ProductsList.get(position).getProduct_ID(), null));
            // Shipped and returned counts are compared as strings; only the exact text "0" counts
            // as none.
            String num_发货 = ProductsList.get(position).getNum_发货();
            String num_已退 = ProductsList.get(position).getNum_已退();
            String stateID = shopOrderDetailBean.getOrderNm_state_ID();
            // States 20/30: a product with any shipped quantity shows 已发货 (shipped) and a tracking
            // button. An unshipped product with nothing returned gets a refund button with state
            // extra "0". Otherwise Int_state picks the label: -1 pending with a withdraw button,
            // -2 refunded, 0 rejected with a new refund button.
            if (stateID.equals("20")||stateID.equals("30")) {
                h.tvState.setVisibility(View.VISIBLE);
                // The shipped count is tested first, so a product with shipped units never reaches
                // the refund branches in these states.
                if (!num_发货.equals("0")) {
                    h.tvState.setText("已发货");
                    h.tvPackageState.setVisibility(View.VISIBLE);
                    AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) h.tvPackageState.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_package_state);
                    h.tvPackageState.setLayoutParams(layoutParams);
                    h.tvPackageState.setOnClickListener(v -> {
                        startActivity(new Intent(ShopOrderDetailActivity.this,PackageDetailActivity.class).
                                putExtra("orderID",""+ shopOrderDetailBean.getID()));
                    });
                }else {
                    if (num_已退.equals("0")){
                        h.tvState.setText("未发货");
                        h.tvRefund.setVisibility(View.VISIBLE);
                        h.tvRefund.setText("申请退款");
                        // BuyerRefundActivity gets the order ID, the whole shop entry, this
                        // product and state "0". Its RESULT_OK comes back as BUYER_REFUND and
                        // reloads the page.
                        h.tvRefund.setOnClickListener(v -> {
                            Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                            intent.putExtra("orderId",shopOrderDetailBean.getID());
                            intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                            intent.putExtra("products",ProductsList.get(position));
                            intent.putExtra("state","0");
                            startActivityForResult(intent,BUYER_REFUND);
                        });
                    }else {
                        // Int_state is consulted only once something has been returned; -1, -2 and
                        // 0 are the values handled here.
                        if (ProductsList.get(position).getInt_state().equals("-1")) {
                            h.tvState.setText("退款申请中");
                            h.tvRefund.setVisibility(View.VISIBLE);
                            h.tvRefund.setText("撤销申请");
                            h.tvRefund.setOnClickListener(v -> {
                                CanaleDialog(ProductsList.get(position).getProduct_ID(),ProductsList.get(position).getRefundID());
                            });
                        }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")){
                            h.tvState.setText("已退款");
                        }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")){
                            h.tvState.setText("已驳回");
                            h.tvRefund.setVisibility(View.VISIBLE);
                            h.tvRefund.setText("申请退款");
                            h.tvRefund.setOnClickListener(v -> {
                                Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                                intent.putExtra("orderId",shopOrderDetailBean.getID());
                                intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                                intent.putExtra("products",ProductsList.get(position));
                                intent.putExtra("state","0");
                                startActivityForResult(intent,BUYER_REFUND);
                            });
                        }
                    }
                }
            }else if (stateID.equals("50")) {
                // State 50: with nothing returned, the product offers a return with state extra
                // "1" plus either a grey 已评价 (reviewed) label or a review button. Once something
                // has been returned, Int_state picks the label; -2, -4 and -5 hide both buttons,
                // -3 keeps only a withdraw button, and 0 offers a new return.
                h.tvPackageState.setVisibility(View.VISIBLE);
                h.tvState.setVisibility(View.VISIBLE);
                h.tvState.setText("已完成");
                if (num_已退.equals("0")) {
                    h.tvPackageState.setText("申请退货");
                    h.tvPackageState.setOnClickListener(v -> {
                        Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                        intent.putExtra("orderId",shopOrderDetailBean.getID());
                        intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                        intent.putExtra("products",ProductsList.get(position));
                        intent.putExtra("state","1");
                        startActivityForResult(intent,BUYER_REFUND);
                    });
                    h.tvRefund.setVisibility(View.VISIBLE);

                    // IsEvaluated "1" shows a grey label with no background, and no new listener
                    // is set. Any other value shows a review button that opens
                    // AddMallCommentActivity for COMMENT_RESULT.
                    if (ProductsList.get(position).getIsEvaluated().equals("1")){
                        h.tvRefund.setText("已评价");
                        h.tvRefund.setTextColor(Color.parseColor("#ff979797"));
                        h.tvRefund.setBackground(null);
                    }else {
                        h.tvRefund.setText("评价");
                        h.tvRefund.setTextColor(Color.WHITE);
                        h.tvRefund.setBackgroundResource(R.drawable.dfk);
                        h.tvRefund.setOnClickListener(v -> {
                            Intent intent=new Intent(ShopOrderDetailActivity.this, AddMallCommentActivity.class);
                            // The review screen gets the order-product ID, not the order ID.
                            intent.putExtra("orderId",shopOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID());
                            intent.putExtra("Products",shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                            startActivityForResult(intent,COMMENT_RESULT);
                        });
                    }
                }else {
                    h.tvState.setVisibility(View.VISIBLE);
                    if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                        h.tvState.setText("退款申请中");
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                        h.tvState.setText("已退款");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {
                        h.tvState.setText("退货申请中");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.VISIBLE);
                        h.tvRefund.setText("撤销申请");
                        h.tvRefund.setOnClickListener(v -> {
                            CanaleDialog(ProductsList.get(position).getProduct_ID(),ProductsList.get(position).getRefundID());
                        });
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {
                        h.tvState.setText("已退货退款");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {
                        h.tvState.setText("等待卖家确认收货");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")){
                        h.tvState.setText("已驳回");
                        h.tvRefund.setVisibility(View.VISIBLE);
                        h.tvRefund.setText("申请退货");
                        h.tvRefund.setOnClickListener(v -> {
                            Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                            intent.putExtra("orderId",shopOrderDetailBean.getID());
                            intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                            intent.putExtra("products",shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                            intent.putExtra("state","1");
                            startActivityForResult(intent,BUYER_REFUND);
                        });
                    }
                }
            }else if (stateID.equals("60")) {
                // State 60 handles returned products like state 50. An unreturned product gets
                // only the return button, pinned to the right edge, with no review button.
                if (num_已退.equals("0")){
                    h.tvPackageState.setVisibility(View.VISIBLE);
                    h.tvState.setText("已完成");
                    h.tvPackageState.setText("申请退货");
                    AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) h.tvPackageState.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_package_state);
                    h.tvPackageState.setLayoutParams(layoutParams);
                    h.tvPackageState.setOnClickListener(v -> {
                        Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                        intent.putExtra("orderId",shopOrderDetailBean.getID());
                        intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                        intent.putExtra("products",ProductsList.get(position));
                        intent.putExtra("state","1");
                        startActivityForResult(intent,BUYER_REFUND);
                    });
                }else {
                    if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                        h.tvState.setText("退款申请中");
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                        h.tvState.setText("已退款");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {
                        h.tvState.setText("退货申请中");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.VISIBLE);
                        h.tvRefund.setText("撤销申请");
                        h.tvRefund.setOnClickListener(v -> {
                            CanaleDialog(ProductsList.get(position).getProduct_ID(),ProductsList.get(position).getRefundID());
                        });
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {
                        h.tvState.setText("已退货退款");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {
                        h.tvState.setText("等待卖家确认收货");
                        h.tvPackageState.setVisibility(View.GONE);
                        h.tvRefund.setVisibility(View.GONE);
                    }else if (shopOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("0")){
                        h.tvState.setText("已驳回");
                        h.tvRefund.setVisibility(View.VISIBLE);
                        h.tvRefund.setText("申请退货");
                        h.tvRefund.setOnClickListener(v -> {
                            Intent intent=new Intent(ShopOrderDetailActivity.this,BuyerRefundActivity.class);
                            intent.putExtra("orderId",shopOrderDetailBean.getID());
                            intent.putExtra("Shops",shopOrderDetailBean.getData().get(pos));
                            intent.putExtra("products",shopOrderDetailBean.getData().get(pos).getProducts().get(position));
                            intent.putExtra("state","1");
                            startActivityForResult(intent,BUYER_REFUND);
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Product count of the shop at pos in the current bean.
            return shopOrderDetailBean.getData().get(pos).getProducts().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

             private ImageView mIvGoodsImage;
             private TextView mTvGoodsName;
             private TextView mTvPrice;
             private TextView mTvGuige;
             private TextView mTvCount;
             private TextView mTvFare;
             private TextView tvState;
             private TextView tvPackageState,tvRefund;
             private AutoRelativeLayout mRelativeLayout;

            public ViewHolder(android.view.View view) {
                super(view);
                AutoUtils.auto(view);
                mRelativeLayout=(AutoRelativeLayout)view.findViewById(R.id.relativeLayout);
                mIvGoodsImage = (ImageView) view.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
                mTvGuige = (TextView) view.findViewById(R.id.tv_guige);
                mTvPrice = (TextView) view.findViewById(R.id.tv_price);
                mTvFare = (TextView) view.findViewById(R.id.tv_fare);
                mTvCount = (TextView) view.findViewById(R.id.tv_count);
                tvPackageState = (TextView) view.findViewById(R.id.tv_package_state);
                tvState = (TextView) view.findViewById(R.id.tv_state);
                tvRefund = (TextView) view.findViewById(R.id.tv_refund);
            }
        }

    }

    /**
     * Password prompt for balance payment. OK dismisses, then pays with the typed text if it is
     * not empty, and otherwise asks for the login password; cancel only dismisses.
     */
    private void showPopupWindow(String OrderID) {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_secret);
        Window window=dialog.getWindow();
        View dialogSure = window.findViewById(R.id.dialog_sure);
        View dialogCancel = window.findViewById(R.id.dialog_cancel);
        EditText et_password = window.findViewById(R.id.et_password);
        dialogSure.setOnClickListener(v -> {
            dialog.dismiss();
            if (et_password.getText().toString().length()>0) {
                balancePay( et_password.getText().toString(),OrderID);
            }else{
                ToastUtils.showToast(ShopOrderDetailActivity.this,"请输入登录密码");
            }
        });

        dialogCancel.setOnClickListener(v -> {

            dialog.dismiss();
        });

        dialog.show();
    }
    /**
     * Sends the MD5.getMD5 value of the typed password as P, together with the order ID. On 200 it
     * opens ShopOrderListActivity with position 1 and finishes.
     */
    private void balancePay(String password,String id) {
        NetModelImpl ndnDataImpl = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP","BalancePay");
        requestParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        requestParams.put("OrderNm_ID",""+id);
        requestParams.put("P",""+ MD5.getMD5(password));
        ndnDataImpl.postNetValue(Constants.MallHandler, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("BalancePay",""+json);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if (jsonObject.getString("errorCode").equals("200")){
                        startActivity(new Intent(ShopOrderDetailActivity.this,ShopOrderListActivity.class).
                              putExtra("position",1));
                      finish();
                    }
                    // Runs for every parsed reply, so both the success and the failure message
                    // come from the server's data text.
                    ToastUtils.showToast(ShopOrderDetailActivity.this,""+jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("BalancePay",""+e);
            }
        }, ShopOrderDetailActivity.this);
    }
    /**
     * Lists the payment methods, one checkbox each, and keeps PayType equal to the system class ID
     * of the single checked box.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(ShopOrderDetailActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            // The tag stores the adapter position so the listener can map a checkbox back into
            // applyTypeBean.getData().
            h.cbApply .setTag(position);
            // cbs grows only when a new CheckBox instance is bound; a recycled holder's box is
            // already listed and carries its latest tag.
            if (!cbs.contains(h.cbApply)) {
                cbs.add(h.cbApply);
            }
            // The first method starts checked and becomes the default PayType. For example, a list
            // starting with 552 makes WeChat the default until the user picks another.
            if (position == 0 ){
                h.cbApply.setChecked(true);
                PayType=applyTypeBean.getData().get(position).getSystem_Class_ID();

            }
             h.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            GlideUtils.loadPic(ShopOrderDetailActivity.this,applyTypeBean.getData().get(position).getPic(),h.ivApplyIcon);
            // The balance is parsed on every row, not only on the balance row, so a non-numeric
            // value throws NumberFormatException from this bind.
            double yuE=Double.valueOf(applyTypeBean.getData().get(position).getBalance());
            if (applyTypeBean.getData().get(position).getSystem_Class_ID().equals("23")){
                h.tv_yu_e.setVisibility(View.VISIBLE);
                h.tv_yu_e.setText(""+yuE);
                // With a balance of 50.0 and an order total of 80.5, the balance row is unchecked,
                // unclickable and greyed. With a balance of 100.0 it is clickable and checked only
                // if PayType is already 23.
                if (yuE < mTotalMoney) {
                    h.cbApply.setClickable(false);
                    h.cbApply.setChecked(false);
                    h.tvApplyName.setTextColor(getResources().getColor(R.color.gray));
                }else {
                    h.cbApply.setClickable(true);
                    h.cbApply.setChecked("23".equals(PayType));
                }
            }else {
                h.tv_yu_e.setVisibility(View.GONE);
            }
            // Checking a box unchecks every other box in cbs, whose own listeners then fire as
            // well. PayType then becomes the ID of the first checked box in cbs order, or empty if
            // none is checked. Example: rows 0, 1 and 2 with row 0 checked; the user checks row 1,
            // row 0 is cleared, the scan finds row 1, and PayType takes row 1's ID.
            h.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        for (int j = 0; j < cbs.size(); j++) {
                            if (!cbs.get(j).getTag().toString().equals(position+"")) {
                                cbs.get(j).setChecked(false);
                            }
                        }
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()){
                                // The tag is cast back to Integer because it was set from the int
                                // position.
                                PayType=applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            }else{
                                PayType="";
                            }
                        }
                    }else{
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()){
                                PayType=applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            }else{
                                PayType="";
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the method list loaded by getApplyType.
            return applyTypeBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivApplyIcon;
            private TextView tv_yu_e;
            private TextView tvApplyName;
            private CheckBox cbApply;

            public ViewHolder(android.view.View view) {
                super(view);
                AutoUtils.auto(view);
                ivApplyIcon=view.findViewById(R.id.iv_apply_icon);
                tv_yu_e=view.findViewById(R.id.tv_yu_e);
                tvApplyName=view.findViewById(R.id.tv_apply_name);
                cbApply=view.findViewById(R.id.cb_apply);

            }
        }

    }
}
