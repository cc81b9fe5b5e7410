/*
 * Shows a fixed rule page in an embedded web view and lets the user share its link through a share
 * board. onCreate binds the views, then initDatas loads the page and configures the web view, and
 * initListener wires the share label and back icon. Sharing opens a board of five platforms.
 * Picking an ordinary entry starts a second share action whose callbacks show a spinner for one
 * platform and dismiss it when the share ends. Web links tapped inside the page stay in the view;
 * other links go to another app and this screen closes.
 */
package com.lanteria.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class IntegralRuleActivity extends BaseActivity {

    private WebView webView;
    private TextView tvShare;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Holds the most recently created spinner and stays null until one is shown, so
     * dismissProgressDialog has to check it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_integral_rule);
        webView = findViewById(R.id.webview);
        tvShare = findViewById(R.id.tv_share);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        initDatas();
        initListener();

    }

    private void initListener() {
        tvShare.setOnClickListener(v -> {
            share();
        });
        iv_back.setOnClickListener(v -> {
            finish();
        });

    }

    private void share() {
        try {
            // The same constant serves as the page URL, the share link and the thumbnail image
            // source.
            UMImage imagelocal = new UMImage(this, Constants.JifenRule);
            UMWeb web = new UMWeb(Constants.JifenRule);
            //封面图
            web.setThumb(imagelocal);
            //标题
            web.setTitle("中代通积分规则");
            //描述
            web.setDescription("中代通积分规则");
            ShareAction shareAction = new ShareAction(this)
                    .withMedia(web)
                    .withText("中代通积分规则")
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);
            // Runs when an entry on the share board is tapped. The custom button and the "my_fans"
            // and "my_follow" entries do nothing, and every other entry starts a real share.
            shareAction.setShareboardclickCallback((snsPlatform, shareMedia) -> {
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                    //自定义按钮的点击事件
                } else if (snsPlatform.mShowWord.equals("my_fans") || snsPlatform.mShowWord.equals("my_follow")) {

                } else {
                    // Builds a separate action bound to the chosen platform, reusing the same web
                    // media and text as the board.
                    new ShareAction(IntegralRuleActivity.this).withMedia(web)
                            .withText("中代通积分规则")
                            .setPlatform(shareMedia)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA shareMedia) {
                                    AppUtils.isCanShare(shareMedia, IntegralRuleActivity.this);
                                    // Only this platform gets a spinner, so for the others the
                                    // dismiss calls below rely on the null check in
                                    // dismissProgressDialog.
                                    if (shareMedia == SHARE_MEDIA.WEIXIN) {

                                        showProgressDialog();
                                    }

                                }

                                @Override
                                public void onResult(SHARE_MEDIA shareMedia) {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA shareMedia) {
                                    dismissProgressDialog();
                                }

                            }).share();
                }
            }).open();

        } catch (Exception e) {
            // Any failure while building or opening the share board is only logged, and the screen
            // stays as it is.
            e.printStackTrace();
        }
    }

    final void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates a new dialog on each call and overwrites the field, so only the latest one can be
     * dismissed later. Back can cancel it, but a tap outside cannot.
     */
    final void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    private void showProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void initDatas() {
        webView.loadUrl(Constants.JifenRule);
        //允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);//    打开webview的javascript支持
        webView.getSettings().setBlockNetworkImage(false);//不阻止网络图片加载
        webView.getSettings().setJavaScriptEnabled(true); //开启JavaScript支持
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setAppCacheEnabled(true);//启用应用缓存
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕大小
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: 允许加载混合内容
            webView.getSettings().setMixedContentMode(0);
        }
        // Routes link taps from the page. Web links are reloaded in this view, and anything else
        // goes to an outside app.
        webView.setWebViewClient(new WebViewClient() {
            //                                加载到web界面时加载这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String response) {
                Log.e("TAGresponse", response);
                // A link starting with http: or https: is loaded in place and false is returned.
                if (response.startsWith("http:") || response.startsWith("https:")) {
                    web.loadUrl(response);//加载新的url
                    return false;
                }
                // Any other scheme is sent to the system as a VIEW intent and this activity
                // closes. If starting it throws, the exception is logged and the page stays open.
                // True is returned either way.
                try {
                    // 非http链接，跳转到其他app处理
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(response));
                    startActivity(intent);
                    finish(); // 退出自己
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true; // 表示已经处理，url被拦截
            }

        });
    }
}
