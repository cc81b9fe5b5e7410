/*
 * Shows one article to a reviewer and lets them approve, withdraw, reject or delete it, with extra
 * sections by type for web pages, video, TV and live streams, votes, sign-up forms, picture sets
 * and recruit info. onCreate reads the intent, then connect posts GetArticlInfo to
 * Constants.LIVEZX; its callback stores zxinfo, member and the type code int_type and then calls
 * initActivity and initDatasFromNet, so every step that compares int_type runs after that
 * response. The article HTML is rewritten with Jsoup so that phone numbers and web addresses
 * become tel: and url: links, and the page's WebViewClient turns these into dialer and
 * ShopGoodsWebActivity launches. Reviewer actions post to the same endpoint and, on errorCode 200,
 * set a result code such as AuditingActivity.UP_SHELF and finish. mHandler runs on the main thread
 * and drives both the five-second overlay hide (message 1001) and the per-second ad countdown
 * (GUANGGAO) that plays before TV and live streams.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.activity.fbactivity.SignUpCallBack;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.adapter.ReviewBackAdapter;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.ArticleInfoCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.GuangGaoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ReviewBackBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.VoteDetailBean;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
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
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.WebViewProgressBar;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

/**
 * 审核内容详情
 */

public class ContentAuditActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Log tag shared by several Log.e calls, including the text watcher in show() and the vote and
     * sign-up callbacks.
     */
    private static final String TAG = "ContentActivity";

    /**
     * Pager and indicator row of the image dialog built by showCP; mView and tips hold one
     * ImageView per entry of array.
     */
    private ViewPager vp;
    private LinearLayout lvp;
    private ImageView[] mView;
    private ImageView[] tips;
    /**
     * array holds the image URLs split out of the string the page script hands to openImage;
     * downCP, showCP and MyvpAdapter all size their work from array.length, so it must be set
     * before any of them runs.
     */
    private String[] array;
    private List<String> stringList;
    private Bitmap[] bitmaps;
    /**
     * Shows the article body, loaded by connect with loadDataWithBaseURL after getNewContent has
     * rewritten the HTML.
     */
    protected WebView webView;
    private EditText etActivityName, etActivityPhoneNum;
    private WebViewProgressBar pb;
    /**
     * zxinfo is set from the article response in connect and getArticlInfo is the same object,
     * stored again by initActivity. Listeners that read zxinfo.getData().get(0) expect that
     * response to have arrived with at least one entry; several wrap the read in try/catch for the
     * case where it has not.
     */
    private ZXInfo zxinfo, getArticlInfo;
    private CircleImageView ri_img, ri_img1;
    /**
     * Address text and coordinates copied from the article; tv_address_info passes them as extras
     * to GDNavigationActivity.
     */
    private String mAddressInfo, mAddressX, mAddressY;
    private LinearLayout linearActivity;
    private AutoRelativeLayout linearImageDes;
    /**
     * Video address taken from the article in connect, then possibly rewritten with an encoded
     * file name, swapped for its m3u8 entry for replays, or replaced by the MP4 of a tapped
     * message item.
     */
    private String vodUrl;
    /**
     * Stream player for TV and live types, created in initViews; it is paused before each finish()
     * that follows a reviewer action and released in onDestroy.
     */
    private ExoUserPlayer exoPlayerManager;
    private String Urlapp;
    private View rlVideoTv, mLinearAddressInfo, rlVideoView, mTvLoading;
    private TextView tv_user, mTvTitle, mTvRelease, tvActivityStart, tvActivityEnd, tvActivityAddress,
            tvActivityOver, tvActivityConfirm, atlasTitle, mTvVoteConfirm, mTvTotalVote, mTvVoteTitle;
    private TextView mTvAddressInfo, mTvPublisherName, mTvTvTitle, mTvAdTime;
    private View mRlTvBot, rl_atten, mRelativeRelease, mRelativeParent, mBtnDelete, mBtnReturn;
    private View mLinearVoteParent, mLineaarVoteNum;
    private Button mBtnShelf;
    private Dialog mDialogRelease;
    private EditText mEtComment;
    private PopupWindow mPopPayType;
    private NoScrollGridView mGridVote;
    /**
     * Number of images the image handler has stored into bitmaps so far.
     */
    private int loadedCount = 0;
    private HorizontalListView mListviewVote, mListviewBmList;
    private VoteAdapter mAdapterVote;
    /**
     * Holds VoteItemBean.Data options before the member has voted and VoteResultBean entries
     * after, hence the Object element type; toVote casts each entry back to VoteItemBean.Data.
     */
    private ArrayList<Object> mListVote;
    private ReviewBackAdapter mAdapterMessages;
    private ArrayList<ReviewBackBean.Data> mListMessages;
    private DzAdapter mAdapterDz, mAdapterVotePeople, mAdapterBmPeople;
    /**
     * Article id from the "id" extra, sent with every request this screen makes.
     */
    private String mArticel_ID;
    private RecyclerView mRecyclerMessages;
    /**
     * Logged-in member id read from preferences at onCreate; it is an empty string when none is
     * stored.
     */
    private String mUserId;
    private FlowLayout flowLayout;
    private TextView tv_time, mTvBmTotalNum;
    private ImageView tv_share, mImgPlay, mImgGuangGao;
    private boolean isRealName = false;
    /**
     * mListActive holds the raw form field specs from the article's otherParameter. mListType and
     * mListLayout are parallel lists, where entry i of mListType names the kind of the view at
     * index i of mListLayout; initOtherParameter reads them by that shared index.
     */
    private final List<String> mListActive = new ArrayList<>();
    private final List<String> mListType = new ArrayList<>();
    private final List<View> mListLayout = new ArrayList<>();
    /**
     * Sent unchanged as bit_create_group with each sign-up request.
     */
    private String bitCreateGroup = "";
    private String[] atlas, atlasText;
    private RecyclerView rvImageDes;
    private JCVideoPlayer mVideoView;
    private LinearLayout mLinerTxRbCbx;
    /**
     * mCosts is the fee spec string of a sign-up article, with entries split on | and parsed by
     * initDynamicLayout. initOtherParameter fills mCostsName and mCostsMoney from the checked fee
     * button before toSignUp checks them.
     */
    private String mCostsName = "", mCostsMoney = "", mStrTitle = "", mCosts, mVideoPicUrl = "", mVideoTitle = "";
    /**
     * mBitState is the bit_state extra; mStrTvPath is the stream the player starts after the ad;
     * member is the article author's member id; int_type is the article type code as a string.
     */
    private String mBitState = "", mStrTvPath = "", member, int_type;
    private ArrayList<String> mListDz;
    private ArrayList<String> mListVotePeople, mListBmPeople;
    /**
     * what code for the ad countdown tick on mHandler, distinct from 1001 (overlay hide) and
     * SDK_PAY_FLAG (1002).
     */
    private final int GUANGGAO = 23245;
    private View mImgFullScreen;
    private View mReGuangGao;
    /**
     * mStrGGUrl is the ad image address and stays empty until an ad has loaded, which onResume
     * uses as its test; mStrGuangGao is the page opened when the ad image is tapped.
     */
    private String mStrGGUrl = "", mStrGuangGao;
    /**
     * mTimeGuangGao is the ad countdown in seconds, 10 unless the ad's otherParameter gives
     * another number. mPos is the index of the tapped message in mListMessages, read by optionRB
     * and deleteRB.
     */
    private int mTimeGuangGao = 10, mIsVote, mPos;
    /**
     * flagIsShelf mirrors the bit_state of the selected message; flagIsVisible is true while the
     * stream is paused by img_play; flagUpOrDown picks Approve (true) or ApproveCancel (false) in
     * optionZX.
     */
    private boolean flagIsLive = false, flagIsShelf, flagIsVisible, flagUpOrDown;
    /**
     * Largest number of options one vote may select, set from the vote details before the options
     * are fetched and compared against the selection count in toVote. Being static, it is shared
     * by all instances of this activity.
     */
    public static int mVoteType;
    /**
     * Page number sent as CurrentIndex by getDataFromNet; it is reset to 1 before each first-page
     * load.
     */
    private int mIntPage = 1;
    private TextView mTvVoteDeadline;

    /**
     * Sets up the window and views, reads the intent, then starts the article request; the rest of
     * the screen is built from that request's callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_content_audit);
        // initViews has to run before the intent handling below, since mBtnShelf is looked up
        // there and is labelled a few steps later.
        initViews();

        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mArticel_ID = getIntent().getStringExtra("id");

        // The action buttons in linear_option show only when the "From" extra is missing or empty;
        // any non-empty value hides them and leaves the screen read-only.
        if (null == getIntent().getStringExtra("From") || getIntent().getStringExtra("From").equals("")) {
            findViewById(R.id.linear_option).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linear_option).setVisibility(View.GONE);
        }
        mBitState = getIntent().getStringExtra("bit_state");

        // A bit_state of "False" labels the button shangjia and makes it send Approve; any other
        // value, including a missing extra, labels it xiajia and makes it send ApproveCancel.
        if (null != mBitState && mBitState.equals("False")) {
            mBtnShelf.setText(R.string.shangjia);
            flagUpOrDown = true;
        } else {
            mBtnShelf.setText(R.string.xiajia);
            flagUpOrDown = false;
        }

        // Asynchronous; initActivity and initDatasFromNet run only when the response arrives.
        connect();
    }

    /**
     * Called from connect's response after int_type has been set, since each type test here calls
     * int_type.equals. The progress bar is finished right after the requests are started, not when
     * they complete.
     */
    private void initDatasFromNet() {
        Log.d("详情页", "进入" + mArticel_ID);
        pb.startProgress();
        initDatas();
        initListeners();
        setAdapters();

        // 是否是投票
        if (int_type.equals("6")) {
            // Type 6 builds the vote panel, which then loads its own details; every other type
            // hides it.
            initVote();
        } else {
            findViewById(R.id.linear_vote_parent).setVisibility(View.GONE);
        }

        // The recruit container starts hidden; for type 8 the web view is hidden and
        // RecruitAuditInfo is given the container and this activity to fill it from the network.
        findViewById(R.id.linear_recruit_info).setVisibility(View.GONE);

        if (int_type.equals("8")) {

            webView.setVisibility(View.GONE);
            RecruitAuditInfo recruit = new RecruitAuditInfo(ContentAuditActivity.this,
                    findViewById(R.id.linear_recruit_info), ContentAuditActivity.this);
            recruit.getDataFromNet(mArticel_ID);
        }
        pb.finishProgress();
        pb.setVisibility(View.GONE);
    }

    /**
     * Sets up the type-specific player or page, the back button, the message click handler and the
     * article web view. Everything runs inside one try block, so an exception at any step skips
     * the steps after it and is only printed.
     */
    private void initDatas() {
        try {
            Urlapp = getIntent().getStringExtra("Url_app");
            Log.d("等于3的", "" + Urlapp);

            Log.d("视频", int_type + "," + vodUrl);

            // Type 3 shows the Url_app page in its own web view, writes that page's title into
            // tv_user and hides relative_all.
            if (int_type.equals("3")) {

                final WebView tempWebview = findViewById(R.id.web_app_url);
                ri_img1.setVisibility(View.GONE);
                tv_user.setText("");
                tempWebview.getSettings().setJavaScriptEnabled(true);
                tempWebview.getSettings().setBlockNetworkImage(false);
                tempWebview.setVisibility(View.VISIBLE);

                if (null != Urlapp) {
                    tempWebview.loadUrl(Urlapp);
                }

                tempWebview.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView webView, String str) {
                        super.onReceivedTitle(webView, str);
                        tv_user.setText(str);
                    }
                });

                tempWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d("地址", "url" + url);
                        tempWebview.loadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Log.d("地址", "url");
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                        super.onPageStarted(webView, str, bitmap);
                        Log.d("地址start", "url" + str);
                        pb.startProgress();
                        Log.e(TAG, "onPageStarted");

                    }

                    @Override
                    public void onPageFinished(WebView webView, String str) {
                        super.onPageFinished(webView, str);
                        pb.finishProgress();
                        pb.setVisibility(View.GONE);
                        Log.e(TAG, "onPageFinished");

                    }
                });
                findViewById(R.id.relative_all).setVisibility(View.GONE);
            } else if (int_type.equals("2")) {
                rlVideoView.setVisibility(View.VISIBLE);
                if (vodUrl.lastIndexOf(".") > vodUrl.lastIndexOf("/")) {
                    String oldName = vodUrl.substring((vodUrl.lastIndexOf("/") + 1), (vodUrl.lastIndexOf(".")));
                    String newName = URLEncoder.encode(oldName).replace("+", "%20");
                    Log.e("跳转", "vodUrl0:" + vodUrl);
                    vodUrl = vodUrl.replace(oldName, newName);
                    Log.e("跳转", "vodUrl1:" + vodUrl);
                }
                // The title and the video-screen setting come from the article's first data entry.
                mVideoView.setUp(vodUrl, mVideoTitle, zxinfo.getData().get(0).getVideoScreen());
                GlideUtils.loadPic(this, mVideoPicUrl, mVideoView.ivThumb);
            } else {
                rlVideoView.setVisibility(View.GONE);
            }

            // Goes back to NewMainActivity when the screen was opened with a non-empty fromsplash
            // extra, or when the intent flags equal exactly FLAG_ACTIVITY_NEW_TASK, since any
            // other flag bit fails the == test. The two checks are independent of each other. The
            // activity always finishes afterwards.
            findViewById(R.id.back).setOnClickListener(view -> {
                String tState = getIntent().getStringExtra("fromsplash");
                Log.d("跳转", "--->" + tState);
                if (tState != null && !tState.equals("")) {
                    Intent intent = new Intent(this, NewMainActivity.class);
                    startActivity(intent);
                }
                if (getIntent() != null) {
                    if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                        Intent intent = new Intent(this, NewMainActivity.class);
                        startActivity(intent);
                    }
                }
                ContentAuditActivity.this.finish();
            });
            // A tapped message item replaces vodUrl, title and thumbnail, hides the TV panel,
            // plays the item's MP4 in the JC player and records its index in mPos. Its bit_state
            // of "True" sets flagIsShelf and the xiajia label; any other value clears the flag.
            mAdapterMessages.setOnItemClickListener((view, v, position) -> {
                vodUrl = mListMessages.get(position).getFileStream_Pull_Mp4();
                mVideoTitle = mListMessages.get(position).getTitle();
                mVideoPicUrl = mListMessages.get(position).getPicUrl();
                rlVideoTv.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.VISIBLE);
                mVideoView.setUp(vodUrl, mVideoTitle, zxinfo.getData().get(0).getVideoScreen());
                mVideoView.ivStart.callOnClick();
                GlideUtils.loadPic(this, mVideoPicUrl, mVideoView.ivThumb);
                mPos = position;
                if (mListMessages.get(mPos).getBit_state().equals("True")) {
                    flagIsShelf = true;
                    mBtnShelf.setText(R.string.xiajia);
                } else {
                    flagIsShelf = false;
                    mBtnShelf.setText(R.string.shangjia);
                }
            });

            // 设置内容
            WebSettings setting = webView.getSettings();
            // Default caching plus DOM storage for the article page; the body is loaded with base
            // URL about:blank.
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setDomStorageEnabled(true);
            // API 21 is Android 5.0, where the mixed-content setting first exists.
            if (Build.VERSION.SDK_INT >= 21) {
                // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            setting.setAllowFileAccess(true);
            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(false);// 是否内置缩放按钮
            setting.setPluginState(WebSettings.PluginState.ON); // 设置webview支持插件

            // Bridge exposed to page script as window.content. openImage splits the joined list on
            // | and takes the index of the entry equal to the clicked source: for "a.jpg|b.jpg|"
            // Java's split drops the trailing empty string, giving two entries, and clicking b.jpg
            // gives index 1. With no match the index stays 0, and with duplicates the last match
            // wins. Calls arrive on the WebView's bridge thread, not the main thread.
            webView.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void openImage(String urls, String clickurl) {

                    int location = 0;
                    array = urls.split("\\|");
                    stringList = new ArrayList<String>();
                    for (int i = 0; i < array.length; i++) {
                        if (array[i].equals(clickurl))
                            location = i;
                        stringList.add(array[i]);
                    }
                    imageBrower(location, (ArrayList<String>) stringList);
                }
            }, "content");

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                    // Keeps the base behaviour, which cancels loads that hit a certificate error.
                    super.onReceivedSslError(webView, handler, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // html加载完成之后，添加监听图片的点击js函数
                    webView.loadUrl("javascript:"
                            + "var obj = document.getElementsByTagName(\"img\");var o = ''; for(var i = 0; i < obj.length;i++){ o += obj[i].src+\"|\";obj[i].onclick = function(){window.content.openImage(o,this.src);}}");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("地址", "url-->" + url);
                    if (url.startsWith("tel:")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A SecurityException from the dialer start is printed and the link click
                        // does nothing.
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (url.contains("url:")) {
                            String mUrl = url.substring(url.indexOf(":") + 1);
                            Log.d("地址", "" + mUrl);
                            Intent intent = new Intent(ContentAuditActivity.this, ShopGoodsWebActivity.class);
                            intent.putExtra("WEB_TITLE", "");
                            intent.putExtra("GOODS_SHOP_URL", mUrl);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the praise-avatar list and its DzAdapter over it, using the listview_item_dz row
     * layout.
     */
    private void setAdapters() {
        mListDz = new ArrayList<>();

        mAdapterDz = new DzAdapter(ContentAuditActivity.this, mListDz, R.layout.listview_item_dz);
    }

    /**
     * Looks up the player, TV, author, sign-up, address, action-button and message views and wires
     * the message list. connect's callback and initDatas use these fields, so this runs in
     * onCreate before connect.
     */
    private void initViews() {
        rlVideoView = findViewById(R.id.ll_container);
        mVideoView = findViewById(R.id.videocontroller1);
        rlVideoTv = findViewById(R.id.relative_tv);
        mTvLoading = findViewById(R.id.tv_loading);
        mImgPlay = findViewById(R.id.img_play);
        mReGuangGao = findViewById(R.id.re_guang_gao);
        mImgGuangGao = findViewById(R.id.img_guang_gao);
        mTvAdTime = findViewById(R.id.tv_ad_time);

        // Player manager bound to exo_play_context_id; setPlayUri and startPlayer on it play
        // mStrTvPath once the ad countdown ends or is skipped.
        exoPlayerManager = new VideoPlayerManager.Builder(0, (VideoPlayerView) findViewById(R.id.exo_play_context_id)).create();

        mTvTvTitle = findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);
        mTvTitle = findViewById(R.id.tv_namea);
        rl_atten = findViewById(R.id.rl_attention);
        tv_share = findViewById(R.id.tv_share);
        mTvPublisherName = findViewById(R.id.tv_au);
        tv_user = findViewById(R.id.tv_user);
        flowLayout = (FlowLayout) findViewById(R.id.flow);

        tv_time = findViewById(R.id.tv_time);
        pb = findViewById(R.id.pb);
        ri_img = findViewById(R.id.ri_img);
        ri_img1 = findViewById(R.id.ri_img1);
        webView = findViewById(R.id.webview);
        linearActivity = findViewById(R.id.linear_activity);
        tvActivityStart = findViewById(R.id.tv_activity_start);
        tvActivityEnd = findViewById(R.id.tv_activity_end);
        tvActivityAddress = findViewById(R.id.tv_activity_address);
        tvActivityOver = findViewById(R.id.tv_activity_over);
        tvActivityConfirm = findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = findViewById(R.id.et_activity_name);
        etActivityPhoneNum = findViewById(R.id.et_activity_phone_num);
        linearImageDes = findViewById(R.id.linear_image_des);
        rvImageDes = findViewById(R.id.rv_image_des);
        // Vertical list for the picture-set rows that initActivity fills for type 7.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(manager);
        atlasTitle = findViewById(R.id.tv_atlas_title);

        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        // Hidden until connect finds a non-empty address in the article.
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);

        mBtnDelete = findViewById(R.id.btn_delete);
        mBtnShelf = findViewById(R.id.btn_shelf);
        mBtnReturn = findViewById(R.id.btn_return);

        mRecyclerMessages = findViewById(R.id.recycler_messages);
        // 留言对象
        mListMessages = new ArrayList<>();

        // 留言adapter
        mAdapterMessages = new ReviewBackAdapter(R.layout.recycler_item_review_back, this);
        // CustomLoadMoreView supplies the footer the adapter shows while loading more;
        // getDataFromNet switches it to its end state.
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());

        // 留言recycler
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        // MyItemDecoration adds a 40-pixel gap below each message row.
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());

        // 设置adapter
        mRecyclerMessages.setAdapter(mAdapterMessages);
    }

    /**
     * Attaches the action-button, TV overlay, author, share, play and ad listeners. Called from
     * initDatasFromNet, after zxinfo is set, which the author and share handlers read.
     */
    private void initListeners() {
        mBtnDelete.setOnClickListener(this);
        mBtnShelf.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);

        // Tapping the TV surface toggles its title, bottom bar and play button. When it shows
        // them, removeCallbacksAndMessages(null) clears every pending message on mHandler,
        // including a queued GUANGGAO tick, then schedules message 1001 to hide them again after
        // 5000 ms.
        findViewById(R.id.view_touch).setOnClickListener(view -> {
            if (mTvTvTitle.getVisibility() == View.VISIBLE) {
                mTvTvTitle.setVisibility(View.GONE);
                mRlTvBot.setVisibility(View.GONE);
                mImgPlay.setVisibility(View.GONE);
            } else {
                mTvTvTitle.setVisibility(View.VISIBLE);
                mRlTvBot.setVisibility(View.VISIBLE);
                mImgPlay.setVisibility(View.VISIBLE);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1001, 5000);
            }
        });

        // Both the author row and the avatar open PersonalDetailsActivity for the article author;
        // the try/catch covers the case where zxinfo has no data yet.
        rl_atten.setOnClickListener(view -> {
            try {
                Intent i = new Intent(ContentAuditActivity.this, PersonalDetailsActivity.class);
                i.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ri_img.setOnClickListener(view -> {
            try {
                Intent i = new Intent(ContentAuditActivity.this, PersonalDetailsActivity.class);
                i.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Shares the article link with the first | segment of its PicUrl as thumbnail and its
        // introduction as description, or the title when the introduction is empty. The board
        // lists five platforms plus a custom report button. The callback branches on the label
        // shown: the report button opens NewWebActivity for this article, the fans and follow
        // labels need a login and a BIT_AUTH of True or 1, and any other entry shares to that
        // platform.
        tv_share.setOnClickListener(view -> {
            try {
                UMImage image = new UMImage(ContentAuditActivity.this, zxinfo.getData().get(0)
                        .getPicUrl().split("\\|")[0]);// 网络图片
                UMWeb web = new UMWeb(zxinfo.getData().get(0).getUrl());
                web.setThumb(image); // 缩略图
                web.setTitle(mStrTitle);
                web.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle
                        : zxinfo.getData().get(0).getIntroduction());
                Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
                // 分享面板控制
                new ShareAction(ContentAuditActivity.this)
                        .withMedia(web)
                        .withText(mStrTitle)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                        .setShareboardclickCallback((snsPlatform, share_media) -> {
                            if (snsPlatform.mShowWord.equals("举报")) {
                                Intent intent = new Intent(ContentAuditActivity.this, NewWebActivity.class);
                                intent.putExtra("id", mArticel_ID);
                                startActivity(intent);
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(ContentAuditActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                                            || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(ContentAuditActivity.this, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mArticel_ID);
                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ContentAuditActivity.this,
                                                getResources().getString(R.string.sccount_not_share_fans),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(ContentAuditActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                                            || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(ContentAuditActivity.this, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mArticel_ID);
                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(
                                                ContentAuditActivity.this,
                                                getResources().getString(R.string.sccount_not_share_follow),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {

                                // Shares to the platform that was picked and, on a successful
                                // result, reports the share to the server; start, error and cancel
                                // do nothing.
                                new ShareAction(ContentAuditActivity.this)
                                        .withMedia(web)
                                        .withText(mStrTitle)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                reportShare();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {

                                            }
                                        })
                                        .share();
                            }
                        })
                        .open();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });


        mImgPlay.setOnClickListener(this);
        mImgGuangGao.setOnClickListener(this);
        mImgFullScreen.setOnClickListener(this);
        mTvAdTime.setOnClickListener(this);
    }

    /**
     * Posts Article_Share with the article and member ids; both the response and any error are
     * ignored.
     */
    final void reportShare() {
        RequestParams requestParams = new RequestParams(ContentAuditActivity.this);
        requestParams.put("OP", "Article_Share");
        requestParams.put("Articel_ID", mArticel_ID);
        requestParams.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                    }

                    @Override
                    public void onResponse(Status status, int arg1) {
                    }
                });
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // Opens ImagePagerActivity with the URL list and the index of the image to show first.
        Intent intent = new Intent(ContentAuditActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    // 逐张加载图片，加载结果交给 handler
    private void downCP() {
        // Sizes bitmaps to array.length and starts one Glide load per URL; each finished load
        // posts a message with what 1 carrying the Drawable to handler.
        bitmaps = new Bitmap[array.length];

        for (int i = 0; i < array.length; i++) {
            Glide.with(getApplicationContext())
                    .load(array[i])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            Message message = new Message();
                            message.obj = drawable;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * what 0 starts downCP. what 1 stores an image in slot loadedCount and advances it, and once
     * loadedCount equals array.length a further message opens showCP instead of storing.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (loadedCount == array.length) {
                    showCP();
                    return;
                }
                bitmaps[loadedCount] = (Bitmap) msg.obj;
                loadedCount++;
            } else if (msg.what == 0) {
                downCP();
            }
        }
    };

    /**
     * Builds a bottom dialog holding a pager over mView, one 10x10 indicator per image with the
     * first marked focused, and sizes the dialog to the full display.
     */
    private void showCP() {
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item, null);
        vp = inflate.findViewById(R.id.vp);
        lvp = inflate.findViewById(R.id.ll_vp);

        tips = new ImageView[array.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            vp.addView(imageView, layoutParams);
        }

        mView = new ImageView[array.length];
        for (int i = 0; i < mView.length; i++) {
            ImageView imageView = new ImageView(this);
            mView[i] = imageView;
            imageView.setImageBitmap(bitmaps[i]);
        }

        vp.setAdapter(new MyvpAdapter());
        vp.setOnPageChangeListener(this);

        // Starts deep in MyvpAdapter's virtual range so the user can also swipe left; with 4
        // images item 400 maps to 400 % 4 = 0, the first image.
        vp.setCurrentItem(mView.length * 100);

        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogRelease.setContentView(inflate, params);
        Window w = mDialogRelease.getWindow();
        w.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = w.getAttributes();
        // Lifts the bottom-aligned dialog 20 pixels off the bottom edge.
        lp.y = 20;
        w.setAttributes(lp);

        mDialogRelease.show();
    }

    /**
     * Opens the reject dialog. The send button, btn_fb, starts disabled and gets this activity as
     * its click listener only while the text is non-empty, so onClick's btn_fb case sees a reason;
     * clearing the text removes the listener again.
     */
    public void show() {
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        // 去掉Dialog默认标题条
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 添加布局
        mRelativeRelease = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        // Reuses the dialog_content layout, with the hint and button text switched to the reject
        // wording.
        mEtComment = mRelativeRelease.findViewById(R.id.et_nr);
        mEtComment.setHint(R.string.reason_of_return);
        mTvRelease = (TextView) mRelativeRelease.findViewById(R.id.btn_fb);
        mTvRelease.setText(R.string.btn_return);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, s.toString());
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(ContentAuditActivity.this);
                }
            }
        });
        // 获取屏幕宽度
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // 定义布局参数
        ViewGroup.LayoutParams laParams = new ViewGroup.LayoutParams(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置布局
        mDialogRelease.setContentView(mRelativeRelease, laParams);
        // The dialog is as wide as the display and as tall as its content.
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Window dialogWindow = mDialogRelease.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input from the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 需要获取editView的焦点 要不然软键盘无法弹出
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());

        // The 100 ms delay lets mDialogRelease.show() below run first, so the keyboard is
        // requested once the dialog window and its focused field exist.
        new Handler().postDelayed(() -> {
            Log.e("tag3", "" + mEtComment.hasFocus());
            InputMethodManager manager = ((InputMethodManager) mEtComment.getContext().getSystemService(INPUT_METHOD_SERVICE));
            manager.showSoftInput(mEtComment, 0);
        }, 100);

        mDialogRelease.show();
    }

    /**
     * Central click handler. Delete, reject, shelf and reject-send first check the login through
     * UserInfoUtils and send a logged-out user to NewLoginActivity; reject-send also needs a
     * non-empty reason. A tap on the pay popup background, linear_view_group, falls through to
     * default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                if (UserInfoUtils.isNoLogin(ContentAuditActivity.this)) {
                    NewLoginActivity.startActivity(ContentAuditActivity.this);
                } else {
                    showDeletDialog();
                }
                break;
            case R.id.btn_return:
                if (UserInfoUtils.isNoLogin(ContentAuditActivity.this)) {
                    NewLoginActivity.startActivity(ContentAuditActivity.this);
                } else {
                    show();
                }
                break;
            case R.id.btn_shelf:
                if (UserInfoUtils.isNoLogin(ContentAuditActivity.this)) {
                    NewLoginActivity.startActivity(ContentAuditActivity.this);
                } else {
                    optionZX(flagUpOrDown);
                }
                break;
            case R.id.btn_fb:
                if (UserInfoUtils.isNoLogin(ContentAuditActivity.this)) {
                    NewLoginActivity.startActivity(ContentAuditActivity.this);
                } else {
                    if (mEtComment.getText().toString().length() > 0) {
                        articleReturn();
                    }
                }
                break;
            case R.id.tv_address_info:
                Intent intent = new Intent(ContentAuditActivity.this, GDNavigationActivity.class);
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(intent);
                break;
            case R.id.tv_activity_confirm:
                toSignUp();
                break;
            case R.id.tv_vote_confirm:
                toVote();
                break;
            case R.id.img_guang_gao:
                startActivity(new Intent(ContentAuditActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;
            case R.id.tv_ad_time:
                // Skipping the ad is allowed only when BIT_AUTH is True or 1; it hides the ad
                // panel and starts the stream at once.
                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                        || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                    mReGuangGao.setVisibility(View.GONE);
                    exoPlayerManager.setPlayUri(mStrTvPath);
                    exoPlayerManager.startPlayer();
                }
                break;
            case R.id.img_play:
                // First tap pauses the stream and shows the ad panel without its countdown text;
                // the next tap resumes it and hides the panel, the play button and the bottom bar.
                if (!flagIsVisible) {
                    flagIsVisible = true;
                    mImgPlay.setImageResource(R.drawable.click_video_play_selector);
                    exoPlayerManager.onPause();
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mTvAdTime.setVisibility(View.GONE);
                } else {
                    flagIsVisible = false;
                    mImgPlay.setImageResource(R.drawable.click_video_pause_selector);
                    exoPlayerManager.onResume();
                    mReGuangGao.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                }
                break;
            case R.id.img_full_screen:
                mTvAdTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 审核管理员对视频的审核操作
    private void optionRB() {
        // Sends state 1 when flagIsShelf is set, otherwise 0, for the message at mPos. lang is zh
        // when the locale country is CN and en otherwise, the same rule the other requests use.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "UpdateArticle_Livebitstate");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Member_ID", mUserId);
        map.put("ID", "" + mListMessages.get(mPos).getID());
        map.put("APPType", "android");
        map.put("PlantType", "1");
        if (flagIsShelf) {
            map.put("state", "1");
        } else {
            map.put("state", "0");
        }

        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                // Any success callback flips the message's local bit_state, flagIsShelf and the
                // button label, whatever the server's data says, then redraws the list.
                Log.e("tag", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    ToastUtils.showToast(ContentAuditActivity.this, "" + jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mListMessages.get(mPos).getBit_state().equals("True")) {
                    mListMessages.get(mPos).setBit_state("False");
                    flagIsShelf = false;
                    mBtnShelf.setText(R.string.shangjia);
                } else {
                    flagIsShelf = true;
                    mListMessages.get(mPos).setBit_state("True");
                    mBtnShelf.setText(R.string.xiajia);
                }
                mAdapterMessages.notifyDataSetChanged();
            }

            @Override
            public void onError(String str) {
                Log.e("tag", str);
            }
        }, this);
    }

    private void articleReturn() {
        // Rejects the article with the typed reason as Remark and the author's id as Member_ID.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Reject");
        params.put("ID", "" + mArticel_ID);
        params.put("Title", "" + mStrTitle);
        params.put("Member_ID", "" + member);
        params.put("Remark", "" + mEtComment.getText().toString());
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request,int id) {
                // The isFinishing checks drop callbacks that arrive once the activity is already
                // closing.
                if (isFinishing()) return;

            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) return;

            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> listServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, listServerCallbackModel.toString(), " ");
                if (isFinishing()) return;
                // Only errorCode 200 closes the dialog and the screen; the server message is shown
                // as a toast in either case.
                if (listServerCallbackModel.getErrorCode().equals("200")) {
                    mDialogRelease.dismiss();
                    finish();
                }
                ToastUtils.showToast(ContentAuditActivity.this, "" + listServerCallbackModel.getMsg());
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) return;
                LogUtils.e("url:", Constants.USER, "onError", message);
            }
        });
    }

    /**
     * Asks for confirmation; confirm dismisses the dialog and then runs deleteZX, cancel only
     * dismisses.
     */
    private void showDeletDialog() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            deleteZX();
        });

        dialog.show();
    }

    private void deleteRB() {
        // Deletes the message at mPos; on errorCode 200 it is removed from the list and the
        // adapter is refreshed, and the server's data text is shown either way.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "UpdateArticle_Livebitdel");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("Article_ID", mArticel_ID);
        map.put("ID", "" + mListMessages.get(mPos).getID());
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                Log.e("tag", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        mListMessages.remove(mPos);
                        mAdapterMessages.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(ContentAuditActivity.this, "" + jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
                Log.e("tag", str);
            }
        }, this);
    }

    private void deleteZX() {
        // Deletes the article. On errorCode 200 it returns DELETE_ARTICLE to the caller, pauses
        // the player and finishes; any other code only shows the server message.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_ID", member);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request,int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> listServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, listServerCallbackModel.toString(), " ");
                if (isFinishing()) return;
                if (listServerCallbackModel.getErrorCode().equals("200")) {
                    // Toasts here use the application context rather than this activity, which is
                    // finishing.
                    ToastUtils.showToast(ContentAuditActivity.this.getApplicationContext(), listServerCallbackModel.getMsg());
                    setResult(AuditingActivity.DELETE_ARTICLE);
                    exoPlayerManager.onPause();
                    finish();
                } else {
                    ToastUtils.showToast(ContentAuditActivity.this.getApplicationContext(), listServerCallbackModel.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) return;
                ToastUtils.showToast(ContentAuditActivity.this.getApplicationContext(), "请求超时，请检查您的网络连接");
                LogUtils.e("url:", Constants.USER, "onError", message);
            }
        });
    }

    private void optionZX(boolean flag) {
        // flag true sends Approve and false sends ApproveCancel. Member_ID is the reviewer from
        // preferences, while Articel_Member_ID is the author.
        Map<String, String> params = new HashMap<>();
        if (flag) {
            params.put("OP", "Approve");
        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", mArticel_ID);
        params.put("Title", mStrTitle);
        params.put("Member_ID", SPUtils.getPrefString(ContentAuditActivity.this.getApplicationContext(), "USER_ID", ""));
        params.put("Articel_Member_ID", member);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request,int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> listServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, listServerCallbackModel, listServerCallbackModel.toString(), " ");
                if (isFinishing()) return;
                // A code other than 200 shows the message and keeps the screen open; 200 returns
                // UP_SHELF or DOWN_SHELF to the caller and closes.
                if (!listServerCallbackModel.getErrorCode().equals("200")) {
                    ToastUtils.showToast(ContentAuditActivity.this, "" + listServerCallbackModel.getMsg());
                    return;
                }
                if (flag) {
                    setResult(AuditingActivity.UP_SHELF);
                } else {
                    setResult(AuditingActivity.DOWN_SHELF);
                }
                exoPlayerManager.onPause();
                finish();
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) return;
                ToastUtils.showToast(ContentAuditActivity.this, "请求超时，请检查您的网络连接");
                LogUtils.e("url:", Constants.USER, "onError", message);
            }
        });
    }

    /**
     * initOtherParameter runs first because it also fills mCostsName and mCostsMoney from the
     * checked fee button, which the fee check below reads. When the article has fees and none is
     * checked, the request is not sent.
     */
    private void toSignUp() {
        String otherParameter = initOtherParameter("");
        if (null != mCosts && !mCosts.equals("")) {
            if (null == mCostsName || mCostsName.equals("")) {
                ToastUtils.showToast(this, getString(R.string.please_fee_type));
                return;
            }
        }
        if (null == etActivityName.getText() || null == etActivityPhoneNum.getText()) {
            return;
        }

        // Posts the Apply request with the typed name and mobile, the form answers, the group flag
        // and the chosen fee.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "Apply");
        requestParams.put("Article_ID", mArticel_ID);
        requestParams.put("NickName", etActivityName.getText().toString());
        requestParams.put("Mobile", etActivityPhoneNum.getText().toString());
        requestParams.put("otherParameter", otherParameter);
        requestParams.put("bit_create_group", bitCreateGroup);
        requestParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        requestParams.put("CostsName", mCostsName);
        requestParams.put("CostsMoney", mCostsMoney);
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        Log.e(TAG, "" + arg0);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            // On errorCode 200 a paid activity goes on to payment with the order
                            // ID from the response; a free one restarts this activity with the
                            // same intent so the page reloads, then finishes this instance.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ContentAuditActivity.this, jsonObject.getString("data"));
                                // 跳转支付方式
                                if (mCosts.length() > 0) {
                                    choosePayType(jsonObject.getString("ID"));
                                } else {
                                    startActivity(getIntent());
                                    exoPlayerManager.onPause();
                                    finish();
                                }
                            } else {
                                ToastUtils.showToast(ContentAuditActivity.this, jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a full-screen pay-method popup anchored at the bottom of relative_parent, with
     * tOrderId captured by each button's lambda.
     */
    private void choosePayType(String tOrderId) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View tvViewGroup = inflate.findViewById(R.id.linear_view_group);
        View tvAlipay = inflate.findViewById(R.id.tv_pop_alipay);
        View tvWxpay = inflate.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = inflate.findViewById(R.id.tv_pop_cancle);
        tvViewGroup.setOnClickListener(this);
        tvAlipay.setOnClickListener(view -> {
            mPopPayType.dismiss();
            getAlipayInfo(tOrderId);
        });
        tvWxpay.setOnClickListener(view -> {
            mPopPayType.dismiss();
            // 是否安装微信
            if (!AppListUtils.hasPackage(ContentAuditActivity.this, "com.tencent.mm")) {
                // WeChat Pay is offered only when the com.tencent.mm package is installed;
                // otherwise a toast asks for another method.
                ToastUtils.showToast(ContentAuditActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId(tOrderId);
            }
        });
        tvCancle.setOnClickListener(view -> {
            mPopPayType.dismiss();
        });
        mPopPayType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Requests WeChat Pay order details for tOrderId and, on errorCode 200, parses the whole
     * response into WxpayBean and hands it to toWxpay.
     */
    private void getPreyPayId(String tOrderId) {

        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", tOrderId);
        map.put("Member_ID", mUserId);
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post()
                .params(map)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        Log.e("tag", "" + arg1.toString());
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        Log.e("tag", "" + arg0);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                WxpayBean wxpayBean = new Gson().fromJson(arg0, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(ContentAuditActivity.this, "" + jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the server-signed order fields into a PayReq, with packageValue fixed to Sign=WXPay
     * as that SDK expects, then registers the app id and sends the request, which opens the WeChat
     * client to pay. Exceptions are printed only.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = wxpayBean.getData().getPartnerid();
            request.prepayId = wxpayBean.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpayBean.getData().getNoncestr();
            request.timeStamp = wxpayBean.getData().getTimeStamp();
            request.sign = wxpayBean.getData().getSign();

            IWXAPI iwxapi = WXAPIFactory.createWXAPI(ContentAuditActivity.this, "YOUR_WX_APP_ID");
            Log.e("TAG", "getAppid:YOUR_WX_APP_ID");
            iwxapi.registerApp("YOUR_WX_APP_ID");
            iwxapi.sendReq(request);// 发起请求，调起微信前去支付

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * what code of the message toAlipay posts with the payment result string.
     */
    private final int SDK_PAY_FLAG = 1002;

    /**
     * Created on the main thread, so every message is handled there.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Hides the TV title and bottom bar; the play button stays visible only while the
                // stream is paused, so it can be resumed.
                case 1001:// 5s隐藏
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    if (flagIsVisible) {
                        mImgPlay.setVisibility(View.VISIBLE);
                    } else {
                        mImgPlay.setVisibility(View.GONE);
                    }
                    break;
                // Countdown tick. Starting from 3, the ticks show 3, 2 and 1 with the s_jump text,
                // each posting the next tick one second later and decrementing; at 0 the stream
                // starts and the ad panel hides, and the count drops to -1, so onResume's
                // greater-than-zero test will not restart it.
                case GUANGGAO:
                    if (mTimeGuangGao <= 0) {
                        exoPlayerManager.setPlayUri(mStrTvPath);
                        exoPlayerManager.startPlayer();
                        mReGuangGao.setVisibility(View.GONE);
                        mImgPlay.setVisibility(View.GONE);
                    } else {
                        mTvAdTime.setText(mTimeGuangGao + getString(R.string.s_jump));
                        mHandler.sendEmptyMessageDelayed(GUANGGAO, 1000);
                    }
                    mTimeGuangGao--;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the form answers in mListLayout order as title:value entries joined by |. Radio items
     * add the checked label, checkbox items join the checked labels with 、 and drop the trailing
     * one, and the fee item adds no text but sets mCostsName and mCostsMoney. A text field Name
     * holding x and a checkbox Size with A and C checked give "Name:x|Size:A、C|", returned as
     * "Name:x|Size:A、C"; with nothing collected the result is "".
     */
    private String initOtherParameter(String tString) {

        String cbxString = tString;
        for (int i = 0; i < mListType.size(); i++) {
            String s = mListType.get(i);
            switch (s) {
                case "text":
                    View textView = mListLayout.get(i);
                    EditText editText = textView.findViewById(R.id.et_active);
                    TextView tvActiveTitle;
                    tvActiveTitle = textView.findViewById(R.id.tv_active_title);
                    cbxString += tvActiveTitle.getText().toString() + ":" + editText.getText().toString() + "|";
                    break;
                case "radio":
                    View radioView = mListLayout.get(i);
                    tvActiveTitle = radioView.findViewById(R.id.tv_active_title);
                    cbxString += tvActiveTitle.getText().toString() + ":";
                    List<RadioButton> listRadio = new ArrayList<>();
                    RadioButton rb0 = (RadioButton) radioView.findViewById(R.id.rb_item0);
                    RadioButton rb1 = (RadioButton) radioView.findViewById(R.id.rb_item1);
                    RadioButton rb2 = (RadioButton) radioView.findViewById(R.id.rb_item2);
                    RadioButton rb3 = (RadioButton) radioView.findViewById(R.id.rb_item3);
                    RadioButton rb4 = (RadioButton) radioView.findViewById(R.id.rb_item4);
                    RadioButton rb5 = (RadioButton) radioView.findViewById(R.id.rb_item5);
                    RadioButton rb6 = (RadioButton) radioView.findViewById(R.id.rb_item6);
                    RadioButton rb7 = (RadioButton) radioView.findViewById(R.id.rb_item7);
                    RadioButton rb8 = (RadioButton) radioView.findViewById(R.id.rb_item8);
                    RadioButton rb9 = (RadioButton) radioView.findViewById(R.id.rb_item9);
                    listRadio.add(rb0);
                    listRadio.add(rb1);
                    listRadio.add(rb2);
                    listRadio.add(rb3);
                    listRadio.add(rb4);
                    listRadio.add(rb5);
                    listRadio.add(rb6);
                    listRadio.add(rb7);
                    listRadio.add(rb8);
                    listRadio.add(rb9);
                    for (int j = 0; j < listRadio.size(); j++) {
                        if (listRadio.get(j).isChecked()) {
                            cbxString += listRadio.get(j).getText().toString();
                        }
                    }
                    cbxString += "|";
                    break;
                case "checkbox":
                    View checkboxView = mListLayout.get(i);
                    tvActiveTitle = checkboxView.findViewById(R.id.tv_active_title);
                    cbxString += tvActiveTitle.getText().toString() + ":";
                    List<CheckBox> listCbx = new ArrayList<>();
                    CheckBox cbx0 = (CheckBox) checkboxView.findViewById(R.id.cbx_item0);
                    CheckBox cbx1 = (CheckBox) checkboxView.findViewById(R.id.cbx_item1);
                    CheckBox cbx2 = (CheckBox) checkboxView.findViewById(R.id.cbx_item2);
                    CheckBox cbx3 = (CheckBox) checkboxView.findViewById(R.id.cbx_item3);
                    CheckBox cbx4 = (CheckBox) checkboxView.findViewById(R.id.cbx_item4);
                    CheckBox cbx5 = (CheckBox) checkboxView.findViewById(R.id.cbx_item5);
                    CheckBox cbx6 = (CheckBox) checkboxView.findViewById(R.id.cbx_item6);
                    CheckBox cbx7 = (CheckBox) checkboxView.findViewById(R.id.cbx_item7);
                    CheckBox cbx8 = (CheckBox) checkboxView.findViewById(R.id.cbx_item8);
                    CheckBox cbx9 = (CheckBox) checkboxView.findViewById(R.id.cbx_item9);
                    listCbx.clear();
                    listCbx.add(cbx0);
                    listCbx.add(cbx1);
                    listCbx.add(cbx2);
                    listCbx.add(cbx3);
                    listCbx.add(cbx4);
                    listCbx.add(cbx5);
                    listCbx.add(cbx6);
                    listCbx.add(cbx7);
                    listCbx.add(cbx8);
                    listCbx.add(cbx9);
                    for (int j = 0; j < listCbx.size(); j++) {
                        if (listCbx.get(j).isChecked()) {
                            cbxString += listCbx.get(j).getText().toString() + "\u3001";
                        }
                    }
                    if (cbxString.endsWith("\u3001")) {
                        cbxString = cbxString.substring(0, cbxString.length() - 1);
                    }
                    cbxString += "|";
                    break;
                case "feeOption":
                    View feeView = mListLayout.get(i);
                    List<RadioButton> listFee = new ArrayList<>();
                    List<TextView> listTvFeeMoney = new ArrayList<>();
                    RadioButton rbFee0 = (RadioButton) feeView.findViewById(R.id.rb_name0);
                    RadioButton rbFee1 = (RadioButton) feeView.findViewById(R.id.rb_name1);
                    RadioButton rbFee2 = (RadioButton) feeView.findViewById(R.id.rb_name2);
                    RadioButton rbFee3 = (RadioButton) feeView.findViewById(R.id.rb_name3);
                    RadioButton rbFee4 = (RadioButton) feeView.findViewById(R.id.rb_name4);
                    RadioButton rbFee5 = (RadioButton) feeView.findViewById(R.id.rb_name5);
                    RadioButton rbFee6 = (RadioButton) feeView.findViewById(R.id.rb_name6);
                    RadioButton rbFee7 = (RadioButton) feeView.findViewById(R.id.rb_name7);
                    RadioButton rbFee8 = (RadioButton) feeView.findViewById(R.id.rb_name8);
                    RadioButton rbFee9 = (RadioButton) feeView.findViewById(R.id.rb_name9);
                    listFee.add(rbFee0);
                    listFee.add(rbFee1);
                    listFee.add(rbFee2);
                    listFee.add(rbFee3);
                    listFee.add(rbFee4);
                    listFee.add(rbFee5);
                    listFee.add(rbFee6);
                    listFee.add(rbFee7);
                    listFee.add(rbFee8);
                    listFee.add(rbFee9);
                    TextView tvMoney0 = feeView.findViewById(R.id.tv_money0);
                    TextView tvMoney1 = feeView.findViewById(R.id.tv_money1);
                    TextView tvMoney2 = feeView.findViewById(R.id.tv_money2);
                    TextView tvMoney3 = feeView.findViewById(R.id.tv_money3);
                    TextView tvMoney4 = feeView.findViewById(R.id.tv_money4);
                    TextView tvMoney5 = feeView.findViewById(R.id.tv_money5);
                    TextView tvMoney6 = feeView.findViewById(R.id.tv_money6);
                    TextView tvMoney7 = feeView.findViewById(R.id.tv_money7);
                    TextView tvMoney8 = feeView.findViewById(R.id.tv_money8);
                    TextView tvMoney9 = feeView.findViewById(R.id.tv_money9);
                    listTvFeeMoney.add(tvMoney0);
                    listTvFeeMoney.add(tvMoney1);
                    listTvFeeMoney.add(tvMoney2);
                    listTvFeeMoney.add(tvMoney3);
                    listTvFeeMoney.add(tvMoney4);
                    listTvFeeMoney.add(tvMoney5);
                    listTvFeeMoney.add(tvMoney6);
                    listTvFeeMoney.add(tvMoney7);
                    listTvFeeMoney.add(tvMoney8);
                    listTvFeeMoney.add(tvMoney9);
                    for (int j = 0; j < listFee.size(); j++) {
                        if (listFee.get(j).isChecked()) {
                            mCostsName = listFee.get(j).getText().toString();
                            // The price text is shown as amount followed by ￥, so splitting on ￥
                            // and taking part 0 gives the amount, for example "30￥" becomes "30".
                            // With several checked, the last one wins.
                            mCostsMoney = listTvFeeMoney.get(j).getText().toString().split("\\￥")[0];
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        if (cbxString.length() == 0) {
            return "";
        }
        return cbxString.substring(0, cbxString.length() - 1);
    }

    /**
     * Requests the Alipay order string for tOrderId and passes its data field to toAlipay on
     * errorCode 200, or shows that field as a toast otherwise.
     */
    private void getAlipayInfo(String tOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAliPayOrderInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("ID", "" + tOrderId);
        map.put("Article_ID", mArticel_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Member_ID", mUserId);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post()
                .params(map)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                toAlipay(jsonObject.getString("data"));
                            } else {
                                ToastUtils.showToast(ContentAuditActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {

                    }
                });
    }

    private void toAlipay(final String payInfo) {

        // PayTask.pay blocks until the payment ends, so it runs on the new thread below, and its
        // result returns to the main thread through mHandler.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(ContentAuditActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * Maps the virtual pager position back to a real image index, for example 401 % 4 = 1 with
     * four images.
     */
    @Override
    public void onPageSelected(int position) {
        setImageBackground(position % mView.length);
    }

    // 更新图片指示点
    private void setImageBackground(int selectItems) {
        // Marks only the indicator at selectItems as focused and resets all the others.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    /**
     * Loads the article and builds the screen from it in the response callback. A null response
     * only shows no_zx_info, and request errors are ignored.
     */
    private void connect() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetArticlInfo");
        requestParams.put("ID", mArticel_ID);
        requestParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.LIVEZX)
                .build()
                .execute(new ArticleInfoCallBack() {
                    @Override
                    public void onResponse(ZXInfo info, int id) {
                        if (info != null) {
                            try {
                                zxinfo = info;
                                ZXInfo.Data data = zxinfo.getData().get(0);
                                mStrTitle = data.getTitle();
                                member = data.getMember_ID();
                                int_type = "" + data.getInt_type();
                                // Type 3 articles are not reviewed here: the screen opens
                                // ShopGoodsWebActivity with the article id and address, fades out
                                // and returns before any other setup.
                                if (int_type.equals("3")) {
                                    startActivity(new Intent(ContentAuditActivity.this, ShopGoodsWebActivity.class)
                                            .putExtra("WEB_TITLE", "")
                                            .putExtra("AD_ARTICLE_ID", "" + data.getID())
                                            .putExtra("GOODS_SHOP_URL", "" + data.getUrl()));
                                    overridePendingTransition(R.anim.fade, R.anim.hold);
                                    exoPlayerManager.onPause();
                                    finish();
                                    return;
                                }
                                vodUrl = data.getVodUrl();
                                // The first |-separated picture becomes the video thumbnail.
                                mVideoPicUrl = data.getPicUrl().split("\\|")[0];
                                mVideoTitle = data.getTitle();
                                // initActivity has its own try block, so a failure there still
                                // lets initDatasFromNet run.
                                try {
                                    initActivity(info);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                initDatasFromNet();
                                webView.loadDataWithBaseURL("about:blank",
                                        getNewContent(info.getData().get(0).getDescription()), "text/html", "utf-8", null);
                                Log.d("网页", "" + info.getData().get(0).getDescription());
                                if (int_type.equals("7")) {
                                    webView.loadDataWithBaseURL("about:blank",
                                            getNewContent(info.getData().get(0).getDescription()), "text/html", "utf-8", null);
                                }
                                // 标签
                                if (info.getData().get(0).getLable() != null
                                        && !info.getData().get(0).getLable().equals("")) {
                                    // Each comma-separated label becomes a padded gray tag in the
                                    // flow layout; tapping it searches for that label in
                                    // MySearchResultActivity.
                                    String[] labels = info.getData().get(0).getLable().split(",");
                                    for (int i = 0; i < labels.length; i++) {
                                        TextView tvLabel = new TextView(ContentAuditActivity.this);
                                        tvLabel.setText(labels[i]);
                                        tvLabel.setTextColor(getResources().getColor(R.color.gray));
                                        tvLabel.setBackgroundResource(R.drawable.btn_shape_bq);
                                        final int index = i;
                                        tvLabel.setOnClickListener(view -> startActivity(new Intent(ContentAuditActivity.this,
                                                MySearchResultActivity.class).putExtra("keyword", "" + labels[index])));
                                        tvLabel.setPadding(30, 10, 30, 10);
                                        flowLayout.addView(tvLabel);
                                    }
                                }
                                // Dashes in the publish date are turned into slashes before
                                // TimeFormatUtils formats it.
                                tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(),
                                        data.getPubDate().replace("-", "/")));
                                GlideUtils.loadHead(ContentAuditActivity.this, data.getHeadimgurl(), ri_img);
                                String name = data.getName();
                                String headimgurl = data.getHeadimgurl();
                                mTvPublisherName.setText(name);
                                GlideUtils.loadHead(ContentAuditActivity.this, headimgurl, ri_img1);
                                tv_user.setText(data.getName());
                                mTvTitle.setText(mStrTitle);
                                if (data.getIsPraise() == 1) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.lx_dzz);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                }
                                if (data.getIsAttention() == 1) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.lx_s11c);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                }
                                Log.d("网页", "" + info.getData().get(0).getDescription());
                                getContent(info.getData().get(0).getDescription());
                                mAddressInfo = data.getAddress();
                                mAddressX = "" + data.getAddress_X();
                                mAddressY = "" + data.getAddress_Y();
                                // The address row appears only for a non-empty address.
                                if (mAddressInfo != null && mAddressInfo.length() > 0) {
                                    mTvAddressInfo.setText(mAddressInfo);
                                    mLinearAddressInfo.setVisibility(View.VISIBLE);
                                } else {
                                    mLinearAddressInfo.setVisibility(View.GONE);
                                }
                                // 电视
                                if (zxinfo.getData().get(0).getInt_type() == 9) {
                                    // Type 9 is shown as TV: the ad is fetched, the TV panel
                                    // shown, the stream set to the first | segment of
                                    // otherParameter and the screen kept on while this window is
                                    // visible.
                                    getGuangGao();
                                    rlVideoTv.setVisibility(View.VISIBLE);
                                    mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                } else {
                                    rlVideoTv.setVisibility(View.GONE);
                                }
                                // 直播或回放
                                if (zxinfo.getData().get(0).getInt_type() == 10) {
                                    // For type 10, isLive "1" plays the first | segment of vodUrl
                                    // as a stream after the ad. Any other value shows the messages
                                    // and plays the last vodUrl segment containing m3u8 in the JC
                                    // player. With parts ending .mp4 and .m3u8, the .m3u8 one is
                                    // picked and its file name encoded as in type 2. With no m3u8
                                    // part, m3u8Url stays "", both lastIndexOf calls give -1 and
                                    // the player is not set up.
                                    if (zxinfo.getData().get(0).getIsLive().equals("1")) {
                                        flagIsLive = true;
                                        getGuangGao();
                                        rlVideoTv.setVisibility(View.VISIBLE);
                                        mStrTvPath = zxinfo.getData().get(0).getVodUrl().split("\\|")[0];
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        mIntPage = 1;
                                        mTvLoading.setVisibility(View.GONE);
                                        getDataFromNet();
                                    } else {
                                        mTvLoading.setVisibility(View.GONE);
                                        mIntPage = 1;
                                        getDataFromNet();
                                        if (!int_type.equals("2") && vodUrl.split("\\|").length > 0) {
                                            rlVideoTv.setVisibility(View.GONE);
                                            rlVideoView.setVisibility(View.VISIBLE);
                                            String m3u8Url = "";
                                            for (int j = 0; j < vodUrl.split("\\|").length; j++) {
                                                if (vodUrl.split("\\|")[j].contains("m3u8")) {
                                                    m3u8Url = vodUrl.split("\\|")[j];
                                                }
                                            }
                                            if (m3u8Url.lastIndexOf(".") > m3u8Url.lastIndexOf("/")) {
                                                String oldName = m3u8Url.substring(m3u8Url.lastIndexOf("/") + 1, m3u8Url.lastIndexOf("."));
                                                String newName = URLEncoder.encode(oldName).replace("+", "%20");
                                                vodUrl = m3u8Url.replace(oldName, newName);
                                                mVideoView.setUp(vodUrl, mVideoTitle, zxinfo.getData().get(0).getVideoScreen());
                                                mVideoView.setFromReview();
                                                mVideoView.ivStart.callOnClick();
                                                GlideUtils.loadPic(ContentAuditActivity.this, mVideoPicUrl, mVideoView.ivThumb);
                                            }
                                        }
                                    }
                                }
                                // Only Resources.NotFoundException is caught around this block;
                                // other exceptions thrown in it reach the response callback.
                                mTvTvTitle.setText("" + zxinfo.getData().get(0).getTitle());
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(ContentAuditActivity.this, getString(R.string.no_zx_info));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    // 获取电视广告
    private void getGuangGao() {
        // Fetches the TV ad with ClearCache set. A failed request skips the ad and starts the
        // stream at once.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetTvAdv");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("ClearCache", "1");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                Log.e("tag", "" + str);
                try {
                    GuangGaoBean guangGaoBean = new Gson().fromJson(str, GuangGaoBean.class);
                    // Keeps the picture address up to its first & and appends fixed size
                    // parameters, so "p.jpg?id=5&w=1" becomes "p.jpg?id=5&width=800&height=450".
                    mStrGGUrl = guangGaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                    GlideUtils.loadPic(ContentAuditActivity.this, mStrGGUrl, mImgGuangGao);
                    mStrGuangGao = guangGaoBean.getData().get(0).getUrl_app().split("\\|")[0];
                    // The countdown length comes from otherParameter when it is not empty; a value
                    // that does not parse as an integer throws into the catch below, before the
                    // panel is shown or the countdown started.
                    if (!TextUtils.isEmpty(guangGaoBean.getData().get(0).getOtherParameter())) {
                        mTimeGuangGao = Integer.parseInt(guangGaoBean.getData().get(0).getOtherParameter());
                    }
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(GUANGGAO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
                Log.e("tag", "" + str);
                exoPlayerManager.setPlayUri(mStrTvPath);
                exoPlayerManager.startPlayer();
            }
        }, this);
    }

    /**
     * Leaves a 40-pixel gap under every message row.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(0, 0, 0, 40);
        }
    }

    /**
     * Presents the images as an endless strip: the count is Integer.MAX_VALUE and each position is
     * reduced modulo mView.length, so with three images positions 299, 300 and 301 map to 2, 0 and
     * 1.
     */
    public class MyvpAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View v, int position, Object obj) {

            ((ViewPager) v).removeView(mView[position % mView.length]);
        }

        @Override
        public Object instantiateItem(View v, int position) {

            ((ViewPager) v).addView(mView[position % mView.length], 0);
            return mView[position % mView.length];
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Rewrites the article HTML for display. Phone numbers and then web addresses in the text
     * nodes of each direct child of body, and in body's own text nodes, are wrapped in links; text
     * nested deeper is not scanned. Every img gets width 100% and height auto so it fits the
     * view's width.
     */
    protected String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        Element element = doc.body();
        Iterator<Element> it = element.children().iterator();
        while (it.hasNext()) {

            Element next = it.next();
            List<TextNode> textNodes = next.textNodes();
            for (TextNode textNode : textNodes) {
                containsPhoneText(textNode);
            }
            // textNodes() builds a new list on each call, so this second pass sees the pieces left
            // after phone wrapping; numbers already moved into links are no longer direct text
            // nodes and are not scanned again.
            for (TextNode textNode : next.textNodes()) {
                containsUrlText(textNode);
            }
        }
        List<TextNode> textNodes = element.textNodes();
        for (TextNode textNode : textNodes) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            containsPhoneText(textNode);
        }
        for (TextNode textNode : element.textNodes()) {
            containsUrlText(textNode);
        }

        for (Element element2 : elements) {
            element2.attr("width", "100%").attr("height", "auto");

        }
        return doc.toString();

    }

    // 把文本节点中匹配的部分替换为链接元素
    private void wrapMatches(TextNode textNode, Pattern p, String scheme) {
        // Turns every match in the text node into an a element whose href is scheme plus the
        // match. The node is split at the match start and end, the middle piece is replaced by the
        // link, and matching restarts on the rest. For "call 12345678901 now" with the phone
        // pattern, the pieces are "call ", the number and " now", and the number becomes an a
        // element with href tel:12345678901. A zero-length match ends the loop so it cannot spin
        // forever.
        TextNode rest = textNode;
        Matcher m = p.matcher(rest.getWholeText());
        while (m.find()) {
            String match = m.group();
            if (match.length() == 0) {
                break;
            }
            TextNode linked = rest.splitText(m.start());
            TextNode after = linked.splitText(match.length());
            Element link = new Element(Tag.valueOf("a"), "");
            link.attr("href", scheme + match);
            link.text(match);
            linked.replaceWith(link);
            rest = after;
            m = p.matcher(rest.getWholeText());
        }
    }

    // 把文本中的网址包成 url: 链接
    private void containsUrlText(TextNode textNode) {
        // Matches an optional ht or ft scheme, a host ending in one of the listed top-level names,
        // an optional port and optional path parts; each match is linked with the url: scheme that
        // the article's WebViewClient intercepts.
        String regex = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*";
        Pattern p = Pattern.compile(regex);
        wrapMatches(textNode, p, "url:");
    }

    // 把文本中的电话号码包成 tel: 链接
    private void containsPhoneText(TextNode textNode) {
        // Alternatives are tried left to right at each position, so an eleven-digit run is linked
        // whole before \d{7} could match its first seven digits.
        String regex = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern p = Pattern.compile(regex);
        wrapMatches(textNode, p, "tel:");
    }

    /**
     * 解析图集图片
     */
    private String getContent(String str) {

        // Parses the HTML, keeps the outer HTML of the img elements with a src found in the last
        // img, and logs the text between src=" and " title. Any exception, such as an article
        // without that pattern, returns an empty string; otherwise the parsed document is returned
        // as a string.
        try {
            Document doc = Jsoup.parse(str);
            Elements elements = doc.getElementsByTag("img");

            String src = "";
            for (Element element2 : elements) {
                src = element2.getElementsByAttribute("src").toString();
            }

            Log.d("VACK", src.split("src=\"")[1].split("\" title")[0]);

            return doc.toString();

        } catch (Exception e) {
            return "";
        }

    }

    /**
     * A denial for request code 1, or an empty result such as a cancelled prompt, shows a toast,
     * pauses the player and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    exoPlayerManager.onPause();
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the stream player after the superclass has finished its own teardown.
        exoPlayerManager.onDestroy();
    }

    /**
     * Releases all JC players and clears mVideoView, so the release runs only once, then applies
     * the same return-to-NewMainActivity checks as the back button before the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
            mVideoView.release();
            mVideoView = null;
        }
        String tState = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + tState);
        if (tState != null && !tState.equals("")) {
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
        }
        if (getIntent() != null) {
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                Intent intent = new Intent(this, NewMainActivity.class);
                startActivity(intent);
            }
        }
        super.onBackPressed();
    }

    // 投票的所有方法
    // 初始化投票部分
    private void initVote() {
        // Finds the vote views, puts a VoteAdapter on a new empty list and requests the details.
        // Also called again after a successful vote, which rebuilds the list and adapter and
        // reattaches the confirm listener that getVoteResult removed.
        mLinearVoteParent = findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = findViewById(R.id.tv_vote_title);
        mGridVote = findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = findViewById(R.id.tv_total_vote);

        mListVote = new ArrayList<>();
        mAdapterVote = new VoteAdapter(this, mListVote);
        mGridVote.setAdapter(mAdapterVote);

        mLineaarVoteNum = findViewById(R.id.ll_vote_num);
        mListviewVote = findViewById(R.id.listview_vote_list);
        // Tapping any voter avatar opens VotePeopleActivity for this article.
        mListviewVote.setOnItemClickListener((adapterView, view, i, l) -> {
            startActivity(new Intent(ContentAuditActivity.this, VotePeopleActivity.class)
                    .putExtra("articleId", mArticel_ID));
        });

        mLineaarVoteNum.setVisibility(View.GONE);

        getVoteDetails();
    }

    // 请求投票详情
    private void getVoteDetails() {
        // On errorCode 200 shows the panel with the title and deadline, and marks the vote
        // real-name when Vote_bit_Registered is exactly "true". isVote 0 stores the selection
        // limit and loads the options; any other value loads the results instead.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticlVoteInfo");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("ID", mArticel_ID);
        map.put("Member_ID", mUserId);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.
                post()
                .url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("ContentActivity", response);
                            VoteDetailBean voteDetailBean = new Gson().fromJson(response, VoteDetailBean.class);
                            if (voteDetailBean.getErrorCode().equals("200")) {
                                mLinearVoteParent.setVisibility(View.VISIBLE);
                                mIsVote = voteDetailBean.getData().get(0).getIsVote();
                                mTvVoteTitle.setText(voteDetailBean.getData().get(0).getTitle());
                                mTvVoteDeadline.setText(getResources().getText(R.string.toupiaojiangyu)
                                        + voteDetailBean.getData().get(0).getPubDate_AD_last()
                                        + getResources().getText(R.string.end));
                                isRealName = voteDetailBean.getData().get(0).getVote_bit_Registered().equals("true");
                                // 0 时获取投票选项，否则查看结果
                                if (mIsVote == 0) {
                                    mVoteType = voteDetailBean.getData().get(0).getVote_type();
                                    getVoteItems();
                                } else {
                                    getVoteResult();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    // 获取投票结果
    private void getVoteResult() {
        // Real-name votes also show who voted. The confirm button loses its listener and turns
        // gray with the yiyitoupiao text, so no second vote can be sent from this screen.
        if (isRealName) {
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));
        mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteResult");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils
                .post()
                .url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ContentActivity", response);
                        try {
                            VoteResultBean voteResultBean = new Gson()
                                    .fromJson(response, VoteResultBean.class);
                            // The result entries replace the options in mListVote, which the same
                            // adapter then draws.
                            mListVote.clear();
                            mListVote.addAll(voteResultBean.getData());
                            mAdapterVote.notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Lists the members who voted. On errorCode 200 the count shown is the array length, and each
     * headimgurl goes into a new list under a new DzAdapter that replaces the old one on the
     * avatar row.
     */
    private void getVotePeople() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteMembers");
        map.put("Articel_ID", "" + mArticel_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils
                .post()
                .url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        Log.e("ContentActivity", "" + arg1.toString());
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        Log.e("ContentActivity", arg0);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                mTvTotalVote.setText(jsonArray.length() + getString(R.string.people_have_voted));
                                mListVotePeople = new ArrayList<>();
                                mAdapterVotePeople = new DzAdapter(ContentAuditActivity.this.getApplicationContext(), mListVotePeople, R.layout.listview_item_dz);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    mListVotePeople.add(object.getString("headimgurl"));
                                }
                                mListviewVote.setAdapter(mAdapterVotePeople);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 投票前的请求getVoteItems
    private void getVoteItems() {
        // Loads the selectable options into mListVote; toVote later reads their select flags.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteItems");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils
                .post()
                .url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("ContentActivity", response);
                            VoteItemBean detailBean = new Gson().fromJson(response, VoteItemBean.class);
                            mListVote.clear();
                            mListVote.addAll(detailBean.getData());
                            mAdapterVote.notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    // 初始化活动报名内容数据
    private void initActivity(ZXInfo info) {
        // Runs from connect's callback before initDatasFromNet. It looks up the sign-up views
        // again, attaches the applicant avatar list, fills the date and address texts, and builds
        // the picture set for type 7 and the sign-up form for type 5.
        linearActivity = findViewById(R.id.linear_activity);
        tvActivityStart = findViewById(R.id.tv_activity_start);
        tvActivityEnd = findViewById(R.id.tv_activity_end);
        tvActivityAddress = findViewById(R.id.tv_activity_address);
        tvActivityOver = findViewById(R.id.tv_activity_over);
        tvActivityConfirm = findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = findViewById(R.id.et_activity_name);
        etActivityPhoneNum = findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = findViewById(R.id.linear_rb_tx_cbx);

        mListviewBmList = findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = findViewById(R.id.tv_bm_total_num);
        mListBmPeople = new ArrayList<>();
        mAdapterBmPeople = new DzAdapter(this, mListBmPeople, R.layout.listview_item_dz);
        mListviewBmList.setAdapter(mAdapterBmPeople);
        // Applicant avatars are fetched only for sign-up articles.
        if (int_type.equals("5")) {
            getBmPeopleList();
        }

        getArticlInfo = info;
        tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
        tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());

        if (getArticlInfo.getData().get(0).getInt_type() == 7) {
            rvImageDes.setNestedScrollingEnabled(false);
            // Pictures and captions are split on | separately, so the caption array can be shorter
            // than the picture array.
            atlas = getArticlInfo.getData().get(0).getPicArr().split("\\|");
            atlasText = getArticlInfo.getData().get(0).getPicArr_Text().split("\\|");
            Log.d("描述imag:", "" + atlas[0]);
            Log.d("描述imag:", "" + atlas.length);
            Log.d("描述imag:", "" + atlasText.length);

            rvImageDes.setAdapter(new MyRecyclerAdapter());
            atlasTitle.setText(getArticlInfo.getData().get(0).getTitle());
        }
        if (int_type.equals("5")) {
            linearActivity.setVisibility(View.VISIBLE);
            getArticlInfo = info;
            ZXInfo.Data data = getArticlInfo.getData().get(0);
            tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
            tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            // Spaces are stripped from the field specs before splitting on |. mListActive is
            // appended to, not cleared, so a second call would duplicate the fields.
            String otherParameter = data.getOtherParameter();
            otherParameter = otherParameter.replace(" ", "");
            String[] otherParameterString = otherParameter.split("\\|");
            for (int i = 0; i < otherParameterString.length; i++) {
                mListActive.add(otherParameterString[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            initDynamicLayout();
        }
    }

    /**
     * Loads the sign-up results and, on errorCode 200, replaces the avatar list with each
     * applicant's headimgurl and shows the count with people_have_bm.
     */
    private void getBmPeopleList() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetApplyResult");
        requestParams.put("Articel_ID", mArticel_ID);
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(SignUpBean response, int id) {
                        super.onResponse(response, id);
                        try {
                            Log.d("活动结果", "" + response.getData().size());
                            if (response.getErrorCode().equals("200")) {
                                mListBmPeople.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    mListBmPeople.add("" + response.getData().get(i).getHeadimgurl());
                                }
                                mAdapterBmPeople.notifyDataSetChanged();
                                mTvBmTotalNum.setVisibility(View.VISIBLE);
                                mTvBmTotalNum.setText(mListBmPeople.size() + getString(R.string.people_have_bm));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * One row per atlas picture with its caption; tapping a picture opens ImagePagerActivity at
     * that row's position with all picture URLs.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);

            return new MyRecyclerAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyRecyclerAdapter.MyViewHolder holder, final int position) {
            Log.d("位置", "" + position);

            GlideUtils.loadPic(ContentAuditActivity.this, atlas[position], holder.ivAtlas);

            // A caption is set only when atlasText has an entry at this position.
            if (atlasText.length > position) {
                holder.tvAtlas.setText(atlasText[position]);
            }

            holder.ivAtlas.setOnClickListener(view -> {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < atlas.length; i++) {
                    list.add(atlas[i]);
                }
                Intent intent = new Intent(ContentAuditActivity.this, ImagePagerActivity.class);

                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", position);

                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return atlas.length == 0 ? 0 : atlas.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivAtlas;
            TextView tvAtlas;

            public MyViewHolder(View view) {
                super(view);
                ivAtlas = view.findViewById(R.id.atlas_image);
                tvAtlas = view.findViewById(R.id.atlas_des);
            }
        }
    }

    // 根据服务器返回参数创建视图
    private void initDynamicLayout() {

        // Each field spec has the form type:rest. text uses rest up to its next colon as the
        // title. radio and checkbox use title>option1、option2, so "radio:Size>S、M" gives title
        // Size and options S and M in the first two buttons. Each layout has ten buttons, so an
        // eleventh option, or a spec without a colon or >, throws into the outer catch and stops
        // the remaining fields and the fee block.
        try {
            for (int i = 0; i < mListActive.size(); i++) {
                List<RadioButton> listRadio = new ArrayList<>();
                List<CheckBox> listCheckBox = new ArrayList<>();
                String tActiveTitle = mListActive.get(i);
                if (tActiveTitle.length() > 0) {
                    String tType = tActiveTitle.split("\\:")[0].trim();
                    String tJoinTitle = tActiveTitle.split("\\:")[1];
                    switch (tType) {
                        case "text":
                            View tView = LayoutInflater.from(this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = tView.findViewById(R.id.et_active);
                            TextView tvActiveTitle = tView.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvActiveTitle.setText(tJoinTitle.split("\\:")[0]);
                            mListType.add("text");
                            mListLayout.add(tView);
                            mLinerTxRbCbx.addView(tView);
                            break;
                        case "radio":
                            tView = LayoutInflater.from(this).inflate(R.layout.grid_item_active_radio, null);
                            RadioButton rb0 = tView.findViewById(R.id.rb_item0);
                            RadioButton rb1 = tView.findViewById(R.id.rb_item1);
                            RadioButton rb2 = tView.findViewById(R.id.rb_item2);
                            RadioButton rb3 = tView.findViewById(R.id.rb_item3);
                            RadioButton rb4 = tView.findViewById(R.id.rb_item4);
                            RadioButton rb5 = tView.findViewById(R.id.rb_item5);
                            RadioButton rb6 = tView.findViewById(R.id.rb_item6);
                            RadioButton rb7 = tView.findViewById(R.id.rb_item7);
                            RadioButton rb8 = tView.findViewById(R.id.rb_item8);
                            RadioButton rb9 = tView.findViewById(R.id.rb_item9);
                            listRadio.add(rb0);
                            listRadio.add(rb1);
                            listRadio.add(rb2);
                            listRadio.add(rb3);
                            listRadio.add(rb4);
                            listRadio.add(rb5);
                            listRadio.add(rb6);
                            listRadio.add(rb7);
                            listRadio.add(rb8);
                            listRadio.add(rb9);
                            tvActiveTitle = tView.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = tView.findViewById(R.id.rg_active_option);
                            tvActiveTitle.setText(tJoinTitle.split("\\>")[0]);
                            tJoinTitle = tJoinTitle.split("\\>")[1];
                            String[] radioContent = tJoinTitle.split("\\\u3001");
                            rgActiveOption.setVisibility(View.VISIBLE);
                            for (int j = 0; j < radioContent.length; j++) {
                                listRadio.get(j).setVisibility(View.VISIBLE);
                                listRadio.get(j).setText(radioContent[j]);
                            }
                            mLinerTxRbCbx.addView(tView);
                            mListType.add("radio");
                            mListLayout.add(tView);
                            break;
                        case "checkbox":
                            tView = LayoutInflater.from(this).inflate(R.layout.grid_item_active_checkbox, null);
                            CheckBox cbx0 = tView.findViewById(R.id.cbx_item0);
                            CheckBox cbx1 = tView.findViewById(R.id.cbx_item1);
                            CheckBox cbx2 = tView.findViewById(R.id.cbx_item2);
                            CheckBox cbx3 = tView.findViewById(R.id.cbx_item3);
                            CheckBox cbx4 = tView.findViewById(R.id.cbx_item4);
                            CheckBox cbx5 = tView.findViewById(R.id.cbx_item5);
                            CheckBox cbx6 = tView.findViewById(R.id.cbx_item6);
                            CheckBox cbx7 = tView.findViewById(R.id.cbx_item7);
                            CheckBox cbx8 = tView.findViewById(R.id.cbx_item8);
                            CheckBox cbx9 = tView.findViewById(R.id.cbx_item9);
                            listCheckBox.add(cbx0);
                            listCheckBox.add(cbx1);
                            listCheckBox.add(cbx2);
                            listCheckBox.add(cbx3);
                            listCheckBox.add(cbx4);
                            listCheckBox.add(cbx5);
                            listCheckBox.add(cbx6);
                            listCheckBox.add(cbx7);
                            listCheckBox.add(cbx8);
                            listCheckBox.add(cbx9);
                            tvActiveTitle = tView.findViewById(R.id.tv_active_title);
                            LinearLayout linearActiveCbx = tView.findViewById(R.id.linear_active_cbx);
                            tvActiveTitle.setText(tJoinTitle.split("\\>")[0]);
                            tJoinTitle = tJoinTitle.split("\\>")[1];
                            String[] cbxContent = tJoinTitle.split("\\\u3001");
                            linearActiveCbx.setVisibility(View.VISIBLE);
                            for (int j = 0; j < cbxContent.length; j++) {
                                listCheckBox.get(j).setVisibility(View.VISIBLE);
                                listCheckBox.get(j).setText(cbxContent[j]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(tView);
                            mLinerTxRbCbx.addView(tView);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Fee entries have the form name:amount、limit. "Adult:30、0|Child:10、5" gives Adult at
            // "30￥" with the number_no_limit text, and Child at "10￥" with the limit hint around
            // 5. Up to ten entries fit.
            if (mCosts.length() > 0) {
                List<RadioButton> listRBFee = new ArrayList<>();
                List<TextView> listTvFeeMoney = new ArrayList<>();
                List<TextView> listTvFeeLimit = new ArrayList<>();
                View tViewFee = LayoutInflater.from(this).inflate(R.layout.grid_item_active_fee, null);
                RadioButton rbFee0 = tViewFee.findViewById(R.id.rb_name0);
                RadioButton rbFee1 = tViewFee.findViewById(R.id.rb_name1);
                RadioButton rbFee2 = tViewFee.findViewById(R.id.rb_name2);
                RadioButton rbFee3 = tViewFee.findViewById(R.id.rb_name3);
                RadioButton rbFee4 = tViewFee.findViewById(R.id.rb_name4);
                RadioButton rbFee5 = tViewFee.findViewById(R.id.rb_name5);
                RadioButton rbFee6 = tViewFee.findViewById(R.id.rb_name6);
                RadioButton rbFee7 = tViewFee.findViewById(R.id.rb_name7);
                RadioButton rbFee8 = tViewFee.findViewById(R.id.rb_name8);
                RadioButton rbFee9 = tViewFee.findViewById(R.id.rb_name9);
                listRBFee.add(rbFee0);
                listRBFee.add(rbFee1);
                listRBFee.add(rbFee2);
                listRBFee.add(rbFee3);
                listRBFee.add(rbFee4);
                listRBFee.add(rbFee5);
                listRBFee.add(rbFee6);
                listRBFee.add(rbFee7);
                listRBFee.add(rbFee8);
                listRBFee.add(rbFee9);
                TextView tvMoney0 = tViewFee.findViewById(R.id.tv_money0);
                TextView tvMoney1 = tViewFee.findViewById(R.id.tv_money1);
                TextView tvMoney2 = tViewFee.findViewById(R.id.tv_money2);
                TextView tvMoney3 = tViewFee.findViewById(R.id.tv_money3);
                TextView tvMoney4 = tViewFee.findViewById(R.id.tv_money4);
                TextView tvMoney5 = tViewFee.findViewById(R.id.tv_money5);
                TextView tvMoney6 = tViewFee.findViewById(R.id.tv_money6);
                TextView tvMoney7 = tViewFee.findViewById(R.id.tv_money7);
                TextView tvMoney8 = tViewFee.findViewById(R.id.tv_money8);
                TextView tvMoney9 = tViewFee.findViewById(R.id.tv_money9);
                listTvFeeMoney.add(tvMoney0);
                listTvFeeMoney.add(tvMoney1);
                listTvFeeMoney.add(tvMoney2);
                listTvFeeMoney.add(tvMoney3);
                listTvFeeMoney.add(tvMoney4);
                listTvFeeMoney.add(tvMoney5);
                listTvFeeMoney.add(tvMoney6);
                listTvFeeMoney.add(tvMoney7);
                listTvFeeMoney.add(tvMoney8);
                listTvFeeMoney.add(tvMoney9);
                TextView tvLimit0 = tViewFee.findViewById(R.id.tv_limit0);
                TextView tvLimit1 = tViewFee.findViewById(R.id.tv_limit1);
                TextView tvLimit2 = tViewFee.findViewById(R.id.tv_limit2);
                TextView tvLimit3 = tViewFee.findViewById(R.id.tv_limit3);
                TextView tvLimit4 = tViewFee.findViewById(R.id.tv_limit4);
                TextView tvLimit5 = tViewFee.findViewById(R.id.tv_limit5);
                TextView tvLimit6 = tViewFee.findViewById(R.id.tv_limit6);
                TextView tvLimit7 = tViewFee.findViewById(R.id.tv_limit7);
                TextView tvLimit8 = tViewFee.findViewById(R.id.tv_limit8);
                TextView tvLimit9 = tViewFee.findViewById(R.id.tv_limit9);
                listTvFeeLimit.add(tvLimit0);
                listTvFeeLimit.add(tvLimit1);
                listTvFeeLimit.add(tvLimit2);
                listTvFeeLimit.add(tvLimit3);
                listTvFeeLimit.add(tvLimit4);
                listTvFeeLimit.add(tvLimit5);
                listTvFeeLimit.add(tvLimit6);
                listTvFeeLimit.add(tvLimit7);
                listTvFeeLimit.add(tvLimit8);
                listTvFeeLimit.add(tvLimit9);
                String[] feeOptions = mCosts.split("\\|");
                String feeLimit;
                for (int i = 0; i < feeOptions.length; i++) {
                    String feeOption = feeOptions[i];
                    String feeName = feeOption.split("\\:")[0];
                    String tFeeMoey = feeOption.substring((feeOption.indexOf(":") + 1), feeOption.indexOf("\u3001"));
                    feeLimit = feeOption.split("\\\u3001")[1];
                    listRBFee.get(i).setText(feeName);
                    listRBFee.get(i).setVisibility(View.VISIBLE);
                    listTvFeeMoney.get(i).setText(tFeeMoey + "￥");
                    listTvFeeMoney.get(i).setVisibility(View.VISIBLE);
                    if (feeLimit.equals("0")) {
                        listTvFeeLimit.get(i).setText(R.string.number_no_limit);
                    } else {
                        listTvFeeLimit.get(i).setText(getString(R.string.number_limit_hint_0) + feeLimit + getString(R.string.number_limit_hint_1));
                    }
                    listTvFeeLimit.get(i).setVisibility(View.VISIBLE);
                }
                // 设置监听
                for (int i = 0; i < listRBFee.size(); i++) {
                    // Each click unchecks all ten fee buttons and then checks the tapped one, so
                    // exactly one fee is selected however the layout groups the buttons.
                    final int index = i;
                    listRBFee.get(i).setOnClickListener(view -> {
                        for (int j = 0; j < listRBFee.size(); j++) {
                            listRBFee.get(j).setChecked(false);
                        }
                        listRBFee.get(index).setChecked(true);
                    });
                }
                // The fee view is added last under the feeOption type, which initOtherParameter
                // reads to set the chosen fee.
                mListType.add("feeOption");
                mListLayout.add(tViewFee);
                mLinerTxRbCbx.addView(tViewFee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the selected options' IDs and names with |, so picking options 3 and 7 sends "3|7".
     * Nothing selected sends nothing, and more selections than mVoteType only show the choose_hint
     * toast. On errorCode 200 the list is cleared and initVote reloads the panel; the casts rely
     * on mListVote still holding options, which holds until results are shown, when the confirm
     * button is disabled.
     */
    private void toVote() {
        String voteItemId = "";
        String voteItemName = "";
        for (int m = 0; m < mListVote.size(); m++) {
            VoteItemBean.Data vote = (VoteItemBean.Data) mListVote.get(m);
            if (vote.isSelect()) {
                voteItemId += vote.getID() + "|";
                voteItemName += vote.getVoteName() + "|";
            }
        }
        if (voteItemId.isEmpty()) {
            return;
        }
        voteItemId = voteItemId.substring(0, voteItemId.length() - 1);
        voteItemName = voteItemName.substring(0, voteItemName.length() - 1);
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Vote");
        map.put("Article_ID", mArticel_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("Article_vote_ID", voteItemId);
        map.put("VoteName", voteItemName);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        int length = voteItemName.split("\\|").length;
        Log.e(TAG, "length" + length);
        if (length > mVoteType) {
            ToastUtils.showToast(this, getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
        } else {
            OkHttpUtils
                    .post()
                    .url(Constants.LIVEZX)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            Log.e(TAG, "" + arg1.toString());
                        }

                        @Override
                        public void onResponse(String arg0, int arg1) {
                            Log.e(TAG, arg0);
                            try {
                                JSONObject jsonObject = new JSONObject(arg0);
                                if (jsonObject.getString("errorCode").equals("200")) {
                                    mListVote.clear();
                                    mAdapterVote.notifyDataSetChanged();
                                    initVote();
                                } else {
                                    ToastUtils.showToast(ContentAuditActivity.this, jsonObject.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad that has loaded and still has seconds left resumes its countdown and the player
        // stays idle; otherwise the player resumes.
        if (!mStrGGUrl.isEmpty() && mTimeGuangGao > 0) {
            mReGuangGao.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(GUANGGAO);
        } else {
            exoPlayerManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops the pending countdown tick but keeps mTimeGuangGao, so onResume continues
        // from the same second.
        exoPlayerManager.onPause();
        if (mTimeGuangGao > 0) {
            mHandler.removeMessages(GUANGGAO);
        }
        super.onPause();
    }

    // 请求网络获取留言
    private void getDataFromNet() {
        // Fetches up to 50 messages for page mIntPage of this article, with the author's id as
        // Member_ID. Success replaces the whole list; a page of fewer than 50, for example 12,
        // marks loading as finished. An error also puts the footer in its end state.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticleLvbList");
        map.put("Member_ID", "" + member);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("CurrentIndex", "" + mIntPage);
        map.put("Article_ID", "" + mArticel_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("PageSize", "50");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                Log.e("tag", "" + str);
                try {
                    mListMessages.clear();
                    ReviewBackBean reviewBackBean = new Gson().fromJson(str, ReviewBackBean.class);
                    mListMessages.addAll(reviewBackBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    if (reviewBackBean.getData().size() < 50) {
                        mAdapterMessages.loadMoreComplete();
                        mAdapterMessages.loadMoreEnd(false);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
                Log.e("tag", "" + str);
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        }, this);
    }
}
