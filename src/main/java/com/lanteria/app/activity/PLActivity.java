/*
 * Shows one article comment at the top with its paged replies, its praisers and share, reply,
 * praise and delete actions. onCreate reads the comment, share fields and account ids from intent
 * extras, fills the header from the passed comment list, then calls conn() to load the praisers
 * and connect() to load page 1 of replies into replies, which MyAdapter renders. Every request is
 * a form post to Constants.LIVEZX with an OP parameter, and its callback updates the views.
 * CurrentIndex, nr, mCommentId and the dialog and et built by show() are shared by the request
 * methods. init() must run before the header is bound and before connect() fills the adapter.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CommentCallBack;
import com.lanteria.app.callback.PlCallBack;
import com.lanteria.app.callback.PraCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Comments;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.PraDate;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The activity is the click listener for the header head and name, rl_prise, the dialog's send
 * button, the back image and the header delete view; onClick tells them apart by view id.
 */
public class PLActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Share fields read from the intent: in is the link description, sc the thumbnail given to
     * UMImage, nam the title and sa the link URL given to UMWeb; when in equals "" the title is
     * used as the description too.
     */
    private String in;
    private String sc;
    private String nam;
    private String sa;
    /**
     * From the "mem" extra; sent as Articel_Member_ID with every praise and comment post.
     */
    private String member;
    /**
     * From the "article_id" extra; sent as Comments_Member_ID and used as the memberid when the
     * header head or name is tapped.
     */
    private String comment_member_id;
    private EditText et;
    /**
     * Suffix added after the typed text in cont(); "" for a plain comment, or a quote of the reply
     * being answered when a row's reply icon was tapped.
     */
    private String nr = "";
    private NoScrollGridView myListView;
    private View linear_pl;
    private Dialog dialog;
    private TextView tv_pl;
    private TextView btn;
    private CircleImageView iv_head;
    private TextView tv_content;
    private TextView tv_date;
    private TextView tv_name;
    private TextView tv_zan;

    private PullToRefreshScrollView scrollView;
    /**
     * Reply list behind MyAdapter, created empty in init(); connect() clears it only when page 1
     * returns and appends every other page.
     */
    private Comments replies;
    private MyAdapter myAdapter;
    private TextView tv_praise;
    private TextView tv_jb;
    private TextView tv_pl_top;
    private CircleImageView rd1, rd2, rd3, rd4;

    private AutoRelativeLayout rl_p;

    /**
     * One-based page number sent as CurrentIndex with PageSize; pull-down resets it to 1 and
     * pull-up adds 1, so after two pulls up from the start pages 1, 2 and 3 are loaded.
     */
    private int CurrentIndex = 1;
    private int PageSize = 10;

    private ImageView iv_pl, iv_prise;
    /**
     * The list and index of the comment shown in the header, from the "com" and "po" extras;
     * onCreate reads entry position to fill the header.
     */
    private CommentsForContent comments;
    private int position;
    /**
     * These defaults are replaced in onCreate by the "AccountID" and "UserGroupId" extras, and
     * getStringExtra returns null when an extra is absent.
     */
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mUserGroupId = Constants.GROUPID;
    private String mUserId;
    private ProgressDialog mProgressDialog;
    private View tv_share;
    private NotificationButton no;
    private NotificationButton no1;
    /**
     * Set by sdzCona's callback: the new count after a successful praise, or 0 otherwise.
     */
    private int praiseCount;
    private View tv_comment_delete;
    private PraDate pDate;
    /**
     * Id of the header comment, from the "s" extra; sent as Article_Comments_ID when praising,
     * listing praisers, loading replies and posting, and compared in deleteComment to decide
     * whether to close the screen.
     */
    private String mCommentId = "";
    /**
     * Holds the loading dialog from sdzCona so its callback can dismiss the same instance.
     */
    private Dialog loginDialog;
    private LinearLayout llpl;
    private AutoRelativeLayout rl_prise;
    private NotificationButton no2;
    private String mArticleId;
    private View mImgBack;
    private RecyclerView mRecyclerPics;

    /**
     * Wires every view and listener, binds the header synchronously, and starts two loads: conn()
     * for the praisers and, at the end, connect() for page 1 of replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pl);
        mArticleId = getIntent().getStringExtra("id");
        in = getIntent().getStringExtra("in");
        sa = getIntent().getStringExtra("sa");
        nam = getIntent().getStringExtra("nam");
        sc = getIntent().getStringExtra("sc");
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        mAccountID = getIntent().getStringExtra("AccountID");
        mUserId = getIntent().getStringExtra("UserId");
        mImgBack = findViewById(R.id.img_back);
        mRecyclerPics = (RecyclerView) findViewById(R.id.recycler_pics);
        mImgBack.setOnClickListener(this);
        tv_share = findViewById(R.id.tv_share);
        tv_comment_delete = findViewById(R.id.tv_comment_delete);
        tv_comment_delete.setOnClickListener(this);
        rl_p = (AutoRelativeLayout) findViewById(R.id.rl_p);
        rl_prise = (AutoRelativeLayout) findViewById(R.id.rl_prise);
        iv_pl = (ImageView) findViewById(R.id.iv_pl);
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        tv_pl_top = (TextView) findViewById(R.id.tv_pl_top);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.sc);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) in the listener set
        // below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        comment_member_id = getIntent().getStringExtra("article_id");
        member = getIntent().getStringExtra("mem");
         no1 = (NotificationButton) findViewById(R.id.no1);
        mCommentId = getIntent().getStringExtra("s");
         no2 = (NotificationButton) findViewById(R.id.no2);
        //点赞
        no1.setOnClickListener(view -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                sdzCon();
            }
        });
        //分享
        no2.setOnClickListener(view -> {
            // Builds a web link share from sa, nam, in and sc and opens the share panel with five
            // targets; the progress dialog is shown only for SHARE_MEDIA.WEIXIN, and every later
            // callback dismisses it, which is harmless when none was shown.
            UMImage image = new UMImage(PLActivity.this, sc);
            UMWeb web = new UMWeb(sa);
            web.setTitle(nam);
            if (in.equals("")) web.setDescription(nam);
            else web.setDescription(in);
            web.setThumb(image);
            new ShareAction(PLActivity.this).withMedia(web).withText(nam + sa).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            AppUtils.isCanShare(share_media,PLActivity.this);
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                showProgressDialog(getString(R.string.shareing));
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
                    }).open();
        });
        tv_zan = (TextView) findViewById(R.id.tv_zz);
        rd1 = (CircleImageView) findViewById(R.id.rd1);
        rd2 = (CircleImageView) findViewById(R.id.rd2);
        rd3 = (CircleImageView) findViewById(R.id.rd3);
        rd4 = (CircleImageView) findViewById(R.id.rd4);

        comments = (CommentsForContent) getIntent().getSerializableExtra("com");
        position = getIntent().getIntExtra("po", 0);
        llpl = (LinearLayout) findViewById(R.id.ll_pl);
        conn();
        no = (NotificationButton) findViewById(R.id.no);
        // Opens the praiser list screen for this comment and article.
        llpl.setOnClickListener(view -> {
            Intent intent = new Intent(PLActivity.this, FabulousListActivity.class);
            intent.putExtra("Article_Comments_ID",mCommentId).putExtra("ArticleID",mArticleId);
            startActivity(intent);
        });
        // init() assigns tv_pl, linear_pl and the header views used just below, and creates
        // replies and myAdapter that connect() fills, so it must run before these lines.
        init();
        tv_pl.setOnClickListener(view -> {
            // Resetting nr means a plain comment never carries a quote left over from an earlier
            // row reply.
            if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                startActivity(new Intent(PLActivity.this, NewLoginActivity.class));
            } else {
                nr = "";
                show();
            }

        });

        linear_pl.setOnClickListener(view -> {
            if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                startActivity(new Intent(PLActivity.this, NewLoginActivity.class));
            } else {
                nr = "";
                show();
            }
        });

        // Same share flow as the no2 button above.
        tv_share.setOnClickListener(view -> {
            UMImage image = new UMImage(PLActivity.this, sc);
            UMWeb web = new UMWeb(sa);
            web.setTitle(nam);
            if (in.equals("")) web.setDescription(nam);
            else web.setDescription(in);
            web.setThumb(image);
            new ShareAction(PLActivity.this).withMedia(web).withText(nam + sa).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            AppUtils.isCanShare(share_media,PLActivity.this);
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                showProgressDialog(getString(R.string.shareing));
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
                    }).open();
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Page 1 makes connect()'s response replace the list instead of appending to it.
                CurrentIndex = 1;
                connect();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                CurrentIndex++;
                connect();
            }
        });
        // Header values come from the passed list; the praise count shown here is later
        // overwritten by conn() with the number of praisers returned.
        GlideUtils.loadHead(getApplicationContext(), comments.getData().get(position).getHeadimgurl(), iv_head);
        tv_content.setText(comments.getData().get(position).getCommentsContent());
        tv_praise.setText(comments.getData().get(position).getInt_Praise());
        tv_date.setText(TimeFormatUtils.getDate(PLActivity.this, comments.getData().get(position).getPubDate()));
        tv_name.setText(comments.getData().get(position).getRealName());
        connect();
    }

    /**
     * Dismisses only the most recent dialog made by showProgressDialog, because each call there
     * replaces mProgressDialog.
     */
    final void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share library so it can finish shares that returned
        // through another app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new dialog is created on every call; back can cancel it, a touch outside cannot.
     */
    final void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    //点赞
    private void sdzCon() {
        // Praises the header comment, taking Member_ID from the USER_ID preference. The lang
        // parameter is "zh" only when the locale's country is exactly "CN"; a zh_TW locale has
        // country "TW" and sends "en".
        OkHttpUtils.post().addParams("OP", "Article_Praise")
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Articel_ID", mArticleId).addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).addParams("Articel_Member_ID", member)
                .addParams("Comments_Member_ID", comment_member_id).addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEZX).build().execute(new StatusCallBack() {


            @Override
            public void onError(Call call, Exception e, int id) {}

            @Override
            public void onResponse(Status response, int id) {


                if (response != null) {

                    // The praise is recorded locally whenever a response arrives, whatever its
                    // error code.
                    UserInfoUtils.articlePraise(getApplicationContext(), mArticleId);
                    // On "200" the shown count rises by one, for example "5" to "6", or empty to
                    // "1", and conn() then refetches the praisers, whose count replaces this local
                    // value.
                    if (response.getErrorCode().equals("200")) {
                        no1.setBackgroundResource(R.drawable.pl_ydz_red);
                        iv_prise.setImageResource(R.drawable.pl_ydz_red);
                        String p = tv_praise.getText().toString();
                        if (p.length() == 0) p = "0";
                        int p2 = Integer.parseInt(p);
                        p2++;
                        tv_praise.setText(p2 + "");

                        conn();

                    } else {
                        // Any other code still shows the liked icon; the count is parsed and
                        // written back with its value unchanged.
                        no1.setBackgroundResource(R.drawable.pl_ydz_red);
                        iv_prise.setImageResource(R.drawable.pl_ydz_red);
                        String p = tv_praise.getText().toString();
                        if (p.length() == 0) p = "0";
                        int p2 = Integer.parseInt(p);
                        tv_praise.setText(p2 + "");
                    }

                }
            }
        });
    }

    //请求喜欢这条评论的人
    private void conn() {
        // Fetches the praisers of the header comment in one request with no paging parameters.
        OkHttpUtils.post().addParams("OP", "GetArticlePraise")
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Articel_ID", mArticleId).addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEZX).build().execute(new PraCallBack() {

            @Override
            public void onResponse(PraDate response, int id) {

                if (response != null) {

                    // Both labels show the size of the returned list, so the header praise count
                    // follows the number of praisers.
                    tv_zan.setText(response.getData().size() + getString(R.string.n_people_praised));
                    tv_praise.setText(response.getData().size() + "");
                    pDate = response;
                    // Up to four head views are filled in order. With 2 praisers rd1 and rd2 show
                    // and rd3 and rd4 are hidden; with 6 all four show the first four heads.
                    if (response.getData().size() < 1) {
                        rd1.setVisibility(View.GONE);
                        rd2.setVisibility(View.GONE);
                        rd3.setVisibility(View.GONE);
                        rd4.setVisibility(View.GONE);
                        llpl.setVisibility(View.GONE);
                    } else if (response.getData().size() == 1) {
                        rd1.setVisibility(View.VISIBLE);
                        rd2.setVisibility(View.GONE);
                        rd3.setVisibility(View.GONE);
                        rd4.setVisibility(View.GONE);
                        // A head equal to this path is not loaded, so the view keeps whatever
                        // image it already had.
                        if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(0).getHeadimgurl(), rd1);

                        }

                    } else if (response.getData().size() == 2) {
                        rd1.setVisibility(View.VISIBLE);
                        rd2.setVisibility(View.VISIBLE);
                        rd3.setVisibility(View.GONE);
                        rd4.setVisibility(View.GONE);
                        if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(0).getHeadimgurl(), rd1);

                        }
                        if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(1).getHeadimgurl(), rd2);

                        }
                    } else if (response.getData().size() == 3) {
                        rd1.setVisibility(View.VISIBLE);
                        rd2.setVisibility(View.VISIBLE);
                        rd3.setVisibility(View.VISIBLE);
                        rd4.setVisibility(View.GONE);
                        if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(0).getHeadimgurl(), rd1);

                        }if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(1).getHeadimgurl(), rd2);

                        }if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(2).getHeadimgurl(), rd3);

                        }
                    } else {
                        rd1.setVisibility(View.VISIBLE);
                        rd2.setVisibility(View.VISIBLE);
                        rd3.setVisibility(View.VISIBLE);
                        rd4.setVisibility(View.VISIBLE);
                        if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(0).getHeadimgurl(), rd1);

                        }if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(1).getHeadimgurl(), rd2);

                        }if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(2).getHeadimgurl(), rd3);

                        }if (!response.getData().get(3).getHeadimgurl().equals("/images/No_images.jpg")) {
                            GlideUtils.loadHead(PLActivity.this, response.getData().get(3).getHeadimgurl(), rd4);

                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {}
        });
    }

    /**
     * Loads page CurrentIndex of replies to mCommentId, which must not be null here since equals
     * is called on it.
     */
    private void connect() {
        if (mCommentId.equals("")) {
            // Same parameters as the praise calls plus PageSize and CurrentIndex.
            OkHttpUtils.post().addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Articel_ID", mArticleId).addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", PageSize + "").addParams("CurrentIndex", CurrentIndex + "").addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android").addParams("PlantType", "1")
                    .url(Constants.LIVEZX).build().execute(new CommentCallBack() {


                @Override
                public void onError(Call call, Exception e, int id) {
                    // The refresh animation stops, but the list and CurrentIndex stay as they are.
                    scrollView.onRefreshComplete();

                }

                @Override
                public void onResponse(Comments response, int id) {

                    if (response != null) {
                        scrollView.onRefreshComplete();
                        Log.i("ss", "onResponse: " + response.getData().size());
                        // With page 1 the list is cleared first, so a pull-down or a reload after
                        // posting or deleting shows only fresh rows, for example 20 loaded rows
                        // becoming the 10 of page 1.
                        if (CurrentIndex == 1) {
                            replies.getData().clear();
                        }
                        replies.getData().addAll(response.getData());
                        myAdapter.notifyDataSetChanged();
                        // This shows the running total of loaded replies.
                        tv_pl_top.setText(replies.getData().size() + "");
                    }
                }
            });

        } else {
            // Sends the same request and treats the response the same way as the branch above.
            OkHttpUtils.post().addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Articel_ID", mArticleId).addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", PageSize + "").addParams("CurrentIndex", CurrentIndex + "").addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android").addParams("PlantType", "1")
                    .url(Constants.LIVEZX).build().execute(new CommentCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    scrollView.onRefreshComplete();

                }

                @Override
                public void onResponse(Comments response, int id) {

                    if (response != null) {
                        scrollView.onRefreshComplete();
                        Log.i("ss", "onResponse: " + response.getData().size());
                        if (CurrentIndex == 1) {
                            replies.getData().clear();
                        }
                        replies.getData().addAll(response.getData());
                        myAdapter.notifyDataSetChanged();
                        tv_pl_top.setText(replies.getData().size() + "");

                    }
                }
            });
        }
    }

    /**
     * Dispatches clicks for the views registered with this listener in onCreate, init() and
     * show().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header head and name open the profile of comment_member_id.
            case R.id.iv_head:
            case R.id.tv_name:
                Intent intent = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", comment_member_id + "");
                startActivity(intent);
                break;

            // Same praise as no1, but with the login judged by an empty USER_ID preference.
            case R.id.rl_prise:
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    sdzCon();
                }
                break;

            // btn_fb is the send button inside the dialog built by show(), so cont() only runs
            // after show() has set dialog and et.
            case R.id.btn_fb:
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    cont();
                }
                break;

            case R.id.img_back: {
                finish();
                break;
            }
            // Passing mCommentId makes a successful delete close this screen, because
            // deleteComment compares the id with mCommentId.
            case R.id.tv_comment_delete:
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    deleteComment(mCommentId, position);
                }
                break;
        }


    }

    /**
     * Builds a new bottom input dialog on every call and replaces dialog, et and btn; cont() later
     * reads et and dismisses this same dialog.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        //初始化控件
        et = (EditText) inflate.findViewById(R.id.et_nr);

        btn = (TextView) inflate.findViewById(R.id.btn_fb);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button background reflects whether the text is empty.
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                }
            }
        });

        btn.setOnClickListener(this);

        // The content is given the full screen width, and bottom gravity with y = 0 puts the
        // dialog flush with the bottom edge.
        int widthscreen = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthscreen, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        window.setAttributes(lp);

        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();


        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard attach to et in this dialog's
        // window.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

          et.setFocusableInTouchMode(true);
          et.requestFocus();
        // The 100 ms delay runs the keyboard request after dialog.show() below has put the window
        // on screen.
        new Handler().postDelayed(() -> {
            InputMethodManager     inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(et, 0);
        },100);


        dialog.show();

    }

    //评论
    private void cont() {
        // The dialog is closed before posting. The sent text is the typed text plus nr; typing
        // "ok" in reply to a row by A saying "hi" sends "ok  @//:A：hi".
        dialog.dismiss();
        OkHttpUtils.post().addParams("OP", "Article_Comments_Add")
                .addParams("Articel_ID", mArticleId)
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Member_Id", mUserId).addParams("CommentsContent", et.getText().toString() + nr).addParams("Comments_Member_ID", comment_member_id).addParams("Articel_Member_ID", member)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEZX).build().execute(new PlCallBack() {


            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the same dialog, still holding the typed text, is shown again unless
                // the activity is finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onResponse(PLDate response, int id) {
                if (response != null) {
                    // Only "200" leads to a reload; any other code leaves the dialog closed and
                    // shows nothing.
                    if (response.getErrorCode().equals("200")) {
                        dialog.dismiss();
                        // connect() reloads from page 1, so the list is cleared first.
                        CurrentIndex = 1;
                        connect();
                    }
                }
            }
        });
    }


    /**
     * Feeds rows from replies to the grid; every row reads the list by index at bind time.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // init() sets replies before attaching the adapter, so this guard only matters before
            // that.
            if (replies == null) {
                return 0;
            }
            return replies.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled row views keep a ViewHolder in their tag; all listeners are set again on every
         * bind so they capture the current index i rather than the row the view last showed.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(PLActivity.this).inflate(R.layout.item_com, null);
                viewHolder.iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
                viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                viewHolder.iv_pl = (ImageView) view.findViewById(R.id.iv_pl);
                viewHolder.iv_prise = (ImageView) view.findViewById(R.id.iv_prise);
                viewHolder.tv_hf = (TextView) view.findViewById(R.id.tv_hf);
                viewHolder.tv_praise = (TextView) view.findViewById(R.id.tv_praise1);
                viewHolder.tv_comment_delete = (TextView) view.findViewById(R.id.tv_comment_delete);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Delete is shown only on the current user's own replies, comparing the "UserId" extra
            // with the row's Member_ID; mUserId must not be null.
            if (mUserId.equals(replies.getData().get(i).getMember_ID())) {
                viewHolder.tv_comment_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_comment_delete.setVisibility(View.GONE);
            }
            // A row id differs from mCommentId, so a successful delete reloads page 1 instead of
            // closing the screen.
            viewHolder.tv_comment_delete.setOnClickListener(view1 -> {
                if (UserInfoUtils.isNoLogin(PLActivity.this)) {
                    NewLoginActivity.startActivity(PLActivity.this);
                } else {
                    deleteComment(replies.getData().get(i).getID(), i);
                }
            });
            GlideUtils.loadHead(PLActivity.this, replies.getData().get(i).getHeadimgurl(), viewHolder.iv_head);
            viewHolder.tv_content.setText(replies.getData().get(i).getCommentsContent());
            // A count of "0" is shown as empty text, and sdzCona reads empty text back as 0.
            if (replies.getData().get(i).getInt_Praise().equals("0")) {
                viewHolder.tv_praise.setText("");


            } else {
                viewHolder.tv_praise.setText(replies.getData().get(i).getInt_Praise());

            }
            viewHolder.tv_date.setText(TimeFormatUtils.getDate(PLActivity.this, replies.getData().get(i).getPubDate()));
            viewHolder.tv_name.setText(replies.getData().get(i).getRealName());
            viewHolder.iv_pl.setOnClickListener(view1 -> {
                //回复
                nr = "  @//:" + replies.getData().get(i).getRealName() + "：" + replies.getData().get(i).getCommentsContent();
                show();
            });
            viewHolder.iv_prise.setOnClickListener(view12 -> {
                if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PLActivity.this, NewLoginActivity.class));
                } else {
                    // The row's own count view and icon are passed so the callback can update this
                    // row.
                    sdzCona(replies.getData().get(i).getID(), viewHolder.tv_praise, viewHolder.iv_prise, i);
                }
            });
            viewHolder.iv_head.setOnClickListener(v -> {
                Intent intent = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", replies.getData().get(i).getMember_ID() + "");
                startActivity(intent);
            });
            viewHolder.tv_name.setOnClickListener(v -> {
                Intent intent = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", replies.getData().get(i).getMember_ID() + "");
                startActivity(intent);
            });
            return view;
        }

        /**
         * Praises one reply, sending the row id as Article_Comments_ID and mUserId as Member_ID,
         * with a loading dialog held in loginDialog until the response or error.
         */
        private int sdzCona(String dataId, TextView tv_praise, ImageView iv_prise, int i) {
            loginDialog = DeveloperUtils.createLoadingDialog(PLActivity.this, "正在提交数据");
            loginDialog.show();
            OkHttpUtils.post().addParams("OP", "Article_Praise")
                    .addParams("Article_Comments_ID", dataId)
                    .addParams("Articel_ID", mArticleId).addParams("Member_ID", mUserId).addParams("Articel_Member_ID", member)
                    .addParams("Comments_Member_ID", comment_member_id).addParams("Account_ID", mAccountID).addParams("user_Group_ID", mUserGroupId)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android").addParams("PlantType", "1")
                    .url(Constants.LIVEZX).build().execute(new StatusCallBack() {


                @Override
                public void onError(Call call, Exception e, int id) {
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Status response, int id) {
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                    if (response != null) {
                        // The praise is recorded locally whenever a response arrives, whatever its
                        // error code.
                        UserInfoUtils.articlePraise(getApplicationContext(), mArticleId);
                        if (response.getErrorCode().equals("200")) {
                            iv_prise.setImageResource(R.drawable.pl_ydz_red);
                            // On "200" the row count goes from the shown text plus one, for
                            // example empty to 1 or "3" to 4.
                            String p = tv_praise.getText().toString();
                            if (p.length() == 0) p = "0";
                            int p2 = Integer.parseInt(p);
                            p2++;
                            praiseCount = p2;
                            // The new count is written into the model so rebinding a recycled view
                            // shows it; notifyDataSetChanged then redraws from the model.
                            replies.getData().get(i).setInt_Praise(praiseCount + "");
                            myAdapter.notifyDataSetChanged();

                        } else {
                            // Any other code keeps the liked icon, sets praiseCount to 0 and shows
                            // a toast.
                            iv_prise.setImageResource(R.drawable.pl_ydz_red);
                            praiseCount = 0;
                            Toast.makeText(PLActivity.this, "已经点赞过", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            return praiseCount;
        }


        /**
         * Cached child views of one row, stored in the row view's tag by getView.
         */
        class ViewHolder {
            private CircleImageView iv_head;
            private TextView tv_content;
            private TextView tv_name;
            private TextView tv_date;
            private ImageView iv_pl;
            private ImageView iv_prise;
            private TextView tv_hf;
            private TextView tv_praise;
            public TextView tv_comment_delete;


        }
    }

    /**
     * Finds the header and list views, registers the header listeners and attaches an adapter over
     * an empty replies list.
     */
    private void init() {

        tv_pl = (TextView) findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
        myListView = (NoScrollGridView) findViewById(R.id.lv);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_jb = (TextView) findViewById(R.id.tv_jb);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        rl_prise.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        // replies needs a non-null data list before the adapter is attached, because getCount,
        // clear and addAll all call getData().
        replies = new Comments();
        ArrayList<Comments.DataBean> com = new ArrayList<>();
        replies.setData(com);
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }

    /**
     * 删除评论/回复
     *
     * @param str_comment_id 删除的评论id
     */
    private void deleteComment(String str_comment_id, int deleteType) {
        // Deletes the comment or reply with the given id, sending only OP and the id; deleteType
        // is not read here.
        final Map<String, String> params = new HashMap<>(16);
        params.put("OP", "Article_Comments_Del");//接口标识
        params.put("Article_Comments_ID", str_comment_id);//评论ID

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {

            // onBefore and onAfter show and hide the shared progress dialog around the request,
            // and skip it once the activity is finishing.
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(PLActivity.this);

            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                // On "200" the server message is shown; if the deleted id is the header comment
                // the screen closes, otherwise replies reload.
                if (response.getErrorCode().equals("200")) {
                    ToastUtils.showToast(PLActivity.this, response.getData());
                    if (str_comment_id.equals(mCommentId)) {
                        finish();
                        return;
                    }
                    // The reload starts again from page 1, so the list is rebuilt.
                    CurrentIndex = 1;
                    connect();
                } else {
                    ToastUtils.showToast(PLActivity.this, response.getData());
                }

            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // The progress dialog is also dismissed here before the error is logged.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });

    }

}
