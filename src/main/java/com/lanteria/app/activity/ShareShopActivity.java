/*
 * Shows a product page inside an embedded WebView and prepares a share card for it. onCreate reads
 * the link, title, image and description from the starting intent. initView then binds the views,
 * and initDatas loads the page, configures the WebView and passes a UMWeb card to the share panel
 * through setShareType. The extras must be read before initView, which writes the title. initView
 * must run before initDatas, which uses both bound views.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.widget.ShareTypeView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品分享
 *
 */
public class ShareShopActivity extends BaseActivity {
    /**
     * Link from the "shareUrl" extra; it is both the page loaded below and the link placed on the
     * share card.
     */
    private String mDetailsUrl = "";
    private String titleName = "";
    private String pic = "";
    private String Description = "";
    private ShareTypeView shareTypeView;

    private WebView webviewShareShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_share_shop);
        mDetailsUrl = getIntent().getStringExtra("shareUrl");
        titleName = getIntent().getStringExtra("titleName");
        pic = getIntent().getStringExtra("headimgurl");
        Description = getIntent().getStringExtra("Description");

        initView();
        initDatas();
    }

    private void initDatas() {
        Log.e("mDetailsUrl", "" + mDetailsUrl);
        // On these two 4.4 releases the page opens through a script that sets window.location,
        // with the link as base URL. JSONObject.quote turns the link into an escaped JavaScript
        // string, so quotes or backslashes in it cannot break the script. Other releases load the
        // link directly with a Referer header.
        if ("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE)) {
            webviewShareShop.loadDataWithBaseURL(mDetailsUrl, "<script>window.location.href=" + JSONObject.quote(mDetailsUrl) + ";</script>", "text/html", "utf-8", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", Constants.BOE_URL);
            webviewShareShop.loadUrl(mDetailsUrl, extraHeaders);
        }

        webviewShareShop.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webviewShareShop.getSettings().setDomStorageEnabled(true);
        webviewShareShop.getSettings().setJavaScriptEnabled(true);
        webviewShareShop.getSettings().setBlockNetworkImage(false);
        webviewShareShop.getSettings().setDomStorageEnabled(true);
        webviewShareShop.getSettings().setSupportZoom(true);//是否可以缩放
        webviewShareShop.getSettings().setBuiltInZoomControls(true);//显示放大缩小按钮
        webviewShareShop.getSettings().setAppCacheEnabled(true);//启用App缓存
        webviewShareShop.getSettings().setUseWideViewPort(true);//启用WebView对于Viewport HTML属性的支持
        webviewShareShop.getSettings().setLoadWithOverviewMode(true);//设置页面是否以概览模式加载，默认为false，为true时全屏显示
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webviewShareShop.getSettings().setMixedContentMode(0);
        }
        webviewShareShop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.e("TAGresponse", url);
                // This method always returns true, so the WebView never follows a link on its own:
                // http and https pages load again in this same view, and any other scheme goes to
                // an app that can open it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // Once another app takes the link, this screen closes; if no app can, the
                // exception is printed and the page stays.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Runs after initView has bound shareTypeView, which it configures.
        setShareType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the share panel's progress dialog whenever the screen comes back to the front,
        // for example after a share app returns here.
        shareTypeView.dismissProgressDialog();
    }

    private void setShareType() {
        UMWeb web = new UMWeb(mDetailsUrl);
        // An empty headimgurl leaves the card without a thumbnail.
        if (!pic.equals("")) {
            web.setThumb(new UMImage(this, pic));  //图标
        }
        web.setTitle(titleName); //标题
        // The description is read again from the intent rather than from the Description field;
        // both hold the same extra.
        web.setDescription(getIntent().getStringExtra("Description"));
        shareTypeView.setType(4);
        shareTypeView.setShareUMWeb(web);
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(titleName);
        webviewShareShop = (WebView) findViewById(R.id.webview_share_shop);
        shareTypeView = (ShareTypeView) findViewById(R.id.share_type_view);
        ivBack.setOnClickListener(v -> finish());
    }
}
