/*
 * Lets a logged-in member withdraw wallet balance to a bank account. On creation it binds the
 * views and listeners, requests the member's withdrawal accounts (showing the first one or
 * redirecting to add a card), and reads the balance from the launching intent. Text watchers on
 * the amount field turn the submit button on or off, and a Handler-driven countdown limits how
 * often an SMS code can be requested. Submitting posts the amount, code and account ID and, on
 * success, opens the withdrawal detail screen; picking another card through the chooser replaces
 * the account ID used for submission.
 */
package com.lanteria.app.activity.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.WithdrawAccountBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for back, withdraw-all, card chooser, get-code and submit,
 * dispatching on view ID in onClick.
 */
public class BalanceWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack, mImgBankLogo;
    private TextView mTvAccountName, mTvAccountType, mTvCanWithdrawBalance, mTvWithdrawAll, mTvHaveSentCode, mTvReMessageCode, mTvSureWithdraw;
    private EditText mEtInputWithdraw, mEtInputMessageCode;
    private View mRelativeMyCard;
    private ProgressDialog mProgressDialog;

    /**
     * Seconds left before another code can be requested; onClick resets it to 59 on each request
     * and the handler decrements it once per tick.
     */
    private int mNumN=59;
    /**
     * Each message 2 shows the current count; while it is above 1 the get-code view ignores clicks
     * and the next tick is scheduled one second later. Clearing pending messages first keeps only
     * one tick queued, so repeated sends do not speed the countdown. Starting at 59, the tick for
     * 1 arrives about 58 seconds later, replaces the text with the get-code prompt and reattaches
     * the listener, so "1s" is never visible.
     */
    Handler mHandler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           if (msg.what==2){
               mTvReMessageCode.setText(mNumN+"s后重新获取");
               if (mNumN>1){
                   mTvReMessageCode.setOnClickListener(null);
                   mHandler.removeCallbacksAndMessages(null);
                   mHandler.sendEmptyMessageDelayed(2,1000);
               }else{
                   mHandler.removeCallbacksAndMessages(null);
                   mTvReMessageCode.setText("点击获取验证码");
                   mTvReMessageCode.setOnClickListener(BalanceWithdrawActivity.this);
               }
              mNumN--;
           }
       }
   };
    /**
     * Holds the balance with comma separators removed, so it can be parsed as a double when
     * compared with the entered amount.
     */
    private String mBalance = "";//账户余额
    /**
     * Sent as BankAccount_ID on submit; set from the first fetched account or from the card
     * chooser's result.
     */
    private int mBankAccount_ID;//提现账户ID
    /**
     * Request code matched in onActivityResult to recognise the card chooser's reply.
     */
    private final int CHOOSE_MY_CARD = 2354;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance_withdraw);
        initViews();
        initListeners();
        getWithDrawList();
        initDatas();
    }

    private void initDatas() {
        // Precondition: the launching intent must carry a "balance" string. Both the ASCII comma
        // and the full-width comma are removed, so "1,234.50" becomes "1234.50", which
        // Double.parseDouble accepts.
        mBalance = getIntent().getStringExtra("balance").replace(",", "").replace("，", "");
        mTvCanWithdrawBalance.setText("可提现余额 ¥ " + mBalance);
    }

    private void getWithDrawList() {
        String verName = "";
        try {
            // The app's own version name is sent as "version"; if the lookup fails it stays empty.
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> postParams = new HashMap<>();
        //OP：GetWithDrawList
        //Member_ID
        //version
        postParams.put("OP", "GetWithDrawList");
        postParams.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        postParams.put("version", "" + verName);
        postParams.put("Account_ID", Constants.ACCOUNT_ID);
        postParams.put("user_Group_ID", Constants.GROUPID);
        // "zh" is sent only when the locale's country is CN; a zh_TW locale, for example, sends
        // "en".
        postParams.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        postParams.put("APPType", "android");
        postParams.put("PlantType", "1");


        new NetModelImpl().postNetValue(Constants.MallOrderHandlerURL, postParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("", value);
                WithdrawAccountBean wealAccountBean = new Gson().fromJson(value, WithdrawAccountBean.class);

                // Error code "200" is read as success and the first entry of the list becomes the
                // default account shown on screen.
                if (wealAccountBean.getErrorCode().equals("200")) {
                    mTvAccountName.setText(wealAccountBean.getData().get(0).getCardNo() + "(" + wealAccountBean.getData().get(0).getUserName() + ")");
                    mTvAccountType.setText(wealAccountBean.getData().get(0).getBankName() + "    >");
                    GlideUtils.loadPic(BalanceWithdrawActivity.this, wealAccountBean.getData().get(0).getPic(), mImgBankLogo, true);
                    // The account ID is kept so a later submission targets this card unless the
                    // chooser replaces it.
                    mBankAccount_ID = wealAccountBean.getData().get(0).getID();
                } else {
                    // Any other error code is treated as having no account: the user is sent to
                    // AddCardActivity with the balance as "from", and this screen closes.
                    ToastUtils.showToast(BalanceWithdrawActivity.this, "请先添加提现账户！");
                    Intent intent = new Intent(BalanceWithdrawActivity.this, AddCardActivity.class);
                    intent.putExtra("from", ""+mBalance);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onError(String value) {

            }
        }, this);
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mTvCanWithdrawBalance = (TextView) findViewById(R.id.tv_can_withdraw_balance);
        mTvWithdrawAll = (TextView) findViewById(R.id.tv_withdraw_all);
        mEtInputWithdraw = (EditText) findViewById(R.id.et_input_withdraw);
        mTvHaveSentCode = (TextView) findViewById(R.id.tv_have_sent_code);
        mTvReMessageCode = (TextView) findViewById(R.id.tv_re_message_code);
        mEtInputMessageCode = (EditText) findViewById(R.id.et_input_message_code);
        mTvSureWithdraw = (TextView) findViewById(R.id.tv_sure_withdraw);
        mRelativeMyCard = findViewById(R.id.relative_my_card);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvWithdrawAll.setOnClickListener(this);
        // The amount field's watcher is the only place that attaches or removes the submit
        // button's click listener.
        mEtInputWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("BalanceWithdrawActivity", "" + editable.toString());
                String s = editable.toString();
//======判断是否可提交审核
                //1、两个输入框都有内容才可以提交
                if (s != null && s.length() > 0 && mEtInputMessageCode.getText().toString().length() > 0) {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSureWithdraw.setOnClickListener(BalanceWithdrawActivity.this);
                } else {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSureWithdraw.setOnClickListener(null);
                }
//2、提现框中的金额不能大于钱包余额

                if (s == null || !isAmountWithinBalance(s, mBalance)) {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSureWithdraw.setOnClickListener(null);
                } else {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSureWithdraw.setOnClickListener(BalanceWithdrawActivity.this);
                }
            }
        });
        // The code field's watcher changes only the button's colour; whether the button responds
        // to clicks stays as the amount watcher last left it.
        mEtInputMessageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("BalanceWithdrawActivity", "" + editable.toString());
                String s = editable.toString();
//======判断是否可提交审核
//1两个输入框都有内容才可以提交
                if (s != null && s.length() > 0 && mEtInputWithdraw.getText().toString().length() > 0) {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                } else {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                }
            }
        });
        mTvReMessageCode.setOnClickListener(this);
        mRelativeMyCard.setOnClickListener(this);

        // Done or Enter on the code field hides the soft keyboard and consumes the event; other
        // actions return false so the default handling runs.
        mEtInputMessageCode.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_withdraw_all://全部提现
                // Setting the text fires the amount watcher, so the full balance passes the
                // balance check and submit is enabled.
                mEtInputWithdraw.setText("" + mBalance);
                break;
            case R.id.relative_my_card://我的账户
                Intent intent = new Intent(BalanceWithdrawActivity.this, MyCardActivity.class);
                // The chosen card comes back through onActivityResult under CHOOSE_MY_CARD.
                startActivityForResult(intent, CHOOSE_MY_CARD);
                break;
            case R.id.tv_re_message_code://获取验证码
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                    return;
                }
                // The countdown is reset and its first tick sent immediately, before the code
                // request goes out, so the view stops accepting clicks at once. Focus then moves
                // to the code field.
                mNumN=59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                mEtInputMessageCode.requestFocus();
                break;
            case R.id.tv_sure_withdraw://提交提现
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                    return;
                }
                tixianApply();
                break;
        }
    }

    private void tixianApply() {
        // Amounts under 1 yuan, such as 0.5, are rejected before any request is sent.
        if (Double.parseDouble(mEtInputWithdraw.getText().toString()) < 1) {
            ToastUtils.showToast(this, "提现金额必须大于1元");
            return;
        }

        // A missing verification code also stops the submission, with a prompt.
        if (TextUtils.isEmpty(mEtInputMessageCode.getText().toString())) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        // The progress dialog shown here is dismissed in both the success and error callbacks.
        showProgressDialog();
        //version  Member_ID:BankAccount_ID  JinE QuHao   Mobile   verifyMobile
        String verName = "";
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> postParams = new HashMap<>();
        //OP：TixianApply
        postParams.put("OP", "TixianApply");
        postParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // The area code is fixed at 86; the mobile number comes from the "phonevalue" preference,
        // the same value getMessageCode sends.
        postParams.put("QuHao", "86");
        postParams.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        postParams.put("verifyMobile", mEtInputMessageCode.getText().toString());
        postParams.put("BankAccount_ID", "" + mBankAccount_ID);
        postParams.put("JinE", mEtInputWithdraw.getText().toString());
        postParams.put("version", "" + verName);
        postParams.put("Account_ID", Constants.ACCOUNT_ID);
        postParams.put("user_Group_ID", Constants.GROUPID);
        postParams.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        postParams.put("APPType", "android");
        postParams.put("PlantType", "1");
        // Withdrawal requests go to ShopMallHandlerURL, while the account list comes from
        // MallOrderHandlerURL.
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, postParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                Log.e("提现", value);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // The server's "data" text is shown as a toast whatever the outcome; only
                    // "200" opens the detail screen with the returned "ID" and closes this one.
                    // Parse errors are caught and logged, leaving the screen open.
                    ToastUtils.showToast(BalanceWithdrawActivity.this, jsonObject.getString("data"));
                    if (jsonObject.getString("errorCode").equals("200")) {
                        startActivity(new Intent(BalanceWithdrawActivity.this, TiXianDetailActivity.class).putExtra("id","" +  jsonObject.getString("ID")));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String value) {
                dismissProgressDialog();
                Log.e("提现", value);
            }
        }, this);
    }

    /**
     * Calls OkHttpUtils directly instead of NetModelImpl, posting OP GetQrCode to Constants.USER
     * with the stored mobile number.
     */
    private void getMessageCode() {//获取验证码接口
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetQrCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        String s = SPUtils.getPrefString(getApplicationContext(), "phonevalue", "");
                        // Takes the last four characters of the stored phone, for example
                        // "13800001234" gives "1234"; the stored value needs at least four
                        // characters.
                        String endString = s.substring(s.length() - 4);
                        mTvHaveSentCode.setText("已向尾号" + endString + "的手机发送验证码");
                        // The hint about where the code was sent appears only after the server
                        // confirms with "200".
                        mTvHaveSentCode.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(BalanceWithdrawActivity.this, "验证码发送成功！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Compares inclusively, so "100" against "100" returns true. Any parse failure of either
     * string, including an empty balance, returns false.
     */
    private static boolean isAmountWithinBalance(String amount, String balance) {
        try {
            return Double.parseDouble(amount) <= Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A new dialog is created on every call. It can be cancelled with Back but not by touching
     * outside it.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Dropping pending countdown ticks stops the handler from updating views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; the chooser returns the selected account as the
        // Serializable extra "bean".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_MY_CARD:
                    WithdrawAccountBean.Data bankData = (WithdrawAccountBean.Data) data.getSerializableExtra("bean");
                    mTvAccountName.setText(bankData.getCardNo() + "(" + bankData.getUserName() + ")");
                    // Unlike the first load, the bank name is shown without the trailing " >"
                    // marker.
                    mTvAccountType.setText(bankData.getBankName());
                    // Replaces the account ID, so the next submission uses the newly chosen card.
                    mBankAccount_ID = bankData.getID();
                    break;
            }
        }
    }
}
