package com.lanteria.app.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.lanteria.app.R;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.WebViewProgressBar;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    private int isBack;
    private final Handler handler;
    private String[] array;
    private ArrayList<String> mListDz;
    private DzAdapter mAdapterDz;
    private String member;
    private TextView tv_user;
    protected String mArticel_ID;
    private List<String> stringList;
    protected WebView webView;
    private WebViewProgressBar pb;
    private JCVideoPlayer mVideoView;
    private ExoUserPlayer exoPlayerManager;
    private View rlVideoView;
    private View mTvLiveIsOver;
    private HorizontalListView mListviewDz;
    private RecyclerView mListviewComment;
    private View mTvSeeMore;
    private CircleImageView ri_img1;
    private MyScrollview scll;
    private View rl_atten;
    private com.lanteria.app.moudel.ZXInfo getArticlInfo;
    private String vodUrl;
    private String mVideoPicUrl;
    private String mVideoTitle;


    private void initDatas() {
        try {
            String urlApp = getIntent().getStringExtra("Url_app");
            getFabulousHeadImageList();
            if (int_type.equals("3")) {
                WebView tempWebview = (WebView) findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                tv_user.setText("");
                tempWebview.getSettings().setJavaScriptEnabled(true);
                tempWebview.getSettings().setBlockNetworkImage(false);
                tempWebview.setVisibility(View.VISIBLE);
                if (urlApp != null) {
                    tempWebview.loadUrl(urlApp);
                }
                tempWebview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tv_user.setText(title);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress == 100) {
                            pb.setVisibility(View.GONE);
                            pb.finishProgress();
                        } else {
                            pb.setProgress(newProgress);
                            pb.setVisibility(View.VISIBLE);
                        }
                    }
                });
                tempWebview.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        Log.d("地址", "url" + url);
                        tempWebview.loadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            WebResourceRequest request) {
                        Log.d("地址", "url");
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Log.d("地址start", "url" + url);
                        pb.startProgress();
                        Log.e("ContentActivity", "onPageStarted");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        pb.finishProgress();
                        pb.setVisibility(View.GONE);
                        Log.e("ContentActivity", "onPageFinished");
                    }


                });


                findViewById(R.id.relative_all).setVisibility(View.GONE);

            } else if (int_type.equals("2")) {
                rlVideoView.setVisibility(View.VISIBLE);
                String str = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
                String str2 = URLEncoder.encode(str);
                Log.e("跳转", "vodUrl0:" +vodUrl);
                vodUrl = vodUrl.replace(str,str2);
                Log.e("跳转", "vodUrl1:" + vodUrl);
                mVideoView.setUp(vodUrl, mVideoTitle,getArticlInfo.getData().get(0).getVideoScreen());
                mVideoView.postDelayed(() -> {
                    if (!isFinishing() && mVideoView!=null) {
                        mVideoView.ivStart.callOnClick();
                    }
                }, 500);
                setVideoGood(getArticlInfo.getData().get(0).getInt_Product(),getArticlInfo.getData().get(0).getID());
                GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
            } else {
                rlVideoView.setVisibility(View.GONE);
            }

            ImageView back =  findViewById(R.id.back);
            back.setOnClickListener(view -> {
                exoPlayerManager.onDestroy();
                if (null!= mVideoView) {
                    JCVideoPlayer.releaseAllVideos();
                    mVideoView.release();
                    mVideoView = null;
                }
                String from = getIntent().getStringExtra("fromsplash");
                Log.d("跳转", "--->" + from);
                if (from != null && !from.equals("")) {
                    SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
                    Intent intent = new Intent(ContentActivity.this, NewMainActivity.class);
                    startActivity(intent);
                    ContentActivity.this.finish();
                } else {
                    if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1) {
                        SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
                        Intent intent = new Intent(ContentActivity.this, NewMainActivity.class);
                        startActivity(intent);
                    }
                    ContentActivity.this.finish();
                }
            });

            mTvLiveIsOver.setOnClickListener(view -> {
                startActivityForResult(new Intent(this, ReviewBackActivity.class)
                    .putExtra("article_id", mArticel_ID)
                    .putExtra("member_id", member), 2020203);
            });
            mTvSeeMore.setOnClickListener(view -> {
                startActivityForResult(new Intent(this, ReviewBackActivity.class)
                        .putExtra("article_id", mArticel_ID)
                        .putExtra("member_id", member), 2020203);
            });
            scll.setScanScrollChangedListener(this);
            if (Build.VERSION.SDK_INT >= 23){
                scll.setOnScrollChangeListener((view, i, i1, i2, i3) -> {
                    if (i1 > (rl_atten.getHeight()+tv_user.getHeight())) {
                        ri_img1.setVisibility(View.VISIBLE);
                        tv_user.setVisibility(View.VISIBLE);
                    } else if (i1 == 0) {
                        ri_img1.setVisibility(View.INVISIBLE);
                        tv_user.setVisibility(View.INVISIBLE);
                    }
                });
            }else {
                tv_user.setVisibility(View.VISIBLE);
                ri_img1.setVisibility(View.VISIBLE);
            }
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);

            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings()
                    .setLayoutAlgorithm(
                            WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webView.setVerticalScrollBarEnabled(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.getSettings().setBlockNetworkImage(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        pb.setVisibility(View.GONE);
                        pb.finishProgress();
                        webView.getSettings().setBlockNetworkImage(false);
                    } else {
                        pb.setVisibility(View.VISIBLE);
                        pb.setProgress(newProgress);
                    }
                }
            });
            // Called from the injected page script with all image URLs joined by '|' and the clicked one
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String img, String jk) {
                    int i = 0;
                    array = img.split("\\|");
                    stringList = new ArrayList<>();
                    for (int j = 0; j < array.length; j++) {
                        if (array[j].equals(jk)) {
                            i = j;
                        }
                        stringList.add(array[j]);
                    }
                    imageBrower(i, (ArrayList<String>) stringList);
                }
            }, "content");
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("地址", "url-->" + url);
                    if (url.contains("tel:")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.contains("url:")) {

                        String gt = url.substring(url.indexOf(":") + 1);
                        Log.d("地址", "" + gt);
                        Intent in = new Intent(ContentActivity.this,
                                ShopGoodsWebActivity.class);
                        in.putExtra("WEB_TITLE", "");
                        in.putExtra("GOODS_SHOP_URL", gt);
                        startActivity(in);
                        return true;
                    } else {
                        Intent in = new Intent(ContentActivity.this,
                                ShopGoodsWebActivity.class);
                        in.putExtra("WEB_TITLE", "");
                        in.putExtra("GOODS_SHOP_URL", url);
                        startActivity(in);
                        return true;
                    }

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {


                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                   webView
                            .loadUrl(
                                    "javascript:"
                                            + "var obj = document.getElementsByTagName(\"img\");"
                                            + "var o = ''; "
                                            + "for(var i = 0; i < obj.length;i++){ "
                                            + "o += obj[i].src+\"|\";"
                                            + "obj[i].onclick = function(){"
                                            + "window.content.openImage(o,this.src);" + "}"
                                            + "}");

                    initRelativeRecommend();
                    webView.requestLayout();
                    Log.e("ScrollView1", "webview 1111contentHeight=" + view.getMeasuredHeight());
                }

            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }



    private void setAdapters() {

        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(ContentActivity.this, mListDz,
            R.layout.listview_item_dz);
        mListviewDz.setAdapter(mAdapterDz);

        myAdapter = new MyAdapter(R.layout.item_com_for_content,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        myAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mListviewComment.setLayoutManager(manager);
        mListviewComment.addItemDecoration(new MyItemDecoration());
        mListviewComment.setAdapter(myAdapter);
    }
    protected static  class  MyItemDecoration  extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(0, 0, 0, 2);

        }
    }
    MyAdapter myAdapter;
    private String int_type;

}
