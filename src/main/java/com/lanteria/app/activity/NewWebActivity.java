/*
 * Shows a web page for filing a complaint about another member. It builds the page URL from the
 * base URL, the stored user ID, the friend ID passed in the "id" extra and the account ID. A
 * progress bar runs until the first page finishes loading and is then hidden. The WebView is
 * resumed with the activity and destroyed when the activity is destroyed.
 */
package com.lanteria.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.widget.WebViewProgressBar;

public class NewWebActivity extends BaseActivity {
    private ImageView imgBack;
    private WebViewProgressBar webPb;
    private WebView web;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_new_web);
        String memberFriendId = getIntent().getStringExtra("id");
        // The friend ID is appended as given, and the request-ID parameter is built by string
        // concatenation with a null operand.
        String url = Constants.BASE_URL + "IMHandle/MemberComplaint.aspx?Member_ID=" + SPUtils.getPrefString(this, "USER_ID", "") + "&Member_Friend_ID=" + memberFriendId + "&Member_Friend_Request_ID=" + "(" + null + ")" + "&Account_ID=" + Constants.ACCOUNT_ID;
        initviews();
        // Started before loading and stopped in onPageFinished.
        webPb.startProgress();
        WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        web.loadUrl(url);
        // The client is set after loadUrl is called.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webPb.finishProgress();
                webPb.setVisibility(View.GONE);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initviews() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        webPb = (WebViewProgressBar) findViewById(R.id.web_pb);
        web = (WebView) findViewById(R.id.web);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null checks cover lifecycle calls made before initviews has assigned the view.
        if (web != null) web.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources along with the activity.
        if (web != null) web.destroy();
    }
}
