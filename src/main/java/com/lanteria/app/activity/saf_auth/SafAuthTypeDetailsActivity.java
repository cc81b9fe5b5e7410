/*
 * Shows the details page for an authorization type in an embedded WebView and then either starts a
 * paid authorization or forwards to an application form. The static start methods store their
 * arguments as Intent extras. onCreate reads those extras back and chooses the mode: a non-empty
 * Name extra means payment mode, which shows the fee panel. In payment mode the protocol box must
 * be ticked. The first tap then asks for an inviter's phone number and opens a search screen for a
 * result. Once that search returns OK, typeInvite is 1, and each later tap sends the
 * inviter-change request and opens the pay-type popup. EventBus messages equal to "paySuccess" are
 * passed on to that popup.
 */
package com.lanteria.app.activity.saf_auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.SafConcernSearchActivity;
import com.lanteria.app.activity.loginactivity.UploadPersonAuthActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.AuthPayTypePopupWindow;
import com.lanteria.app.widget.BlueButtonView;
import com.lanteria.app.widget.PingTaiAuthProtocol;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SafAuthTypeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebviewAuthType;

    private BlueButtonView mBtnToAuth;
    /**
     * Overwritten in onCreate from the INT_TYPE extra, which every start method puts as a string.
     */
    private String mIntType = "";//传过来的int_type
    private String mDetailsUrl = "";//传过来的details url;
    private String authName = "";
    /**
     * Starts at zero. In payment mode onCreate adds the Account extra to it once. This total is
     * what the screen shows and what the pay popup receives.
     */
    private BigDecimal mTotalMonty = new BigDecimal("0");
    private TextView tv_account_name, tvMoney;

    /**
     * Intent extra keys shared by the start methods and onCreate. onClick and the dialog also read
     * some of the same extras by literal strings ("tel", "telnName", "title_name", "int_type",
     * "account"), so renaming a key means changing those reads too.
     */
    private static final String AUTH_ID = "auth_id";
    private static final String DETAILS_URL = "details_url";
    private static final String TITLE_NAME = "title_name";
    private static final String INT_TYPE = "int_type";
    private static final String Name = "name";
    private static final String Account = "account";
    private static final String FunctionAll_ID = "functionAll_ID";
    private static final String HasInvite = "hasInvite";
    private static final String TelName = "telnName";
    private static final String Tel = "tel";
    private Dialog mDialogAuth;
    private String versionName;
    private String functionAll_ID = "";

    /**
     * Payment-mode launcher. Appending "" turns a null argument into the text "null" instead of
     * leaving the extra absent, so a null name still counts as non-empty in onCreate and selects
     * payment mode. hasInvite goes in as an int extra, but this class never reads it; onClick
     * takes an invite value from preferences instead.
     */
    public static void start(Context context, String int_type, String details_url, String title_name, String authId, String name, String account, String functionAll_ID, int hasInvite) {
        Intent intent = new Intent(context, SafAuthTypeDetailsActivity.class);
        intent.putExtra(INT_TYPE, int_type + "");
        intent.putExtra(DETAILS_URL, details_url + "");
        intent.putExtra(TITLE_NAME, title_name + "");
        intent.putExtra(AUTH_ID, authId + "");
        intent.putExtra(Name, name + "");
        intent.putExtra(Account, account + "");
        intent.putExtra(FunctionAll_ID, functionAll_ID + "");
        intent.putExtra(HasInvite, hasInvite);

        context.startActivity(intent);
    }

    /**
     * Same as the launcher above but without the hasInvite extra.
     */
    public static void start(Context context, String int_type, String details_url, String title_name, String authId, String name, String account, String functionAll_ID) {
        Intent intent = new Intent(context, SafAuthTypeDetailsActivity.class);
        intent.putExtra(INT_TYPE, int_type + "");
        intent.putExtra(DETAILS_URL, details_url + "");
        intent.putExtra(TITLE_NAME, title_name + "");
        intent.putExtra(AUTH_ID, authId + "");
        intent.putExtra(Name, name + "");
        intent.putExtra(Account, account + "");
        intent.putExtra(FunctionAll_ID, functionAll_ID + "");
        context.startActivity(intent);
    }

    /**
     * Puts no Name or Account extra, so authName is null in onCreate. The screen then opens
     * without the fee panel, and its button leads to the application form.
     */
    public static void start(Context context, String int_type, String details_url, String title_name, String authId) {
        Intent intent = new Intent(context, SafAuthTypeDetailsActivity.class);
        intent.putExtra(INT_TYPE, int_type + "");
        intent.putExtra(DETAILS_URL, details_url + "");
        intent.putExtra(TITLE_NAME, title_name + "");
        intent.putExtra(AUTH_ID, authId + "");
        context.startActivity(intent);
    }

    /**
     * Apply-mode launcher with no Name extra, so a tap on the button forwards the tel and telnName
     * extras stored here to SafApplycshAddActivity. The int type is turned into its decimal text,
     * e.g. 3 becomes "3".
     */
    public static void startKaidian(Context context, String details_url, String title_name, String telName, String tel, int int_type) {
        Intent intent = new Intent(context, SafAuthTypeDetailsActivity.class);
        intent.putExtra(DETAILS_URL, details_url + "");
        intent.putExtra(TITLE_NAME, title_name + "");
        intent.putExtra(TelName, telName + "");
        intent.putExtra(Tel, tel + "");
        intent.putExtra(INT_TYPE, int_type + "");
        context.startActivity(intent);
    }

    private ImageView mIvBack;
    private TextView mTvTitle;
    private AutoRelativeLayout rl_authInfo, mLinearParent, linear_title;
    private PingTaiAuthProtocol auth_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_auth_type_details);

        // Unregistered in onDestroy; while registered, onEventMainThread receives payment results.
        EventBus.getDefault().register(this);
        // Views must be looked up before the title, fee panel and button text below are set.
        initViews();
        initListeners();
        Intent intent = getIntent();
        mTvTitle.setText(intent.getStringExtra(TITLE_NAME));
        mIntType = intent.getStringExtra(INT_TYPE);
        mDetailsUrl = intent.getStringExtra(DETAILS_URL);
        authName = intent.getStringExtra(Name);
        functionAll_ID = intent.getStringExtra(FunctionAll_ID);

        if (!TextUtils.isEmpty(authName)) {
            // Account must be a decimal string, otherwise new BigDecimal throws
            // NumberFormatException; a missing extra arrives as the text "null" and also throws.
            // Example: "99.5" plus 0 gives 99.5, shown as ￥99.50 after scaling to two places with
            // half-up rounding.
            mTotalMonty = new BigDecimal("" + intent.getStringExtra(Account)).add(mTotalMonty);
            rl_authInfo.setVisibility(View.VISIBLE);
            mBtnToAuth.setText("支付费用");
            tvMoney.setText("￥" + mTotalMonty.setScale(2, BigDecimal.ROUND_HALF_UP));
            tv_account_name.setText(authName);
        } else {
            rl_authInfo.setVisibility(View.GONE);
            mBtnToAuth.setText("去开通");

        }

        // Runs last because it loads mDetailsUrl, which is only read from the intent above.
        initDatas();
    }

    private void initDatas() {

        mWebviewAuthType.loadUrl(mDetailsUrl);// 载入网页
        mWebviewAuthType.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        mWebviewAuthType.getSettings().setDomStorageEnabled(true);// 设置适应Html5
        mWebviewAuthType.getSettings().setJavaScriptEnabled(true);

        mWebviewAuthType.getSettings().setBlockNetworkImage(false);//解决图片不显示
        mWebviewAuthType.getSettings().setJavaScriptEnabled(true);// 设置能够解析Javascript
        mWebviewAuthType.getSettings().setSupportZoom(true);          //支持缩放
        mWebviewAuthType.getSettings().setBuiltInZoomControls(true);  //设置支持缩放变焦
        mWebviewAuthType.getSettings().setAppCacheEnabled(true);
        mWebviewAuthType.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mWebviewAuthType.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21, hence the version check.
            mWebviewAuthType.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebviewAuthType.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TAGresponse", url);
                // http and https links stay in this WebView: the link is loaded here and true is
                // returned so the WebView does not handle it again.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // 非http链接交给系统处理
                try {
                    // Any other scheme is handed to the system as a browsable VIEW intent, with
                    // component and selector cleared so no particular component is named. On
                    // success this screen finishes; if no app can handle the link, the exception
                    // is printed and the page stays open.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    private void initListeners() {
        mIvBack.setOnClickListener(this);
        mBtnToAuth.setOnClickListener(this);
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebviewAuthType = (WebView) findViewById(R.id.webview_auth_type);
        mBtnToAuth = (BlueButtonView) findViewById(R.id.btn_to_auth);
        rl_authInfo = (AutoRelativeLayout) findViewById(R.id.rl_authInfo);
        mLinearParent = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        auth_protocol = (PingTaiAuthProtocol) findViewById(R.id.auth_protocol);
        linear_title = (AutoRelativeLayout) findViewById(R.id.linear_title);
    }

    private int typeInvite = 0;
    private int hasInvite = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_to_auth:
                // Apply mode: forwards the contact, title and type extras, read back by their
                // literal keys, to the form screen, then closes this one.
                if (TextUtils.isEmpty(authName)) {
                    startActivity(new Intent(this, SafApplycshAddActivity.class).putExtra("tel", getIntent().getStringExtra("tel"))
                            .putExtra("telName", getIntent().getStringExtra("telnName"))
                            .putExtra("title", getIntent().getStringExtra("title_name"))
                            .putExtra("int_type", getIntent().getStringExtra("int_type")));
                    finish();
                } else {
                    // In payment mode nothing else happens until the protocol box is ticked.
                    if (!auth_protocol.isChecked()) {
                        ToastUtils.showToast(this, "请勾选平台协议");
                        return;
                    }
                    // The stored invite value is only read and logged. The branch below depends on
                    // typeInvite, which onActivityResult sets.
                    hasInvite = SPUtils.getPrefInt(this, "HasInvite", 0);
                    Log.e("hasInvite =", hasInvite + "");
                    // typeInvite stays 0 until an inviter search returns RESULT_OK, so taps keep
                    // opening the phone dialog. After that, each tap submits the entered number
                    // and opens the pay popup with isSubmitAudit "0".
                    if (typeInvite == 0) {
                        showAuthDialog_CK();
                    } else {
                        // The request is asynchronous, so the popup is already showing when the
                        // reply comes back; the error path dismisses it.
                        modifyInfo();
                        showPopupWindow("" + 0);
                    }
                }
                break;
        }
    }

    /**
     * Set each time showAuthDialog_CK builds the dialog. modifyInfo reads it, which only happens
     * after typeInvite becomes 1, and that needs the dialog to have been shown first.
     */
    private EditText etTelNum;

    /**
     * 修改邀约人信息
     */
    private void modifyInfo() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "ChangeInvite");
        params.put("Mobile", "" + etTelNum.getText().toString());
        // When no USER_ID is stored, the empty default is sent as the member id.
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(SafAuthTypeDetailsActivity.this, "邀约人修改失败，请重试");
                        if (mAuthPayTypePopupWindow != null && mAuthPayTypePopupWindow.isShowing()) {
                            mAuthPayTypePopupWindow.dismiss();
                        }
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws IOException {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            String res = (String) response;
                            JSONObject jsonObject = new JSONObject(res);
                            // getString throws JSONException when errorCode or data is missing;
                            // the exception is only printed, so no toast appears. Otherwise the
                            // server's data text is shown whatever the code is.
                            String errorCode = jsonObject.getString("errorCode");
                            if (errorCode.equals("200")) {
                                ToastUtils.showToast(SafAuthTypeDetailsActivity.this, jsonObject.getString("data"));
                            } else {
                                ToastUtils.showToast(SafAuthTypeDetailsActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showAuthDialog_CK() {
        // Any earlier dialog is dismissed and a new one is built on every call, so etTelNum always
        // refers to the field in the dialog currently shown.
        if (mDialogAuth != null && mDialogAuth.isShowing()) {
            mDialogAuth.dismiss();
        }
        mDialogAuth = null;
        Dialog dialog = null;
        if (dialog == null) {
            mDialogAuth = new Dialog(this);
        }

        // Window features must be requested before content is set, otherwise the platform throws.
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(true);
        mDialogAuth.setCanceledOnTouchOutside(true);

        Window win = mDialogAuth.getWindow();
        // Content is set on the dialog's window, so its views are looked up through win.
        win.setContentView(R.layout.dialog_to_add_inviate);// 设置布局view
        etTelNum = (EditText) win.findViewById(R.id.tv_telNum);

        TextView tv_dialog_sure = (TextView) win.findViewById(R.id.dialog_sure);
        View v_dialog_cancel = win.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();

        tv_dialog_sure.setOnClickListener(v -> {
            // An empty phone number only shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(etTelNum.getText().toString())) {
                ToastUtils.showToast(SafAuthTypeDetailsActivity.this, "请填写邀约人手机号");
            } else {
                // Request code 0 links this search to onActivityResult. The dialog stays open
                // until the search returns RESULT_OK.
                startActivityForResult(new Intent(SafAuthTypeDetailsActivity.this, SafConcernSearchActivity.class)
                        .putExtra("TelName", getIntent().getStringExtra("telnName"))
                        .putExtra("Account", getIntent().getStringExtra("account"))
                        .putExtra("FunctionAll_ID", functionAll_ID)
                        .putExtra("phoneNum", etTelNum.getText().toString()), 0);
            }
        });
        v_dialog_cancel.setOnClickListener(v -> {
            mDialogAuth.dismiss();
        });

    }

    /**
     * Created anew on every payment-mode tap. The back key, onDestroy and the inviter-change error
     * path dismiss it when it is showing, and onEventMainThread tells it about payment success.
     */
    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;

    private void showPopupWindow(String isSubmitAudit) {
        // The BigDecimal total is passed as a double, e.g. 99.50 becomes 99.5.
        mAuthPayTypePopupWindow = new AuthPayTypePopupWindow(this, functionAll_ID, mTotalMonty.doubleValue(), AuthPayTypePopupWindow.AUTH, isSubmitAudit, "telnName", "tel", 1);
        mAuthPayTypePopupWindow.setAuthRejectRemark("");
        // Anchored at the bottom of the root layout.
        mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Dismisses a showing popup before the activity finishes so its window is not left
        // attached.
        if (mAuthPayTypePopupWindow != null && mAuthPayTypePopupWindow.isShowing()) {
            mAuthPayTypePopupWindow.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a showing popup from outliving its activity's window.
        if (mAuthPayTypePopupWindow != null && mAuthPayTypePopupWindow.isShowing()) {
            mAuthPayTypePopupWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
        finish();
    }

    /**
     * Opens the upload screen only for int_type "1" or "2", with fixed literal extras. Any other
     * type just finishes this screen.
     */
    private void toAuth() {
        Intent intent = new Intent(this, UploadPersonAuthActivity.class);
        switch (mIntType) {
            case "1":
                intent.putExtra("AmountName", "AmountName");
                intent.putExtra("Amount", "Amount");
                intent.putExtra("Amount_deposit", "Amount_deposit");
                intent.putExtra("authid", "" + getIntent().getStringExtra(AUTH_ID));
                intent.putExtra("int_type", "1");
                intent.putExtra("Authurl", "http://www.baidu.com");
                intent.putExtra("state", "0");
                startActivity(intent);
                break;
            case "2":
                intent.putExtra("AmountName", "AmountName");
                intent.putExtra("Amount", "Amount");
                intent.putExtra("Amount_deposit", "Amount_deposit");
                intent.putExtra("authid", "" + getIntent().getStringExtra(AUTH_ID));
                intent.putExtra("int_type", "2");
                intent.putExtra("Authurl", "http://www.baidu.com");
                intent.putExtra("state", "0");
                startActivity(intent);
                break;
        }
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the inviter search started from the dialog uses request code 0. Its success
        // switches later payment taps away from the dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            typeInvite = 1;
            if (mDialogAuth != null) {
                mDialogAuth.dismiss();
            }
        }
    }

    //eventbus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String msg = event.getmMsg();
        Log.e("mag=====?", msg);
        // Only "paySuccess" is acted on. If no popup has been created yet, the call throws and the
        // exception is caught and printed.
        if (msg.equals("paySuccess")) {
            try {
                mAuthPayTypePopupWindow.wxPaySuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
