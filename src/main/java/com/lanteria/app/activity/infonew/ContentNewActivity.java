/*
 * Shows one article, chosen by the ID in the intent, and lets the user praise, favorite, follow,
 * share, comment on, sign up for, vote on or pay for it. getMethod starts connect, which fills
 * tempBean from GetArticlInfo and builds the body for the article type. When the WebView page
 * finishes, initDatasFromNet sets up adapters and listeners and then chains getAccountTrue,
 * initRelativeRecommend and connectCom, so comments load last. The network callbacks, the click
 * handler and the inner adapters share fields such as tempBean, commments, mPlPage and the
 * mListType/mListLayout pair. The first onResume binds views through initViews, and later resumes
 * only refresh state through connect1.
 */
package com.lanteria.app.activity.infonew;

import android.app.Dialog;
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
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentWebActivity;
import com.lanteria.app.activity.EditResumeActivity;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.PLActivity;
import com.lanteria.app.activity.RelativeRecommend;
import com.lanteria.app.activity.RelativeReviewback;
import com.lanteria.app.activity.ReviewBackActivity;
import com.lanteria.app.activity.RewardPeopleActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.VotePeopleActivity;
import com.lanteria.app.activity.brvah.BmListActivity;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.ARewardActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.activity.video.cache.ProxyVideoCacheManager;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.FabulousListJson;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.VoteDetailBean;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShareUtils;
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
import com.lanteria.app.widget.DensityWebView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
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

public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    /**
     * Message codes for mHandler. LOAD_MORE advances mPlPage and loads comments, COMMENT reloads
     * the current comment page, SUCCESS sets a bitmap as the page background, REFRESH_SUCCESS
     * scrolls to the comments, and SDK_PAY_FLAG follows an Alipay attempt. toAlipay sends the
     * literal 1002 instead of this constant, so SDK_PAY_FLAG must keep that value for the pay
     * result to be handled. FAIL has no case in handleMessage.
     */
    private static final int COMMENT = 1003;
    private static final int FAIL = 34678;
    private static final int LOAD_MORE = 667;
    private static final int REFRESH_SUCCESS = 47362;
    private static final int SDK_PAY_FLAG = 1002;
    private static final int SUCCESS = 3737;
    private static final String TAG = "ContentActivity";
    /**
     * Highest number of options one voter may pick. getVoteDetails sets it from the vote's
     * Vote_type, and toVote checks the selection against it. It is public and static, so every
     * instance of this activity, and any class that reads it, sees the value of the most recent
     * vote detail loaded.
     */
    public static int mVoteType;
    /**
     * array and stringList receive the '|'-separated image URLs that the page script passes to
     * openImage. They are rebuilt on each image tap.
     */
    private String[] array;
    /**
     * Image URLs and captions of an image-set article. initImgdes splits them on '|' from PicArr
     * and PicArr_Text, and MyRecyclerAdapter reads both by the same index, so caption i belongs to
     * image i and a shorter caption array leaves the last images without text.
     */
    private String[] atlas;
    private String[] atlasText;
    private ImageView back;
    /**
     * Sign-up record ID returned by the Apply call in toSignUp. The WeChat and Alipay choices in
     * onClick send this field with their order request, so it must be set before the payment popup
     * can be used.
     */
    private String bmId;
    private Button btn_gz;
    /**
     * Intent extra. When it is non-empty, connect opens the top-level comment dialog as soon as
     * the article has loaded.
     */
    private String call_keyboard;
    /**
     * Comment data shared by connectCom, cont, deleteComment and the adapter click handlers. Page
     * 1 replaces it, later pages append to its list, and new top-level comments are inserted at
     * index 0 without a reload.
     */
    private CommentsForContent commments;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    /**
     * Stays false until the first onResume. That call binds the views through initViews, and every
     * later resume refreshes the article state through connect1 instead.
     */
    private boolean flagIsFirst;
    private FlowLayout flowLayout;
    private FrameLayout frameWebView;
    private View fullScreen;
    private ImageView iv_account_phone;
    private ImageView iv_zan;
    private LinearLayoutManager layoutManager;
    private ViewGroup layout_recruit_info;
    private LinearLayout linearActivity;
    private View linear_pl;
    /**
     * Stream address taken from the last VodUrl entry containing "rtmp". onResume restarts
     * mLiveView with it only while flagIsLive is true and the live view exists.
     */
    private String livePath;
    private AutoLinearLayout llfs;
    private View loadingView;
    private BmAdapter mAdapterBmPeople;
    private DzAdapter mAdapterDz;
    private MyRecyclerAdapter mAdapterTuJi;
    private VoteAdapter mAdapterVote;
    private DzAdapter mAdapterVotePeople;
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    /**
     * Article ID from the "id" extra. Most requests in this class send it, under the keys ID,
     * Articel_ID or Article_ID depending on the operation.
     */
    protected String mArticel_ID;
    private View mBtnResume;
    /**
     * Raw fee definition of a sign-up article: entries of the form name:amount、limit separated by
     * '|'. initDynamicLayout renders it, the fee buttons read their amount from it, and a
     * non-empty value makes toSignUp require a chosen fee.
     */
    private String mCosts;
    private Dialog mDialogRelease;
    private EditText mEtComment;
    private NoScrollGridView mGridVote;
    private ImageView mImgTitleSc;
    /**
     * IsVote flag of the vote detail. While the deadline has not passed, 0 makes getVoteDetails
     * show selectable options, and any other value shows results labelled as already voted.
     */
    private int mIsVote;
    private View mLineaarVoteNum;
    private View mLinearAddressInfo;
    private View mLinearVoteParent;
    private LinearLayout mLinerTxRbCbx;
    /**
     * Avatar URLs for the praise row. setAdapters creates the list, and getFabulousHeadImageList
     * clears and refills it on each response.
     */
    private ArrayList<String> mListDz;
    /**
     * Backs mAdapterVote. It holds VoteItemBean.Data while the user can vote and
     * VoteResultBean.Data once results are shown, so whoever reads it must know which mode the
     * block is in.
     */
    private ArrayList<Object> mListVote;
    private ArrayList<String> mListVotePeople;
    private RecyclerView mListviewBmList;
    private RecyclerView mListviewComment;
    private HorizontalListView mListviewDz;
    private HorizontalListView mListviewVote;
    private PLVideoTextureView mLiveView;
    private PopupWindow mPopPayType;
    private View mRelativeParent;
    private View mRelativeRelease;
    /**
     * review_id extra. When it is non-empty, connect and connect1 send it as Live_ID.
     */
    private String mReviewId;
    private ShareTypeView mShareTypeView;
    private TextView mTvAddressInfo;
    private TextView mTvBmTotalNum;
    private TextView mTvPublisherName;
    private View mTvRelease;
    private View mTvSeeMore;
    private TextView mTvTitle;
    private TextView mTvTotalVote;
    private TextView mTvVoteConfirm;
    private TextView mTvVoteDeadline;
    private TextView mTvVoteTitle;
    /**
     * Signed-in member ID from the USER_ID preference, read in onCreate and again in connect.
     * MyAdapter compares comment and reply authors against it to show the delete link and the
     * replied icon.
     */
    private String mUserId;
    private String mUserParentId;
    private JzvdStd mVideoView;
    private ImageView mVideomallCart;
    /**
     * Member ID of the article's publisher, set in connect. It is sent as Articel_Member_ID when
     * posting comments, used as the reply target of top-level comments, and passed to the
     * related-content and review screens.
     */
    private String member;
    private MyAdapter myAdapter;
    private LinearLayout relative_all;
    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private View rlLiveView;
    private View rlVideoView;
    private ConstraintLayout rl_account;
    private View rl_atten;
    private ConstraintLayout rl_dashang;
    private View rl_red_commet;
    private AutoRelativeLayout rl_red_share;
    private AutoRelativeLayout rl_red_zan;
    private AutoRelativeLayout rl_reward;
    private RecyclerView rvImageDes;
    private RecyclerView rv_dashang_people;
    private MyScrollview scll;
    private ShowTakeGoodUtils showTakeGoodUtils;
    private List<String> stringList;
    /**
     * Article record from GetArticlInfo. connect sets it and connect1 replaces it on later
     * resumes. Most handlers and click paths read it without a null check, so they can only run
     * after the first article load has succeeded.
     */
    private ZXInfo.Data tempBean;
    private TextView tvActivityAddress;
    private TextView tvActivityConfirm;
    private TextView tvActivityEnd;
    private TextView tvActivityOver;
    private TextView tvActivityStart;
    private TextView tvEmptyData;
    private TextView tvGiveFabulous;
    private TextView tv_account_name;
    private TextView tv_address;
    private TextView tv_dashang_people;
    private TextView tv_dz;
    private TextView tv_pl;
    private TextView tv_red_comment;
    private TextView tv_red_share;
    private TextView tv_red_zan;
    private TextView tv_sc;
    private TextView tv_shangyixia;
    private ImageView tv_share;
    private TextView tv_time;
    private TextView tv_user;
    private FrameLayout typeView;
    private View view_account;
    protected WebView webView;
    /**
     * Kinds of comment target matched by the switch in cont. "bottom" adds a top-level comment,
     * while "item" and "content" add a reply to the comment at the given list position.
     */
    private final String BOTTOM = "bottom";
    private final String ITEM_COMMENT = "item";
    private final String COMMENT_COTENT = "content";
    /**
     * Time of the last accepted bottom-of-scroll event. onScrolledToBottom compares it with
     * MIN_CLICK_DELAY_TIME to drop repeats.
     */
    private long lastClickTime = 0L;
    /**
     * Article type as a string ("1" to "10"). It selects the body layout in connect's switch.
     */
    private String int_type = "";
    private String vodUrl = "";
    /**
     * Set to true when the vote detail's Vote_bit_Registered is exactly the string "true". Results
     * then also show voter avatars through getVotePeople.
     */
    private boolean isRealName = false;
    /**
     * mListActive holds the raw sign-up field specs from OtherParameter. mListType and mListLayout
     * are parallel lists that initDynamicLayout fills, so entry i of the type list tells
     * initOtherParameter how to read view i of the layout list. Both must only ever grow together.
     */
    private List<String> mListActive = new ArrayList<>();
    private List<String> mListType = new ArrayList<>();
    private List<View> mListLayout = new ArrayList<>();
    /**
     * "1" or "0" taken from the article's Bit_create_group flag in connect or connect1. toSignUp
     * sends it unchanged as bit_create_group.
     */
    private String bitCreateGroup = "";
    /**
     * Name and money text of the checked fee option, written by initOtherParameter. toSignUp sends
     * mCostsName, and stops with a toast when fees exist but this is still empty.
     */
    private String mCostsName = "";
    private String mCostsMoney = "";
    private String mStrTitle = "";
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    /**
     * These start from the app constants and are replaced by the article's own group and account
     * in connect. Requests and profile links made after that carry the article's values.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * 1-based comment page. connectCom requests page mPlPage with 10 comments per page. Page 1
     * replaces the list, higher pages append, and cont resets it to 1 when the first comment is
     * posted.
     */
    private int mPlPage = 1;
    private int mPraiseNum = 0;
    private int mCommentsNum = 0;
    /**
     * Total comment pages, read from PageCount of the first comment in the latest response.
     * onScrolledToBottom only requests another page while mPlPage has not passed it.
     */
    private int mPageCount = 1;
    /**
     * Amount of the tapped fee option, kept as text and "0" until a fee button is tapped. toSignUp
     * sends it as CostsMoney and opens the payment chooser only when Double.valueOf gives more
     * than 0.
     */
    private String mPayMoney = "0";
    /**
     * cont sets this when the first comment is posted to an empty list. connectCom then schedules
     * one REFRESH_SUCCESS scroll and clears it.
     */
    private boolean isNowRefresh = false;
    /**
     * Minimum gap in milliseconds between accepted bottom-of-scroll events. A value of 2000 means
     * events arriving within two seconds of the last accepted one are ignored.
     */
    private long MIN_CLICK_DELAY_TIME = 2000L;
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the activity, which is the main thread. toAlipay posts to it from a worker thread,
     * and onDestroy removes every pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case LOAD_MORE:
                    Log.e("onLoadMoreRequested", "加载更多");
                    // mPlPage is raised before the request, so connectCom fetches the next page
                    // and its success handler appends to commments instead of replacing it.
                    mPlPage = mPlPage + 1;
                    connectCom();
                    break;
                case SUCCESS:
                    // message.obj carries the background bitmap
                    Bitmap bitmap = (Bitmap) message.obj;
                    // No Resources are passed to BitmapDrawable, so the bitmap is used at its own
                    // pixel density, not scaled to the screen.
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    findViewById(R.id.relative_parent).setBackground(drawable);
                    break;
                case REFRESH_SUCCESS:
                    // Scrolls by the comment block's top offset so the comments come into view.
                    // connectCom sends this once, one second after a refresh that followed a first
                    // comment.
                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                    break;
                case SDK_PAY_FLAG:
                    Log.e("Tag", "" + message.what + message.obj);
                    // The Alipay result string in message.obj is only logged. The sign-up list
                    // opens whatever the outcome of the payment was.
                    startActivity(new Intent(ContentNewActivity.this, MySignUpActivity.class));
                    break;
                case COMMENT:
                    Log.e("轮训", "-->");
                    connectCom();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set from a "splash" EventBus event's position. When it equals 1, onBackPressed opens the
     * main screen before finishing.
     */
    private int isBack = 0;
    /**
     * onResume restarts live playback from livePath only while this is true.
     */
    private boolean flagIsLive = false;
    /**
     * Set by an "exitLvb" event. It makes the player error handler show the stream-ended message
     * instead of the error message.
     */
    private boolean isExitLvb = false;

    /**
     * @param context 上下文
     * @param id      文章id
     */
    public static void startContentNewActivity(Context context, String id) {
        // Minimal launch that sets only the "id" extra, which onCreate reads into mArticel_ID.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        context.startActivity(intent_online);
    }

    /**
     * @param context 上下文
     * @param id      文章id
     * @param intent  不同的启动方式
     */
    public static void startContentNewActivity(Context context, String id, int intent) {
        // setFlags replaces every flag on the intent. onBackPressed later compares getFlags() as a
        // whole with 268435456 to decide whether to open the main screen.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.setFlags(intent);
        context.startActivity(intent_online);
    }

    public static void startContentNewActivity(Context context, String id, int intent, String fromsplash) {
        // A non-empty "fromsplash" makes onBackPressed set the "rgcheck" preference and always
        // open the main screen.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.setFlags(intent);
        intent_online.putExtra("id", id);
        intent_online.putExtra("fromsplash", fromsplash);
        context.startActivity(intent_online);
    }

    /**
     * @param context  上下文
     * @param id       文章id
     * @param reviewId 评论id
     */
    public static void startContentNewActivity(Context context, String id, String reviewId) {
        // review_id becomes mReviewId, which connect and connect1 send as Live_ID.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("review_id", reviewId);
        context.startActivity(intent_online);
    }

    public static void startContentNewActivity(String id, String fromSplash, Context context) {
        // This overload and the next both take two Strings and a Context. Java tells them apart
        // only by the position of the Context, so moving the arguments changes whether
        // "fromsplash" or "call_keyboard" is set.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("fromsplash", fromSplash);
        context.startActivity(intent_online);
    }

    public static void startContentNewActivity(String id, Context context, String callKeybord) {
        // Opens the article with the comment dialog raised as soon as the article loads, because
        // connect checks call_keyboard.
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("call_keyboard", callKeybord);
        context.startActivity(intent_online);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preference lookups default to empty strings, so a signed-out user has an empty mUserId.
        // The EventBus registration is paired with the unregister in onDestroy, and setContentView
        // must come before initRequiredView, which looks up relative_all.
        super.onCreate(savedInstanceState);
        Density.setAppOrientation(this, "width");
        StatusBarCompat.transparencyBar(this);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "");
        mArticel_ID = getIntent().getStringExtra("id");
        mReviewId = getIntent().getStringExtra("review_id");
        call_keyboard = getIntent().getStringExtra("call_keyboard");
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_content_new);
        initRequiredView();
    }

    @Override
    public void getMethod() {
        super.getMethod();
        // Shows the loading state on mBaseLoadService and starts the article request. connect's
        // error path later posts ErrorCallback to the same service, and the empty-data retry calls
        // connect without this loading state.
        mBaseLoadService.showCallback(LoadingCallback.class);
        connect();
    }

    @Override
    protected void onResume() {
        // Any progress dialog the share view left open is dismissed before the resume work starts.
        if (mShareTypeView != null) {
            mShareTypeView.dismissProgressDialog();
        }
        super.onResume();
        // The first resume binds the views. Each later resume re-reads the follow, praise,
        // favorite and share state through connect1, and reloads the reward avatars when the
        // article accepts rewards.
        if (flagIsFirst) {
            connect1();
            if (tempBean != null && tempBean.getBit_Reward() == 1) {
                GetArticleReward();
            }
        } else {
            initViews();
            flagIsFirst = true;
        }
        // Live playback that onStop stopped is restarted here from livePath, so the stream resumes
        // whenever the screen returns.
        if (flagIsLive) {
            if (mLiveView != null) {
                mLiveView.setVideoPath(livePath);
                mLiveView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        // Jzvd.releaseAllVideos stops playback held by the Jzvd library, not only mVideoView. It
        // runs only once a video player has been created for a video article.
        if (mVideoView != null) {
            Jzvd.releaseAllVideos();
        }
        super.onPause();
        Density.setAppOrientation(this, "width");
    }

    /**
     * Asks whether the article's author has a shop account (Get_Member_Account). Code 200 with
     * Account_ID_admin above 0 shows the shop card with its name, address, dial button and a link
     * to the shop page. Code 404 reuses the card for the author's own name, business and avatar.
     * onAfter and onError both continue with initRelativeRecommend, unless the activity is
     * finishing.
     */
    private void getAccountTrue() {
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", tempBean.getMember_ID());
        params.put("op", "Get_Member_Account");
        HttpRequestClients.postNetValue(tagHttp, Constants.NewNeatail, params, new HttpCallBack<ServerCallbackModel<List<HaveAccountBean.DataBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                initRelativeRecommend();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<HaveAccountBean.DataBean>> haveAccountBean) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, haveAccountBean, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (haveAccountBean != null && "200".equals(haveAccountBean.getErrorCode())) {

                        // Only the first record is read. If Account_ID_admin is 0 or less, or the
                        // data list is empty, the card is left unchanged, and the exception from
                        // an empty list is swallowed by the catch.
                        if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account.setVisibility(View.VISIBLE);
                            view_account.setVisibility(View.VISIBLE);
                            tv_account_name.setText(haveAccountBean.getData().get(0).getSite_title());
                            iv_account_phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The phone number is read when the button is tapped. An empty
                                    // number shows a toast instead of opening the dialer.
                                    String phone = haveAccountBean.getData().get(0).getShop_tel();
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (phone.equals("")) {
                                        Log.e("CustomerDetails", "获取用户手机号失败");
                                        ToastUtils.showToast(ContentNewActivity.this, "获取用户手机号失败");
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            });
                            tv_address.setText(haveAccountBean.getData().get(0).getShop_address());
                            // The shop ID is passed as a string, so the int Account_ID_admin is
                            // concatenated with "".
                            rl_account.setOnClickListener(view -> {
                                startActivity(new Intent(ContentNewActivity.this, TailDetailsActivity.class).putExtra("id", haveAccountBean.getData().get(0).getAccount_ID_admin() + ""));
                            });
                        }
                    } else if (haveAccountBean != null && "404".equals(haveAccountBean.getErrorCode())) {
                        // With code 404 the card describes the author instead. The address icon is
                        // hidden, and the dial button becomes a clickable avatar that opens the
                        // creator page.
                        rl_account.setVisibility(View.VISIBLE);
                        view_account.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_address).setVisibility(View.GONE);
                        tv_account_name.setText(tempBean.getName() + "");
                        tv_address.setText(tempBean.getJob_business() + "");
                        // The phone icon slot is resized to 240 by 240 pixels so it can hold the
                        // author's avatar. The avatar is only loaded while the activity is not
                        // finishing.
                        ViewGroup.LayoutParams layoutParams = iv_account_phone.getLayoutParams();
                        layoutParams.height = 240;
                        layoutParams.width = 240;
                        iv_account_phone.setLayoutParams(layoutParams);
                        if (!isFinishing()) {
                            GlideUtils.loadPicNew(ContentNewActivity.this, tempBean.getHeadimgurl(), iv_account_phone);
                        }
                        rl_account.setOnClickListener(view -> {
                            startActivity(new Intent(ContentNewActivity.this, SafCreatorDetailsActivity.class).putExtra("id", tempBean.getMember_ID() + ""));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                initRelativeRecommend();
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }


    /**
     * Second loading phase, run once the body is showing: from onPageFinished, or directly for
     * recruitment articles. Making mShareTypeView visible also guards against repeats, because
     * onPageFinished only calls this while that view is GONE. setAdapters must run before
     * initListeners and getFabulousHeadImageList, since those use myAdapter and mListDz.
     */
    private void initDatasFromNet() {
        mShareTypeView.setVisibility(View.VISIBLE);
        setAdapters();
        setShareType();
        initListeners();
        getFabulousHeadImageList();
        getAccountTrue();
    }

    /**
     * 相关推荐初始化
     */
    private void initRelativeRecommend() {
        // Type 10 articles get a RelativeReviewback block keyed by the account ID, and all other
        // types get RelativeRecommend keyed by the article ID. Both are given the publisher ID.
        // The first comment page is requested here, so comments load only after the account lookup
        // has finished.
        View relativeParent = findViewById(R.id.include_relative_recommend);
        if (tempBean.getInt_type() == 10) {
            RelativeReviewback review = new RelativeReviewback(this, relativeParent, mAccountID, member);
            review.getDataFromNet();
        } else {
            RelativeRecommend relativeRecommend = new RelativeRecommend(this, relativeParent, mArticel_ID, member);
            relativeRecommend.getDatasFromNet();
        }
        connectCom();
    }


    /**
     * RecyclerView 装饰器 -> 用于绘制 RecyclerView 的分割线
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only an offset is set and no onDraw is overridden. The divider is therefore a
            // 2-pixel gap below each comment row, through which the RecyclerView's background
            // shows.
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * 加载资源到Webview
     */
    private void loadWebview() {
        // Creates the article WebView at most once, so every type branch in connect can call this
        // before loading content. The view is built on the application context, added to
        // frameWebView, and set to wrap its content height so the outer scroll view scrolls the
        // whole article. The page script, image bridge and link handling below are all installed
        // here.
        try {
            if (webView != null) {
                return;
            }
            webView = new DensityWebView(MyApplication.getInstance());
            webView.setVisibility(View.VISIBLE);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
            frameWebView.addView(webView);
            // A transparent background lets the activity's own background show behind the article
            // text.
            webView.setBackgroundColor(0);
            //使用默认缓存策略
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(0);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setVerticalScrollBarEnabled(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);

            webView.getSettings().setBlockNetworkImage(true);//先禁止网络图片加载

            // Network images stay blocked while the page loads, so text layout is not held up by
            // image downloads. This client lifts the block when progress reaches 100.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        //让网络图片恢复继续加载
                        webView.getSettings().setBlockNetworkImage(false);
                    }
                }
            });


            // openImage receives every image src joined with '|' by the page script, plus the
            // tapped src. It rebuilds the list and opens ImagePagerActivity at the tapped index.
            // For example, data "a.jpg|b.jpg|" with src "b.jpg" gives index 1; the trailing '|'
            // adds no entry because String.split drops trailing empty strings. If the src matches
            // several entries the last match wins, and with no match the index stays 0.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String data, String src) {
                    array = data.split("\\|");
                    stringList = new ArrayList<String>();
                    int index = 0;
                    for (int i = 0; i < array.length; i++) {
                        if (array[i].equals(src)) {
                            index = i;
                        }
                        stringList.add(array[i]);

                    }
                    imageBrower(index, (ArrayList<String>) stringList);
                }
            }, "content");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError sslError) {
                    handler.cancel(); // 证书无效时不加载
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 给页面中的图片加点击事件，点击时通过 "content" 接口打开图片浏览
                    String j = "javascript:" + "var obj = document.getElementsByTagName(\"img\");" +
                            "var o = '';" + " for(var i = 0; i < obj.length;i++){" +
                            " o += obj[i].src+\"|\";" +
                            "obj[i].onclick = function(){" +
                            "window." + "content" + ".openImage(o,this.src);}" +
                            "}";
                    // Loading a javascript: URL runs the script inside the current page. Handlers
                    // are attached only to images that exist at this moment, and each handler
                    // passes the full list so the pager can move through every image.
                    webView.loadUrl(j);
                    Log.e("ScrollView1", "webview 1111contentHeight=" + view.getMeasuredHeight());
                    // onPageFinished can fire more than once. Checking the share view's visibility
                    // lets only the first call start the second loading phase, because
                    // initDatasFromNet makes that view visible.
                    if (mShareTypeView.getVisibility() == View.GONE) {
                        initDatasFromNet();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.e("ScrollView1", "webview onPageStarted");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.d("地址", "url-->" + url);
                    // Only URLs that start with "tel:" are sent to the dialer.
                    if (url.startsWith("tel:")) {
                        Uri uri = Uri.parse(url);
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // places the call. Any SecurityException is caught and printed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("url:")) {
                        int i = url.indexOf(":");
                        String shopUrl = url.substring(i + 1);
                        Log.d("地址", shopUrl + "");
                        Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", shopUrl);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", url);
                        startActivity(intent);
                    }

                    return true;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mListDz is created here and filled later by getFabulousHeadImageList, so this has to run
     * before that request. Comment paging in this class is driven by onScrolledToBottom on the
     * outer scroll view.
     */
    private void setAdapters() {
        /**
         * 点赞设置
         */
        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(this, mListDz, R.layout.listview_item_dz);
        mListviewDz.setAdapter(mAdapterDz);

        /**
         * 评论设置
         */
        myAdapter = new MyAdapter(R.layout.item_com_for_content, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mListviewComment.setLayoutManager(linearLayoutManager);
        // Each call adds one more decoration. The run-once guard around initDatasFromNet keeps the
        // 2-pixel gap from stacking.
        mListviewComment.addItemDecoration(new MyItemDecoration());
        mListviewComment.setAdapter(myAdapter);
    }

    private void initRequiredView() {
        // Only the root layout is bound here and handed to LoadSercive. The remaining views are
        // bound in initViews on the first onResume.
        relative_all = (LinearLayout) findViewById(R.id.relative_all);
        LoadSercive(relative_all);
    }

    /**
     * Inflates the Jzvd player layout and inserts it at index 0 of llayout, so it sits above the
     * other children. Its tv_scan_more button opens ReviewBackActivity for a result under request
     * code 2020203, which onActivityResult plays.
     */
    private void initVideoViews() {
        LogUtils.e("SafShopDetailActivity initVideoViews start:", System.currentTimeMillis() + "");
        AutoLinearLayout llayout = (AutoLinearLayout) findViewById(R.id.llayout);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_video_player, null);
        llayout.addView(view, 0);
        rlVideoView = view.findViewById(R.id.ll_container);
        mVideoView = (JzvdStd) view.findViewById(R.id.videoplayer);
        mTvSeeMore = view.findViewById(R.id.tv_scan_more);
        mTvSeeMore.setOnClickListener(this);
        LogUtils.e("SafShopDetailActivity initVideoViews start:", System.currentTimeMillis() + "");
    }

    /**
     * Builds the live player the same way as initVideoViews but with the PL player. It reads
     * tempBean, so the article must already be loaded. The cart icon shows only when Int_Product
     * is exactly 1, and the full-screen button hands tempBean to FullScreenLive02Activity.
     */
    private void initLiveViews() {
        AutoLinearLayout llayout = (AutoLinearLayout) findViewById(R.id.llayout);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_live_player, null);
        llayout.addView(view, 0);
        rlLiveView = view.findViewById(R.id.ll_container);
        mLiveView = (PLVideoTextureView) view.findViewById(R.id.PLVideoView);
        loadingView = view.findViewById(R.id.LoadingView);
        fullScreen = view.findViewById(R.id.tv_scan_more);
        mVideomallCart = (ImageView) view.findViewById(R.id.tv_mallCart);
        if (tempBean.getInt_Product() == 1) {
            mVideomallCart.setVisibility(View.VISIBLE);
        } else {
            mVideomallCart.setVisibility(View.GONE);
        }
        mVideomallCart.setOnClickListener(this);
        fullScreen.setVisibility(View.VISIBLE);
        fullScreen.setOnClickListener(v -> {
            FullScreenLive02Activity.startActivity(ContentNewActivity.this, tempBean);
        });
    }

    private void initRecruitViews() {
        // The recruitment block is inserted at index 0 of typeView and kept in
        // layout_recruit_info, which RecruitInfoNew fills in connect's type 8 branch.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_recruit_info, null);
        typeView.addView(view, 0);
        layout_recruit_info = view;
    }

    private void initViews() {
        // Binds the views that connect's callback and the click handlers use; it runs once, on the
        // first onResume. The share view receives the article ID here, which onCreate has already
        // read from the intent.
        frameWebView = (FrameLayout) findViewById(R.id.frameWebView);
        llfs = (AutoLinearLayout) findViewById(R.id.llfs);
        mRelativeParent = findViewById(R.id.relative_parent);
        scll = (MyScrollview) findViewById(R.id.scll);
        mTvTitle = (TextView) findViewById(R.id.tv_namea);
        typeView = (FrameLayout) findViewById(R.id.typeView);
        tv_dz = (TextView) findViewById(R.id.tv_dz);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tvGiveFabulous = (TextView) findViewById(R.id.tv_give_fabulous);
        rl_account = (ConstraintLayout) findViewById(R.id.rl_account);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        iv_account_phone = (ImageView) findViewById(R.id.iv_account_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mListviewComment = (RecyclerView) findViewById(R.id.lv);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        rl_red_commet = findViewById(R.id.rl_red_commet);
        tv_red_comment = (TextView) findViewById(R.id.iv_red_comment);
        rl_red_zan = (AutoRelativeLayout) findViewById(R.id.rl_red_zan);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        tv_red_zan = (TextView) findViewById(R.id.tv_red_zan);
        back = (ImageView) findViewById(R.id.back);
        rl_reward = (AutoRelativeLayout) findViewById(R.id.rl_reward);
        view_account = findViewById(R.id.view_account);
        tvEmptyData = (TextView) findViewById(R.id.tv_empty_data);
        tv_shangyixia = (TextView) findViewById(R.id.tv_shangyixia);
        tv_dashang_people = (TextView) findViewById(R.id.tv_dashang_people);
        rv_dashang_people = (RecyclerView) findViewById(R.id.rv_dashang_people);
        rl_dashang = (ConstraintLayout) findViewById(R.id.rl_dashang);
        mListviewDz = (HorizontalListView) findViewById(R.id.listview_dz_list);
        rl_atten = findViewById(R.id.rl_attention);
        tv_share = (ImageView) findViewById(R.id.tv_share);
        mTvPublisherName = (TextView) findViewById(R.id.tv_au);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_red_comment = (TextView) findViewById(R.id.iv_red_comment);
        flowLayout = (FlowLayout) findViewById(R.id.flow);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_gz = (Button) findViewById(R.id.btn_gz);
        ri_img = (CircleImageView) findViewById(R.id.ri_img);
        ri_img1 = (CircleImageView) findViewById(R.id.ri_img1);
        rl_red_share = (AutoRelativeLayout) findViewById(R.id.rl_red_share);
        tv_red_share = (TextView) findViewById(R.id.tv_red_share);
        scll = (MyScrollview) findViewById(R.id.scll);
        mImgTitleSc = (ImageView) findViewById(R.id.img_title_sc);
        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        // The address row starts hidden. connect shows it for several types and hides it again
        // when the article has no address.
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);
        mImgTitleSc.setOnClickListener(this);
        tvEmptyData.setOnClickListener(this);
        mShareTypeView = (ShareTypeView) findViewById(R.id.share_type_view);
        mShareTypeView.setArticleId(mArticel_ID);
    }

    private void setLayoutView(int type, String MiniCSS) {
        // Inflates the type layout, runs its initializer (type "5" sign-up, "6" vote, "7" image
        // set) and only then adds the view to typeView. MiniCSS carries int_type from connect, and
        // any other value adds the layout with no initializer.
        View v = LayoutInflater.from(this).inflate(type, null);
        v.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        switch (MiniCSS) {
            case "5":
                initActivity(v);
                break;
            case "6":
                initVote(v);
                break;
            case "7":
                initImgdes(v);
                break;
        }
        typeView.addView(v);

    }

    //图集
    private void initImgdes(View v) {
        // Nested scrolling is off so the image list scrolls together with the outer MyScrollview.
        rvImageDes = (RecyclerView) v.findViewById(R.id.rv_image_des);
        layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        rvImageDes.setNestedScrollingEnabled(false);

        // PicArr and PicArr_Text are split on '|' into parallel arrays. For example "a.jpg|b.jpg"
        // with "first|" gives two images and the single caption "first", so the second image is
        // bound without a caption.
        String imgarr = tempBean.getPicArr();
        atlas = imgarr.split("\\|");
        atlasText = tempBean.getPicArr_Text().split("\\|");
        // The adapter is created on the first call only. Later calls reuse it and just redraw it
        // from the new arrays.
        if (mAdapterTuJi == null) {
            mAdapterTuJi = new MyRecyclerAdapter();
            rvImageDes.setAdapter(mAdapterTuJi);
        } else {
            mAdapterTuJi.notifyDataSetChanged();
        }
    }

    private void getFabulousHeadImageList() {
        // Loads the article's praise list (GetArticlePraise) and shows its avatars. The label
        // count comes from RecordCount of the first entry, so it gives the total, which can be
        // larger than the number of avatars. connectDZ calls this again after each successful
        // praise to refresh the row.
        Log.d("点赞列表", "....");
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlePraise");
        params.put("Articel_ID", "" + mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<FabulousListJson.DataBean>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<FabulousListJson.DataBean>> responseObject) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (responseObject != null) {
                        String ErrorCode = responseObject.getErrorCode();
                        if ("200".equals(ErrorCode)) {
                            findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
                            Log.d("点赞列表", responseObject.getData().toString());
                            tvGiveFabulous.setText(responseObject.getData().get(0).getRecordCount() + ContentNewActivity.this.getString(R.string.n_people_praised));

                            // The list is cleared before refilling, so repeated calls replace the
                            // avatars instead of adding duplicates.
                            mListDz.clear();
                            for (int i = 0; i < responseObject.getData().size(); i++) {
                                String s = responseObject.getData().get(i).getHeadimgurl();
                                mListDz.add(s);
                                findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
                                findViewById(R.id.viewdianzan).setVisibility(View.VISIBLE);

                            }
                            mAdapterDz.notifyDataSetChanged();

                        } else {
                            Log.d("ErrorCode", "请求失败，请重试");
                            findViewById(R.id.linear_dzr).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.linear_dzr).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error);

            }

        });


    }
    /**
     * Adds the article to the user's favorites (ArticleAttention). On code 200 the text, red
     * color, filled icon and title-bar icon switch to the favorited look. onClick chooses between
     * this and conneqxcs by comparing tv_sc's text with R.string.shoucang1, so that text is the
     * only record of the current state.
     */
    private void connecs() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ArticleAttention");
        params.put("Articel_ID", "" + mArticel_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        tv_sc.setText(getResources().getText(
                                R.string.yishoucang));

                        ToastUtils
                                .showToast(
                                        ContentNewActivity.this,
                                        getResources().getString(
                                                R.string.yishoucang));
                        tv_sc.setTextColor(0xffff0000);

                        // setCompoundDrawables draws nothing for a drawable without bounds, so its
                        // bounds are set to its minimum size before it is attached.
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_s11c);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                        mImgTitleSc.setImageResource(R.drawable.item_sc_1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    private void conneqxcs() {
        // Removes the article from favorites (ArticleAttention_Del). On code 200 it restores the
        // shoucang1 label, black text and outline icons, which makes the next tap on either
        // favorite control call connecs again.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ArticleAttention_Del");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        tv_sc.setText(getResources().getText(
                                R.string.shoucang1));
                        tv_sc.setTextColor(0xff000000);
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lxs_sc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                        mImgTitleSc.setImageResource(R.drawable.item_sc_0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    private void imageBrower(int position, ArrayList<String> urls) {
        // Opens the full-screen image pager at the given index. openImage calls it from the page's
        // JavaScript bridge.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 直播间用户关注	 客户信息id
     */
    private void connectGZ() {
        // Follows the article's publisher (AddAttention) under the user's stored "username". On
        // code 200 the button shows the followed label in gray on the followed background. onClick
        // compares btn_gz's text with R.string.jiaguanzhu to choose between following and
        // unfollowing, so the label is the state.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddAttention");
        params.put("Member_ID", SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Friend",tempBean.getMember_ID());
        params.put("Name", SPUtils.getPrefString(
                getApplicationContext(), "username", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEURL, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                        btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }

    /**
     * 直播间用户取消关注	 客户信息id
     */
    private void connectQXGZ() {
        // Unfollows the publisher (DelAttention). This request goes to Constants.CONCERN, while
        // following goes to Constants.LIVEURL. On code 200 the button returns to the follow label,
        // white text and the unfollowed background.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "DelAttention");
        params.put("Member_ID", SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Friend", tempBean.getMember_ID());

        HttpRequestClients.postNetValue(tagHttp, Constants.CONCERN, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.white));
                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    /**
     * Praises the article. Code 200 raises the local count and shows it, with "99+" at a smaller
     * text size above 99: for example 99 becomes 100 and shows "99+". It then refreshes the avatar
     * row. Any other code is treated as already praised: the same praised look appears with a
     * toast, and the count stays unchanged.
     */
    private void connectDZ() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Praise");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));

        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null) {
                        // The local praise record in UserInfoUtils is updated whenever a response
                        // arrives, whatever its error code.
                        UserInfoUtils.articlePraise(getApplicationContext(),mArticel_ID);
                    }
                    if ("200".equals(response.getErrorCode())) {
						 // 点赞成功
                        mPraiseNum++;
                        if (mPraiseNum > 0) {
                            tv_red_zan.setVisibility(View.VISIBLE);
                        }
                        if (mPraiseNum > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText(mPraiseNum+"");
                        }
						 tv_dz.setText(getResources().getText(R.string.yidianzan));
						 tv_dz.setTextColor(0xffff0000);
						 Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
						 Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
						 // The praised icon takes the bounds of the unpraised one, so swapping
						 // icons keeps the text layout the same size.
						 drawable1.setBounds(0, 0,
                         drawable.getMinimumWidth(),
                         drawable.getMinimumHeight());
						 tv_dz.setCompoundDrawables(drawable1, null, null, null);
                        iv_zan.setImageResource(R.drawable.lx_dzz);
						 getFabulousHeadImageList();
                    } else {
                        // Non-200 responses still switch the button to the praised look, so a
                        // second tap after an earlier praise ends in the same visible state.
                        tv_dz.setText(getResources().getText(R.string.yidianzan));
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
                        Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
                        drawable1.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_dz.setCompoundDrawables(drawable1, null, null, null);

                        tv_dz.setTextColor(0xffff0000);
                        iv_zan.setImageResource(R.drawable.lx_dzz);
                        Toast.makeText(ContentNewActivity.this,R.string.have_praised,Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }

    /**
     * 评论前对话框弹出
     *
     * @param articleComentsMemberId
     */
    private void show(final String articleComentsMemberId, String replayName, final String articleComentsId, final String articleComentsType, final int position) {

        // Opens a bottom-sheet comment dialog. The parameters pass unchanged to cont: the member
        // being replied to, the comment ID (empty for a top-level comment), the target kind and
        // the list position. Each call builds a new Dialog and overwrites mDialogRelease,
        // mEtComment and mTvRelease, which cont and the watcher read.
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        // A non-empty replayName pre-fills "//@name: ", so replies to a reply start with the
        // quoted author.
        if (!replayName.equals("")){
            mEtComment.setText("//@"+replayName+": ");
        }
        // This listener is active from the start. The watcher below only swaps it after the first
        // edit: empty text removes the listener and greys the button, and non-empty text restores
        // both.
        mTvRelease.setOnClickListener(view -> cont(articleComentsMemberId,articleComentsId,articleComentsType,position));
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                Log.e("ContentActivity",str);
                if (str.equals("")){
                    mTvRelease.setBackgroundDrawable(ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                }else {
                    mTvRelease.setBackgroundDrawable(ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(view -> cont(articleComentsMemberId,articleComentsId,articleComentsType,position));
                }
            }
        });
        // 将布局设置给Dialog
        int width = getWindowManager().getDefaultDisplay().getWidth();//确认dialog弹出布局宽度
        // The content width is set to the display width in pixels, so the sheet spans the screen,
        // and its height wraps the input.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        // 请求获得dialog的window窗口
        final Window dialogWindow = mDialogRelease.getWindow();
        // 设置dialog在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The dialog window is placed at the bottom with y 0, so it rests on the screen edge above
        // the keyboard.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;// 新位置Y坐标

        dialogWindow.setAttributes(lp);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//去除setcontentview 弹起软键
        mEtComment.setFocusableInTouchMode(true);

        mEtComment.requestFocus();
        Log.e("tag1", mEtComment.hasFocus() + "");
        // The keyboard request is delayed by 100 ms so it runs after mDialogRelease.show() below
        // has attached the dialog window. Before that the EditText has no window for the input
        // method to attach to.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Log.e("tag3", mEtComment.hasFocus() + "");

                InputMethodManager imm = (InputMethodManager) mEtComment
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(
                        mEtComment,
                        0);
            }

        }, 100);
        // 显示对话框
        mDialogRelease.show();
    }

    private void initListeners() {
        // On API 23 and above, the title bar shows the small avatar and name once the scroll
        // passes the height of tv_user plus the author row, and hides them only when back at the
        // very top. Between those points the last state stays. On older versions they stay
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > tv_user.getHeight() + rl_atten.getHeight()) {
                    ri_img1.setVisibility(View.VISIBLE);
                    tv_user.setVisibility(View.VISIBLE);
                } else if (scrollY == 0) {
                    ri_img1.setVisibility(View.INVISIBLE);
                    tv_user.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            tv_user.setVisibility(View.VISIBLE);
            ri_img1.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(this);
        rl_red_zan.setOnClickListener(this);
        rl_atten.setOnClickListener(this);
        ri_img.setOnClickListener(this);
        rl_red_share.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        btn_gz.setOnClickListener(this);
        tv_shangyixia.setOnClickListener(this);
        tv_dz.setOnClickListener(this);

        rl_red_commet.setOnClickListener(this);
        // Tapping any avatar in the praise row opens the full praise list for this article.
        mListviewDz.setOnItemClickListener((parent, view, position, id) -> {
            Intent model = new Intent(ContentNewActivity.this, FabulousListActivity.class);
            model.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            model.putExtra("ArticleID", mArticel_ID);
            startActivity(model);
        });
        scll.setScanScrollChangedListener(this);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ContentNewActivity.this, PLActivity.class);
            // The first PicUrl entry is passed as the share image. The "article_id" extra carries
            // the comment author's member ID, "s" the comment ID and "com" the whole loaded
            // comment list, with "po" the tapped position in it.
            String url = tempBean.getPicUrl().split("\\|")[0];
            String name = tempBean.getTitle();
            String intro = tempBean.getIntroduction();
            intent.putExtra("article_id", commments.getData().get(position).getMember_ID())
                    .putExtra("mem", member).putExtra("nam", name)
                    .putExtra("sc", url).putExtra("in", intro)
                    .putExtra("sa", tempBean.getUrl()).putExtra("s", commments.getData().get(position).getID())
                    .putExtra("id", mArticel_ID).putExtra("com", commments)
                    .putExtra("UserGroupId", mUserGroupId).putExtra("AccountID", mAccountID)
                    .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).putExtra("po", position);
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // The switch runs only when ClickUtils.isFastClick returns true, so its timing rule
        // applies to every view routed here. Actions that change user data first send signed-out
        // users to NewLoginActivity.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                // The title-bar icon and the text button both toggle the favorite. The current
                // text of tv_sc, compared with R.string.shoucang1, decides whether to add or
                // remove.
                case R.id.img_title_sc:
                case R.id.tv_sc:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    CharSequence a = getResources().getText(R.string.shoucang1);
                    String b = tv_sc.getText().toString();
                    if (a.equals(b)) {
                        connecs();
                    } else {
                        conneqxcs();
                    }
                    break;
                case R.id.ll_give_fabulous:
                    startActivity(new Intent(ContentNewActivity.this, FabulousListActivity.class).putExtra("ArticleID", mArticel_ID));
                    break;
                case R.id.tv_scan_more:
                    // Opens the review-video list for a result. onActivityResult plays the chosen
                    // video when it comes back with RESULT_OK under the same request code,
                    // 2020203.
                    startActivityForResult(new Intent(ContentNewActivity.this, ReviewBackActivity.class)
                            .putExtra("article_id", mArticel_ID)
                            .putExtra("member_id", member), 2020203);
                    break;
                case R.id.tv_activity_address:
                case R.id.tv_address_info:
                    // mAddressX and mAddressY are the article's coordinates as strings, set at the
                    // end of connect's success handler.
                    Intent intent = new Intent(this, GDNavigationActivity.class);
                    intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                    intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                    intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                    startActivity(intent);
                    break;
                case R.id.rl_attention:
                    Intent intent1 = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent1.putExtra("memberid", tempBean.getMember_ID());
                    intent1.putExtra("UserGroupId", mUserGroupId);
                    intent1.putExtra("AccountID", mAccountID);
                    startActivity(intent1);
                    break;
                case R.id.ri_img:
                    try {
                        Intent im = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                        String memId = tempBean.getMember_ID();
                        im.putExtra("memberid", memId);
                        im.putExtra("UserGroupId", mUserGroupId);
                        im.putExtra("AccountID", mAccountID);
                        startActivity(im);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_gz:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    CharSequence a1 = getResources().getText(R.string.jiaguanzhu);
                    String b1 = btn_gz.getText().toString();
                    if (a1.equals(b1)) {
                        connectGZ();
                    } else {
                        connectQXGZ();
                    }
                    break;
                case R.id.tv_dz:
                case R.id.rl_red_zan:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    connectDZ();
                    break;
                // Shares through ShareUtils with the article's full PicUrl, URL, title and
                // introduction. mShareTypeView holds its own share card, which setShareType
                // builds.
                case R.id.tv_share:
                case R.id.rl_red_share:
                    ShareUtils.sharePic(this,tempBean.getPicUrl(),tempBean.getUrl(),tempBean.getTitle(),
                            tempBean.getIntroduction(),mArticel_ID);
                    break;
                case R.id.rl_red_commet:
                    // Scrolls by the comment block's top offset so the comments come into view.
                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                    break;
                case R.id.tv_pl:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    // A top-level comment replies to the publisher (member), with no comment ID,
                    // the kind "bottom" and position 0.
                    show(member, "", "", "bottom", 0);
                    break;
                case R.id.tv_shangyixia:
                    if (!UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(this, ARewardActivity.class).putExtra("id", mArticel_ID));
                    }else{
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                    }
                    break;
                case R.id.btn_resume:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(this, EditResumeActivity.class).putExtra("article_id", mArticel_ID + ""));
                    break;
                case R.id.tv_activity_confirm:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    toSignUp();
                    break;
                case R.id.tv_vote_confirm:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    toVote();
                    break;
                // WeChat payment requires the com.tencent.mm app to be installed. The popup is
                // dismissed first in every case, and the order request for bmId is sent only when
                // the app is present.
                case R.id.tv_pop_wxpay:
                    mPopPayType.dismiss();
                    if (!AppListUtils.hasPackage(ContentNewActivity.this, "com.tencent.mm")) {
                        ToastUtils.showToast(ContentNewActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                        return;
                    }
                    getPreyPayId(bmId);
                    break;
                case R.id.tv_pop_alipay:
                    mPopPayType.dismiss();
                    // Alipay needs no installed-app check here. The order request for bmId goes
                    // out straight away.
                    getAlipayInfo(bmId);
                    break;
                case R.id.tv_pop_cancle:
                    mPopPayType.dismiss();
                    break;
                case R.id.tv_empty_data:
                    // A retry after a failed load calls connect again, without the loading state
                    // that getMethod shows.
                    connect();
                    break;
                case R.id.tv_mallCart:
                    // The goods helper is created on first use and reused. Here it is given the
                    // article ID, and setVideoGood installs a similar handler on the video player.
                    if (showTakeGoodUtils == null) {
                        showTakeGoodUtils = new ShowTakeGoodUtils(this);
                    }
                    showTakeGoodUtils.showDescriptionPop(mArticel_ID);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 报名活动接口
     */
    private void toSignUp() {
        // initOtherParameter runs before validation because it also sets mCostsName from the
        // checked fee button. When the article has fees and none is chosen, the method stops with
        // a toast. On success, a positive mPayMoney opens the payment chooser with the new record
        // ID; otherwise the user goes to MySignUpActivity and this screen closes.
        String otherParameter = initOtherParameter("");
        if (mCosts != null && !mCosts.equals("")) {
            if (mCostsName == null || mCostsName.equals("")) {
                ToastUtils.showToast(this, getString(R.string.please_fee_type));
                return;
            }
        }
        // etActivityName and etActivityPhoneNum exist only after initActivity, that is, for type 5
        // articles, where the confirm button that leads here is created.
        if (etActivityName.getText() != null && etActivityPhoneNum.getText() != null) {
            Log.e("参数", "-->" + bitCreateGroup);
            RequestParams model = new RequestParams(this);
            model.put("OP", "Apply");
            model.put("Article_ID", mArticel_ID);
            model.put("NickName", etActivityName.getText().toString());
            model.put("Mobile", etActivityPhoneNum.getText().toString());
            model.put("otherParameter", otherParameter);
            model.put("bit_create_group", bitCreateGroup);
            model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            model.put("CostsName", mCostsName);
            // The amount sent is mPayMoney from the fee button listener. mCostsMoney, which
            // initOtherParameter fills, is not sent.
            model.put("CostsMoney", mPayMoney + "");
            new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    Log.e("url:", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("errorCode"))) {

                            ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                            // Double.valueOf("0") is 0, so free sign-ups skip payment. An amount
                            // such as "50" stores the record ID in bmId and opens the chooser. A
                            // non-numeric amount throws NumberFormatException, which the
                            // JSONException catch does not handle.
                            if (Double.valueOf(mPayMoney) > 0) {
                                bmId = jsonObject.getString("ID");
                                choosePayType(jsonObject.getString("ID"));
                            } else {
                                startActivity(new Intent(ContentNewActivity.this, MySignUpActivity.class));
                                ContentNewActivity.this.finish();
                            }

                        } else {
                            ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {

                }
            }, this);
        }
    }

    /**
     * 选择支付方式
     */
    private void choosePayType(String bmId) {
        // Builds the payment popup and asks the server which payment styles are enabled
        // (GetAccountProductPayStyle, with Product_ID and Account_ID_Current both "0"). An entry
        // with System_Class_ID "19" reveals the tv_pop_alipay view, held in tvWxpay, and "246" or
        // "552" reveals the tv_pop_wxpay view, held in tvAlipay. onClick dispatches by view ID, so
        // the ID, not the variable name, decides the payment path.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View mLinear = inflate.findViewById(R.id.linear_view_group);
        View tvWxpay = inflate.findViewById(R.id.tv_pop_alipay);
        View tvAlipay = inflate.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = inflate.findViewById(R.id.tv_pop_cancle);
        mLinear.setOnClickListener(this);
        // The payment handlers in onClick read the field bmId, which toSignUp sets before calling
        // this.
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");

        HttpRequestClients.postNetValue(tagHttp, Constants.NewNeatail, params, new HttpCallBack<ServerCallbackModel<List<ApplyTypeBean.DataBean>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ApplyTypeBean.DataBean>> result) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if ("200".equals(result.getErrorCode())) {
                        if (result.getData().size() > 0) {
                            List<ApplyTypeBean.DataBean> data = result.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getSystem_Class_ID().equals("23")) {
                                    result.getData().remove(data.get(i));
                                }
                                if (data.get(i).getSystem_Class_ID().equals("19")) {
                                    tvWxpay.setVisibility(View.VISIBLE);
                                }
                                if (data.get(i).getSystem_Class_ID().equals("246") || data.get(i).getSystem_Class_ID().equals("552")) {
                                    tvAlipay.setVisibility(View.VISIBLE);
                                }
                                // mPopPayType is assigned at the end of this method, after the
                                // request is posted. This success handler shows it anchored to the
                                // bottom of mRelativeParent, so it depends on the response
                                // arriving after choosePayType returns.
                                mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", result);
            }
        });


        // All three buttons route to onClick, which matches them by ID and dismisses the popup
        // before acting.
        tvWxpay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mPopPayType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.setOutsideTouchable(true);
        // The popup is not focusable, so key events such as Back still go to the activity while it
        // is shown.
        mPopPayType.setFocusable(false);
    }


    /**
     * 获取预支付Id
     */
    private void getPreyPayId(String bmId) {
        // Requests a WeChat prepay order for the sign-up record. On code 200 the whole JSON reply
        // is mapped to WxpayBean and passed to toWxpay; otherwise the server's "data" text is
        // shown. Network errors are ignored.
        RequestParams model = new RequestParams(this);
        model.put("OP", "GetWxPayOrderInfo");
        model.put("Article_ID", mArticel_ID);
        model.put("ID", bmId);
        model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("url:getwx", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("errorCode"))) {
                        WxpayBean bean = new Gson().fromJson(result, WxpayBean.class);
                        toWxpay(bean);
                    } else {
                        ToastUtils.showToast(ContentNewActivity.this, "" + jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        }, this);
    }


    /**
     * 弹起微信
     *
     * @param bean 回调类
     */
    private void toWxpay(WxpayBean bean) {

        try {
            // Fills a WeChat PayReq from the server-signed order (partner ID, prepay ID, nonce,
            // timestamp and sign) with the fixed package value "Sign=WXPay", registers the app
            // with the SDK and sends the request. Any exception, including missing order data, is
            // printed and nothing is sent.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getData().getPartnerid();
            req.prepayId = bean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.getData().getNoncestr();
            req.timeStamp = bean.getData().getTimeStamp();
            req.sign = bean.getData().getSign();

            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取支付宝信息
     */
    private void getAlipayInfo(String bmId) {
        // Gets the signed Alipay order for the sign-up record and passes the "data" string
        // unchanged to toAlipay. Other codes show the server's message, and network errors are
        // ignored.
        RequestParams model = new RequestParams(this);
        model.put("OP", "GetAliPayOrderInfo");
        model.put("ID", bmId + "");
        model.put("Article_ID", mArticel_ID);
        model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("errorCode"))) {
                        toAlipay(jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        }, this);
    }


    /**
     * 启动支付宝支付
     */
    private void toAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The true
        // argument asks the SDK to show its own loading view. The result string goes back to the
        // main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ContentNewActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1002;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private String initOtherParameter(String otherParameter) {

        // Walks mListType and mListLayout in step and writes each answer as "title:answer", joined
        // by '|'; checkbox answers are joined with '、'. For example a text field "Age" holding
        // "30" and a checkbox "Food" with A and B checked give "Age:30|Food:A、B". A fee block adds
        // no text; it stores the checked fee's name and money text in the fields.
        String items = otherParameter;
        for (int i = 0; i < mListType.size(); i++) {
            switch (mListType.get(i)) {
                case "text": {
                    View view = mListLayout.get(i);
                    EditText et_active = (EditText) view.findViewById(R.id.et_active);
                    items += ((TextView) view.findViewById(R.id.tv_active_title)).getText().toString() + ":" + et_active.getText().toString() + "|";
                    break;
                }
                case "radio": {
                    View view = mListLayout.get(i);
                    items += ((TextView) view.findViewById(R.id.tv_active_title)).getText().toString() + ":";
                    List<RadioButton> radioItems = new ArrayList<>();
                    RadioButton rb_item0 = (RadioButton) view.findViewById(R.id.rb_item0);
                    RadioButton rb_item1 = (RadioButton) view.findViewById(R.id.rb_item1);
                    RadioButton rb_item2 = (RadioButton) view.findViewById(R.id.rb_item2);
                    RadioButton rb_item3 = (RadioButton) view.findViewById(R.id.rb_item3);
                    RadioButton rb_item4 = (RadioButton) view.findViewById(R.id.rb_item4);
                    RadioButton rb_item5 = (RadioButton) view.findViewById(R.id.rb_item5);
                    RadioButton rb_item6 = (RadioButton) view.findViewById(R.id.rb_item6);
                    RadioButton rb_item7 = (RadioButton) view.findViewById(R.id.rb_item7);
                    RadioButton rb_item8 = (RadioButton) view.findViewById(R.id.rb_item8);
                    RadioButton rb_item9 = (RadioButton) view.findViewById(R.id.rb_item9);
                    radioItems.add(rb_item0);
                    radioItems.add(rb_item1);
                    radioItems.add(rb_item2);
                    radioItems.add(rb_item3);
                    radioItems.add(rb_item4);
                    radioItems.add(rb_item5);
                    radioItems.add(rb_item6);
                    radioItems.add(rb_item7);
                    radioItems.add(rb_item8);
                    radioItems.add(rb_item9);
                    // Every checked radio appends its text with no separator. Their RadioGroup
                    // normally lets only one be checked, which gives a single answer.
                    for (int j = 0; j < radioItems.size(); j++) {
                        if (radioItems.get(j).isChecked()) {
                            items += radioItems.get(j).getText().toString();
                        }
                    }
                    items += "|";
                    break;
                }
                case "checkbox": {
                    View view = mListLayout.get(i);
                    items += ((TextView) view.findViewById(R.id.tv_active_title)).getText().toString() + ":";
                    List<CheckBox> checkItems = new ArrayList<>();
                    CheckBox check_item0 = (CheckBox) view.findViewById(R.id.cbx_item0);
                    CheckBox check_item1 = (CheckBox) view.findViewById(R.id.cbx_item1);
                    CheckBox check_item2 = (CheckBox) view.findViewById(R.id.cbx_item2);
                    CheckBox check_item3 = (CheckBox) view.findViewById(R.id.cbx_item3);
                    CheckBox check_item4 = (CheckBox) view.findViewById(R.id.cbx_item4);
                    CheckBox check_item5 = (CheckBox) view.findViewById(R.id.cbx_item5);
                    CheckBox check_item6 = (CheckBox) view.findViewById(R.id.cbx_item6);
                    CheckBox check_item7 = (CheckBox) view.findViewById(R.id.cbx_item7);
                    CheckBox check_item8 = (CheckBox) view.findViewById(R.id.cbx_item8);
                    CheckBox check_item9 = (CheckBox) view.findViewById(R.id.cbx_item9);
                    checkItems.clear();
                    checkItems.add(check_item0);
                    checkItems.add(check_item1);
                    checkItems.add(check_item2);
                    checkItems.add(check_item3);
                    checkItems.add(check_item4);
                    checkItems.add(check_item5);
                    checkItems.add(check_item6);
                    checkItems.add(check_item7);
                    checkItems.add(check_item8);
                    checkItems.add(check_item9);
                    for (int j = 0; j < checkItems.size(); j++) {
                        if (checkItems.get(j).isChecked()) {
                            items += checkItems.get(j).getText().toString() + "、";
                        }
                    }
                    // Only the trailing '、' of this question is removed. A question with nothing
                    // checked ends as "title:" followed by '|'.
                    if (items.endsWith("、")) {
                        items = items.substring(0, (items.length() - 1));
                    }
                    items += "|";
                    break;
                }
                // The fee names and money views pair by index j, matching how initDynamicLayout
                // filled them from mCosts.
                case "feeOption": {
                    View view = mListLayout.get(i);
                    List<RadioButton> feeNameButtons = new ArrayList<>();
                    List<TextView> feeMoneyViews = new ArrayList<>();
                    RadioButton rb_name0 = (RadioButton) view.findViewById(R.id.rb_name0);
                    RadioButton rb_name1 = (RadioButton) view.findViewById(R.id.rb_name1);
                    RadioButton rb_name2 = (RadioButton) view.findViewById(R.id.rb_name2);
                    RadioButton rb_name3 = (RadioButton) view.findViewById(R.id.rb_name3);
                    RadioButton rb_name4 = (RadioButton) view.findViewById(R.id.rb_name4);
                    RadioButton rb_name5 = (RadioButton) view.findViewById(R.id.rb_name5);
                    RadioButton rb_name6 = (RadioButton) view.findViewById(R.id.rb_name6);
                    RadioButton rb_name7 = (RadioButton) view.findViewById(R.id.rb_name7);
                    RadioButton rb_name8 = (RadioButton) view.findViewById(R.id.rb_name8);
                    RadioButton rb_name9 = (RadioButton) view.findViewById(R.id.rb_name9);
                    feeNameButtons.add(rb_name0);
                    feeNameButtons.add(rb_name1);
                    feeNameButtons.add(rb_name2);
                    feeNameButtons.add(rb_name3);
                    feeNameButtons.add(rb_name4);
                    feeNameButtons.add(rb_name5);
                    feeNameButtons.add(rb_name6);
                    feeNameButtons.add(rb_name7);
                    feeNameButtons.add(rb_name8);
                    feeNameButtons.add(rb_name9);
                    TextView tv_money0 = (TextView) view.findViewById(R.id.tv_money0);
                    TextView tv_money1 = (TextView) view.findViewById(R.id.tv_money1);
                    TextView tv_money2 = (TextView) view.findViewById(R.id.tv_money2);
                    TextView tv_money3 = (TextView) view.findViewById(R.id.tv_money3);
                    TextView tv_money4 = (TextView) view.findViewById(R.id.tv_money4);
                    TextView tv_money5 = (TextView) view.findViewById(R.id.tv_money5);
                    TextView tv_money6 = (TextView) view.findViewById(R.id.tv_money6);
                    TextView tv_money7 = (TextView) view.findViewById(R.id.tv_money7);
                    TextView tv_money8 = (TextView) view.findViewById(R.id.tv_money8);
                    TextView tv_money9 = (TextView) view.findViewById(R.id.tv_money9);
                    feeMoneyViews.add(tv_money0);
                    feeMoneyViews.add(tv_money1);
                    feeMoneyViews.add(tv_money2);
                    feeMoneyViews.add(tv_money3);
                    feeMoneyViews.add(tv_money4);
                    feeMoneyViews.add(tv_money5);
                    feeMoneyViews.add(tv_money6);
                    feeMoneyViews.add(tv_money7);
                    feeMoneyViews.add(tv_money8);
                    feeMoneyViews.add(tv_money9);
                    for (int j = 0; j < feeNameButtons.size(); j++) {
                        if (feeNameButtons.get(j).isChecked()) {
                            mCostsName = feeNameButtons.get(j).getText().toString();
                            // Keeps only the text before the first "￥"; feeNameButtons and feeMoneyViews are
                            // matched by the same index j.
                            mCostsMoney = feeMoneyViews.get(j).getText().toString().split("\\￥")[0];
                        }
                    }
                    break;
                }
            }
        }
        // With no rendered field, or only a fee block, the result is empty. Otherwise the final
        // character, the trailing '|', is removed.
        if (items.length() == 0) return "";
        return items.substring(0, (items.length() - 1));
    }

    private void cont(final String com_member, final String ItemId, final String item, final int index) {
        // The dialog is closed and the parameters are built before the login check. A signed-out
        // user is sent to login with no request made.
        mDialogRelease.dismiss();
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Comments_Add");
        params.put("Articel_ID", mArticel_ID);
        params.put("Articel_Member_ID", member);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CommentsContent", mEtComment.getText().toString());
        params.put("Comments_Member_ID", com_member);
        params.put("Article_Comments_ID", ItemId);
        if (UserInfoUtils.isNoLogin(getApplicationContext())) {
            startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
            return;
        }
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    PLDate plComments = new Gson().fromJson(json, PLDate.class);
                    if (plComments != null) {
                        if ("200".equals(plComments.getErrorCode())) {
                            mDialogRelease.dismiss();
                            // The comment badge is raised locally by one on success, so it stays
                            // in step without reloading the article.
                            ++mCommentsNum;
                            if (mCommentsNum > 0)
                                tv_red_comment.setVisibility(View.VISIBLE);
                            tv_red_comment.setText(mCommentsNum + "");
                            switch (item) {
                                case "bottom":
                                    // With no list to insert into, the first comment reloads page
                                    // 1 and sets isNowRefresh, so connectCom scrolls to the
                                    // comments one second after the reload.
                                    if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                                        mPlPage = 1;
                                        isNowRefresh = true;
                                        connectCom();
                                        return;
                                    }
                                    // The new entry is built from the server's echo (ID, content,
                                    // real name and avatar) with the current time and zero praises
                                    // and replies. It is inserted at index 0 so it appears first
                                    // without a reload.
                                    commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID, plComments.getData().get(0).getID(), mUserParentId, mUserId, plComments.getData().get(0).getCommentsContent(), "0", "0", TimeFormatUtils.getNowTime(), "0", plComments.getData().get(0).getRealName(),plComments.getData().get(0).getHeadimgurl()));
                                    findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                                    myAdapter.notifyDataSetChanged();
                                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                                    break;
                                case "item":
                                case "content":
                                    // index is the list position captured when the dialog opened.
                                    // The reply list is created when absent, and the new reply
                                    // goes to its head, so it is among the five shown rows.
                                    if (commments.getData().get(index).getCommentReply() == null || commments.getData().get(index).getCommentReply().size() == 0) {
                                        commments.getData().get(index).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                                    }
                                    commments.getData().get(index).getCommentReply().add(0, new CommentsForContent.CommentReply(plComments.getData().get(0).getID(), mUserParentId, mUserId, plComments.getData().get(0).getCommentsContent(), ItemId, plComments.getData().get(0).getRealName()));
                                    // The reply count arrives as a string, so it is parsed and
                                    // written back: "3" becomes "4", and an empty count counts as
                                    // 0. Any exception in this handler is only printed, so a
                                    // non-numeric count stops this step after the reply has been
                                    // inserted.
                                    String oldReplyCount = commments.getData().get(index).getReplyCount();
                                    commments.getData().get(index).setReplyCount("" + ((oldReplyCount.equals("") ? 0 : Integer.valueOf(oldReplyCount)) + 1));
                                    myAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(ContentNewActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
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
        }, this);
    }

    /**
     * ScrollView底部监听()
     */
    @Override
    public void onScrolledToBottom() {
        // Bottom events less than MIN_CLICK_DELAY_TIME after the last accepted one are ignored.
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentClickTime;
        Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
        // mPlPage is raised before the page check. With mPageCount 3 and mPlPage 3, an accepted
        // event makes it 4 and sends no request.
        mPlPage++;
        if (mPlPage <= mPageCount) {
            connectCom();
        }

    }

    /**
     * 资讯点赞接口
     */
    private void connectZXDZ(String pPraiseCount, String pItemID, final ImageView pImg, TextView pTv) {
        // Praises one comment. pPraiseCount is the count shown when the row was bound. On code 200
        // the row's icon turns praised and its text becomes that count plus one, so "4" becomes
        // "5". Any other code keeps the count, turns the icon praised and shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Praise");
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Article_Comments_ID", pItemID);
        params.put("Articel_Member_ID", tempBean.getMember_ID());
        params.put("Comments_Member_ID", tempBean.getID());
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> result) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, result, " ");
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    try {
                        UserInfoUtils.articlePraise(getApplicationContext(), mArticel_ID);
                        if ("200".equals(result.getErrorCode())) {
                            pImg.setImageResource(R.drawable.item_dz_1);
                            // A non-numeric count throws here. The catch prints it after the icon
                            // has already changed.
                            int i = Integer.valueOf(pPraiseCount);
                            pTv.setText(++i + "");
                        } else {
                            pImg.setImageResource(R.drawable.item_dz_1);
                            Toast.makeText(ContentNewActivity.this, getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

    /***
     * 获取评论
     */
    private void connectCom() {
        // Loads comment page mPlPage, 10 per page. Page 1 replaces commments and later pages
        // append to its list. cont and deleteComment edit commments.getData() directly and then
        // call myAdapter.notifyDataSetChanged.
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetComments");
        params.put("Articel_ID", mArticel_ID);
        params.put("PageSize", "10");
        params.put("CurrentIndex", mPlPage + "");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String json) {
                // The adapter's load-more footer is marked complete and ended on every successful
                // reply, before it is parsed.
                myAdapter.loadMoreComplete();
                myAdapter.loadMoreEnd(false);
                try {
                    JSONObject object = new JSONObject(json);
                    if ("200".equals(object.getString("errorCode"))) {
                        CommentsForContent commentsForContentTemp = new Gson().fromJson(json, CommentsForContent.class);
                        if (commentsForContentTemp.getData() != null) {
                            // When commments is null on a later page, a new holder takes that
                            // page's data as its whole list.
                            if (mPlPage == 1) {
                                commments = commentsForContentTemp;
                            } else {
                                if (commments == null) {
                                    commments = new CommentsForContent();
                                    commments.setData(commentsForContentTemp.getData());
                                } else {
                                    commments.getData().addAll(commentsForContentTemp.getData());
                                }
                            }
                            if (commments.getData().size() > 0)
                                findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                            try {
                                // mPageCount comes from PageCount of the first comment. A
                                // non-numeric value keeps the previous count and only logs the
                                // error.
                                mPageCount = Integer.valueOf(commments.getData().get(0).getPageCount());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            myAdapter.setNewData(commments.getData());
                            // One-shot: after a refresh that followed a first post, message REFRESH_SUCCESS
                            // is sent once, 1 second later, and the flag is cleared.
                            if (isNowRefresh) {
                                mHandler.sendEmptyMessageDelayed(REFRESH_SUCCESS, 1000);
                                isNowRefresh = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                myAdapter.loadMoreEnd(false);
                myAdapter.loadMoreComplete();
            }
        }, this);
    }

    /**
     * Loads the article (GetArticlInfo) and builds the screen from it. A non-empty GetUrl hands
     * over to ContentWebActivity and finishes this screen. The handler then fills the header,
     * counters, follow, praise and favorite states and the labels, builds the body for the article
     * type, and finally shows or hides the address row depending on whether Address is empty.
     */
    private void connect() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlInfo");
        params.put("Account_ID", mAccountID+"");
        params.put("user_Group_ID", mUserGroupId);
        params.put("ID", mArticel_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", "") + "");
        // Live_ID is added only when a review ID came with the intent.
        if (mReviewId!=null&&!mReviewId.equals("")){
            params.put("Live_ID", mReviewId+"");
        }

        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<ZXInfo.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing())
                    return;
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing())
                    return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ZXInfo.Data>> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, model, model.getErrorCode(), " ");
                if (isFinishing())
                    return;

                if (model != null && "200".equals(model.getErrorCode())) {
                    try {
                        relative_all.setVisibility(View.VISIBLE);
                        // Only the first record of the response is used.
                        tempBean = model.getData().get(0);

                        if (tempBean.getGetUrl() != null && !tempBean.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentNewActivity.this, ContentWebActivity.class)
                                    .putExtra("WEB_TITLE", tempBean.getTitle() + "")
                                    .putExtra("AD_ARTICLE_ID", tempBean.getID() + "")
                                    .putExtra("GOODS_SHOP_URL", tempBean.getGetUrl() + "")
                                    .putExtra("IMAGE_URL", tempBean.getPicUrl() + "")
                                    .putExtra("CONTENT", tempBean.getIntroduction() + "")
                            );
                            finish();
                        }
                        //标题
                        mStrTitle = tempBean.getTitle();
                        //发布人id
                        member = tempBean.getMember_ID();
                        int_type = tempBean.getInt_type() + "";
                        // From here on, requests and profile links use the article's own group and
                        // account instead of the app constants.
                        mUserGroupId = tempBean.getUser_Group_ID();
                        mAccountID = tempBean.getAccount_ID();
                        // Reward-enabled articles show the reward block and load the rewarders.
                        // onResume reloads them for the same condition.
                        if (tempBean.getBit_Reward() == 1) { //打赏
                            rl_dashang.setVisibility(View.VISIBLE);
                            GetArticleReward();
                        }
                        vodUrl = tempBean.getVodUrl();
                        // PicUrl may hold several URLs separated by '|'. The first is used as the
                        // video poster and the share image.
                        mVideoPicUrl = tempBean.getPicUrl().split("\\|")[0];
                        mVideoTitle = tempBean.getTitle();
                        btn_gz.setVisibility(View.VISIBLE);
                        // The follow button is hidden when the publisher is the signed-in user.
                        if (SPUtils.getPrefString(ContentNewActivity.this, "USER_ID", "").equals(member))
                            btn_gz.setVisibility(View.GONE);
                        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                        if (tempBean.getLable() != null && !tempBean.getLable().equals("")) {
                            // Each comma-separated label becomes a tag in flowLayout, and tapping
                            // it searches for that label. The loop index is copied into a final
                            // variable so the lambda can capture it.
                            final String[] ss = tempBean.getLable().split(",");
                            for (int i = 0; i < ss.length; i++) {
                                TextView textView = new TextView(ContentNewActivity.this);
                                textView.setText(ss[i]);
                                textView.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                                textView.setBackgroundResource(R.drawable.btn_shape_bq);
                                final int position=i;
                                textView.setOnClickListener(v->{
                                    startActivity(new Intent(ContentNewActivity.this, MySearchResultActivity.class).putExtra("keyword", ss[position] + ""));
                                });
                                textView.setPadding(30, 10, 30, 10);
                                flowLayout.addView(textView);
                            }
                        }
                        // Every '-' in PubDate becomes '/' before TimeFormatUtils formats it. The
                        // read count follows after eight spaces.
                        tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(), tempBean.getPubDate().replace("-", "/"))
                                + "        " + tempBean.getInt_hist() + "次阅读");
                        GlideUtils.loadHead(ContentNewActivity.this,tempBean.getHeadimgurl(),ri_img);
                        //点赞数目
                        mPraiseNum = tempBean.getInt_Praise();
                        //评论数
                        mCommentsNum = tempBean.getInt_Comments();
                        // Badges appear only for counts above zero. The comment count is always
                        // written as text, so a later increment in cont shows correctly.
                        if (mCommentsNum > 0)
                            tv_red_comment.setVisibility(View.VISIBLE);
                        tv_red_comment.setText(mCommentsNum + "");
                        if (tempBean.getInt_Praise() > 0)
                            tv_red_zan.setVisibility(View.VISIBLE);
                        if (tempBean.getInt_Praise() > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText(tempBean.getInt_Praise() + "");
                        }
                        if (tempBean.getInt_Share() > 0)
                            tv_red_share.setVisibility(View.VISIBLE);
                        tv_red_share.setText(tempBean.getInt_Share() + "");
                        String name = tempBean.getName();
                        String img = tempBean.getHeadimgurl();
                        // The method returns before the Glide loads if the activity is already
                        // destroyed, because Glide rejects a destroyed activity.
                        if (isDestroyed())
                            return;
                        tv_user.setText(name);
                        GlideUtils.loadHead(ContentNewActivity.this,img,ri_img1);
                        mTvPublisherName.setText(name);//发布人名字
                        mTvTitle.setText(mStrTitle);//标题
                        // IsAttentionMember 0 leaves the follow button in its layout style with
                        // the follow label. Any other value gives the followed label, gray text
                        // and the followed background.
                        if (tempBean.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));//是否关注
                        } else {
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0"; //是否可以创建群
                        if (tempBean.getIsPraise() == 1) { //已經點贊
                            tv_dz.setText(getResources().getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_dz);
                            Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_dzz);
                            // sized like the unpraised icon
                            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_dz.setCompoundDrawables(drawable1, null, null, null);
                            iv_zan.setImageResource(R.drawable.lx_dzz);
                        }
                        if (tempBean.getIsAttention() == 1) { //是否收藏
                            tv_sc.setText(getResources().getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_s11c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }

                        Log.d("网页", tempBean.getDescription() + "");
                        // An article opened with call_keyboard raises the top-level comment dialog
                        // right away.
                        if (call_keyboard != null && !call_keyboard.equals(""))
                            show(member, "", "", "bottom", 0);
                        llfs.setVisibility(View.VISIBLE);
                        // The body depends on the type. "1" is plain HTML. "3" opens the goods
                        // page and finishes. "5", "6" and "7" add a sign-up, vote or image-set
                        // block under the HTML. "8" adds recruitment info. "9" only shows a toast.
                        // "2" and "10" play a video, or open the full-screen live view for live
                        // articles.
                        switch (int_type) {
                            case "1":
                                loadWebview();
                                webView.setVisibility(View.VISIBLE);
                                typeView.setVisibility(View.GONE);
                                // getNewContent reformats the description before loading. With
                                // about:blank as the base URL, relative links in the description
                                // have no site to resolve against.
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                break;
                            case "3":   //商品链接
                                typeView.setVisibility(View.GONE);
                                webView.setVisibility(View.GONE);
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                                intent.putExtra("WEB_TITLE", "");
                                intent.putExtra("AD_ARTICLE_ID", tempBean.getID() + "");
                                intent.putExtra("GOODS_SHOP_URL", tempBean.getUrl() + "");
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade, R.anim.hold);
                                finish();
                                break;
                            case "5":   //活动
                                loadWebview();
                                mLinearAddressInfo.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                //活动界面
                                setLayoutView(R.layout.layout_fb_activity, int_type);
                                break;
                            case "6":  //投票
                                loadWebview();
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                setLayoutView(R.layout.layout_vote, int_type);
                                break;
                            case "7":  //图文
                                loadWebview();
                                webView.setVisibility(View.VISIBLE);
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                setLayoutView(R.layout.activity_image_des,int_type);
                                break;
                            case "8":  //招聘信息
                                initRecruitViews();
                                loadWebview();
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                // Recruitment details are loaded separately by article ID into
                                // layout_recruit_info, the position's description into the web view.
                                new RecruitInfoNew(ContentNewActivity.this, layout_recruit_info, ContentNewActivity.this)
                                        .getDataFromNet(mArticel_ID);
                                mBtnResume.setVisibility(View.VISIBLE);
                                // Recruitment articles load no page into the WebView, so
                                // onPageFinished never starts the second loading phase; it is
                                // called directly here.
                                initDatasFromNet();
                                break;
                            case "9":
                                typeView.setVisibility(View.GONE);
                                ToastUtils.showToast(ContentNewActivity.this, "暂不支持该项功能");
                                break;
                            case "10": //视频　 视频直播判断
                            case "2": { //视频
                                // For a live article, livePath keeps the last VodUrl entry
                                // containing "rtmp". The full-screen live activity receives
                                // tempBean, and this screen finishes.
                                if (tempBean.getIsLive().equals("1")) {    //是否为直播
                                    String[] ss = tempBean.getVodUrl().split("\\|");
                                    for (int i = 0; i < ss.length; i++) {
                                        if (ss[i].contains("rtmp")) {  //拉流链接通常是以rtmp开头的
                                            livePath = ss[i];
                                        }
                                    }
                                    FullScreenLive02Activity.startActivity(ContentNewActivity.this, tempBean);
                                    finish();
                                } else {
                                    llfs.setVisibility(View.GONE);
                                    // The status bar turns black, and clearing
                                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches its icons to light
                                    // ones so they stay visible on it.
                                    StatusBarCompat.transparencyBar(ContentNewActivity.this, Color.BLACK, true);
                                    int uiOption = getWindow().getDecorView().getSystemUiVisibility();
                                    uiOption = uiOption & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                    getWindow().getDecorView().setSystemUiVisibility(uiOption);
                                    mRelativeParent.setBackgroundColor(ContextCompat.getColor(ContentNewActivity.this,R.color.black));
                                    initVideoViews();
                                    loadWebview();
                                    back.setImageResource(R.drawable.back_white);
                                    webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                    typeView.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    mLinearAddressInfo.setVisibility(View.VISIBLE);
                                    rlVideoView.setVisibility(View.VISIBLE);
                                    GlideUtils.loadPic(ContentNewActivity.this,mVideoPicUrl,mVideoView.posterImageView);
                                    // Type 10 plays the last VodUrl entry containing "mp4". Type 2
                                    // plays VodUrl as a whole.
                                    if (tempBean.getInt_type() == 10) {
                                        String[] ss = tempBean.getVodUrl().split("\\|");
                                        for (int i = 0; i < ss.length; i++) {
                                            if (ss[i].contains("mp4")) {
                                                vodUrl = ss[i];
                                            }
                                        }
                                    } else {
                                        vodUrl = tempBean.getVodUrl();
                                    }
                                    //缓存本地
                                    vodUrl = ProxyVideoCacheManager.getProxy(ContentNewActivity.this).getProxyUrl(vodUrl);
                                    mVideoView.setUp(vodUrl, "", 0);
                                    mVideoView.setVideoScreen(tempBean.getVideoScreen());
                                    // Playback is queued on the player view to start 100 ms later.
                                    // It is skipped if the activity is finishing by then or
                                    // onBackPressed has cleared mVideoView.
                                    mVideoView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && mVideoView != null)
                                                mVideoView.startVideo();
                                        }
                                    }, 100);
                                    // The player's cart icon is set up for the article ID, shown
                                    // when Int_Product is 1 or more.
                                    setVideoGood(tempBean.getInt_Product(), tempBean.getID());
                                }
                                break;
                            }
                        }

                        mAddressInfo = tempBean.getAddress();
                        mAddressX = tempBean.getAddress_X() + "";
                        mAddressY = tempBean.getAddress_Y() + "";
                        // An empty or missing address hides the address row, even for types that
                        // showed it above.
                        if (mAddressInfo == null || mAddressInfo.length() <= 0) {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        } else {
                            mTvAddressInfo.setText(mAddressInfo);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(ContentNewActivity.this, getString(R.string.no_zx_info));
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing())
                    return;
                // A failed request replaces the loading state with the error state through a
                // delayed post. The empty-data view's retry then calls connect again.
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }


    private void setShareType() {
        // Builds the share card. The target is the article URL, the thumbnail is the first PicUrl
        // entry when non-empty, and the description is the introduction, or the title when the
        // introduction is empty.
        UMWeb web = new UMWeb(tempBean.getUrl());
        String picUrl = tempBean.getPicUrl().split("\\|")[0];
        if (!picUrl.equals("")) {
            UMImage thumb = new UMImage(this, picUrl);
            web.setThumb(thumb);
        }
        web.setTitle(mStrTitle);
        String socialContent = tempBean.getIntroduction();
        web.setDescription(socialContent.equals("") ? mStrTitle : socialContent);
        mShareTypeView.setShareUMWeb(web);
    }

    /**
     * 打赏人头像
     */
    private void GetArticleReward() {
        // Loads the first page of up to six rewarders (GetArticleReward) into a horizontal avatar
        // row. The label uses RecordCount of the first entry, so it reports the total, not the six
        // shown. A count of 0 hides rl_reward, and an empty list hides the whole reward block.
        // Each call builds a new adapter and layout manager, so repeated calls replace the row.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticleReward");

        params.put("Articel_ID", mArticel_ID);
        params.put("PageSize", "6");
        params.put("CurrentIndex", "1");

        HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp,
                Constants.LIVEZX, params,
                new HttpCallBack<ServerCallbackModel<List<RewardBean.DataBean>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<RewardBean.DataBean>> result) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, result, " ");
                        if (ContentNewActivity.this.isFinishing()) return;
                        try {
                            if (result != null && "200".equals(result.getErrorCode())) {

                                try {
                                    if (result.getData().size() > 0) {

                                        RvAdapter rvAdapter1 = new RvAdapter(result.getData());
                                        rv_dashang_people.setAdapter(rvAdapter1);

                                        LinearLayoutManager manager1 = new LinearLayoutManager(ContentNewActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                        rv_dashang_people.setLayoutManager(manager1);

                                        tv_dashang_people.setText(result.getData().get(0).getRecordCount() + "人打赏过");


                                        if (result.getData().get(0).getRecordCount() == 0) {
                                            rl_reward.setVisibility(View.GONE);
                                        } else {
                                            rl_reward.setVisibility(View.VISIBLE);
                                        }

                                        // Tapping the reward summary opens the full rewarder list
                                        // for this article.
                                        rl_reward.setOnClickListener(v -> {
                                            Intent intent = new Intent(ContentNewActivity.this, RewardPeopleActivity.class);
                                            intent.putExtra("ArticleID", mArticel_ID);
                                            startActivity(intent);
                                        });

                                    } else {
                                        rl_dashang.setVisibility(View.GONE);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", errorMsg);
                    }
                });
    }


    /**
     * 获取信息
     */
    private void connect1() {
        // Lighter refresh used on later resumes. It re-reads follow, praise, favorite and share
        // state without rebuilding the body. There is no error-code check: any non-null result
        // with data is applied. The updates only move praise and favorite toward the active look,
        // so a 0 there leaves the current look in place, while IsAttentionMember 0 resets only the
        // follow label.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticlInfo");
        params.put("ID", mArticel_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        if (mReviewId != null && !mReviewId.equals("")) {
            params.put("Live_ID", "" + mReviewId);
        }

        HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp,
                Constants.LIVEZX, params,
                new HttpCallBack<ServerCallbackModel<List<ZXInfo.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<ZXInfo.Data>> result) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, result, " ");
                        if (ContentNewActivity.this.isFinishing()) return;
                        try {
                            if (result == null) {
                                ToastUtils.showToast(ContentNewActivity.this, ContentNewActivity.this.getString(R.string.no_zx_info));
                                return;
                            }

                            try {
                                tempBean = result.getData().get(0);


                                // A non-empty GetUrl opens ContentWebActivity with an empty title
                                // and finishes this screen.
                                if (tempBean.getGetUrl() != null && !tempBean.getGetUrl().equals("")) {
                                    Intent intene = new Intent(ContentNewActivity.this, ContentWebActivity.class);
                                    intene.putExtra("WEB_TITLE", "");
                                    intene.putExtra("AD_ARTICLE_ID", ""+tempBean.getID());
                                    intene.putExtra("GOODS_SHOP_URL", ""+tempBean.getGetUrl());
                                    startActivity(intene);
                                    finish();
                                }


                                if (tempBean.getIsAttentionMember() == 0) {
                                    Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                                    btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                                } else {
                                    btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                                    btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this, R.color.gray));
                                    btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                                }

                                bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0";
                                //点赞状态
                                if (tempBean.getIsPraise() == 1) {

                                    tv_dz.setText(getResources().getText(R.string.yidianzan));
                                    tv_dz.setTextColor(Color.RED);

                                    Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
                                    Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
                                    drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable1, null, null, null);
                                }
                                //收藏状态
                                if (tempBean.getIsAttention() == 1) {

                                    tv_sc.setText(getResources().getText(R.string.yishoucang));
                                    tv_sc.setTextColor(Color.RED);

                                    Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_s11c);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null, null);

                                    mImgTitleSc.setImageResource(R.drawable.item_sc_1);

                                }

                                //分享红包
                                if (tempBean.getInt_Share() > 0) {
                                    tv_red_share.setVisibility(View.VISIBLE);
                                }
                                tv_red_share.setText(tempBean.getInt_Share() + "");


                            } catch (Resources.NotFoundException e1) {
                                e1.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", errorMsg);
                    }
                });
    }

    /**
     * Asks GetMemberID for the member linked to the parent ID, group and account. On code 200 the
     * first record's Member_ID replaces mUserId, which changes whose comments MyAdapter treats as
     * the user's own.
     */
    private void getMemberID() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", mUserParentId + "");
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);

        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.getString("errorCode"))) {
                        JSONObject jsonObject = object.getJSONArray("data").getJSONObject(0);
                        mUserId = jsonObject.getString("Member_ID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                Log.e("tag", errorMsg + "");
            }
        }, this);
    }

    /**
     * 内容格式化
     */
    protected String getNewContent(String htmltext) {
        // Reformats article HTML for the WebView. A paragraph with id cell_height holding spaces
        // is appended, and phone numbers and URLs in text are handed to AppUtils. Only text nodes
        // that are direct children of body, or of body's child elements, are scanned; deeper text
        // is left as it is.
        Document doc = Jsoup.parse(htmltext + "<p id=\"cell_height\">" + " " + "&nbsp&nbsp&nbsp&nbsp" + "</p>");
        Elements heads = doc.getElementsByTag("head"); //head替换为去边距样式
        // Jsoup.parse always builds html, head and body elements, so heads.get(0) exists even for
        // a bare fragment. The head is replaced by a style that removes borders, margins and
        // padding.
        heads.get(0).html("<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>");

        Elements imgs = doc.getElementsByTag("img"); //获取img
        Element temp = doc.body();

        Elements contEles = temp.children();
        for (Element element : contEles) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode node : textNodes) {
                AppUtils.containsPhoneText(node);
                AppUtils.containsUrlText(node);
            }
        }
        List<TextNode> textNodes = temp.textNodes();
        for (TextNode node : textNodes) {
            Log.d("textNode.getWholeText()", node.getWholeText());
            AppUtils.containsPhoneText(node);
            AppUtils.containsUrlText(node);
        }
        // Every image gets width 100% and height auto, so it fits the screen width and keeps its
        // aspect ratio.
        for (Element em : imgs) {

            em.attr("width", "100%").attr("height", "auto");

        }

        // Converts every &lt; and &gt; in the serialized document back into < and >, so escaped
        // angle brackets in the text come out as tag characters in the returned HTML.
        return doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // For request code 1, a denial or an empty result shows a toast and closes the screen. A
        // grant needs nothing further.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //得到权限
                {

                } else { //没有得到权限
                    Toast.makeText(ContentNewActivity.this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's JavaScript interface and client are removed first so no page callback
        // reaches this activity during teardown. The view is then detached from its parent before
        // it is destroyed. Pending handler messages, such as the delayed scroll or an Alipay
        // result, are dropped, and the EventBus registration from onCreate is undone.
        if (webView != null) {
            webView.removeJavascriptInterface("content");
            webView.setWebViewClient(null);
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Live playback stops whenever the screen is hidden. onResume restarts it from livePath
        // while flagIsLive is true.
        if (mLiveView != null) {
            mLiveView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("TAGresponse", "*************************");
        // The video players are released first, and mVideoView is cleared so the delayed start
        // posted in connect does nothing.
        if (mVideoView != null) {
            JzvdStd.releaseAllVideos();
            mVideoView = null;
        }

        if(mLiveView !=null){
            mLiveView.stopPlayback();
        }

        String from = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + from);
        // Without "fromsplash", the main screen opens before finishing only when the launch flags
        // equal exactly 268435456 or a "splash" event set isBack to 1. With it, the "rgcheck"
        // preference is set to "1" and the main screen always opens. Both paths call finish, and
        // super.onBackPressed is not called.
        if (from == null || from.equals("")) {
            if (getIntent().getFlags() == 268435456 || this.isBack == 1)
                startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else {

            SPUtils.setPrefString(this, "rgcheck", "1");

            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        }

    }

    /**
     * 投票相关数据
     */

    private void initVote(View view) {
        // Binds the vote block, hides the praise and favorite bar, and starts getVoteDetails.
        // toVote casts mListVote entries to VoteItemBean.Data. In result mode getVoteResult
        // removes the confirm button's listener, so toVote is only reached while options are
        // listed.
        mLinearVoteParent = view.findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = (TextView) view.findViewById(R.id.tv_vote_title);
        mGridVote = (NoScrollGridView) view.findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = (TextView) view.findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = (TextView) view.findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = (TextView) view.findViewById(R.id.tv_total_vote);
        mListVote = new ArrayList<Object>();
        mAdapterVote = new VoteAdapter(this, mListVote);
        mGridVote.setAdapter(mAdapterVote);
        mLineaarVoteNum = view.findViewById(R.id.ll_vote_num);
        mListviewVote = (HorizontalListView) view.findViewById(R.id.listview_vote_list);
        mListviewVote.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(ContentNewActivity.this, VotePeopleActivity.class);
            intent.putExtra("articleId", mArticel_ID);
            startActivity(intent);
        });
        // The voter row stays hidden until getVoteResult finds a real-name vote.
        mLineaarVoteNum.setVisibility(View.GONE);
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);

        getVoteDetails();
    }


    /**
     * 获取投票详情
     */
    private void getVoteDetails() {
        // Loads the vote settings. The title and deadline text are shown, and the deadline decides
        // the mode: past means results labelled as ended, future means options for users who have
        // not voted and results for those who have. mVoteType is set only in the options case.
        Map param = new HashMap<>();
        param.put("OP", "GetArticlVoteInfo");
        param.put("Account_ID", mAccountID);
        param.put("user_Group_ID", mUserGroupId);
        param.put("ID", "" + mArticel_ID);
        param.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteDetailBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteDetailBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            String errorCode = response.getErrorCode();
                            if ("200".equals(errorCode)) {
                                mLinearVoteParent.setVisibility(View.VISIBLE);
                                mIsVote = response.getData().get(0).getIsVote();
                                mTvVoteTitle.setText(response.getData().get(0).getTitle());
                                mTvVoteDeadline.setText(
                                        getResources().getText(R.string.toupiaojiangyu) +
                                                response.getData().get(0).getPubDate_AD_last() +
                                                getResources().getText(R.string.end));
                                // Exactly the string "true" enables the voter-avatar list. Any
                                // other value, including "True", counts as false.
                                isRealName = response.getData()
                                        .get(0).getVote_bit_Registered().equals("true");
                                // The deadline is parsed as yyyy-MM-dd HH:mm:ss in the device's
                                // default time zone. An unparsable value is only logged, and the
                                // block shows its title with neither options nor results.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    if (sdf.parse(response.getData().get(0)
                                            .getPubDate_AD_last()).before(new Date())) {
                                        //投票 结束
                                        getVoteResult(1);
                                    } else {
                                        //进行中
                                        if (mIsVote == 0) {
                                            //未参与
                                            mVoteType = response.getData().get(0).getVote_type();
                                            //获取投票选项
                                            getVoteItems();
                                        } else {
                                            //参与
                                            getVoteResult(0);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );
    }

    /**
     * A which of 0 labels the button as already voted, and 1 labels it as ended. In both cases the
     * button is greyed and loses its click listener. Real-name votes also show the voter avatars.
     * The result list replaces mListVote only when data is present, and the grid redraws either
     * way.
     */
    private void getVoteResult(int which) {
        //是否是实名制
        if (isRealName) {
            //实名
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(
                ContextCompat.getDrawable(this, R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (which == 0) {
            //已参与
            mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        } else {
            //已结束
            mTvVoteConfirm.setText(getResources().getText(R.string.toupiaooverdue));
        }
        Map param = new HashMap<>();
        param.put("OP", "GetVoteResult");
        param.put("Articel_ID", mArticel_ID);
        param.put("user_Group_ID", mUserGroupId);
        param.put("Account_ID", mAccountID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteResultBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteResultBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            if (response.getData() != null) {
                                mListVote.clear();
                                mListVote.addAll(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAdapterVote.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );

    }

    /**
     * 获取投票人员
     */
    private void getVotePeople() {
        // Builds a new voter-avatar adapter on each call from every headimgurl in the data array.
        // The total text uses RecordCount of the first entry. With an empty array the adapter is
        // still set, and the exception from reading entry 0 is printed.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetVoteMembers");
        requestParams.put("Articel_ID", "" + mArticel_ID);
        new NetModelImpl().postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("ContentActivity", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String err = object.getString("errorCode");
                    if ("200".equals(err)) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        mListVotePeople = new ArrayList<>();
                        mAdapterVotePeople = new
                                DzAdapter(getApplicationContext(),
                                mListVotePeople, R.layout.listview_item_dz);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mListVotePeople.add(jsonObject.getString("headimgurl"));
                        }

                        mListviewVote.setAdapter(mAdapterVotePeople);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        mTvTotalVote.setText(jsonObject.getString("RecordCount")
                                + getString(R.string.people_have_voted));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String response) {
                Log.e("ContentActivity", "" + response);
            }
        }, this);
    }

    /**
     * 获取投票选项
     */
    private void getVoteItems() {
        // Loads the selectable options into mListVote for the VoteAdapter grid. A null data list
        // leaves the grid as it was.
        Map param = new HashMap<>();
        param.put("OP", "GetVoteItems");
        param.put("Articel_ID", mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteItemBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }


                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteItemBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            if (response.getData() != null) {
                                mListVote.clear();
                                mListVote.addAll(response.getData());
                                mAdapterVote.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );

    }

    /**
     * 活动报名布局初始化
     */
    private void initActivity(View v) {
        // Binds the sign-up block of a type 5 article: start and end dates, an address that opens
        // navigation when tapped, the confirm button and the name and phone fields. The field
        // specs come from OtherParameter with every space removed, split on '|' into mListActive,
        // and initDynamicLayout then renders them along with the fees from mCosts.
        linearActivity = (LinearLayout) v.findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) v.findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) v.findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) v.findViewById(R.id.tv_activity_address);
        tvActivityAddress.setOnClickListener(this);
        tvActivityOver = (TextView) v.findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) v.findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) v.findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) v.findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) v.findViewById(R.id.linear_rb_tx_cbx);
        mListviewBmList = (RecyclerView) v.findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) v.findViewById(R.id.tv_bm_total_num);
        mAdapterBmPeople = new BmAdapter(R.layout.listview_item_bm);
        // Eight avatar columns. getBmPeopleList asks for 19 records, and BmAdapter turns item 18
        // into a "more" tile.
        mListviewBmList.setLayoutManager(new GridLayoutManager(this, 8));
        mListviewBmList.setAdapter(mAdapterBmPeople);
        //点赞收藏布局隐藏
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
        getBmPeopleList();

        tvActivityStart.setText(tempBean.getPubDate_AD_begin());
        tvActivityEnd.setText(tempBean.getPubDate_AD_last());
        tvActivityAddress.setText(tempBean.getAddress());
        tvActivityOver.setText(tempBean.getPubDate_AD_last());

        linearActivity.setVisibility(View.VISIBLE);
        mLinearAddressInfo.setVisibility(View.GONE);
        tvActivityStart.setText(tempBean.getPubDate_AD_begin());
        tvActivityEnd.setText(tempBean.getPubDate_AD_last());
        tvActivityAddress.setText(tempBean.getAddress());
        tvActivityOver.setText(tempBean.getPubDate_AD_last());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // the result is not used; only a parse failure gets logged
            sdf.parse(tempBean.getPubDate_AD_last()).before(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String otherPara = tempBean.getOtherParameter().replace(" ", "");
        String[] split = otherPara.split("\\|");
        for (int i = 0; i < split.length; i++) {
            mListActive.add(split[i]);
        }
        mCosts = tempBean.getCosts();

        initDynamicLayout();

    }

    /**
     * 获取报名人员
     */
    private void getBmPeopleList() {
        // A PageSize of 19 pairs with BmAdapter, which draws the 19th item (index 18) as the
        // button to the full list. The label counts the records returned, at most 19, not the
        // total number signed up.
        Map param = new HashMap<>();
        param.put("OP", "GetApplyResult");
        param.put("Articel_ID", mArticel_ID);
        param.put("CurrentIndex", "1");
        param.put("PageSize", "19");
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<SignUpBean.DataBean>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<SignUpBean.DataBean>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            String errorCode = response.getErrorCode();
                            if ("200".equals(errorCode)) {
                                mAdapterBmPeople.setNewData(response.getData());
                                mAdapterBmPeople.notifyDataSetChanged();
                                mTvBmTotalNum.setVisibility(View.VISIBLE);
                                mTvBmTotalNum.setText("已报名（" +
                                        response.getData().size() + "）");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );
    }

    /**
     * Renders each spec "type:label" from mListActive: "text:Name" gives a titled text field, and
     * "radio:Size>S、M、L" gives the title Size with three options; checkbox works the same way.
     * Radio and checkbox allow at most ten options, and ten fee rows, matching the views in each
     * layout. A failure in any spec ends the rendering through the outer catch.
     */
    private void initDynamicLayout() {
        try {
            for (int i = 0; i < mListActive.size(); i++) {
                List<RadioButton> listRb = new ArrayList<>();
                List<CheckBox> listCbx = new ArrayList<>();
                String string = mListActive.get(i);
                if (string.length() > 0) {
                    // Specs are split on ':', so only the part between the first and second colon
                    // is used as the label.
                    String Sjson = string.split("\\:")[0].trim();
                    String Sname = string.split("\\:")[1];
                    switch (Sjson) {
                        case "text":
                            View inflate_text = LayoutInflater.from(this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = (EditText) inflate_text.findViewById(R.id.et_active);
                            TextView tvActiveTitleText = (TextView) inflate_text.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvActiveTitleText.setText(Sname.split("\\:")[0]);
                            mListType.add("text");
                            mListLayout.add(inflate_text);
                            mLinerTxRbCbx.addView(inflate_text);
                            break;
                        case "radio":
                            View inflate_radio = LayoutInflater.from(this).inflate(R.layout.grid_item_active_radio, null);
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item0));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item1));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item2));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item3));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item4));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item5));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item6));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item7));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item8));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item9));
                            TextView tvActiveTitle = (TextView) inflate_radio.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = (RadioGroup) inflate_radio.findViewById(R.id.rg_active_option);

                            // The text before '>' is the question and the options after it are
                            // separated by '、'. A spec without '>' throws here and ends the
                            // rendering.
                            String questionName = Sname.split("\\>")[0];
                            String optionName = Sname.split("\\>")[1];
                            String[] split = optionName.split("\\、");

                            tvActiveTitle.setText(questionName);
                            rgActiveOption.setVisibility(View.VISIBLE);
                            for (int a = 0; a < split.length; a++) {
                                listRb.get(a).setVisibility(View.VISIBLE);
                                listRb.get(a).setText(split[a]);
                            }
                            mLinerTxRbCbx.addView(inflate_radio);
                            mListType.add("radio");
                            mListLayout.add(inflate_radio);
                            break;
                        case "checkbox":
                            View inflate_checkbox = LayoutInflater.from(this).inflate(R.layout.grid_item_active_checkbox, null);
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item0));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item1));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item2));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item3));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item4));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item5));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item6));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item7));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item8));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item9));
                            TextView tvActiveTitle1 = (TextView) inflate_checkbox.findViewById(R.id.tv_active_title);
                            LinearLayout lineActiveCbx = (LinearLayout) inflate_checkbox.findViewById(R.id.linear_active_cbx);

                            String questionName1 = Sname.split("\\>")[0];
                            String optionName1 = Sname.split("\\>")[1];
                            String[] split1 = optionName1.split("\\、");

                            tvActiveTitle1.setText(questionName1);
                            lineActiveCbx.setVisibility(View.VISIBLE);
                            for (int b = 0; b < split1.length; b++) {
                                listCbx.get(b).setVisibility(View.VISIBLE);
                                listCbx.get(b).setText(split1[b]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(inflate_checkbox);
                            mLinerTxRbCbx.addView(inflate_checkbox);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The fee block is added after every question, so it is the last entry of mListType
            // and mListLayout.
            if (mCosts.length() > 0) {
                //费用选项
                List<RadioButton> listRbFee = new ArrayList<>();
                List<TextView> listMoney = new ArrayList<>();
                List<TextView> listLimit = new ArrayList<>();
                View inflate_fee = LayoutInflater.from(this).inflate(R.layout.grid_item_active_fee, null);
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name0));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name1));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name2));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name3));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name4));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name5));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name6));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name7));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name8));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name9));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money0));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money1));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money2));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money3));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money4));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money5));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money6));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money7));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money8));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money9));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit0));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit1));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit2));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit3));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit4));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit5));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit6));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit7));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit8));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit9));
                String[] split1 = mCosts.split("\\|");
                for (int a = 0; a < split1.length; a++) {
                    String[] split = split1[a].split("\\:");
                    String feeName = split[0];
                    // Each fee entry "name:amount、limit" fills one row. "Adult:50、0" shows Adult,
                    // "￥ 50" and the no-limit text, and a limit such as "20" is wrapped in the two
                    // limit hint strings.
                    String feeTemp = split1[a].substring(split1[a].indexOf(":") + 1, split1[a].indexOf("、"));
                    String feeLimit = split1[a].split("\\、")[1];
                    listRbFee.get(a).setText(feeName);
                    listRbFee.get(a).setVisibility(View.VISIBLE);
                    listMoney.get(a).setText("￥ " + feeTemp);
                    listMoney.get(a).setVisibility(View.VISIBLE);
                    if (feeLimit.equals("0")) {
                        listLimit.get(a).setText(R.string.number_no_limit);
                    } else {
                        listLimit.get(a).setText(getString(R.string.number_limit_hint_0) + feeLimit + getString(R.string.number_limit_hint_1));
                    }
                    listLimit.get(a).setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < listRbFee.size(); i++) {
                    final int f = i;
                    // A tap clears all ten fee buttons and checks the tapped one, so exactly one
                    // stays checked. mPayMoney takes the amount part of the matching mCosts entry:
                    // "Adult:50、0" gives "50".
                    listRbFee.get(i).setOnClickListener((v -> {
                        for (int i1 = 0; i1 < listRbFee.size(); i1++) {
                            listRbFee.get(i1).setChecked(false);
                        }
                        listRbFee.get(f).setChecked(true);
                        try {
                            mPayMoney = mCosts.split("\\|")[f].split("\\:")[1].split("\\、")[0];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }));
                }
                mListType.add("feeOption");
                mListLayout.add(inflate_fee);
                mLinerTxRbCbx.addView(inflate_fee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击投票
    private void toVote() {
        // Joins the IDs and names of the selected options with '|' and drops the trailing
        // separator, so options 3 and 7 give "3|7". Choosing more than mVoteType options shows a
        // toast instead of sending, and choosing none shows another toast.
        String idValue = "";
        String nameValue = "";
        for (int i = 0; i < mListVote.size(); i++) {
            VoteItemBean.Data bean = (VoteItemBean.Data) mListVote.get(i);
            if (bean.isSelect()) {
                idValue += bean.getID() + "|";
                nameValue += bean.getVoteName() + "|";
            }
        }
        if (idValue.length() > 0) {
            idValue = idValue.substring(0, idValue.length() - 1);
            nameValue = nameValue.substring(0, nameValue.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("OP", "Vote");
            params.put("Article_ID", mArticel_ID);
            params.put("Member_ID", SPUtils.getPrefString(ContentNewActivity.this.getApplicationContext(), "USER_ID", ""));
            params.put("Article_vote_ID", idValue);
            params.put("VoteName", nameValue);

            int length = nameValue.split("\\|").length;
            Log.e("ContentActivity", "length" + length);
            if (length > mVoteType) {//多选多投投票
                ToastUtils.showToast(this, getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
            } else {
                HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<String> mServerCallback) {
                        LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // After a successful vote the list is cleared and the details are
                            // reloaded, so the block is rebuilt from the server's updated state.
                            if ("200".equals(mServerCallback.getErrorCode())) {
                                mListVote.clear();//先清空数组,再加载
                                mAdapterVote.notifyDataSetChanged();
                                getVoteDetails();//用于投票后刷新界面
                            } else {
                                ToastUtils.showToast(ContentNewActivity.this, mServerCallback.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", error);
                    }
                });
            }
        } else {
            ToastUtils.showToast(this, "请至少选择一个选项");
        }
    }

    /**
     * Shows the player's cart icon when intProduct is 1 or more, while initLiveViews needs exactly
     * 1, and binds it to the goods popup for productID. The goods helper is created once and
     * shared with the tv_mallCart path in onClick.
     */
    private void setVideoGood(int intProduct, String productID) {
        if (intProduct >= 1) {
            mVideoView.iv_mallCart.setVisibility(View.VISIBLE);
        } else {
            mVideoView.iv_mallCart.setVisibility(View.GONE);
        }
        mVideoView.iv_mallCart.setOnClickListener((v) -> {
            if (null == showTakeGoodUtils) {
                showTakeGoodUtils = new ShowTakeGoodUtils(this);
            }
            showTakeGoodUtils.showDescriptionPop(productID);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This block only handles request code 2020203 when it returns with RESULT_OK. Any
        // other result leaves the video views untouched.
        if (resultCode == RESULT_OK && requestCode == 2020203) {
            Log.e("tag", "2020203");
            vodUrl = data.getStringExtra("url");
            data.getStringExtra("duration");
            mVideoTitle = data.getStringExtra("title");
            mVideoPicUrl = data.getStringExtra("picture");
            rlVideoView.setVisibility(View.VISIBLE);
            // Only the file name between the last '/' and the last '.' is URL-encoded. For
            // example, ".../v/my clip.mp4" becomes ".../v/my%20clip.mp4". The replace call changes
            // every occurrence of that name in the URL, not only the last one.
            String name = URLEncoder.encode(vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."))).replace("+", "%20");
            String replace = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
            vodUrl = vodUrl.replace(replace, name);
            // This setUp passes the returned title and tempBean's VideoScreen. connect passes an
            // empty title and 0 and sets the screen mode separately.
            mVideoView.setUp(vodUrl, mVideoTitle, tempBean.getVideoScreen());
            mVideoView.startVideo();
            setVideoGood(tempBean.getInt_Product(),tempBean.getID());
            GlideUtils.loadPic(this, mVideoPicUrl, mVideoView.posterImageView);
            mTvSeeMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives AnyEventType posts on the main thread while registered, from onCreate to onDestroy.
     * "splash" stores the event position in isBack for onBackPressed, and "exitLvb" makes a later
     * player error show the stream-ended message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String msg = event.getmMsg();
        switch (msg) {
            case "splash":
                int mposition = event.getMposition();
                isBack = mposition;
                break;
            case "exitLvb":
                isExitLvb = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        Toast.makeText(this, "直播结束", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onError(int errorCode) {
        Log.e("onError ", errorCode + "");
        if (isExitLvb) {
            Toast.makeText(this, "直播结束", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "直播异常请稍后", Toast.LENGTH_SHORT).show();
        }
        finish();
        return true;
    }

    /**
     * This and onScrolledToTop are required by the implemented listener interfaces and do nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void onScrolledToTop() {
    }

    /**
     * Sign-up avatar grid. The 19th item shows the more_bm image and opens the full sign-up list,
     * and the other items show the avatar and open the member's profile unless Member_ID is "0".
     * The position comes from indexOf(bean) on the adapter's data.
     */
    private class BmAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {
        private BmAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SignUpBean.DataBean bean) {
            CircleImageView view1 = baseViewHolder.getView(R.id.img_dz_header);
            int i = getData().indexOf(bean);
            if (i == 18) {
                Glide.with(mContext).load(R.drawable.more_bm).into(view1);
                view1.setOnClickListener((v -> {
                    Intent intent1 = new Intent(ContentNewActivity.this, BmListActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("ArticleID", mArticel_ID);
                    startActivity(intent1);
                }));
            } else {
                GlideUtils.loadHead(mContext, bean.getHeadimgurl(), view1);
                view1.setOnClickListener((v -> {
                    if (!bean.getMember_ID().equals("0")) {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", bean.getMember_ID()));
                    }
                }));
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Image-set list over atlas and atlasText. Each row loads one image with its caption, and
     * tapping an image opens the pager on the full URL list at that position.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Log.e("位置", position + "");
            Glide.with(ContentNewActivity.this).load(atlas[position]).into(holder.ivAtlas);
            // A caption is set only when atlasText has an entry for this position and it is
            // non-empty. Past the end of atlasText the caption view is hidden.
            if (atlasText.length > position) {
                if (!atlasText[position].equals("")) {
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }
            holder.ivAtlas.setOnClickListener(view -> {
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < atlas.length; i++
                ) {
                    urls.add(atlas[i]);
                }
                Intent intent = new Intent(ContentNewActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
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

            private MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = itemView.findViewById(R.id.atlas_image);
                tvAtlas = itemView.findViewById(R.id.atlas_des);
            }
        }
    }

    /**
     * Comment list adapter. Each row shows the comment, praise count, date and author, a delete
     * link only on the user's own comments, up to five replies with the author name coloured, and
     * a see-more link at five or more replies. Replies to the comment go through show with kind
     * "item", and replies to a reply use kind "content".
     */
    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {


        private MyAdapter(int dataArrayId, Context mContext) {
            super(dataArrayId);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentsForContent.Data item) {
            try {
                helper.setVisible(R.id.tv_hf, false);
                GlideUtils.loadHead(ContentNewActivity.this, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_content, item.getCommentsContent());
                helper.setText(R.id.tv_praise, item.getInt_Praise());
                helper.setText(R.id.tv_date, TimeFormatUtils.getDate(getApplicationContext(), item.getPubDate()));
                helper.setText(R.id.tv_name, item.getRealName());
                // The count text and the praise icon both praise this comment. Signed-out users
                // are sent to login instead.
                helper.getView(R.id.tv_praise).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise));
                    }
                });
                helper.getView(R.id.img_dz).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise));
                    }
                });
                // Only the author sees the delete link. mUserId comes from the USER_ID preference,
                // read in onCreate and again in connect.
                if (item.getMember_ID().equals(mUserId)) {
                    helper.setVisible(R.id.tv_comment_delete, true);
                } else {
                    helper.setVisible(R.id.tv_comment_delete, false);
                }

                helper.getView(R.id.tv_comment_delete).setOnClickListener(v -> {
                    // helper.getPosition() is read when the link is tapped, so the current row
                    // position is removed from commments.
                    deleteComment(item.getID(), helper.getPosition());
                });

                // An empty or "0" count shows the plain reply label on white. Any other count
                // shows the count with the replies suffix on a rounded background.
                String replyCount = item.getReplyCount();
                if (replyCount.equals("") || replyCount.equals("0")) {
                    helper.setText(R.id.tv_hf, R.string.reply);
                    helper.setBackgroundColor(R.id.tv_hf, ContextCompat.getColor(ContentNewActivity.this, R.color.white));
                } else {
                    helper.setText(R.id.tv_hf, replyCount + getString(R.string.replies));
                    helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);
                }
                helper.getView(R.id.iv_head).setOnClickListener(view ->
                {
                    Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", item.getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                });
                helper.getView(R.id.tv_name).setOnClickListener(view ->
                {
                    Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", item.getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                });
                helper.getView(R.id.tv_comment).setOnClickListener(view -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                    }
                });
                helper.getView(R.id.img_pl).setOnClickListener(view -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                    }
                });
                helper.getView(R.id.tv_seak_more).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {//未登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                    } else {
                        Intent intent = new Intent(ContentNewActivity.this, PLActivity.class);
                        intent.putExtra("article_id", item.getMember_ID())
                                .putExtra("mem", member)
                                .putExtra("nam", tempBean.getTitle())
                                .putExtra("sc", tempBean.getPicUrl().split("\\|")[0])
                                .putExtra("in", tempBean.getIntroduction())
                                .putExtra("sa", tempBean.getUrl())
                                .putExtra("s", item.getID())
                                .putExtra("id", mArticel_ID)
                                .putExtra("com", commments)
                                .putExtra("UserGroupId", mUserGroupId)
                                .putExtra("AccountID", mAccountID)
                                .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                                .putExtra("po", helper.getPosition());
                        startActivity(intent);
                    }
                });

                ArrayList<TextView> tvList = new ArrayList<>();
                tvList.add((TextView) helper.getView(R.id.tv_child_0));
                tvList.add((TextView) helper.getView(R.id.tv_child_1));
                tvList.add((TextView) helper.getView(R.id.tv_child_2));
                tvList.add((TextView) helper.getView(R.id.tv_child_3));
                tvList.add((TextView) helper.getView(R.id.tv_child_4));

                ArrayList<View> viewList = new ArrayList<>();
                viewList.add(helper.getView(R.id.linear_child_0));
                viewList.add(helper.getView(R.id.linear_child_1));
                viewList.add(helper.getView(R.id.linear_child_2));
                viewList.add(helper.getView(R.id.linear_child_3));
                viewList.add(helper.getView(R.id.linear_child_4));

                ArrayList<TextView> tvNameList = new ArrayList<>();
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_0));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_1));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_2));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_3));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_4));
                // tv_comment shows the raw reply count. Tapping it or the reply icon opens the
                // dialog to reply to this comment.
                helper.setText(R.id.tv_comment, item.getReplyCount() + "");
                ImageView imgPl = helper.getView(R.id.img_pl);
                // The original reply icon is stored in the view's tag on the first bind and
                // restored on every bind, because the loop below may swap it for item_pl_1 and
                // rows are recycled.
                if (imgPl.getTag() == null) {
                    imgPl.setTag(imgPl.getDrawable());
                }
                imgPl.setImageDrawable((Drawable) imgPl.getTag());

                // Rows without replies return here with the whole reply container hidden, so the
                // per-reply views inside it need no reset.
                if (item.getCommentReply() != null && item.getCommentReply().size() > 0) {
                    helper.setVisible(R.id.tv_child_content, true);
                } else {
                    helper.setVisible(R.id.tv_child_content, false);
                    return;
                }
                // All five reply slots are hidden first, so a recycled row shows no replies left
                // over from another comment.
                for (int i = 0; i < 5; i++) {// 大循环
                    viewList.get(i).setVisibility(View.GONE);
                    tvList.get(i).setVisibility(View.GONE);
                    tvNameList.get(i).setVisibility(View.GONE);
                }

                for (int i = 0; i < item.getCommentReply().size(); i++) {// 大循环
                    if (i < 5) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                        tvNameList.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // The count is capped at 5, and see-more appears at five or more replies. With 7
                // replies, five rows and see-more show; with 3, three rows show and see-more stays
                // hidden.
                int count = item.getCommentReply().size();
                if (count >= 5) {
                    helper.setVisible(R.id.tv_seak_more, true);
                    count = 5;
                } else {
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                final int count1 = count;
                for (int i = 0; i < count1; i++) {
                    // If the signed-in user wrote any of the shown replies, the reply icon
                    // switches to item_pl_1.
                    if (item.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                    }
                    viewList.get(i).setVisibility(View.VISIBLE);
                    final int i1 = i;
                    try {
                        tvNameList.get(i).setText(item.getCommentReply().get(i).getNickName());
                        String str = item.getCommentReply().get(i).getNickName() + ": " + item.getCommentReply().get(i).getCommentsContent();
                        SpannableString text = new SpannableString(str);
                        // The colour span covers the nickname only. For "Ann: hi" the span runs
                        // from index 0 to 3, which colours "Ann".
                        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContentNewActivity.this, R.color.steelblue)),
                                0, item.getCommentReply().get(i).getNickName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvList.get(i).setText(text);
                        // The reply author's name is kept in the tag. show reads it as replayName
                        // and pre-fills "//@Ann: ".
                        tvList.get(i).setTag(item.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // The reply author's profile opens with the group and account of the parent
                    // comment.
                    tvNameList.get(i).setOnClickListener(v -> {
                        Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", item.getCommentReply().get(i1).getMember_ID() + "");
                        intent.putExtra("UserGroupId", item.getUser_Group_ID());
                        intent.putExtra("AccountID", item.getAccount_ID());
                        startActivity(intent);
                    });
                    tvList.get(i).setOnClickListener(v -> {
                        if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                            startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                            return;
                        } else {
                            show(item.getMember_ID(), tvList.get(i1).getTag().toString(), item.getID(), "content", helper.getPosition());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 删除评论
         */
        private void deleteComment(String Articel_Comments_ID, final int itemPosition) {

            Map<String, String> params = new HashMap<>();
            params.put("OP", "Article_Comments_Del");
            params.put("Article_Comments_ID", Articel_Comments_ID);

            HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
                @Override
                public void onBefore(Request request, int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                }

                @Override
                public void onAfter(int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ServerCallbackModel<String> s) {
                    LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        if ("200".equals(s.getErrorCode())) {
                            ToastUtils.showToast(ContentNewActivity.this, s.getData());
                            commments.getData().remove(itemPosition);
                            myAdapter.notifyDataSetChanged();
                            if (commments.getData().size() == 0) {
                                findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(ContentNewActivity.this, s.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                    LogUtils.e("url:", Constants.USER, "onError", error);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Reward avatar row for GetArticleReward. It holds the list it was built with, and a new
     * adapter replaces it on each reload.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RewardBean.DataBean> data;

        private RvAdapter(List<RewardBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ContentNewActivity.this).inflate(R.layout.listview_item_dz, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each row shows one rewarder's avatar from headimgurl.
            GlideUtils.loadHead(ContentNewActivity.this, data.get(i).getHeadimgurl(), viewHolder.imgDzHeader);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView imgDzHeader;

            private ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                imgDzHeader = itemView.findViewById(R.id.img_dz_header);
            }
        }
    }
}
