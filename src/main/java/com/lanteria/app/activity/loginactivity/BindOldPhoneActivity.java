/*
 * Links a user who signed in through a third-party account to an existing mobile account, using a
 * phone number, an area code and a verification code. onCreate reads the third-party identity from
 * the launching Intent, binds the views, loads the area-code list from the server and wires the
 * buttons. The code button starts a countdown and asks the server to send a code. The next button
 * posts the bind request, and on success saves the returned user fields in preferences, then
 * fetches the related member accounts before opening the main screen. The loading dialog, the
 * area-code list and the stored USER_ID are shared across these steps.
 */
package com.lanteria.app.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.adapter.QuHaoAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.UserCallBack;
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
import com.lanteria.app.widget.NullMenuEditText;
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

/**
 * 第三方登录绑定旧账号界面
 */
public class BindOldPhoneActivity extends BaseActivity {
    /**
     * Third-party identity taken from the launching Intent. Each field is null when its extra is
     * absent, and oldPhoneBind then sends it as the text "null" because of the string
     * concatenation.
     */
    private String id;
    private String int_type;
    private String Login_ID;
    private String NickName;
    private String headimgurl;
    /**
     * Only used to prefill the number field in initView.
     */
    private String phone;

    private TextView tvBack;                     //返回按钮
    private TextView tvQuhao;                    //区号
    private MyEditText etUsername;              //手机号
    private NullMenuEditText etPassword;                 //验证码
    private TextView tvGetYzm;                   //倒计时
    private TextView tvNext;                          // 下一步
    private AutoRelativeLayout ar;
    private Dialog loginDialog;
    /**
     * Area codes filled by initData. It stays null until a response with errorCode "200" arrives,
     * and while it is null or empty, tapping the area code does nothing.
     */
    private List<Integer> data;
    /**
     * Rebuilt on every open of the area-code list, so this holds only the latest popup, which its
     * cancel button dismisses.
     */
    private PopupWindow mPopWnd;
    /**
     * Replaced by a new timer on every tap of the code button.
     */
    private CountDownTimerUtils mCountDownTimerUtils; //倒计时工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_old_phone);
        try {
            // getStringExtra returns null for a missing key rather than throwing, so the catch
            // covers only unexpected failures.
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
            phone = getIntent().getStringExtra("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first, because initListener and showPopWindow use the views it binds.
        // initData only starts an asynchronous request, so data may still be null when the
        // listeners go live.
        initView();
        initData();
        initListener();
    }

    private void showPopWindow() {
        // Without loaded codes no popup is created, which makes the area-code tap a silent no-op.
        if (data != null && data.size() > 0) {
            // 获取区号选择布局layout_quhao_select.xml的视图
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
            RecyclerView rv = popupWindow_view.findViewById(R.id.rv);
            TextView cancel = popupWindow_view.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> {
                if (mPopWnd != null)
                    mPopWnd.dismiss();
            });
            // The popup fills the screen and is anchored at the bottom of the root layout ar.
            mPopWnd = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The adapter receives the area-code label and the popup so a row can act on both.
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, this);
            rv.setAdapter(quHaoAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // Together with setOutsideTouchable, a background drawable lets a touch outside the
            // content dismiss the popup.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initData() {
        RequestParams params = new RequestParams(this);
        // This request only lists countries and area codes. The bind itself later uses the same
        // endpoint with a different OP.
        params.put("OP", "LoadAccount_Country");
        OkHttpUtils.post().params(params).url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: " + "连接服务器登录接口失败" + e);
                runOnUiThread(() -> Toast.makeText(BindOldPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A body that is not valid JSON throws JsonSyntaxException, which is caught,
                    // so data keeps its previous value.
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

    //按钮点击监听
    private void initListener() {
        tvBack.setOnClickListener(v -> finish());//返回
        //区号
        tvQuhao.setOnClickListener(v -> showPopWindow());
        //下一步
        tvNext.setOnClickListener(v -> oldPhoneBind());
        //获取验证码
        tvGetYzm.setOnClickListener(v -> {
            // The countdown spans 60000 ms in 1000 ms steps, so 60 ticks. It starts before
            // findPass and is not stopped if the request fails or the number is empty.
            mCountDownTimerUtils = new CountDownTimerUtils(tvGetYzm, 60000, 1000, getResources().getString(R.string.wangjimima), this);//                用户获取验证码后立即开始倒计时
            mCountDownTimerUtils.start();
            findPass();
        });
    }

    private void findPass() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("OP", "FindKey");
        postParams.put("Account_ID", Constants.ACCOUNT_ID);
        postParams.put("user_Group_ID", Constants.GROUPID);
        postParams.put("Mobile", etUsername.getText().toString().trim());
        // Gives "zh" only for a CN locale country and "en" for every other country. The trailing +
        // "" applies to "en" alone and does not change it.
        postParams.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        postParams.put("APPType", "android");
        postParams.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.USER).params(postParams).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                // The body is read here once and passed on as a String, which onResponse then
                // casts back.
                String string = response.body().string();
                Log.e("TAG", string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", e.toString());
                runOnUiThread(() -> Toast.makeText(BindOldPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // Both branches show the server's data field, so the user sees whatever
                    // message the server returns, success or not.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(BindOldPhoneActivity.this, jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(BindOldPhoneActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //之前的账号绑定
    private void oldPhoneBind() {
        try {
            // The loading dialog is dismissed here only on a request error or a refused bind. The
            // success path leaves it open while the app moves on to the main screen.
            loginDialog = DeveloperUtils.createLoadingDialog(this, getResources().getString(R.string.loading));
            loginDialog.show();
            // The parameters mix the typed phone and code with the third-party identity from the
            // Intent.
            RequestParams params = new RequestParams(this);
            params.put("OP", "ThreePartOldMobileLogin");
            params.put("Mobile", etUsername.getText().toString().trim());
            // Password carries the verification code typed into etPassword.
            params.put("Password", etPassword.getText().toString().trim());
            params.put("int_type", int_type + "");
            params.put("Login_ID", Login_ID + "");
            params.put("NickName", NickName + "");
            params.put("headimgurl", headimgurl + "");
            params.put("Account_Class_ID", Constants.GROUPID);
            params.put("ThreePartID", id + "");
            // Only the plus sign is removed from the label, for example "+86" becomes "86".
            params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
            params.put("WeChatID_app", "");
            params.put("Longitude", "");
            params.put("Latitude", "");
            params.put("MachineVersion", "");
            OkHttpUtils.post().params(params).url(Constants.ThreeLoginUrl).build().execute(new UserCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("TAG", "onError: " + "连接服务器登录接口失败" + e);
                    loginDialog.dismiss();
                    runOnUiThread(() -> Toast.makeText(BindOldPhoneActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(User user, int id) {
                    if (user != null) {
                        // A null User and any errorCode other than "200" are both treated as wrong
                        // credentials.
                        if (user.getErrorCode().equals("200")) {
                            //保存用户信息
                            SPUtils.setPrefString(getApplicationContext(), "job_business", user.getData().getJob_business() + "");
                            SPUtils.setPrefString(getApplicationContext(), "IMPassword", user.getData().getIM_PassWord());
                            SPUtils.setPrefString(getApplicationContext(), "IMPasswordTX", user.getData().getIM_PassWord_Tx());
                            // USER_ID must be stored before getMemberParents runs, because that
                            // method reads it back from preferences as Member_ID.
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID", user.getData().getMember_ID());
                            SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", user.getData().getParent_ID());
                            SPUtils.setPrefString(getApplicationContext(), "phonevalue", user.getData().getMobile() + "");
                            SPUtils.setPrefString(getApplicationContext(), "rgcheck", "3");
                            SPUtils.setPrefString(getApplicationContext(), "headimgurl", user.getData().getHeadimgurl());
                            SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", user.getData().getBit_auth());
                            SPUtils.setPrefString(BindOldPhoneActivity.this.getApplicationContext(), "username", user.getData().getNickName());
                            // Navigation to the main screen happens inside getMemberParents, so a
                            // successful bind opens the main screen only after that second request
                            // finishes.
                            getMemberParents();
                            AppUtils.initJPush(BindOldPhoneActivity.this);
                        } else {
                            Toast.makeText(BindOldPhoneActivity.this, getResources().getText(R.string.yonghumingmimacuowu), Toast.LENGTH_SHORT).show();
                            loginDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(BindOldPhoneActivity.this, getResources().getText(R.string.yonghumingmimacuowu), Toast.LENGTH_SHORT).show();
                        loginDialog.dismiss();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到最近登录的总账号
     */
    private void getMemberParents() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> postParams = new HashMap<>();
        postParams.put("OP", "GetMemberParents");
        //groupid
        postParams.put("user_Group_ID", Constants.GROUPID);
        postParams.put("Account_ID", Constants.ACCOUNT_ID);
        // Reads the USER_ID that oldPhoneBind just saved, and falls back to an empty string if it
        // is absent.
        postParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        postParams.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        postParams.put("APPType", "android");
        postParams.put("PlantType", "1");
        netModel.postNetValue(Constants.CHECK_VERSION, postParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array saves nothing but still leads to the main screen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Log.e("tag", i + "\n" + object.getString("user_Group_ID") + "\r" + object.getString("Member_ID"));
                            // Each entry is saved under its own key, for example user_Group_ID "5"
                            // with Member_ID "123" becomes key "USER_ID5" with value "123".
                            SPUtils.setPrefString(getApplicationContext(), "USER_ID" + object.getString("user_Group_ID"), object.getString("Member_ID"));
                            if (i == 0) {
                                // Only the first entry's parent_ID is kept, overwriting the
                                // PARENT_ID saved from the bind response.
                                SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", object.getString("parent_ID"));
                            }
                            Log.e("tag", i + "\n" + object.getString("parent_ID"));
                        }
                    }
                    // The main screen opens whenever the response parses as JSON, even if
                    // errorCode is not "200", and on onError. A JSONException never navigates.
                    // This activity is not finished here.
                    startActivity(new Intent(BindOldPhoneActivity.this, NewMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("tag", response + "");
                // Dismissing the dialog and starting the activity are posted to the UI thread.
                runOnUiThread(() -> {
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                    startActivity(new Intent(BindOldPhoneActivity.this, NewMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                });
            }
        }, this);
    }

    @Override
    protected void onUserLeaveHint() {
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of each resume and pause, matching the calls in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 初始化极光推推送  注册别名
     */
    private void initJPush() {
        // The stored AndroidId serves as both the alias and the only tag. If it was never saved,
        // an empty string is registered.
        String androidId = SPUtils.getPrefString(this, "AndroidId", "");
        Set set = new HashSet();
        set.add(androidId);
        // The callback only logs the result code, alias and tags, and nothing retries on failure.
        JPushInterface.setAliasAndTags(getApplicationContext(), androidId, set, (i, s, set1) ->
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + String.valueOf(set1)));
    }

    /**
     * 初始化所有的控件
     */
    private void initView() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        etUsername = (MyEditText) findViewById(R.id.et_username);
        etPassword = (NullMenuEditText) findViewById(R.id.et_password);
        tvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // Prefills the number from the phone extra. A null extra leaves the field empty.
        etUsername.setText(phone);
    }
}
