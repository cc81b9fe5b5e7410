/*
 * Runs the purchase screen for one group-buy product. It reads the product id, name and unit price
 * from the launching intent, then lets the user set a quantity, apply a coupon and pick a payment
 * method. It creates an order on the server and hands it to Alipay, WeChat or a password-checked
 * balance payment. The shared totals are hejiPrice (unit price × quantity), youhuiPrice (coupon
 * discount), zongPrice (their difference) and mTotalMoney (rounded payable); PayType is written by
 * the adapter's checkboxes. Control runs onCreate → initView → initData (fetch payment methods,
 * build adapter), then tvApply → getOrderNumber → one payment branch, whose result returns through
 * mHandler, an EventBus event or the balance response.
 */
package com.lanteria.app.activity.newratail;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.algorithm.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxpayBean;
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
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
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

public class GroupPurchaseApplyActivity extends BaseActivity {
    private ImageView imgBackTrans, imgDialog;
    private TextView tvAdd, tvJian, tvGpHeji, tvGpYouhui, tvApplyType, tvApply;
    private RecyclerView rvApplyType;
    private EditText etGpNum;
    private RvApplyTypeAdapter mRvApplyTypeAdapter;
    /**
     * price is the unit price as a string from the intent; it is parsed by Double and BigDecimal,
     * so it must be numeric. id is the product id sent as Product_ID.
     */
    private String price, id;
    /**
     * Quantity; starts at 1, and the minus button never takes it below 1.
     */
    private int num = 1;
    /**
     * Subtotal, always recomputed as BigDecimal(price) × num and then stored as a double.
     */
    private double hejiPrice = 0;
    /**
     * Server list of payment methods; null until getApplyType succeeds, and read by the adapter on
     * every bind.
     */
    private ApplyTypeBean applyTypeBean;
    /**
     * System_Class_ID of the selected payment method; an empty string means none is selected, and
     * the apply button refuses to proceed.
     */
    private String PayType = "";
    /**
     * Order id returned by OrderNmAdd; passed as "ID" to PayDoneActivity after a successful
     * payment.
     */
    private String gp_id;
    private String account_id;
    /**
     * account_id is forwarded only to the coupon screen; account_id_current is sent with the
     * pay-style and order requests.
     */
    private String account_id_current;
    private AutoLinearLayout rlApplyType;
    private String name;
    private String user_group_id;
    private String versionName;
    /**
     * hejiPrice minus youhuiPrice; goes negative when the coupon exceeds the subtotal, and several
     * paths show 0 in that case.
     */
    private double zongPrice = 0;

    /**
     * what-code that tags Alipay results posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1002;
    private AutoRelativeLayout rl_use_coupon;
    private double youhuiPrice = 0;
    /**
     * Coupon id returned by CouponUseActivity and sent as o2o_Account_CouponUsed_ID; an empty
     * string means no coupon.
     */
    private String couponID = "";
    /**
     * Payable amount rounded to two decimals, updated together with the pay label whenever totals
     * change.
     */
    private double mTotalMoney = 0;
    /**
     * Created with the activity on the main thread, so Alipay results posted from the background
     * thread are handled on the UI thread.
     */
    private final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // obj is the raw result string returned by PayTask.pay; PayResult extracts its
                    // status code.
                    String res = msg.obj.toString();
                    PayResult payResult = new PayResult(res);
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is treated as success: open PayDoneActivity with the order id
                    // and close this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GroupPurchaseApplyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GroupPurchaseApplyActivity.this, PayDoneActivity.class);
                        intent.putExtra("ID", gp_id);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //用户点击取消后，界面显示，优惠券金额为0
                        couponID = "";
                        // Dropping the coupon recomputes zongPrice from the current subtotal. For
                        // example, price 12.50 × 2 gives hejiPrice 25.0, so the label reads 25.00
                        // again.
                        youhuiPrice = 0;
                        zongPrice = hejiPrice - youhuiPrice;
                        // Converting through a string keeps the double's short decimal form, so
                        // 25.0 becomes "25.0" and then 25.00 rather than a long binary expansion.
                        BigDecimal b = new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvGpHeji.setText("￥ " + hejiPrice);
                        if (b.compareTo(BigDecimal.ZERO) < 0) {
                            tvApply.setText("确认支付 ￥ 0.00");
                            mTotalMoney = 0;
                        } else {
                            tvApply.setText("确认支付 ￥" + b);
                            mTotalMoney = Double.parseDouble(b + "");
                        }
                        // Rebinding re-evaluates whether the balance row is affordable against
                        // hejiPrice.
                        mRvApplyTypeAdapter.notifyDataSetChanged();//刷新余额支付的可选状态
                        BigDecimal bigDecimal = new BigDecimal(youhuiPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvGpYouhui.setText("-￥" + bigDecimal);
                    } else {
                        // Any other status only shows a failure toast; the coupon and totals are
                        // left as they were.
                        Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_apply);
        // Registered here and unregistered in onDestroy; onEventMainThread only receives the
        // paySuccessGp event while registered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        account_id_current = intent.getStringExtra("Account_ID_Current");
        name = intent.getStringExtra("name");
        price = intent.getStringExtra("price");
        user_group_id = intent.getStringExtra("user_Group_ID");
        account_id = intent.getStringExtra("Account_ID");
        // Both totals start at one unit's price because num starts at 1 with no coupon.
        hejiPrice = Double.parseDouble(price);
        zongPrice = Double.parseDouble(price);
        // Views are bound first because the network callbacks started by initData and the
        // listeners both write to them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
        tvAdd.setOnClickListener(view -> {
            // num is at least 1 here, so this branch always runs. Example: price 12.50 with num
            // going from 1 to 2 gives hejiPrice 25.0; with a 30 coupon, zongPrice is -5.0, so the
            // label reads "确认支付 ￥0" and mTotalMoney is 0.
            if (num >= 0) {
                num = num + 1;
                hejiPrice = new BigDecimal(price).multiply(new BigDecimal(num + "")).doubleValue();
                zongPrice = hejiPrice - youhuiPrice;
                etGpNum.setText(num + "");
                tvGpHeji.setText("￥ " + hejiPrice);
                if (zongPrice < 0) {
                    tvApply.setText("确认支付 ￥0");
                    mTotalMoney = 0;
                } else {
                    tvApply.setText("确认支付 ￥" + (new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP)));
                    mTotalMoney = Double.parseDouble((new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP)) + "");

                }
                mRvApplyTypeAdapter.notifyDataSetChanged();//刷新余额支付的可选状态
            }

        });
        tvJian.setOnClickListener(view -> {
            // The guard keeps the quantity at 1 or more; pressing minus at 1 does nothing.
            if (num >= 2) {
                num = num - 1;
                hejiPrice = new BigDecimal(price).multiply(new BigDecimal(num + "")).doubleValue();
                zongPrice = hejiPrice - youhuiPrice;
                etGpNum.setText(num + "");
                tvGpHeji.setText("￥ " + hejiPrice);
                tvApply.setText("确认支付 ￥" + (new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP)));
                mTotalMoney = Double.parseDouble((new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP)) + "");
                mRvApplyTypeAdapter.notifyDataSetChanged();//刷新余额支付的可选状态
            }
        });
        tvApply.setOnClickListener(v -> {
            // Order creation needs a selected method; PayType is filled by the adapter, which
            // checks row 0 whenever it binds.
            if (num == 0) {
                Toast.makeText(this, "请至少选择一个服务", Toast.LENGTH_SHORT).show();
                return;
            }
            if (PayType.equals("")) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            getOrderNumber();
        });
        rl_use_coupon.setOnClickListener(v -> {
            // The coupon screen receives quantity and product; its result returns to
            // onActivityResult with requestCode 1.
            Intent intent = new Intent(this, CouponUseActivity.class);
            intent.putExtra("num", num);
            intent.putExtra("Product_ID", id);
            intent.putExtra("user_Group_ID", user_group_id);
            intent.putExtra("Account_ID", account_id);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the coupon screen without a result keeps the current coupon and totals.
        if (data == null) {
            return;
        }

        try {
            // couponID is stored before the amount is checked, so a "0.00" result returns early
            // with the new id while the earlier discount stays in place.
            couponID = data.getStringExtra("id");
            String money = data.getStringExtra("money");
            if (money.equals("0.00")) {
                return;
            } else if (money.equals("")) {
                youhuiPrice = 0;
            } else {
                youhuiPrice = Double.parseDouble(money);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Request code 1 is the coupon screen. Example: price 12.50, num 3, money "40" gives
        // hejiPrice 37.5 and zongPrice -2.5; b is -2.50, so the label shows 0.00 and mTotalMoney
        // becomes 0.
        if (requestCode == 1) {
            hejiPrice = new BigDecimal(price).multiply(new BigDecimal(num + "")).doubleValue();

            zongPrice = hejiPrice - youhuiPrice;

            BigDecimal b = new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
            tvGpHeji.setText("￥ " + hejiPrice);

            if (b.compareTo(BigDecimal.ZERO) < 0) {
                tvApply.setText("确认支付 ￥ 0.00");
                mTotalMoney = 0;
            } else {
                tvApply.setText("确认支付 ￥" + b);
                mTotalMoney = Double.parseDouble(b + "");
            }

            mRvApplyTypeAdapter.notifyDataSetChanged();//刷新余额支付的可选状态
            tvGpYouhui.setText("-￥" + new BigDecimal(youhuiPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * Creates the order with OrderNmAdd, then routes the returned order id to the selected payment
     * branch.
     */
    private void getOrderNumber() {
        // Disabling the button and showing the spinner blocks repeat taps while the order request
        // is pending; the error paths re-enable it.
        tvApply.setClickable(false);
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "OrderNmAdd");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_ID_Current", account_id_current);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("Product_ID", id);
        params.put("Num", num + "");
        params.put("pay_type", PayType);
        params.put("PlantType", "1");
        params.put("version", versionName);
        // Country CN maps to "zh"; every other country maps to "en".
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("o2o_Account_CouponUsed_ID", couponID); //优惠券ID

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAGresponse", PayType + data);
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(data, Status.class);
                    // On errorCode 200, data holds the new order id, which is kept in gp_id and
                    // passed to the branch for PayType.
                    if (status != null && status.getErrorCode().equals("200")) {
                        for (int i = 0; i < applyTypeBean.getData().size(); i++) {
                            if (PayType.equals(applyTypeBean.getData().get(i))) {
                                return;
                            }
                        }
                        gp_id = status.getData();
                        switch (PayType) {
                            case "19": //支付宝
                                GetAliPayOrderInfo(status.getData());
                                break;
                            case "552": //微信支付

                                // WeChat payment starts only when the com.tencent.mm package is
                                // installed; otherwise a toast asks for another method.
                                if (!AppListUtils.hasPackage(GroupPurchaseApplyActivity.this, "com.tencent.mm")) {
                                    ToastUtils.showToast(GroupPurchaseApplyActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                                    return;
                                } else {
                                    getPreyPayId(status.getData());
                                }

                                break;
                            case "23": //余额支付

                                showPopupWindow(status.getData()); //余额支付
                                break;
                        }
                    } else if (status != null && status.getErrorCode().equals("503")) {
                        // Code 503 drops the coupon id and resets the discount label; the totals
                        // and pay label are not recomputed here.
                        couponID = "";
                        tvGpYouhui.setText("-￥ 0.00");
                    } else {
                        // Other codes hide the spinner, re-enable the button and show the server's
                        // data text.
                        hintImageView();
                        tvApply.setClickable(true);
                        Toast.makeText(GroupPurchaseApplyActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String e) {
                // Network failure restores the button and spinner so the user can retry.
                Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                hintImageView();
                tvApply.setClickable(true);
            }
        }, this);
    }

    //微信支付
    private void getPreyPayId(String id) {
        // Requests WeChat prepay parameters for the order through OkHttpUtils directly; on 200 the
        // response is parsed into WxpayBean and WeChat is launched.
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWxPayOrderInfo");
        params.put("OrderNm_ID", id);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("version", versionName);
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post().params(params).url(Constants.MallOrder).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hintImageView();
                tvApply.setClickable(true);
                Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAGresponse", "" + response);
                // The spinner and button are restored on every response, before the error code is
                // checked.
                hintImageView();
                tvApply.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        //调起微信支付
                        WxpayBean info = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(info);
                    } else {
                        ToastUtils.showToast(GroupPurchaseApplyActivity.this, jsonObject.getString("data") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toWxpay(WxpayBean info) {
        try {
            // Fills the request from the server-signed fields; packageValue is the fixed
            // "Sign=WXPay" that the WeChat SDK expects for app payments.
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = info.getData().getPartnerid();
            request.prepayId = info.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = info.getData().getNoncestr();
            request.timeStamp = info.getData().getTimeStamp();
            request.sign = info.getData().getSign();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            wxapi.sendReq(request);
            // Records "gpapply" under wxType after sending; this screen's own success handling is
            // in onEventMainThread on a paySuccessGp event.
            SPUtils.setPrefString(GroupPurchaseApplyActivity.this, "wxType", "gpapply");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //支付宝支付

    private void GetAliPayOrderInfo(String id) {
        // Fetches the Alipay order string for the order id and hands it to toAlipay on success.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAliPayOrderInfo");
        map.put("user_Group_ID",Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("OrderNm_ID", id); //订单号
        map.put("version", versionName);
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        map.put("lang", lang + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("isSign","");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAGresponse", data);
                hintImageView();
                tvApply.setClickable(true);
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(data, Status.class);
                    // On 200, data is the order string passed unchanged to the Alipay SDK.
                    if (status != null && status.getErrorCode().equals("200")) {
                        toAlipay(status.getData());
                    } else {
                        hintImageView();
                        tvApply.setClickable(true);
                        Toast.makeText(GroupPurchaseApplyActivity.this, status.getData() + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                hintImageView();
                tvApply.setClickable(true);
                Toast.makeText(GroupPurchaseApplyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * 打开支付宝客户端
     *
     * @param payInfo 支付宝订单信息
     */
    private void toAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread; its result
        // is posted to mHandler tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GroupPurchaseApplyActivity.this);
                String result = alipay.pay(payInfo, true);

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
     * Shows the loading image with the R.anim.tip animation; the linear interpolator keeps its
     * speed constant.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before hiding, so it does not keep running on a GONE view.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    private void initData() {
        getApplyType();
    }

    private void getApplyType() {
        PackageManager manager = this.getPackageManager();

        // Defaults to "1.0" when the package lookup fails; versionName is sent with every later
        // request, so this runs before any of them.
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", id);
        params.put("Account_ID_Current", account_id_current);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAGresponse", data);
                try {
                    Gson gson = new Gson();
                    applyTypeBean = gson.fromJson(data, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        // The adapter and method section are set up only when at least one method
                        // is returned.
                        if (applyTypeBean.getData().size() > 0) {
                            tvApplyType.setVisibility(View.VISIBLE);
                            rlApplyType.setVisibility(View.VISIBLE);
                            mRvApplyTypeAdapter = new RvApplyTypeAdapter();
                            rvApplyType.setAdapter(mRvApplyTypeAdapter);
                            rvApplyType.setLayoutManager(new LinearLayoutManager(GroupPurchaseApplyActivity.this));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Log.e("TAGresponse", e);
            }
        }, this);
    }

    /**
     * Binds views and fills the labels for one unit at the intent's price.
     */
    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        TextView tvGpName = findViewById(R.id.tv_gp_name);
        TextView tvGpPrice = findViewById(R.id.tv_gp_price);
        tvAdd = findViewById(R.id.tv_add);
        etGpNum = findViewById(R.id.et_gp_num);
        tvJian = findViewById(R.id.tv_jian);
        tvGpHeji = findViewById(R.id.tv_gp_heji);
        tvGpYouhui = findViewById(R.id.tv_gp_youhui);
        tvApplyType = findViewById(R.id.tv_apply_type);
        rlApplyType = findViewById(R.id.rl_apply_type);
        rvApplyType = findViewById(R.id.rv_apply_type);
        tvApply = findViewById(R.id.tv_apply);
        imgDialog = findViewById(R.id.img_dialog);
        rl_use_coupon = findViewById(R.id.rl_use_coupon);
        tvGpName.setText(name);
        tvGpPrice.setText("￥ " + price);
        tvGpHeji.setText("￥ " + price);
        tvApply.setText("确认支付 ￥" + price);
        try {
            // mTotalMoney starts at the unit price, matching the initial pay label.
            mTotalMoney = Double.parseDouble(price);
            mRvApplyTypeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Only the paySuccessGp message is handled; it opens PayDoneActivity for the current gp_id
        // and closes this screen.
        if (event.getmMsg().equals("paySuccessGp")) {
            Intent intent = new Intent(this, PayDoneActivity.class);
            intent.putExtra("ID", gp_id);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Asks for the password for balance payment. Confirm sends a non-empty password to balancePay,
     * and cancel opens the order list at state 10 without finishing this screen.
     */
    private void showPopupWindow(String id) {
        final Dialog dialog=new Dialog(GroupPurchaseApplyActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        dialog.setContentView(R.layout.dialog_pay_secret);
        Window window = dialog.getWindow();

        View dialog_sure = window.findViewById(R.id.dialog_sure);
        View dialog_cancel = window.findViewById(R.id.dialog_cancel);
        EditText et_password = (EditText)window.findViewById(R.id.et_password);
        dialog_sure.setOnClickListener(view0 -> {
            // The dialog is dismissed before the password is checked, so an empty entry closes it
            // and only shows a toast.
            dialog.dismiss();

            hintImageView();
            String s = et_password.getText().toString();
            if(s.length()>0){
                balancePay(et_password.getText().toString(),id);
            }else{
                ToastUtils.showToast(GroupPurchaseApplyActivity.this,"请输入登录密码");
            }

        });
        dialog_cancel.setOnClickListener(view0 -> {
            hintImageView();
            dialog.dismiss();
            Intent intent = new Intent(this, GroupPurchaseActivity.class);
            intent.putExtra("orderNm_state_ID", 10);
            startActivity(intent);
        });
        dialog.show();

    }
    /**
     * 余额支付
     */
    private void balancePay(String password, String id) {
        // Pays the order from the balance. The password is MD5-hashed and sent as P to
        // MallHandler; on 200 the order list opens at state 10 and this screen finishes.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "BalancePay"); //余额支付
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")+"");
        map.put("OrderNm_ID", id+""); //订单号
        map.put("P", MD5.getMD5(password)+""); //密码
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        netModel.postNetValue(Constants.MallHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("BalancePay", data+"");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.getString("errorCode").equals("200")){
                        Intent intent = new Intent(GroupPurchaseApplyActivity.this, GroupPurchaseActivity.class);
                        intent.putExtra("orderNm_state_ID", 10);
                        startActivity(intent);
                        finish();
                    }
                    // The server's data text is shown on both success and failure.
                    ToastUtils.showToast(GroupPurchaseApplyActivity.this,""+jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                // Failure is only logged; the dialog is already closed and no toast is shown.
                Log.e("BalancePay", e+"");
            }
        }, GroupPurchaseApplyActivity.this);
    }

    /**
     * Shows one row per payment method and makes the checkboxes act like radio buttons through the
     * shared cbs list.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseApplyActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            // The tag is the row position; the check listener uses it to find the method's
            // System_Class_ID.
            holder1.cbApply.setTag(position);
            // Each distinct checkbox is stored once; recycled holders reuse the same box, so the
            // list does not grow when rows rebind.
            if (!cbs.contains(holder1.cbApply)) {
                cbs.add(holder1.cbApply);
            }
            holder1.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            // Row 0 is checked on every bind and PayType is reset to its id, so any rebind selects
            // the first method again.
            if (position == 0) {
                holder1.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            GlideUtils.loadPic(GroupPurchaseApplyActivity.this, applyTypeBean.getData().get(position).getPic(), holder1.ivApplyIcon);
            // Every row's balance is parsed, so each entry needs a numeric balance string, not
            // only the balance row.
            double yuE = Double.parseDouble(applyTypeBean.getData().get(position).getBalance());

            // Method 23 is the balance row. Example: balance 30 with hejiPrice 37.5 disables and
            // unchecks it; at hejiPrice 25.0 it becomes clickable and is checked only if PayType
            // is already 23.
            if (applyTypeBean.getData().get(position).getSystem_Class_ID().equals("23")) {
                holder1.tv_yu_e.setVisibility(View.VISIBLE);
                holder1.tv_yu_e.setText(yuE+"");
                if (yuE < hejiPrice) //余额小于欲支付的金额
                {
                    holder1.cbApply.setClickable(false);
                    holder1.cbApply.setChecked(false);
                    holder1.tvApplyName.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    holder1.cbApply.setClickable(true);
                    holder1.cbApply.setChecked("23".equals(PayType));
                }
            }else {
                holder1.tv_yu_e.setVisibility(View.GONE);
            }
            holder1.cbApply.setOnCheckedChangeListener((compoundButton, b) -> {
                if (compoundButton.isChecked()) {
                    // Unchecks every other box by comparing tags. Each uncheck fires that box's
                    // own listener, which runs the else branch and recomputes PayType.
                    for (int i = 0; i < cbs.size(); i++) {
                        if (!cbs.get(i).getTag().toString().equals("" + position)) {
                            cbs.get(i).setChecked(false);
                        }
                    }
                    // PayType becomes the id of the first checked box; the loop writes "" after
                    // each unchecked box, so it ends as "" only when no box is checked.
                    for (int i = 0; i < cbs.size(); i++) {
                        if (cbs.get(i).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                            break;
                        }
                        PayType = "";
                    }
                } else {
                    for (int i = 0; i < cbs.size(); i++) {
                        if (cbs.get(i).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                            break;
                        }
                        PayType = "";
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count is the number of returned methods; the adapter exists only after
            // applyTypeBean has loaded.
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivApplyIcon;
            private final TextView tvApplyName;
            private final CheckBox cbApply;
            private final TextView tv_yu_e;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto scales the inflated row's dimensions for the screen.
                AutoUtils.auto(itemView);
                ivApplyIcon = itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = itemView.findViewById(R.id.tv_apply_name);
                cbApply = itemView.findViewById(R.id.cb_apply);
                tv_yu_e = itemView.findViewById(R.id.tv_yu_e); //余额显示
            }
        }
    }

    /**
     * Every checkbox bound so far, tagged with its row position and shared by all check listeners
     * for mutual exclusion.
     */
    private final List<CheckBox> cbs = new ArrayList<>();
}
