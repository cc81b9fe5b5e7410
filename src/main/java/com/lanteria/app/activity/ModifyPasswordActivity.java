/*
 * Changes the logged-in member's password. The finish button first checks the login state and
 * sends a logged-out user to the login screen. It then validates the three fields in order and
 * calls modifyPass only when all of them pass. modifyPass reads the stored user id, shows a
 * loading dialog, posts a ChangePassword request with the old and new passwords, and closes the
 * screen when the server's errorCode is "200". onBackPressed dismisses a still-visible dialog
 * before leaving.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{

    private View mImgBack;
    private View mTvFinish;
    private EditText mEtNew;
    private EditText mEtConfirmNew;
    private EditText mEtOld;
    private String mStrUserId;
    /**
     * Loading dialog built on the first submission and reused; the request callbacks and
     * onBackPressed dismiss it.
     */
    private Dialog mDialog;
    private final String TAG = "ModifyPasswordActivity.class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_modify_password);

        initViews();
        initListeners();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mTvFinish = findViewById(R.id.tv_finish);
        mEtOld = (EditText) findViewById(R.id.et_old_pass);
        mEtNew = (EditText) findViewById(R.id.et_new_pass);
        mEtConfirmNew = (EditText) findViewById(R.id.et_confirm_new);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_finish:// 完成
                // Login is checked on each tap, so a session that ended while the screen was open
                // still goes to the login screen instead of sending the request.
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    String newPass = mEtNew.getText().toString();
                    String confirmPass = mEtConfirmNew.getText().toString();
                    // The checks stop at the first failure, so only one toast shows. An empty old
                    // password is reported before a short new one. A new password of "abc" (3
                    // characters) fails the 4-character minimum even when the confirmation
                    // matches. Only after that is the confirmation compared exactly, including
                    // case.
                    if(mEtOld.getText().toString().length() == 0){
                        ToastUtils.showToast(this, this.getString(R.string.please_old_pass));
                    }else if(newPass.length() < 4){
                        ToastUtils.showToast(this, this.getString(R.string.please_at_least_4));
                    }else if(!confirmPass.equals(newPass)){
                        ToastUtils.showToast(this, this.getString(R.string.pass_not_match));
                    }else{
                        modifyPass();
                    }
                }
                break;
        }
    }

    private void modifyPass() {
        // The id is read from preferences at send time, not from the intent, so it is whichever
        // user is stored when the button is tapped.
        mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        if(mDialog == null){
            mDialog = DeveloperUtils.createLoadingDialog(this,"正在加载,请稍候");
        }
        mDialog.show();
        Map<String, String> map = new HashMap<>();
        // This request names its operation with the upper-case "OP" key, and Member_ID identifies
        // the account whose password changes.
        map.put("OP", "ChangePassword");
        map.put("Member_ID", mStrUserId);
        // Both passwords are sent exactly as typed, with no trimming, so leading or trailing
        // spaces become part of them.
        map.put("oldPassword", "" + mEtOld.getText().toString());
        map.put("newPassword", "" + mEtNew.getText().toString());
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        // The dialog closes as soon as a response arrives; onError does the same
                        // when the request fails, so the dialog comes down in either case.
                        mDialog.dismiss();
                        String str = response.body().string();
                        LogUtils.e(TAG, str);
                        return str;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        LogUtils.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String str = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // On "200" the server's data text is shown and the screen finishes.
                            // Any other code shows the same field and keeps the inputs for another
                            // try. A JSONException is only printed.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                //修改成功
                                ToastUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("data"));
                                ModifyPasswordActivity.this.finish();
                            } else {
                                ToastUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Dismissing a visible dialog first keeps it from outliving the activity when the user
        // backs out during a request.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onBackPressed();
    }
}
