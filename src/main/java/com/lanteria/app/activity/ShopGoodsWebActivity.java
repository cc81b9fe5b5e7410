/*
 * Shows a remote shop page in a WebView, adding a fixed Referer header to every http(s) load and
 * handing other URL schemes to outside apps. After each page finishes, injected script makes the
 * page's images clickable and collects their URLs into allImgURLS. A click then comes back through
 * shouldOverrideUrlLoading, which opens the matching image in ImagePagerActivity. The
 * ImageListener object is exposed to page script as "csh", so the page can start link or image
 * shares, open product and invitation screens, or copy an invite code. The toolbar share button
 * opens a separate board built from intent extras and the page's H_desc field.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Expects GOODS_SHOP_URL as a string extra. WEB_TITLE, AD_ARTICLE_ID, TYPE and IMAGE_URL are
 * optional and change the title, the share button, the view count request and the share thumbnail.
 */
public class ShopGoodsWebActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private WebView mWebviewMall;
    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String GOODS_SHOP_URL = "GOODS_SHOP_URL";
    public static final String AD_ARTICLE_ID = "AD_ARTICLE_ID";
    public static final String TYPE = "TYPE";
    public static final String IMAGE_URL = "IMAGE_URL";
    /**
     * Loading dialog shared by the page-driven share callbacks. It is created lazily either there
     * or in onResume, and onResume dismisses it when the user comes back from the share target.
     */
    Dialog mDialog;
    private ImageListener imageListener;
    private String mUrl;
    /**
     * Stays empty when AD_ARTICLE_ID is absent. An empty value or the text "null" hides the share
     * button, and the value is sent by the view count and share reports.
     */
    private String mArticel_ID = "";
    /**
     * Image sources of the current page joined with "|", e.g. "a.jpg|b.jpg". It is empty until the
     * first onPageFinished result arrives, and while empty no real URL matches the image check.
     */
    private String allImgURLS = "";

    private WebViewProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_goods_web);
        View back = findViewById(R.id.img_back);
        View share = findViewById(R.id.tv_share);
        mWebviewMall = (WebView) findViewById(R.id.webview_mall);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb);
        if (getIntent().getStringExtra(WEB_TITLE) != null)
            mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
        mUrl = getIntent().getStringExtra(GOODS_SHOP_URL);
        if (getIntent().getStringExtra(AD_ARTICLE_ID) != null)
            mArticel_ID = "" + getIntent().getStringExtra(AD_ARTICLE_ID);
        // This runs after mArticel_ID is read, so the view count request carries the article ID.
        // With no AD_ARTICLE_ID it sends an empty ID.
        if(getIntent().getStringExtra(TYPE) == null) upWatchNum();
        if (mArticel_ID.equals("") || mArticel_ID.equals("null"))
            share.setVisibility(View.GONE);
        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:"))
            mUrl = "http://" + mUrl;

        // Other releases load the page directly with the same Referer header that
        // shouldOverrideUrlLoading adds to later navigations.
        if (!"4.4.3".equals(android.os.Build.VERSION.RELEASE)
                && !"4.4.4".equals(android.os.Build.VERSION.RELEASE)) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put(
                    "Referer",
                    Constants.BOE_URL);
            mWebviewMall.loadUrl(mUrl, extraHeaders);
        } else {
            // On 4.4.3 / 4.4.4 navigate through a script redirect instead of loading with headers
            String data = "<script>window.location.href=\"" + mUrl + "\";</script>";
            // The page is given mUrl as its base URL, and its only content is the redirect script.
            mWebviewMall.loadDataWithBaseURL(mUrl, data, "text/html", "utf-8", null);
        }
        // Script, DOM storage, zoom and wide viewport are enabled. Script is needed by the
        // injected image code, by both evaluateJavascript calls and by the csh bridge.
        WebSettings settings = mWebviewMall.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed content
            settings.setMixedContentMode(0);
        }
        // When the WEB_TITLE extra is present it wins over each title the page reports; otherwise
        // the toolbar follows the page title.
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getIntent().getStringExtra(WEB_TITLE) != null)
                    mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
                else
                    mTvTitle.setText(title);
            }
        };
        mWebviewMall.setWebChromeClient(mWebChromeClient);
        mWebviewMall.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The injected onclick sets document.location to the image src, so a click lands
                // here. E.g. with allImgURLS "a.jpg|b.jpg", clicking b.jpg stops the load and
                // opens the viewer at index 1. imageListener is set at the end of onCreate, before
                // any main-thread callback can run.
                if (Arrays.asList(allImgURLS.split("\\|")).contains(url)) {
                    view.stopLoading();
                    imageListener.openImage(allImgURLS, url);
                    return true;
                }
                Log.e("TAGresponse===?", url);
                // Any other scheme is sent as a browsable ACTION_VIEW intent with component and
                // selector cleared, so only the URI decides the target. If no app takes it, the
                // exception is logged and true is still returned, so the WebView does not try to
                // load the scheme itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Loading the URL here and returning true lets each http(s) navigation carry
                    // the Referer header.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", Constants.BOE_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.startProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Make every image on the page navigate to its own src when clicked
                mWebviewMall.loadUrl("javascript:"
                        + "var obj = document.getElementsByTagName(\"img\");"
                        + "var o = ''; " + "for(var i = 0; i < obj.length;i++){"
                        + "o += obj[i].src+\"|\";"
                        + "obj[i].onclick = function(){document.location = this.src;}}");
                // Collect all image urls, separated by "|"
                mWebviewMall
                        .loadUrl("javascript:"
                                + "function getImages(){var objs = document.getElementsByTagName(\"img\");var imgScr = \"\";for(var i=0;i<objs.length;i++){imgScr = imgScr + objs[i].src + \"|\";};return imgScr;};");
                // The result arrives JSON-encoded, so the surrounding quotes and the trailing
                // separator are stripped: "\"a.jpg|b.jpg|\"" becomes "a.jpg|b.jpg". A page without
                // images gives an empty string.
                mWebviewMall.evaluateJavascript("getImages();", value -> {
                    if (value.startsWith("\""))
                        value = value.substring(1);
                    if (value.endsWith("\""))
                        value = value.substring(0, value.length() - 1);
                    if (value.endsWith("|"))
                        value = value.substring(0, value.length() - 1);
                    Log.e("s", value);
                    allImgURLS = value;
                });
                progressBar.finishProgress();
                progressBar.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        // The same object serves script calls through "csh" and the direct openImage call in
        // shouldOverrideUrlLoading.
        imageListener = new ImageListener();
        mWebviewMall.addJavascriptInterface(imageListener, "csh");
    }

    /**
     * Opens ImagePagerActivity with the whole list in "image_urls" and the starting index in
     * "image_index".
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. On the first page it finishes the activity, and
        // the event is still passed to the base class afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebviewMall.canGoBack()) {
            mWebviewMall.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The toolbar arrow also steps back in history first. The flag test is an exact
                // match, so the main screen starts only when the launching intent carried
                // FLAG_ACTIVITY_NEW_TASK and no other flag.
                if (mWebviewMall.canGoBack())
                    mWebviewMall.goBack();
                else {
                    if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(new Intent(this, NewMainActivity.class));
                    finish();
                }
                break;
            case R.id.tv_share:
                toShare();
                break;
        }
    }

    /**
     * Set by the bridge share call and read when the board is built. shareSrc1 is the image URL;
     * the other two are used only by the link share.
     */
    private String shareSrc1;
    private String shareTitle1;
    private String shareDesc1;

    /**
     * Shares mUrl as a web link with the title, description and thumbnail the page supplied. The
     * board is opened through runOnUiThread so it appears on the main thread whichever thread the
     * bridge call arrives on, and only the two WEIXIN targets are listed.
     */
    private void toShareLianJie() {
        try {
            UMImage image = new UMImage(this, shareSrc1);
            UMWeb web = new UMWeb(mUrl);
            web.setThumb(image);
            web.setTitle(shareTitle1);
            web.setDescription(shareDesc1);
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            runOnUiThread(() -> new ShareAction(ShopGoodsWebActivity.this).withMedia(web)
                    .withText(shareTitle1)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // For WEIXIN_CIRCLE the description is written into the title. The change
                        // is made on the single web object, so a later pick from the same board
                        // also uses it.
                        if (snsPlatform.mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            web.setTitle(shareDesc1);
                        }
                        new ShareAction(ShopGoodsWebActivity.this).withMedia(web)
                                .withText(shareTitle1)
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        // The loading dialog is shown when a share starts and
                                        // dismissed on result, error or cancel; onResume also
                                        // dismisses it.
                                        AppUtils.isCanShare(share_media, ShopGoodsWebActivity.this);

                                        if (mDialog == null)
                                            mDialog = DeveloperUtils.createLoadingDialog(ShopGoodsWebActivity.this, getResources().getString(R.string.loading));
                                        mDialog.show();
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        mDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        mDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        mDialog.dismiss();
                                    }
                                }).share();
                    }).open());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, dropping quality by 10 from 100 until the size by integer
     * division is at most 20 KB (under 21504 bytes) or quality reaches 0. That allows at most ten
     * re-encodes; e.g. 60 KB at 100, 35 KB at 90 and 19 KB at 80 stops at quality 80. The bytes go
     * to a yyyyMMddHHmmss.png file on external storage, and the File is returned even when writing
     * failed.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String str = format.format(date);
        File f = new File(Environment.getExternalStorageDirectory(), str + ".png");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(f);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Log.d("=-=-=-=-=-", "compressImage: " + f);
        return f;
    }

    /**
     * Downloads and decodes the image at url on the calling thread. An I/O failure is logged and
     * null is returned.
     */
    private Bitmap create(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Used when the page asks to share with an empty title and description. The image at shareSrc1
     * is shared itself, with a downloaded and compressed copy as its thumbnail, and the download
     * runs before the board opens. If the download returns null, the compress call throws, the
     * catch below logs it, and no board opens.
     */
    private void toShareImg() {
        try {
            UMImage image = new UMImage(this, shareSrc1);
            UMImage imagetwo = new UMImage(ShopGoodsWebActivity.this, compressImage(create(shareSrc1)));
            UMWeb web = new UMWeb(mUrl);
            image.setThumb(imagetwo);
            web.setThumb(image);
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            // The share text here is the current toolbar title rather than the page-supplied
            // title.
            runOnUiThread(() -> new ShareAction(ShopGoodsWebActivity.this).withMedia(image)
                    .withText(mTvTitle.getText().toString())
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        new ShareAction(ShopGoodsWebActivity.this).withMedia(image)
                                .withText(mTvTitle.getText().toString())
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        AppUtils.isCanShare(share_media, ShopGoodsWebActivity.this);
                                        if (mDialog == null)
                                            mDialog = DeveloperUtils.createLoadingDialog(ShopGoodsWebActivity.this, getResources().getString(R.string.loading));
                                        mDialog.show();
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        mDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        mDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        mDialog.dismiss();
                                    }
                                }).share();
                    }).open());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the toolbar share: thumbnail from IMAGE_URL (empty when absent), title from the
     * toolbar, and mUrl as the link. The description is read asynchronously from the page's H_desc
     * input, so it is filled in only once that script returns; the board opens without waiting for
     * it.
     */
    private void toShare() {
        try {
            UMImage image = new UMImage(this, getIntent().getStringExtra(IMAGE_URL) == null ? "" : getIntent().getStringExtra(IMAGE_URL));
            UMWeb web = new UMWeb(mUrl);
            web.setThumb(image);
            web.setTitle(mTvTitle.getText().toString());
            mWebviewMall.evaluateJavascript("document.querySelector('input[id=\"H_desc\"]').getAttribute('value');", value -> {
                Log.d("分享==", mTvTitle.getText().toString() + mUrl + "  " + value);
                web.setDescription("" + value);
            });
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            new ShareAction(ShopGoodsWebActivity.this).withMedia(web)
                    .withText(mTvTitle.getText().toString())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Board entries are told apart by their display label. The "举报" entry
                        // opens NewWebActivity with the article ID, the next two labels open fan
                        // or follow lists, and any other entry shares the link.
                        if (snsPlatform.mShowWord.equals("举报")) {

                            Intent intent = new Intent(this, NewWebActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            startActivity(intent);
                        } else if (snsPlatform.mShowWord.equals("我的粉丝")) {

                            // No stored USER_ID means the login screen opens. A logged-in user
                            // also needs BIT_AUTH to be "True" or "1"; otherwise a toast explains
                            // the refusal.
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                startActivity(new Intent(this, NewLoginActivity.class));
                            } else {
                                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {

                                    Intent intent = new Intent(this, MyFansActivity.class);
                                    intent.putExtra("from", "art");
                                    intent.putExtra("id", mArticel_ID);
                                    intent.putExtra("content_title", mTvTitle.getText().toString());
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (snsPlatform.mShowWord.equals("我的关注")) {
                            // Same login and BIT_AUTH checks as the fans entry, leading to
                            // MyFollowActivity with the same extras.
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                startActivity(new Intent(this, NewLoginActivity.class));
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
                            // Unlike the page-driven shares, this path shows no loading dialog.
                            new ShareAction(ShopGoodsWebActivity.this).withMedia(web)
                                    .withText(mTvTitle.getText().toString())
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            AppUtils.isCanShare(share_media, ShopGoodsWebActivity.this);

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    }).share();
                        }

                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the Article_Share operation to Constants.LIVEZX with the article ID and the stored
     * user ID (empty when not logged in). Both outcomes are ignored.
     */
    private void reportShare() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Share");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Status response, int id) {

                    }
                });
    }

    /**
     * Posts Update_int_hist to Constants.LIVEZX with the article ID. The outcome is only logged,
     * and any exception while building the request is caught.
     */
    private void upWatchNum() {
        try {
            RequestParams params = new RequestParams(this);
            params.put("OP", "Update_int_hist");
            params.put("ID", "" + mArticel_ID);
            OkHttpUtils.post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ImageListener {
        @JavascriptInterface
        public void openImage(String img, String img1) {
            // The position is the last index whose entry equals the clicked URL, or 0 if none
            // does. E.g. "a|b|c" with "b" gives the list [a, b, c] and position 1.
            String[] split = img.split("\\|");
            ArrayList<String> urls2 = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(img1)) {
                    position = i;
                }
                urls2.add(split[i]);
            }
            imageBrower(position, urls2);
        }

        @JavascriptInterface
        public void share(String title, String desc, String src) {
            // shareSrc1 is stored in both cases. Only an empty title and description with a
            // non-empty src pick the image share: share("", "", src) shares the image, while
            // share("T", "", src) shares the link.
            shareSrc1 = src;
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && !TextUtils.isEmpty(src))
                    toShareImg();
                else {
                    shareDesc1 = desc;
                    shareTitle1 = title;
                    toShareLianJie();
                }
        }
        @JavascriptInterface
        public void GoToPro(String id) {

            // The "" prefix turns a null id into the text "null".
            ShopDetailActivity.start(ShopGoodsWebActivity.this, "" + id, null);
        }
        @JavascriptInterface
        public void gotoInvitePoster() {
            // Without a stored USER_ID, the "mainactivity" preference is set to "1" before the
            // login screen opens.
            if (SPUtils.getPrefString(ShopGoodsWebActivity.this, "USER_ID", "").equals("")) {
                SPUtils.setPrefString(ShopGoodsWebActivity.this, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(ShopGoodsWebActivity.this, NewLoginActivity.class);
                startActivity(intent);

            } else {
                startActivity(new Intent(ShopGoodsWebActivity.this, MemberInvitationActivity.class));
            }
        }

        @JavascriptInterface
        public void copyInviteCode(String inviteCode) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Appending "" means a null code from script is copied as the text "null".
            cmb.setText(inviteCode + "");
            ToastUtils.showToast(ShopGoodsWebActivity.this, "复制成功");
        }

        @JavascriptInterface
        public void gotoInviteShare(String Id, String groupId) {

            Log.e("shareTitle===", groupId + "  " + Id);

            if (SPUtils.getPrefString(ShopGoodsWebActivity.this, "USER_ID", "").equals("")) {
                SPUtils.setPrefString(ShopGoodsWebActivity.this, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(ShopGoodsWebActivity.this, NewLoginActivity.class);
                startActivity(intent);

            } else {
                // groupId is passed on as a string extra; Id is only logged.
                startActivity(new Intent(ShopGoodsWebActivity.this, MemberInvitationActivity.class).putExtra("groupId", groupId + ""));
            }
        }
    }

    @Override
    protected void onPause() {
        // The page is reloaded each time the activity pauses, before the WebView's own onPause
        // runs.
        mWebviewMall.reload();
        super.onPause();
        super.onPause();
        if (mWebviewMall != null) mWebviewMall.onPause();
    }

    @Override
    public void onBackPressed() {
        // Uses the same exact-flag check as the toolbar arrow before finishing.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebviewMall != null) mWebviewMall.onResume();
        // Creating the dialog here if needed gives the dismiss below a dialog every time. This
        // closes a loading dialog that a share left open when the user comes back.
        if (mDialog == null)
            mDialog = DeveloperUtils.createLoadingDialog(ShopGoodsWebActivity.this, getResources().getString(R.string.loading));
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView when the activity is destroyed.
        if (mWebviewMall != null) mWebviewMall.destroy();
    }
}
