/*
 * Shows the fee total passed in by the caller, loads the payment methods from the server into a
 * single-choice list, and starts an Alipay or WeChat payment when submit is tapped. The checkboxes
 * write the chosen method ID into PayType and the submit handler reads it. ID 19 leads to an
 * Alipay order request, 552 to a WeChat prepay request, and any other value does nothing. Alipay
 * results return through mHandler on the main thread, while WeChat success arrives as an EventBus
 * message. Both paths then open the authentication result screen and close this one.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.AccountAuthenticationResultActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxPayBeanShopCar;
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

public class ApplyEnterPriseMoneyActivity extends BaseActivity {
    private ImageView ivBack;
    private String amountName;
    private String int_type;
    private String authid;
    private TextView tvFeiyongzongji;
    /**
     * The fee and the deposit come from the intent extras Amount and Amount_deposit; initView
     * shows their sum.
     */
    private double amount;
    private double amount_deposit;
    private RecyclerView rvApplyType;
    private ApplyTypeBean applyTypeBean;
    private TextView tvSubmit;
    /**
     * The what value that tags Alipay results posted to mHandler; messages with any other value
     * are ignored.
     */
    private static final int SDK_PAY_FLAG = 1002;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_apply_enter_prise_money);
        // Registered before any payment can start so the WeChat success event can be received;
        // onDestroy unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        amountName = getIntent().getStringExtra("AmountName");
        authid = getIntent().getStringExtra("authid");
        int_type = getIntent().getStringExtra("int_type");
        // getDoubleExtra returns 0.00 when an extra is missing, so if neither is passed the total
        // shows as ￥ 0.0.
        amount = getIntent().getDoubleExtra("Amount", 0.00);
        amount_deposit = getIntent().getDoubleExtra("Amount_deposit", 0.00);
        Log.e("TAG", amount + "**********" + amount_deposit);
        // initView must run first because getApplyType's callback attaches an adapter to
        // rvApplyType and initListener attaches handlers to views that initView looks up.
        initView();
        getApplyType();
        initListener();
    }
    /**
     * The System_Class_ID of the chosen payment method. It is null until row 0 binds and
     * preselects itself, and it becomes an empty string when no box is left checked.
     */
    private  String PayType;

    private void initListener() {
        ivBack.setOnClickListener(v -> ApplyEnterPriseMoneyActivity.this.finish());

        tvSubmit.setOnClickListener(v->{
                     // The null checks come before equals because PayType is still null until the
                     // list has loaded; a tap with null, an empty string or an unknown ID does
                     // nothing.
                     if (PayType!=null&&PayType.equals("19")){
                          GetRenzhenAliPayOrderInfoV2();
                     }else if (PayType!=null&&PayType.equals("552")){
                              //判断  是否安装了微信客户端
                             if (!AppListUtils.hasPackage(ApplyEnterPriseMoneyActivity.this,"com.tencent.mm")){
                                 ToastUtils.showToast(ApplyEnterPriseMoneyActivity.this," 您还未安装微信客户端，请选择其他支付方式！");
                             }else {
                                 // Reached only when the WeChat package is present, so no prepay
                                 // request is sent for a payment the device could not open.
                                 getPreyPayId();
                             }

                     }
        });
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to the WeChat SDK. Nothing is
     * returned here; the activity learns of success only if a paySuccessEnterprise event is
     * posted, which onEventMainThread handles.
     */
    private void toWxpay(WxPayBeanShopCar wxPayBeanShopCar) {
        // Written before sendReq, so the wxType preference already holds this value when the
        // payment result comes back.
        SPUtils.setPrefString(this,"wxType","renzhengzhifu");
        PayReq req = new PayReq();
        try {

            req.appId = WX_APP_ID;
            req.partnerId = wxPayBeanShopCar.getData().getPartnerid();
            req.prepayId = wxPayBeanShopCar.getData().getPrepayid();
            // The fixed package value that the WeChat app-payment API expects for signed requests.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxPayBeanShopCar.getData().getNoncestr();
            req.timeStamp = wxPayBeanShopCar.getData().getTimestamp();
            req.sign = wxPayBeanShopCar.getData().getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            // 将该app注册到微信
            msgApi.registerApp(WX_APP_ID);
            msgApi.sendReq(req);
        } catch (Exception e) {
            // If data is missing, the getters throw a NullPointerException that is caught and
            // printed here, and no payment request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Asks the LIVEZX endpoint for a signed Alipay order string for the stored user and passes it
     * to toAlipay; on a non-200 code the data field is shown as a toast instead.
     */
    private void GetRenzhenAliPayOrderInfoV2() {
        NetModelImpl impl = new NetModelImpl();
        Map<String,String>map = new HashMap<>();
        map.put("op","GetRenzhenAliPayOrderInfoV2");
        map.put("Member_ID", SPUtils.getPrefString(this,"USER_ID",""));
        impl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String string) {
                try {
                    // Status carries either the order string or the error text in its data field,
                    // and errorCode decides which.
                    Status status =    new Gson().fromJson(string,Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            toAlipay(status.getData());
                        } else {
                            Toast.makeText(ApplyEnterPriseMoneyActivity.this,status.getData(),Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {

            }
        },ApplyEnterPriseMoneyActivity.this);
    }
    
    
    /**
     * Requests WeChat prepay parameters from the USER endpoint through OkHttpUtils rather than
     * NetModelImpl. On errorCode 200 the whole response is mapped to WxPayBeanShopCar and sent to
     * toWxpay; otherwise data is shown as a toast.
     */
    private void  getPreyPayId(){
        Map<String ,String>map = new HashMap<>();
               // The operation key here is the upper-case OP, unlike the op key used by the other
               // two requests.
               map.put("OP","GetMemberAuthWxPay_v2");
               map.put("Member_ID",""+SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
               map.put("user_Group_ID",""+Constants.GROUPID);
               map.put("Account_ID",""+  Constants.ACCOUNT_ID);
               map.put("isSign","1");
            // lang is zh only when the locale's country is CN, so a zh_TW or en_US device sends
            // en.
            map.put("lang",""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
               map.put("APPType","android");
               map.put("PlantType","1");
        OkHttpUtils.post().params(map).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag",""+e.toString());
                ToastUtils.showToast(ApplyEnterPriseMoneyActivity.this,"网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Parses with org.json first just to read errorCode and maps to the bean only
                    // on 200; a missing errorCode or data key throws JSONException, which is
                    // caught and printed.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")){
                        WxPayBeanShopCar wxPayBeanShopCar = new Gson().fromJson(response,WxPayBeanShopCar.class);
                        toWxpay(wxPayBeanShopCar);
                    }else {
                        ToastUtils.showToast(ApplyEnterPriseMoneyActivity.this,""+jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and passing true
     * shows the SDK's loading indicator. The raw result string goes back through mHandler because
     * the toast and navigation must run on the main thread.
     */
    private  void  toAlipay(String string){
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ApplyEnterPriseMoneyActivity.this);
            String result = alipay.pay(string, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity, which is the main thread.
     */
    private    final  Handler  mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==SDK_PAY_FLAG){
                // PayResult splits the raw result string, and only resultStatus decides the
                // outcome: 9000 counts as paid, 6001 as cancelled, and any other code as failed,
                // which keeps the user on this screen.
                PayResult payResult=new PayResult(msg.obj.toString());
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus,"9000")){
                    Toast.makeText(ApplyEnterPriseMoneyActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ApplyEnterPriseMoneyActivity.this, AccountAuthenticationResultActivity.class));
                    finish();
                }else{
                    // A cancellation still opens the result screen and closes this one, just as
                    // success does; only the toast text differs.
                    if (TextUtils.equals(resultStatus,"6001")){
                        Toast.makeText(ApplyEnterPriseMoneyActivity.this,"取消支付",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ApplyEnterPriseMoneyActivity.this, AccountAuthenticationResultActivity.class));
                        finish();
                    }else
                        Toast.makeText(ApplyEnterPriseMoneyActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFeiyongzongji = (TextView) findViewById(R.id.tv_feiyongzongji);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Concatenates the sum of two doubles with default formatting, so 100.0 and 50.0 display
        // as ￥ 150.0.
        tvFeiyongzongji.setText("￥ " + (amount + amount_deposit));
    }

    /**
     * Fetches the payment methods with Product_ID and Account_ID_Current fixed at "0". The adapter
     * is attached only on errorCode 200 with at least one row; otherwise the list stays empty and
     * PayType stays null.
     */
    private void getApplyType() {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAccountAuthPayStyle");
        map.put("Product_ID", "0");
        map.put("Account_ID_Current", "0");
        impl.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String string) {
                try {
                    applyTypeBean = new Gson().fromJson(string, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        if (applyTypeBean.getData().size() > 0) {
                            RvApplyTypeAdapter rvtypeadapter = new RvApplyTypeAdapter();
                            rvApplyType.setAdapter(rvtypeadapter);
                            rvApplyType.setLayoutManager(new LinearLayoutManager(ApplyEnterPriseMoneyActivity.this));
                        }
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {

            }
        }, this);
    }

    /**
     * Reads applyTypeBean directly, so that field must be set before the adapter is attached. Each
     * row shows a method's name and icon with a checkbox, and the boxes behave like one radio
     * group.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(ApplyEnterPriseMoneyActivity.this).inflate(R.layout.apply_type_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            // The tag holds the row index. The listener uses it to skip the box just checked and
            // to look up the method ID of whichever box stays checked.
            holder1.cbApply.setTag(position);
            // cbs is shared by every row's listener, and contains compares by identity, so each
            // CheckBox instance is added only once.
            if (!ApplyEnterPriseMoneyActivity.this.cbs.contains(holder1.cbApply)) {
                ApplyEnterPriseMoneyActivity.this.cbs.add(holder1.cbApply);
            }
            // Binding row 0 checks it and sets PayType, which makes the first method the default
            // before any tap.
            if (position==0){
              holder1.cbApply.setChecked(true);
              PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            holder1.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());

            GlideUtils.loadPic(getApplicationContext(),applyTypeBean.getData().get(position).getPic(),holder1.ivApplyIcon);

            // Checking a box unchecks every box tagged with another position, then PayType takes
            // the ID of the first box still checked. For example, with three methods and row 1
            // tapped, rows 0 and 2 are cleared and PayType becomes row 1's System_Class_ID.
            holder1.cbApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (holder1.cbApply.isChecked()) {
                        for (int i = 0; i < cbs.size(); i++) {
                            if (!cbs.get(i).getTag().toString().equals("" + position)) {
                                cbs.get(i).setChecked(false);
                            }
                        }
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType=applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                return;
                            }else {
                                PayType = "";
                            }
                        }
                    } else {
                        // When a box is unchecked, PayType falls back to the first box still
                        // checked, or to an empty string if none is, which the submit handler
                        // ignores.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType= applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                return;

                            }else {
                                PayType = "";
                            }
                        }
                    }

            });


        }

        @Override
        public int getItemCount() {
            // Only called once the adapter is attached, which getApplyType does only after
            // confirming that data is non-empty.
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivApplyIcon;
            private final TextView tvApplyName;
            private final CheckBox cbApply;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);
            }
        }
    }
    /**
     * Every CheckBox handed to a row is kept here. Field initialisers run before onCreate, so the
     * list exists before any row binds.
     */
    private final List<CheckBox> cbs = new ArrayList<>();

    /**
     * Runs on the main thread. Only the paySuccessEnterprise message is acted on, and it repeats
     * the Alipay success steps: toast, result screen, finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("paySuccessEnterprise")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, AccountAuthenticationResultActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
