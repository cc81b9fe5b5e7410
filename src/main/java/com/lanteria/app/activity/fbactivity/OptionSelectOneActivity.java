/*
 * Takes the title for a single-text option and returns it to the caller. Confirm hides the
 * keyboard and, when the field holds text, returns data_type "1" and that text as data_return with
 * RESULT_OK; with an empty field it only shows a prompt and stays open. The back icon and the
 * system back key also return RESULT_OK, but with an empty data_return, so a caller tells cancel
 * from input by that string rather than by the result code.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;

public class OptionSelectOneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvOptionBack;
    private TextView mIvOptionComform;
    private EditText mEtOptionOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_option_one);
        mIvOptionBack = (ImageView) findViewById(R.id.iv_option_back);
        mIvOptionBack.setOnClickListener(this);
        mIvOptionComform = (TextView) findViewById(R.id.iv_option_comform);
        mIvOptionComform.setOnClickListener(this);
        mEtOptionOne = (EditText) findViewById(R.id.et_option_one);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_option_back:
                // Mirrors onBackPressed so both ways out give the caller the same empty reply.
                Intent intentBack = new Intent();
                // 把返回数据存入Intent
                intentBack.putExtra("data_return", "");
                // 设置返回数据
                OptionSelectOneActivity.this.setResult(RESULT_OK, intentBack);
                // 关闭Activity
                finish();
                break;
            case R.id.iv_option_comform:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before finishing; the log line is only debug output.
                if (imm.isActive()) {
                    Log.d("软键盘", "显示");
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Intent intent = new Intent();
                // The text is not trimmed, so a title of only spaces passes and is returned as is.
                if (mEtOptionOne.getText() != null && !mEtOptionOne.getText().toString().equals("")) {
                    String contents = mEtOptionOne.getText().toString();
                    // An empty title does not reach here; it keeps the activity open and shows
                    // the add-title prompt below.
                    if (!contents.equals("")) {
                        // "1" marks this screen's type; the multi-option screens send "2" and "3".
                        intent.putExtra("data_type", "1");
                        // 把返回数据存入Intent
                        intent.putExtra("data_return", contents);
                        // 设置返回数据
                        OptionSelectOneActivity.this.setResult(RESULT_OK, intent);
                    }
                    // 关闭Activity
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_add_title), Toast.LENGTH_SHORT).show();
                }
                break;


        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; setResult has to come before finish for the reply to
        // reach the caller.
        Intent intent = new Intent();
        // 把返回数据存入Intent
        intent.putExtra("data_return", "");
        // 设置返回数据
        OptionSelectOneActivity.this.setResult(RESULT_OK, intent);
        // 关闭Activity
        finish();
    }
}
