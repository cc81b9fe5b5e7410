/*
 * Lets the user add a withdrawal account, either a bank card or the non-bank option selected by
 * rb_zfb, after confirming it with an SMS code. The confirm button works only while the name,
 * account and code fields are all non-empty. Tapping the code button starts a one-second countdown
 * on mHandler, driven by the shared counter mNumN, and requests a code for the phone number in
 * preferences. Confirming posts the form to Constants.MallOrderHandlerURL. On errorCode "200" the
 * screen closes, or first opens BalanceWithdrawActivity when a "from" extra was passed in.
 */
package com.lanteria.app.activity.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 添加银行卡
 **/
public class AddCardActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView mImgBack;
    private RadioGroup mRgAddCard;
    private RadioButton mRbBank;
    private RadioButton mRbZfb;
    private EditText mEtName;
    private EditText mEtAccount;
    /**
     * Bank chooser row; onCheckedChanged shows it only while rb_bank is checked.
     */
    private AutoLinearLayout mLinearChooseBank;
    private TextView mTvReMessageCode;
    private TextView mTvHaveSentCode;
    private EditText mEtInputMessageCode;
    private TextView mTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_card);

        initViews();
        initListeners();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mRgAddCard = findViewById(R.id.rg_add_card);
        mRbBank = findViewById(R.id.rb_bank);
        mRbZfb = findViewById(R.id.rb_zfb);
        mEtName = findViewById(R.id.et_name);
        mEtAccount = findViewById(R.id.et_account);
        mLinearChooseBank = findViewById(R.id.linear_choose_bank);
        mTvReMessageCode = findViewById(R.id.tv_re_message_code);
        mTvHaveSentCode = findViewById(R.id.tv_have_sent_code);
        mEtInputMessageCode = findViewById(R.id.et_input_message_code);
        mTvSure = findViewById(R.id.tv_sure);

        // This check runs before initListeners registers onCheckedChanged, so it does not change
        // the bank row's visibility, which stays as the layout sets it.
        mRbZfb.setChecked(true);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mRgAddCard.setOnCheckedChangeListener(this);
        mTvReMessageCode.setOnClickListener(this);
        mLinearChooseBank.setOnClickListener(this);

        // One watcher serves all three fields, and every change re-checks all three, so emptying
        // any one of them disables the confirm button again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is gated by removing its click listener, not by disabling it, so taps
                // on tv_sure do nothing until all three fields hold text.
                if (mEtName.getText().toString().length() > 0
                        && mEtAccount.getText().toString().length() > 0
                        && mEtInputMessageCode.getText().toString().length() > 0) {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSure.setOnClickListener(AddCardActivity.this);
                } else {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSure.setOnClickListener(null);
                }
            }
        };
        mEtName.addTextChangedListener(watcher);
        mEtAccount.addTextChangedListener(watcher);
        mEtInputMessageCode.addTextChangedListener(watcher);
        // Done or Enter in the code field toggles the soft keyboard; returning true consumes the
        // event, and other actions fall through with false.
        mEtInputMessageCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_re_message_code:
                // The counter is reset to 59 and tick 2 is sent at once, so the label shows "59s"
                // immediately while the SMS request is still running.
                mNumN = 59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                mEtInputMessageCode.requestFocus();
                break;
            case R.id.tv_sure:
                addWithDrawAccountNo();
                break;
        }
    }

    /**
     * @describe 添加提现账户
     **/
    private void addWithDrawAccountNo() {
        // The dialog is shown before the request, and both onSuccess and onError dismiss it.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "AddWithDrawAccountNo");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("UserName", mEtName.getText().toString());
        map.put("CardNo", mEtAccount.getText().toString());
        // A checked bank radio sends int_type "2" with the bank label; otherwise it sends "1" with
        // the other label.
        map.put("BankName", (mRbBank.isChecked() ? "银行" : "支付宝"));
        map.put("int_type", ("" + (mRbBank.isChecked() ? "2" : "1")));
        map.put("verifyMobile", "" + mEtInputMessageCode.getText().toString());
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String lang = "";
        // This uses the country code, not the language: a zh_TW locale gives "TW" and therefore
        // "en", and only country "CN" maps to "zh".
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang", "" + lang);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                Log.e("", "" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // getStringExtra returns null when the extra is absent, and "" + null
                        // becomes the text "null", so both "null" and "" mean that no caller value
                        // was passed.
                        String from = "" + getIntent().getStringExtra("from");
                        if (from.equals("null") || from.equals("")) {
                            finish();
                        } else {
                            // The caller's "from" value is forwarded unchanged as the "balance"
                            // extra.
                            startActivity(new Intent(AddCardActivity.this, BalanceWithdrawActivity.class).putExtra("balance", "" + from));
                            finish();
                        }
                    }
                    // The server's "data" text is toasted whether or not errorCode was "200"; a
                    // missing key throws JSONException and skips the toast.
                    ToastUtils.showToast(AddCardActivity.this, "" + jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                dismissProgressDialog();
                Log.e("AddCardActivity", e);
            }
        }, this);
    }

    private ProgressDialog mProgressDialog;

    /**
     * Each call builds a new dialog and overwrites mProgressDialog, so dismissProgressDialog
     * reaches only the most recent one.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_bank:
                mLinearChooseBank.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_zfb:
                mLinearChooseBank.setVisibility(View.GONE);
                break;
        }
    }

    // 验证码倒计时
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 59: the label shows "59s", then because 59 > 1 the next tick is queued
            // 1000 ms later and the counter drops to 58. At 1 the label briefly shows "1s", then
            // the else branch restores the prompt text and the click listener, and the counter
            // ends at 0 until the next tap.
            if (msg.what == 2) {
                mTvReMessageCode.setText(mNumN + "s后重新获取");
                if (mNumN > 1) {
                    // The listener is removed for the whole countdown, so the code button cannot
                    // restart the timer or send another request.
                    mTvReMessageCode.setOnClickListener(null);
                    // Clearing the queue before posting keeps at most one pending tick, so ticks
                    // never pile up.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                    mTvReMessageCode.setText("点击获取验证码");
                    mTvReMessageCode.setOnClickListener(AddCardActivity.this);
                }
                mNumN--;
            }
        }
    };
    /**
     * Shared between onClick, which resets it, and the handler, which decrements it.
     */
    private int mNumN = 59;

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the handler does not touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取短信验证码
     */
    private void getMessageCode() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetQrCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The code goes to the phone number stored under "phonevalue", not to any field on this
        // screen.
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        String lang = "";
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", "" + lang);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.USER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                String phone = SPUtils.getPrefString(getApplicationContext(), "phonevalue", "");
                                // Keeps the last four characters of the stored number for the
                                // confirmation text.
                                String yaomaphone = phone.substring(phone.length() - 4, phone.length());
                                mTvHaveSentCode.setText("已向尾号" + yaomaphone + "的手机发送验证码");
                                mTvHaveSentCode.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(AddCardActivity.this, "验证码发送成功！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
