/*
 * Shows the disclaimer page in a WebView, loading a URL built from the base URL, account ID and
 * group ID with type=1. A back icon closes the activity.
 */
package com.lanteria.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;

public class NoDutyActivity extends BaseActivity implements View.OnClickListener {

    private View mImgBack;
    /**
     * 免责声明
     */
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_no_duty);
        initViews();
        initListeners();
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mWebview = findViewById(R.id.webview_no_duty);
        // 传入租户信息和账号信息
        String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=1";

        // No WebViewClient is set here, so link handling is left to the WebView's default
        // behaviour.
        mWebview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only registered view, so it is the only case handled.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
