/*
 * Shows one member's profile page. onCreate reads the viewed member id and the optional group,
 * account and tab extras from the Intent, binds the views, then posts a Member_Info request. Its
 * reply fills the header, follow state, description, tab pages and share data, then calls isSelf
 * to switch on own-profile controls. The reply also starts a worker thread that downloads the
 * avatar, blurs it and hands it to the handler as the header background. Taps are routed through
 * onClick; like taps are batched by a delayed handler message before AddLike posts them. Fields
 * such as mUserId, tempParentId, mJobBusiness and mIsAttention are shared by these callbacks, so
 * what they hold depends on which replies have already arrived.
 */
package com.lanteria.app.v2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.ModifyPersonalInfoActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.MyIntegralActivity;
import com.lanteria.app.adapter.newretail.ShopRvDAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.PersonInfoFragment;
import com.lanteria.app.fragment.PersonalCenterFragment;
import com.lanteria.app.moudel.ParentIdInfo;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.FastBlur;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ImageUtils;
import com.lanteria.app.utils.NumberUtils;
import com.lanteria.app.utils.PhotoBitmapUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.SmartTabLayout;
import com.lanteria.app.widget.float_heart.HeartLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人详情
 */
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler message codes. SUCCESS (0) sets the blurred bitmap as the rl background and writes
     * it to bg.png; FAIL (1) is accepted and does nothing.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;
    /**
     * Threshold used by isFastClick: a call less than this many milliseconds after the previous
     * call counts as fast.
     */
    private final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    private TextView ivMall;
    private ViewPager vpContent;
    /**
     * Intent extra key for the viewed member's id. startPersonDetailActivity writes it and
     * onCreate reads it into tempMemberId.
     */
    public static final String MEMBER_ID = "memberid";
    private SmartTabLayout mTabTitle;
    /**
     * Tab titles kept parallel to fragmentList, so title i labels page i. Both are filled in the
     * Member_Info reply and handed together to MyPagerAdapter.
     */
    private ArrayList<String> mListTabTitles;
    private RelativeLayout rl;
    private View mImgVip, mImgShare, mImgBack;
    private TextView mTvClassName, tvUserName, tvUserFollow, tvUserFans, tvUserIntegral, view_user_integral, tvSeeMore, mTvDescription;
    private ImageView ivHeader, ivAddflow, mImgConcern;
    private ImageView ivConact, ivShop;
    private AutoRelativeLayout rl_ckgd, rl_vip;
    private AutoLinearLayout lin_top, linear_sp;
    private RecyclerView recycler_sp;

    /**
     * Avatar URL from the profile reply, used by share() as the network thumbnail image.
     */
    private String mStrHead;  //头像
    /**
     * Id of the member being viewed. onCreate turns a missing extra into "", so the many equals
     * calls on it never receive null.
     */
    private String tempMemberId;
    private String tempMemberIdLoginIn;
    private TextView tv_full_name;
    private ImageView img_dialog, img_dialog1;
    private CircleImageView iv_user_header_title;
    /**
     * Pager pages, created empty in onCreate and filled by the Member_Info reply. Once that reply
     * has built the pages, the last entry is the PersonInfoFragment, which is why several handlers
     * select or fetch index size() - 1.
     */
    private List<Fragment> fragmentList;
    /**
     * Profile description. It stays null until the Member_Info reply sets it and is replaced by
     * the edited text in onActivityResult. It is used for the description view, the popup and the
     * share texts.
     */
    private String mJobBusiness; //描述
    /**
     * Shop account id from the profile reply. "", "0" or null mean no shop; any other value makes
     * the mall button read as a brand shop and open TailDetailsActivity with this id.
     */
    private String mAccountIdAdmin = ""; //店主商家的id
    /**
     * Holds the last parsed GetAccountProducts reply.
     */
    private ShopBean shopBean;
    private ProgressDialog mProgressDialog;
    private AppBarLayout appbar_bg;
    /**
     * bit_auth value from the profile reply. The contact branch of onClick compares it with "1";
     * before the reply arrives it is null and the exception that equals then throws is caught
     * there.
     */
    private String bit_auth1;
    /**
     * Share target URL, mini-program original id and mini-program page path from the profile
     * reply. When both of the last two are non-empty, the share tap captures a screenshot into
     * bitmapUrl for the mini-program thumbnail.
     */
    private String mShareUrl, mWx_originalID, mPages;

    /**
     * Same value as the handler's case 6, which compresses the bitmap in msg.obj and passes it to
     * shareImg.
     */
    static final private int SHARE = 6;
    /**
     * Follow state of the viewed member. onClick reads it to choose AddAttention or DelAttention,
     * and concernOrNot flips it after each 200 reply.
     */
    private int mIsAttention = 0; // 是否关注  0 未关注   1 关注
    // 尚未提交的点赞次数
    private int mIntLikeNum = 0;

    /**
     * Shows a floating heart for each like tap while mIntLikeNum counts the taps not yet sent.
     */
    private HeartLayout mHeartLayout;
    private AutoLinearLayout mBottomLike, mBottomConcern, mBottomChat;
    private View mBottom;
    private ViewGroup mTabViewGroup;
    private ImageView mImgBg;
    /**
     * Avatar URL and nickname from the profile reply, read by the description popup, the
     * full-image viewer and both share paths.
     */
    public String mImgUrl, mNickName;
    private CoordinatorLayout coo;
    /**
     * Parent id from the profile reply turned into a string. A value of "0" starts getParentId,
     * which may later replace both this field and tempParentId.
     */
    private String parentId;

    /**
     * Starts this screen with only the member id. onCreate then falls back to Constants.GROUPID
     * and Constants.ACCOUNT_ID because no group or account extras are present, and selects no
     * particular tab.
     */
    public static void startPersonDetailActivity(Context context, String memberId) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra(MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    private String TAG = "PersonalDetailsActivity.class";

    /**
     * Text from the "item" extra. After the tabs are built, each tab whose title contains this
     * text is selected in turn. The default "" selects none, so the pager stays on page 0.
     */
    private String mCurrentItem = "";
    /**
     * Starts at the Constants default. onCreate overwrites it with the "UserGroupId" extra and
     * falls back to the default again when that extra is absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Logged-in member id. onCreate seeds it from the stored USER_ID, and the GetMemberID reply
     * may replace it. Comparing it with tempMemberId decides whether the page is the user's own
     * profile.
     */
    private String mUserId = "";
    /**
     * Parent id of the viewed member, first set from the profile reply. It is passed to
     * PersonInfoFragment, compared in isSelf and sent by AddLike as Member_ID_Parent_Liked.
     */
    private String tempParentId = "";

    /**
     * Order matters here: the ids must be read before initViews, which compares tempMemberId with
     * mUserId, and fragmentList must exist before intData, whose reply appends the pages.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        /** 设置状态栏状态，包含状态栏文字颜色 */
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons and text draw in
        // their light form over the transparent bar set just above; the other visibility flags are
        // kept as they were.
        visibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().getDecorView().setSystemUiVisibility(visibility);

        setContentView(R.layout.activity_content_details);
        // May be null when the activity was started without the extra; the null check a few lines
        // below replaces it with "".
        tempMemberId = getIntent().getStringExtra(MEMBER_ID);
        // Missing extras fall back to the Constants defaults, so a plain start through
        // startPersonDetailActivity uses the app's own group and account.
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        if (mUserGroupId == null) {
            mUserGroupId = Constants.GROUPID;
        }
        mAccountID = getIntent().getStringExtra("AccountID");
        if (mAccountID == null) {
            mAccountID = Constants.ACCOUNT_ID;
        }
        // Empty when no user is logged in. In that case tempMemberId can only equal it if the
        // viewed id is also "".
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Only a logged-in user triggers GetMemberID. Its result arrives through a callback, so
        // initViews and the first Member_Info request below can still read the stored USER_ID
        // value.
        if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            getMemberID();
        }
        if (tempMemberId == null) {
            tempMemberId = "";
        }
        // The same extra is read twice; a missing extra keeps the default "".
        if (getIntent().getStringExtra("item") != null) {
            mCurrentItem = getIntent().getStringExtra("item");
        }

        // Binds views and listeners before intData so the reply callbacks can write into them.
        initViews();
        fragmentList = new ArrayList<>();
        intData();
    }

    /**
     * Asks the server for a member id using the stored PARENT_ID together with the group and
     * account. On a 200 reply, mUserId becomes Member_ID of the first data entry. Network errors,
     * other codes and JSON problems leave mUserId unchanged; an empty data array makes
     * getJSONObject(0) throw a JSONException, which is caught and printed.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map prames = new HashMap<String, String>();
        prames.put("OP", "GetMemberID");
        prames.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        prames.put("user_Group_ID", mUserGroupId);
        prames.put("Account_ID", mAccountID);
        // The ternary picks "zh" only when the locale's country is "CN"; any other country, for
        // example "TW" or "US", sends "en". The trailing + "" binds only to "en".
        prames.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        prames.put("APPType", "android");
        prames.put("PlantType", "1");
        netModel.postNetValue(Constants.CHECK_VERSION, prames, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        mUserId = jsonObject1.getString("Member_ID");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error + "");

            }
        }, this);

    }

    /**
     * The page counts as one's own when the viewed member id equals the logged-in id, or when the
     * viewed parent id equals the stored PARENT_ID. tempParentId is first filled from the profile
     * reply, so this must run after that assignment.
     */
    private void isSelf(final MemberInfo.Data bean) {
        //是否是本人
        if (tempMemberId.equals(mUserId) || tempParentId.equals(SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""))) {
            // Recorded for the rest of the class; the branch below also shows the edit button and
            // hides "see more" and the mall button.
            flagIsSelf = true;
            tv_set.setVisibility(View.VISIBLE);
            tvSeeMore.setVisibility(View.GONE);
            ivMall.setVisibility(View.GONE);
            // The edit button opens ModifyPersonalInfoActivity with action 1 and the current
            // description under request code 1. onActivityResult puts the returned text into the
            // description view and into mJobBusiness.
            tv_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(PersonalDetailsActivity.this, ModifyPersonalInfoActivity.class);
                    intent.putExtra("action", 1);
                    intent.putExtra("content", mJobBusiness + "");
                    // Nothing opens until the profile reply has set mJobBusiness. Before that the
                    // extra would already hold the text "null".
                    if (mJobBusiness != null) {
                        startActivityForResult(intent, 1);
                    }
                }
            });
            //检测用户有无设置个人简介
            if (mJobBusiness.equals("")) {
                // An empty description is replaced by a prompt string resource. If that resource
                // carries links, the block below converts them to MyURLSpan so they open inside
                // the app.
                mTvDescription.setText(getResources().getText(R.string.shezhigongnengjieshao));
                CharSequence text = mTvDescription.getText();
                // Only text that is already Spannable can hold URLSpans. A plain String fails this
                // check and is left as it is.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) mTvDescription.getText();
                    URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    // clearSpans drops every span on the copy. Only the URLSpans are put back,
                    // each as a MyURLSpan over the same start and end, so a tap on a link calls
                    // MyURLSpan.onClick instead of the default link handling.
                    ssb.clearSpans();
                    for (URLSpan span : spans) {
                        ssb.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvDescription.setText(ssb);
                }
            }


        } else {
            // For another member's profile, "see more" and the description text both jump to the
            // last page, the info tab, and open the full-description dialog.
            flagIsSelf = false;
            tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads fragmentList at tap time. If the pages were never built,
                    // setCurrentItem(-1) is clamped by ViewPager to the first page.
                    vpContent.setCurrentItem(fragmentList.size() - 1);
                    showDescriptionPop(bean);
                }
            });
            mTvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpContent.setCurrentItem(fragmentList.size() - 1);
                    showDescriptionPop(bean);
                }
            });
        }
    }

    /**
     * 个人简介Pop
     */
    private void showDescriptionPop(MemberInfo.Data bean) {
        // The dialog shows the avatar, nickname, verification row and the full description, with
        // links converted the same way as in the header.
        final Dialog dialog = new Dialog(this);
        final Window window = dialog.getWindow();
        // requestWindowFeature has to run before any content is set on the window, which happens
        // on the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_description);

        AutoRelativeLayout relative_head_icon = window.findViewById(R.id.relative_head_icon);
        CircleImageView iv_user_header = window.findViewById(R.id.iv_user_header);
        AutoRelativeLayout rl_vip2 = window.findViewById(R.id.rl_vip);
        ImageView img_vip1 = window.findViewById(R.id.img_vip);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        TextView tv_class_name2 = window.findViewById(R.id.tv_class_name);
        TextView tv_user_name2 = window.findViewById(R.id.tv_user_name);
        TextView tv_description = window.findViewById(R.id.tv_description);
        // Lets a long description scroll inside the fixed dialog area instead of overflowing it.
        tv_description.setMovementMethod(ScrollingMovementMethod.getInstance());

        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_head_icon)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        GlideUtils.loadHead(this, mImgUrl, iv_user_header);
        tv_user_name2.setText(mNickName);
        // The whole description is shown here, while the header view may show only a shortened
        // form.
        tv_description.setText(mJobBusiness);
        CharSequence text = tv_description.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_description.getText();
            URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.clearSpans();
            for (URLSpan span : spans) {
                ssb.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_description.setText(ssb);
        }

        // bit_auth "0" hides the verification row. Any other value shows it, and types 1, 2 and 3
        // put Class_Name in the label when it is non-empty. Another type, for example 4, hides the
        // label, and an empty Class_Name leaves the layout's own text.
        if (bean.getBit_auth().equals("0")) {
            rl_vip2.setVisibility(View.GONE);
        } else {
            rl_vip2.setVisibility(View.VISIBLE);
            if (bean.getInt_type_news() == 1) {
                if (!bean.getClass_Name().equals("")) {
                    tv_class_name2.setText(bean.getClass_Name());
                }
            } else if (bean.getInt_type_news() == 2) {
                if (!bean.getClass_Name().equals("")) {
                    tv_class_name2.setText(bean.getClass_Name());
                }
            } else if (bean.getInt_type_news() == 3) {
                if (!bean.getClass_Name().equals("")) {
                    tv_class_name2.setText(bean.getClass_Name());
                }
            } else {
                tv_class_name2.setVisibility(View.GONE);
            }
        }

        // Only the close icon is wired here; other ways of dismissing follow the Dialog defaults.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Binds every view used later and registers the activity as click handler for the bottom bar,
     * back, share, follow, contact, shop, mall and avatar views. Own-profile checks here use
     * mUserId as onCreate left it.
     */
    private void initViews() {
        mBottom = findViewById(R.id.personal_details_bottom);
        mBottomConcern = findViewById(R.id.bottom_concern);
        mImgConcern = findViewById(R.id.img_concern);
        mBottomLike = findViewById(R.id.bottom_like);
        mHeartLayout = findViewById(R.id.heart_layout);
        mBottomChat = findViewById(R.id.bottom_chat);
        // These three bottom-bar views are handled in onClick: bottom_concern shares the follow
        // branch with iv_addflow, bottom_chat shares the contact branch with iv_conact, and
        // bottom_like batches likes.
        mBottomConcern.setOnClickListener(this);
        mBottomLike.setOnClickListener(this);
        mBottomChat.setOnClickListener(this);

        mImgBg = findViewById(R.id.img_bg);
        rl_vip = findViewById(R.id.rl_vip);
        coo = findViewById(R.id.coo);
        appbar_bg = findViewById(R.id.appbar_bg);
        tv_full_name = findViewById(R.id.tv_full_name);
        iv_user_header_title = findViewById(R.id.iv_user_header_title);
        appbar_bg.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("滑动2", "appBarLayout" + appBarLayout + "verticalOffset" + verticalOffset);
                /**
                 * 当前滑动总距离为500，暂定参数为之设置alpha值；
                 *  verticalOffset值控制在<0;
                 *  verticalOffset/500控制在0-1之间；
                 */
                if (Build.VERSION.SDK_INT >= 11) {
                    // verticalOffset is 0 when the bar is fully expanded and negative while it
                    // collapses. For example, -250 gives alpha 0.5 and -500 gives 1, so the small
                    // title and avatar fade in as the header scrolls away. View.setAlpha exists
                    // from API 11 on, which the version check guards.
                    tv_full_name.setAlpha(-verticalOffset / 500.f);
                    iv_user_header_title.setAlpha(-verticalOffset / 500.f);
                }
            }
        });

        rl = (RelativeLayout) findViewById(R.id.rl);
        mImgBack = findViewById(R.id.iv_back);
        mImgShare = findViewById(R.id.iv_share);
        mImgVip = findViewById(R.id.img_vip);
        mTvClassName = findViewById(R.id.tv_class_name);
        ivHeader = findViewById(R.id.iv_user_header);
        tvUserFollow = findViewById(R.id.tv_user_follow);
        tvUserFans = findViewById(R.id.tv_user_fans);
        tvUserIntegral = findViewById(R.id.tv_user_integral);
        view_user_integral = findViewById(R.id.view_user_integral);
        tvUserName = findViewById(R.id.tv_user_name);
        tvSeeMore = (TextView) findViewById(R.id.tv_see_more);
        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);
        ivConact = (ImageView) findViewById(R.id.iv_conact);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        ivMall = findViewById(R.id.iv_mall);
        tv_set = findViewById(R.id.tv_set);
        mTvDescription = findViewById(R.id.tv_description);
        mTabViewGroup = (ViewGroup) findViewById(R.id.tab);
        // The tab strip layout is inflated into the tab container first; the SmartTabLayout and
        // iv_addtab lookups below only find their views after this addView.
        mTabViewGroup.addView(LayoutInflater.from(this)
                .inflate(R.layout.demo_basic_title_offset_auto_center, mTabViewGroup, false));
        mTabTitle = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mTabTitle.setDividerColors(getResources().getColor(R.color.white));
        findViewById(R.id.iv_addtab).setVisibility(View.GONE);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        img_dialog = findViewById(R.id.img_dialog);
        img_dialog1 = findViewById(R.id.img_dialog1);
        lin_top = findViewById(R.id.lin_top);
        linear_sp = findViewById(R.id.linear_sp);
        rl_ckgd = findViewById(R.id.rl_ckgd);
        recycler_sp = findViewById(R.id.recycler_sp);

        mImgBack.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        // On the user's own profile the points views become tappable and the follow, contact and
        // shop buttons are hidden. The listeners below are still attached to all of them.
        if (tempMemberId.equals(mUserId)) {
            tvUserIntegral.setOnClickListener(this);
            view_user_integral.setOnClickListener(this);
            ivAddflow.setVisibility(View.GONE);
            ivConact.setVisibility(View.GONE);
            ivShop.setVisibility(View.GONE);
        }
        ivAddflow.setOnClickListener(this);
        ivConact.setOnClickListener(this);
        ivShop.setOnClickListener(this);
        ivMall.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        // Opens HisShopActivity with the shop account id, which is still "" if tapped before the
        // profile reply.
        rl_ckgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDetailsActivity.this, HisShopActivity.class).putExtra("mAccountIdAdmin", mAccountIdAdmin));
            }
        });

    }

    /**
     * 从网络上获取图片，并把高斯模糊后的图片发给handler作背景
     */
    private Bitmap getImageFromNet(String path) {
        // Runs on the worker thread started from the profile reply, because the Android main
        // thread may not open network connections; results reach the views only through handler
        // messages.
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            //构造一个URL对象
            URL url = new URL(path);
            //打开连接
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");  //请求方式GET
            // A slow server therefore costs at most about 10 s to connect and 5 s for each
            // blocking read before the catch below ends the attempt.
            urlConnection.setConnectTimeout(10000);  //设置连接超时时间为10秒
            urlConnection.setReadTimeout(5000);  //设置读取超时为5秒
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Any code other than 200, including redirects, returns null without sending a
            // message, so the header keeps its layout background.
            if (responseCode != 200) {
                //访问失败
                Log.d("lyf--", "访问失败===responseCode：" + responseCode);
                return null;
            } else {
                //获取网络source
                InputStream inputStream = urlConnection.getInputStream();
                //执行解码
                bitmap = BitmapFactory.decodeStream(inputStream);

                //调用高斯模糊
                //将图片缩放到1/scaleRatio的原尺寸再进行模糊
                Bitmap blurBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio, bitmap.getHeight() / scaleRatio, false);
                // The image was just shrunk to 1/scaleRatio of each side before blurring, for
                // example 720x720 with scaleRatio 5 becomes 144x144, then blurred with radius
                // blurRadius. If decodeStream returned null for unreadable data, getWidth throws
                // and the catch below logs it.
                blurBitmap = FastBlur.doBlur(blurBitmap, blurRadius, true);

                // Message 5 carries the blurred bitmap to the handler, whose case 5 puts it into
                // mImgBg on the main thread, because views must not be touched from this worker
                // thread.
                Message msg = new Message();
                msg.what = 5;
                msg.obj = blurBitmap;
                handler.sendMessage(msg);
                //返回原图

                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭连接
            if (urlConnection != null) {
                // Runs on every path, including the early null return and exceptions, so each
                // connection is released.
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Fires intDatas first, then shows the loading spinner and posts Member_Info through
     * NetModelImpl. Everything on screen below the header comes from this second reply. Both
     * requests drive the same spinner, so whichever finishes first hides it.
     */
    private void intData() {
        intDatas();
        // The local copy shadows the field and is read when the request is built. A later
        // GetMemberID reply therefore does not change what this request sends.
        String mUserId = this.mUserId;
        Log.e("TAGresponse", "mUserId" + tempMemberId);
        Log.e("TAGresponse", "Member_ID_LoginIn" + mUserId);
        showImageView();

        RequestParams prames = new RequestParams(this);
        prames.put("OP", "Member_Info");
        prames.put("Member_ID", tempMemberId);
        prames.put("Member_ID_LoginIn", mUserId);
        new NetModelImpl().postNetValue(Constants.USER, prames, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // Logcat cuts long lines, so a long reply is logged in 4000-character slices. A
                // 9000-character reply logs slices starting at 0, 4000 and 8000, the last holding
                // 1000 characters.
                if (response.length() > 4000) {
                    for (int i = 0; i < response.length(); i += 4000) {
                        //当前截取的长度
                        if (i + 4000 < response.length())
                            Log.i("Member_Info" + i, response.substring(i, i + 4000));
                        else
                            Log.i("Member_Info" + i, response.substring(i, response.length()));
                    }
                } else
                    Log.i("Member_Info", response);
                // The spinner is hidden before parsing, so it also disappears when the parsing
                // below fails.
                hintImageView();
                try {
                    JSONObject jsonObjectget = new JSONObject(response);
                    // The JSON errorCode is checked before the Gson parse. A reply with any other
                    // code shows its data text in a toast and closes the screen.
                    if (jsonObjectget.getString("errorCode").equals("200")) {
                        final MemberInfo memberinfo = new Gson().fromJson(response, MemberInfo.class);
                        if (memberinfo == null || !memberinfo.getErrorCode().equals("200")) {
                            return;
                        }
                        Log.e("onResponse", "" + memberinfo);
                        // The main content becomes visible only after a successful reply.
                        coo.setVisibility(View.VISIBLE);
                        //查询是否是本人
                        if (tempMemberId.equals(PersonalDetailsActivity.this.mUserId)) {
                            mBottom.setVisibility(View.GONE);
                            tvSeeMore.setVisibility(View.GONE);
                        } else {
                            tvSeeMore.setVisibility(View.VISIBLE);
                            mBottom.setVisibility(View.VISIBLE);
                        }
                        // With no data entry the method stops here: the bottom bar is set but no
                        // tabs, header text or isSelf handling follow.
                        if (memberinfo.getData().size() <= 0) {
                            return;
                        }
                        //得到相对应的数据
                        final MemberInfo.Data tempBean = memberinfo.getData().get(0);

                        // Concatenating with "" turns the id into a string; a null value would
                        // become "null", which does not equal "0".
                        parentId = memberinfo.getData().get(0).getMember_ID_Parent() + "";
                        // A parent id of "0" starts a separate lookup. When that lookup answers,
                        // it updates parentId and replaces tempParentId set below from this
                        // reply.
                        if (parentId.equals("0")) {
                            getParentId();
                        }

                        tv_full_name.setText(tempBean.getNickName());
                        color_shop_back = tempBean.getColor_shop_Back();
                        // Converted to a string so the checks below and in onClick can compare it
                        // with "" and "0".
                        mAccountIdAdmin = tempBean.getAccount_ID_admin() + "";
                        // Picks the mall button label. Own profile reads "编辑信息"; a verified member
                        // (bit_auth "1", "true" or "True") with a shop id reads "品牌店铺" and without
                        // one "代理商城"; anyone else gets neither button. The iv_mall branch of
                        // onClick follows the same order.
                        if (tempMemberId.equals(PersonalDetailsActivity.this.mUserId)) {
                            ivMall.setText("编辑信息");
                        } else if (memberinfo.getData().get(0).getBit_auth().equals("1") || memberinfo.getData().get(0).getBit_auth().equals("true") || memberinfo.getData().get(0).getBit_auth().equals("True")) {
                            if (mAccountIdAdmin != null && !mAccountIdAdmin.equals("") && !mAccountIdAdmin.equals("0")) {
                                ivShop.setVisibility(View.GONE);
                                ivMall.setVisibility(View.VISIBLE);
                                ivMall.setText("品牌店铺");
                            } else {
                                ivShop.setVisibility(View.GONE);
                                ivMall.setVisibility(View.VISIBLE);
                                ivMall.setText("代理商城");
                            }
                        } else {
                            ivShop.setVisibility(View.GONE);
                            ivMall.setVisibility(View.GONE);
                        }

                        bit_auth1 = tempBean.getBit_auth();

                        mImgUrl = tempBean.getHeadimgurl();

                        // The avatar download and blur run on a plain worker thread;
                        // getImageFromNet posts the blurred result back through the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getImageFromNet(mImgUrl);
                            }
                        }).start();

                        // The same avatar URL fills both the large header avatar and the small
                        // collapsed-title avatar.
                        GlideUtils.loadHead(PersonalDetailsActivity.this, mImgUrl, ivHeader);
                        GlideUtils.loadHead(PersonalDetailsActivity.this, mImgUrl, iv_user_header_title);
                        GlideUtils.loadPic(PersonalDetailsActivity.this, tempBean.getIcon(), (ImageView) mImgVip);

                        // 1 means already following. The branch below sets the follow icon, bottom
                        // icon and bottom label to match, exactly as concernOrNot does after a
                        // change.
                        mIsAttention = tempBean.getIsAttention();

                        if (mIsAttention == 1) {
                            ivAddflow.setImageResource(R.drawable.followed);
                            mImgConcern.setImageResource(R.drawable.bottom_followed);
                            ((TextView) findViewById(R.id.tv_bottom_concern)).setText("已关注");
                        } else {
                            ivAddflow.setImageResource(R.drawable.addfollow);
                            mImgConcern.setImageResource(R.drawable.bottom_follow);
                            ((TextView) findViewById(R.id.tv_bottom_concern)).setText("关注");
                        }

                        mNickName = tempBean.getNickName();

                        mJobBusiness = tempBean.getJob_business();
                        // Descriptions over 20 characters show "see more". This overrides the
                        // visibility set just above; isSelf hides it again on one's own profile.
                        if (mJobBusiness.length() > 20)
                            tvSeeMore.setVisibility(View.VISIBLE);
                        else
                            tvSeeMore.setVisibility(View.GONE);

                        // A non-empty description is shown with its links converted to MyURLSpan;
                        // an empty one keeps the view's current state until isSelf may put in the
                        // own-profile prompt.
                        if (!mJobBusiness.equals("")) {
                            mTvDescription.setText(mJobBusiness);
                            mTvDescription.setVisibility(View.VISIBLE);
                            CharSequence text = mTvDescription.getText();
                            if (text instanceof Spannable) {
                                int end = text.length();
                                Spannable sp = (Spannable) mTvDescription.getText();
                                URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
                                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                                ssb.clearSpans();
                                for (URLSpan span : spans) {
                                    ssb.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                mTvDescription.setText(ssb);
                            }
                        }
                        // Set before the info fragment's arguments are built below and before
                        // isSelf compares it. A later getParentId reply may replace the field, but
                        // not the value already placed in the fragment's Bundle.
                        tempParentId = tempBean.getMember_ID_Parent() + "";

                        // Kept for the share tap. mStrHead repeats the avatar URL for the share
                        // thumbnail.
                        mShareUrl = tempBean.getShareUrl();
                        mWx_originalID = tempBean.getWx_OriginalID();
                        mPages = tempBean.getPages();
                        mStrHead = tempBean.getHeadimgurl();
                        /** -------------判断会员类型---------- **/
                        if (tempBean.getAuthType().equals("0")) {
                            rl_vip.setVisibility(View.GONE);
                        } else {
                            rl_vip.setVisibility(View.VISIBLE);
                        }
                        // The same type rules as in showDescriptionPop: types 1, 2 and 3 show a
                        // non-empty Class_Name, and any other type hides the label.
                        if (!tempBean.getBit_auth().equals("0")) {
                            if (tempBean.getInt_type_news() == 1) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }
                            } else if (tempBean.getInt_type_news() == 2) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }
                            } else if (tempBean.getInt_type_news() == 3) {
                                if (!tempBean.getClass_Name().equals("")) {
                                    mTvClassName.setText(tempBean.getClass_Name());
                                }
                            } else {
                                mTvClassName.setVisibility(View.GONE);
                            }
                        }
                        tvUserFollow.setText(tempBean.getAttentionCount() + "");
                        tvUserFans.setText(tempBean.getFunsCount() + "");
                        tvUserIntegral.setText(NumberUtils.getSuoXie(tempBean.getUser_Integral()));
                        tvUserName.setText(tempBean.getNickName());
                        Log.d("个人中心", "" + memberinfo.getData().toString());
                        // Titles are rebuilt here while fragmentList, created in onCreate,
                        // receives the matching pages in the same order.
                        mListTabTitles = new ArrayList<>();

                        // The "all" tab (args "") and the article tab (args "1") are added
                        // whenever their counts are zero or more. Each later content type needs a
                        // count above zero; for example Int_Article_count_5 = 0 adds no activity
                        // tab.
                        if (tempBean.getInt_Member_Article() >= 0) {
                            mListTabTitles.add(getResources().getText(R.string.quanbu) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }


                        // Each PersonalCenterFragment gets the viewed member, account and group
                        // plus an args value that selects its content type: "" for all, or the
                        // number of the count that enabled the tab.
                        if (tempBean.getInt_Article_count_1() >= 0) {
                            mListTabTitles.add(getResources().getText(R.string.wenzhang) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "1");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        // From here on a tab only appears when its count is positive, so a member
                        // with no videos, activities, votes, albums, jobs or live streams shows
                        // only the tabs before these plus the info tab.
                        if (tempBean.getInt_Article_count_2() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.shipin) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "2");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        //5是活动
                        if (tempBean.getInt_Article_count_5() > 0) {
                            // Activity content uses type 5 in args, the same number as the count
                            // that enables it.
                            mListTabTitles.add(getResources().getText(R.string.huodong) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "5");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        //6是投票
                        if (tempBean.getInt_Article_count_6() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.toupiao) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "6");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        //7图集
                        if (tempBean.getInt_Article_count_7() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.tuji) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "7");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        //8招聘
                        if (tempBean.getInt_Article_count_8() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.zhaopin) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "8");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        //10直播
                        if (tempBean.getInt_Article_count_10() > 0) {
                            mListTabTitles.add(getResources().getText(R.string.zhibo) + "");
                            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("args", "10");
                            bundle.putString("memberId", "" + tempMemberId);
                            bundle.putString("AccountID", "" + mAccountID);
                            bundle.putString("UserGroupId", "" + mUserGroupId);
                            personalCenterFragment.setArguments(bundle);
                            fragmentList.add(personalCenterFragment);
                        }

                        if (tempBean.getInt_type_news() == 2) {
                            tempBean.getRole_Arr().contains("销售");
                        }
                        if (tempBean.getInt_type_news() == 1) {
                            tempBean.getRole_Arr().contains("政委");
                        }


                        // The info tab is always added last, which is what the size() - 1 lookups
                        // elsewhere rely on.
                        mListTabTitles.add("资料");
                        PersonInfoFragment personInfoFragment = new PersonInfoFragment();
                        Bundle bundle = new Bundle();
                        // The info page receives the viewed member id and the parent id known at
                        // this moment.
                        bundle.putString(PersonInfoFragment.USER_ID, "" + tempMemberId);
                        bundle.putString(PersonInfoFragment.PARENT_ID, "" + tempParentId);
                        personInfoFragment.setArguments(bundle);
                        fragmentList.add(personInfoFragment);

                        // The info tab was just added, so the list holds at least one page and the
                        // tab strip is shown.
                        if (fragmentList.size() > 0) {
                            mTabViewGroup.setVisibility(View.VISIBLE);
                        } else {
                            mTabViewGroup.setVisibility(View.GONE);
                            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) lin_top.getLayoutParams();
                            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        }

                        // Pages and titles go to the adapter together; the tab strip then takes
                        // its titles from the pager.
                        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                        vpContent.setAdapter(pagerAdapter);
                        mTabTitle.setViewPager(vpContent);

                        // Every tab whose title contains mCurrentItem is selected in turn, so when
                        // two titles match, the later index ends up selected. An empty
                        // mCurrentItem skips the selection, leaving page 0.
                        for (int i = 0; i < mListTabTitles.size(); i++)
                            if (!mCurrentItem.equals("")) {
                                if (mListTabTitles.get(i).contains(mCurrentItem)) {
                                    vpContent.setCurrentItem(i);
                                }
                            }
                        // Must run last: isSelf reads tempParentId and mJobBusiness, which are set
                        // above in this reply.
                        isSelf(tempBean);
                    } else {
                        ToastUtils.showToast(PersonalDetailsActivity.this, jsonObjectget.getString("data"));
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception stops the build where it occurred, leaving whatever parts of
                    // the page were already filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final String error) {
                // A network error only hides the spinner; the content stays as initViews left it.
                hintImageView();
            }
        }, this);
    }

    /**
     * Sends the same Member_Info request through HttpRequestClients. Its callbacks show and hide
     * the shared spinner and log the outcome, and each returns early once the activity is
     * finishing, so no view is touched after finish.
     */
    private void intDatas() {
        final String mUserId = this.mUserId;
        final Map prames = new HashMap<String, String>();
        prames.put("OP", "Member_Info");
        prames.put("Member_ID", tempMemberId);
        prames.put("Member_ID_LoginIn", mUserId);
        String postUrl = Constants.USER;
        // The typed callback receives the reply already parsed into a ServerCallbackModel holding
        // a list of MemberInfo.Data.
        HttpRequestClients.postNetValue(tagHttp, postUrl, prames, new HttpCallBack<ServerCallbackModel<List<MemberInfo.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                showImageView();
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                hintImageView();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<MemberInfo.Data>> model) {
                LogUtils.e("url:", Constants.USER, "onSuccess", prames, " ");
                if (isFinishing()) {
                    return;
                }
                model.getErrorCode().equals("200");
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

    /**
     * Loads a shop's products for the given id. On a 200 reply with at least one product it fills
     * recycler_sp with a horizontal ShopRvDAdapter; other replies and parse failures leave the
     * list unchanged.
     */
    private void GetAccountProducts(final String ID) {
        NetModelImpl netModel = new NetModelImpl();
        Map parames = new HashMap<String, String>();
        parames.put("OP", "GetAccountProducts");
        parames.put("ID", ID);
        parames.put("bit_more", "1");
        parames.put("user_Group_ID", mUserGroupId);
        parames.put("APPType", "android");
        parames.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, parames, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parse failures end in the catch below, so an unexpected reply leaves the
                    // previous list in place.
                    shopBean = new Gson().fromJson(response, ShopBean.class);
                    if (shopBean != null && shopBean.getErrorCode().equals("200")) {
                        if (shopBean.getData().size() > 0) {
                            ShopRvDAdapter shopRvDAdapter = new ShopRvDAdapter(shopBean.getData(), PersonalDetailsActivity.this, ID);
                            recycler_sp.setAdapter(shopRvDAdapter);
                            recycler_sp.setLayoutManager(new LinearLayoutManager(PersonalDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
            }
        }, this);
    }

    /**
     * An async lookup used when the profile reports a parent of "0". Only a 200 reply updates
     * parentId and tempParentId, taking the first entry's Parent_ID. Errors are ignored.
     */
    private void getParentId() {
        // RequestParams is built from this activity, the same way as for the Member_Info request,
        // with the op name and viewed member id added.
        RequestParams parames = new RequestParams(this);
        parames.put("OP", "GetMember_partentID");
        parames.put("Member_ID", tempMemberId);

        OkHttpUtils.post()
                .params(parames)
                .url(Constants.CHECK_VERSION)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response, int id) {

                        // Empty replies are skipped. On a 200 reply the first data entry's
                        // Parent_ID replaces both fields, so later likes send this value as
                        // Member_ID_Parent_Liked.
                        if (response != null && !response.equals("")) {
                            final ParentIdInfo parentIdInfo = new Gson().fromJson(response, ParentIdInfo.class);
                            if (parentIdInfo.getErrorCode().equals("200")) {
                                parentId = parentIdInfo.getData().get(0).getParent_ID();
                                tempParentId = parentId;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * The own-profile edit button, shown and wired in isSelf.
     */
    private TextView tv_set;
    private String color_shop_back;

    /**
     * Set by isSelf: true when the viewed member id equals mUserId or the viewed parent id equals
     * the stored PARENT_ID.
     */
    private boolean flagIsSelf = false; // 是否是本人

    /**
     * Posts the follow or unfollow form to Constants.CONCERN. On a 200 reply it flips mIsAttention
     * rather than reading the operation it sent, then updates both follow icons and the bottom
     * label; for example 0 followed by AddAttention and 200 gives 1. Other codes and errors change
     * nothing.
     */
    private void concernOrNot(Map parames) {

        PostFormBuilder building = OkHttpUtils.post().url(Constants.CONCERN);
        PostFormBuilder builder = building.params(parames);
        RequestCall requestCall = builder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String s = e.getMessage();
                Log.e("TAGresponse", s);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObjectget = new JSONObject(response);
                    Log.e("TAGresponse", response);
                    if (jsonObjectget.getString("errorCode").equals("200")) {
                        // The toggle assumes the request matched the state it started from, so the
                        // UI always shows the opposite of the previous state after a 200.
                        mIsAttention = mIsAttention == 1 ? 0 : 1;
                        Log.e("TAGresponse", "mIsAttention" + mIsAttention);
                        if (mIsAttention == 1) {
                            ivAddflow.setImageResource(R.drawable.followed);
                            mImgConcern.setImageResource(R.drawable.bottom_followed);
                            ((TextView) findViewById(R.id.tv_bottom_concern)).setText("已关注");
                        } else {
                            ivAddflow.setImageResource(R.drawable.addfollow);
                            mImgConcern.setImageResource(R.drawable.bottom_follow);
                            ((TextView) findViewById(R.id.tv_bottom_concern)).setText("关注");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Dispatches every click registered with this activity by view id. Follow, contact, like and
     * integral taps each check login state or profile state first; share waits for the header to
     * settle before opening the share board.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_concern:
            case R.id.iv_addflow:
                // Only a follow request carries the stored username; an unfollow sends
                // DelAttention without it. The form is built before the login check, and a
                // logged-out user is sent to login with no request sent.
                Map<String, String> prames = new HashMap<>();
                if (mIsAttention == 0) {
                    prames.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                    prames.put("OP", "AddAttention");//关注
                } else if (mIsAttention == 1) {
                    prames.put("OP", "DelAttention");//取消关注
                }
                prames.put("Member_ID_Friend", tempMemberId);//被关注用户ID
                prames.put("user_Group_ID", mUserGroupId);
                prames.put("Account_ID", mAccountID);
                prames.put("Member_ID", mUserId);//登录用户ID
                prames.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
                prames.put("APPType", "android");
                prames.put("PlantType", "1");
                // Login is judged from the stored USER_ID, not from mUserId, which may have been
                // replaced by GetMemberID.
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    concernOrNot(prames);
                }
                break;
            case R.id.iv_conact:
            case R.id.bottom_chat:
                Log.d("联系他", "--->");
                try {
                    // A verified member ("1") only sends a logged-out user to login; a logged-in
                    // tap does nothing further. Any other member shows the confirm dialog. A tap
                    // before the profile reply, while bit_auth1 is still null, ends in the catch.
                    if (bit_auth1.equals("1")) {
                        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                            startActivity(new Intent(this, NewLoginActivity.class));
                        }
                    } else {
                        showPopupWindow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_shop:
                // Opens the shop details with the shop account id; before the profile reply that
                // id is "".
                startActivity(new Intent(this, TailDetailsActivity.class).putExtra("id", mAccountIdAdmin + ""));
                break;
            case R.id.iv_mall:
                // Mirrors the label chosen in the profile reply: own profile edits personal info,
                // a member with a shop id opens that shop, and anyone else opens the creator
                // details for the viewed id.
                if (tempMemberId.equals(mUserId)) {
                    startActivity(new Intent(this, PersonalInfoActivity.class));
                } else if (mAccountIdAdmin != null && !mAccountIdAdmin.equals("") && !mAccountIdAdmin.equals("0")) {
                    startActivity(new Intent(this, TailDetailsActivity.class).putExtra("id", mAccountIdAdmin + ""));
                } else {
                    startActivity(new Intent(this, SafCreatorDetailsActivity.class).putExtra("id", "" + tempMemberId));
                }
                break;
            case R.id.iv_share:
                // The header is expanded and scrolled so the tabs sit at the top. After 500 ms a
                // screenshot is taken only when both mini-program fields are present, then share()
                // opens the share board.
                appbar_bg.setExpanded(true);
                scrollToTop();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mWx_originalID) && !TextUtils.isEmpty(mPages)) {
                            bitmapUrl = ImageUtils.onCut(PersonalDetailsActivity.this);
                        }
                        share();
                    }
                }, 500);
                break;
            case R.id.iv_back:
                // When the screen was opened with a non-empty "fromsplash" extra, back stores
                // rgcheck as "1" and starts the main screen before closing this one.
                String fromsplash = getIntent().getStringExtra("fromsplash");
                Log.d("跳转", "--->" + fromsplash);
                if (fromsplash != null && !fromsplash.equals("")) {
                    SPUtils.setPrefString(this, "rgcheck", "1");

                    startActivity(new Intent(this, NewMainActivity.class));
                }
                this.finish();
                break;
            case R.id.tv_description:
                // The last page is the info tab, so this shows the member's details.
                vpContent.setCurrentItem(fragmentList.size() - 1);
                break;
            // Opens the full-size viewer with a single image. A URL containing "&" keeps only the
            // text before the first "&" and asks for 500x500, so "a?x=1&w=80" becomes
            // "a?x=1&width=500&height=500"; other URLs pass unchanged.
            case R.id.iv_user_header:
                try {
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_index", 0);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(mImgUrl.contains("&") ? mImgUrl.split("\\&")[0] + "&width=500&height=500" : mImgUrl);
                    intent.putExtra("image_urls", arrayList);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_user_integral:
            case R.id.view_user_integral:
                // Passes the points text as displayed, which may already be the short form
                // produced by NumberUtils.getSuoXie.
                startActivity(new Intent(this, MyIntegralActivity.class).putExtra("jifen", tvUserIntegral.getText().toString()));
                break;
            case R.id.bottom_like:
                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    // Each tap floats one heart, removes any pending send and counts the tap, then
                    // schedules message 13 one second later. Three taps 300 ms apart therefore
                    // produce one AddLike call with int_hist 3.
                    mHeartLayout.addFavor();
                    // Only an earlier like timer (13) is cleared, so a queued page refresh (14) or
                    // blurred background (5) still runs.
                    handler.removeMessages(13);
                    mIntLikeNum += 1;
                    handler.sendEmptyMessageDelayed(13, 1000);
                }
                break;

        }
    }

    /**
     * Moves the header through its AppBarLayout.Behavior to the negative of the tab strip's y
     * position, so the tabs end up at the top. Nothing happens when the app bar uses another
     * behavior.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar_bg.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(-(int) mTabTitle.getY());
        }
    }

    /**
     * Sends all taps counted since the last successful send as one AddLike request. The liker ids
     * come from stored preferences and the group and account from Constants, not from this
     * screen's extras. After any parsed reply it schedules the info tab refresh.
     */
    private void AddLike() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map parames = new HashMap<String, String>();
        parames.put("OP", "AddLike");
        //Member_ID	int	用户ID
        parames.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        //Member_ID_Parent	int	用户对应的推荐人
        parames.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        //Member_ID_Liked	int	用户ID_喜欢
        parames.put("Member_ID_Liked", tempMemberId + "");
        //Member_ID_Parent_Liked	Int	父类用户ID_喜欢
        parames.put("Member_ID_Parent_Liked", tempParentId);
        // The batched tap count, for example "3" after three quick taps.
        parames.put("int_hist", mIntLikeNum + "");
        parames.put("user_Group_ID", Constants.GROUPID);
        parames.put("Account_ID", Constants.ACCOUNT_ID);
        parames.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        parames.put("APPType", "android");
        parames.put("PlantType", "1");
        netModel.postNetValue(Constants.USER, parames, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("喜欢onSuccess", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // Only a 200 reply clears the pending tap count. Any other reply, or a
                        // network error, keeps the count for the next batch.
                        mIntLikeNum = 0;
                    }
                    // The reply's data text is shown whatever the error code, so failure messages
                    // also reach the user.
                    ToastUtils.showToast(PersonalDetailsActivity.this, jsonObject.getString("data"));
                    // Message 14 refreshes the info tab's liker list after the request has
                    // finished.
                    handler.sendEmptyMessageDelayed(14, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("喜欢onError", "" + error);
                hintImageView();
            }
        }, this);
    }

    /**
     * Built on the main thread when the activity is constructed, so every case here runs on the
     * main thread. It handles the like timer (13), info tab refresh (14), header background (0),
     * its empty failure case (1), blurred header background (5) and image share (6).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 13:
                    //触发网络
                    AddLike();
                    break;
                case 14:
                    //刷新UI主页
                    try {
                        // The last page is the PersonInfoFragment once the tabs exist; before that
                        // get(-1) throws and the catch ignores the refresh.
                        Fragment loginFragment = fragmentList.get(fragmentList.size() - 1);
                        if (loginFragment instanceof PersonInfoFragment) {
                            ((PersonInfoFragment) loginFragment).updateLikePeople();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // Sets the bitmap as the rl background, then writes it to bg.png; a failed
                    // write only prints its error.
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    rl.setBackground(drawable);
                    try {
                        saveBitmap(bitmap, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIL:
                    break;
                case 5:
                    Bitmap mBitmap = (Bitmap) msg.obj;
                    mImgBg.setImageBitmap(mBitmap);
                    break;
                case 6:
                    // The bitmap is compressed by PhotoBitmapUtils.yasuo before becoming the share
                    // thumbnail.
                    Bitmap shareBitmap = (Bitmap) msg.obj;
                    shareImg(PhotoBitmapUtils.yasuo(shareBitmap));
                    break;

            }
        }
    };
    /**
     * Confirm dialog for contacting a member. Confirm closes it and opens login only for a
     * logged-out user; cancel just closes it.
     */
    private void showPopupWindow() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        final Window window = dialog.getWindow();
        View dialog_sure = window.findViewById(R.id.dialog_sure);
        View dialog_cancel = window.findViewById(R.id.dialog_cancel);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //确定联系他
                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消联系他
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Screenshot taken on the share tap when mini-program fields exist; showSharexcx uses it as
     * the mini-program thumbnail.
     */
    private Bitmap bitmapUrl;

    /**
     * Opens the share board with a web card whose thumbnail is the given bitmap. A WeChat choice
     * with both mini-program fields set shares a mini-program card instead; other platforms share
     * the web card. Progress is shown through ShowDialogUtils only for WeChat and dismissed on
     * result, error or cancel.
     */
    private void shareImg(Bitmap bitmap) {
        try {
            UMImage image = new UMImage(this, bitmap);
            image.compressFormat = Bitmap.CompressFormat.PNG;
            UMWeb web = new UMWeb(mShareUrl);
            web.setThumb(image);  //缩略图
            web.setTitle(mNickName + "");//标题
            // An empty description falls back to the nickname, so the card never has a blank
            // description.
            web.setDescription(mJobBusiness.equals("") ? mNickName + "" : mJobBusiness);//描述

            // The board lists five platforms plus a custom report button; its callback decides
            // what each entry does.
            new ShareAction(PersonalDetailsActivity.this).withMedia(web).withText(mJobBusiness).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Entries are matched by their display text: report opens
                            // NewWebActivity with the viewed id. The fans and follow branches need
                            // a login and a stored BIT_AUTH of "True" or "1"; otherwise a toast
                            // explains the refusal.
                            if (snsPlatform.mShowWord.equals("举报")) {
                                startActivity(new Intent(PersonalDetailsActivity.this, NewWebActivity.class).putExtra("id", tempMemberId + ""));
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        startActivity(new Intent(PersonalDetailsActivity.this, MyFansActivity.class).putExtra("id", tempMemberId + "").putExtra("type", "1"));
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, PersonalDetailsActivity.this.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        startActivity(new Intent(PersonalDetailsActivity.this, MyFollowActivity.class).putExtra("id", tempMemberId + "").putExtra("type", "1"));
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, PersonalDetailsActivity.this.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // The mini-program card is chosen only for WeChat and only when
                                // both the original id and page path are non-empty.
                                if (share_media == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(mWx_originalID) && !TextUtils.isEmpty(mPages)) {
                                    UMMin umMin = showSharexcx();
                                    new ShareAction(PersonalDetailsActivity.this).withMedia(umMin).withText(mNickName + "").setPlatform(share_media).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            AppUtils.isCanShare(share_media, PersonalDetailsActivity.this);
                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                ShowDialogUtils.showProgressDialog(PersonalDetailsActivity.this, getString(R.string.shareing));
                                            }
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }
                                    }).share();
                                } else {
                                    new ShareAction(PersonalDetailsActivity.this).withMedia(web).withText(mNickName + "").setPlatform(share_media).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            AppUtils.isCanShare(share_media, PersonalDetailsActivity.this);
                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                ShowDialogUtils.showProgressDialog(PersonalDetailsActivity.this, getString(R.string.shareing));
                                            }
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }
                                    }).share();
                                }
                            }
                        }

                    }).open();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mini-program share media from mPages, mWx_originalID, the nickname and the
     * screenshot in bitmapUrl. An exception is printed and the partly built or null object is
     * returned.
     */
    private UMMin showSharexcx() {
        UMMin umMin = null;
        try {
            // mPages serves both as the fallback web link for older clients and as the
            // mini-program path set below.
            umMin = new UMMin(mPages);
            // 兼容低版本的网页链接
            UMImage image = new UMImage(PersonalDetailsActivity.this, bitmapUrl);
            // 压缩格式设置
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            umMin.setThumb(image);
            umMin.setTitle(mNickName);
            umMin.setPath(mPages);
            umMin.setUserName(mWx_originalID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umMin;
    }

    /**
     * Same share board as shareImg, but the thumbnail is the avatar URL in mStrHead and every
     * platform receives the web card. Progress uses this activity's own ProgressDialog for WeChat;
     * any exception, such as a description still null, is caught and printed.
     */
    private void share() {
        try {

            UMImage image = new UMImage(this, mStrHead);//网络图片

            UMWeb web = new UMWeb(mShareUrl);
            web.setThumb(image);  //缩略图

            web.setTitle(mNickName + "");//标题
            // An empty description falls back to the nickname for the card text.
            web.setDescription(mJobBusiness.equals("") ? mNickName + "" : mJobBusiness);//描述

            new ShareAction(PersonalDetailsActivity.this).withMedia(web).withText(mJobBusiness).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (snsPlatform.mShowWord.equals("举报")) {
                                startActivity(new Intent(PersonalDetailsActivity.this, NewWebActivity.class).putExtra("id", tempMemberId + ""));
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        startActivity(new Intent(PersonalDetailsActivity.this, MyFansActivity.class).putExtra("id", tempMemberId + "").putExtra("type", "1"));
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, PersonalDetailsActivity.this.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                if (SPUtils.getPrefString(PersonalDetailsActivity.this, "USER_ID", "").equals("")) {
                                    startActivity(new Intent(PersonalDetailsActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(PersonalDetailsActivity.this.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        startActivity(new Intent(PersonalDetailsActivity.this, MyFollowActivity.class).putExtra("id", tempMemberId + "").putExtra("type", "1"));
                                    } else {
                                        Toast.makeText(PersonalDetailsActivity.this, PersonalDetailsActivity.this.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                new ShareAction(PersonalDetailsActivity.this).withMedia(web).withText(mNickName + "").setPlatform(share_media).setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        AppUtils.isCanShare(share_media, PersonalDetailsActivity.this);
                                        if (share_media == SHARE_MEDIA.WEIXIN) {
                                            // Only WeChat gets the progress spinner; the result,
                                            // error and cancel callbacks dismiss it.
                                            showProgressDialog();
                                        }
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        dismissProgressDialog();
                                    }
                                }).share();
                            }
                        }

                    }).open();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog most recently created by showProgressDialog; nothing happens if
     * none exists yet.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returning from a share app closes any progress dialog left open by ShowDialogUtils.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShowDialogUtils.dismissProgressDialog();
    }

    /**
     * Creates a new dialog on every call; the field keeps only the latest, which is the one
     * dismissProgressDialog closes.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(PersonalDetailsActivity.this);
        //设置进度条风格，风格为圆形，旋转的
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 是否可以按返回键取消
        mProgressDialog.setCancelable(true);
        // 点击对话框外部时不取消
        mProgressDialog.setCanceledOnTouchOutside(false);
        // 设置提示文字
        mProgressDialog.setMessage(getString(R.string.shareing));
        //让ProgressDialog显示
        mProgressDialog.show();
    }

    private long lastClickTime;

    /**
     * 距上次点击不足1000ms时返回true
     *
     * @return
     */
    boolean isFastClick() {
        // Every call records its own time, so the gap is measured from the previous call, not from
        // the last slow one. Calls at 0, 600 and 1300 ms after a long pause return false, true and
        // true.
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return fast;
    }

    /**
     * Shows img_dialog1 and spins it with the tip animation at a constant rate as the loading
     * indicator.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * Clearing the animation before hiding stops the spin so a later showImageView starts it
     * cleanly.
     */
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    /**
     * Every RESULT_OK result, whatever its request code, is treated as an edited description. The
     * returned "content" replaces the header text with links converted to MyURLSpan and also
     * becomes mJobBusiness for the popup and share texts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    String content = data.getStringExtra("content");
                    mTvDescription.setText(content);
                    CharSequence text = mTvDescription.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) mTvDescription.getText();
                        URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                        ssb.clearSpans();
                        for (URLSpan span : spans) {
                            ssb.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        mTvDescription.setText(ssb);
                    }
                    mJobBusiness = content;

                    // Line count is only known after layout, so the check runs in a posted
                    // Runnable. Text that needs more than two lines is shrunk to 12 sp; shorter
                    // text keeps its size.
                    mTvDescription.post(new Runnable() {
                        @Override
                        public void run() {
                            //在文本布局完成之后再获取lineCount
                            if (mTvDescription.getLineCount() > 2) {
                                mTvDescription.setTextSize(12);
                            }
                        }
                    });


                    break;
            }
        }
    }


    /**
     * 自定义URLSpan：电话链接打开拨号界面，其他链接在内置网页中打开
     */
    private class MyURLSpan extends ClickableSpan {
        /**
         * Link target copied from the URLSpan this span replaces.
         */
        private String url;
        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Only a URL with the tel: scheme is matched. "tel:10086" opens the dialer with that
            // number.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer as a separate task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // Any other link opens in ShopGoodsWebActivity with an empty article id and title
                // and the link as the page URL.
                Intent intent = new Intent(PersonalDetailsActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("AD_ARTICLE_ID","");
                intent.putExtra("WEB_TITLE","");
                intent.putExtra("GOODS_SHOP_URL","" + url);
                startActivity(intent);
            }

        }
    }

    /**
     * 保存图片到指定路径
     */
    private void saveBitmap(Bitmap btp, String fileName) throws IOException {
        // Writes the bitmap as a PNG to a fixed file under the camera folder, first deleting any
        // existing file of that name. PNG is lossless, so the quality value 90 has no effect;
        // errors are only printed.
        File file = new File("/sdcard/DCIM/Camera/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (btp.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //缩放比例，先缩小图片再模糊以减少开销
    private int scaleRatio = 5;
    //模糊半径, 越大越模糊
    private int blurRadius = 10;
}
