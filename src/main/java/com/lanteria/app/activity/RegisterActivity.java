/*
 * Runs the phone-number registration screen. It pre-fills the number from the launching intent and
 * fetches the list of country dialling codes. It also wires the SMS-code, voice-code and register
 * buttons. The code list is filled asynchronously and read by the picker popup. The area-code
 * label's text, with "+" stripped, is sent as QuHao in both the code request and the registration
 * form. Requesting an SMS code schedules a handler message that reveals the voice-code row 15
 * seconds later. A parsed registration reply finishes the screen with the credentials as its
 * result.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.QuHaoAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.QuHaoBean;
import com.lanteria.app.moudel.RegisterBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.CountDownTimerUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.widget.MyEditText;
import com.lanteria.app.widget.NullMenuEditText;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private final String TAG = "RegisterActivity." + "class";
    private ImageView mTvBack;
    private View mTvCancle;
    private MyEditText mEtUsername;
    private MyEditText mEtYzm;
    private NullMenuEditText mEtPassword;
    private View mTvRegister;
    private TextView mTvGetYzm;
    /**
     * The first timer drives the SMS-code label and the second drives the voice-code label. Each
     * runs 60000 ms with 1000 ms ticks, which gives 60 ticks.
     */
    private CountDownTimerUtils mCountDownTimerUtils,mCountDownTimerUtils1;
    private TextView tv_yuyinyanzheng;
    private AutoRelativeLayout ar;
    private TextView tv_quhao;
    private PopupWindow mPopWnd;
    /**
     * Holds the dialling codes; it stays null until getQuHao gets a "200" reply, and the picker
     * will not open while it is null or empty.
     */
    private List<Integer> data;
    private NullMenuEditText et_passwordyanzheng;
    private AutoLinearLayout ll_yuyin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        initViews();
        String phone = getIntent().getStringExtra("phone");
        mEtUsername.setText(phone);
        // The timers are built after the listeners are registered; they are only used inside click
        // callbacks, which run after onCreate returns.
        getQuHao();
        initListeners();
        mCountDownTimerUtils  = new CountDownTimerUtils(mTvGetYzm, 60000, 1000,this);
        mCountDownTimerUtils1  = new CountDownTimerUtils(tv_yuyinyanzheng, 60000, 1000,getResources().getString(R.string.fasongyuyinyanzheng),this);

    }

    /**
     * Posts to the third-party login endpoint for the account's country list, using the same
     * CN-to-zh language rule. On a non-"200" code or a parse error the list is simply left as it
     * was.
     */
    private void getQuHao() {
        OkHttpUtils.post()
                .addParams("OP", "LoadAccount_Country")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang",  "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", "1")
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                        // Callbacks may arrive off the main thread, so the toast is posted to the
                        // UI thread.
                        runOnUiThread(() -> Toast.makeText(RegisterActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show());

                    }



                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            QuHaoBean quHaoBean = new Gson().fromJson(
                                    response, QuHaoBean.class);
                            if (quHaoBean.getErrorCode().equals("200")) {
                                data = quHaoBean.getData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Binds all views. The user agreement is shown at start-up whenever isNoAgree returns false.
     */
    private void initViews() {
        ar = findViewById(R.id.ar);
        mTvBack = findViewById(R.id.tv_back);
        mTvCancle = findViewById(R.id.tv_cancle);
        tv_quhao = findViewById(R.id.tv_quhao);
        mTvGetYzm = findViewById(R.id.tv_get_yzm);
        mEtUsername = findViewById(R.id.et_username);
        et_passwordyanzheng = findViewById(R.id.et_passwordyanzheng);
        mEtYzm = findViewById(R.id.et_yzm);
        mEtPassword = findViewById(R.id.et_password);

        mTvRegister = findViewById(R.id.tv_register);
        TextView title = findViewById(R.id.tv_app_name);
        UserInfoUtils.showUserAgreement(title, this);
        ll_yuyin = findViewById(R.id.ll_yuyin);
        tv_yuyinyanzheng = findViewById(R.id.tv_yuyinyanzheng);
        if (!UserInfoUtils.isNoAgree(this)){
            UserInfoUtils.showUserAgreement(this);
        }

    }

    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mTvGetYzm.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtYzm.addTextChangedListener(this);
        // Tapping the area-code label opens the dialling-code picker.
        tv_quhao.setOnClickListener(view -> {
            showPopWindow();
        });
        // Unlike the SMS button, this path requests a voice code (sendType "2") without checking
        // the phone field first.
        tv_yuyinyanzheng.setOnClickListener(view -> {
            mCountDownTimerUtils1.start();
            getYzm("2");
        });
    }

    /**
     * Builds a new full-screen popup on each open and anchors it to the bottom of the root layout.
     * The adapter receives the label and the window, and both the cancel text and the background
     * area dismiss it.
     */
    private void showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        if (data != null && data.size() > 0) {
            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.layout_quhao_select, null);
            RecyclerView rv = (RecyclerView) contentView
                    .findViewById(R.id.rv);
            TextView cancel = (TextView) contentView
                    .findViewById(R.id.cancel);
            View linear_parent = contentView
                    .findViewById(R.id.linear_parent);
            cancel.setOnClickListener(v -> {
                if (mPopWnd != null) {
                    mPopWnd.dismiss();
                }

            });
            linear_parent.setOnClickListener(v -> {
                if (mPopWnd != null) {
                    mPopWnd.dismiss();
                }
            });
            mPopWnd = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tv_quhao,mPopWnd, data,this);
            rv.setAdapter(quHaoAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mPopWnd.setTouchable(true);

            mPopWnd.setOutsideTouchable(true);

            // A background drawable is set together with outside-touchable because PopupWindow
            // handles outside touches only when it has a background.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onClick(View v) {
        // Back and cancel both close the screen. The code button needs a non-empty phone number.
        // Register runs its checks in order before calling toRegister.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_get_yzm:
                if (mEtUsername.getText().toString().equals("")) {
                    ToastUtils.showToast(this, getResources().getString(R.string.shoujihaoma));
                } else {
                    // Queues message 0 so the voice-code row appears after 15000 ms; each tap
                    // queues another message.
                    mHandler.sendEmptyMessageDelayed(0, 15000);
                    mCountDownTimerUtils.start();
                    getYzm("1");
                }

                break;
            case R.id.tv_register:
                // Registration is blocked, and the agreement is shown again, until isNoAgree
                // returns true.
                if (!UserInfoUtils.isNoAgree(this)){
                    UserInfoUtils.showUserAgreement(this);
                    return;
                }
                String s = mEtYzm.getText().toString();
                String password = mEtPassword.getText().toString();
                String passwordYanZheng = et_passwordyanzheng.getText().toString();

                // The password match is checked before the empty checks. Two empty passwords are
                // therefore equal and fall through to the code check.
                if (!password.equals(passwordYanZheng)){
                    Toast.makeText(this,getResources().getText(R.string.mimabixuyizhi),Toast.LENGTH_SHORT).show();
                    return;
                }

                // The empty code is reported before the empty password, and only one message is
                // shown per tap.
                if (s.length() == 0) {
                    ToastUtils.showToast(this, getResources().getText(R.string.yanzhengmabunengweikong).toString());

                } else if (password.length() == 0) {
                    ToastUtils.showToast(this, getResources().getText(R.string.mimabunengweikong).toString());
                } else {
                    toRegister();
                }
                break;
        }
    }

    /**
     * The sendType is "1" for SMS from the code button and "2" for voice from the voice button.
     * The area code has its plus removed, so "+44" is sent as "44".
     */
    private void getYzm(String sendType) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("QuHao", tv_quhao.getText().toString().replace("+", ""));
        params.put("Mobile", mEtUsername.getText().toString());
        params.put("sendType", sendType);
        String lang = "";
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        LogUtils.e("GetCode", params);
        ((PostFormBuilder) OkHttpUtils.post().url(Constants.USER)).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                // The body can be read only once, so the string is kept and returned rather than
                // read again.
                String string = response.body().string();
                Log.e(TAG, string);
                LogUtils.e("parseNetworkResponse", params, string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, e.toString());
                LogUtils.e("onError", params, e.toString());
                ToastUtils.showToast(RegisterActivity.this, e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    LogUtils.e("onResponse", params, response.toString());
                    JSONObject jsonObject = new JSONObject((String) response);
                    // The server's data message is shown whether the code is "200" or not.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(RegisterActivity.this, jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(RegisterActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the registration form. Account_Class_ID reuses the group constant. WeChatID carries
     * the stored AndroidId preference, or "" if none is stored.
     */
    private void toRegister() {
        Map<String, String> registerParams = new HashMap<>();
        registerParams.put("OP", "Register");
        registerParams.put("Account_ID", Constants.ACCOUNT_ID);
        registerParams.put("user_Group_ID", Constants.GROUPID);
        registerParams.put("Account_Class_ID", Constants.GROUPID);
        registerParams.put("Mobile", mEtUsername.getText().toString());
        registerParams.put("WeChatID", SPUtils.getPrefString(this, "AndroidId", ""));
        registerParams.put("Mobile_invite", "");
        registerParams.put("QuHao", "" + tv_quhao.getText().toString().replace("+", ""));
        registerParams.put("verifyMobile", mEtYzm.getText().toString());
        registerParams.put("password", mEtPassword.getText().toString());
        String lang = "";
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        registerParams.put("lang", lang + "");
        registerParams.put("APPType", "android");
        registerParams.put("PlantType", "1");
        ((PostFormBuilder) OkHttpUtils.post().url(Constants.USER)).params(registerParams).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any reply that Gson parses into a non-null RegisterBean is treated as
                    // success.
                    RegisterBean registerBean = new Gson().fromJson(response, RegisterBean.class);
                    if (registerBean != null) {
                        ToastUtils.showToast(RegisterActivity.this, "注册成功");
                        Intent intent = new Intent();
                        intent.putExtra("username", mEtUsername.getText().toString());
                        intent.putExtra("password", mEtPassword.getText().toString());
                        // The login screen receives the REGISTER_SUCCESS code with the entered
                        // username and password as extras.
                        setResult(NewLoginActivity.REGISTER_SUCCESS, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(RegisterActivity.this, "注册失败,请检查验证码输入是否有误");

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        if (status != null) {
                            ToastUtils.showToast(RegisterActivity.this, status.getData());

                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, e.toString());
                ToastUtils.showToast(RegisterActivity.this, e.toString());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Message 0, sent from the code button, makes the voice-code row visible.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ll_yuyin.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Opens the registration-provisions page with type=1 in the in-app web screen with an empty
     * title, and draws the link text in red.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {

            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID="
                    + Constants.ACCOUNT_ID + "&user_Group_ID="
                    + Constants.GROUPID + "&type=" + (1);
            startActivity(new Intent(RegisterActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra(
                    "GOODS_SHOP_URL", "" + url));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed messages are removed so the voice-row reveal cannot run after the screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
