/*
 * Asks for a phone number and a picture code, then requests a password reset for that number with
 * an OP FindKey post to Constants.USER. The phone is prefilled from the phone intent extra, and
 * the code image comes from the shared Code instance, whose text is kept in mStringYzm for
 * comparison. Tapping the image draws a new code. Tapping find checks the number length and the
 * typed code locally before any request is sent, and a 200 reply closes the screen.
 */
package com.lanteria.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Code;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mTvBack;
    private EditText mEtUsername;
    private EditText mEtYzm;
    private ImageView mImgYzm;
    private TextView mTvFindPass;
    private final String TAG = "sswordActivity.class";
    /**
     * Text of the code image currently shown; it is replaced each time a new bitmap is drawn.
     */
    private String mStringYzm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_find_password);
        initViews();
        String phone = getIntent().getStringExtra("phone");
        // Set before initListeners, so the prefill does not trigger the text watcher.
        mEtUsername.setText(phone);
        initListeners();
        // The bitmap is created before getCode is read, the same order onClick uses when the image
        // is tapped.
        mImgYzm.setImageBitmap(Code.getInstance().createBitmap());
        mStringYzm = Code.getInstance().getCode();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        mTvFindPass = (TextView) findViewById(R.id.tv_find_pass);
    }

    /**
     * 监听器
     */
    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mImgYzm.setOnClickListener(this);
        mTvFindPass.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtYzm.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_yzm:
                mImgYzm.setImageBitmap(Code.getInstance().createBitmap());
                mStringYzm = Code.getInstance().getCode();
                Log.e(TAG, "验证码：" + Code.getInstance().getCode());
            break;
                case R.id.tv_find_pass:
                    // Only the length is checked: 13800138000 (11 characters) passes, a 10-digit
                    // number is rejected, and nothing checks that the characters are digits. The
                    // code check is an exact, case-sensitive match against mStringYzm.
                    if (mEtUsername.getText().toString().length() != 11) {
                        ToastUtils.showToast(this,"请输入正确的手机号");
                    } else if (!mEtYzm.getText().toString().equals(mStringYzm)) {
                        ToastUtils.showToast(this,"请输入正确验证码");
                    } else {
                        findPass();
                    }
                break;
        }
    }

    /**
     * 找回密码
     */
    private void findPass() {
        final RequestParams map = new RequestParams(this);
        map.put("OP", "FindKey");
        map.put("Mobile", mEtUsername.getText().toString());// 用户名
        NetModelImpl m = new NetModelImpl();
        m.postNetValue(Constants.USER, map, new NetConnectionBack() {@Override
        public void onSuccess(String data) {
            try {
                JSONObject ob=new JSONObject(data);
                // Both outcomes toast the server's data text; only errorCode "200" also closes the
                // screen. A JSONException is just printed.
                if (ob.getString("errorCode").equals("200")) {
                    ToastUtils.showToast(ForgetPasswordActivity.this,ob.getString("data"));
                    finish();
                } else {
                    ToastUtils.showToast(ForgetPasswordActivity.this,ob.getString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

            @Override
            public void onError(String error) {
            }
        }, ForgetPasswordActivity.this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged");
    }
}
