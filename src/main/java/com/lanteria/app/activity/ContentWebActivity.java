/*
 * Shows a web page whose URL comes from the launching intent, records one view of the article on
 * the server, and lets the user share or report it. onCreate reads the title, URL and article ID
 * extras into fields that the share board and both server requests reuse later, and hides the
 * share button when there is no article ID. The WebViewClient handles every link itself: http(s)
 * links reload in place with a Referer header, and other schemes go to the system. The back key
 * and the back image step through WebView history before closing. The WebView follows the
 * activity's pause, resume and destroy.
 */
package com.lanteria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.widget.WebViewProgressBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Lint checks for enabled JavaScript and static field leaks are silenced for the whole class.
 */
@SuppressLint({"SetJavaScriptEnabled", "StaticFieldLeak"})
public class ContentWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebviewMall;
    private WebViewProgressBar pb;
    private TextView mTvTitle;
    /**
     * 文章ID
     */
    private String mArticel_ID = "";

    // Intent extra keys that callers use to pass the share image, share description, page URL,
    // article ID and initial title.
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String CONTENT = "CONTENT";
    public static final String GOODS_SHOP_URL = "GOODS_SHOP_URL";
    public static final String AD_ARTICLE_ID = "AD_ARTICLE_ID";
    public static final String WEB_TITLE = "WEB_TITLE";
    // Normalized in onCreate to carry a scheme, then used both for loading and as the link shared
    // in toShare.
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(ContentWebActivity.this);
        setContentView(R.layout.activity_shop_goods_web);
        View backImageView = findViewById(R.id.img_back);
        View tv_share = findViewById(R.id.tv_share);

        mWebviewMall = findViewById(R.id.webview_mall);
        mTvTitle = findViewById(R.id.tv_title);
        pb = findViewById(R.id.pb);
        if (getIntent().getStringExtra(WEB_TITLE) != null) {
            mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
        }
        // The string methods called below need this extra to be present.
        mUrl = getIntent().getStringExtra(GOODS_SHOP_URL);
        if (getIntent().getStringExtra(AD_ARTICLE_ID) != null) {
            mArticel_ID = "" + getIntent().getStringExtra(AD_ARTICLE_ID);
        }
        // The ID can arrive as the literal text "null", for example when a caller concatenated a
        // null value into it, so that text also counts as having no article.
        if (mArticel_ID.equals("") || mArticel_ID.equals("null")) {
            tv_share.setVisibility(View.GONE);
        }
        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")){
            mUrl = "http://" + mUrl;
        }
        //4.4.3 和 4.4.4 上通过脚本跳转加载
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            // The page loads as inline HTML with mUrl as its base, so the script redirect runs
            // under that origin; no Referer header is sent on this path.
            String goodsDeatilUrl = "<script>window.location.href=\"" + mUrl + "\";</script>";
            mWebviewMall.loadDataWithBaseURL(mUrl, goodsDeatilUrl, "text/html", "utf-8", null);
        } else {
            // On other releases the URL loads directly, with Constants.BOE_URL sent as the
            // Referer.
            Map<String, String> map = new HashMap<>();
            map.put("Referer", Constants.BOE_URL);
            mWebviewMall.loadUrl(mUrl, map);
        }
        // Sent once per activity creation, whether or not the page loads, and even when
        // mArticel_ID is empty.
        upWatchNum();

        WebSettings webSettings = mWebviewMall.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js自动弹窗
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);// 开启缓存支持

        webSettings.setUseWideViewPort(true);//这两个方法是说明 设置webview加载的页面
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The guard is needed because the mixed-content setting only exists from API 21 on.
            webSettings.setMixedContentMode(0);// 允许混合内容
        }
        // 实例化WebChromeClient类

        WebChromeClient mw = new WebChromeClient() {
            // Only delegates to the default, so the title bar keeps the WEB_TITLE text and never
            // shows the page's own title.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
        mWebviewMall.setWebChromeClient(mw);
        mWebviewMall.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TAGresponse", url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("Referer", Constants.BOE_URL);
                    view.loadUrl(url, map);
                } else {
                    try {
                        // Other schemes open through ACTION_VIEW in the BROWSABLE category.
                        // Component and selector are cleared so the intent resolves only by its
                        // data, and a failed start, such as having no handler, is caught so the
                        // page stays open.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                pb.startProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                pb.finishProgress();
                // The progress bar is hidden once a page finishes loading.
                pb.setVisibility(View.GONE);
            }

        });

        backImageView.setOnClickListener(this);
        tv_share.setOnClickListener(this);

        // Exposes an ImageListener to page JavaScript under the global name "csh"; only its
        // @JavascriptInterface methods can be called from the page.
        mWebviewMall.addJavascriptInterface(new ImageListener(), "csh");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in WebView history while any exists, and only falls through to
        // the default handling after that.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebviewMall.canGoBack()) {
            mWebviewMall.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Bridge object for page scripts; AppChat only logs the two values the page passes in.
    private class ImageListener {
        @JavascriptInterface
        public void AppChat(String toID, String toType) {
            Log.e("AppChat===", toID + "  " + toType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                if (mWebviewMall.canGoBack()) {
                    mWebviewMall.goBack();
                } else {
                    // Compares the flags for equality, so the main screen is started only when
                    // FLAG_ACTIVITY_NEW_TASK is the sole flag, typically when nothing of the app
                    // lies beneath this screen.
                    if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                        startActivity(new Intent(this, NewMainActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.tv_share:
                toShare();
                break;
        }
    }

    /**
     * 分享
     */
    private void toShare() {
        // Builds a web share card from mUrl. The thumbnail comes from the IMAGE_URL extra, or ""
        // if absent, the title from the title bar, and the description from the CONTENT extra,
        // falling back to the title. It then opens a board with five platforms plus a custom
        // report button. Any exception while building the board is caught and logged.
        try {
            UMImage image = new UMImage(ContentWebActivity.this, getIntent().getStringExtra(IMAGE_URL) == null ? "" : getIntent().getStringExtra(IMAGE_URL));
            // 定义UMWeb对象
            UMWeb web = new UMWeb(mUrl);
            web.setThumb(image);
            web.setTitle(mTvTitle.getText().toString());
            web.setDescription(getIntent().getStringExtra(CONTENT) == null ? mTvTitle.getText().toString() : getIntent().getStringExtra(CONTENT));
            Log.d("分享", mTvTitle.getText() + mUrl);
            new ShareAction(ContentWebActivity.this).withMedia(web)
                    .withText(mTvTitle.getText().toString())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Dispatches on the tapped button's label. Report opens NewWebActivity
                        // with the article ID. The fans and follow labels first send logged-out
                        // users (empty USER_ID) to login, then require BIT_AUTH to be "True" or
                        // "1". Any other label shares directly to the chosen platform.
                        if (snsPlatform.mShowWord.equals("举报")) {
                            Intent intent = new Intent(this, NewWebActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            startActivity(intent);
                        } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(this, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                    Intent intent = new Intent(this, MyFansActivity.class);
                                    intent.putExtra("from", "art"); //文章是art
                                    intent.putExtra("id", mArticel_ID); //文章id
                                    intent.putExtra("content_title", mTvTitle.getText().toString()); //标题
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (snsPlatform.mShowWord.equals("我的关注")) {
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(this, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                    Intent intent = new Intent(this, MyFollowActivity.class);
                                    intent.putExtra("from", "art");
                                    intent.putExtra("id", mArticel_ID);
                                    intent.putExtra("content_title", mTvTitle.getText().toString());
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A second ShareAction targets only the tapped platform; a successful
                            // result is what triggers reportShare.
                            new ShareAction(this).withMedia(web)
                                    .withText(mTvTitle.getText().toString())
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            // The return value of AppUtils.isCanShare is not used
                                            // here, so the share continues whatever it yields.
                                            AppUtils.isCanShare(share_media, ContentWebActivity.this);
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA platform) {
                                            reportShare();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA platform, Throwable t) {
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA platform) {
                                        }
                                    }).share();
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    final void reportShare() {
        // Posts an Article_Share record for the current article and user to Constants.LIVEZX.
        // Member_Id is "" when no user is stored, and both the response and any error are ignored.
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Share");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                    }
                });
    }

    /**
     * @Description: 统计点击量
     */
    private void upWatchNum() {
        // Posts Update_int_hist with the article ID to bump its view count. Results are only
        // logged, and exceptions thrown while building the request are caught.
        try {
            RequestParams params = new RequestParams(this);
            params.put("OP", "Update_int_hist");
            params.put("ID", mArticel_ID + "");
            OkHttpUtils.post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int code) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status status, int id) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        if (mWebviewMall != null) {
            // The WebView is paused before the activity's own pause, and resumed below only after
            // the activity's resume.
            mWebviewMall.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebviewMall != null) {
            mWebviewMall.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebviewMall != null) {
            // Null check covers a destroy that happens before onCreate assigned the view.
            mWebviewMall.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Reached for the back key only when the WebView has no history, since onKeyDown consumes
        // the key otherwise. Like the back image, it opens the main screen when this was launched
        // as a new task.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }
}
