package com.lanteria.app.activity.infonew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.blankj.utilcode.util.LogUtils;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.RelativeRecommend;
import com.lanteria.app.activity.RelativeReviewback;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    private static final int COMMENT = 1003;
    private static final int FAIL = 34678;
    private static final int LOAD_MORE = 667;
    private static final int REFRESH_SUCCESS = 47362;
    private static final int SDK_PAY_FLAG = 1002;
    private static final int SUCCESS = 3737;
    private static final String TAG = "ContentActivity";
    /**
     * Static, so one value is shared by every instance of this screen.
     */
    public static int mVoteType;
    private String[] array;
    private String[] atlas;
    private String[] atlasText;
    private ImageView back;
    private String bmId;
    private Button btn_gz;
    private String call_keyboard;
    private CommentsForContent commments;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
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
    protected String mArticel_ID;
    private View mBtnResume;
    private String mCosts;
    private Dialog mDialogRelease;
    private EditText mEtComment;
    private NoScrollGridView mGridVote;
    private ImageView mImgTitleSc;
    private int mIsVote;
    private View mLineaarVoteNum;
    private View mLinearAddressInfo;
    private View mLinearVoteParent;
    private LinearLayout mLinerTxRbCbx;
    private ArrayList<String> mListDz;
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
    private String mUserId;
    private String mUserParentId;
    private JzvdStd mVideoView;
    private ImageView mVideomallCart;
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
    private final String BOTTOM = "bottom";
    private final String ITEM_COMMENT = "item";
    private final String COMMENT_COTENT = "content";
    private long lastClickTime = 0L;
    private String int_type = "";
    private String vodUrl = "";
    private boolean isRealName = false;
    private List<String> mListActive = new ArrayList<>();
    private List<String> mListType = new ArrayList<>();
    private List<View> mListLayout = new ArrayList<>();
    private String bitCreateGroup = "";
    private String mCostsName = "";
    private String mCostsMoney = "";
    private String mStrTitle = "";
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Comment paging starts at page 1.
     */
    private int mPlPage = 1;
    private int mPraiseNum = 0;
    private int mCommentsNum = 0;
    private int mPageCount = 1;
    private String mPayMoney = "0";
    private boolean isNowRefresh = false;
    /**
     * This is in milliseconds, the same unit as lastClickTime.
     */
    private long MIN_CLICK_DELAY_TIME = 2000L;
    /**
     * Messages are told apart only by message.what, so the codes above must stay distinct from
     * each other.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case LOAD_MORE:
                    Log.e("onLoadMoreRequested", "加载更多");
                    // The page number is raised before the fetch, so connectCom asks for the next
                    // page. COMMENT calls connectCom with the page unchanged.
                    mPlPage = mPlPage + 1;
                    connectCom();
                    break;
                case SUCCESS:
                    // message.obj carries the background bitmap
                    Bitmap bitmap = (Bitmap) message.obj;
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    findViewById(R.id.relative_parent).setBackground(drawable);
                    break;
                case REFRESH_SUCCESS:
                    // smoothScrollBy is relative, so the view moves by the comment block's top
                    // offset from wherever it is now.
                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                    break;
                case SDK_PAY_FLAG:
                    Log.e("Tag", "" + message.what + message.obj);
                    // Any SDK_PAY_FLAG message opens the sign-up list; message.obj is only logged.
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
    private int isBack = 0;
    private boolean flagIsLive = false;
    private boolean isExitLvb = false;

    /**
     * @param context 上下文
     * @param id      文章id
     */
    public static void startContentNewActivity(Context context, String id) {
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
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        // setFlags replaces every flag on the intent with the given value instead of adding to
        // them.
        intent_online.setFlags(intent);
        context.startActivity(intent_online);
    }

    /**
     * Same as the flag overload, and also passes the fromsplash marker through.
     */
    public static void startContentNewActivity(Context context, String id, int intent, String fromsplash) {
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        // The flags given here also replace any flags already set.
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
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("review_id", reviewId);
        context.startActivity(intent_online);
    }

    /**
     * Starts without flags and passes the fromsplash marker.
     */
    public static void startContentNewActivity(String id, String fromSplash, Context context) {
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("fromsplash", fromSplash);
        context.startActivity(intent_online);
    }

    /**
     * Passes call_keyboard through; onCreate stores it as is.
     */
    public static void startContentNewActivity(String id, Context context, String callKeybord) {
        Intent intent_online = new Intent(context, ContentNewActivity.class);
        intent_online.putExtra("id", id);
        intent_online.putExtra("call_keyboard", callKeybord);
        context.startActivity(intent_online);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Density.setAppOrientation(this, "width");
        StatusBarCompat.transparencyBar(this);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "");
        // Only some start methods set review_id and call_keyboard, so these fields may be null.
        mArticel_ID = getIntent().getStringExtra("id");
        mReviewId = getIntent().getStringExtra("review_id");
        call_keyboard = getIntent().getStringExtra("call_keyboard");
        // Registration happens on every onCreate, before the layout is set.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_content_new);
        initRequiredView();
    }

    @Override
    public void getMethod() {
        super.getMethod();
        // Shows the loading state before the article request starts.
        mBaseLoadService.showCallback(LoadingCallback.class);
        connect();
    }

    @Override
    protected void onResume() {
        // Closes any progress dialog the share view left open before the screen comes back.
        if (mShareTypeView != null) {
            mShareTypeView.dismissProgressDialog();
        }
        super.onResume();
        // The first resume builds the views and sets the flag. Every later resume reloads through
        // connect1 instead. The reward list is refetched only when the loaded article has
        // Bit_Reward 1.
        if (flagIsFirst) {
            connect1();
            if (tempBean != null && tempBean.getBit_Reward() == 1) {
                GetArticleReward();
            }
        } else {
            initViews();
            flagIsFirst = true;
        }
        // A live stream is restarted by setting its path again, so livePath must hold the stream
        // address whenever flagIsLive is true.
        if (flagIsLive) {
            if (mLiveView != null) {
                mLiveView.setVideoPath(livePath);
                mLiveView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // releaseAllVideos is static and stops every Jzvd player, not only mVideoView.
            Jzvd.releaseAllVideos();
        }
        super.onPause();
        // The width-based orientation is applied again after the base pause.
        Density.setAppOrientation(this, "width");
    }

    /**
     * Loads the publisher's account card, so tempBean must already be set. A 200 reply with a
     * positive Account_ID_admin shows the shop card. A 404 reply shows the creator card built from
     * tempBean. Any other code leaves the card hidden.
     */
    private void getAccountTrue() {
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", tempBean.getMember_ID());
        params.put("op", "Get_Member_Account");
        HttpRequestClients.postNetValue(tagHttp, Constants.NewNeatail, params, new HttpCallBack<ServerCallbackModel<List<HaveAccountBean.DataBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Each callback checks isFinishing first so no dialog or view is touched while the
                // activity is closing.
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
                // Exceptions are caught and only printed. For example, a 200 reply with an empty
                // data list throws at get(0), and the card simply stays hidden.
                try {
                    if (haveAccountBean != null && "200".equals(haveAccountBean.getErrorCode())) {

                        if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account.setVisibility(View.VISIBLE);
                            view_account.setVisibility(View.VISIBLE);
                            tv_account_name.setText(haveAccountBean.getData().get(0).getSite_title());
                            iv_account_phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The number is read from the reply when tapped. An empty
                                    // number shows a toast instead of opening the dialer.
                                    String phone = haveAccountBean.getData().get(0).getShop_tel();
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    // NEW_TASK is set on the dial intent even though it starts
                                    // from an activity.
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
                            rl_account.setOnClickListener(view -> {
                                // The admin account id is sent to the shop page as a string extra
                                // named "id".
                                startActivity(new Intent(ContentNewActivity.this, TailDetailsActivity.class).putExtra("id", haveAccountBean.getData().get(0).getAccount_ID_admin() + ""));
                            });
                        }
                    } else if (haveAccountBean != null && "404".equals(haveAccountBean.getErrorCode())) {
                        rl_account.setVisibility(View.VISIBLE);
                        view_account.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_address).setVisibility(View.GONE);
                        tv_account_name.setText(tempBean.getName() + "");
                        tv_address.setText(tempBean.getJob_business() + "");
                        ViewGroup.LayoutParams layoutParams = iv_account_phone.getLayoutParams();
                        // These sizes are raw pixels, not dp, so the avatar's size on screen
                        // varies with density.
                        layoutParams.height = 240;
                        layoutParams.width = 240;
                        iv_account_phone.setLayoutParams(layoutParams);
                        // The avatar load is skipped once the activity is finishing.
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
     * Adapters are set before listeners, and getAccountTrue runs last because its callbacks go on
     * to load recommendations and comments.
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
        View relativeParent = findViewById(R.id.include_relative_recommend);
        // Type 10 shows reviews keyed by the account id. Every other type shows recommendations
        // keyed by the article id.
        if (tempBean.getInt_type() == 10) {
            RelativeReviewback review = new RelativeReviewback(this, relativeParent, mAccountID, member);
            review.getDataFromNet();
        } else {
            RelativeRecommend relativeRecommend = new RelativeRecommend(this, relativeParent, mArticel_ID, member);
            relativeRecommend.getDatasFromNet();
        }
        // Comments load with the current mPlPage, which starts at 1.
        connectCom();
    }
}
