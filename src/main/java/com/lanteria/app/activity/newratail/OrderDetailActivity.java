/*
 * Shows one group-purchase order loaded from the server and lets the user pay for it, ask for a
 * refund or review it, depending on the order state. onCreate binds the views and then starts two
 * separate requests: one stores the accepted payment methods in applyTypeBean, the other stores
 * the order in orderDetailBean and fills the screen. The action button reads orderDetailBean when
 * it is tapped. For an unpaid order it opens a popup built from applyTypeBean that leads to
 * Alipay, WeChat Pay or balance payment, and a successful payment finishes the activity.
 */
package com.lanteria.app.activity.newratail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.algorithm.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.OrderDetailBean;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * 团购的 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBackTrans;
    private ImageView mIvGoodsImage;
    private TextView mTvGoodsName;
    private ImageView mIvMore;
    private TextView mTvBestBefore;
    private TextView mTvPrice;
    private TextView mTvDecimal;
    private TextView mTvState;
    private TextView mTvOrderNum;
    private TextView mTvBestBefore2;
    private ImageView mIvCord;
    private WebView mTvOrderName;
    private TextView mTvOrderDetailNum;
    private TextView mTvOrderTime;
    private TextView mTvOrderPhone;
    private TextView mTvOrderTotal;
    private TextView mTvOrderPay;
    private TextView mTvOrderDisbursements;
    private Button mBtnApplyRefund;
    private AutoRelativeLayout mRlOrderDetail;
    private String mUserId = "";
    /**
     * Order total parsed from 订单_总额 in getOrderDetail. showPayType compares it with the balance to
     * decide whether the balance option can be tapped. It stays 0 until the parse succeeds.
     */
    private double mTotalMoney = 0;

    /**
     * Latest server response for this order. It is replaced on each successful fetch, and the
     * button and click handlers read it at click time rather than keeping their own copy. Every
     * use reads only getData().get(0).
     */
    private OrderDetailBean orderDetailBean;
    /**
     * App version name sent with every request. getOrderDetail and getApplyType both set it, and
     * it falls back to "1.0" when the package lookup fails. The payment requests reuse whatever
     * value was stored last.
     */
    private String versionName;
    /**
     * Order id taken from the "OrderNm_ID" extra. getOrderDetail sends it with the prefix "", so a
     * missing extra goes out as the text "null".
     */
    private String orderNumId;
    private TextView tvShop;
    private TextView tvPayType;
    private ImageView ivEnterRed;
    private TextView tvOrderPlantName;
    private TextView tvOrderDate;
    private AutoLinearLayout llRefresh;
    private ImageView imgDialog;
    private ScrollView scrollView;
    private AutoRelativeLayout rlShop;
    /**
     * Result of the payment-method request. It stays null until that request succeeds, and
     * showPayType then leaves every option visibility untouched.
     */
    private ApplyTypeBean applyTypeBean;
    /**
     * Payment-method popup. The lambdas in showPayType read this field when they run, so they
     * always dismiss the popup that is currently showing.
     */
    private PopupWindow mPopPayType;
    private AutoLinearLayout llPay;
    private int account_id_admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_order_detail);
        // The subscriber is registered here and unregistered in onDestroy, so onEventMainThread
        // can receive events only while the activity exists.
        EventBus.getDefault().register(this);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        orderNumId = getIntent().getStringExtra("OrderNm_ID");
        account_id_admin=getIntent().getIntExtra("account_id_current",0);
        // initView must run first, because initData calls showImageView, which uses llRefresh and
        // imgDialog, and the request callbacks write to the bound views.
        initView();
        // Both requests are asynchronous and neither waits for the other. The payment methods can
        // therefore still be missing when the user first taps the pay button.
        getApplyType();
        initData();
    }

    private void initData() {
        // Shows the spinning loading overlay. The success and error callbacks of the request below
        // hide it again.
        showImageView();
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Reads the installed version name for the "version" parameter. NameNotFoundException
        // leaves the "1.0" set just before it.
        final PackageManager pm = getPackageManager();
        versionName ="1.0";
        try {
            versionName= pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap();
        map.put("OP", "GetOrderInfo");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("OrderNm_ID", "" +orderNumId);
        map.put("version", versionName);
        // Only the locale country decides the language. For example, a zh_TW locale has country
        // "TW" and therefore sends "en".
        String language = getResources().getConfiguration().locale.getCountry();
        String lang = "";
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang", lang + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String request) {
                // The overlay is hidden before parsing, so it also disappears when the response
                // turns out to be invalid.
                hintImageView();
                Log.e("GroupPurchaseActivity", request);
                try {
                    Gson gson = new Gson();
                    orderDetailBean = gson.fromJson(request, OrderDetailBean.class);
                    if (orderDetailBean != null) {
                        // Any errorCode other than "200" leaves scrollView in its layout state and
                        // changes nothing else.
                        if (orderDetailBean.getErrorCode().equals("200")) {
                            scrollView.setVisibility(View.VISIBLE);
                            // Every field below comes from the first data entry. An empty list, a
                            // null field or a non-numeric number throws, the catch at the end
                            // takes it, and the fields after that point stay unset.
                            GlideUtils.loadPic(getApplicationContext(), orderDetailBean.getData().get(0).get商品主图(), ((ImageView) mIvGoodsImage));
                            mTvGoodsName.setText(orderDetailBean.getData().get(0).get商品名称());
                            mTvBestBefore.setText("有效期至：" + orderDetailBean.getData().get(0).getO2o_pubDate_End());
                            mTvBestBefore2.setText(orderDetailBean.getData().get(0).getO2o_pubDate_End());
                            mTvPrice.setText(orderDetailBean.getData().get(0).get销售价());
                            mTvDecimal.setText(orderDetailBean.getData().get(0).get市场价());
                            mTvOrderTime.setText(orderDetailBean.getData().get(0).getPubDate());
                            tvShop.setText(orderDetailBean.getData().get(0).getAccountName());
                            tvOrderPlantName.setText(orderDetailBean.getData().get(0).getPlantName());
                            //19   支付宝   23   余额   552  微信
                            if (Integer.parseInt(orderDetailBean.getData().get(0).getPay_type()) == 19) {
                                tvPayType.setText("支付宝支付");
                            } else if (Integer.parseInt(orderDetailBean.getData().get(0).getPay_type()) == 23) {
                                tvPayType.setText("余额支付");
                            } else {
                                tvPayType.setText("微信支付");
                            }

                            // This listener is attached again on each successful load. It picks
                            // its action from the order state at the moment of the tap: 10 opens
                            // the payment popup, 20 opens the refund screen, 40 opens the review
                            // screen, and any other state hides the button.
                            mBtnApplyRefund.setOnClickListener(view -> {
                                   if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("10")){
                                        showPayType(orderDetailBean.getData().get(0).getID());
                                   }else
                                if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("20")) {
                                    mBtnApplyRefund.setText("申请退款");
                                    Intent intent = new Intent(OrderDetailActivity.this, RefundSeasonActivity.class);
                                    intent.putExtra("ID", orderDetailBean.getData().get(0).getID());
                                    intent.putExtra("OrderName", orderDetailBean.getData().get(0).get商品名称());
                                    intent.putExtra("OrderEndTime", orderDetailBean.getData().get(0).getO2o_pubDate_End());
                                    intent.putExtra("O2oName", orderDetailBean.getData().get(0).getO2o_Num());
                                    intent.putExtra("OrderMoney",orderDetailBean.getData().get(0).getPaidMoney());
                                    startActivity(intent);
                                } else if (orderDetailBean.getData().get(0).getOrderNm_state_ID().equals("40")) {
                                    mBtnApplyRefund.setText("去评价");
                                    Intent intent = new Intent(OrderDetailActivity.this, AddGpCommentActivity.class);
                                    intent.putExtra("ShopId", orderDetailBean.getData().get(0).getAccount_ID_Current());
                                    intent.putExtra("Product_ID", orderDetailBean.getData().get(0).getProduct_ID());
                                    intent.putExtra("OrderNm_product_ID", orderDetailBean.getData().get(0).getOrderNm_product_ID());
                                    intent.putExtra("Account_ID_Current", orderDetailBean.getData().get(0).getAccount_ID_Current());
                                    startActivity(intent);
                                } else {
                                    mBtnApplyRefund.setVisibility(View.GONE);
                                }
                            });

                            // Loads the order's QR code image. For a finished order (state 40) it
                            // is later given the completion drawable instead.
                            GlideUtils.loadPic(OrderDetailActivity.this, orderDetailBean.getData().get(0).getO2o_Qrcode(), ((ImageView) mIvCord));

                            // Parsed once here for the layout switch below. A value that is not an
                            // integer throws, and the catch at the end leaves the state-dependent
                            // views unchanged.
                            int orderNmStateID = Integer.parseInt(orderDetailBean.getData().get(0).getOrderNm_state_ID());
                            /**
                             * 10等待付款
                             20支付成功
                             40交易完成
                             110退款中
                             120退款成功
                             */

                            if (orderNmStateID == 10) {
                                // Unpaid order: shows the pay area, labels the button "去支付" and
                                // hides the consumption-detail block, which only applies after
                                // payment.
                                llPay.setVisibility(View.VISIBLE);
                                mBtnApplyRefund.setVisibility(View.VISIBLE);
                                tvOrderDate.setText("订单时间");
                                mBtnApplyRefund.setText("去支付");
                                mRlOrderDetail.setVisibility(View.GONE);
                                mTvOrderPay.setText("0.00");
                            } else if (orderNmStateID == 20) {  //20支付成功
                                // Paid order: the detail block becomes visible and the button
                                // keeps its layout text, which the tap handler then sets to
                                // "申请退款".
                                mRlOrderDetail.setVisibility(View.VISIBLE);
                                mBtnApplyRefund.setVisibility(View.VISIBLE);
                                mTvState.setText("未消费");
                            } else if (orderNmStateID == 40) {
                                mRlOrderDetail.setVisibility(View.VISIBLE);
                                mTvState.setText("已消费");
                                mBtnApplyRefund.setText("去评价");
                                mBtnApplyRefund.setVisibility(View.VISIBLE);
                                // A consumed order shows its state, expiry and voucher number in
                                // gray with a line through them.
                                mTvState.setTextColor(Color.parseColor("#9B9B9B"));
                                mTvBestBefore2.setTextColor(Color.parseColor("#9B9B9B"));
                                mTvOrderNum.setTextColor(Color.parseColor("#9B9B9B"));
                                mTvBestBefore2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                mTvOrderNum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                GlideUtils.loadPic(OrderDetailActivity.this, R.drawable.order_complete, ((ImageView) mIvCord));
                            } else if (orderNmStateID == 110) {
                                // States 110 and 120 show the red marker and state text and hide
                                // the button, so no refund or review can start from this screen.
                                mRlOrderDetail.setVisibility(View.VISIBLE);
                                mTvState.setText("退款中");
                                ivEnterRed.setVisibility(View.VISIBLE);
                                mTvState.setTextColor(getResources().getColor(R.color.red_normal));
                                mBtnApplyRefund.setVisibility(View.GONE);
                            } else if (orderNmStateID == 120) {
                                mRlOrderDetail.setVisibility(View.VISIBLE);
                                mTvState.setText("已退款");
                                ivEnterRed.setVisibility(View.VISIBLE);
                                mTvState.setTextColor(getResources().getColor(R.color.red_normal));
                                mBtnApplyRefund.setVisibility(View.GONE);
                            } else {
                                // Any state not listed in the note hides both the state text and
                                // the action button.
                                mTvState.setVisibility(View.GONE);
                                mBtnApplyRefund.setVisibility(View.GONE);
                            }
                            mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(orderDetailBean.getData().get(0).getOrderID()));
                            // The product description is HTML and is rendered in the WebView with
                            // a null base URL and UTF-8 encoding.
                            mTvOrderName.loadDataWithBaseURL(null,orderDetailBean.getData().get(0).get商品描述(),"text/html","utf-8",null);
                            mTvOrderDetailNum.setText(AddSpaceUtil.addSpeaceByCredit(orderDetailBean.getData().get(0).getOrderID()));
                            mTvOrderPhone.setText(orderDetailBean.getData().get(0).getMobile());
                            // mTvOrderNum ends up showing the O2o_Num voucher number passed
                            // through addSpeaceByCredit. mTvOrderDetailNum above keeps the
                            // OrderID.
                            mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(orderDetailBean.getData().get(0).getO2o_Num()));
                            mTvOrderTotal.setText(orderDetailBean.getData().get(0).get订单_总额());
                            // A total that is not numeric throws here, so mTotalMoney keeps its
                            // old value and the two paid-amount fields below stay unset.
                            mTotalMoney = Double.parseDouble(orderDetailBean.getData().get(0).get订单_总额());
                            mTvOrderPay.setText(orderDetailBean.getData().get(0).get订单_总额_已付());
                            mTvOrderDisbursements.setText(orderDetailBean.getData().get(0).get订单_总额_已付());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // A network failure only hides the overlay and logs the error. The screen stays as
                // it was, with no retry.
                hintImageView();
                Log.e("TAGresponse", error);
            }
        }, OrderDetailActivity.this);
    }

    /**
     * 微信支付
     *
     * @param OrderNm_ID
     */
    private void getPreyPayId(String OrderNm_ID) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("OrderNm_ID", OrderNm_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("version", versionName);
        String language = getResources().getConfiguration().locale.getCountry();
        String lang = "";
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang", lang + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // Unlike the other requests, this one goes straight through OkHttpUtils. The callbacks
        // therefore take a Call and a request id instead of a NetConnectionBack.
        OkHttpUtils
                .post()
                .params(map)
                .url(Constants.MallOrder)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintImageView();
                        Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAGresponse", "" + response);
                        hintImageView();
                        JSONObject data;
                        try {
                            data = new JSONObject(response);
                            // A body that is not JSON or has no errorCode or data key throws
                            // JSONException. It is only printed, so the user gets no message.
                            if (data.getString("errorCode").equals("200")) {
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(OrderDetailActivity.this, "" + data.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the prepay fields from WxpayBean into a PayReq and sends it through the WeChat Open
     * SDK. packageValue is the fixed "Sign=WXPay" that the SDK expects for app payments. Any
     * exception, such as a missing data object, is printed and no request is sent.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = wxpayBean.getData().getPartnerid();// 微信支付分配的商户号
            request.prepayId = wxpayBean.getData().getPrepayid();// 微信返回的支付交易会话ID
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpayBean.getData().getNoncestr();// 随机字符串
            request.timeStamp = wxpayBean.getData().getTimeStamp();// 时间戳
            request.sign = wxpayBean.getData().getSign();
            // The API object is created and registered with the same app id as the request before
            // sendReq is called. The payment result does not come back to this method.
            IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下单之后获取支付宝参数调用支付宝就返回参数
     */
    private void GetAliPayOrderInfo(String OrderNm_ID) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAliPayOrderInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("OrderNm_ID", OrderNm_ID);
        map.put("version", versionName);
        String language = getResources().getConfiguration().locale.getCountry();
        String lang = "";
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang", lang + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("isSign","");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String request) {
                Log.e("TAGresponse", request);
                try {
                    Gson gson = new Gson();
                    // The response is parsed as the generic Status type, and its data string is
                    // used as the Alipay order info when the code is "200".
                    Status status = gson.fromJson(request, Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            toAlipay(status.getData());
                        } else {
                            Toast.makeText(OrderDetailActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, OrderDetailActivity.this);
    }

    /**
     * Message tag used to route the Alipay result from the worker thread to mHandler.
     * handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * PayTask.pay blocks until the Alipay flow ends. The result string is therefore posted to
     * mHandler as a message instead of being handled on the worker thread.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The Handler was created during construction on the main thread, so the message is
            // handled there and the code in handleMessage can touch the UI and call finish.
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult(msg.obj.toString());
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        SPUtils.setPrefString(OrderDetailActivity.this, "checkid", "2");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (!TextUtils.equals(resultInfo, "6001")) {
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Binds all views by id and attaches this activity as the click handler for the back arrow,
     * the relativeLayout block and the shop row. onClick tells them apart by id.
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        AutoRelativeLayout relativeLayout = (AutoRelativeLayout) findViewById(R.id.relativeLayout);
        mIvGoodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mTvBestBefore = (TextView) findViewById(R.id.tv_best_before);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBestBefore2 = (TextView) findViewById(R.id.tv_best_before2);
        mIvCord = (ImageView) findViewById(R.id.iv_cord);
        mTvOrderName = (WebView) findViewById(R.id.web_order_name);
        mTvOrderDetailNum = (TextView) findViewById(R.id.tv_order_detail_num);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_order_phone);
        mTvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
        mTvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        mTvOrderDisbursements = (TextView) findViewById(R.id.tv_order_disbursements);
        mBtnApplyRefund = (Button) findViewById(R.id.btn_apply_refund);
        mTvDecimal = (TextView) findViewById(R.id.tv_decimal);
        // The market price is always shown struck through, regardless of the order state.
        mTvDecimal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mRlOrderDetail = (AutoRelativeLayout) findViewById(R.id.relative_detail);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        ivEnterRed = (ImageView) findViewById(R.id.enter_red);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvOrderPlantName = (TextView) findViewById(R.id.tv_order_plant_name);
        llRefresh = (AutoLinearLayout) findViewById(R.id.ll_refresh);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rlShop = (AutoRelativeLayout) findViewById(R.id.rl_shop);
        llPay = (AutoLinearLayout) findViewById(R.id.ll_pay);

        mImgBackTrans.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        rlShop.setOnClickListener(this);
    }

    /**
     * Both navigation rows send a logged-out user (empty USER_ID) to the login screen by changing
     * the target class of the same intent. A logged-in user is sent on only after the order has
     * loaded, and the tap is ignored while orderDetailBean is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.relativeLayout://商品详情
                Intent intent = new Intent(this, TailDetailsActivity.class);
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    intent.setClass(this, NewLoginActivity.class);
                } else {
                    if (orderDetailBean == null) {
                        return;
                    }
                    // The "+ ''" converts Account_ID_Current to a String extra under "id".
                    intent.putExtra("id", orderDetailBean.getData().get(0).getAccount_ID_Current() + "");
                }
                startActivity(intent);
                break;
            case R.id.rl_shop://产品详情
                Intent groupDetailIntent = new Intent(this, GroupPurchaseDetailActivity.class);
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    groupDetailIntent.setClass(this, NewLoginActivity.class);
                } else {
                    if (orderDetailBean == null) {
                        return;
                    }
                    // The product detail screen receives the product id under "ID" and the account
                    // id under "Account_ID_Current" as a String.
                    groupDetailIntent.putExtra("ID", orderDetailBean.getData().get(0).getProduct_ID());
                    groupDetailIntent.putExtra("Account_ID_Current", orderDetailBean.getData().get(0).getAccount_ID_Current() + "");
                }
                startActivity(groupDetailIntent);
                break;
        }
    }


    /**
     * Shows the loading overlay and spins imgDialog with R.anim.tip at constant speed, using a
     * LinearInterpolator. hintImageView undoes both.
     */
    public void showImageView() {
        llRefresh.setVisibility(View.VISIBLE);
        Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        tip.setInterpolator(lin);
        imgDialog.startAnimation(tip);
    }

    /**
     * Clears the animation before hiding the overlay, so the spinner does not keep animating while
     * it is hidden.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        llRefresh.setVisibility(View.GONE);
    }

    /*
   在组件完全退出的时候，必须将组件反注册
    */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An event whose message is "paySuccessGp" is treated as a completed payment: it stores
     * "checkid" = "2" and closes the screen, like an Alipay "9000". Events with any other message
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType.getmMsg().equals("paySuccessGp")) {
            SPUtils.setPrefString(this, "checkid", "2");
            finish();
        }
    }

    /**
     * Builds the full-screen payment popup for orderNmId. An option is shown only for a method id
     * returned by getApplyType: 19 for Alipay, 23 for balance, 552 for WeChat. Tapping the
     * backdrop or cancel only dismisses the popup.
     */
    private void showPayType(String orderNmId) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View viewGroup = view.findViewById(R.id.linear_view_group);
        TextView tvPopBalance = (TextView) view.findViewById(R.id.tv_pop_balance);
        View tvPopAlipay = view.findViewById(R.id.tv_pop_alipay);
        View tvPopWxpay = view.findViewById(R.id.tv_pop_wxpay);
        View tvPopCancle = view.findViewById(R.id.tv_pop_cancle);

        // When the payment-method request has not finished or has failed, this block is skipped,
        // and the options keep their layout visibility while their click listeners are still
        // attached.
        if (applyTypeBean != null) {
            if (applyTypeBean.getErrorCode().equals("200")) {
                List<ApplyTypeBean.DataBean> data = applyTypeBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    switch (data.get(i).getSystem_Class_ID()) {
                        case "19"://支付宝
                            tvPopAlipay.setVisibility(View.VISIBLE);
                            break;
                        case "23"://余额
                            try {
                                // The balance is parsed so it can be compared with the order
                                // total. A balance that is not numeric skips this option through
                                // the catch below, and the option stays as laid out.
                                double balance = Double.parseDouble(data.get(i).getBalance());
                                tvPopBalance.setText("余额(" + data.get(i).getBalance() + ")");
                                tvPopBalance.setVisibility(View.VISIBLE);
                                //如果余额小于订单总价，灰色显示
                                if (mTotalMoney > balance) {
                                    tvPopBalance.setTextColor(getResources().getColor(R.color.gray));
                                } else {
                                    tvPopBalance.setTextColor(getResources().getColor(R.color.btn_login_normal));
                                    tvPopBalance.setOnClickListener(view1 -> {
                                        mPopPayType.dismiss();
                                        showPopupWindow(orderNmId);
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "552"://微信
                            tvPopWxpay.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        viewGroup.setOnClickListener(clickview -> {
            mPopPayType.dismiss();
        });
        tvPopAlipay.setOnClickListener(clickView -> {
            mPopPayType.dismiss();
            GetAliPayOrderInfo(orderNmId);
        });
        tvPopWxpay.setOnClickListener(clickView -> {
            mPopPayType.dismiss();
            // The WeChat request is made only when hasPackage reports "com.tencent.mm". Otherwise
            // a toast asks the user to choose another payment method.
            if (!AppListUtils.hasPackage(this, "com.tencent.mm")) {
                ToastUtils.showToast(this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId(orderNmId);
            }
        });
        tvPopCancle.setOnClickListener(clickView -> mPopPayType.dismiss());
        // The popup is created after the listeners are attached. This works because the lambdas
        // read mPopPayType only when they are tapped, and by then the popup is assigned and shown.
        mPopPayType = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View parent = findViewById(R.id.liear_my_signup_parent);
        // The popup is anchored at the bottom of liear_my_signup_parent. Because it is
        // MATCH_PARENT in both directions, linear_view_group covers the screen and acts as a
        // tap-to-dismiss backdrop.
        mPopPayType.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    //得到可用支付方式
    private void getApplyType() {
        final PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "GetAccountProductPayStyle");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("version", versionName);
        String language = getResources().getConfiguration().locale.getCountry();
        String lang = "";
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang", lang + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);
                try {
                    Gson gson = new Gson();
                    applyTypeBean = gson.fromJson(result, ApplyTypeBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
            }
        }, OrderDetailActivity.this);
    }

    /**
     * Despite its name, opens a Dialog that asks for the login password before balance payment.
     * Confirm closes the dialog first and then either starts balancePay or warns that the field is
     * empty.
     */
    private void showPopupWindow(String orderNmId) {
        final Dialog dialog = new Dialog(OrderDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_secret);
        Window window = dialog.getWindow();
        View dialogSure = window.findViewById(R.id.dialog_sure);
        View dialogCancle = window.findViewById(R.id.dialog_cancel);
        EditText etPassWord = (EditText) window.findViewById(R.id.et_password);
        dialogSure.setOnClickListener(v -> {
            dialog.dismiss();
            // Only an empty field is rejected here. Any non-empty text is sent on, and the server
            // decides whether the password is correct.
            if (etPassWord.getText().toString().length() > 0) {

                balancePay(etPassWord.getText().toString(),orderNmId);
            } else {
                ToastUtils.showToast(OrderDetailActivity.this, "请输入登录密码");
            }
        });
        // Cancel leaves the order unpaid and opens the group-purchase list with orderNm_state_ID
        // 10, then closes this screen.
        dialogCancle.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(OrderDetailActivity.this,GroupPurchaseActivity.class).putExtra("orderNm_state_ID",10));
            finish();
        });
        dialog.show();
    }

    //余额支付
    private void balancePay(String password, String ordernm_ID) {
        // The overlay covers the screen until either callback hides it. A network error hides it
        // with only a log entry and no message to the user.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "BalancePay");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("OrderNm_ID", ordernm_ID + "");
        map.put("P", MD5.getMD5(password) + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        netModel.postNetValue(Constants.MallHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String request) {
                hintImageView();
                Log.e("BalancePay", request + "");
                try {
                    JSONObject object = new JSONObject(request);
                    if (object.getString("errorCode").equals("200")) {
                        startActivity(new Intent(OrderDetailActivity.this,GroupPurchaseActivity.class).putExtra("orderNm_state_ID",10));
                        finish();
                    }
                    // This toast runs after finish() as well, so a success message is still shown
                    // while the screen closes.
                    ToastUtils.showToast(OrderDetailActivity.this, "" + object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("BalancePay", error + "");
            }
        }, OrderDetailActivity.this);
    }
}
