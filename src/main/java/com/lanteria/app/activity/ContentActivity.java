/*
 * Shows one server article with its video or live stream, advert countdown, likes, favourites,
 * follow button, comments, rewards and publisher card, plus a sign-up form or a vote depending on
 * the article type. onCreate binds the views and calls connect. Its GetArticlInfo reply stores
 * zxinfo, then starts the comment and reward loads, initActivity, initDatasFromNet and
 * getAccountTrue. Most other methods read zxinfo's first entry, so they need that reply first.
 * handler gathers downloaded pictures for the pager dialog, while mHandler hides the player
 * controls, follows up a payment, polls the comments every two minutes and counts down the advert.
 * Later resumes refresh the article state through connect1 and GetArticleReward.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.BmListActivity;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.ARewardActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.ArticleInfoCallBack;
import com.lanteria.app.callback.FabulousListCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.FabulousListJson;
import com.lanteria.app.moudel.GuangGaoBean;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.VoteDetailBean;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.MySearchResultActivity;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.WebViewProgressBar;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;
import okhttp3.Call;
import okhttp3.Request;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Acts as three kinds of listener. onClick serves the play, advert, full-screen, sign-up, vote,
 * favourite, like-list, map, resume and retry views registered with this. The page-change
 * callbacks move the dots of the picture pager that showCP builds. The scroll callbacks from
 * MyScrollview load the next comment page when the bottom is reached.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    /**
     * Set only by onEventMainThread, from an AnyEventType whose message is "splash". When it
     * equals 1, both the back button and onBackPressed open NewMainActivity before finishing
     * instead of only finishing.
     */
    private int isBack;
    /**
     * Picture-loader handler built in the constructor. downCP feeds it one message 1 per decoded
     * picture, and onDestroy clears its queue.
     */
    private final Handler handler;
    /**
     * Image URLs of the current page, split from the '|'-joined list that the injected page script
     * passes to openImage. downCP and showCP size bitmaps, tips and mView from its length, so it
     * must be set before either runs.
     */
    private String[] array;
    private ArrayList<String> mListDz;
    private DzAdapter mAdapterDz;
    private String member;
    private TextView tv_user;
    /**
     * Article key read from the "id" extra in onCreate. Almost every request here sends it as
     * Articel_ID, Article_ID or ID.
     */
    protected String mArticel_ID = "";
    /**
     * Copy of array handed to imageBrower as the ArrayList of URLs for the full-screen viewer; it
     * is rebuilt on every image tap.
     */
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
    /**
     * Whole article reply, stored by initActivity. Every video set-up path (initDatas, connect's
     * replay branches, onActivityResult) reads VideoScreen, Int_Product and ID from its first
     * entry, so those paths work only after initActivity has stored it.
     */
    private com.lanteria.app.moudel.ZXInfo getArticlInfo;
    /**
     * Video address of the article. connect copies VodUrl here. The replay paths narrow it to one
     * '|' piece and rewrite its file name with the URL-encoded form before handing it to the
     * player.
     */
    private String vodUrl;
    private String mVideoPicUrl;
    private String mVideoTitle;
    /**
     * Number of picture messages handled so far. handleMessage uses it both as the next free slot
     * in bitmaps and to tell when all array.length pictures have come.
     */
    private int loadedCount;

    /**
     * Sets up the final fields: the picture loader's handler (message 1 carries one loaded picture;
     * the viewer opens once all have come), the player and comment handler, and the lists of the
     * sign-up form.
     */
    public ContentActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A picture is stored only while a free slot remains and the drawable really is a
                // BitmapDrawable. The counter advances either way, so a drawable of another type
                // leaves its slot null without stalling the viewer.
                if (msg.what == 1) {
                    if (loadedCount < array.length && msg.obj instanceof BitmapDrawable) {
                        // The slot follows arrival order, not the URL's index in array: with URLs
                        // a, b and c, and c decoding first, c lands in bitmaps[0].
                        bitmaps[loadedCount] = ((BitmapDrawable) msg.obj).getBitmap();
                    }
                    loadedCount++;
                    // Equality, not >=, makes the viewer open once. With three URLs it opens on
                    // the third message, and any later message only pushes loadedCount past the
                    // length.
                    if (loadedCount == array.length) {
                        showCP();
                    }
                } else if (msg.what == 0) {
                    // Message 0 starts the downloads for the URLs currently in array.
                    downCP();
                }
            }
        };
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001: // the player controls hide 5 s after a tap
                        mTvTvTitle.setVisibility(View.GONE);
                        mRlTvBot.setVisibility(View.GONE);
                        // The play button stays on screen after the timeout only while playback is
                        // paused through img_play, which sets mFlagIsVisible.
                        mImgPlay.setVisibility(mFlagIsVisible ? View.VISIBLE : View.GONE);
                        exoPlayerManager.hideControllerView();
                        break;
                    case 1002: // the Alipay flow has ended
                        // The Alipay result string in msg.obj is not read, so MySignUpActivity
                        // opens whatever the outcome.
                        startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                        break;
                    case 1003: // the comments are polled again
                        // Resetting to page 1 makes connectCom replace commments with the first
                        // page instead of appending. Any pages loaded by scrolling are therefore
                        // dropped at each poll.
                        mPlPage = 1;
                        connectCom();
                        break;
                    case 0xb902: // the reload after the first comment has come
                        // Scrolls so the comment list sits 120 px below the top of the visible
                        // area, which brings a newly posted first comment into view.
                        scll.smoothScrollTo(0, mListviewComment.getTop() - 120);
                        break;
                    case 23245: // the advert counts down by the second, then the video plays
                        // mTimeGuangGao is decremented after either branch. Starting at 3, the
                        // label shows 3, 2 and 1 a second apart, the fourth message plays the
                        // stream, and the counter ends at -1. onResume and onPause test for > 0,
                        // so they no longer restart or cancel the finished countdown.
                        if (mTimeGuangGao <= 0) {
                            // The stream address is mStrTvPath, which connect sets from
                            // OtherParameter or VodUrl before any advert reply can start this
                            // countdown.
                            exoPlayerManager.setPlayUri(mStrTvPath);
                            exoPlayerManager.startPlayer();
                            mReGuangGao.setVisibility(View.GONE);
                            mImgPlay.setVisibility(View.GONE);
                        } else {
                            mTvAdTime.setText(mTimeGuangGao + getString(R.string.s_jump));
                            mHandler.sendEmptyMessageDelayed(23245, 1000);
                        }
                        mTimeGuangGao--;
                        break;
                    default:
                        break;
                }
            }
        };
        // mListType and mListLayout grow in step inside initDynamicLayout, so index i names both
        // the kind ("radio", "text", "checkbox", "feeOption") and the inflated view of the same
        // form field. initOtherParameter walks both lists by that shared index. mListActive holds
        // the raw field strings they are built from.
        mListType = new ArrayList<>();
        mListLayout = new ArrayList<>();
        mListActive = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Density.setAppOrientation(this, "width");
        StatusBarCompat.transparencyBar(this);
        // First value for the signed-in member. connect later swaps it for the ID stored under the
        // article's group key, or the one getMemberID fetches, and MyAdapter compares comment
        // authors against it.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "");
        mArticel_ID = getIntent().getStringExtra("id");
        // When non-empty, connect adds Live_ID to the request and afterwards sets up a replay
        // video instead of the live view.
        mReviewId = getIntent().getStringExtra("review_id");
        // As in ContentNewActivity: the article is first asked for in the app's own group and account,
        // and its type is empty until it has loaded.
        mUserGroupId = Constants.GROUPID;
        mAccountID = Constants.ACCOUNT_ID;
        int_type = "";
        // Registered here and unregistered in onDestroy. The subscription receives the "splash"
        // event that sets isBack.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_content);
        // initViews must run before connect, because the reply handler writes to the views it
        // binds and uses exoPlayerManager, which is created there.
        initViews();
        connect();
    }


    /**
     * Runs from initDatasFromNet once the article has loaded, so int_type, vodUrl and
     * getArticlInfo are already set. It shapes the top of the page by int_type: "3" shows the
     * web_app_url WebView, "2" the video player, and any other value hides the video area. It also
     * wires the back and replay buttons and the header fade, and configures the main WebView:
     * progress bar, image blocking, JavaScript bridge and link handling. Everything sits in one
     * try, so an exception in an early branch skips all later set-up.
     */
    private void initDatas() {
        try {
            // Address for the type "3" page. Loading is skipped when the extra is missing, but the
            // clients below are still attached.
            String urlApp = getIntent().getStringExtra("Url_app");
            // Fetches the like heads now that setAdapters has created mListDz and mAdapterDz.
            getFabulousHeadImageList();
            if (int_type.equals("3")) {
                WebView tempWebview = (WebView) findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                // The header name is cleared here and refilled from the page's title by
                // onReceivedTitle below.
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

                    // Every link followed inside tempWebview is loaded in the same view. Returning
                    // true stops the WebView from also handling the navigation itself.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        Log.d("地址", "url" + url);
                        tempWebview.loadUrl(url);
                        return true;
                    }

                    // Defers to the default, which passes the request's URL on to the String
                    // overload above.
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


                // Hides the relative_all block for this web-page type, leaving the embedded page
                // as the content.
                findViewById(R.id.relative_all).setVisibility(View.GONE);

            } else if (int_type.equals("2")) {
                rlVideoView.setVisibility(View.VISIBLE);
                // The file name is the text between the last '/' and the last '.'. For a URL
                // ending in "/clip 1.mp4" it is "clip 1", which becomes "clip%201" once '+' is
                // turned into %20. A URL without '/' or '.' makes substring throw, and the catch
                // of this try ends initDatas.
                String fileName = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
                String encodedName = URLEncoder.encode(fileName).replace("+", "%20");
                Log.e("跳转", "vodUrl0:" +vodUrl);
                vodUrl = vodUrl.replace(fileName,encodedName);
                Log.e("跳转", "vodUrl1:" + vodUrl);
                // getArticlInfo is set by initActivity, which connect calls before
                // initDatasFromNet, so it is available here.
                mVideoView.setUp(vodUrl, mVideoTitle,getArticlInfo.getData().get(0).getVideoScreen());
                // The start button is clicked 500 ms later, unless the activity is finishing or
                // the back button has released the player and set mVideoView to null.
                mVideoView.postDelayed(() -> {
                    if (!isFinishing() && mVideoView!=null) {
                        mVideoView.ivStart.callOnClick();
                    }
                }, 500);
                setVideoGood(getArticlInfo.getData().get(0).getInt_Product(),getArticlInfo.getData().get(0).getID());
                // Poster image is the first picture of PicUrl, stored in mVideoPicUrl by connect.
                GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
            } else {
                rlVideoView.setVisibility(View.GONE);
            }

            ImageView back =  findViewById(R.id.back);
            // Both players are released before leaving. NewMainActivity opens, with rgcheck set to
            // "1", after a splash launch (fromsplash extra non-empty), when the intent's flags
            // equal FLAG_ACTIVITY_NEW_TASK exactly, or when isBack is 1. The flags test is an
            // equality, so NEW_TASK combined with any other flag does not match.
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

            // Both the live-is-over label and see-more open ReviewBackActivity for request code
            // 2020203. onActivityResult plays the replay chosen there.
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
            // The scroll view's edge events go to onScrolledToBottom and onScrolledToTop of this
            // activity.
            scll.setScanScrollChangedListener(this);
            if (Build.VERSION.SDK_INT >= 23){
                // From API 23 the header avatar and name appear once the scroll offset passes the
                // combined height of rl_atten and tv_user, and hide again only at offset 0. With
                // heights 200 and 40, scrolling to 250 shows them, and scrolling back to 100 keeps
                // them until the top is reached.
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
                // Before API 23 no scroll callback is set, so the header items stay visible.
                tv_user.setVisibility(View.VISIBLE);
                ri_img1.setVisibility(View.VISIBLE);
            }
            // Default cache mode and DOM storage for the article WebView. JavaScript is switched
            // on below because the image script and the "content" bridge depend on it.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);

            // setMixedContentMode and its constant exist only from API 21, hence the guard.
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
            // Network images stay blocked while the page loads and are unblocked when progress
            // reaches 100 in onProgressChanged below, so text appears before pictures.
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
                // Exposed to page script under the name "content". The bridge calls this method on
                // a thread other than the main one; it only builds lists and starts an activity.
                @JavascriptInterface
                public void openImage(String img, String jk) {
                    // Index of the tapped image. It stays 0 when no URL equals jk, and with
                    // duplicate URLs the last match wins. The script ends the list with '|', and
                    // split drops the trailing empty piece, so "a|b|" gives two URLs.
                    int i = 0;
                    // array is shared with downCP and showCP, so each tap replaces the list they
                    // use.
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
                    // Any certificate error cancels that load instead of proceeding with it.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("地址", "url-->" + url);
                    // tel: links made by containsPhoneText open the dialer with the number filled
                    // in. They do not place a call.
                    if (url.startsWith("tel:")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.contains("url:")) {

                        // url: links come from containsUrlText. The target is the text after the
                        // first ':', so "url:X" gives X even when X holds a colon of its own. The
                        // test above is contains, not startsWith.
                        String gt = url.substring(url.indexOf(":") + 1);
                        Log.d("地址", "" + gt);
                        Intent in = new Intent(ContentActivity.this,
                                ShopGoodsWebActivity.class);
                        in.putExtra("WEB_TITLE", "");
                        in.putExtra("GOODS_SHOP_URL", gt);
                        startActivity(in);
                        return true;
                    } else {
                        // Every other link also opens ShopGoodsWebActivity. All three branches
                        // return true, so the article WebView never navigates away from the loaded
                        // HTML.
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
                   // After each load, the script collects the src of every img into o, each
                   // followed by '|', and gives each image an onclick that calls openImage through
                   // the "content" bridge. The loop finishes before any tap can happen, so every
                   // handler passes the full list.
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

                    // Related content is requested after the page has finished, and again after
                    // any later page finish.
                    initRelativeRecommend();
                    webView.requestLayout();
                    Log.e("ScrollView1", "webview 1111contentHeight=" + view.getMeasuredHeight());
                }

            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }



    /**
     * Creates the like-head adapter over mListDz and the comment adapter with its load-more view
     * and a 2 px item gap. initDatasFromNet calls it before initListeners, which sets myAdapter's
     * item listener, and before initDatas, whose like-list request fills mListDz. connect starts
     * connectCom before calling this, and that request's reply handler uses myAdapter.
     */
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

    /**
     * Leaves a 2 px gap under every comment row and no other offset.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(0, 0, 0, 2);

        }
    }
    /**
     * Comment adapter created in setAdapters. connectCom hands it commments' list, and cont and
     * deleteComment edit that list and then notify it.
     */
    MyAdapter myAdapter;
    /**
     * Article type as text, built from Int_type in connect. initDatas, initActivity, onResume and
     * connect all branch on its value.
     */
    private String int_type;

    private ImageView tv_share;


    private TextView mTvPublisherName;
    private Button btn_gz;
    private TextView tv_dz;
    /**
     * title
     */
    private TextView mTvTitle, tv_pl;
    private TextView tv_red_zan, tv_red_comment, tv_red_share;
    private ImageView iv_zan;
    private TextView tv_time;


    private FlowLayout flowLayout;
    private AutoRelativeLayout rl_red_zan, rl_red_share;
    private View rl_red_commet;
    private View linear_pl;

    private View view_account;
    private ImageView mImgPlay;


    private CircleImageView ri_img;
    private AutoRelativeLayout rl_reward;
    private AutoLinearLayout rl_dashang;

    private View mReGuangGao;
    private ImageView mImgGuangGao;
    private TextView mTvAdTime;

    private AutoRelativeLayout rl_account;
    private TextView tv_dashang_people, tv_shangyixia, tv_account_name, tv_address;
    private RecyclerView rv_dashang_people;
    private ImageView iv_account_phone;

    private View mRlTvBot, mBtnResume;
    private TextView mTvTvTitle;
    private VideoPlayerView exo_play_context_id;
    private View mImgFullScreen;

    private LinearLayout linearActivity;
    private TextView tvActivityStart;
    private TextView tvActivityEnd;
    private TextView tvActivityAddress;
    private TextView tvActivityOver;
    private TextView tvActivityConfirm;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private ImageView mImgTitleSc;
    private TextView atlasTitle;

    private View mLinearAddressInfo;
    private TextView mTvAddressInfo;

    private LinearLayout llGiveFabulous;
    private TextView tvGiveFabulous;
    private View rlVideoTv;
    private TextView tv_sc;

    private RecyclerView rvImageDes;
    private ShareTypeView mShareTypeView;
    
    private ZXInfo zxinfo;
    private String mStrTitle;

    /**
     * Binds the views from activity_content and creates exoPlayerManager, which onPause, onResume,
     * onDestroy and both back paths use, so it has to run before any of them. Only onClick
     * listeners are set here; the rest are added by initListeners after the article loads. Several
     * sign-up views are bound again in initActivity.
     */
    private void initViews() {
        rlVideoView = findViewById(R.id.ll_container);
        mVideoView = findViewById(R.id.videocontroller1);
        rlVideoTv = findViewById(R.id.relative_tv);
        mImgPlay = findViewById(R.id.img_play);
        mReGuangGao = findViewById(R.id.re_guang_gao);
        mImgGuangGao = findViewById(R.id.img_guang_gao);
        mTvAdTime = findViewById(R.id.tv_ad_time);
        rl_reward = findViewById(R.id.rl_reward);
        view_account = findViewById(R.id.view_account);
        mTvLiveIsOver = findViewById(R.id.tv_live_is_over);
        mTvSeeMore = findViewById(R.id.tv_scan_more);
        TextView tv_empty_data = findViewById(R.id.tv_empty_data);
        tv_shangyixia = findViewById(R.id.tv_shangyixia);
        tv_dashang_people = findViewById(R.id.tv_dashang_people);
        rv_dashang_people = findViewById(R.id.rv_dashang_people);
        rl_account = findViewById(R.id.rl_account);
        tv_account_name = findViewById(R.id.tv_account_name);
        rl_dashang = findViewById(R.id.rl_dashang);
        tv_address = findViewById(R.id.tv_address);
        iv_account_phone = findViewById(R.id.iv_account_phone);
        exo_play_context_id = findViewById(R.id.exo_play_context_id);
        // The manager plays into exo_play_context_id and serves the live stream and the advert
        // flow.
        VideoPlayerManager.Builder builder = new VideoPlayerManager.Builder(0, exo_play_context_id);
        exoPlayerManager = builder.create();
        mTvTvTitle = findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);
        llGiveFabulous = findViewById(R.id.ll_give_fabulous);
        llGiveFabulous.setVisibility(View.GONE);
        tvGiveFabulous = findViewById(R.id.tv_give_fabulous);
        mListviewDz = findViewById(R.id.listview_dz_list);
        mTvTitle = findViewById(R.id.tv_namea);
        rl_atten = findViewById(R.id.rl_attention);
        tv_sc = findViewById(R.id.tv_sc);
        tv_share = findViewById(R.id.tv_share);
        mListviewComment = findViewById(R.id.lv);
        tv_pl = findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
        mTvPublisherName = findViewById(R.id.tv_au);
        tv_user = findViewById(R.id.tv_user);
        rl_red_commet = findViewById(R.id.rl_red_commet);
        tv_red_comment = findViewById(R.id.iv_red_comment);
        flowLayout = findViewById(R.id.flow);
        tv_time = findViewById(R.id.tv_time);
        btn_gz = findViewById(R.id.btn_gz);
        pb = findViewById(R.id.pb);
        ri_img = findViewById(R.id.ri_img);
        ri_img1 = findViewById(R.id.ri_img1);
        tv_dz = findViewById(R.id.tv_dz);
        webView = this.findViewById(R.id.webview);
        // A colour of 0 is fully transparent, so the layout behind shows through the page.
        webView.setBackgroundColor(0);
        rl_red_zan = findViewById(R.id.rl_red_zan);
        iv_zan = findViewById(R.id.iv_zan);
        tv_red_zan = findViewById(R.id.tv_red_zan);
        rl_red_share = findViewById(R.id.rl_red_share);
        tv_red_share = findViewById(R.id.tv_red_share);
        scll = findViewById(R.id.scll);
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);

        mImgTitleSc = (ImageView) findViewById(R.id.img_title_sc);
        rvImageDes = (RecyclerView) findViewById(R.id.rv_image_des);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        atlasTitle = (TextView) findViewById(R.id.tv_atlas_title);
        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        // A local view with the same id as the field, so the event address label gets this
        // activity as its click handler, and onClick opens navigation for it.
        View tvActivityAddress = findViewById(R.id.tv_activity_address);
        mTvAddressInfo.setOnClickListener(this);
        tvActivityAddress.setOnClickListener(this);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);

        mImgTitleSc.setOnClickListener(this);
        tv_empty_data.setOnClickListener(this);
        mShareTypeView = findViewById(R.id.share_type_view);
        mShareTypeView.setVisibility(View.VISIBLE);
    }

    //压缩图片到20kb
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 per pass while size / 1024 is above 20, that is
        // from 21 KB up, down to 0 at the lowest. A picture that first fits at quality 60 is
        // compressed at 100, 90, 80, 70 and 60.
        int options = 100;
        //原图大小
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //判断大小,循环压缩
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            //重置baos即清空baos
            baos.reset();
            //再次压缩
            options -= 10;
            //将压缩一次后的数据放入baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // 获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String datestr = sdf.format(new Date(System.currentTimeMillis()));//获取系统当前时间
        // The file goes to the root of external storage and is named after the current time to the
        // second.
        File file = new File(Environment.getExternalStorageDirectory(), datestr + ".png");
        FileOutputStream fos = null;
        // Write failures are only logged, and the File is returned either way, so it may be empty
        // or missing.
        try {
            // 创建输出流
            fos = new FileOutputStream(file);
            try {
                //将压缩后的图片写到文件里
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
     * Builds a web share of the article's URL, using this bitmap with its compressed copy as
     * thumbnail, the title, and the introduction (the title when the introduction is empty), then
     * opens the share board. The custom button added here opens NewWebActivity for the article.
     * The labels leading to MyFansActivity and MyFollowActivity need a login and BIT_AUTH "True"
     * or "1". A platform choice shares directly with a listener that does nothing, so this path
     * reports no share.
     */
    private void share(Bitmap bitmap) {
        UMWeb web = new UMWeb(zxinfo.getData().get(0).getUrl());
        UMImage image = new UMImage(this, bitmap);
        // compressImage writes a file, so storage is touched before the board opens.
        UMImage thumb = new UMImage(this, compressImage(bitmap));
        image.setThumb(thumb);
        web.setThumb(thumb);  //缩略图
        web.setTitle(mStrTitle);//标题
        web.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());//描述
        Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
        new ShareAction(ContentActivity.this)
                .withMedia(web)
                .withText(mStrTitle)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    if (snsPlatform.mShowWord.equals("举报")) {
                        Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                        intent.putExtra("id", mArticel_ID);
                        startActivity(intent);
                    } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {//未登录则直接进入登录页面

                            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                            Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                            intent.putExtra("from", "art");
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                        }

                    } else if (snsPlatform.mShowWord.equals("我的关注")) {
                        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {//未登录则直接进入登录页面
                            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                            Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                            intent.putExtra("from", "art");
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //执行直接分享
                        new ShareAction(ContentActivity.this)
                                .withMedia(web)
                                .withText(mStrTitle)
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA platform) {
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA platform) {
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA platform, Throwable t) {
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA platform) {
                                    }
                                })
                                .share();
                    }
                })
                .open();
    }
	/**
	 * App version, filled by getAuthState ("1.0" when the package lookup fails). choosePayType
	 * sends it as version.
	 */
	private String versionName;

	/**
	 * Created the first time tv_share's board needs it, then reused.
	 */
	private ApplyAuthDialog applyAuthDialog;

	/**
	 * Reply of GetAuthenticationState_v2, kept only when errorCode is "200". showAuthDialog treats
	 * null as not yet authenticated.
	 */
	private AuthenticationStateBean authState;
	private ProgressDialog mProgressDialog;
	/**
	 * Main-thread handler for the player-control, payment, comment-poll and advert messages.
	 * onDestroy clears its queue.
	 */
	private final Handler mHandler;

	/**
	 * Comment list shown by myAdapter. connectCom replaces it on page 1 and appends later pages.
	 * cont inserts new comments and replies at the top, and deleteComment removes by position, so
	 * positions in it must match adapter positions.
	 */
	private CommentsForContent commments;
	/**
	 * Group and account of the article. They hold the app constants until connect's reply replaces
	 * them with the article's own, after which profile, payment and vote requests send them.
	 */
	private String mUserGroupId;
	private String mAccountID;

	/**
	 * 初始化事件
	 */

	private void initListeners() {
		// Wires the listeners that need zxinfo, member or myAdapter, which is why initDatasFromNet
		// calls initListeners only after the article reply and after setAdapters.
		llGiveFabulous.setOnClickListener(this);
		// Scrolls to 300 px above the comment list and then likes the article.
		rl_red_zan.setOnClickListener(v -> {
			scll.smoothScrollTo(0, mListviewComment.getTop() - 300);
			connectDZ();
		});
		// Opens the author's profile. The catch covers a zxinfo that has no entry yet.
		rl_atten.setOnClickListener(v -> {
			try {
				Intent detailsIntent = new Intent(this, PersonalDetailsActivity.class);
				detailsIntent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
				detailsIntent.putExtra("UserGroupId", mUserGroupId);
				detailsIntent.putExtra("AccountID", mAccountID);

				startActivity(detailsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		ri_img.setOnClickListener(view -> {
			try {
				Intent detailsIntent = new Intent(this, PersonalDetailsActivity.class);
				detailsIntent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
				detailsIntent.putExtra("UserGroupId", mUserGroupId);
				detailsIntent.putExtra("AccountID", mAccountID);

				startActivity(detailsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// Share board for the red share icon. The thumbnail is the first '|' piece of PicUrl, or
		// the default account picture when PicUrl is empty. The description falls back to the
		// title when the introduction is empty. The custom button opens NewWebActivity for the
		// article, and the labels that open MyFansActivity and MyFollowActivity check the login
		// and BIT_AUTH.
		rl_red_share.setOnClickListener(arg0 -> {
			try {
				String pc = zxinfo.getData().get(0).getPicUrl();
				UMWeb mWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
				if (!pc.equals("")) {
					UMImage image = new UMImage(this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
					image.compressStyle = UMImage.CompressStyle.QUALITY;
					mWeb.setThumb(image);
				} else {
					mWeb.setThumb(new UMImage(this, R.drawable.accountdefault));
				}
				mWeb.setTitle(mStrTitle);
				mWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
				Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
				ShareAction shareAction = new ShareAction(this).withMedia(mWeb)
						.withText(mStrTitle)
						.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.QZONE,
								SHARE_MEDIA.WEIXIN_CIRCLE,
								SHARE_MEDIA.WEIXIN_FAVORITE);
				shareAction.addButton("举报", "umeng_sharebutton_custom","jubao", "jubao");
				shareAction.setShareboardclickCallback((shareBoardlistener, share_media) -> {
					if (shareBoardlistener.mShowWord.equals("举报")){
						Intent reportIntent = new Intent(this,NewWebActivity.class);
						reportIntent.putExtra("id",mArticel_ID);
						startActivity(reportIntent);
					}else if(shareBoardlistener.mShowWord.equals("我的粉丝")){
						if(SPUtils.getPrefString(this,"USER_ID","").equals("")){
							Intent intent = new Intent(this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(this, MyFansActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								Toast.makeText(this, getResources().getString(R.string.sccount_not_share_fans),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				else if(shareBoardlistener.mShowWord.equals("我的关注")){
						if(SPUtils.getPrefString(this,"USER_ID","").equals("")){
							Intent intent = new Intent(this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							boolean bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True");
							if (bit_auth || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
								//有认证
								Intent intent = new Intent(this, MyFollowActivity.class);
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("from","art");
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								Toast.makeText(this, getResources().getString(R.string.sccount_not_share_follow),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				else {
						new ShareAction(this).withMedia(mWeb).withText(mStrTitle)
								.setPlatform(share_media)
								.setCallback(new UMShareListener() {
									@Override
									public void onStart(SHARE_MEDIA share_media) {
									}

									@Override
									public void onResult(SHARE_MEDIA share_media) {
										// Only a completed platform share is reported to the
										// server; start, error and cancel do nothing.
										connectsweishare();

									}

									@Override
									public void onError(SHARE_MEDIA share_media, Throwable throwable) {

									}

									@Override
									public void onCancel(SHARE_MEDIA share_media) {

									}
								}).share();
					}
			});
				shareAction.open();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
		// Opens the comment box for a top-level comment. The article author is passed as the
		// comment's member, and "bottom" tells cont to insert the result at the head of the list.
		tv_pl.setOnClickListener(view -> {
			if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){

				Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(intent);
			}else {
				show(member, "", "", "bottom", 0);
			}

		});
		linear_pl.setOnClickListener(view -> {
			if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
				Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(intent);
			}else {
				show(member, "", "", "bottom", 0);
			}

		});
		// Same board as the red share icon, except that a signed-in user whose BIT_AUTH is neither
		// "True" nor "1" gets the authentication dialog, created once and reused, instead of a
		// toast.
		tv_share.setOnClickListener(view -> {
			try {
				String pc = zxinfo.getData().get(0).getPicUrl();
				UMWeb mWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
				if (!pc.equals("")) {
					UMImage image = new UMImage(this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
					image.compressStyle = UMImage.CompressStyle.QUALITY;
					mWeb.setThumb(image);
				} else {
					mWeb.setThumb(new UMImage(this, R.drawable.accountdefault));
				}
				mWeb.setTitle(mStrTitle);
				mWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
				Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
				ShareAction shareAction = new ShareAction(this).withMedia(mWeb)
						.withText(mStrTitle)
						.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.QZONE,
								SHARE_MEDIA.WEIXIN_CIRCLE,
								SHARE_MEDIA.WEIXIN_FAVORITE);
				shareAction.addButton("举报", "umeng_sharebutton_custom","jubao", "jubao");
				shareAction.setShareboardclickCallback((share_board_item, share_media) -> {
					if (share_board_item.mShowWord.equals("举报")){
						Intent reportIntent = new Intent(ContentActivity.this,NewWebActivity.class);
						reportIntent.putExtra("id",mArticel_ID);
						startActivity(reportIntent);
					}else if(share_board_item.mShowWord.equals("我的粉丝")){
						if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
							Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(ContentActivity.this,MyFansActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								if (applyAuthDialog == null) {
									applyAuthDialog = new ApplyAuthDialog(ContentActivity.this);
								}
								applyAuthDialog.showAuthDialog(2);
							}
						}}
					else if(share_board_item.mShowWord.equals("我的关注")){
						if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
							Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);

							} else {
								if (applyAuthDialog == null) {
									applyAuthDialog = new ApplyAuthDialog(ContentActivity.this);
								}
								applyAuthDialog.showAuthDialog(2);
							}
						}}
					else {
						new ShareAction(ContentActivity.this).withMedia(mWeb).withText(mStrTitle)
								.setPlatform(share_media)
								.setCallback(new UMShareListener() {
									@Override
									public void onStart(SHARE_MEDIA share_media) {
									}

									@Override
									public void onResult(SHARE_MEDIA share_media) {
										connectsweishare();
									}

									@Override
									public void onError(SHARE_MEDIA share_media, Throwable throwable) {
									}

									@Override
									public void onCancel(SHARE_MEDIA share_media) {
									}
								}).share();
					}
				});
				shareAction.open();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
		// The label text carries the favourite state. When it equals shoucang1 the tap adds a
		// favourite; otherwise it removes one. connecs and conneqxcs change the text only on a
		// "200" reply, so a failed request keeps the current state.
		tv_sc.setOnClickListener(view -> {
			if(getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
				connecs();
			}else {
				conneqxcs();
			}
		});
		// Same scheme for following, keyed on jiaguanzhu. Following checks the login here, while
		// unfollowing leaves that check to connectQXGZ.
		btn_gz.setOnClickListener(view -> {
			if(getResources().getText(R.string.jiaguanzhu).equals(btn_gz.getText().toString())) {
				if(!SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
					try {
						connectGZ();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
					startActivity(intent);
				}
			}else {
				connectQXGZ();
			}
		});
		// Rewards need a login. ARewardActivity receives the article ID.
		tv_shangyixia.setOnClickListener(view -> {


			if (!SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")) {
				startActivity(new Intent(this, ARewardActivity.class).putExtra("id", mArticel_ID));
				return;
				} else {
				startActivity(new Intent(this, NewLoginActivity.class));
				return;
			}
		});
		tv_dz.setOnClickListener(view -> connectDZ());
		// Jumps, without animation, to 120 px above the comment list.
		rl_red_commet.setOnClickListener(v -> {
			scll.scrollTo(0, mListviewComment.getTop() - 120);
		});

		// Any head in the like row opens the full like list for the article.
		mListviewDz.setOnItemClickListener((adapterView, view, i, l) -> {
			Intent intent = new Intent(this,FabulousListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ArticleID",mArticel_ID);
			startActivity(intent);
		});
		mImgPlay.setOnClickListener(this);
		mImgGuangGao.setOnClickListener(this);
		mImgFullScreen.setOnClickListener(this);
		mTvAdTime.setOnClickListener(this);
		// Tapping the video toggles the title, bottom bar, play button and player controls
		// together. When showing them, a pending message 1001 is cleared first so only one 5000
		// ms message 1001 is queued, and earlier taps cannot fire it early.
		this.findViewById(R.id.view_touch).setOnClickListener(v -> {
			if (mTvTvTitle.getVisibility() == View.VISIBLE) {
				mTvTvTitle.setVisibility(View.GONE);
				mRlTvBot.setVisibility(View.GONE);
				mImgPlay.setVisibility(View.GONE);
				exoPlayerManager.hideControllerView();
			} else {
				mTvTvTitle.setVisibility(View.VISIBLE);
				mRlTvBot.setVisibility(View.VISIBLE);
				mImgPlay.setVisibility(View.VISIBLE);
				exoPlayerManager.showControllerView();
				mHandler.removeMessages(1001);
				mHandler.sendEmptyMessageDelayed(1001, 5000);
			}
		});
		// Position i indexes commments' list, which is the list myAdapter shows. The article_id
		// extra carries the comment author's member ID, s the comment ID, po the position, and com
		// the whole comment list.
		myAdapter.setOnItemClickListener((adapterHelper, view, i) -> {
			Intent commentIntent = new Intent(this, PLActivity.class);
			commentIntent.putExtra("article_id", commments.getData().get(i).getMember_ID()).putExtra("mem", member).putExtra("nam", zxinfo.getData().get(0).getTitle()).putExtra("sc", zxinfo.getData().get(0).getPicUrl().split("\\|")[0]).putExtra("in", zxinfo.getData().get(0).getIntroduction()).putExtra("sa", zxinfo.getData().get(0).getUrl()).putExtra("s", commments.getData().get(i).getID()).putExtra("id",mArticel_ID).putExtra("com",commments).putExtra("UserGroupId",mUserGroupId).putExtra("AccountID",mAccountID).putExtra("UserId",SPUtils.getPrefString(getApplicationContext(),"USER_ID","")).putExtra("po",i);
			startActivity(commentIntent);
		});
	}


	/**
	 * Asks the user service for the signed-in member's authentication state and stores it in
	 * authState on a "200" reply. Errors and other codes leave authState unchanged. It also fills
	 * versionName, which choosePayType sends.
	 */
	private void getAuthState() {

		PackageManager pm = getPackageManager();
		// Fallback kept when the package lookup throws.
		versionName = "1.0";
		try {
			versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> parames = new HashMap<>();
		parames.put("OP", "GetAuthenticationState_v2");
		parames.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
		parames.put("user_Group_ID", Constants.GROUPID);
		parames.put("Account_ID", Constants.ACCOUNT_ID);
		parames.put("APPType", "android");
		parames.put("PlantType", "1");
		parames.put("version", versionName);
		Log.e("Authentication=params", "" + parames);
		netModel.postNetValue(Constants.USER, parames, new NetConnectionBack() {

			@Override
			public void onSuccess(String response) {
				try {
					if (response != null && !"".equals(response)) {
						JSONObject object = new JSONObject(response);
						Log.e("Authentication", "" + response);
						String code = object.getString("errorCode");
						if (code.equals("200")) {
							authState = new Gson().fromJson(response, AuthenticationStateBean.class);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				Log.e("TAGresponse", "" + error);

			}
		}, this);
	}

	private Dialog mDialogAuth;

	/**
	 * Builds a dialog that neither back nor an outside tap can dismiss. Confirm routes by state.
	 * No login goes to NewLoginActivity with mainactivity set to "1". A missing authState goes to
	 * AuthenticateAccountActivity. A "200" state with auth status 0 opens
	 * ApplyEnterPriseMoneyActivity with the fee details, and any other status opens the result
	 * screen. A "404" state opens AuthenticateAccountActivity. Every path dismisses the dialog.
	 */
	private void showAuthDialog() {
		mDialogAuth = new Dialog(this);
		mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogAuth.setCancelable(false);
		mDialogAuth.setCanceledOnTouchOutside(false);
		Window window = mDialogAuth.getWindow();
		window.setContentView(R.layout.dialog_to_auth);
		TextView dialog_text = window.findViewById(R.id.dialog_text);
		View dialog_sure = window.findViewById(R.id.dialog_sure);
		View dialog_cancel = window.findViewById(R.id.dialog_cancel);
		mDialogAuth.show();

		dialog_text.setText("对不起，您尚未认证，没有相关权限，确认现在去认证吗？");
		dialog_sure.setOnClickListener(v -> {
			if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
				SPUtils.setPrefString(ContentActivity.this, "mainactivity", "1");
				Intent loginIntent = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(loginIntent);
			} else {
				if (authState == null) {
					startActivity(new Intent(ContentActivity.this, AuthenticateAccountActivity.class));
					mDialogAuth.dismiss();
					return;
				}
				if (authState.getErrorCode().equals("200")) {
					if (authState.getData().get(0).getInt_auth_status() == 0) {
						Intent intent = new Intent(ContentActivity.this, ApplyEnterPriseMoneyActivity.class);
						intent.putExtra("AmountName", authState.getData().get(0).getAmountName());
						intent.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
						intent.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
						intent.putExtra("authid", authState.getData().get(0).getAuthID() + "");
						intent.putExtra("int_type", authState.getData().get(0).getInt_type_news() + "");
						startActivity(intent);
					} else {
						Intent intent = new Intent(ContentActivity.this, AccountAuthenticationResultActivity.class);
						intent.putExtra("authState", (Serializable) authState.getData().get(0));
						startActivity(intent);
					}

				} else if (authState.getErrorCode().equals("404")) {
					startActivity(new Intent(ContentActivity.this, AuthenticateAccountActivity.class));
				}

			}
			mDialogAuth.dismiss();
		});
		dialog_cancel.setOnClickListener(v -> {
			mDialogAuth.dismiss();
		});
	}

	/**
	 * Cancelable with back but not by touching outside. It shares mProgressDialog with
	 * showProgress, so dismissProgressDialog closes whichever was shown last.
	 */
	private void showProgressDialog() {

		mProgressDialog = new ProgressDialog(ContentActivity.this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(getString(R.string.shareing));
		mProgressDialog.show();

	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Shared by the picture viewer of showCP and the comment box of show. cont dismisses whichever
	 * is current.
	 */
	private Dialog mDialogRelease;
	private EditText mEtComment;
	/**
	 * Decoded pictures for showCP, sized by downCP and filled by handler in arrival order.
	 */
	private Bitmap[] bitmaps;
	private LinearLayout lvp;
	/**
	 * Indicator dots, one per picture. setImageBackground marks the current one as focused.
	 */
	private ImageView[] tips;
	/**
	 * Page views of the picture pager, reused modulo their count by MyvpAdapter.
	 */
	private ImageView[] mView;
	private ViewPager vp;
	private View mTvRelease;
	/**
	 * Like count shown on the red badge. It is seeded from Int_Praise and raised by connectDZ.
	 */
	private int mPraiseNum;

    /**
     * Endless pager over mView. getCount is Integer.MAX_VALUE and position p shows mView[p %
     * length]. showCP starts at length * 100, so with 3 pictures the pager opens on page 300,
     * which is picture 0, with 300 pages to swipe back through.
     */
    public class MyvpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        //销毁
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mView[position % mView.length]);
        }

        //初始化
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position % mView.length], 0);
            return mView[position % mView.length];
        }
    }

	/**
	 * Same spinner as showProgressDialog, without a message.
	 */
	private void showProgress() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/**
	 * Fetches the article's like records (GetArticlePraise) and shows their heads through mListDz.
	 * The like row and its divider become visible once at least one record is listed.
	 */
	private void getFabulousHeadImageList() {
		Log.d("点赞列表", "....");

		RequestParams re = new RequestParams(this);
		re.put("OP", "GetArticlePraise");
		re.put("Articel_ID",mArticel_ID);
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new FabulousListCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(FabulousListJson comment, int i) {
				if (comment != null) {
					if (comment.getErrorCode().equals("200")) {

						Log.d("点赞列表", comment.getData().toString());

						// The total comes from the first record's RecordCount, not from the list
						// size.
						tvGiveFabulous.setText(comment.getData().get(0).getRecordCount()+getString(R.string.n_people_praised));
						// The list is rebuilt from scratch, so repeated calls after each like do
						// not duplicate heads.
						mListDz.clear();
						for (int j = 0; j < comment.getData().size(); j++) {
							FabulousListJson.DataBean data = comment.getData().get(j);
							String liveListUrl = data.getHeadimgurl();
							mListDz.add(liveListUrl);
							mAdapterDz.notifyDataSetChanged();
							findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
							findViewById(R.id.viewdianzan).setVisibility(View.VISIBLE);
						}
					}else{
						Log.d("ErrorCode", "请求失败，请重试");
					}
				}
			}



		});
	}

	/**
	 * Adds the article to the member's favourites (ArticleAttention). On "200" the label switches
	 * to yishoucang, turns red and takes the filled icon, and the title icon follows, so the next
	 * tap removes the favourite. Without a login it opens the login screen instead.
	 */
	private void connecs(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
		RequestParams re = new RequestParams(this);
		re.put("OP", "ArticleAttention");
		re.put("Articel_ID",mArticel_ID);
		re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(Status status, int i) {
				if(status!=null){
					if(status.getErrorCode().equals("200")){
						tv_sc.setText(getResources().getText(R.string.yishoucang));
						ToastUtils.showToast(ContentActivity.this,getResources().getString(R.string.yishoucang));
						tv_sc.setTextColor(0xFFFF0000);
						// setCompoundDrawables uses the drawables' existing bounds, hence the
						// setBounds call first.
						Drawable drawable1 = getResources().getDrawable(R.drawable.lx_s11c);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						tv_sc.setCompoundDrawables(drawable1, null, null, null);
						mImgTitleSc.setImageResource(R.drawable.item_sc_1);
					}

				}
			}
		});
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Reverse of connecs (ArticleAttention_Del). On "200" the label returns to shoucang1 in black
	 * with the outline icons.
	 */
	private void conneqxcs(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
			RequestParams re = new RequestParams(this);
			re.put("OP", "ArticleAttention_Del");
			re.put("Articel_ID",mArticel_ID);
			re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
			OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
				@Override
				public void onError(Call call, Exception e, int i) {

				}

				@Override
				public void onResponse(Status status, int i) {
					if(status!=null){
						if(status.getErrorCode().equals("200")){
							tv_sc.setText(getResources().getText(R.string.shoucang1));
							tv_sc.setTextColor(0xFF000000);
							Drawable drawable1 = getResources().getDrawable(R.drawable.lxs_sc);
							drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
							tv_sc.setCompoundDrawables(drawable1, null, null, null);
							mImgTitleSc.setImageResource(R.drawable.item_sc_0);
						}
					}
				}
			});
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}


	/**
	 * Records one share of the article with the server (Article_Share). The reply is not read, so
	 * the share badge is not updated here.
	 */
	final void reportShare() {
		RequestParams re = new RequestParams(this);
		re.put("OP", "Article_Share");// 接口传值
		re.put("Articel_ID", mArticel_ID);
		re.put("Member_Id", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(Status status, int i) {

			}
		});
	}

	/** Records a share finished on a platform of the board, as reportShare does. */
	final void connectsweishare() {
		reportShare();
	}

	/**
	 * Binds the comment and like lists, their listeners and the page (initDatas, which reads the
	 * loaded int_type) once the article has loaded; getAccountTrue follows.
	 */
	private void initDatasFromNet() {
		mShareTypeView.setVisibility(View.VISIBLE);
		setAdapters();
		initListeners();
		initDatas();
	}

	/**
	 * Loads the publisher's account card: a 200 reply with a positive Account_ID_admin shows the
	 * shop card, a 404 reply the creator card of the article's author.
	 */
	private void getAccountTrue() {
		// Captured once, so the callbacks and click lambdas below all use the same author entry.
		final ZXInfo.Data author = zxinfo.getData().get(0);
		Map<String, String> params = new HashMap<>();
		params.put("Member_ID", author.getMember_ID());
		params.put("op", "Get_Member_Account");
		HttpRequestClients.postNetValue(tagHttp, Constants.NewNeatail, params, new HttpCallBack<ServerCallbackModel<List<HaveAccountBean.DataBean>>>() {
			@Override
			public void onBefore(Request request, int id) {
			}

			@Override
			public void onAfter(int id) {
			}

			@Override
			public void onSuccess(ServerCallbackModel<List<HaveAccountBean.DataBean>> haveAccountBean) {
				// A reply that arrives after finish() is dropped before any view is touched.
				if (isFinishing()) {
					return;
				}
				try {
					if (haveAccountBean != null && "200".equals(haveAccountBean.getErrorCode())) {
						final HaveAccountBean.DataBean shop = haveAccountBean.getData().get(0);
						// A shop card appears only when Account_ID_admin is above 0; otherwise the
						// card stays hidden.
						if (shop.getAccount_ID_admin() > 0) {
							rl_account.setVisibility(View.VISIBLE);
							view_account.setVisibility(View.VISIBLE);
							tv_account_name.setText(shop.getSite_title());
							tv_address.setText(shop.getShop_address());
							iv_account_phone.setOnClickListener(view -> {
								// An empty shop phone shows a toast; otherwise the dialer opens
								// with the number filled in.
								if (shop.getShop_tel().equals("")) {
									ToastUtils.showToast(ContentActivity.this, "获取用户手机号失败");
								} else {
									startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getShop_tel())));
								}
							});
							rl_account.setOnClickListener(view -> startActivity(new Intent(ContentActivity.this, TailDetailsActivity.class).putExtra("id", shop.getAccount_ID_admin() + "")));
						}
					} else if (haveAccountBean != null && "404".equals(haveAccountBean.getErrorCode())) {
						// The 404 case shows the author instead, with the head picture loaded into
						// the view that holds the phone icon for shops.
						rl_account.setVisibility(View.VISIBLE);
						view_account.setVisibility(View.VISIBLE);
						tv_account_name.setText(author.getName() + "");
						tv_address.setText(author.getJob_business() + "");
						GlideUtils.loadPicNew(ContentActivity.this, author.getHeadimgurl(), iv_account_phone);
						rl_account.setOnClickListener(view -> startActivity(new Intent(ContentActivity.this, SafCreatorDetailsActivity.class).putExtra("id", author.getMember_ID() + "")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				LogUtils.e("url:", Constants.NewNeatail, "onError", error);
			}
		});
	}

	/** Related articles below the article; reviews of the account for a type 10 article. */
	private void initRelativeRecommend() {
		View relativeParent = findViewById(R.id.include_relative_recommend);
		if (zxinfo.getData().get(0).getInt_type() == 10) {
			new RelativeReviewback(this, relativeParent, mAccountID, member).getDataFromNet();
		} else {
			new RelativeRecommend(this, relativeParent, mArticel_ID, member).getDatasFromNet();
		}
	}

	/**
	 * 大图预览
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The viewer reads the URL list from image_urls and the page to open first from
		// image_index.
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Follows the article's author (AddAttention at LIVEURL, with the stored username as Name). On
	 * "200" the button turns into the gray followed state. Without a login nothing happens here,
	 * since btn_gz's listener checks before calling.
	 */
	private void connectGZ(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
			RequestParams re = new RequestParams(this);
			re.put("OP", "AddAttention");
			re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
			re.put("Member_ID_Friend",zxinfo.getData().get(0).getMember_ID());
			re.put("Name",SPUtils.getPrefString(getApplicationContext(),"username",""));
			OkHttpUtils.post().params(re).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
				@Override
				public void onError(Call call, Exception e, int i) {

				}

				@Override
				public void onResponse(Status status, int i) {
					if(status!=null){
						if(status.getErrorCode().equals("200")){
							btn_gz.setText(getResources().getText(R.string.yiguanzhu));
							btn_gz.setTextColor(getResources().getColor(com.lanteria.app.R.color.gray));
							btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
						}
					}
				}
			});
		}
	}

	/**
	 * Unfollows the author (DelAttention). On "200" the button returns to the white jiaguanzhu
	 * state.
	 */
	private void connectQXGZ(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")) {
			try {
				RequestParams re = new RequestParams(this);
				re.put("OP","DelAttention");
				re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
				re.put("Member_ID_Friend",zxinfo.getData().get(0).getMember_ID());
				OkHttpUtils.post().params(re).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
					@Override
					public void onError(Call call, Exception e, int i) {

					}

					@Override
					public void onResponse(Status status, int i) {
						if(status!=null){
							if(status.getErrorCode().equals("200")){
								btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
								btn_gz.setTextColor(getResources().getColor(com.lanteria.app.R.color.white));
								btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}


	/**
	 * Likes the article (Article_Praise). Any non-null reply records the like locally through
	 * UserInfoUtils and shows the liked icons. Only "200" also raises the count, shows the
	 * like-list row and refreshes its heads. Another code means the member had already liked, and
	 * have_praised is shown.
	 */
	private void connectDZ(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
		RequestParams re = new RequestParams(this);
		re.put("OP", "Article_Praise");// 接口传值
		re.put("Articel_ID", mArticel_ID);
		re.put("Member_Id", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {

			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(Status status, int i) {
				Log.e("ContentActivity", "onResponse: ==" +  re );
				if(status!=null){
					UserInfoUtils.articlePraise(getApplicationContext(),mArticel_ID );
					if(status.getErrorCode().equals("200")){
						llGiveFabulous.setVisibility(View.VISIBLE);
						// The badge caps at two digits: a count of 99 becomes 100 and shows "99+"
						// at text size 6, while 5 becomes 6 and shows "6".
						mPraiseNum = mPraiseNum+1;
						if(mPraiseNum>0){
							tv_red_zan.setVisibility(View.VISIBLE);
						}
						if(mPraiseNum>99){
							tv_red_zan.setText("99+");
							tv_red_zan.setTextSize(6);
						}else {
							tv_red_zan.setText(""+mPraiseNum);
						}
						tv_dz.setText(getResources().getText(R.string.yidianzan));
						tv_dz.setTextColor(0xFFFF0000);

						Drawable drawable2 = getResources().getDrawable(R.drawable.lx_dz);
						Drawable drawable3 = getResources().getDrawable(R.drawable.lx_dzz);
						// The filled icon takes the outline icon's size, so both states draw at
						// the same bounds.
						drawable3.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						tv_dz.setCompoundDrawables(drawable3, null, null, null);
						iv_zan.setImageResource(R.drawable.lx_dzz);
						getFabulousHeadImageList();

					}else{
						tv_dz.setText(getResources().getText(R.string.yidianzan));
						Drawable drawable2 = getResources().getDrawable(R.drawable.lx_dz);
						Drawable drawable3 = getResources().getDrawable(R.drawable.lx_dzz);
						drawable3.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						tv_dz.setCompoundDrawables(drawable3, null, null, null);
						tv_dz.setTextColor(0xFFFF0000);
						iv_zan.setImageResource(R.drawable.lx_dzz);
						Toast.makeText(ContentActivity.this, R.string.have_praised, Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		}else{

			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Starts one Glide load per URL in array into a fresh bitmaps array. Each finished load posts
	 * message 1 to handler, which opens showCP after the last. A load that never finishes sends
	 * nothing, and the viewer then does not open.
	 */
	private void downCP() {
		bitmaps = new Bitmap[array.length];
		for (int i = 0; i < array.length; i++) {
			Glide.with(getApplicationContext()).load(array[i]).into(new CustomTarget<Drawable>() {
				@Override
				public void onLoadCleared(Drawable resource) {

				}

				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

					Message msg = new Message();
					// The drawable travels in msg.obj, and handleMessage unwraps it into a Bitmap.
					msg.obj = resource;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Builds the full-screen picture pager: one 10 px dot per picture with the first focused, one
	 * ImageView per entry of bitmaps, and a dialog sized to the screen, placed at the bottom and
	 * raised 20 px. A null slot in bitmaps gives an empty page.
	 */
	private void showCP()
	{
		mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);

		View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.item, null);
		vp = (ViewPager) inflate.findViewById(R.id.vp);
		lvp = (LinearLayout) inflate.findViewById(R.id.ll_vp);

		tips = new ImageView[array.length];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(ContentActivity.this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
			imageView.setLayoutParams(layoutParams);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams2.leftMargin = 5;
			layoutParams2.rightMargin = 5;

			// 指示点放在指示器布局中
			lvp.addView(imageView, layoutParams2);
		}

		mView = new ImageView[array.length];
		for (int i = 0; i < mView.length; i++) {
			ImageView imageView = new ImageView(ContentActivity.this);
			mView[i] = imageView;
			imageView.setImageBitmap(bitmaps[i]);
		}
		vp.setAdapter(new MyvpAdapter());
		vp.addOnPageChangeListener(this);
		// Starting at length * 100 leaves room to swipe left. That page maps to picture 0, which
		// matches the focused first dot.
		vp.setCurrentItem(mView.length * 100);

		Display d = ContentActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		int width = d.getWidth();
		int height = d.getHeight();
		ViewGroup.LayoutParams re = new ViewGroup.LayoutParams(width, height);

		mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogRelease.setContentView(inflate, re);
		Window dialogWindow = mDialogRelease.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 20;
		dialogWindow.setAttributes(lp);
		mDialogRelease.show();
	}

	public void show(String commentsMemberId, String replyName, String articleCommentsId, String type, int postion) {
		mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
		mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.dialog_content, null);
		mEtComment = (EditText) inflate.findViewById(R.id.et_nr);
		mTvRelease = inflate.findViewById(R.id.btn_fb);
		if(!replyName.equals("")){
			mEtComment.setText("//@" + replyName + ": ");
		}
		mTvRelease.setOnClickListener(v -> {
			cont(commentsMemberId, articleCommentsId, type, postion);
		});

		mEtComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("ContentActivity", s.toString());
				// Empty text greys the send button and removes its listener, and any text restores
				// the active look and listener. Until the text first changes, the listener set
				// just above stays active.
				if (s.toString().equals("")) {
					mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
					mTvRelease.setOnClickListener(null);
				} else {
					mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
					mTvRelease.setOnClickListener(v -> cont(commentsMemberId, articleCommentsId, type, postion));
				}
			}
		});
		// 获取屏幕的宽
		Display d = ContentActivity.this.getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		ViewGroup.LayoutParams re = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		mDialogRelease.setContentView(inflate, re);

		mEtComment.setFocusable(true);
		mEtComment.setFocusableInTouchMode(true);
		mEtComment.requestFocus();
		/*
		 * dialog自动弹出底部 -----------参数配置--------
		 */
		Window dialogWindow = mDialogRelease.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText take the soft keyboard.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		mEtComment.setFocusableInTouchMode(true);
		mEtComment.requestFocus();
		Log.e("tag1", mEtComment.hasFocus() + "");
		// Posted before show() below, so by the time the 100 ms pass the dialog is showing and the
		// focused EditText can receive the keyboard.
		new Handler().postDelayed(() -> {
			Log.e("tag3", mEtComment.hasFocus() + "");
			InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mEtComment, 0);
		}, 100);

		mDialogRelease.show();
	}
    /**
     * True while the user has paused the live stream with img_play. The 1001 timeout then keeps
     * the play button visible.
     */
    private boolean mFlagIsVisible;
    /**
     * Live stream address. For type 9 it is the first '|' piece of OtherParameter; for live
     * articles it is a piece of VodUrl. The advert countdown, the advert skip and the play button
     * start it.
     */
    private String mStrTvPath;
    /**
     * Target opened when the advert picture is tapped: the first '|' piece of the advert's
     * Url_app.
     */
    private String mStrGuangGao;
    /**
     * Bit_create_group as "1" or "0", sent with the sign-up.
     */
    private String bitCreateGroup;
    /**
     * Payment choice popup, built at the end of choosePayType and shown from its network reply.
     */
    private PopupWindow mPopPayType;
    private View mRelativeParent;
    /**
     * Event address and coordinates as strings, passed to GDNavigationActivity by onClick.
     */
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    /**
     * Raw fee list of a sign-up article, with entries separated by '|'.
     */
    private String mCosts;
    /**
     * Name of the fee option checked in the form, set by initOtherParameter. toSignUp refuses to
     * send without it when fees exist.
     */
    private String mCostsName;
    /**
     * Price of the tapped fee option, set by its click listener in initDynamicLayout. toSignUp
     * compares it with 0 to decide whether payment follows.
     */
    private String mPayMoney;
    /**
     * True for live articles (IsLive "1"). Full screen opens FullScreenLiveActivity only then, and
     * onResume restarts the stream.
     */
    private boolean flagIsLive;

    /**
     * Shared click handler for the views registered with this, dispatched by view ID.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_play: //播放
                // The first tap pauses the stream and shows the advert panel without its timer.
                // The next tap resumes and hides the panel, the play button and the bottom bar.
                if (!mFlagIsVisible) {
                    mFlagIsVisible = true;
                    mImgPlay.setImageResource(R.drawable.click_video_play_selector);
                    exoPlayerManager.onPause();
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mTvAdTime.setVisibility(View.GONE);
                } else {
                    mFlagIsVisible = false;
                    mImgPlay.setImageResource(R.drawable.click_video_pause_selector);
                    exoPlayerManager.startPlayer();
                    mReGuangGao.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                }
                break;
            case R.id.img_full_screen: //全屏播放视频
                // Only a live article has a full-screen view. The stream address and the article's
                // fields go along as extras.
                if (flagIsLive) {
                    Intent intent = new Intent(ContentActivity.this, FullScreenLiveActivity.class);
                    intent.putExtra("imga", zxinfo.getData().get(0).getPicUrl())
                            .putExtra("des", zxinfo.getData().get(0).getDescription())
                            .putExtra("name", zxinfo.getData().get(0).getName())
                            .putExtra("title", zxinfo.getData().get(0).getTitle())
                            .putExtra("memid", zxinfo.getData().get(0).getOtherParameter())
                            .putExtra("push", mStrTvPath)
                            .putExtra("id", zxinfo.getData().get(0).getID() + "")
                            .putExtra("umeng", zxinfo.getData().get(0).getUrl() + "")
                            .putExtra("lvb_id", zxinfo.getData().get(0).getOtherParameter() + "");
                    startActivity(intent);
                }
                mTvAdTime.setVisibility(View.GONE);
                break;
            case R.id.tv_ad_time: //广告时间视频播放
                // Skipping the advert needs BIT_AUTH "True" or "1"; the stream then starts at
                // once.
                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                    mReGuangGao.setVisibility(View.GONE);
                    exoPlayerManager.setPlayUri(mStrTvPath);
                    exoPlayerManager.startPlayer();
                }
                break;
            case R.id.img_guang_gao: //直播广告
                startActivity(new Intent(ContentActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;
            case R.id.tv_activity_confirm: //活动报名
                if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    toSignUp();
                }
                break;
            case R.id.tv_vote_confirm: //投票
                if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    toVote();
                }
                break;
            case R.id.img_title_sc://收藏
                // Same favourite toggle as tv_sc, keyed on tv_sc's label text.
                if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                    connecs();
                } else {
                    conneqxcs();
                }
                break;
            case R.id.ll_give_fabulous://点赞列表
                startActivity(new Intent(ContentActivity.this, FabulousListActivity.class).putExtra("ArticleID", mArticel_ID));
                break;
            // Both the address row and the event address open GDNavigationActivity with the stored
            // address and coordinates.
            case R.id.tv_address_info://活动地址
            case R.id.tv_activity_address://点击地图
                Intent navigationIntent = new Intent(ContentActivity.this, GDNavigationActivity.class);
                navigationIntent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                navigationIntent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                navigationIntent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(navigationIntent);
                break;
            case R.id.btn_resume://简历
                if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(ContentActivity.this, EditResumeActivity.class)
                            .putExtra("article_id", mArticel_ID + ""));
                }
                break;
            case R.id.tv_empty_data://重新加载
                // Retry after a failed article load. connect's error callback is what shows
                // tv_empty_data.
                connect();
                break;
            default:
                break;
        }
    }

    /**
     * 活动报名
     */
    private void toSignUp() {
        // Builds the form answers first. This also sets mCostsName from the checked fee option,
        // which the check below needs.
        String otherParameter = initOtherParameter("");
        // When the article has fees, a fee option must be checked before anything is sent.
        if (null != mCosts && !mCosts.equals("")) {
            if (mCostsName == null || mCostsName.equals("")) {
                ToastUtils.showToast(ContentActivity.this, getString(R.string.please_fee_type));
                return;
            }
        }
        if (etActivityName.getText() == null || etActivityPhoneNum.getText() == null) {
            return;
        }
        Log.e("参数", "-->" + bitCreateGroup);
        RequestParams params = new RequestParams(this);
        params.put("OP", "Apply");
        params.put("Article_ID", mArticel_ID);
        params.put("NickName", etActivityName.getText().toString());
        params.put("Mobile", etActivityPhoneNum.getText().toString());
        params.put("otherParameter", otherParameter);
        params.put("bit_create_group", bitCreateGroup);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CostsName", mCostsName);
        params.put("CostsMoney", "" + mPayMoney);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ContentActivity", "" + response);
                        try {
                            JSONObject js = new JSONObject(response);
                            if (js.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ContentActivity.this, js.getString("data"));
                                // A price above 0 opens the payment choice for the returned
                                // sign-up ID, while a price such as "0.00" parses to 0 and goes
                                // straight to the member's sign-ups.
                                if (Double.parseDouble(mPayMoney) > 0) {
                                    choosePayType(js.getString("ID"));
                                } else {
                                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                                }
                            } else {
                                ToastUtils.showToast(ContentActivity.this, js.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择支付方式
     */
    private void choosePayType(String strId) {
        ShowDialogUtils.showProgressDialog(this);
        LayoutInflater lf = LayoutInflater.from(ContentActivity.this);
        View viewPayType = lf.inflate(R.layout.pop_pay_type, null);
        View viewTop = viewPayType.findViewById(R.id.linear_view_group);
        View viewAliPay = viewPayType.findViewById(R.id.tv_pop_alipay);
        View viewWXPay = viewPayType.findViewById(R.id.tv_pop_wxpay);
        View viewCancle = viewPayType.findViewById(R.id.tv_pop_cancle);
        viewTop.setOnClickListener(this);

        // The available payment methods come from GetAccountProductPayStyle. mPopPayType and
        // mRelativeParent are assigned at the end of this method, so the reply handler can show
        // the popup only when it runs after that.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> sendMoneyMap = new HashMap<>();
        sendMoneyMap.put("op", "GetAccountProductPayStyle");
        sendMoneyMap.put("Product_ID", "0");
        sendMoneyMap.put("Account_ID_Current", "0");
        sendMoneyMap.put("user_Group_ID", Constants.GROUPID);
        sendMoneyMap.put("Account_ID", Constants.ACCOUNT_ID);
        sendMoneyMap.put("version", versionName);
        sendMoneyMap.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        sendMoneyMap.put("APPType", "android");
        sendMoneyMap.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, sendMoneyMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    // The progress dialog closes before parsing. A reply that is not valid JSON
                    // for ApplyTypeBean is only logged, and no popup shows.
                    ApplyTypeBean applyTypeBean = new Gson().fromJson(result, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        if (applyTypeBean.getData().size() > 0) {
                            List<ApplyTypeBean.DataBean> data = applyTypeBean.getData();
                            // Entries with System_Class_ID "23" are removed, and i steps back so
                            // the next entry, shifted into the same index, is not skipped. For
                            // [23, 19], index 0 is removed, i returns to 0 and then reaches 19. An
                            // entry of "19" shows the Alipay option, and "246" or "552" show the
                            // WeChat option.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getSystem_Class_ID().equals("23")) {
                                    applyTypeBean.getData().remove(data.get(i));
                                    i--;
                                    continue;
                                }
                                if (data.get(i).getSystem_Class_ID().equals("19")) {
                                    viewAliPay.setVisibility(View.VISIBLE);
                                }
                                if (data.get(i).getSystem_Class_ID().equals("246") || data.get(i).getSystem_Class_ID().equals("552")) {
                                    viewWXPay.setVisibility(View.VISIBLE);
                                }
                                // showAtLocation is called for each remaining entry, once per kept
                                // payment method.
                                mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {
                ShowDialogUtils.dismissProgressDialog();
                Log.e("TAGresponse", string);
            }
        }, ContentActivity.this);

        viewAliPay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            getAlipayInfo(strId);
        });
        viewWXPay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            // WeChat pay needs its client installed, checked here by package name.
            if (!AppListUtils.hasPackage(ContentActivity.this, "com.tencent.mm")) {
                ToastUtils.showToast(ContentActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId(strId);
            }
        });
        viewCancle.setOnClickListener(v -> mPopPayType.dismiss());

        // Full-screen popup that is not focusable and is closed by an outside touch or by one of
        // the choices above.
        mPopPayType = new PopupWindow(viewPayType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Asks for a WeChat order for sign-up strId (GetWxPayOrderInfo). A "200" reply goes on to
     * toWxpay, and other codes show the server's data text.
     */
    private void getPreyPayId(String strId) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", strId);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("user_Group_ID", "" + mUserGroupId);
        map.put("Account_ID", "" + mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", "" + response);
                try {
                    // A "200" reply is parsed a second time, as WxpayBean, to get the order
                    // fields.
                    JSONObject js = new JSONObject(response);
                    if (js.getString("errorCode").equals("200")) {
                        WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + js.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills a PayReq from the order fields of the reply, with the fixed package value
     * "Sign=WXPay", registers the app with the WeChat API and sends the request. Any exception is
     * only logged.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WX_APP_ID";
            payReq.partnerId = wxpayBean.getData().getPartnerid();
            payReq.prepayId = wxpayBean.getData().getPrepayid();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxpayBean.getData().getNoncestr();
            payReq.timeStamp = wxpayBean.getData().getTimeStamp();
            payReq.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(ContentActivity.this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for the Alipay order string of sign-up id (GetAliPayOrderInfo). On "200", the data
     * string is the order info handed to toAlipay; other codes show it as a toast.
     */
    private void getAlipayInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAliPayOrderInfo");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("ID", "" + id);
        map.put("Article_ID", mArticel_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        toAlipay(jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {
            }
        }, ContentActivity.this);
    }

    private void toAlipay(String data) {
        final String payInfo = data;   // 订单信息为服务端返回
        // PayTask.pay blocks until the payment screen finishes, so it runs on its own thread, and
        // the result reaches the main thread as message 1002.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ContentActivity.this);
            String result = alipay.pay(payInfo, true);

            Message msg = new Message();
            msg.what = 1002;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Member ID compared with comment and reply authors: MyAdapter shows delete only for the
     * member's own comments and marks the reply icon when the member has replied. connect loads it
     * from USER_ID plus the group ID, and getMemberID may replace it.
     */
    private String mUserId;
    /**
     * Stored PARENT_ID. getMemberID sends it, and cont stamps it on the comments it inserts
     * locally.
     */
    private String mUserParentId;
    private String mCostsMoney;

    /**
     * Current comment page. It is set to 1 on each poll or empty-list refresh and raised by one at
     * each accepted bottom scroll.
     */
    private int mPlPage;
    /**
     * Comment total on the red badge. It is seeded from Int_Comments and raised by each posted
     * comment or reply.
     */
    private int mCommentsNum;
    /**
     * Serialises the dynamic form in mListType order, starting from the text passed in, as
     * "title:value" entries each closed by '|', then drops the final character. A text field
     * "Name" holding Li and a checkbox "Size" with A and C ticked give "Name:Li|Size:A、C|",
     * returned as "Name:Li|Size:A、C". A fee field adds no text and only sets mCostsName and
     * mCostsMoney, so with only a fee field the result is "".
     */
    private String initOtherParameter(String time) {
        for (int i = 0; i < mListType.size(); i++) {

            switch (mListType.get(i)) {
                case "text":
                    View v_et = mListLayout.get(i);
                    EditText et_active = v_et.findViewById(R.id.et_active);
                    TextView tv_title = v_et.findViewById(R.id.tv_active_title);
                    time += tv_title.getText().toString() + ":" + et_active.getText().toString() + "|";
                    break;
                case "radio":
                    View v_radio = mListLayout.get(i);
                    TextView v_tvTitle = v_radio.findViewById(R.id.tv_active_title);
                    time += v_tvTitle.getText().toString() + ":";

                    // Each radio layout holds exactly ten slots, rb_item0 to rb_item9, and
                    // findViewById must find all of them. The entry is closed with "|" even when
                    // none is checked.
                    ArrayList<RadioButton> radioButtons = new ArrayList<>();
                    RadioButton rb_item0 = v_radio.findViewById(R.id.rb_item0);
                    RadioButton rb_item1 = v_radio.findViewById(R.id.rb_item1);
                    RadioButton rb_item2 = v_radio.findViewById(R.id.rb_item2);
                    RadioButton rb_item3 = v_radio.findViewById(R.id.rb_item3);
                    RadioButton rb_item4 = v_radio.findViewById(R.id.rb_item4);
                    RadioButton rb_item5 = v_radio.findViewById(R.id.rb_item5);
                    RadioButton rb_item6 = v_radio.findViewById(R.id.rb_item6);
                    RadioButton rb_item7 = v_radio.findViewById(R.id.rb_item7);
                    RadioButton rb_item8 = v_radio.findViewById(R.id.rb_item8);
                    RadioButton rb_item9 = v_radio.findViewById(R.id.rb_item9);

                    radioButtons.add(rb_item0);
                    radioButtons.add(rb_item1);
                    radioButtons.add(rb_item2);
                    radioButtons.add(rb_item3);
                    radioButtons.add(rb_item4);
                    radioButtons.add(rb_item5);
                    radioButtons.add(rb_item6);
                    radioButtons.add(rb_item7);
                    radioButtons.add(rb_item8);
                    radioButtons.add(rb_item9);
                    for (int j = 0; j < radioButtons.size(); j++) {
                        if (radioButtons.get(j).isChecked()) {
                            time += radioButtons.get(j).getText().toString();
                        }
                    }
                    time += "|";
                    break;
                case "checkbox":
                    View v_chb = mListLayout.get(i);
                    TextView v_tvTitle_chb = v_chb.findViewById(R.id.tv_active_title);
                    time += v_tvTitle_chb.getText().toString() + ":";

                    ArrayList<CheckBox> checkBoxes = new ArrayList<>();
                    CheckBox cbx_item0 = v_chb.findViewById(R.id.cbx_item0);
                    CheckBox cbx_item1 = v_chb.findViewById(R.id.cbx_item1);
                    CheckBox cbx_item2 = v_chb.findViewById(R.id.cbx_item2);
                    CheckBox cbx_item3 = v_chb.findViewById(R.id.cbx_item3);
                    CheckBox cbx_item4 = v_chb.findViewById(R.id.cbx_item4);
                    CheckBox cbx_item5 = v_chb.findViewById(R.id.cbx_item5);
                    CheckBox cbx_item6 = v_chb.findViewById(R.id.cbx_item6);
                    CheckBox cbx_item7 = v_chb.findViewById(R.id.cbx_item7);
                    CheckBox cbx_item8 = v_chb.findViewById(R.id.cbx_item8);
                    CheckBox cbx_item9 = v_chb.findViewById(R.id.cbx_item9);

                    checkBoxes.clear();
                    checkBoxes.add(cbx_item0);
                    checkBoxes.add(cbx_item1);
                    checkBoxes.add(cbx_item2);
                    checkBoxes.add(cbx_item3);
                    checkBoxes.add(cbx_item4);
                    checkBoxes.add(cbx_item5);
                    checkBoxes.add(cbx_item6);
                    checkBoxes.add(cbx_item7);
                    checkBoxes.add(cbx_item8);
                    checkBoxes.add(cbx_item9);
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        if (checkBoxes.get(j).isChecked()) {
                            time = time + checkBoxes.get(j).getText().toString() + "、";
                        }
                    }
                    // Drops the separator after the last ticked box. With none ticked, the entry
                    // is just "title:".
                    if (time.endsWith("、")) {
                        time = time.substring(0, time.length() - 1);
                    }
                    time += "|";
                    break;
                case "feeOption":
                    View v_fee = mListLayout.get(i);
                    ArrayList<RadioButton> radios = new ArrayList<>();
                    ArrayList<TextView> textViews = new ArrayList<>();
                    RadioButton rb_name0 = v_fee.findViewById(R.id.rb_name0);
                    RadioButton rb_name1 = v_fee.findViewById(R.id.rb_name1);
                    RadioButton rb_name2 = v_fee.findViewById(R.id.rb_name2);
                    RadioButton rb_name3 = v_fee.findViewById(R.id.rb_name3);
                    RadioButton rb_name4 = v_fee.findViewById(R.id.rb_name4);
                    RadioButton rb_name5 = v_fee.findViewById(R.id.rb_name5);
                    RadioButton rb_name6 = v_fee.findViewById(R.id.rb_name6);
                    RadioButton rb_name7 = v_fee.findViewById(R.id.rb_name7);
                    RadioButton rb_name8 = v_fee.findViewById(R.id.rb_name8);
                    RadioButton rb_name9 = v_fee.findViewById(R.id.rb_name9);
                    radios.add(rb_name0);
                    radios.add(rb_name1);
                    radios.add(rb_name2);
                    radios.add(rb_name3);
                    radios.add(rb_name4);
                    radios.add(rb_name5);
                    radios.add(rb_name6);
                    radios.add(rb_name7);
                    radios.add(rb_name8);
                    radios.add(rb_name9);
                    TextView tv_money0 = v_fee.findViewById(R.id.tv_money0);
                    TextView tv_money1 = v_fee.findViewById(R.id.tv_money1);
                    TextView tv_money2 = v_fee.findViewById(R.id.tv_money2);
                    TextView tv_money3 = v_fee.findViewById(R.id.tv_money3);
                    TextView tv_money4 = v_fee.findViewById(R.id.tv_money4);
                    TextView tv_money5 = v_fee.findViewById(R.id.tv_money5);
                    TextView tv_money6 = v_fee.findViewById(R.id.tv_money6);
                    TextView tv_money7 = v_fee.findViewById(R.id.tv_money7);
                    TextView tv_money8 = v_fee.findViewById(R.id.tv_money8);
                    TextView tv_money9 = v_fee.findViewById(R.id.tv_money9);
                    textViews.add(tv_money0);
                    textViews.add(tv_money1);
                    textViews.add(tv_money2);
                    textViews.add(tv_money3);
                    textViews.add(tv_money4);
                    textViews.add(tv_money5);
                    textViews.add(tv_money6);
                    textViews.add(tv_money7);
                    textViews.add(tv_money8);
                    textViews.add(tv_money9);
                    // The last checked fee radio wins. With none checked, both fields keep their
                    // earlier values.
                    for (int j = 0; j < radios.size(); j++) {
                        if (radios.get(j).isChecked()) {
                            mCostsName = radios.get(j).getText().toString();
                            mCostsMoney = textViews.get(j).getText().toString().split("￥")[0];

                        }
                    }
                    break;

            }
        }
        // Removes the last character, normally the '|' closing the final entry.
        if (time.length() != 0) {
            time = time.substring(0, time.length() - 1);
        } else {
            time = "";
        }
        return time;
    }

    /**
     * Posts the text of the comment box (Article_Comments_Add) and, on "200", updates the page
     * without a reload. The badge counts one more, a "bottom" comment goes to the top of
     * commments, and an "item" or "content" reply goes to the top of the replies of the comment at
     * position. If no comments were loaded, page 1 is fetched again with isNowRefresh set, so the
     * list scrolls into view. The dialog closes first, so a failure shows only a toast.
     */
    private void cont(final String commentsMemberId, final String articleCommentsId, final String type, final int position) {
        mDialogRelease.dismiss();
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Comments_Add");
        params.put("Articel_ID", mArticel_ID);
        params.put("Articel_Member_ID", member);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CommentsContent", mEtComment.getText().toString());

        params.put("Comments_Member_ID", commentsMemberId);
        params.put("Article_Comments_ID", articleCommentsId);
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            NetModelImpl netModel = new NetModelImpl();
            netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String values) {
                    try {
                        Gson gson = new Gson();
                        PLDate pldate = gson.fromJson(values, PLDate.class);
                        if (pldate != null) {
                            String code = pldate.getErrorCode();
                            if (code.equals("200")) {
                                mDialogRelease.dismiss();
                                ++mCommentsNum;
                                if (mCommentsNum > 0) {
                                    tv_red_comment.setVisibility(View.VISIBLE);
                                }
                                tv_red_comment.setText(mCommentsNum + "");
                                switch (type) {
                                    case "bottom":
                                        if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                                            mPlPage = 1;
                                            isNowRefresh = true;
                                            connectCom();
                                        } else {
                                            // Local entry built from the reply's ID, text, name
                                            // and head plus the member's own IDs, with praise and
                                            // reply counts "0" and the current time.
                                            commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID,
                                                    pldate.getData().get(0).getID(), mUserParentId, mUserId,
                                                    pldate.getData().get(0).getCommentsContent(), "0", "0",
                                                    TimeFormatUtils.getNowTime(), "0", pldate.getData().get(0).getRealName(),
                                                    pldate.getData().get(0).getHeadimgurl()));

                                            findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                                            myAdapter.notifyDataSetChanged();
                                            scll.smoothScrollTo(0, mListviewComment.getTop() - 120);
                                        }
                                        break;

                                    case "item":
                                    case "content":

                                        // A comment without a reply list gets an empty one first,
                                        // so the new reply can be inserted at index 0.
                                        if (commments.getData().get(position).getCommentReply() == null || commments.getData().get(position).getCommentReply().size() == 0) {
                                            commments.getData().get(position).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                                        }
                                        commments.getData().get(position).getCommentReply().add(0, new CommentsForContent.CommentReply(pldate.getData().get(0).getID(), mUserParentId,
                                                mUserId, pldate.getData().get(0).getCommentsContent(), articleCommentsId, pldate.getData().get(0).getRealName()));
                                        // ReplyCount is held as a numeric string. For example, "4"
                                        // becomes "5", and an empty count counts as 0.
                                        String oldReplyCount = commments.getData().get(position).getReplyCount();
                                        commments.getData().get(position).setReplyCount(((oldReplyCount.equals("") ? 0 : Integer.parseInt(oldReplyCount)) + 1) + "");
                                        myAdapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                Toast.makeText(ContentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e("ContentActivity", error + "");
                }
            }, ContentActivity.this);
        }
    }

    long lastClickTime = 0;

    /**
     * Loads the next comment page at most once per 2 s: a second bottom event 1.5 s after the
     * first is ignored. lastClickTime is the same field isFastClick updates, so either call resets
     * the other's interval.
     */
    @Override
    public void onScrolledToBottom() {
        long timeMillis = System.currentTimeMillis();

        if (timeMillis - lastClickTime < 2 * 1000) {
            return;
        }

        lastClickTime = timeMillis;

        Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
        mPlPage++;
        connectCom();

    }

    @Override
    public void onScrolledToTop() {
        Log.e("ScrollView1", webView.getMeasuredHeight() + ": webView");
        Log.e("ScrollView1", scll.getMeasuredHeight() + ": scll");

    }


    @Override
    public void onPageSelected(int position) {
        //position为当前页面，循环设置底部指示器的背景
        setImageBackground(position % mView.length);

    }


    /**
     * 改变页面的圆点背景
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    /**
     * Likes one comment (Article_Praise with Article_Comments_ID). s is the count shown in the
     * row, so on "200" the icon fills and "4" becomes "5". Another code also fills the icon but
     * only shows have_praised. The login is checked after the parameters are built, and without
     * one the login screen opens.
     */
    private void connectZXDZ(final String s, final String articlecommentsID, final ImageView dz, final TextView tv) {
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Praise");
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Article_Comments_ID", articlecommentsID);
        params.put("Articel_Member_ID", zxinfo.getData().get(0).getMember_ID());
        params.put("Comments_Member_ID", zxinfo.getData().get(0).getID());
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    if (status != null) {
                        UserInfoUtils.articlePraise(getApplicationContext(), mArticel_ID);
                        if (status.getErrorCode().equals("200")) {
                            dz.setImageResource(R.drawable.item_dz_1);
                            int praise_count = Integer.parseInt(s) + 1;
                            tv.setText(praise_count + "");
                        } else {
                            dz.setImageResource(R.drawable.item_dz_1);
                            Toast.makeText(ContentActivity.this, getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }


    /**
     * Page count read from the first comment's PageCount. It keeps its previous value when that
     * text is not a number.
     */
    private int mPageCount;

    /**
     * Set by cont when the first comment is posted to an empty list, so the next successful page
     * load scrolls to the comments once, a second later.
     */
    private boolean isNowRefresh;

    /**
     * Fetches comment page mPlPage, ten per page (GetComments). Page 1 replaces commments and
     * later pages are appended, then the whole list is handed to myAdapter. Each successful load
     * schedules the next poll two minutes later (60 * 2000 ms = 120000 ms), first removing any
     * queued poll so only one stays pending.
     */
    private void connectCom() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetComments");
        params.put("Articel_ID", mArticel_ID);
        params.put("PageSize", "10");
        params.put("CurrentIndex", mPlPage + "");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Every reply, including errors below, ends the adapter's load-more state, whether
                // or not it holds comments.
                myAdapter.loadMoreComplete();
                myAdapter.loadMoreEnd(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errorCode");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        CommentsForContent commentsForContent = gson.fromJson(response, CommentsForContent.class);
                        if (commentsForContent.getData() != null) {
                            if (mPlPage == 1) {
                                commments = commentsForContent;
                            } else {
                                if (commments == null) {
                                    commments = new CommentsForContent();
                                    commments.setData(commentsForContent.getData());
                                } else {
                                    commments.getData().addAll(commentsForContent.getData());
                                }
                            }
                            if (commments.getData().size() > 0) {
                                findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                            }
                            try {
                                mPageCount = Integer.parseInt(commments.getData().get(0).getPageCount());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            myAdapter.setNewData(commments.getData());

                            //开始下一次更新
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 60 * 2000L);

                            if (isNowRefresh) {
                                mHandler.sendEmptyMessageDelayed(0xb902, 1000);
                                isNowRefresh = false;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                myAdapter.loadMoreEnd(false);
                myAdapter.loadMoreComplete();
            }
        });
    }

    private final List<String> mListType;
    private final List<View> mListLayout;
    /**
     * Replay ID from the review_id extra. When non-empty, it adds Live_ID to the requests and
     * enables the replay branch of connect.
     */
    private String mReviewId;
    private String mCommentsMemberID;

    /**
     * Main article load (GetArticlInfo), shown with the progress dialog. On a reply with at least
     * one entry it fills zxinfo and the screen from the first entry and starts the dependent steps
     * in a fixed order: comments and rewards, initActivity (which stores getArticlInfo),
     * initDatasFromNet (adapters, listeners, WebView), getAccountTrue, then the HTML body. An
     * error shows the retry label, and an empty reply shows no_zx_info.
     */
    private void connect() {
        ShowDialogUtils.showProgressDialog(this);
        Map<String, String> FinalMap = new HashMap();
        FinalMap.put("OP", "GetArticlInfo");
        FinalMap.put("Account_ID", "" + mAccountID);
        FinalMap.put("user_Group_ID", mUserGroupId);
        FinalMap.put("ID", mArticel_ID);
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        FinalMap.put("lang", lang);
        FinalMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        FinalMap.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        FinalMap.put("APPType", "android");
        FinalMap.put("PlantType", "1");
        if (mReviewId != null && !mReviewId.equals("")) {
            FinalMap.put("Live_ID", "" + mReviewId);
        }
        OkHttpUtils.post().params(FinalMap).url(Constants.LIVEZX).build().execute(new ArticleInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                findViewById(R.id.tv_empty_data).setVisibility(View.VISIBLE);
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(ZXInfo response, int id) {
                // A reply that arrives after the activity is destroyed is dropped.
                if (isDestroyed()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // Only Resources.NotFoundException is caught by this try; any other exception
                    // leaves the callback.
                    try {
                        findViewById(R.id.view_empty).setVisibility(View.GONE);
                        findViewById(R.id.tv_empty_data).setVisibility(View.GONE);
                        // zxinfo is assigned before any helper runs, since setShareType,
                        // initListeners, getAccountTrue and initRelativeRecommend read it.
                        zxinfo = response;
                        // Only the first data entry is used. An empty list is shown as no article
                        // by the check above.
                        final ZXInfo.Data data = zxinfo.getData().get(0);
                        // An article with GetUrl is shown by ContentWebActivity, and finish() is
                        // called for this one.
                        if (data.getGetUrl() != null && !data.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentActivity.this, ContentWebActivity.class).putExtra("WEB_TITLE", ""+data.getTitle()).putExtra("AD_ARTICLE_ID", ""+data.getID()).putExtra("GOODS_SHOP_URL", ""+data.getGetUrl()).putExtra("IMAGE_URL", ""+data.getPicUrl()).putExtra("CONTENT", ""+data.getIntroduction()));
                            finish();
                        }

                        mStrTitle = data.getTitle();
                        // setShareType reads zxinfo and mStrTitle, so it has to come after both
                        // are set.
                        setShareType();
                        member = data.getMember_ID();
                        String KeyboardFlag = getIntent().getStringExtra("call_keyboard");//标识是否有键盘进入
                        // When the screen was opened with call_keyboard, the comment box for the
                        // article opens at once.
                        if (KeyboardFlag != null && !KeyboardFlag.equals("")) {
                            show(member, "", "", "bottom", 0);
                        }
                        mCommentsMemberID = data.getMember_ID();

                        // From here on, requests use the article's own group and account.
                        int_type = "" + data.getInt_type();
                        mUserGroupId = data.getUser_Group_ID();
                        mAccountID = data.getAccount_ID();

                        //登录者的ID
                        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID"+mUserGroupId, "");
                        // Without a login mUserId is cleared; with one, getMemberID replaces it.
                        if(SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")){
                            mUserId="";
                        }else {
                            getMemberID();
                        }

                        // Type "3" is handed to ShopGoodsWebActivity with a fade, and this
                        // activity finishes. The return skips everything below.
                        if (int_type.equals("3")) {
                            Intent gotoit = new Intent(ContentActivity.this, ShopGoodsWebActivity.class);
                            gotoit.putExtra("WEB_TITLE", "");
                            gotoit.putExtra("AD_ARTICLE_ID", "" + data.getID());
                            gotoit.putExtra("GOODS_SHOP_URL", "" + data.getUrl());
                            startActivity(gotoit);
                            overridePendingTransition(R.anim.fade, R.anim.hold);
                            finish();
                            return;
                        }
                        // Comment and reward loads start here and fill their views when their
                        // replies arrive.
                        connectCom();
                        GetArticleReward();
                        // The reward block is shown only for Bit_Reward 1. GetArticleReward hides
                        // it again when no rewards come back.
                        if (zxinfo.getData().get(0).getBit_Reward() == 1) {//如果资讯允许打赏的话那就显示打赏布局
                            rl_dashang.setVisibility(View.VISIBLE);
                        }
                        vodUrl = data.getVodUrl();
                        // The poster is the first '|' piece of PicUrl.
                        mVideoPicUrl = data.getPicUrl().split("\\|")[0];
                        mVideoTitle = data.getTitle();
                        // initActivity has its own try, so a failure there still lets the page,
                        // lists and listeners be set up.
                        try {
                            initActivity(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initDatasFromNet();
                        getAccountTrue();
                        // The body is processed by getNewContent before loading, with about:blank
                        // as the base URL.
                        webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        btn_gz.setVisibility(View.VISIBLE);
                        // The follow button is hidden when the signed-in member is the author.
                        if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals(member)) {
                            btn_gz.setVisibility(View.GONE);
                        }
                        //点赞打赏布局数据
                        tv_dz.setVisibility(View.VISIBLE);
                        tv_sc.setVisibility(View.VISIBLE);

                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        // Type "7" loads the same processed body a second time.
                        if (int_type.equals("7")) {
                            webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        }
                        // Each comma-separated label becomes a tag in flowLayout that opens a
                        // search for that label. finalI keeps the index for the lambda.
                        if (response.getData().get(0).getLable() != null && !response.getData().get(0).getLable().equals("")) {      //标签转流式布局集
                            String str = response.getData().get(0).getLable();
                            final String s[] = str.split(",");
                            for (int i = 0; i < s.length; i++) {
                                TextView bqwz = new TextView(ContentActivity.this);
                                bqwz.setText(s[i]);
                                bqwz.setTextColor(getResources().getColor(R.color.gray));
                                bqwz.setBackgroundResource(R.drawable.btn_shape_bq);
                                final int finalI = i;
                                bqwz.setOnClickListener(v -> {
                                    startActivity(new Intent(ContentActivity.this, MySearchResultActivity.class).putExtra("keyword", ""+s[finalI]));
                                });
                                bqwz.setPadding(30, 10, 30, 10);
                                flowLayout.addView(bqwz);
                            }
                        }
                        llGiveFabulous.setVisibility(View.VISIBLE);
                        // PubDate's '-' characters become '/' before formatting, and the read
                        // count follows after a run of spaces.
                        tv_time.setText("" + TimeFormatUtils.getDate(getApplicationContext(), data.getPubDate().replace("-", "/")) + "        " + data.getInt_hist() + "次阅读");
                        GlideUtils.loadHead(ContentActivity.this, data.getHeadimgurl(), ri_img);

                        mPraiseNum = data.getInt_Praise();
                        mCommentsNum = zxinfo.getData().get(0).getInt_Comments();
                        if (mCommentsNum > 0) {
                            tv_red_comment.setVisibility(View.VISIBLE);     //评论
                        }
                        tv_red_comment.setText("" + mCommentsNum);
                        if (data.getInt_Praise() > 0) {
                            tv_red_zan.setVisibility(View.VISIBLE);     //赞
                        }
                        // Above 99 the like badge shows "99+" in a smaller size, as connectDZ
                        // does.
                        if (data.getInt_Praise() > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText("" + data.getInt_Praise());
                        }
                        if (data.getInt_Share() > 0) {
                            tv_red_share.setVisibility(View.VISIBLE);       //分享
                        }
                        tv_red_share.setText("" + data.getInt_Share());

                        final String name = data.getName();
                        final String headimgurl = data.getHeadimgurl();
                        // The header name and avatar are filled a second later, and skipped if the
                        // activity has been destroyed in the meantime.
                        new Handler().postDelayed(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            tv_user.setText(name);
                            GlideUtils.loadHead(ContentActivity.this, headimgurl, ri_img1);
                        }, 1000);

                        mTvPublisherName.setText(name);
                        mTvTitle.setText(mStrTitle);

                        if (data.getIsAttentionMember() == 0) {      //关注
                            Log.i("msg", "获取getIsAttentionMember值为" + data.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        } else {
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources().getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        // Bit_create_group kept as "1" or "0" for toSignUp.
                        bitCreateGroup = data.getBit_create_group() ? "1" : "0";
                        if (data.getIsPraise() == 1) {         //点赞
                            tv_dz.setText(getResources().getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawableLeft = getResources().getDrawable(R.drawable.lx_dz);
                            Drawable drawableLefts = getResources().getDrawable(R.drawable.lx_dzz);
                            drawableLefts.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tv_dz.setCompoundDrawables(drawableLefts, null, null, null);
                            iv_zan.setImageResource(R.drawable.lx_dzz);
                        }

                        if (data.getIsAttention() == 1) {       //收藏
                            tv_sc.setText(getResources().getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = getResources().getDrawable(R.drawable.lx_s11c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }
                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        getContent(response.getData().get(0).getDescription());

                        // Coordinates are kept as text ("" + value) for the navigation extras.
                        mAddressInfo = data.getAddress();
                        mAddressX = "" + data.getAddress_X();
                        mAddressY = "" + data.getAddress_Y();
                        if (mAddressInfo != null && mAddressInfo.length() > 0) {
                            mTvAddressInfo.setText(mAddressInfo);
                            // Type "5" keeps this row hidden, since the sign-up block shows the
                            // address.
                            if (int_type.equals("5")) {
                                mLinearAddressInfo.setVisibility(View.GONE);
                            } else {
                                mLinearAddressInfo.setVisibility(View.VISIBLE);     //添加位置
                            }
                        } else {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        }

                        // Type 9 shows the advert first, then plays the stream from
                        // OtherParameter's first piece. The screen is kept on while this window is
                        // showing.
                        if (zxinfo.getData().get(0).getInt_type() == 9) {
                            getGuangGao();      //查看资讯直播广告
                            rlVideoTv.setVisibility(View.VISIBLE);
                            mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            rlVideoTv.setVisibility(View.GONE);
                        }
                        // A non-empty VodUrl is treated either as a live stream (IsLive "1") or as
                        // a replay.
                        if (!zxinfo.getData().get(0).getVodUrl().equals("")) {
                            if (zxinfo.getData().get(0).getIsLive().equals("1")) {
                                flagIsLive = true;
                                getGuangGao();      //查看资讯直播广告
                                rlVideoTv.setVisibility(View.VISIBLE);
                                // The split pieces of VodUrl decide which segment is the
                                // stream. With one piece the first segment is used, with more the
                                // second.
                                String strLiveUrl[] = zxinfo.getData().get(0).getVodUrl().split("\\|");
                                if (strLiveUrl.length > 1) {
                                    mStrTvPath = strLiveUrl[1];
                                } else if (strLiveUrl.length == 1) {
                                    mStrTvPath = strLiveUrl[0];
                                }
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            } else {
                                try {
                                    // Type "2" is left to initDatas, which sets up its own player.
                                    if (!int_type.equals("2")) {
                                        rlVideoTv.setVisibility(View.GONE);
                                        rlVideoView.setVisibility(View.VISIBLE);
                                        // The last '|' piece containing "m3u8" wins. When none
                                        // does, vodUrl2 stays "", lastIndexOf('.') gives -1 and
                                        // substring throws; the catch below takes it, and the
                                        // player is left unset.
                                        String vodUrl2 = "";
                                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                                vodUrl2 = vodUrl.split("\\|")[i];
                                            }
                                        }
                                        // The file name between the last '/' and the last '.' is
                                        // URL-encoded. For example, ".../my video.m3u8" gives "my
                                        // video", encoded as "my%20video". replace() swaps every
                                        // occurrence of that name in the URL, not just the last
                                        // path part.
                                        String fileName = vodUrl2.substring(vodUrl2.lastIndexOf("/") + 1, vodUrl2.lastIndexOf("."));
                                        String encodedName = URLEncoder.encode(fileName).replace("+", "%20");
                                        vodUrl = vodUrl2.replace(fileName, encodedName);       //替换url中的中文
                                        mVideoView.setUp(vodUrl, mVideoTitle, getArticlInfo.getData().get(0).getVideoScreen());
                                        mVideoView.setIsLived(true);
                                        mVideoView.setFromReview();
                                        mVideoView.ivStart.callOnClick();
                                        setVideoGood(getArticlInfo.getData().get(0).getInt_Product(), getArticlInfo.getData().get(0).getID());
                                        GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mTvTvTitle.setText("" + zxinfo.getData().get(0).getTitle());

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    if (mReviewId != null && !mReviewId.equals("")) {//为回放视频页面
                        rlVideoTv.setVisibility(View.GONE);
                        rlVideoView.setVisibility(View.VISIBLE);
                        // A vod_url extra overrides the article's VodUrl.
                        if (getIntent().getStringExtra("vod_url") != null && !getIntent().getStringExtra("vod_url").equals("")) {
                            vodUrl = getIntent().getStringExtra("vod_url");
                        }
                        if (vodUrl == null) {
                            Toast.makeText(ContentActivity.this, "视频地址有误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // vodUrl is replaced inside the loop, so the first piece containing "m3u8"
                        // wins. With "a.mp4|b.m3u8|c.m3u8", i = 1 sets vodUrl to "b.m3u8", whose
                        // split has one piece, and the loop ends.
                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                vodUrl = vodUrl.split("\\|")[i];
                            }
                        }
                        String resultNameBefore = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
                        String resultUrl = URLEncoder.encode(resultNameBefore).replace("+", "%20");
                        vodUrl = vodUrl.replace(resultNameBefore, resultUrl);       //替换url中的中文
                        mVideoView.setUp(vodUrl, mVideoTitle, getArticlInfo.getData().get(0).getVideoScreen());
                        mVideoView.ivStart.callOnClick();
                        setVideoGood(getArticlInfo.getData().get(0).getInt_Product(), getArticlInfo.getData().get(0).getID());
                        GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
                        mTvSeeMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply without entries only shows no_zx_info.
                    ToastUtils.showToast(ContentActivity.this, getString(R.string.no_zx_info));
                }
            }
        });
    }
    private String mStrGGUrl;

    /**
     * Advert seconds left. Set from the advert's OtherParameter, counted down by message 23245,
     * and -1 once the stream has started.
     */
    private int mTimeGuangGao;

    private View mLineaarVoteNum;

    /**
     * Gives ShareTypeView the web share of the article: its URL, title, description (the title
     * when the introduction is empty), and, when the first PicUrl piece is non-empty, that picture
     * as thumbnail.
     */
    private void setShareType() {
        UMWeb web = new UMWeb(zxinfo.getData().get(0)
                .getUrl());
        String shareIcon = zxinfo.getData().get(0)
                .getPicUrl();
        shareIcon = shareIcon.split("\\|")[0];

        if (!shareIcon.equals("")) {
            web.setThumb(new UMImage(this, shareIcon));
        }
        web.setTitle(mStrTitle);
        web.setDescription(zxinfo.getData().get(0)
                .getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0)
                .getIntroduction());
        mShareTypeView.setShareUMWeb(web);
    }

    /**
     * Loads the first six rewards (GetArticleReward) into a horizontal row of heads. The count
     * text comes from RecordCount of the first reward. A count of 0 hides the reward row, and an
     * empty list hides the whole reward block.
     */
    private void GetArticleReward() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticleReward");
        map.put("Articel_ID", mArticel_ID);
        map.put("PageSize","6");
        map.put("CurrentIndex","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse",response);
                try {
                    RewardBean rewardBean = new Gson().fromJson(response, RewardBean.class);
                    if (rewardBean != null) {
                        if (rewardBean.getErrorCode().equals("200")) {
                            if (rewardBean.getData().size() > 0) {
                                RvAdapter adapter = new RvAdapter(rewardBean.getData());
                                rv_dashang_people.setAdapter(adapter);
                                rv_dashang_people.setLayoutManager(new LinearLayoutManager(ContentActivity.this,
                                        LinearLayoutManager.HORIZONTAL, false));

                                tv_dashang_people.setText(rewardBean.getData().get(0).getRecordCount()+
                                        "人打赏过");
                                if(rewardBean.getData().get(0).getRecordCount()==0){
                                    rl_reward.setVisibility(View.GONE);
                                }else{
                                    rl_reward.setVisibility(View.VISIBLE);
                                }

                                rl_reward.setOnClickListener(v -> {
                                    Intent intent=new Intent(ContentActivity.this,RewardPeopleActivity.class);
                                    intent.putExtra("ArticleID",mArticel_ID);
                                    startActivity(intent);
                                });
                            } else {
                                rl_dashang.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);
    }

    /**
     * Lighter reload used by onResume: the same GetArticlInfo request without the progress dialog,
     * refreshing the share data and the follow, like and favourite looks. It only switches like
     * and favourite to their marked look; a value of 0 leaves them as they are.
     */
    private void connect1() {
        String url = Constants.LIVEZX;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetArticlInfo");
        map.put("Account_ID", "" + mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("ID", mArticel_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));

        map.put("APPType", "android");
        map.put("PlantType", "1");
        if (mReviewId != null && !mReviewId.equals("")) {
            map.put("Live_ID", "" + mReviewId);
        }
        OkHttpUtils.post().params(map).url(url).build().execute(new ArticleInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                findViewById(R.id.tv_empty_data).setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(ZXInfo response, int id) {
                if (response != null) {
                    try {
                        zxinfo = response;
                        setShareType();
                        ZXInfo.Data data = zxinfo.getData().get(0);
                        if (data.getGetUrl() != null && !data.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentActivity.this, ContentWebActivity.class)
                                    .putExtra("WEB_TITLE", "")
                                    .putExtra("AD_ARTICLE_ID", "" + data.getID())
                                    .putExtra("GOODS_SHOP_URL", "" + data.getGetUrl()));
                            ContentActivity.this.finish();
                        }

                        // Follow state 0 restores only the label text, so colour and background
                        // stay as they were.
                        if (data.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + data.getIsAttentionMember());
                            btn_gz.setText(getResources()
                                    .getText(R.string.jiaguanzhu));
                        } else {
                            btn_gz.setText(getResources()
                                    .getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources()
                                    .getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }

                        bitCreateGroup = data.getBit_create_group() ? "1" : "0";

                        if (data.getIsPraise() == 1) {
                            tv_dz.setText(getResources()
                                    .getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawable1 = getResources()
                                    .getDrawable(
                                            R.drawable.lx_dz);
                            Drawable drawable2 = getResources()
                                    .getDrawable(
                                            R.drawable.lx_dzz);
                            drawable2.setBounds(0, 0,
                                    drawable1
                                            .getMinimumWidth(),
                                    drawable1
                                            .getMinimumHeight());
                            tv_dz.setCompoundDrawables(
                                    drawable2, null, null, null);
                        }
                        if (data.getIsAttention() == 1) {
                            tv_sc.setText(getResources()
                                    .getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = getResources()
                                    .getDrawable(
                                            R.drawable.lx_s11c);
                            drawable.setBounds(0, 0,
                                    drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(ContentActivity.this,getString(R.string.no_zx_info));
                }
            }
        });

    }

    /**
     * Resolves the member ID for the article's group from the stored parent ID (GetMemberID) and
     * stores it in mUserId. Comment rows bound before the reply keep the previous value until they
     * are rebound.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.CHECK_VERSION;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberID");
        map.put("Member_ID_Parent", mUserParentId + "");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang","" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag",response+"");
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        JSONObject object=jsonArray.getJSONObject(0);
                        mUserId=object.getString("Member_ID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag",error +"");
            }
        }, this);
    }

    /**
     * Fetches the live-stream advert (GetTvAdv). With a "200" reply it loads the picture, stores
     * its link and seconds, and starts the 23245 countdown, which plays the stream at its end.
     * Other codes and request errors play the stream at once.
     */
    private void getGuangGao() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetTvAdv");
        map.put("Account_ID", mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("lang","" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("ClearCache","1");
        map.put("APPType", "android");
        map.put("PlantType","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getGuangGao",response+"");
                try {
                    GuangGaoBean gaoBean=new Gson().fromJson(response,GuangGaoBean.class);
                    if (gaoBean.getErrorCode().equals("200")) {
                        // Keeps the picture URL up to the first '&' and asks for 800 x 450, so
                        // "p.jpg?id=5&w=1" becomes "p.jpg?id=5&width=800&height=450".
                        mStrGGUrl = gaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                        GlideUtils.loadPic(ContentActivity.this,mStrGGUrl,mImgGuangGao);
                        mStrGuangGao = gaoBean.getData().get(0).getUrl_app().split("\\|")[0];
                        if(!gaoBean.getData().get(0).getOtherParameter().equals("")){
                            mTimeGuangGao=Integer.parseInt(gaoBean.getData().get(0).getOtherParameter());
                        }else{
                            mTimeGuangGao = 0;
                        }
                        mReGuangGao.setVisibility(View.VISIBLE);
                        // start the ad countdown
                        mHandler.sendEmptyMessage(23245);

                    } else {
                        exoPlayerManager.setPlayUri(mStrTvPath);
                        exoPlayerManager.startPlayer();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed reply still starts the stream. The countdown message sent with 0
                    // calls setPlayUri and startPlayer a second time and hides the advert panel.
                    try {
                        exoPlayerManager.setPlayUri(mStrTvPath);
                        mTimeGuangGao = 0;
                        mHandler.sendEmptyMessage(23245);
                        exoPlayerManager.startPlayer();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag",error +"");
                // A failed request plays the stream with no advert.
                exoPlayerManager.setPlayUri(mStrTvPath);
                exoPlayerManager.startPlayer();
            }
        }, this);

    }

    /**
     * Prepares the article HTML for the WebView. It appends a spacer paragraph with id
     * cell_height, turns phone numbers and web addresses in text into tel: and url: links, and
     * sets every image to width 100% and height auto. Only text directly in body, or directly in
     * one of its top-level children, is scanned; text nested deeper, such as inside a span within
     * a p, is left alone.
     */
    protected String getNewContent(String htmltext) {
        //添加一行
        htmltext = htmltext+"<p id=\"cell_height\"> &nbsp&nbsp&nbsp&nbsp</p>";
        Document doc = Jsoup.parse(htmltext);
        Elements imagesAttr = doc.getElementsByTag("img");

        Element bodyElement = doc.body();
        Elements pElements = bodyElement.children();
        for (Element element : pElements) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode textNode1 : textNodes) {
                // Phones are linked first, then addresses, each working on the node's current
                // text.
                containsPhoneText(textNode1);
                containsUrlText(textNode1);
            }
        }

        List<TextNode> textNodes = bodyElement.textNodes();
        for (TextNode textNode1 : textNodes) {
            Log.d("textNode.getWholeText()", textNode1.getWholeText());
            containsPhoneText(textNode1);
            containsUrlText(textNode1);
        }
        for (Element link : imagesAttr) {
            // The width and height attributes are set on each img found before the text changes.
            link.attr("width", "100%").attr("height", "auto");
        }

        // textNode.text() stores the inserted anchor markup as plain text, which Jsoup escapes on
        // output. Only the escaped tel: and url: anchors are turned back into real tags; other
        // escaped text stays escaped.
        String htmlString = doc.toString().replaceAll("&lt;a href=\"(tel|url):([^\"<>]*)\"&gt;([^<>]*?)&lt;/a&gt;", "<a href=\"$1:$2\">$3</a>");
        return htmlString;
    }

    /**
     * Each match, made of an optional scheme, a host, one of the listed endings, an optional port
     * and a path, is wrapped as an anchor whose href is "url:" plus the match.
     * shouldOverrideUrlLoading later strips that prefix when the link is tapped.
     */
    private void containsUrlText(TextNode textNode) {
        final String regEx = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*";
        String wholeText = textNode.getWholeText();
        Pattern p2 = Pattern.compile(regEx);
        Matcher m2 = p2.matcher(wholeText);

        // The loop walks matches in the original text, while each replace applies to the node's
        // current text and changes every copy of the match.
        while (m2.find()) {
            String urlReplaceAppend = "<a href=\"url:" + m2.group() + "\">" + m2.group() + "</a>";
            String s1 = textNode.getWholeText().replace(m2.group(), urlReplaceAppend);
            textNode.text(s1);
        }

    }

    /**
     * Wraps phone-like digit runs in tel: anchors. The forms are 3 digits, '-' and 8 digits; 4
     * digits, '-' and 7 digits; 11 digits; or 7 digits, tried in that order at each position.
     * "0123-4567890" matches the second form, and a run of twelve digits yields its first eleven.
     */
    private void containsPhoneText(TextNode textNode) {
        String wholeText = textNode.getWholeText();
        final String regEx ="\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";

        Pattern p2 = Pattern.compile(regEx);

        Matcher m2 = p2.matcher(wholeText);
        // Matches come from the text read at the start, while the replacement works on the node's
        // current text.
        while (m2.find()) {
            String append = "<a href=\"tel:" + m2.group() + "\">" + m2.group() + "</a>";
            String text = textNode.getWholeText().replace(m2.group(), append);
            textNode.text(text);
        }

    }

    /**
     * Parses the HTML, takes the src text of the last image that has one, and returns the document
     * as HTML. When there is no such image, the split has no second piece, the catch swallows the
     * exception, and "" is returned.
     */
    private String getContent(String htmltext) {

        String ret = "";
        String photoUrl = "";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements links = doc.getElementsByTag("img");
            for (Element link : links) {
                photoUrl = link.getElementsByAttribute("src").toString();
            }
            String uri = photoUrl.split("src=\"")[1].split("\" title")[0];
            Log.d("VACK", uri);
            ret = doc.toString();
        } catch (Exception e) {


        }

        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 ends the activity when the result is empty or the first permission was
        // denied.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Releases the stream player and clears every queued message of both handlers, so no
     * countdown, poll or picture message runs after destruction. Then it drops the EventBus
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayerManager.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases both players, then returns to NewMainActivity after a splash launch (with rgcheck
     * set to "1"), or when the flags equal FLAG_ACTIVITY_NEW_TASK or isBack is 1. super is not
     * called, so finish() alone closes the screen.
     */
    @Override
    public void onBackPressed() {
        Log.e("TAGresponse","*************************");
        exoPlayerManager.onDestroy();
        if (mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
            mVideoView.release();
            mVideoView = null;
        }

        String checkSplash =getIntent().getStringExtra("fromsplash");
        Log.d("跳转","--->" +checkSplash);
        if(checkSplash!=null&&!checkSplash.equals("")){
            SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
            return;
        }

        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }
    private TextView mTvVoteTitle;
    private VoteAdapter mAdapterVote;
    /**
     * Vote rows: the VoteItemBean.Data options while voting is open, or the entries of the results
     * reply once locked. toVote casts each entry to VoteItemBean.Data.
     */
    private ArrayList<Object> mListVote;
    private TextView mTvVoteDeadline;
    private TextView mTvVoteConfirm;
    private TextView mTvTotalVote;
    private HorizontalListView mListviewVote;
    private View mLinearVoteParent;

    /**
     * Binds the vote block, hides the like, favourite and like-list rows, gives the grid a fresh
     * list and adapter, and loads the vote details. toVote calls it again after a vote succeeds,
     * which rebuilds the grid and shows the results.
     */
    private void initVote() {
        mLinearVoteParent = findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = findViewById(R.id.tv_vote_title);
        NoScrollGridView gridVoteList = findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = findViewById(R.id.tv_total_vote);
        mListVote = new ArrayList<>();

        gridVoteList.setAdapter(mAdapterVote = new VoteAdapter(this, mListVote));
        llGiveFabulous.setVisibility(View.GONE);
        mLineaarVoteNum=  findViewById(R.id.ll_vote_num);
        mListviewVote = findViewById(R.id.listview_vote_list);
        mListviewVote.setOnItemClickListener((view, viewHold, position, id) -> {
            startActivity(new Intent(this, VotePeopleActivity.class)
                    .putExtra("articleId", mArticel_ID));
        });
        mLineaarVoteNum.setVisibility(View.GONE);
        findViewById(R.id.ll_give_fabulous).setVisibility(View.GONE);
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
        getVoteDetails();
    }
    private ArrayList<String> mListVotePeople;
    private DzAdapter mAdapterVotePeople;
    /**
     * Most options one vote may choose, read from Vote_type; toVote rejects a larger selection. It
     * is static, so every instance of this activity shares it.
     */
    public static int mVoteType;
    /**
     * true 实名投票，false 匿名投票
     */
    private boolean isRealName = false;

    /**
     * 是否投过票，0未投票，1已投票
     */
    private int mIsVote;

    /**
     * Decides what the vote block shows. The deadline PubDate_AD_last is parsed as yyyy-MM-dd
     * HH:mm:ss. Past it, closed results load (status 1). Before it, the options load when mIsVote
     * is 0, and otherwise the member's results (status 0). A deadline that does not parse leaves
     * the block without items.
     */
    private void getVoteDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticlVoteInfo");
        map.put("Account_ID", mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("ID", mArticel_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map,
                new NetConnectionBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e("ContentActivity", result);
                            VoteDetailBean bean = new Gson().fromJson(result, VoteDetailBean.class);
                            if (bean.getErrorCode().equals("200")) {
                                mLinearVoteParent.setVisibility(View.VISIBLE);

                                mIsVote = bean.getData().get(0).getIsVote();

                                mTvVoteTitle.setText(bean.getData().get(0).getTitle());
                                mTvVoteDeadline.setText(getResources().getText(R.string.toupiaojiangyu) + bean.getData().get(0).getPubDate_AD_last() + getResources().getText(R.string.end));
                                // Only the exact text "true" marks a named vote.
                                isRealName = bean.getData().get(0).getVote_bit_Registered().equals("true") ? true : false;
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    if (formatter.parse(bean.getData().get(0).getPubDate_AD_last()).before(new Date())) {
                                        //截止时间已过
                                        getVoteResult(1);
                                    } else {
                                        //截止时间未到
                                        if (mIsVote == 0) {
                                            //未投票
                                            mVoteType = bean.getData().get(0).getVote_type();
                                            //下一步判断投票类型
                                            getVoteItems();
                                        } else {
                                            //已投票，显示结果
                                            getVoteResult(0);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, this);
    }

    /**
     * 获取投票结果
     */
    private void getVoteResult(int status) {
        // Locks the vote button: no listener, a gray look, and a label for already voted (0) or
        // closed (1). For named votes the voter heads load too. The results replace mListVote, and
        // the grid is refreshed even when the reply fails to parse.
        if (isRealName) {
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }

        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));

        if (status == 0) {
            mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        } else {
            mTvVoteConfirm.setText(getResources().getText(R.string.toupiaooverdue));
        }

        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteResult");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {

                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        try {
                            Log.e("ContentActivity", response);
                            VoteResultBean bean = new Gson().fromJson(response, VoteResultBean.class);
                            mListVote.clear();
                            mListVote.addAll(bean.getData());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        mAdapterVote.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads the voters' heads (GetVoteMembers) into a new adapter. The total comes from
     * RecordCount of the first voter, so an empty list ends in the catch before the total is set.
     */
    private void getVotePeople() {
        Map<String, String> map = new HashMap();
        map.put("OP", "GetVoteMembers");
        map.put("Articel_ID", "" + mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("ContentActivity", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");

                        mListVotePeople = new ArrayList<>();
                        mAdapterVotePeople = new DzAdapter(getApplicationContext(), mListVotePeople, R.layout.listview_item_dz);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            mListVotePeople.add(jsonObject.getString("headimgurl"));
                        }

                        mListviewVote.setAdapter(mAdapterVotePeople);
                        JSONObject jsonObject = array.getJSONObject(0);
                        mTvTotalVote.setText(jsonObject.getString("RecordCount") + getString(R.string.people_have_voted));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("ContentActivity", error + "");
            }
        }, this);
    }

    /**
     * Loads the open options to vote on (GetVoteItems) into mListVote and refreshes the grid.
     */
    private void getVoteItems() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteItems");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e("ContentActivity", result);
                            VoteItemBean bean = new Gson().fromJson(result, VoteItemBean.class);
                            mListVote.clear();
                            mListVote.addAll(bean.getData());
                            mAdapterVote.notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, this);
    }
    private LinearLayout mLinerTxRbCbx;
    private BmAdapter mAdapterBmPeople;
    private final List<String> mListActive;

    /**
     * Sets up the type-dependent blocks from the article reply and stores it in getArticlInfo for
     * the video code. Type "5" hides the like and favourite rows, loads the sign-up heads, and
     * builds the sign-up form from OtherParameter and Costs. Type 7 shows the atlas from PicArr
     * and PicArr_Text.
     */
    private void initActivity(ZXInfo getArticlInfo) {
        /*
        活动布局
         */
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) findViewById(R.id.linear_rb_tx_cbx);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) findViewById(R.id.tv_bm_total_num);
        mAdapterBmPeople = new BmAdapter(R.layout.listview_item_bm);
        // Eight heads per row; getBmPeopleList asks for 19 entries.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        recyclerView.setAdapter(mAdapterBmPeople);

        if (int_type.equals("5")) {
            findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
            llGiveFabulous.setVisibility(View.GONE);
            getBmPeopleList();
        }

        this.getArticlInfo = getArticlInfo;
        tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
        tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());

        if (getArticlInfo.getData().get(0).getInt_type() == 7) {
            rvImageDes.setNestedScrollingEnabled(false);
            // Pictures and captions are split on '|' and matched by index, and the caption list
            // may be shorter than the picture list.
            atlas = getArticlInfo.getData().get(0).getPicArr().split("\\|");
            atlasText = getArticlInfo.getData().get(0).getPicArr_Text().split("\\|");
            if (!getArticlInfo.getData().get(0).getTitle().equals("")) {
                atlasTitle.setText(getArticlInfo.getData().get(0).getTitle());
            }
            // The adapter is created once, and a later call only refreshes it.
            if (mAdapterTuJi == null) {
                mAdapterTuJi = new MyRecyclerAdapter();
                rvImageDes.setAdapter(mAdapterTuJi);
            } else {
                mAdapterTuJi.notifyDataSetChanged();
            }
        }


        if (int_type.equals("5")) {
            linearActivity.setVisibility(View.VISIBLE);
            mLinearAddressInfo.setVisibility(View.GONE);
            this.getArticlInfo = getArticlInfo;
            final ZXInfo.Data data = getArticlInfo.getData().get(0);
            tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
            tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                formatter.parse(getArticlInfo.getData().get(0).getPubDate_AD_last()).before(new Date());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Spaces are removed before OtherParameter is split on '|' into raw field strings, one
            // per form field.
            String PricesResult = data.getOtherParameter().replace(" ", "");
            String[] strList = PricesResult.split("\\|");
            for (int i = 0; i < strList.length; i++) {
                mListActive.add(strList[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            initDynamicLayout();
        }
    }
    private String[] atlasText;
    private String[] atlas;
    private TextView mTvBmTotalNum;
    private MyRecyclerAdapter mAdapterTuJi;

    /**
     * Loads the first 19 sign-ups (GetApplyResult). BmAdapter draws the one at index 18 as a link
     * to the full list. The count label shows the number of returned entries, so it reads 19 at
     * most.
     */
    private void getBmPeopleList() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetApplyResult");
        params.put("Articel_ID", mArticel_ID);
        params.put("CurrentIndex", "1");
        params.put("PageSize", "19");


        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    SignUpBean bean = new Gson().fromJson(result, SignUpBean.class);
                    if (bean.getErrorCode().equals("200")) {
                        mAdapterBmPeople.setNewData(bean.getData());
                        mAdapterBmPeople.notifyDataSetChanged();
                        mTvBmTotalNum.setVisibility(View.VISIBLE);
                        mTvBmTotalNum.setText("已报名（" + bean.getData().size() + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
            }
        }, this);
    }
	/**
	 * Stays false until the first onResume, so that first resume does not repeat connect's load.
	 */
	private boolean flagIsFirst;
	private ShowTakeGoodUtils showTakeGoodUtils;
	/**
	 * Interval in ms below which isFastClick reports a fast click.
	 */
	private long MIN_DELAY_TIME;

	/**
	 * Builds one view per raw field in mListActive and records its kind and view in mListType and
	 * mListLayout. Radio and checkbox fields read "kind:title>opt1、opt2", so "radio:Size>S、M、L"
	 * shows the title Size with S, M and L in the first three of ten slots. Text fields read
	 * "text:title". A fee block follows when mCosts is non-empty. The layouts hold ten slots, so
	 * an eleventh option throws, and the outer catch stops building the remaining fields.
	 */
	private void initDynamicLayout() {
		try {
			for (int i = 0; i < mListActive.size(); i++) {
				List<RadioButton> list = new ArrayList<>();
				List<CheckBox> listCB = new ArrayList<>();
				String activity = mListActive.get(i);
				// Empty pieces, for example from "||", are skipped.
				if (activity.length() > 0) {
					String type = activity.split("\\:")[0].trim();
					String strFull = activity.split("\\:")[1];
                    switch (type) {
                        case "radio": {
                            View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_radio, null);
                            RadioButton btn1 = view.findViewById(R.id.rb_item0);
                            RadioButton btn2 = view.findViewById(R.id.rb_item1);
                            RadioButton btn3 = view.findViewById(R.id.rb_item2);
                            RadioButton btn4 = view.findViewById(R.id.rb_item3);
                            RadioButton btn5 = view.findViewById(R.id.rb_item4);
                            RadioButton btn6 = view.findViewById(R.id.rb_item5);
                            RadioButton btn7 = view.findViewById(R.id.rb_item6);
                            RadioButton btn8 = view.findViewById(R.id.rb_item7);
                            RadioButton btn9 = view.findViewById(R.id.rb_item8);
                            RadioButton btn10 = view.findViewById(R.id.rb_item9);
                            list.add(btn1);
                            list.add(btn2);
                            list.add(btn3);
                            list.add(btn4);
                            list.add(btn5);
                            list.add(btn6);
                            list.add(btn7);
                            list.add(btn8);
                            list.add(btn9);
                            list.add(btn10);
                            TextView tvTltle = view.findViewById(R.id.tv_active_title);
                            RadioGroup radioGroup = view.findViewById(R.id.rg_active_option);
                            // The text after the first ':' is split at '>' into title and options,
                            // and the options are split at '、'.
                            String title = activity.split("\\:")[1].split("\\>")[0];
                            String strAct = activity.split("\\:")[1].split("\\>")[1];
                            String[] acts = strAct.split("\\、");
                            tvTltle.setText(title);
                            radioGroup.setVisibility(View.VISIBLE);
                            for (int j = 0; j < acts.length; j++) {
                                list.get(j).setVisibility(View.VISIBLE);
                                list.get(j).setText(acts[j]);
                            }
                            mLinerTxRbCbx.addView(view);
                            mListType.add(type);
                            mListLayout.add(view);
                            break;
                        }
                        case "text":
                            View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = view.findViewById(R.id.et_active);
                            TextView tvTitle = view.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            // A text field's title is the part after the kind and before any
                            // further ':'.
                            String[] strings = strFull.split("\\:");
                            String title = strings[0];
                            tvTitle.setText(title);
                            mListType.add(type);
                            mListLayout.add(view);
                            mLinerTxRbCbx.addView(view);
                            break;
                        case "checkbox":
                            View viewCBox = LayoutInflater.from(this).inflate(R.layout.grid_item_active_checkbox, null);
                            CheckBox btn1CB = viewCBox.findViewById(R.id.cbx_item0);
                            CheckBox btn2CB = viewCBox.findViewById(R.id.cbx_item1);
                            CheckBox btn3CB = viewCBox.findViewById(R.id.cbx_item2);
                            CheckBox btn4CB = viewCBox.findViewById(R.id.cbx_item3);
                            CheckBox btn5CB = viewCBox.findViewById(R.id.cbx_item4);
                            CheckBox btn6CB = viewCBox.findViewById(R.id.cbx_item5);
                            CheckBox btn7CB = viewCBox.findViewById(R.id.cbx_item6);
                            CheckBox btn8CB = viewCBox.findViewById(R.id.cbx_item7);
                            CheckBox btn9CB = viewCBox.findViewById(R.id.cbx_item8);
                            CheckBox btn10CB = viewCBox.findViewById(R.id.cbx_item9);
                            listCB.add(btn1CB);
                            listCB.add(btn2CB);
                            listCB.add(btn3CB);
                            listCB.add(btn4CB);
                            listCB.add(btn5CB);
                            listCB.add(btn6CB);
                            listCB.add(btn7CB);
                            listCB.add(btn8CB);
                            listCB.add(btn9CB);
                            listCB.add(btn10CB);
                            TextView tvTltle1 = viewCBox.findViewById(R.id.tv_active_title);
                            LinearLayout layout = viewCBox.findViewById(R.id.linear_active_cbx);
                            String title1 = activity.split("\\:")[1].split("\\>")[0];
                            String strAct1 = activity.split("\\:")[1].split("\\>")[1];
                            String[] acts1 = strAct1.split("\\、");
                            tvTltle1.setText(title1);
                            layout.setVisibility(View.VISIBLE);
                            for (int j = 0; j < acts1.length; j++) {
                                listCB.get(j).setVisibility(View.VISIBLE);
                                listCB.get(j).setText(acts1[j]);
                            }
                            mListType.add(type);
                            mListLayout.add(viewCBox);
                            mLinerTxRbCbx.addView(viewCBox);
                            break;
                    }
				}
			}
			if (mCosts.length() > 0) {
				List<RadioButton> list = new ArrayList<>();
				List<TextView> listTv = new ArrayList<>();
				List<TextView> listLimit = new ArrayList<>();
				View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_fee, null);
                RadioButton btn1 = view.findViewById(R.id.rb_name0);
                RadioButton btn2 = view.findViewById(R.id.rb_name1);
                RadioButton btn3 = view.findViewById(R.id.rb_name2);
                RadioButton btn4 = view.findViewById(R.id.rb_name3);
                RadioButton btn5 = view.findViewById(R.id.rb_name4);
                RadioButton btn6 = view.findViewById(R.id.rb_name5);
                RadioButton btn7 = view.findViewById(R.id.rb_name6);
                RadioButton btn8 = view.findViewById(R.id.rb_name7);
                RadioButton btn9 = view.findViewById(R.id.rb_name8);
                RadioButton btn10 = view.findViewById(R.id.rb_name9);
				list.add(btn1);
				list.add(btn2);
				list.add(btn3);
				list.add(btn4);
				list.add(btn5);
				list.add(btn6);
				list.add(btn7);
				list.add(btn8);
				list.add(btn9);
				list.add(btn10);
				TextView moneyBtn1 = view.findViewById(R.id.tv_money0);
				TextView moneyBtn2 = view.findViewById(R.id.tv_money1);
				TextView moneyBtn3 = view.findViewById(R.id.tv_money2);
				TextView moneyBtn4 = view.findViewById(R.id.tv_money3);
				TextView moneyBtn5 = view.findViewById(R.id.tv_money4);
				TextView moneyBtn6 = view.findViewById(R.id.tv_money5);
				TextView moneyBtn7 = view.findViewById(R.id.tv_money6);
				TextView moneyBtn8 = view.findViewById(R.id.tv_money7);
				TextView moneyBtn9 = view.findViewById(R.id.tv_money8);
				TextView moneyBtn10 = view.findViewById(R.id.tv_money9);
				listTv.add(moneyBtn1);
				listTv.add(moneyBtn2);
				listTv.add(moneyBtn3);
				listTv.add(moneyBtn4);
				listTv.add(moneyBtn5);
				listTv.add(moneyBtn6);
				listTv.add(moneyBtn7);
				listTv.add(moneyBtn8);
				listTv.add(moneyBtn9);
				listTv.add(moneyBtn10);

				TextView tvLimit0 = view.findViewById(R.id.tv_limit0);
				TextView tvLimit1 = view.findViewById(R.id.tv_limit1);
				TextView tvLimit2 = view.findViewById(R.id.tv_limit2);
				TextView tvLimit3 = view.findViewById(R.id.tv_limit3);
				TextView tvLimit4 = view.findViewById(R.id.tv_limit4);
				TextView tvLimit5 = view.findViewById(R.id.tv_limit5);
				TextView tvLimit6 = view.findViewById(R.id.tv_limit6);
				TextView tvLimit7 = view.findViewById(R.id.tv_limit7);
				TextView tvLimit8 = view.findViewById(R.id.tv_limit8);
				TextView tvLimit9 = view.findViewById(R.id.tv_limit9);
				listLimit.add(tvLimit0);
				listLimit.add(tvLimit1);
				listLimit.add(tvLimit2);
				listLimit.add(tvLimit3);
				listLimit.add(tvLimit4);
				listLimit.add(tvLimit5);
				listLimit.add(tvLimit6);
				listLimit.add(tvLimit7);
				listLimit.add(tvLimit8);
				listLimit.add(tvLimit9);
				// For Costs "Adult:50、20|Child:0、0", slot 0 reads Adult, "￥ 50" and a limit of 20,
				// and slot 1 reads Child, "￥ 0" and no limit.
				String[] ss = mCosts.split("\\|");
				for (int i = 0; i < ss.length; i++) {
					String str = ss[i];
					String name = str.split("\\:")[0];
					// 格式：名称:金额、人数限制，人数限制为 0 表示不限人数
					String money = str.substring(str.indexOf(":") + 1, str.indexOf("、"));
					String limit = str.split("\\、")[1];
					list.get(i).setText(name);
					list.get(i).setVisibility(View.VISIBLE);
					listTv.get(i).setText("￥ " + money);
					listTv.get(i).setVisibility(View.VISIBLE);
  					String strLimit = getString(R.string.number_limit_hint_0) + limit + getString(R.string.number_limit_hint_1);
					if (limit.equals("0")) {
						listLimit.get(i).setText(R.string.number_no_limit);
					} else {
						listLimit.get(i).setText(strLimit);
					}
					listLimit.get(i).setVisibility(View.VISIBLE);

				}
				for (int j = 0; j < list.size(); j++) {
					final int index = j;
					// Tapping a fee unchecks all ten radios before checking the tapped one, then
					// reads its price from mCosts: for "Adult:50、20", mPayMoney becomes "50".
					list.get(j).setOnClickListener(v -> {
						for (int k = 0; k < list.size(); k++) {
							list.get(k).setChecked(false);
						}
						list.get(index).setChecked(true);
						try{
							mPayMoney = mCosts.split("\\|")[index].split("\\:")[1].split("\\、")[0];
						} catch(Exception e){
							e.printStackTrace();
						}
					});
				}
				// The fee view is recorded as "feeOption", so initOtherParameter reads the checked
				// option from it.
				mListType.add("feeOption");
				mListLayout.add(view);
				mLinerTxRbCbx.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the IDs and names of the selected options with '|' (selecting 3 and 7 gives "3|7") and
	 * sends them (Vote), unless more than mVoteType are chosen. On "200" the list is cleared and
	 * initVote reloads the block. With nothing selected, a toast asks for a choice.
	 */
	private void toVote() {
		String strID = "";
		String strName = "";
		for (int i = 0; i < mListVote.size(); i++) {
			VoteItemBean.Data data = (VoteItemBean.Data) mListVote.get(i);
			if (data.isSelect()) {
				strID = strID + data.getID() + "|";
				strName = strName + data.getVoteName() + "|";
			}
		}
		if (strID.length() > 0) {
			String substringID = strID.substring(0, strID.length() - 1);
			String substringName = strName.substring(0, strName.length() - 1);
			Map<String, String> map = new HashMap<>();
			map.put("OP", "Vote");
			map.put("Article_ID", mArticel_ID);
			map.put("user_Group_ID", mUserGroupId);
			map.put("Account_ID", mAccountID);
			map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
			map.put("Article_vote_ID", substringID);
			map.put("VoteName", substringName);
			map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
			map.put("APPType", "android");
			map.put("PlantType", "1");
			int length = substringName.split("\\|").length;
			Log.e("ContentActivity", "length" + length);
			// length counts the chosen names. With mVoteType 2, three choices show choose_hint and
			// nothing is sent.
			if(length>mVoteType){
				ToastUtils.showToast( this,getString(R.string.choose_hint)+mVoteType+getString(R.string.choose_hint_1));
			} else {
				OkHttpUtils.post().url(Constants.LIVEZX).params(map).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("ContentActivity", "" + e.toString());

					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("ContentActivity", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("errorCode").equals("200")) {
								mListVote.clear();
								mAdapterVote.notifyDataSetChanged();
								initVote();
							} else {
								ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}else {
			ToastUtils.showToast(this,"请至少选择一个选项");
		}

	}

	/**
	 * Shows the player's cart icon when int_product is 1. A tap opens the goods popup for article
	 * id through a single ShowTakeGoodUtils created on first use.
	 */
	private void setVideoGood(int int_product, String id) {
		if (int_product == 1) {
			mVideoView.iv_mallCart.setVisibility(View.VISIBLE);
		} else {
			mVideoView.iv_mallCart.setVisibility(View.GONE);
		}
		mVideoView.iv_mallCart.setOnClickListener(v -> {
			if (showTakeGoodUtils == null) {
				showTakeGoodUtils = new ShowTakeGoodUtils(ContentActivity.this);
			}
			showTakeGoodUtils.showDescriptionPop(id);
		});
	}

	/**
	 * Closes leftover progress dialogs and reloads the article and rewards on every resume after
	 * the first. It then resumes playback by state: an unfinished advert countdown, a live stream,
	 * or the VOD branch below.
	 */
	@Override
	protected void onResume() {
		ShowDialogUtils.dismissProgressDialog();
		mShareTypeView.dismissProgressDialog();

		Log.e("onResume", "int_type" + int_type);
		super.onResume();
		if (flagIsFirst) {
			connect1();
			GetArticleReward();
		} else {
			flagIsFirst = true;
		}

		// A countdown cut short by onPause resumes here. After the stream has started, the counter
		// is -1 and this branch is skipped.
		if(mTimeGuangGao>0){
			mReGuangGao.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(23245);
		}else{
			if (flagIsLive) {
				exoPlayerManager.startPlayer();
			} else {
				// A null vodUrl becomes "", so the equals test below cannot throw.
				if (vodUrl == null) {
					vodUrl = "";
				}
				if (vodUrl.equals("")) {
					// With no VOD URL, the player starts only when int_type is "9".
					if (int_type.equals("9")) {
						exoPlayerManager.startPlayer();
					}
				} else {
					if (vodUrl.contains("/") && vodUrl.contains(".")) {
						// 对文件名部分进行转码
						String str = vodUrl.substring(vodUrl.lastIndexOf("/")+1, vodUrl.lastIndexOf("."));
						String string = URLEncoder.encode(str).replace("+", "%20");
						vodUrl = vodUrl.replace(str, string);
					}
				}
			}
		}
	}

	/**
	 * Pauses the stream, removes the countdown message while the countdown is still running
	 * (onResume sends it again), and calls the video player's pause-time methods.
	 */
	@Override
	protected void onPause() {
		exoPlayerManager.onPause();
		if (mVideoView != null) {
			mVideoView.onPrepared();
			mVideoView.ivStart.callOnClick();
		}


		if(mTimeGuangGao>0){
			mHandler.removeMessages(23245);
		}
        super.onPause();
		Density.setAppOrientation(this, "width");
	}

	/**
	 * Handles the replay picked in ReviewBackActivity (2020203). Its URL, title and picture
	 * replace the current video, the file-name part of the URL is encoded, and the player starts.
	 * getArticlInfo supplies the screen and goods data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return changes the video.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2020203) {
				Log.e("tag", "2020203");
				vodUrl = data.getStringExtra("url");
				data.getStringExtra("duration");
				mVideoTitle = data.getStringExtra("title");
				mVideoPicUrl = data.getStringExtra("picture");
			    rlVideoTv.setVisibility(View.GONE);
				rlVideoView.setVisibility(View.VISIBLE);

				// Same file-name encoding as connect uses: the part between the last '/' and the
				// last '.' of the URL.
				String str = vodUrl.substring(vodUrl.lastIndexOf("/")+1, vodUrl.lastIndexOf("."));
				//需要对str进行转码
				String encode = URLEncoder.encode(str).replace("+", "%20");
				vodUrl = vodUrl.replace(str, encode);
				mVideoView.setUp(vodUrl, mVideoTitle, getArticlInfo.getData().get(0).getVideoScreen());
				mVideoView.setFromReview();
				mVideoView.ivStart.callOnClick();
				setVideoGood(getArticlInfo.getData().get(0).getInt_Product(),
						getArticlInfo.getData().get(0).getID());
				GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
				mTvSeeMore.setVisibility(View.VISIBLE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AnyEventType eventType) {
		// isBack takes the event's position only for messages equal to "splash".
		if (eventType.getmMsg().equals("splash")) {
			isBack = eventType.getMposition();
		}

	}

	/** 两次点击间隔小于 MIN_DELAY_TIME 时返回 true */
	boolean isFastClick() {
		// Updates lastClickTime, the same field onScrolledToBottom uses to space page loads.
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void setOnOritentionListener(int orientation, String from, String mVideoId, boolean isV) {
	}

    /**
     * Atlas list of a type 7 article: one row per picture in atlas, with the caption at the same
     * index of atlasText. A tap opens all atlas pictures in ImagePagerActivity at that position.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);
            return new MyRecyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyViewHolder holder, final int position) {

            Log.e("位置", "" + position);
            Glide.with(ContentActivity.this).load(atlas[position]).into(holder.ivAtlas);
            // A caption index past atlasText hides the caption, and an empty caption leaves the
            // text view as it is.
            if (atlasText.length > position){
                if (!atlasText[position].equals("")){
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }

            holder.ivAtlas.setOnClickListener(view -> {
                ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < atlas.length; i++) {
                    imageUrls.add(atlas[i]);
                }
                Intent intent = new Intent(ContentActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Returns atlas.length. atlas must be set before the adapter is attached, which
            // initActivity does.
            return atlas.length== 0 ? 0: atlas.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView tvAtlas;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = itemView.findViewById(R.id.atlas_image);
                tvAtlas = itemView.findViewById(R.id.atlas_des);
            }
        }
    }

    /**
     * Comment rows, with item IDs equal to positions. Each row shows the author, text, likes,
     * date, reply count or a plain reply label, a delete action for the member's own comments, and
     * up to five replies, with see-more beyond that.
     */
    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {

        @Override
        public long getItemId(int position) {
            return position;
        }

        public MyAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentsForContent.Data item) {
            helper.setVisible(R.id.tv_hf, false);
            ImageView imageView = helper.getView(R.id.iv_head);
            GlideUtils.loadHead(ContentActivity.this, item.getHeadimgurl(), imageView);
            helper.setText(R.id.tv_content, item.getCommentsContent());
            // The praise count is the server's text, and connectZXDZ adds one to it on success.
            helper.setText(R.id.tv_praise, item.getInt_Praise());
            helper.setText(R.id.tv_date, TimeFormatUtils.getDate(getApplicationContext(), item.getPubDate()));
            helper.setText(R.id.tv_name, item.getRealName());
            helper.getView(R.id.tv_praise).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    // 点击赞
                    connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz),
                            (TextView) helper.getView(R.id.tv_praise));
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            helper.getView(R.id.img_dz).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    // 点击赞
                    connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz),
                            (TextView) helper.getView(R.id.tv_praise));
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            //  判断是否删除
            if (item.getMember_ID().equals(mUserId)) {
                helper.setVisible(R.id.tv_comment_delete, true);
            } else {
                helper.setVisible(R.id.tv_comment_delete, false);
            }
            // Delete passes the holder's position, which deleteComment uses as an index into
            // commments' list.
            helper.getView(R.id.tv_comment_delete).setOnClickListener(view -> deleteComment(item.getID(), helper.getPosition()));


            String replyCount = item.getReplyCount();
            // An empty or "0" ReplyCount shows the reply label on white. Any other count shows the
            // count plus the replies label on the reply background.
            if (replyCount.equals("") || replyCount.equals("0")) {
                helper.setText(R.id.tv_hf, R.string.reply);
                helper.setBackgroundColor(R.id.tv_hf, getResources().getColor(R.color.white));

            } else {
                helper.setText(R.id.tv_hf, replyCount + getString(R.string.replies));
                helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);

            }

            // 点击头像以及用户名
            helper.getView(R.id.iv_head).setOnClickListener(view -> {
                Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                intents.putExtra("memberid", item.getMember_ID());
                intents.putExtra("UserGroupId", mUserGroupId);
                intents.putExtra("AccountID", mAccountID);
                startActivity(intents);
            });
            helper.getView(R.id.tv_name).setOnClickListener(view -> {
                Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                intents.putExtra("memberid", item.getMember_ID());
                intents.putExtra("UserGroupId", mUserGroupId);
                intents.putExtra("AccountID", mAccountID);
                startActivity(intents);
            });

            // Reply to the comment: type "item" with the row position, so cont adds the reply to
            // this comment's list.
            helper.getView(R.id.tv_comment).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            helper.getView(R.id.img_pl).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });

            // See-more needs a login and opens PLActivity with the same extras as a row tap.
            helper.getView(R.id.tv_seak_more).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    Intent intent = new Intent(ContentActivity.this, PLActivity.class);
                    intent.putExtra("article_id", item.getMember_ID())
                            .putExtra("mem", member)
                            .putExtra("nam", zxinfo.getData().get(0).getTitle())
                            .putExtra("sc", zxinfo.getData().get(0).getPicUrl().split("\\|")[0])
                            .putExtra("in", zxinfo.getData().get(0).getIntroduction())
                            .putExtra("sa", zxinfo.getData().get(0).getUrl())
                            .putExtra("s", item.getID())
                            .putExtra("id", mArticel_ID)
                            .putExtra("com", commments).putExtra("UserGroupId", mUserGroupId)
                            .putExtra("AccountID", mAccountID)
                            .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") )
                            .putExtra("po", helper.getPosition());
                    startActivity(intent);
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });

            List<TextView> childs = new ArrayList<>();
            childs.add((TextView) helper.getView(R.id.tv_child_0));
            childs.add((TextView) helper.getView(R.id.tv_child_1));
            childs.add((TextView) helper.getView(R.id.tv_child_2));
            childs.add((TextView) helper.getView(R.id.tv_child_3));
            childs.add((TextView) helper.getView(R.id.tv_child_4));
            List<View> lins = new ArrayList<>();
            lins.add(helper.getView(R.id.linear_child_0));
            lins.add(helper.getView(R.id.linear_child_1));
            lins.add(helper.getView(R.id.linear_child_2));
            lins.add(helper.getView(R.id.linear_child_3));
            lins.add(helper.getView(R.id.linear_child_4));
            List<TextView> childNames = new ArrayList<>();
            childNames.add((TextView) helper.getView(R.id.tv_child_name_0));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_1));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_2));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_3));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_4));


            helper.setText(R.id.tv_comment, "" + item.getReplyCount());
            ImageView imgPl = helper.getView(R.id.img_pl);
            // The first bind stores the layout's original icon in the tag. Each bind restores it
            // before a reply by the member may switch it to item_pl_1, so recycled rows do not
            // keep another row's icon.
            if (imgPl.getTag() == null) {
                imgPl.setTag(imgPl.getDrawable());
            }
            imgPl.setImageDrawable((Drawable) imgPl.getTag());
            if (item.getCommentReply() != null && item.getCommentReply().size() > 0) {
                helper.setVisible(R.id.tv_child_content, true);
                // All five reply slots are hidden first, so a recycled row does not show replies
                // of the previous comment.
                for (int i = 0; i < 5; i++) {
                    lins.get(i).setVisibility(View.GONE);
                    childs.get(i).setVisibility(View.GONE);
                    childNames.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < item.getCommentReply().size(); i++) {
                    if (i < 5) {
                        childs.get(i).setVisibility(View.VISIBLE);
                        childNames.get(i).setVisibility(View.VISIBLE);
                    }
                }
                final int len;
                // Five or more replies show the first five plus see-more; fewer show all of them.
                if (item.getCommentReply().size() >= 5) {
                    len = 5;
                    helper.setVisible(R.id.tv_seak_more, true);
                } else {
                    len = item.getCommentReply().size();
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                for (int i = 0; i < len; i++) {
                    if (item.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                    }
                    lins.get(i).setVisibility(View.VISIBLE);
                    try {
                        childNames.get(i).setText(item.getCommentReply().get(i).getNickName());
                        String string = item.getCommentReply().get(i).getNickName() + ": " + item.getCommentReply().get(i).getCommentsContent();
                        SpannableString spanableInfo = new SpannableString(string);
                        // Only the nickname is coloured: for "Ann: hi", characters 0 to 3 become
                        // steel blue.
                        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.steelblue)), 0, item.getCommentReply().get(i).getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childs.get(i).setText(spanableInfo);
                        childs.get(i).setTag(item.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    final int index = i;
                    // A reply's name opens that replier's profile, using the comment's group and
                    // account.
                    childNames.get(i).setOnClickListener(view -> {
                        Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                        intents.putExtra("memberid", item.getCommentReply().get(index).getMember_ID() + "");
                        intents.putExtra("UserGroupId", item.getUser_Group_ID());
                        intents.putExtra("AccountID", item.getAccount_ID());
                        startActivity(intents);
                    });
                    childs.get(i).setOnClickListener(view -> {
                        if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                            // Replying to a reply prefills the box with "//@" and the nickname
                            // kept in the tag.
                            show(item.getMember_ID(), childs.get(index).getTag().toString(), item.getID(), "content", helper.getPosition());
                        } else {
                            Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                            startActivity(intents);
                        }
                    });

                }
            } else {
                helper.setVisible(R.id.tv_child_content, false);
            }
        }

        // 删除评论
        private void deleteComment(String artiId, final int position) {
            // Deletes comment artiId (Article_Comments_Del), with a progress dialog from onBefore
            // to onAfter. On "200" the entry at position is removed from commments' list, the list
            // handed to myAdapter through setNewData, and the adapter is notified. The
            // latest-comment header hides when no comments remain. Every callback returns early
            // once the activity is finishing.
            String url;
            url = Constants.LIVEZX;
            Map<String, String> params = new HashMap<>();
            params.put("OP", "Article_Comments_Del");
            params.put("Article_Comments_ID", artiId);

            HttpRequestClients.postNetValue(url, params, new HttpCallBack<ServerCallbackModel<String>>() {
                @Override
                public void onBefore(Request request, int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.showProgressDialog(ContentActivity.this);

                }

                @Override
                public void onAfter(int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ServerCallbackModel<String> stringServerCallbackModel) {
                    LogUtils.e("url:", Constants.USER, "onSuccess", params," ");
                    if (isFinishing()) {
                        return;
                    }

                    if (stringServerCallbackModel.getErrorCode().equals("200")) {
                        ToastUtils.showToast(ContentActivity.this, stringServerCallbackModel.getData());
                        commments.getData().remove(position);
                        myAdapter.notifyDataSetChanged();
                        if (commments.getData().size() == 0) {
                            findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(ContentActivity.this, stringServerCallbackModel.getData());
                    }
                }

                @Override
                public void onError(String e) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                    LogUtils.e("url:", Constants.USER, "onError", e);
                }
            });
        }
    }

    /**
     * Reward heads for the row that GetArticleReward fills. AutoUtils scales each item view.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<RewardBean.DataBean> data;

        public RvAdapter(List<RewardBean.DataBean> mList) {
            this.data = mList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContentActivity.this).inflate(R.layout.listview_item_dz, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            GlideUtils.loadHead(ContentActivity.this, data.get(position).getHeadimgurl(), holder1.imgDzHeader);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final CircleImageView imgDzHeader;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                imgDzHeader = (CircleImageView) itemView.findViewById(R.id.img_dz_header);

            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Sign-up heads in an eight-column grid. The entry at index 18, the nineteenth, shows the more
     * icon and opens BmListActivity. The others show the member's head and open the profile unless
     * Member_ID is "0".
     */
    public class BmAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {


        @Override
        public long getItemId(int position) {
            return position;
        }

        public BmAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, SignUpBean.DataBean dataBean) {
            CircleImageView img_hings = holder.getView(R.id.img_dz_header);
            if (getData().indexOf(dataBean) == 18) {
                Glide.with(mContext).load(R.drawable.more_bm).into(img_hings);
                img_hings.setOnClickListener(v -> {
                    Intent intent = new Intent(ContentActivity.this, BmListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ArticleID", mArticel_ID);
                    startActivity(intent);
                });
            } else {
                GlideUtils.loadHead(mContext, dataBean.getHeadimgurl(), img_hings);
                img_hings.setOnClickListener(v -> {
                    if (!dataBean.getMember_ID().equals("0")) {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", dataBean.getMember_ID()));
                    }
                });
            }

        }
    }
}
