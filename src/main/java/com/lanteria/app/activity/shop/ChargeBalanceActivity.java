/*
 * Drives a balance top-up screen: the user enters an amount, picks a payment method from a
 * server-supplied list, and confirms, which posts a charge request and hands the returned order
 * data to the Alipay or WeChat SDK. Startup loads the payment methods. An SMS-code button runs a
 * 59-step countdown on the main-thread Handler, which also receives the Alipay result from a
 * worker thread and the WeChat success signal relayed from an EventBus event. A bank-card row
 * opens a card picker whose result fills the account fields. Every request shares the same fixed
 * parameters: account and group IDs from Constants, lang "zh" for a CN locale and "en" otherwise,
 * APPType and PlantType.
 */
package com.lanteria.app.activity.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.shop.PayTypeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.WithdrawAccountBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoRelativeLayout;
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
 * 充值
 */
public class ChargeBalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the card picker; onActivityResult acts on a result only when it carries
     * this code and RESULT_OK.
     */
    private final int CHOOSE_MY_CARD = 2354;
    private ImageView mImgBack;
    private AutoRelativeLayout mRelativeMyCard;
    private ImageView mImgBankLogo;
    private TextView mTvAccountName;
    private TextView mTvAccountType;
    private EditText mEtInputCharge;
    private TextView mTvReMessageCode;
    private EditText mEtInputMessageCode;
    private RecyclerView mRecyclerPayType;
    private TextView mTvSure;
    private PayTypeAdapter mAdapterPayType;
    /**
     * Backing list of payment methods shared by the adapter, the item-click handler and chongZhi;
     * the click handler keeps exactly one entry marked chosen.
     */
    private ArrayList<ApplyTypeBean.DataBean> mListPayType;
    /**
     * ID and card number of the selected bank card, set by onActivityResult or getWithDrawList; 0
     * and "" until a card is picked.
     */
    private int mBankAccount_ID = 0;
    private String mBankAccount = "";

    /**
     * The order matters: views must be bound after setContentView, the adapter must exist before
     * initListeners attaches its click listener, and the method request goes last because its
     * callback fills mListPayType and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarCompat.transparencyBar(ChargeBalanceActivity.this);
        setContentView(R.layout.activity_charge_balance);
        EventBus.getDefault().register(this);
        initViews();
        setAdapters();
        initListeners();
        getAccountProductPayStyle();
    }

    /**
     * Fetches the payment methods this account may use. On errorCode "200" it drops entries whose
     * System_Class_ID is "23", replaces the shared list with the rest and pre-selects the first
     * entry so a PayType is always set. Non-200 replies and network errors are only logged.
     */
    private void getAccountProductPayStyle() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountProductPayStyle");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("Account_ID_Current", Constants.ACCOUNT_ID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));//语言
        map.put("APPType", "android");
        map.put("PlantType", "1");

        new NetModelImpl().postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("ChargeBalanceActivity", result);
                Gson gson = new Gson();
                ApplyTypeBean applyTypeBean = gson.fromJson(result, ApplyTypeBean.class);
                if (applyTypeBean.getErrorCode().equals("200")) {
                    List<ApplyTypeBean.DataBean> data = applyTypeBean.getData();
                    // Deletes matching entries from the parsed response list itself; data and
                    // getData() refer to the same list object.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getSystem_Class_ID().equals("23")) {
                            applyTypeBean.getData().remove(data.get(i));
                        }
                    }
                    mListPayType.clear();
                    mListPayType.addAll(applyTypeBean.getData());
                    // Pre-selecting index 0 means chongZhi finds a chosen entry even if the user
                    // never taps the list.
                    mListPayType.get(0).setChoose(true);
                    mAdapterPayType.setNewData(mListPayType);

                }
            }

            @Override
            public void onError(String error) {
                Log.e("ChargeBalanceActivity", error);
            }
        }, ChargeBalanceActivity.this);

    }

    /**
     * Creates the shared list and the adapter; both must exist before initListeners and
     * getAccountProductPayStyle use them.
     */
    private void setAdapters() {
        mListPayType = new ArrayList<>();
        mAdapterPayType = new PayTypeAdapter(R.layout.apply_type_item, ChargeBalanceActivity.this);
        mRecyclerPayType.setLayoutManager(new LinearLayoutManager(ChargeBalanceActivity.this));
        mRecyclerPayType.addItemDecoration(new MyItemDecoration());
        mRecyclerPayType.setAdapter(mAdapterPayType);
    }

    /**
     * 给View添加监听器
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mRelativeMyCard.setOnClickListener(this);
        // One watcher is shared by both inputs, but only the charge amount decides the confirm
        // button's state. Any non-empty amount enables it and changes its colour; an empty amount
        // detaches the click listener, so tapping does nothing.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtInputCharge.getText().toString().length() > 0) {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSure.setOnClickListener(ChargeBalanceActivity.this);
                } else {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSure.setOnClickListener(null);
                }
            }
        };
        mEtInputCharge.addTextChangedListener(textWatcher);
        mEtInputMessageCode.addTextChangedListener(textWatcher);
        mTvReMessageCode.setOnClickListener(this);
        // Radio-style selection: it clears every flag, then marks only the tapped position and
        // redraws the whole list.
        mAdapterPayType.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mListPayType.size(); i++) {
                mListPayType.get(i).setChoose(false);
                if (i == position) {
                    mListPayType.get(i).setChoose(true);
                }
            }
            mAdapterPayType.notifyDataSetChanged();
        });

        // On the Done action or an Enter key it toggles the soft keyboard away and returns true,
        // which consumes the event. Other actions fall through to the default handling.
        mEtInputCharge.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Looks up views in activity_charge_balance; this has to run after setContentView, or
        // every findViewById returns null.
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRelativeMyCard = (AutoRelativeLayout) findViewById(R.id.relative_my_card);
        mImgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mEtInputCharge = (EditText) findViewById(R.id.et_input_charge);
        mTvReMessageCode = (TextView) findViewById(R.id.tv_re_message_code);
        mTvHaveSentCode = (TextView) findViewById(R.id.tv_have_sent_code);
        mEtInputMessageCode = (EditText) findViewById(R.id.et_input_message_code);
        mRecyclerPayType = (RecyclerView) findViewById(R.id.recycler_pay_type);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

    }

    @Override
    public void onClick(View v) {
        // Sent by the back icon, the card row, the resend-code text and the confirm button. The
        // confirm button is only wired while the amount field has text.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_my_card:
                startActivityForResult(new Intent(ChargeBalanceActivity.this, MyCardActivity.class), CHOOSE_MY_CARD);
                break;
            case R.id.tv_re_message_code:
                //重新获取验证码
                mNumN = 59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                break;
            case R.id.tv_sure://确定
                // The request is sent before the spinner appears. The alipay and wechat branches,
                // and a JSON parse error, dismiss it.
                chongZhi();
                showProgressDialog();
                break;
        }
    }

    /**
     * Posts a charge for the typed amount with the chosen method's System_Class_ID as PayType. On
     * errorCode "200" it sends the reply to the payment SDK that matches that ID. Any other
     * errorCode shows the reply's "data" field as a toast.
     */
    private void chongZhi() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ChongZhi");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Amounts", mEtInputCharge.getText().toString() + "");//充值金额
        // If no entry is marked, PayType is left out of the request; if several are marked, the
        // last one wins.
        for (int i = 0; i < mListPayType.size(); i++) {
            if (mListPayType.get(i).isChoose()) {
                map.put("PayType", "" + mListPayType.get(i).getSystem_Class_ID());
            }
        }
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));//语言
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("ChargeBalanceActivity", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // Stays "" if nothing is chosen, which falls into the default case and
                        // starts no payment.
                        String pays = "";
                        //获取当前选择的支付方式
                        for (int i = 0; i < mListPayType.size(); i++) {
                            if (mListPayType.get(i).isChoose()) {
                                pays = mListPayType.get(i).getSystem_Class_ID();
                            }
                        }
                        switch (pays) {
                            case "19":  //支付宝
                                // For Alipay the "data" field is used as-is as the order string
                                // passed to PayTask.
                                toAlipay(jsonObject.getString("data"));
                                dismissProgressDialog();
                                break;
                            case "246": //微信
                            case "552": //微信
                                Gson gson1 = new Gson();
                                // For WeChat the whole reply is parsed again into WxpayBean, whose
                                // data object carries the prepay fields.
                                WxpayBean wxpayBean = gson1.fromJson(result, WxpayBean.class);
                                toWxpay(wxpayBean);
                                dismissProgressDialog();
                                break;
                            default:
                                break;
                        }

                    } else {
                        ToastUtils.showToast(ChargeBalanceActivity.this, jsonObject.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("ChargeBalanceActivity", error);
            }
        }, ChargeBalanceActivity.this);
    }

    /**
     * Builds a WeChat PayReq from the prepay fields returned by the server and sends it through
     * the WeChat API. This screen's success handling arrives later as a "paySuccess" EventBus
     * event, not as a return value here.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            // packageValue is the fixed literal "Sign=WXPay"; every other field comes from the
            // server reply.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            Log.e("TAG", "getAppid:YOUR_WECHAT_APP_ID");
            // The app ID is registered with the API object before sendReq is called.
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付
     */
    private void toAlipay(String s) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string is sent back through mHandler to be handled on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ChargeBalanceActivity.this);
            String result = alipay.pay(s, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Countdown value read by message 2. Each tick shows it and then decrements it; a click on the
     * resend text resets it to 59.
     */
    private int mNumN = 59;
    private final int SDK_PAY_FLAG = 1002;
    /**
     * Created as a field with no Looper argument, so it is bound to the main thread that builds
     * the activity. It handles three message kinds: 2 for a countdown tick, SDK_PAY_FLAG for the
     * Alipay result and 5 for WeChat success.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // With mNumN at 59 it shows "59s…" and, since 59 > 1, schedules the next tick one
                // second later. This goes on down to "1s…", where the else branch puts back the
                // prompt text and the click listener, leaving mNumN at 0.
                case 2:
                    mTvReMessageCode.setText(mNumN + "s后重新获取");
                    if (mNumN > 1) {
                        mTvReMessageCode.setOnClickListener(null);
                        // Clears pending messages first, so a tick can never have two follow-ups
                        // queued and the count never speeds up.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mTvReMessageCode.setText("点击获取验证码");
                        mTvReMessageCode.setOnClickListener(ChargeBalanceActivity.this);
                    }
                    mNumN--;
                    break;
                case SDK_PAY_FLAG:
                    Log.e("Tag", msg.what + "" + msg.obj);
                    String resultInfo = msg.obj.toString();
                    PayResult payResult = new PayResult(resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" opens the success screen, with the typed amount, and
                    // closes this one. Any other status leaves the user here with no message.
                    if (resultStatus.equals("9000")) {
                        //支付成功
                        Intent intent = new Intent(ChargeBalanceActivity.this, RechargeSuccsessActivity.class);
                        intent.putExtra("account", "支付宝");
                        intent.putExtra("money", mEtInputCharge.getText().toString() + "");
                        startActivity(intent);
                        finish();
                    }
                    break;
                // Sent by onEventMainThread when a "paySuccess" event arrives, after a WeChat
                // payment.
                case 5:
                    ToastUtils.showToast(ChargeBalanceActivity.this, "微信充值成功");
                    finish();
                    break;
            }
        }
    };
    private TextView mTvHaveSentCode;

    /**
     * Requests an SMS code for the phone number stored under "phonevalue". On errorCode "200" it
     * shows which number the code was sent to. Errors and parse failures are only logged.
     */
    private void getMessageCode() {

        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetQrCode");//提交类别
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));//语言
        params.put("APPType", "android");
        params.put("PlantType", "1");

        // Goes through OkHttpUtils, not NetModelImpl, so this request passes no Activity to the
        // network layer.
        OkHttpUtils.post().url(Constants.USER)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorCode = jsonObject.getString("errorCode");
                            if (errorCode.equals("200")) {
                                String mobileNum = SPUtils.getPrefString(getApplicationContext(), "phonevalue", "");
                                // Shows the number's last four characters; for an 11-digit number,
                                // substring(7) returns digits 8 through 11. A stored value shorter
                                // than four characters throws, which the catch below swallows.
                                String lastStr = mobileNum.substring(mobileNum.length() - 4);
                                mTvHaveSentCode.setText("已向尾号" + lastStr + "的手机发送验证码");
                                mTvHaveSentCode.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(ChargeBalanceActivity.this, "验证码发送成功！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fills the account name, card number and bank from the Serializable "bean" extra that the
     * card picker returns; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CHOOSE_MY_CARD) {
            WithdrawAccountBean.Data bean = (WithdrawAccountBean.Data) data.getSerializableExtra("bean");
            mTvAccountName.setText(bean.getCardNo() + "(" + bean.getUserName() + ")");
            mBankAccount = bean.getCardNo();
            mTvAccountType.setText(bean.getBankName());
            mBankAccount_ID = bean.getID();
        }
    }

    /**
     * Replaced by each showProgressDialog call; dismissProgressDialog only acts on the most recent
     * one.
     */
    private ProgressDialog mProgressDialog;

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The back key can cancel the spinner, but a touch outside it cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks and pay results first, so no handler message touches views
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Balances the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 传递额事件处理
     *
     * @param anyEventType
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // Only the "paySuccess" message matters here. It goes through mHandler as message 5, so
        // the toast and finish share the handler's main-thread path.
        if (anyEventType.getmMsg().equals("paySuccess")) {
            //支付成功
            mHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Asks the order handler for the member's withdraw accounts, sending the installed versionName
     * (left "" if lookup fails). On errorCode "200" the first account fills the card row, logo and
     * selected-card fields. Errors are ignored.
     */
    private void getWithDrawList() {
        String appVersionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            appVersionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWithDrawList");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("version", appVersionName + "");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));//语言
        params.put("APPType", "android");
        params.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", result);
                Gson gson = new Gson();
                WithdrawAccountBean withdrawAccountBean = gson.fromJson(result, WithdrawAccountBean.class);
                if (withdrawAccountBean.getErrorCode().equals("200")) {
                    // Uses only index 0 of the returned list and adds "    >" after the bank name
                    // as a visual hint that the row can be tapped.
                    mTvAccountName.setText(withdrawAccountBean.getData().get(0).getCardNo() + "(" + withdrawAccountBean.getData().get(0).getUserName() + ")");
                    mTvAccountType.setText(withdrawAccountBean.getData().get(0).getBankName() + "    >");
                    GlideUtils.loadPic(ChargeBalanceActivity.this, withdrawAccountBean.getData().get(0).getPic(), mImgBankLogo);
                    mBankAccount = withdrawAccountBean.getData().get(0).getCardNo();
                    mBankAccount_ID = withdrawAccountBean.getData().get(0).getID();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, ChargeBalanceActivity.this);
    }

    /**
     * recycler item的分割线
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Puts a 40-pixel gap above every payment-method row, the first one included; no divider
         * is drawn.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 40, 0, 0);
        }
    }
}
