/*
 * Redeems a coupon code typed by hand instead of scanned. A TextWatcher on the input removes all
 * spaces and regroups the text into blocks of four, moving the cursor past any inserted spaces. It
 * enables the confirm button only when the text is 19 characters long: 16 characters plus three
 * spaces. A click strips the spaces and posts UseTuangou with the group and account ids. A "200"
 * reply opens UseDonectivity and finishes this screen; any other code shows the server's message
 * as a toast.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class CouponCodeUseActivity extends BaseActivity {

    private EditText etCouponCode;
    private TextView tvCouponCodeOk;
    private ImageView imgDialog;
    private ImageView imgBackTrans;
    private int account_id_current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_code_use);
        // Defaults to 0 when the Intent carries no Account_ID_Current; it is sent as a string with
        // the redemption.
        account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);

        initView();
        initListener();
    }

    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        /*获取资源文件动画对象*/
        Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
        /*设置动画匀速变化*/
        tip.setInterpolator(new LinearInterpolator());
        /*播放动画*/
        imgDialog.startAnimation(tip);
    }
    /*定义一个关闭加载动画的方法*/
    public void hintImageView() {
        /*清空动画*/
        imgDialog.clearAnimation();
        /*隐藏图片*/
        imgDialog.setVisibility(View.GONE);

    }

    private void initListener() {
        tvCouponCodeOk.setOnClickListener(v -> {
            //加载
            if (etCouponCode.getText().length() != 19) {
                // Ignores clicks unless the text is exactly 19 characters, the formatted length of
                // a full code such as "1234 5678 1234 5678".
                return;
            }
            // Spaces are only for display; the server receives the bare 16 characters.
            String coupon_num = etCouponCode.getText().toString().replaceAll(" ", "");
            useCouponCode(coupon_num);
        });
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
    }

    //使用
    private void useCouponCode(String o2o_num) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        // OP selects the server operation. lang is "zh" only for locale country "CN" and "en"
        // otherwise.
        Map hashMap = new HashMap<>();
        hashMap.put("OP", "UseTuangou");
        hashMap.put("o2o_Num", o2o_num);
        hashMap.put("user_Group_ID", Constants.GROUPID);
        hashMap.put("Account_ID", Constants.ACCOUNT_ID);
        hashMap.put("Account_ID_Current", account_id_current + "");
        hashMap.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) == true ? "zh" : "en"));
        hashMap.put("APPType", "android");
        hashMap.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String succssResponse) {
                // The loader is hidden before parsing, so a malformed reply still removes it.
                hintImageView();
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(succssResponse, Status.class);
                    if (status != null) {
                        // A null status from an empty body does nothing; any code other than "200"
                        // toasts the response's data text.
                        if (status.getErrorCode().equals("200")) {
                            Intent intent = new Intent(CouponCodeUseActivity.this, UseDonectivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(CouponCodeUseActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Parse failures are only printed, so the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors only hide the loader and log, leaving the input so the user can
                // retry.
                hintImageView();
                Log.e("TAGresponse", error);
            }
        }, this);
    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        etCouponCode = (EditText) findViewById(R.id.et_coupon_code);
        tvCouponCodeOk = (TextView) findViewById(R.id.tv_coupon_code_ok);
        imgDialog = findViewById(R.id.img_dialog);//加载动画
        //注册监听事件，每输入4个数字后添加一个空格
        bankCardNumAddSpace(etCouponCode);
    }

    /**
     * The watcher's fields carry state across its three callbacks for one edit. beforeTextChanged
     * records the old length and space count. onTextChanged copies the new text into buffer and
     * decides whether to reformat. afterTextChanged rebuilds the text and the cursor.
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            // 记录光标的位置
            int location = 0;
            private char[] tempChar;
            private final StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the current edit; it is compared with the spaces
            // inserted afterwards to shift the cursor.
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length is unchanged or at most 3 characters, since
                // no space is needed yet. It also skips while isChanged is still true, which is
                // the case during the nested callbacks that setText fires from afterTextChanged;
                // this branch clears the flag, so the nested afterTextChanged does nothing.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                // Cleared on every edit so that, after onTextChanged appends, buffer holds only
                // the current text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position before regrouping; it is adjusted below for added
                    // spaces.
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // The index only advances past non-spaces, because deleting shifts the next
                    // character into the current slot.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // The positions count the spaces already inserted, e.g. "12345678901"
                        // becomes "1234 5678 901"; the loop stops at the buffer's end, so no
                        // trailing space is added.
                        if (index == 4 || index == 9 || index == 14) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of added spaces, e.g. typing a fifth
                    // character at the end gives one new space and moves the cursor from 5 to 6;
                    // when spaces drop, it is only clamped.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    // Reset after setText so the next real edit is formatted again.
                    isChanged = false;

                    String input = etCouponCode.getText().toString();
                    // This runs only after a reformat, so texts of three or fewer characters keep
                    // whatever button state they had before.
                    if (input.length() == 19) {
                        tvCouponCodeOk.setBackgroundResource(R.drawable.coupon_tv_big);
                        tvCouponCodeOk.setTextColor(Color.parseColor("#000000"));
                        tvCouponCodeOk.setClickable(true);
                    } else {
                        tvCouponCodeOk.setBackgroundResource(R.drawable.coupon_tv_big_gray);
                        tvCouponCodeOk.setTextColor(Color.parseColor("#d3d3d3"));
                        tvCouponCodeOk.setClickable(false);
                    }

                }

            }
        });


    }
}
