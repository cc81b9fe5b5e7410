/*
 * Shows the signed-in member's verification status and, while a fee is still owed, lets them pay
 * it by Alipay or WeChat. onCreate binds the views, asks the server for the status through
 * getAuthState, and wires the pay button to goPay. The popup from goPay leads either to
 * getAlipayInfo then toAlipay, or to getPreyPayId then toWxpay. An Alipay result returns through
 * mHandler, which restarts this screen; a "paySuccess" EventBus event makes getAuthState run
 * again. getAuthState fills authStatus, className and intTypeNews, which onClick later reads to
 * reopen the matching submission form after a rejection.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.AuthInfoStateCallBack;
import com.lanteria.app.moudel.AuthInfoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgInfoBack;
    private TextView mTvCheckAuth, mTvCheckAuthContent;
    /**
     * Stays null until the first getAuthState response arrives; onClick compares it as
     * "3".equals(authStatus), so a tap before then does nothing.
     */
    private String authStatus;
    private AutoRelativeLayout mRlShenhe;
    private ImageView mIvIconSmile;
    private String className;
    private TextView mTvGoPay;
    private PopupWindow mPopPayType;
    private ProgressDialog mProgressDialog;
    private AutoLinearLayout mLinearAuthResult;
    /**
     * Built as "" + value, so a missing type becomes the text "null" rather than null; onClick
     * sends "1" to EnterpriseActivity and every other value to CreatorAuthenticationActivity.
     */
    private String intTypeNews;
    /**
     * Only tags the message posted from the Alipay thread; mHandler never reads msg.what.
     */
    private int SDK_PAY_FLAG = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.layout_auth_info);
        initViews();
        // The reply arrives asynchronously, so the pay button keeps its layout visibility until
        // the callback sets it.
        getAuthState();

        mTvGoPay.setOnClickListener(v -> goPay());
        // Must be matched by the unregister in onDestroy; events posted before this line are not
        // delivered to onEventMainThread.
        EventBus.getDefault().register(this); //注册EventBus
    }

    //find控件
    private void initViews() {
        mLinearAuthResult = (AutoLinearLayout) findViewById(R.id.linear_auth_result);
        mImgInfoBack = (ImageView) findViewById(R.id.img_info_back);
        mImgInfoBack.setOnClickListener(this);
        mRlShenhe = (AutoRelativeLayout) findViewById(R.id.rl_shenhe);
        mRlShenhe.setOnClickListener(this);
        mIvIconSmile = (ImageView) findViewById(R.id.iv_icon_smile);
        mTvCheckAuth = (TextView) findViewById(R.id.tv_check_auth);
        mTvCheckAuthContent = (TextView) findViewById(R.id.tv_check_auth_content);
        mTvGoPay = (TextView) findViewById(R.id.tv_go_pay);

    }

    //支付方式弹出框
    private void goPay() {
        View view;
        view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View group = view.findViewById(R.id.linear_view_group);
        View alipay = view.findViewById(R.id.tv_pop_alipay);
        View wxpay = view.findViewById(R.id.tv_pop_wxpay);
        View cancle = view.findViewById(R.id.tv_pop_cancle);
        // Tapping the linear_view_group area closes the popup without starting any payment.
        group.setOnClickListener(v -> {
            mPopPayType.dismiss();
        });
        alipay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            getAlipayInfo();
        });
        wxpay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            // The installed-package check runs first, so no prepay request is sent when the WeChat
            // client is missing.
            if (!AppListUtils.hasPackage(this, "com.tencent.mm")) { //是否安装微信
                ToastUtils.showToast(this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                //拿到prepayId
                getPreyPayId();
            }
        });
        cancle.setOnClickListener(v -> {
            mPopPayType.dismiss();
        });

        // A new full-screen popup is built on every goPay call and replaces mPopPayType, so each
        // listener dismisses the instance that is currently showing.
        mPopPayType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLinearAuthResult, Gravity.BOTTOM, 0, 0);
        // Outside-touch and focus are set only after showAtLocation has already displayed the
        // popup.
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    //拿到服务器端给的支付宝订单信息
    private void getAlipayInfo() {
        //获取App的config代表当前语言环境状态的对象
        Configuration config = getResources().getConfiguration();
        // The dialog is dismissed in both onError and onResponse, so it closes whichever way the
        // request ends.
        showProgressDialog();
        //获取用户所在国家/地区
        Locale locale = config.locale;
        String language = locale.getCountry();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Country "CN" gives "zh"; any other country, for example "US", gives "en".
        params.put("lang", language.equals("CN") ? "zh" : "en" + "");
        // Falls back to an empty string when no USER_ID has been saved.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // On "200" the data field holds the order string handed to toAlipay;
                            // on any other code the same field is shown to the user as the
                            // message.
                            if (json.getString("errorCode").equals("200")) {
                                String param = json.getString("data");
                                toAlipay(param);
                            } else {
                                ToastUtils.showToast(AuthInfoActivity.this, json.getString("data"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //拿到微信prepayId才能调起微信支付
    private void getPreyPayId() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, with no progress dialog and no message
                        // to the user.
                        Log.e("tag", e.toString() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("errorCode").equals("200")) {
                                Log.e("微信", "200");
                                // The whole response is parsed again with Gson into WxpayBean,
                                // whose nested data object supplies the PayReq fields.
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                //拿给prepayId调起支付
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(AuthInfoActivity.this, json.getString("data") + "");
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //微信支付
    private void toWxpay(WxpayBean data) {
        Log.e("微信", "towxpay");
        try {
            // Partner id, prepay id, nonce, timestamp and sign all come from the server response;
            // only the app id and the package value are fixed here.
            final PayReq req = new PayReq();
            req.appId = "WX_APP_ID_PLACEHOLDER";
            req.partnerId = data.getData().getPartnerid();
            req.prepayId = data.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getData().getNoncestr();
            req.timeStamp = data.getData().getTimeStamp();
            req.sign = data.getData().getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(AuthInfoActivity.this, "WX_APP_ID_PLACEHOLDER");
            Log.e("TAG", "getAppid:" + "WX_APP_ID_PLACEHOLDER");
            // The app id is registered with the WeChat API before sendReq; the outcome is not
            // returned here.
            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread during field initialisation, so handleMessage runs there. It
     * ignores msg.what and msg.obj and relaunches this screen with its own intent whatever the
     * payment result, and the new instance fetches the status again.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(getIntent());
            finish();
        }
    };

    private void toAlipay(final String param) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a separate thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(AuthInfoActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(param, true);
            // The result is passed to mHandler so that restarting the activity happens on the main
            // thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showProgressDialog() {
        // Each call creates a new dialog and overwrites mProgressDialog; the back key can cancel
        // it, but touching outside cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    //获取用户认证状态
    private void getAuthState() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMember_AuthInfo");
        params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post().
                params(params)
                .url(Constants.USER)
                .build().
                execute(new AuthInfoStateCallBack() {
                    @Override
                    public void onResponse(AuthInfoBean response, int id) {
                        // Only the first entry of the data list is used; a null response or a code
                        // other than "200" leaves the screen unchanged.
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                authStatus = response.getData().get(0).getInt_auth_status();
                                className = response.getData().get(0).getClass_Name();
                                intTypeNews = "" + response.getData().get(0).getInt_type_news();//认证类型
                                String authRejectRemark = response.getData().get(0).getAuthRejectRemark();
                                Log.e("审核", "authStatus:" + authStatus + ",authReject:" + authRejectRemark);
                                if (authStatus.equals("1")) { //1待审核 2审核通过 3驳回
                                    mTvCheckAuth.setText(getResources().getText(R.string.daishenhe));
                                    GlideUtils.loadPic(AuthInfoActivity.this, R.drawable.icon_smile, mIvIconSmile);
                                } else if (authStatus.equals("2")) {
                                    GlideUtils.loadPic(AuthInfoActivity.this, R.drawable.icon_smile, mIvIconSmile);
                                    mTvCheckAuth.setText(getResources().getText(R.string.gongxini));
                                } else if (authStatus.equals("3")) {
                                    GlideUtils.loadPic(AuthInfoActivity.this, R.drawable.icon_no_smile, mIvIconSmile);
                                    mTvCheckAuth.setText(getResources().getText(R.string.shenheyibohui));
                                    //显示驳回原因
                                    mTvCheckAuthContent.setVisibility(View.VISIBLE);
                                    // The rejection remark is appended straight to the label text,
                                    // so a null remark shows up as "null".
                                    mTvCheckAuthContent.setText(getResources().getText(R.string.hohuiyuanyin) + authRejectRemark);
                                }

                                String amount = response.getData().get(0).getAmount();//应付金额
                                String amount_Paid = response.getData().get(0).getAmount_Paid();//已付金额
                                // Both amounts arrive as strings and are parsed as floats before
                                // comparison.
                                float mAmount = Float.parseFloat(amount);
                                float mAmount_Paid = Float.parseFloat(amount_Paid);
                                // With amount "99.00" and paid "0" the button shows; with paid
                                // "99" it is hidden; with amount "0" its visibility is left
                                // unchanged.
                                if (mAmount > 0) {
                                    if (mAmount_Paid < mAmount) { //未缴费
                                        mTvGoPay.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvGoPay.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(AuthInfoActivity.this, "获取认证状态失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (getIntent() != null) {
            // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly; a launch that combines it with
            // other flags does not match, and only a matching launch starts a fresh
            // AuthInfoActivity before this one closes.
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                startActivity(new Intent(AuthInfoActivity.this, AuthInfoActivity.class));
            }
        }
        super.onBackPressed();
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Any other message text is ignored.
        if (event.getmMsg().equals("paySuccess")) {
            getAuthState();//重新获取用户认证
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shenhe:
                // The status area only reacts when the submission was rejected ("3").
                if ("3".equals(authStatus)) {
                    Intent intent = new Intent();
                    // Type "1" opens EnterpriseActivity, and type "2" or any other value opens
                    // CreatorAuthenticationActivity; every branch passes the same fromAuth marker
                    // and class_Name.
                    if (intTypeNews.equals("1")) {
                        intent.setClass(AuthInfoActivity.this, EnterpriseActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    } else if (intTypeNews.equals("2")) {
                        intent.setClass(AuthInfoActivity.this, CreatorAuthenticationActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    } else {
                        intent.setClass(AuthInfoActivity.this, CreatorAuthenticationActivity.class);
                        intent.putExtra("fromAuth", "fromAuth");
                        intent.putExtra("class_Name", className);
                    }
                    startActivity(intent);
                    // This screen is finished after the form is launched.
                    finish();
                }
                break;
            case R.id.img_info_back:
                if (getIntent() != null) {
                    // Uses the same exact-flag rule as onBackPressed, so the back arrow and the
                    // system back key behave the same way.
                    if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                        Intent intent2 = new Intent(this, AuthInfoActivity.class);
                        startActivity(intent2);
                    }
                }
                finish();
                break;
        }
    }
}
