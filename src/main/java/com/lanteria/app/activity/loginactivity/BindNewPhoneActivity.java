/*
 * Binds a phone number to a third-party login, using identity fields passed in the launching
 * intent. On start it loads country dialing codes in the background into data, which the code
 * popup needs before it can open. The user asks for an SMS or voice code with getYzm, then
 * bindNewPhone submits number, password, code and identity. On success the user fields go into
 * preferences and getMemberParents, which reads the stored USER_ID back, fetches group memberships
 * and opens the main screen. Two countdowns and a delayed handler message set the state of the
 * code buttons: the voice-code row appears 15 seconds after the SMS countdown starts.
 */
package com.lanteria.app.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.adapter.QuHaoAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.QuHaoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.User;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.CountDownTimerUtils;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.MyEditText;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindNewPhoneActivity extends BaseActivity {

    private TextView tvBack;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private TextView tvGetYzm;
    private MyEditText etYzm;
    private MyEditText etPassword;
    private TextView tvRegister;
    private AutoRelativeLayout ar;
    /**
     * Dialing codes from initData; stays null until that load succeeds, so showPopWindow does
     * nothing before then or after a failed load.
     */
    private List<Integer> data;
    private PopupWindow mPopWnd;
    private String phone;
    /**
     * Third-party identity from intent extras; a missing extra leaves the field null.
     */
    private String id, int_type, Login_ID, NickName, headimgurl;

    /**
     * Shared by both requests; each request reassigns it before showing it, and its callbacks
     * dismiss whatever dialog it then holds.
     */
    private Dialog loginDialog;
    /**
     * Drives the SMS-code button; mCountDownTimerUtils1 drives the voice-code button, each 60000
     * ms in 1000 ms ticks.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private CountDownTimerUtils mCountDownTimerUtils1;
    private AutoLinearLayout ll_yuyin;
    private TextView tv_yuyinyanzheng;

    /**
     * Message 0 reveals the voice-verification row; it is posted 15000 ms after each SMS countdown
     * start, and onDestroy clears any that are still pending.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_new_phone);

        // Extras are read before initView because initView copies phone into the number field.
        try {
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
            phone = getIntent().getStringExtra("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run first so the listeners and requests find their views; initData only
        // starts an asynchronous load.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tvBack.setOnClickListener(v -> finish());
        tvQuhao.setOnClickListener(v -> showPopWindow());

        // The dialog shown here is dismissed in bindNewPhone's callbacks, on error and on
        // response.
        tvRegister.setOnClickListener(v -> {
            loginDialog = DeveloperUtils.createLoadingDialog(BindNewPhoneActivity.this, getResources().getString(R.string.binding));
            loginDialog.show();
            bindNewPhone();
        });

        tvGetYzm.setOnClickListener(v -> {
            // An empty field, or one of only spaces, is refused here. The number is sent trimmed,
            // as in bindNewPhone.
            if (etUsername.getText().toString().trim().equals("")) {
                Toast.makeText(this, getResources().getText(R.string.shoujihaoma), Toast.LENGTH_SHORT).show();
            } else {
                // Starts the countdown and schedules the voice row before the request, so both
                // happen even if GetCode fails.
                mCountDownTimerUtils.start();
                mHandler.sendEmptyMessageDelayed(0, 15000);
                getYzm("1");
            }
        });

        tv_yuyinyanzheng.setOnClickListener(v -> {
            // Type "2" is sent with whatever the number field holds; no empty check is made on
            // this path.
            mCountDownTimerUtils1.start();
            getYzm("2");
        });

    }

    /**
     * Posts a GetCode request; type is "1" from the SMS button and "2" from the voice button, with
     * the number and dialing code read from the views at call time.
     */
    private void getYzm(String type) {
        loginDialog = DeveloperUtils.createLoadingDialog(BindNewPhoneActivity.this, getResources().getString(R.string.fasong));
        loginDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCode");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // The dialing code is sent without "+", so a label of "+86" sends "86".
        map.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        map.put("Mobile", etUsername.getText().toString().trim());
        map.put("sendType", type);
        // Only a locale country of "CN" gives "zh"; a Taiwan locale, with country "TW", sends
        // "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // parseNetworkResponse reads the body into a String, which onResponse receives as an
        // Object and casts back.
        OkHttpUtils.post().url(Constants.USER).params(map).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                String string = response.body().string();
                Log.e("TAG", string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", e.toString());
                loginDialog.dismiss();
                ToastUtils.showToast(BindNewPhoneActivity.this, "发送失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                loginDialog.dismiss();
                JSONObject jo = null;
                try {
                    jo = new JSONObject((String) response);
                    // The server's data text is shown either way; a body that is not JSON or lacks
                    // a key is only printed, with no toast.
                    if (jo.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(BindNewPhoneActivity.this, jo.getString("data"));
                    } else {
                        ToastUtils.showToast(BindNewPhoneActivity.this, jo.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindNewPhone() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "ThreePartNewMobileLogin");
        params.put("Mobile", etUsername.getText().toString().trim());
        params.put("Password", etPassword.getText().toString().trim());
        params.put("Code", etYzm.getText().toString().trim());
        // Concatenating with "" turns a null extra into the text "null"; headimgurl is passed
        // without concatenation.
        params.put("int_type", int_type + "");
        params.put("Login_ID", Login_ID + "");
        params.put("Account_Class_ID", Constants.GROUPID);
        params.put("NickName", NickName + "");
        params.put("headimgurl", headimgurl);
        params.put("ThreePartID", id + "");
        params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        params.put("WeChatID_app", "");
        params.put("Longitude", "");
        params.put("Latitude", "");
        params.put("MachineVersion", "");

        // params and response carry passwords, so they are not logged
        LogUtils.e("ThreePartNewMobileLogin ");
        OkHttpUtils.post().params(params).url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                loginDialog.dismiss();
                Toast.makeText(BindNewPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("ThreePartNewMobileLogin ");
                loginDialog.dismiss();

                JSONObject jo = null;
                try {
                    jo = new JSONObject(response);
                    // Only errorCode "200" counts as success; the whole body is then parsed again
                    // as User to fill preferences.
                    if (jo.getString("errorCode").equals("200")) {
                        User user = new Gson().fromJson(response, User.class);
                        SPUtils.setPrefString(getApplicationContext(), "job_business", user.getData().getJob_business() + "");
                        SPUtils.setPrefString(getApplicationContext(), "IMPassword", user.getData().getIM_PassWord());
                        SPUtils.setPrefString(getApplicationContext(), "IMPasswordTX", user.getData().getIM_PassWord_Tx());
                        // USER_ID must be stored before getMemberParents runs, since that request
                        // reads it back from preferences.
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", user.getData().getMember_ID());
                        SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", user.getData().getParent_ID());
                        SPUtils.setPrefString(getApplicationContext(), "phonevalue", user.getData().getMobile() + "");
                        SPUtils.setPrefString(getApplicationContext(), "rgcheck", "3");
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", user.getData().getHeadimgurl());
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", user.getData().getBit_auth());
                        SPUtils.setPrefString(getApplicationContext(), "username", user.getData().getNickName());
                        getMemberParents();
                        // JPush setup runs right after getMemberParents starts its request,
                        // without waiting for it.
                        AppUtils.initJPush(BindNewPhoneActivity.this);
                    } else {
                        ToastUtils.showToast(BindNewPhoneActivity.this, "" + jo.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of each resume and pause so its state follows this screen's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Posts GetMemberParents for the stored USER_ID; on errorCode "200" each entry is saved under
     * "USER_ID" plus its group, so group "5" with member "123" writes key "USER_ID5" = "123".
     */
    private void getMemberParents() {
        NetModelImpl instances = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberParents");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        instances.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String s) {
                Log.e("tag", s + "");

                JSONObject jo = null;
                try {
                    jo = new JSONObject(s);
                    if (jo.getString("errorCode").equals("200")) {

                        JSONArray ja = jo.getJSONArray("data");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject json = ja.getJSONObject(i);
                            Log.e("tag", i + "\n" + json.getString("user_Group_ID") + "\r" + json.getString("Member_ID"));
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID" + json.getString("user_Group_ID"), json.getString("Member_ID"));
                            // Only the first entry's parent_ID replaces the PARENT_ID saved from
                            // the login response; an empty array keeps the login value.
                            if (i == 0) {
                                SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", json.getString("parent_ID"));
                            }
                            Log.e("tag", i + "\n" + json.getString("parent_ID"));
                        }
                    }
                    // Reached for any errorCode, as long as no JSONException was thrown first; an
                    // exception inside the loop skips the launch, and this screen is not finished
                    // either way.
                    startActivity(new Intent(BindNewPhoneActivity.this, NewMainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // A failed request only logs, so the user stays on this screen.
                Log.e("tag", message + "");
            }
        },this);
    }

    @Override
    protected void onUserLeaveHint() {
        // Only logs before the default handling; nothing else reacts to the user leaving.
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }


    /**
     * Reads the stored AndroidId and registers it with JPush as both alias and sole tag; the
     * callback only logs the result.
     */
    private void initJPush() {
        String id = SPUtils.getPrefString(this, "AndroidId", "");
        Set<String> set = new HashSet<>();
        set.add(id);
        JPushInterface.setAliasAndTags(getApplicationContext(), id, set, (i, s, set1) ->
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set1));
    }


    /**
     * A new popup and adapter are built on every open; the adapter gets the dialing-code label and
     * the popup.
     */
    private void showPopWindow() {
        if (data != null && data.size() > 0) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
            RecyclerView rv = contentView.findViewById(R.id.rv);
            TextView cancel = contentView.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> {
                if (mPopWnd != null) mPopWnd.dismiss();
            });
            // Full-width, full-height popup, shown anchored to the bottom of the root layout ar.
            mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            QuHaoAdapter adapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, BindNewPhoneActivity.this);
            rv.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rv.setLayoutManager(layoutManager);
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // A background drawable is set along with outside touchability so touches outside the
            // content can dismiss the popup.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }

    }


    /**
     * Loads the country list with LoadAccount_Country; only errorCode "200" fills data, and
     * malformed JSON is caught and printed.
     */
    private void initData() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "LoadAccount_Country");

        OkHttpUtils.post().params(params).url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                // The toast is posted via runOnUiThread, so it is shown on the main thread.
                runOnUiThread(() -> {
                    Toast.makeText(BindNewPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    QuHaoBean quHaoBean = new Gson().fromJson(response, QuHaoBean.class);
                    if (quHaoBean.getErrorCode().equals("200")) {
                        data = quHaoBean.getData();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        ar = findViewById(R.id.ar);
        tvBack = findViewById(R.id.tv_back);
        tvQuhao = findViewById(R.id.tv_quhao);
        etUsername = findViewById(R.id.et_username);
        tvGetYzm = findViewById(R.id.tv_get_yzm);
        etYzm = findViewById(R.id.et_yzm);
        etPassword = findViewById(R.id.et_password);
        tvRegister = findViewById(R.id.tv_register);
        ll_yuyin = findViewById(R.id.ll_yuyin);
        tv_yuyinyanzheng = findViewById(R.id.tv_yuyinyanzheng);

        // Prefills the number field with the phone extra.
        etUsername.setText(phone);

        // The screen opens with the SMS button already counting down and the voice row already
        // scheduled, though no GetCode request is made here.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetYzm, 60000, 1000, this);
        mCountDownTimerUtils1 = new CountDownTimerUtils(tv_yuyinyanzheng, 60000, 1000, getResources().getString(R.string.fasongyuyinyanzheng), this);
        mCountDownTimerUtils.start();
        mHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps the delayed what-0 message from touching the row after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Stops both countdowns so they no longer update this activity's views.
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils1.cancel();
    }
}
