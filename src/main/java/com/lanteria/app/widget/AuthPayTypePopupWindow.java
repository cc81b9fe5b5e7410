/*
 * Presents a full-screen, animated payment popup for either the AUTH or the SHENQING_ZIGE action
 * type. It loads the available payment methods from the server into a single-choice list, and the
 * pay button sends the chosen method to an Alipay or WeChat order request. Alipay orders are paid
 * on a worker thread, and the outcome comes back through mHandler. WeChat payment is handed to the
 * WeChat SDK, and wxPaySuccess applies its success state from outside. mPayState and mActionType
 * drive visibleOrGone, which swaps the pay button for a status image.
 */
package com.lanteria.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.GetAccountAuthPayStyleBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthPayTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private final Activity mContext;
    private View conentView;
    private ImageView mImgBack;
    private TextView mTvTotalMoney;
    private RecyclerView mRecyclerPayType;
    private BlueButtonView mBtnToPay;
    private TextView mTvModifyInfo;
    /**
     * Marks messages posted from the Alipay worker thread; handleMessage ignores any message with
     * a different what value.
     */
    public int SDK_PAY_FLAG=1002;

    /**
     * Payment methods from the server, null until getAccountAuthPayStyle succeeds; the pay button
     * scans this list for the item marked chosen.
     */
    private List<GetAccountAuthPayStyleBean.Data> mData;
    /**
     * Status string that visibleOrGone switches on; it is set to "2" after a successful Alipay or
     * WeChat payment.
     */
    private String mPayState;
    private TextView mTvBoHui;
    private ImageView mImgSuccess;
    private final String mAuthId;
    public static String AUTH = "auth";
    public static String SHENQING_ZIGE = "shenqing_zige";
    /**
     * Compared with AUTH and SHENQING_ZIGE to pick the request variant and decide which views to
     * show.
     */
    private final String mActionType;
    String strNam,strTel;
    /**
     * Only the value 1 makes a tap on the status image also finish the host activity.
     */
    private int type;
    /**
     * Created without a Looper argument, so messages are handled on the thread that built the
     * popup; the Alipay result reaches the views this way instead of from the worker thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==SDK_PAY_FLAG)
            {
                // msg.obj is the raw string that PayTask.pay returned in toAlipay.
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000"))
                {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    mPayState="2";
                    // State "2" replaces the pay button with the auth_success image for both
                    // action types, the same change wxPaySuccess makes.
                    visibleOrGone();
                }
                else
                {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (TextUtils.equals(resultStatus, "6001")){
                        // Any status other than 9000 leaves mPayState and the views unchanged, so
                        // the pay button stays for another attempt.
                        Toast.makeText(mContext, "用户取消支付", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }
    };
    private TextView tvTel;
    private TextView tvTelName;

    /**
     * payState must not be null because equals is called on it. initPopupWindow has to run before
     * initViews, which finds every view inside conentView. strNam and strTel are stored first so
     * that a visibleOrGone call made during initViews can display them.
     */
    public AuthPayTypePopupWindow(Activity mContext, String authId, double totalMoney, String actionType, String payState, String strNam, String strTel, int type) {
        this.mContext = mContext;
        this.mPayState = payState;
        this.mAuthId = authId;
        this.mActionType = actionType;
        this.strNam=strNam;
        this.strTel=strTel;
        this.type=type;
        Log.e("mPayState??", payState);
        initPopupWindow();
        initViews(totalMoney, payState);
        if (payState.equals("2")) {
            visibleOrGone();
        }
    }

    /**
     * Same setup as the eight-argument constructor, except that strNam and strTel stay null and
     * type stays 0.
     */
    public AuthPayTypePopupWindow(Activity context, String authID, double totalMoney, String actionType, String payState) {
        this.mContext = context;
        this.mPayState = payState;
        this.mAuthId = authID;
        this.mActionType = actionType;
        Log.e("mPayState??", payState);
        initPopupWindow();
        initViews(totalMoney, payState);
        if (payState.equals("2")) {
            visibleOrGone();
        }

    }

    /**
     * Posts op GetAccountAuthPayStyle and binds the returned list to mRecyclerPayType when
     * errorCode is 200. Parse failures and onError are swallowed, so the list stays empty and
     * mData stays null.
     */
    private void getAccountAuthPayStyle() {
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountAuthPayStyle");

        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.USER, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String msg) {

                try {
                    GetAccountAuthPayStyleBean result = new Gson().fromJson(
                            msg, GetAccountAuthPayStyleBean.class);
                    if (result.getErrorCode().equals("200")) {

                        mData = result.getData();
                        // Marks the first item chosen and removes every item whose System_Class_ID
                        // is 23. After a removal, i steps back so the element that shifted into
                        // slot i is also checked. For IDs [19, 23, 246], removing at i=1 resets i
                        // to 0, and the next i++ visits 246 at index 1.
                        for (int i=0;i<mData.size();i++){
                            if (i==0){
                                    mData.get(i).setChoose(true);
                            }
                            if (mData.get(i).getSystem_Class_ID().equals("23")){
                                //移除 ID 为 23 的支付方式
                              mData.remove(i);
                              i=i-1;
                            }
                        }
                        // The adapter is built only after filtering, so removed methods never
                        // appear as rows.
                        GetAccountAuthPayStyleAdapter adapter = new GetAccountAuthPayStyleAdapter(
                                R.layout.apply_type_item, mContext);
                        mRecyclerPayType.setAdapter(adapter);
                        mRecyclerPayType.setLayoutManager(new LinearLayoutManager(mContext));
                        adapter.setNewData(mData);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
            }
        }, mContext);
    }

    /**
     * setClippingEnabled(false) lets the window extend past the screen bounds. The transparent
     * background is set on the content view rather than on the window, and touches outside the
     * popup are not accepted.
     */
    private void initPopupWindow() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.layout_pay_type, null);
        this.setClippingEnabled(false);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        conentView.setFocusable(true); // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
        this.update();
        //设置透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        //设置弹出窗体的背景
        conentView.setBackgroundDrawable(dw);
        //设置动画
        this.setAnimationStyle(R.style.AnimBottom);
        // Back is handled on the content view, which is made focusable above. On ACTION_DOWN it
        // dismisses the popup, finishes the host activity and, for AUTH, opens
        // PersonalInfoActivity with type 1. Returning true consumes the press.
        conentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    mContext.finish();
                    if (mActionType==AUTH){
                        mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class).putExtra("type", 1));
                    }
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * All three controls share onClick, which tells them apart by view ID.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mBtnToPay.setOnClickListener(this);
        mTvModifyInfo.setOnClickListener(this);
    }

    /**
     * Every view is bound before any visibility change, because visibleOrGone reads them all. The
     * payment list request starts here and completes later; the rest of the setup does not wait
     * for it.
     */
    private void initViews(double totalMoney, String payState) {
        mImgBack = conentView.findViewById(R.id.img_back);
        mTvTotalMoney = conentView.findViewById(R.id.tv_total_money);
        mRecyclerPayType = conentView.findViewById(R.id.recycler_pay_type);
        mBtnToPay = conentView.findViewById(R.id.btn_to_pay);
        mTvModifyInfo = conentView.findViewById(R.id.tv_modify_info);
        mTvBoHui = conentView.findViewById(R.id.tv_bohui);
        mImgSuccess = conentView.findViewById(R.id.img_success);
         tvTel = conentView.findViewById(R.id.tv_tel);
         tvTelName = conentView.findViewById(R.id.tv_Telname);
        getAccountAuthPayStyle();
        // The double is appended with Java's default formatting, so 30.0 shows as ¥ 30.0.
        mTvTotalMoney.setText("¥ " + totalMoney);
        Log.e("totalMoney==", totalMoney + "");
        // A positive amount hides the status image, while zero or a negative amount goes straight
        // to visibleOrGone. For example, totalMoney 0.0 with AUTH shows auth_success and hides the
        // pay button.
        if (totalMoney > 0) {
            mImgSuccess.setVisibility(View.GONE);

        } else {
            visibleOrGone();
        }

        if (payState.equals("2")) {
            visibleOrGone();
        }
        initListeners();
    }

    /***
     *
     * 控制view树的显示或者隐藏
     */

    private void visibleOrGone() {
        // AUTH always shows auth_success, whatever mPayState holds, and only SHENQING_ZIGE looks
        // at the state. Any other action type changes no visibility but still gets the image click
        // listener below.
        Log.e("mPayState==", mPayState + "");
        if (mActionType==AUTH){
            mImgSuccess.setVisibility(View.VISIBLE);
            mBtnToPay.setVisibility(View.GONE);
            mTvModifyInfo.setVisibility(View.GONE);
            mImgSuccess.setImageDrawable(mContext.getResources().getDrawable(R.drawable.auth_success));

        }else if (mActionType==SHENQING_ZIGE){
            Log.e("mPayState==", mPayState + "");
            // States "0" and "4" show the pay button. States "1" and "2" show a status image with
            // the contact name and phone. State "3" shows yi_bohui and the reject remark view. Any
            // other value hides the image, the pay button and the modify link.
            switch (mPayState) {
                case "0":
                    mImgSuccess.setVisibility(View.GONE);
                    mBtnToPay.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    mImgSuccess.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvTelName.setVisibility(View.VISIBLE);
                    mImgSuccess.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shenhe_zhong));
                    tvTelName.setText(strNam);
                    tvTel.setText(strTel);
                    mBtnToPay.setVisibility(View.GONE);
                    mTvModifyInfo.setVisibility(View.GONE);
                    break;
                case "2":
                    mImgSuccess.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvTelName.setVisibility(View.VISIBLE);
                    mImgSuccess.setImageDrawable(mContext.getResources().getDrawable(R.drawable.auth_success));
                    tvTelName.setText(strNam);
                    tvTel.setText(strTel);
                    mBtnToPay.setVisibility(View.GONE);
                    mTvModifyInfo.setVisibility(View.GONE);
                    break;
                case "3":
                    mImgSuccess.setVisibility(View.VISIBLE);
                    mImgSuccess.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yi_bohui));
                    mBtnToPay.setVisibility(View.GONE);
                    // mTvBoHui shows whatever setAuthRejectRemark last put into it.
                    mTvBoHui.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mImgSuccess.setVisibility(View.GONE);
                    mBtnToPay.setVisibility(View.VISIBLE);
                    break;
                default:
                    mImgSuccess.setVisibility(View.GONE);
                    mBtnToPay.setVisibility(View.GONE);
                    mTvModifyInfo.setVisibility(View.GONE);
                    break;
            }
        }


        // A new listener is registered on each call and replaces the previous one. A tap dismisses
        // the popup, finishes the activity when type is 1, and for AUTH opens PersonalInfoActivity
        // with type 1 and then finishes.
        mImgSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (type==1){
                    mContext.finish();
                }
                if (mActionType==AUTH){
                    mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class).putExtra("type", 1));
                    mContext.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // img_back dismisses the popup and closes the host activity, while tv_modify_info only
        // dismisses and leaves the activity open.
        switch (view.getId()) {
            case R.id.img_back:
                dismiss();
                mContext.finish();

                break;
            case R.id.btn_to_pay:
                // A logged-out user is sent to login, and no payment request is made.
                if (UserInfoUtils.isNoLogin(mContext)){
                    NewLoginActivity.startActivity(mContext);
                }else {
                    // mData is null until the list request succeeds, so tapping pay before then
                    // does nothing. Row taps leave exactly one item chosen, and only that item
                    // triggers a request.
                    for (int i = 0; mData != null && i < mData.size(); i++) {
                        if (mData.get(i).isChoose()) {
                            switch (mData.get(i).getSystem_Class_ID()) {
                                // ID 19 requests an Alipay order, and the AUTH variant also sends
                                // authID. IDs 246 and 552 take the WeChat path, and any other ID
                                // does nothing.
                                case "19":
                                    if (mActionType==AUTH){
                                        getRenzhenAliPayOrderInfoV3();
                                    }else if (mActionType==SHENQING_ZIGE){
                                        getRenzhenAliPayInfo_V3();
                                    }
                                    break;
                                case "246":
                                case "552":
                                    // Checks for the com.tencent.mm package before requesting a
                                    // WeChat order, so no order is created when the client is
                                    // missing.
                                    if (!AppListUtils.hasPackage(mContext, "com.tencent.mm")) {
                                        ToastUtils.showToast(mContext, " 您还未安装微信客户端，请选择其他支付方式！");
                                    } else {
                                        if (mActionType == AUTH) {
                                            getMemberAuthWxPay_v3();
                                        }else {
                                            getRenzhenWxPayInfo_V3();
                                        }

                                    }
                                    break;
                            }

                        }
                    }
                }
                break;
            case R.id.tv_modify_info:
                dismiss();
                break;

        }
    }

    /**
     * 微信支付
     */
    private void getRenzhenWxPayInfo_V3() {
        // Sends GetRenzhenWxPayInfo_V5 without authID for the non-AUTH path. The member ID comes
        // from the USER_ID preference and is an empty string if unset. Only errorCode 200 goes on
        // to toWxpay; other responses and failures are dropped.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenWxPayInfo_V5");
        params.put("Member_ID",
                "" + SPUtils.getPrefString(mContext.getApplicationContext(),
                        "USER_ID", ""));
        params.put("Account_Class_ID",
                Constants.GROUPID);

        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String msg) {
                try {
                    WxpayBean res = new Gson().fromJson(
                            msg, WxpayBean.class);
                    if (res.getErrorCode().equals("200")) {
                        toWxpay(res);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
            }
        }, mContext);
    }

    /**
     * Alipay order for SHENQING_ZIGE, using the same op as getRenzhenAliPayOrderInfoV3 but without
     * authID. On errorCode 200 the data string is the order info passed to toAlipay; otherwise
     * data is shown as a toast.
     */
    private void getRenzhenAliPayInfo_V3() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenAliPayInfo_V5");
        params.put("Account_Class_ID",
                Constants.GROUPID);
        params.put("Member_ID",
                "" + SPUtils.getPrefString(mContext.getApplicationContext(),
                        "USER_ID", ""));
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String msg) {
                try {

                    JSONObject object = new JSONObject(msg);
                    if (object.getString("errorCode").equals("200")) {
                        toAlipay(object.getString("data"));
                    }else {
                        ToastUtils.showToast(mContext, object.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
            }
        }, mContext);
    }

    /**
     * AUTH variant, which adds authID to the same request and handles the response the same way.
     */
    private void getRenzhenAliPayOrderInfoV3() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenAliPayInfo_V5");
        params.put("Account_Class_ID",
                Constants.GROUPID);
        params.put("Member_ID",
                "" + SPUtils.getPrefString(mContext.getApplicationContext(),
                        "USER_ID", ""));
        params.put("authID",
                mAuthId + "");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    if (object.getString("errorCode").equals("200")) {
                        toAlipay(object.getString("data"));
                    }else {
                        ToastUtils.showToast(mContext, object.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
            }
        }, mContext);
    }
    /**
     * 授权微信支付
     */
    private void getMemberAuthWxPay_v3() {
        // WeChat counterpart of getRenzhenAliPayOrderInfoV3, using the same op as
        // getRenzhenWxPayInfo_V3 plus authID.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenWxPayInfo_V5");
        params.put("Account_Class_ID",
                Constants.GROUPID);
        params.put("Member_ID",
                "" + SPUtils.getPrefString(mContext.getApplicationContext(),
                        "USER_ID", ""));
        params.put("authID",
                mAuthId + "");


        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String msg) {
                try {
                    WxpayBean res = new Gson().fromJson(
                            msg, WxpayBean.class);
                    if (res.getErrorCode().equals("200")) {
                        toWxpay(res);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
            }
        }, mContext);
    }

    /**
     * Applies state "2" from outside the class, the same change the Alipay 9000 branch makes in
     * mHandler; toWxpay never learns the outcome itself.
     */
    public void wxPaySuccess() {
        mPayState = "2";
        visibleOrGone();
    }

    /**
     * This text becomes visible only in SHENQING_ZIGE state "3", where mTvBoHui is shown.
     */
    public void setAuthRejectRemark(String msg) {
        mTvBoHui.setText(msg);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, which is why it runs on a separate thread.
     * The result string goes back through mHandler, tagged SDK_PAY_FLAG.
     */
    private void toAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void toWxpay(WxpayBean res) {
        // The value is stored before the request is even sent, so it does not confirm that any
        // payment succeeded.
        SPUtils.setPrefString(mContext, "wxType", "paySuccess");
        try {
            // The fields come from the server's signed response, and packageValue is the fixed
            // value the WeChat SDK expects. Any exception, such as from a null data object, is
            // caught, and no request is sent.
            PayReq request = new PayReq();

            request.appId = "YOUR_WX_APP_ID";
            //财付通平台分配的商户号
            request.partnerId = res.getData().getPartnerid();
            //预支付订单号
            request.prepayId = res.getData().getPrepayid();
            //商家根据财付通文档填写的数据和签名
            request.packageValue = "Sign=WXPay";
            //随机串，防重发
            request.nonceStr = res.getData().getNoncestr();
            // 时间戳，防重发
            request.timeStamp = res.getData().getTimeStamp();
            //商家根据微信开放平台文档对数据做的签名
            request.sign = res.getData().getSign();

            IWXAPI wxpay = WXAPIFactory.createWXAPI(mContext,
                    "YOUR_WX_APP_ID");
            Log.e("TAG", "getAppid:" + "YOUR_WX_APP_ID");
            // The app ID is registered with the WeChat client before sendReq hands the request
            // over.
            wxpay.registerApp("YOUR_WX_APP_ID");
            wxpay.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Single-choice list: each row shows the method name and icon, and its checkbox mirrors
     * isChoose but ignores taps. Tapping the row clears every item and then marks this one.
     */
    private class GetAccountAuthPayStyleAdapter extends BaseQuickAdapter<GetAccountAuthPayStyleBean.Data, BaseViewHolder> {

        public GetAccountAuthPayStyleAdapter(int layoutResId, Context context) {
            super(layoutResId);
            // Assigns the adapter's own mContext, which the Glide call in convert uses.
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetAccountAuthPayStyleBean.Data item) {
           helper.setText(R.id.tv_apply_name,item.getPayName());
            GlideUtils.loadPic(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_apply_icon));
            final CheckBox checkBox=helper.getView(R.id.cb_apply);
           if ( item.isChoose()){
               checkBox.setChecked(true);
           }else {
               checkBox.setChecked(false);
           }
            checkBox.setClickable(false);
           helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // These are the same Data objects as in mData, so the chosen flag set here is
                   // what the popup's onClick reads. notifyDataSetChanged rebinds every row, so
                   // the previously ticked checkbox clears.
                   for (int i=0;i<getData().size();i++){
                       getData().get(i).setChoose(false);
                   }
               item.setChoose(true);
               notifyDataSetChanged();
               }
           });

        }

    }


}
