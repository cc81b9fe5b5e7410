/*
 * Binds an account from an outside login to a phone number. onCreate reads that account's id,
 * type, login id, nickname and avatar from the Intent, starts loading the country-code list and
 * wires the views. The user first checks the number by tapping the code label; the answer sets
 * isNew and check, which decide whether the next label tap fetches an SMS code and whether the
 * register tap sends the new-number or the old-number bind request. A successful bind saves the
 * member's ids, avatar, auth value and name to preferences and then sets up push.
 */
package com.lanteria.app.activity.loginactivity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lanteria.app.adapter.QuHaoAdapter;
import com.lanteria.app.callback.UserCallBack;
import com.lanteria.app.moudel.CheckPhoneBean;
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

public class BindPhoneActivity extends Activity {


    private TextView tvBack;
    private TextView tvRegister;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private TextView tvGetYzm;
    private MyEditText etYzm;
    private MyEditText etPassword;
    /**
     * Set only by the checkPhone response, true when the server answered "200". It stays false
     * until then, so a register tap made before any check sends the old-number bind.
     */
    private boolean isNew;
    /**
     * The view with id view, shown and hidden together with the two code rows.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is first laid out without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_phone);
        // getStringExtra returns null for a missing key instead of throwing, so an absent extra
        // leaves its field null and the run goes on.
        try {
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
            Log.e("TAG", id + int_type + Login_ID + NickName + headimgurl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run first because getQuHao's popup, initListener and the timer all use the
        // views it finds.
        initView();
        getQuHao();
        initListener();
        // The timer is built after initListener, but the listener reads it only on a tap, which
        // cannot happen until onCreate has returned. It is given the code label, 60000 ms and a
        // 1000 ms step.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetYzm, 60000, 1000, this);
    }
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * A new loading dialog is made on each register tap. Both bind callbacks dismiss it, and so
     * does onDestroy.
     */
    private Dialog loginDialog;

    /**
     * Fills data with the country codes offered by showPopWindow. On a network error, a code other
     * than "200" or unparsable JSON, data stays null and the code picker never opens.
     */
    private void getQuHao() {
        RequestParams requestParam = new RequestParams(BindPhoneActivity.this);
        requestParam.put("OP", "LoadAccount_Country");
        OkHttpUtils
                .post()
                .params(requestParam)
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            QuHaoBean mQuHaoBean = new Gson().fromJson(response, QuHaoBean.class);
                            if (mQuHaoBean.getErrorCode().equals("200")) {
                                data = mQuHaoBean.getData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initListener() {
        // One label handles both steps. When check is true (a free number was just found), the tap
        // clears check and asks for a code if the entry is exactly 11 characters long, counted
        // before trimming. Because check is now false, the following tap runs checkPhone again
        // instead of resending a code.
        tvGetYzm.setOnClickListener(view -> {
            Log.e("TAG", check+"");
            if (check) {
            check=false;
                if (etUsername.getText().toString().length() == 11) {
                    getYzm();
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, "请输入正确的手机号");
                }
            } else {
                checkPhone();
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only clearing the field fully resets the flow: check goes back to false, the
                // label is returned to the check text, and the code rows hidden for a bound number
                // are shown again. Editing without emptying keeps the last check's result.
                if (etUsername.getText().toString().equals("")) {
                    check = false;
                    llyanzheng.setVisibility(View.VISIBLE);
                    tvGetYzm.setText("手机号校验");
                    llyanzhengma.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);

                }
            }
        });
        tvBack.setOnClickListener(v->finish());
        tvRegister.setOnClickListener(v -> {
            loginDialog = DeveloperUtils.createLoadingDialog(BindPhoneActivity.this, "正在登录,请稍候");
            loginDialog.show();
            // isNew picks the request: the new-number bind also sends the SMS code, while the
            // old-number bind sends only the password.
            if (isNew){
                newPhoneBind();
            }else{
                oldPhoneBind();
            }

        });
        tvQuhao.setOnClickListener(v->showPopWindow());
    }

    /**
     * The "手机号校验" step, asked as ConfigPhoneActivity asks it: "200" (the number is free) makes it a
     * new number, whose code the same label then gets; "404" (bound) an old one, bound with its
     * password alone, so the code rows are hidden until the number is cleared.
     */
    private void checkPhone() {
        RequestParams requestParam = new RequestParams(BindPhoneActivity.this);
        requestParam.put("OP", "ThreePartCheckMobile");
        // Concatenating with "" means an absent extra is sent as the text null. The bind requests
        // instead put the field as it is.
        requestParam.put("int_type", int_type + "");
        // The picker label is shown with a leading plus sign, which is removed before sending, so
        // "+86" becomes "86".
        requestParam.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        requestParam.put("Login_ID", Login_ID + "");
        requestParam.put("Mobile", etUsername.getText().toString().trim());
        OkHttpUtils.post().params(requestParam).url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BindPhoneActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CheckPhoneBean checkPhoneBean = new Gson().fromJson(response, CheckPhoneBean.class);
                    // check copies isNew, so after a free number the next label tap gets a code.
                    // Any code other than "200" or "404" leaves the rows as they are and only
                    // shows the server's message.
                    isNew = checkPhoneBean.getErrorCode().equals("200");
                    check = isNew;
                    if (isNew) {
                        tvGetYzm.setText("获取验证码");
                    } else if (checkPhoneBean.getErrorCode().equals("404")) {
                        llyanzheng.setVisibility(View.GONE);
                        llyanzhengma.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                    Toast.makeText(BindPhoneActivity.this, checkPhoneBean.getData(), Toast.LENGTH_SHORT).show();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void oldPhoneBind() {
        Log.e("TAG", "etUsername.getText().toString().trim()" + etUsername.getText().toString().trim());
        RequestParams requestParam = new RequestParams(BindPhoneActivity.this);
        requestParam.put("OP", "ThreePartOldMobileLogin");
        requestParam.put("Mobile", etUsername.getText().toString().trim());
        requestParam.put("Password", etPassword.getText().toString().trim());
        requestParam.put("int_type", int_type);
        requestParam.put("Login_ID", Login_ID);
        requestParam.put("NickName", NickName);
        requestParam.put("headimgurl", headimgurl);
        requestParam.put("ThreePartID", id);
        requestParam.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        // These four fields are always sent as empty strings.
        requestParam.put("WeChatID_app", "");
        requestParam.put("Longitude", "");
        requestParam.put("Latitude", "");
        requestParam.put("MachineVersion", "");
        OkHttpUtils
                .post()
                .params(requestParam)
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new UserCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                        loginDialog.dismiss();
                    }

                    @Override
                    public void onResponse(User user, int id) {
                        // A null user, or a non-null user whose errorCode is not "200", is
                        // treated as bad credentials.
                        if (user != null) {
                            if (user.getErrorCode().equals("200")) {
                                //将用户保存到本地
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "USER_ID", user.getData().getMember_ID());
                                getMemberParents();
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "headimgurl", user.getData().getHeadimgurl());
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "BIT_AUTH", user.getData().getBit_auth());
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "username", user.getData().getNickName());
                                // Push setup runs after the user values above are stored, so
                                // AppUtils sees this user's values.
                                AppUtils.initJPush(BindPhoneActivity.this);
                            } else {
                                Toast.makeText(BindPhoneActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is closed on both the success and failure branches. On
                            // success the activity stays open.
                            loginDialog.dismiss();
                        } else {
                            Toast.makeText(BindPhoneActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            loginDialog.dismiss();
                        }

                    }

                });
    }
    /**
     * 获取用户所有子账号
     */
    private void getMemberParents() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberParents");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(BindPhoneActivity.this.getApplicationContext(), "USER_ID", ""));
        map.put("lang",
                "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.CHECK_VERSION, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                Log.e("tag", "" + values);
                try {
                    JSONObject jsonObject = new JSONObject(values);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty array writes nothing and leaves any earlier PARENT_ID in place.
                        // A JSONException part way through stops the loop, but the entries already
                        // written are kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject user = jsonArray.getJSONObject(i);
                            Log.e("tag", i + "\n" + user.getString("user_Group_ID") + "\r" + user.getString("Member_ID"));
                            SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(),
                                    "USER_ID" + user.getString("user_Group_ID"), user.getString("Member_ID"));
                            if (i == 0) {
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "PARENT_ID",
                                        user.getString("parent_ID"));
                            }
                            Log.e("tag", i + "\n" + user.getString("parent_ID"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String values) {
                Log.e("tag", "" + values);
            }
        }, BindPhoneActivity.this);
    }

    /**
     * Same flow as oldPhoneBind, but the request also sends the SMS code. A non-"200" answer shows
     * a bind-failed toast, while a null user only closes the dialog without a message.
     */
    private void newPhoneBind() {
        RequestParams requestParam = new RequestParams(BindPhoneActivity.this);
        requestParam.put("OP", "ThreePartNewMobileLogin");
        requestParam.put("Mobile", etUsername.getText().toString().trim());
        requestParam.put("Password", etPassword.getText().toString().trim());
        requestParam.put("Code", etYzm.getText().toString().trim());
        requestParam.put("int_type", int_type);
        requestParam.put("Login_ID", Login_ID);
        requestParam.put("NickName", NickName);
        requestParam.put("headimgurl", headimgurl);
        requestParam.put("ThreePartID", id);
        requestParam.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        requestParam.put("WeChatID_app", "");
        requestParam.put("Longitude", "");
        requestParam.put("Latitude", "");
        requestParam.put("MachineVersion", "");
        OkHttpUtils
                .post()
                .params(requestParam)
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new UserCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e);
                        loginDialog.dismiss();
                    }

                    @Override
                    public void onResponse(User user, int id) {
                        if (user != null) {
                            if (user.getErrorCode().equals("200")) {
                                //将用户保存到本地
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "USER_ID", user.getData().getMember_ID());
                                getMemberParents();
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "headimgurl", user.getData().getHeadimgurl());
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "BIT_AUTH", user.getData().getBit_auth());
                                SPUtils.setPrefString(BindPhoneActivity.this.getApplicationContext(), "username", user.getData().getNickName());
                                AppUtils.initJPush(BindPhoneActivity.this);
                            } else {
                                Toast.makeText(BindPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                            loginDialog.dismiss();
                        } else {
                            loginDialog.dismiss();
                        }

                    }

                });
    }
    //国家
    private void showPopWindow() {
        if (data != null && data.size() > 0) {
            // This local view hides the field of the same name, so the list and cancel lookups
            // search only the inflated picker layout.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv);
            TextView cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> {
                if (mPopWnd != null)
                    mPopWnd.dismiss();
            });
            // Each tap builds a new window and stores it in mPopWnd, so the cancel button always
            // closes the window that was opened last.
            mPopWnd = new PopupWindow(view, AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
            // The adapter is given the code label and the window together with the list.
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, BindPhoneActivity.this);
            recyclerView.setAdapter(quHaoAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // A background drawable is set together with outside touch so that a tap outside the
            // list can dismiss the window.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }
    }

    private PopupWindow mPopWnd;
    private List<Integer> data;

    @Override
    protected void onUserLeaveHint() {//当点击home键时，这个方法会被调用
        Log.i("TAG", "onUserLeaveHint: 退出");
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Registers with JPush using the stored AndroidId value both as the alias and as the only tag.
     * The callback only logs the result code, alias and tags.
     */
    private void initJPush() {
        String mAndroidId = SPUtils.getPrefString(BindPhoneActivity.this, "AndroidId", "");
        Set<String> set = new HashSet<>();
        set.add(mAndroidId);
        JPushInterface.setAliasAndTags(getApplicationContext(), mAndroidId, set, (i, s, set1) -> {
            Log.e("注册回调", "\n" + "i-->" + i + "\n" + "s-->" + s + "\n" + "set-->" + String.valueOf(set1));
        });
    }

    //获取验证码
    private void getYzm() {
        // The countdown starts before the request is sent, so it runs even if sending the code
        // then fails.
        mCountDownTimerUtils.start();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCode");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        // Unlike checkPhone and the bind requests, the number is sent here without trimming.
        map.put("Mobile", etUsername.getText().toString());
        map.put("lang",
                "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.USER)
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        // The body is read here and returned as a String. onResponse then casts it
                        // back and parses it.
                        String res = response.body().string();
                        Log.e("TAG", res);
                        return res;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            // Both branches show the server's data text, so the user sees the same
                            // kind of message for success and failure. Only a JSON parse error
                            // shows nothing.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(BindPhoneActivity.this, jsonObject.getString("data"));
                            } else {
                                ToastUtils.showToast(BindPhoneActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        // ar is the root layout used as the parent when the country popup is shown.
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        etUsername = (MyEditText) findViewById(R.id.et_username);
        llyanzheng = (AutoLinearLayout) findViewById(R.id.llyanzheng);
        tvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
        llyanzhengma = (AutoLinearLayout) findViewById(R.id.llyanzhengma);
        etYzm = (MyEditText) findViewById(R.id.et_yzm);
        view = findViewById(R.id.view);
        etPassword = (MyEditText) findViewById(R.id.et_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);
    }

    /**
     * Sent as ThreePartID in both bind requests.
     */
    private String id;
    private String int_type;
    private String Login_ID;
    /**
     * NickName and headimgurl are sent only by the two bind requests, not by the number check.
     */
    private String NickName;
    private String headimgurl;
    /**
     * The two code rows, hidden when the number is found bound ("404") and shown again when the
     * number field is emptied.
     */
    private AutoLinearLayout llyanzheng;
    private AutoLinearLayout llyanzhengma;
    private AutoRelativeLayout ar;
    /**
     * Defaults to false, so the label's tap checks the number until a free number sets this to true;
     * then the tap gets its code.
     */
    private boolean check;
}
