/*
 * Runs a two-step phone check before opening SafAddEmployeeInfoActivity. The first tap on next
 * posts the phone with op Checkemployemobile. Depending on errorCode, that either forwards
 * straight away or, on 200, stores the returned id in Member_employee_ID, shows the code row and
 * starts a countdown. Once that id is non-empty, next instead posts the typed code with op
 * VerificationmobileCode and forwards with state "2" on success. The resend label gets a click
 * listener only when the countdown ends; a click restarts the countdown and requests a new code.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 员工--验证手机号
 */
public class SafProvingPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBackMyfans;
    private EditText etPhone;
    private TextView tvMsg;
    private AutoLinearLayout llCode;
    private EditText etCode;
    private TextView tvMessageCode;
    private TextView tvNext;
    /**
     * Read from the launching intent and sent as Account_shop_ID in every request; it is also
     * passed on to each screen this activity opens.
     */
    private String account_id_admin;
    /**
     * Stays empty until Checkemployemobile answers 200; while it is empty, next checks the phone,
     * and afterwards next verifies the code.
     */
    private String Member_employee_ID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_proving_phone);
        // If the extra is missing this stays null, and the request builders' concatenation then
        // sends the text "null".
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        initView();
        initListener();
    }

    private void initListener() {
        ivBackMyfans.setOnClickListener(this);
        // tvMessageCode is deliberately not registered here; the countdown handler attaches it
        // only when a countdown finishes.
        tvNext.setOnClickListener(this);
    }

    private void initView() {
        ivBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        llCode = (AutoLinearLayout) findViewById(R.id.ll_code);
        etCode = (EditText) findViewById(R.id.et_code);
        tvMessageCode = (TextView) findViewById(R.id.tv_message_code);
        tvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
            case R.id.tv_message_code:
                // Resets the counter before the first tick so the label starts again at 59s.
                mNumN = 59;
                // The countdown starts at the same moment the code request is sent, not when the
                // server answers.
                mHandler.sendEmptyMessage(2);
                getMobliCode();
                etCode.requestFocus();
                break;
            case R.id.tv_next:
                //判断是否获取用户Member_employee_ID
                if (!Member_employee_ID.equals("")&&Member_employee_ID!=null) {
                  //判断验证码是否存在
                    if (etCode.getText().toString().trim().equals("")) {
                        Toast.makeText(SafProvingPhoneActivity.this, "请输入手机验证码", Toast.LENGTH_LONG).show();
                    }else if(!etCode.getText().toString().trim().equals("")){
                        // Only reached when the trimmed code is non-empty; the else-if merely
                        // repeats the negation of the branch above.
                        VerificationmobileCode();
                    }
                }else{
                    //判断手机号
                    if (etPhone.getText().toString().trim().equals("")) {
                        Toast.makeText(SafProvingPhoneActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                    }else if(!etPhone.getText().toString().equals("")&& etCode.getText().toString().trim().equals("")){
                        // Only runs while the code field is empty, so a code typed before an id
                        // exists makes this tap do nothing.
                        checkmoblie();
                    }
                }
             
                break;
        }
    }

    //检查手机验证码
    private void VerificationmobileCode() {
        NetModelImpl netModel = new NetModelImpl();
        HashMap<String, String> map = new HashMap<>();
        map.put("OP", "VerificationmobileCode");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Account_shop_ID", account_id_admin + "");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Sends zh when the device locale's country is CN and en for any other country.
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("VerificationCode", etCode.getText().toString().trim());
        // Carries the id saved by checkmoblie, tying this code check to that earlier lookup.
        map.put("Member_employee_ID", Member_employee_ID+"");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("VerificationmobileCode", "onSuccess\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "200" counts as success; every other code shows the server's data text,
                    // or "验证失败" when data is absent.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Toast.makeText(SafProvingPhoneActivity.this, jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                        // state "2" together with the saved id tells the next screen the phone was
                        // verified by code.
                        startActivity(new Intent(SafProvingPhoneActivity.this, SafAddEmployeeInfoActivity.class).putExtra("state", "2").
                                putExtra("Member_employee_ID",Member_employee_ID).
                                putExtra("account_id_admin",account_id_admin).putExtra("phone", etPhone.getText().toString().trim()));
                        finish();
                    } else {
                        Toast.makeText(SafProvingPhoneActivity.this, jsonObject.optString("data", "验证失败"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that lacks errorCode, is reported to the user
                    // as a failure.
                    Toast.makeText(SafProvingPhoneActivity.this, "验证失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String result) {
                // Network errors are only logged, so the user gets no feedback and can tap next
                // again.
                Log.e("VerificationmobileCode", "onError\n" + result);
            }
        }, this);
    }

    private void checkmoblie() {
        NetModelImpl netModel = new NetModelImpl();
        HashMap<String, String> map = new HashMap<>();
        map.put("OP", "Checkemployemobile");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Account_shop_ID", account_id_admin + "");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("Checkemployemobile", "onSuccess\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // Saving a non-empty id here switches the next button to code verification
                        // on its following tap.
                        Member_employee_ID = jsonObject.getString("data");
                        tvMsg.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.VISIBLE);
                        // Starts the countdown using the current mNumN, which is 59 unless an
                        // earlier countdown already ran it down.
                        mHandler.sendEmptyMessage(2);
                        etCode.requestFocus();
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        // 404 skips verification and opens the info screen with only the account
                        // and phone.
                        startActivity(new Intent(SafProvingPhoneActivity.this, SafAddEmployeeInfoActivity.class).
                                putExtra("account_id_admin",account_id_admin).
                                putExtra("phone", etPhone.getText().toString().trim()));
                        finish();
                    } else if (jsonObject.getString("errorCode").equals("403")) {
                        // 403 keeps the user here and shows the server's data text.
                        Toast.makeText(SafProvingPhoneActivity.this, jsonObject.getString("data"), Toast.LENGTH_LONG).show();

                    } else if (jsonObject.getString("errorCode").equals("405")) {
                        // 405 forwards at once, taking the employee id from data without asking
                        // for a code.
                        startActivity(new Intent(SafProvingPhoneActivity.this, SafAddEmployeeInfoActivity.class).
                                putExtra("Member_employee_ID",jsonObject.getString("data")).
                                putExtra("account_id_admin",account_id_admin). putExtra("phone", etPhone.getText().toString().trim()));
                        finish();
                    }
                } catch (JSONException e) {
                    // Parse errors and any other errorCode leave the screen unchanged and show
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                Log.e("Checkemployemobile", "onError\n" + result);
            }
        }, this);
    }
//短信倒计时 逻辑
    private int mNumN = 59;
    /**
     * Each message 2 is one tick of the SMS countdown, and every tick schedules the next one a
     * second later.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Trace: ticks show 59s down to 2s; on the tick where mNumN is 1, "1s" is
                    // replaced at once by "重新获取", and the count ends at 0.
                    tvMessageCode.setText(mNumN + "s");
                    if (mNumN > 1) {
                        tvMessageCode.setOnClickListener(null);
                        // Clearing pending ticks before scheduling keeps only one tick queued, so
                        // a repeated message 2 cannot make the countdown run faster.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // Stops further ticks so the label keeps the resend text.
                        mHandler.removeCallbacksAndMessages(null);
                        tvMessageCode.setText("重新获取");
                        // Only now does tapping the label resend a code, because the listener was
                        // removed on every earlier tick.
                        tvMessageCode.setOnClickListener(SafProvingPhoneActivity.this);
                    }
                    // The decrement runs after both branches, so the value shown is the one before
                    // the decrement.
                    mNumN--;
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Drops queued ticks so none runs against the views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Asks the server to send a code to the phone field; it is only triggered from the resend
     * label.
     */
    public void getMobliCode() {
        NetModelImpl netModel = new NetModelImpl();
        HashMap<String, String> map = new HashMap<>();
        map.put("OP", "GetemployemobileCode");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Account_shop_ID", account_id_admin + "");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("GetemployemobileCode", "onSuccess\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a 200 reply is shown; other codes, parse errors and network errors give
                    // the user no message.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Toast.makeText(SafProvingPhoneActivity.this, jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                Log.e("GetemployemobileCode", "onError\n" + result);
            }
        }, this);
    }
    
}
