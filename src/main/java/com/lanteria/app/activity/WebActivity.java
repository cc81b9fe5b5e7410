/*
 * Shows a web page whose URL comes from the launching Intent, with a title bar, a share button and
 * a back button. onCreate reads the extras, fixes up the URL, configures the WebView and installs
 * two clients. The WebViewClient sends every http(s) navigation through loadUrl with a Referer
 * header. After each page finishes, it injects script that collects the page's image sources into
 * allImgURLS, and shouldOverrideUrlLoading uses that list to send image clicks to an image pager.
 * The page can also call into the activity through the ImageListener bridge registered as "csh",
 * which starts link or image shares, product and invitation screens, or a clipboard copy. Share
 * flows open share boards and keep the shared mDialog shown while a platform share runs.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
 * web浏览器界面
 *
*/
public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys for string extras in the launching Intent. GOODS_SHOP_URL must be present, because
     * onCreate calls startsWith on it without a null check.
     */
    public static final String WEB_TITLE = "WEB_TITLE";//标题
    public static final String GOODS_SHOP_URL = "GOODS_SHOP_URL";//跳转地址
    /**
     * Only its presence is checked: any non-null value skips the upWatchNum view-count request.
     */
    public static final String TYPE = "TYPE";//点击量API不需要调用
    /**
     * Appended onto mArticel_ID, so a missing extra leaves that field as "".
     */
    public static final String AD_ARTICLE_ID = "AD_ARTICLE_ID";//文章ID
    public static final String IMAGE_URL = "IMAGE_URL";//分享图片
    public static final String CONTENT = "CONTENT";
    /**
     * Bridge object exposed to page script as "csh". shouldOverrideUrlLoading also calls it
     * directly to open the image pager.
     */
    private ImageListener imageListener;

    private WebView mWebviewMall;
    private TextView mTvTitle;
    private View mImgShare;
    /**
     * Article ID used by the view-count and share requests and by the report, fans and follow
     * screens. When it stays "" or is the literal "null", the share button is hidden.
     */
    private String mArticel_ID = "";

    private String mUrl;
    /**
     * Set by ImageListener.share from page arguments, then read by toShareImg and toShareLianJie;
     * shareSrc1 is set on every call.
     */
    private String shareSrc1;
    private String shareTitle1;
    private String shareDesc1;
    private WebViewProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_web);
        View imgBack = findViewById(R.id.img_back);
        mImgShare = findViewById(R.id.tv_share);
        mWebviewMall = findViewById(R.id.webview_mall);
        mTvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb);
        // A title passed in the extras takes precedence; onReceivedTitle applies it again so the
        // document title never replaces it.
        if (getIntent().getStringExtra(WEB_TITLE) != null) {
            mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
        }
        mUrl = getIntent().getStringExtra(GOODS_SHOP_URL);
        if (getIntent().getStringExtra(AD_ARTICLE_ID) != null) {
            mArticel_ID += getIntent().getStringExtra(AD_ARTICLE_ID);
        }
        //点击量API不需要调用
        if (getIntent().getStringExtra(TYPE) == null) {
            // Runs before the ID checks below, so without AD_ARTICLE_ID the request is posted with
            // ID "".
            upWatchNum();
        }
        if (mArticel_ID.equals("") || mArticel_ID.equals("null")) mImgShare.setVisibility(View.GONE);
        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
            mUrl = "http://" + mUrl;
        }

        // On releases 4.4.3 and 4.4.4 the target is reached through a tiny HTML page, with mUrl as
        // its base URL, whose script sets window.location. All other releases load mUrl directly
        // with a Referer header.
        if (Build.VERSION.RELEASE.equals("4.4.3") || Build.VERSION.RELEASE.equals("4.4.4")) {
            mWebviewMall.loadDataWithBaseURL(mUrl, "<script>window.location.href=\"" + mUrl + "\";</script>", "text/html", "utf-8", null);
        } else {
            Map<String, String> map = new HashMap<>();
            // Same Referer value that shouldOverrideUrlLoading attaches to later navigations.
            map.put("Referer", Constants.BOE_URL);
            mWebviewMall.loadUrl(mUrl, map);
        }
        mWebviewMall.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用Dom storage api  webbase 存储
        mWebviewMall.getSettings().setDomStorageEnabled(true);
        // 启用javascript
        mWebviewMall.getSettings().setJavaScriptEnabled(true);
        mWebviewMall.getSettings().setBlockNetworkImage(false);
        mWebviewMall.getSettings().setSupportZoom(true);
        mWebviewMall.getSettings().setBuiltInZoomControls(true);
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        mWebviewMall.getSettings().setUseWideViewPort(true);
        mWebviewMall.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets https pages load http subresources; this is guarded because setMixedContentMode
            // exists only from API 21.
            mWebviewMall.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Only the title is handled; progress comes from the WebViewClient callbacks instead.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getIntent().getStringExtra(WEB_TITLE) != null) {
                    mTvTitle.setText(getIntent().getStringExtra(WEB_TITLE));
                } else {
                    mTvTitle.setText(title);
                }
            }

        };
        mWebviewMall.setWebChromeClient(webChromeClient);
        mWebviewMall.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // allImgURLS holds the "|"-joined image sources of the last finished page. The
                // injected onclick navigates to an image's src, so a click lands here. Example:
                // with "a.jpg|b.jpg" and url "b.jpg", the pager opens at index 1. An empty list
                // splits to [""], which matches no real URL.
                if (Arrays.asList(allImgURLS.split("\\|")).contains(url)) {
                    view.stopLoading();
                    imageListener.openImage(allImgURLS, url);
                    return true;
                }

                Log.e("TAGresponse===?", url);
                // Returning true cancels the WebView's own load, and the page is loaded again here
                // so the Referer header goes with it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", Constants.BOE_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // Any other scheme is handed to the system as ACTION_VIEW. Failures, such as no
                // app handling the scheme, are only printed. The method still returns true, so the
                // WebView never tries to load the URL itself.
                try { // Otherwise allow the OS to handle it
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Starts the progress bar on each page start. onPageFinished finishes it and sets
                // it to GONE.
                progressBar.startProgress();
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //js注入
                String js = "javascript:" +
                        "var obj = document.getElementsByTagName(\"img\");" +
                        "var o = ''; " +
                        "for(var i = 0; i < obj.length;i++){ " +
                        "o += obj[i].src+\"|\";" +
                        "obj[i].onclick = function(){document.location = this.src;}" +
                        "}";
                mWebviewMall.loadUrl(js);

                // Defines a global getImages() that returns each img src followed by "|", so the
                // last entry always has a trailing separator.
                String js1 = "javascript:" +
                        "function getImages(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "var imgScr = \"\";" +
                        "for(var i=0;i<objs.length;i++){" +
                        "imgScr = imgScr + objs[i].src + \"|\";" +
                        "};" +
                        "return imgScr;" +
                        "};";
                mWebviewMall.loadUrl(js1);
                // evaluateJavascript hands back a JSON-encoded string, so the surrounding quotes
                // are removed, then the trailing "|". For example, "\"a.jpg|b.jpg|\"" becomes
                // a.jpg|b.jpg. The callback runs on the UI thread.
                mWebviewMall.evaluateJavascript("getImages();", value -> {
                    String s1 = value;
                    if (s1.startsWith("\"")) {
                        s1 = s1.substring(1);
                    }
                    if (s1.endsWith("\"")) {
                        s1 = s1.substring(0, s1.length() - 1);
                    }
                    if (s1.endsWith("|")) {
                        s1 = s1.substring(0, s1.length() - 1);
                    }
                    Log.e("s", s1);
                    allImgURLS = s1;
                });
                progressBar.finishProgress();
                progressBar.setVisibility(View.GONE);
            }
        });
        imgBack.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        imageListener = new ImageListener();
        mWebviewMall.addJavascriptInterface(imageListener, "csh");
    }

    /**
     * 点击图片查看大图
     * currentposition 点击的图片所在索引，urls  图片地址列表，
     */

    private void imageBrower(int currentposition, ArrayList<String> urls) {
        // ImagePagerActivity receives the full URL list under "image_urls" and the start position
        // under "image_index".
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", currentposition);
        startActivity(intent);
    }

    /**
     * Replaced after every page finish; it is "" until the first page's script result arrives.
     */
    private String allImgURLS = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history first. On the first page it finishes the activity and
        // then still passes the event to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebviewMall.canGoBack()) {
            mWebviewMall.goBack();// 返回前一个页面
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // img_back behaves like the back key, but when history is empty it can also reopen
        // NewMainActivity before finishing.
        switch (v.getId()) {
            case R.id.img_back:
                //Stack底部，点击返回回到MainActivity
                if (mWebviewMall.canGoBack()) mWebviewMall.goBack();
                else {
                    // This is an equality test, not a bit test. Flags such as NEW_TASK|CLEAR_TOP
                    // don't match, so NewMainActivity is started only when NEW_TASK is the sole
                    // flag.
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
     * Loading dialog shared by all share flows. It is created lazily in onStart or onResume, and
     * dismissed on result, error, cancel and every onResume.
     */
    Dialog mDialog;

    /**
     * Shares mUrl as a link, using the title, description and thumbnail the page passed to
     * ImageListener.share. Bridge calls arrive off the UI thread, so the board is opened through
     * runOnUiThread.
     */
    private void toShareLianJie() {
        try {
            UMImage imagelocal = new UMImage(WebActivity.this, shareSrc1);
            UMWeb web = new UMWeb(mUrl);
            web.setThumb(imagelocal);
            web.setTitle(shareTitle1);//标题
            web.setDescription(shareDesc1);//描述
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            runOnUiThread(() -> new ShareAction(WebActivity.this).withMedia(web).withText(shareTitle1).
                    setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // For WEIXIN_CIRCLE, the title is replaced by the description on the same
                        // UMWeb object before sending.
                        if (snsPlatform.mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            web.setTitle(shareDesc1);
                        }
                        // The outer ShareAction only shows the board. This inner one sends
                        // straight to the picked platform and drives the dialog.
                        new ShareAction(WebActivity.this)
                                .withMedia(web).withText(shareTitle1)
                                .setPlatform(share_media).setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                // AppUtils checks the picked platform before the loading dialog is
                                // shown.
                                AppUtils.isCanShare(share_media, WebActivity.this);
                                if (mDialog == null) {
                                    mDialog = DeveloperUtils.createLoadingDialog(WebActivity.this,
                                            getResources().getString(R.string.loading));
                                }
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


    // 将Bitmap 转换成文件保存到本地 size = 20kb
    public File compressImage(Bitmap bitmap) {
        // Re-encodes as JPEG, lowering quality by 10 from 100 until the output is at most 20 KB or
        // quality reaches 0. The bytes are then written to a timestamp-named file in external
        // storage.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化输出流
        int options = 100;//初始化图片质量压缩比
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩100%到输出流中
        //根据输出字节数判断当前图片大小是否满足image/jpg中填写的大小，如果不满足则调用下一步循环
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            baos.reset();
            options = options - 10;//图片质量每次压缩值减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将Bitmap压缩后的图片数据放入baos中，baos重置
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");//将时间格式转换成符合Timestamp要求的格式
        String timeStamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));//时间戳
        //转换的文件地址
        File file = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
        //写入文件并保存在本地
        try {
            // Open or write failures are only printed, and the File is returned anyway, so callers
            // can't assume it exists or is complete.
            FileOutputStream fos = new FileOutputStream(file);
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
        Log.d("=-=-=-=-=-", "compressImage: " + file);
        return file;
    }

    /**
     * Blocking network read. It is reached only through share → toShareImg on the JavaScript
     * bridge thread, not the UI thread. Returns null on IOException or when the stream can't be
     * decoded.
     */
    private Bitmap create(String iconUrl) {
        Bitmap mBitmap = null;
        try {
            //使用方法BitmapFactory.decodeStream获取网络流
            mBitmap = BitmapFactory.decodeStream(new URL(iconUrl).openStream());//解析图片源
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }


    /**
     * Shares shareSrc1 as a bare image, with a compressed local copy as its thumbnail. If create
     * returns null, compressImage throws, and the catch below ends the share without showing
     * anything.
     */
    private void toShareImg() {
        try {
            UMImage image = new UMImage(WebActivity.this, shareSrc1);
            //设置缩略图
            UMImage thumb = new UMImage(WebActivity.this, compressImage(create(shareSrc1)));
            UMWeb web1 = new UMWeb(mUrl);
            image.setThumb(thumb);
            web1.setThumb(image);
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            // The page title currently shown in mTvTitle is used as the share text.
            runOnUiThread(() -> new ShareAction(WebActivity.this).withMedia(image).withText(mTvTitle.getText().toString()).
                    setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback((snsPlatform, share_media) ->
                            new ShareAction(WebActivity.this).withMedia(image).withText(mTvTitle.getText().toString()).setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    AppUtils.isCanShare(share_media, WebActivity.this);
                                    if (mDialog == null) {
                                        mDialog = DeveloperUtils.createLoadingDialog(WebActivity.this,
                                                getResources().getString(R.string.loading));
                                    }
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
                            }).share()).open());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the share button. It shares mUrl with the IMAGE_URL extra as thumbnail (or "" if
     * absent) and the current title.
     */
    private void toShare() {
        try {
            UMImage image = new UMImage(WebActivity.this,
                    getIntent().getStringExtra(IMAGE_URL) == null ? "" : getIntent().getStringExtra(IMAGE_URL));
            UMWeb web = new UMWeb(mUrl);
            web.setThumb(image);
            web.setTitle(mTvTitle.getText().toString());
            // Reads the value of the page's H_desc input asynchronously. The JSON-encoded result,
            // quotes included, is set on the same UMWeb object. It only takes effect if it arrives
            // before a platform is picked.
            mWebviewMall.evaluateJavascript("document.querySelector('input[id=\"H_desc\"]').getAttribute('value');", value -> {
                Log.d("分享==", mTvTitle.getText().toString() + mUrl + "  " + value);
                web.setDescription("" + value);
            });
            Log.d("分享", mTvTitle.getText().toString() + mUrl);
            // Entries are told apart by their mShowWord label. Three labels open app screens
            // instead of sharing; any other entry shares to its platform.
            new ShareAction(WebActivity.this).withMedia(web).withText(mTvTitle.getText().toString())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // The report entry opens NewWebActivity with the article ID under "id".
                        if (snsPlatform.mShowWord.equals("举报")) {
                            Intent intent = new Intent(WebActivity.this, NewWebActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            startActivity(intent);
                        } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                            // An empty USER_ID sends the user to login. A BIT_AUTH of "True" or
                            // "1" opens MyFansActivity with the article extras; any other value
                            // shows a toast. The follow branch below uses the same rule.
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(WebActivity.this, NewLoginActivity.class);
                                startActivity(intent);
                            } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                Intent intent = new Intent(WebActivity.this, MyFansActivity.class);
                                intent.putExtra("from", "art");
                                intent.putExtra("id", mArticel_ID);
                                intent.putExtra("content_title", mTvTitle.getText().toString());
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Toast.makeText(WebActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                            }
                        } else if (snsPlatform.mShowWord.equals("我的关注")) {
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(WebActivity.this, NewLoginActivity.class);
                                startActivity(intent);
                            } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                Intent intent = new Intent(WebActivity.this, MyFollowActivity.class);
                                intent.putExtra("from", "art");
                                intent.putExtra("id", mArticel_ID);
                                intent.putExtra("content_title", mTvTitle.getText().toString());
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Toast.makeText(WebActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            new ShareAction(WebActivity.this).withMedia(web).withText(mTvTitle.getText().toString())
                                    .setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    AppUtils.isCanShare(share_media, WebActivity.this);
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
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ImageListener {
        ImageListener() {

        }

        @JavascriptInterface
        public void openImage(String list, String url) {

            // The position is the last index whose entry equals url, or 0 if none does. For
            // example, "a|b|a" with url "a" gives index 2. The list passed to the pager keeps
            // every entry, duplicates included.
            String[] split = list.split("\\|");
            int mposition = 0;
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(url)) {
                    mposition = i;
                }
                urls.add(split[i]);
            }
            imageBrower(mposition, urls);
        }

        @JavascriptInterface
        public void share(String shareTitle, String shareDesc, String shareSrc) {
            shareSrc1 = shareSrc;
            if (TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareSrc)) {
                toShareImg();
            } else {
                shareDesc1 = shareDesc;
                shareTitle1 = shareTitle;
                toShareLianJie();
            }
        }

        @JavascriptInterface
        public void GoToPro(String ProID) {
            // String concatenation turns a null ProID into "null" rather than passing null.
            ShopDetailActivity.start(WebActivity.this, "" + ProID, null);
        }

        @JavascriptInterface
        public void gotoInvitePoster() {
            // An empty USER_ID is treated as logged out. The "mainactivity" pref is set to "1"
            // before the login screen opens.
            if (SPUtils.getPrefString(WebActivity.this, "USER_ID", "").equals("")) {
                //未登录
                SPUtils.setPrefString(WebActivity.this, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(WebActivity.this, NewLoginActivity.class);
                startActivity(intent);
            } else {
                //登录
                Intent intent = new Intent(WebActivity.this, MemberInvitationActivity.class);
                startActivity(intent);
            }
        }

        /**
         * 复制邀请码
         *
         * @param invitationCode
         */
        @JavascriptInterface
        public void copyInviteCode(String invitationCode) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The "" + turns a null code into the text "null"; a toast confirms the copy either
            // way.
            clipboardManager.setText("" + invitationCode);
            ToastUtils.showToast(WebActivity.this, "复制成功");
        }


        @JavascriptInterface
        public void gotoInviteShare(String s, String s1) {
            Log.e("shareTitle===", s1 + "  " + s);
            if (SPUtils.getPrefString(WebActivity.this, "USER_ID", "").equals("")) {
                //未登录
                SPUtils.setPrefString(WebActivity.this, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(WebActivity.this, NewLoginActivity.class);
                startActivity(intent);
            } else {
                //登录
                Intent intent = new Intent(WebActivity.this, MemberInvitationActivity.class).putExtra("groupId", "" + s1);
                startActivity(intent);
            }

        }
    }

    /**
     * Posts an Article_Share record with the article ID and stored USER_ID; both response
     * callbacks ignore the outcome.
     */
    private void reportShare() {
        RequestParams params = new RequestParams(WebActivity.this);
        params.put("OP", "Article_Share");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post().params(params).url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call request, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(Status status, int i) {
                    }
                });
    }

    /**
     * Posts Update_int_hist for the article ID; the outcome is only logged, and any exception
     * while building the request is printed.
     */
    private void upWatchNum() {
        try {
            RequestParams params = new RequestParams(WebActivity.this);
            params.put("OP", "Update_int_hist");
            params.put("ID", "" + mArticel_ID);
            OkHttpUtils.post().params(params).url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call request, Exception e, int i) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status status, int i) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Reloads the current page on each pause, then pauses the WebView itself.
        mWebviewMall.reload();
        super.onPause();
        super.onPause();
        if (mWebviewMall != null) mWebviewMall.onPause();
    }


    @Override
    public void onBackPressed() {
        //Stack底部，点击返回回到MainActivity
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            // Uses the same NEW_TASK equality rule as img_back; it does not walk WebView history.
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebviewMall != null) mWebviewMall.onResume();
        // Closes any loading dialog left open by a share, for example on returning from the share
        // target app, and creates the dialog if no share has run yet.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, getResources().getString(R.string.loading));
        }
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Releases the WebView after the activity's own teardown.
       if (mWebviewMall != null) mWebviewMall.destroy();
    }
}
