/*
 * onClick routes the four buttons, and login checks both fields and posts a Login request whose
 * reply Gson reads into User. A failed reply shows the server's errorMsg or a default text. A good
 * one stores the profile, starts JPush and only then calls getMemberParents, which needs the
 * USER_ID just stored. That second request stores the sub-accounts, and whatever it returns, the
 * screen posts "IsLogin" and closes. Register is started for a result so its new phone and
 * password can be filled in here.
 */
package com.lanteria.app.activity.loginactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.ForgetPasswordActivity;
import com.lanteria.app.activity.RegisterActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.User;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by phone and password against Constants.USER. On success the member's ID and profile are
 * stored in SPUtils under the keys the rest of the app reads, as the phone-binding login stores
 * them (USER_ID, PARENT_ID, username, headimgurl, BIT_AUTH, IM passwords, …, and USER_ID plus
 * group ID for each sub-account), the screens that show the member hear "IsLogin", and the screen closes.
 * Registering comes back here with REGISTER_SUCCESS and the new phone and password filled in.
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener {
    /** Result code RegisterActivity hands back with "username" and "password". */
    public static final int REGISTER_SUCCESS = 1001;
    /**
     * The request code for RegisterActivity, kept apart from the REGISTER_SUCCESS result code
     * expected back.
     */
    private static final int REQUEST_REGISTER = 1002;

    private EditText mEtPhone;
    private EditText mEtPassword;

    /** Opens the login screen from any context, the application's included. */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        mEtPhone = findViewById(R.id.et_login_phone);
        mEtPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.img_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_login_back) {
            finish();
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_login_register) {
            startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
        } else if (id == R.id.tv_login_forget) {
            // Passes the phone typed so far, which may be empty.
            startActivity(new Intent(this, ForgetPasswordActivity.class)
                    .putExtra("phone", mEtPhone.getText().toString().trim()));
        }
    }

    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Both fields are trimmed first, so blanks alone count as empty and no request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入手机号和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Login");
        params.put("Mobile", phone);
        params.put("password", password);
        // WeChatID carries the stored AndroidId value, or an empty text when none is stored.
        params.put("WeChatID", SPUtils.getPrefString(this, "AndroidId", ""));
        params.put("Member_ID", "");
        new NetModelImpl().postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                User user = null;
                try {
                    // An unparseable reply leaves user null and is handled as a failed login
                    // below.
                    user = new Gson().fromJson(response, User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each of these three cases is a failed login that stores nothing.
                if (user == null || !"200".equals(user.getErrorCode()) || user.getData() == null) {
                    // The server's own message when it gives one.
                    String message = "";
                    try {
                        // optString gives an empty text when errorMsg is absent, which picks the
                        // default message; a reply that is not JSON ends there too.
                        message = new JSONObject(response).optString("errorMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showToast(NewLoginActivity.this, TextUtils.isEmpty(message) ? "用户名或密码错误" : message);
                    return;
                }
                Context context = getApplicationContext();
                SPUtils.setPrefString(context, "job_business", user.getData().getJob_business() + "");
                SPUtils.setPrefString(context, "IMPassword", user.getData().getIM_PassWord());
                SPUtils.setPrefString(context, "IMPasswordTX", user.getData().getIM_PassWord_Tx());
                // Must be stored before getMemberParents, which reads USER_ID back from SPUtils.
                SPUtils.setPrefString(context, "USER_ID", user.getData().getMember_ID());
                SPUtils.setPrefString(context, "PARENT_ID", user.getData().getParent_ID());
                // The phone as typed, not a value from the reply.
                SPUtils.setPrefString(context, "phonevalue", phone);
                SPUtils.setPrefString(context, "rgcheck", "3");
                SPUtils.setPrefString(context, "headimgurl", user.getData().getHeadimgurl());
                SPUtils.setPrefString(context, "BIT_AUTH", user.getData().getBit_auth());
                SPUtils.setPrefString(context, "username", user.getData().getNickName());
                AppUtils.initJPush(NewLoginActivity.this);
                // Runs only after the login data is stored, so the lookup reads this login's
                // USER_ID.
                getMemberParents();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(NewLoginActivity.this, "网络连接失败");
            }
        }, this);
    }

    /** Stores the member ID of each group's account as USER_ID plus group ID, then closes. */
    private void getMemberParents() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberParents");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.CHECK_VERSION, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {
                try {
                    JSONObject jsonObject = new JSONObject(values);
                    // Any other errorCode stores no sub-accounts but still completes the login
                    // below.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject user = jsonArray.getJSONObject(i);
                            // Each entry is stored under USER_ID plus its group ID: group "3" with
                            // member "m1" gives the key "USER_ID3".
                            SPUtils.setPrefString(getApplicationContext(),
                                    "USER_ID" + user.getString("user_Group_ID"), user.getString("Member_ID"));
                            if (i == 0) {
                                // The first entry's parent_ID replaces the PARENT_ID stored from
                                // the login reply.
                                SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", user.getString("parent_ID"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A bad entry stops the loop, but the entries before it stay stored and the
                    // login still completes.
                    e.printStackTrace();
                }
                // The login counts as done whether or not the lookup worked, so listeners always
                // hear IsLogin.
                EventBus.getDefault().post(new NewAnyEventType<>("IsLogin"));
                finish();
            }

            @Override
            public void onError(String values) {
                // A network failure here still completes the login with the data from the first
                // reply.
                EventBus.getDefault().post(new NewAnyEventType<>("IsLogin"));
                finish();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REGISTER_SUCCESS result with data fills the fields; the user still has to press
        // login.
        if (requestCode == REQUEST_REGISTER && resultCode == REGISTER_SUCCESS && data != null) {
            mEtPhone.setText(data.getStringExtra("username"));
            mEtPassword.setText(data.getStringExtra("password"));
        }
    }
}
