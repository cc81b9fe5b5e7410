/*
 * Shows one comment (author, text, praise count, date and picture grid) and the paged list of
 * replies under it, fetched from the server. The shown comment comes from Intent extras read in
 * onCreate. connect() pulls reply pages into the shared com_2 list that MyAdapter draws. Posting a
 * reply (show() then cont()) and deleting a comment both reset CurrentIndex to 1 and call
 * connect() again on success. Praise requests go through sdzCon for the shown comment and
 * MyAdapter.sdzCona for a reply, and both update the count locally instead of reloading. Two share
 * buttons hand a web link to the Umeng share panel.
 */
package com.lanteria.app.activity.newratail;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CommentCallBack;
import com.lanteria.app.callback.PlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Comments;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Handles clicks for the back arrow, the reply dialog's send button, the praise area, the author
 * head and name, and the delete view. Other controls get lambdas in onCreate and
 * MyAdapter.getView.
 */
public class CommentsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_content;
    private ImageView iv_prise;
    /**
     * Image URL that both share buttons pass to UMImage as the link thumbnail.
     */
    private String sca;
    /**
     * The Constants default is replaced in onCreate by the "UserGroupId" extra, which is null when
     * the extra is absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private NotificationButton no1;
    /**
     * One-based page number sent as CurrentIndex. Pull-down, a successful post and a successful
     * delete set it to 1; pull-up adds 1.
     */
    private int CurrentIndex = 1;
    /**
     * Rows per page requested by connect(), sent as a string.
     */
    private int PageSize = 10;
    /**
     * Used only for sharing: sa is the web link and the tail of the share text, nam is the title
     * and the head of the share text, and in is the description, with nam used instead when in is
     * empty.
     */
    private String in, sa, nam;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_jb;
    private TextView tv_praise;
    /**
     * Taken from the "po" extra (default 0) and passed to deleteComment for the shown comment.
     */
    private int position;
    private CircleImageView iv_head;
    private TextView btn;
    /**
     * Reply dialog. Each show() call builds a new one here, and cont() dismisses or re-shows
     * whichever is current.
     */
    private Dialog dialog;
    /**
     * Input field of the most recent reply dialog; cont() reads the reply text from it.
     */
    private EditText et;
    /**
     * Replaced on every showProgressDialog call, so dismissProgressDialog closes only the latest
     * spinner.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Quote appended after the typed reply text. It is cleared for a direct reply and filled by a
     * row's reply icon.
     */
    private String nr = "";
    /**
     * Pull-to-refresh wrapper around the page. connect() must call onRefreshComplete on it, or its
     * spinner stays visible.
     */
    private PullToRefreshScrollView sc1;
    private View linear_pl;
    /**
     * Grid of the shown comment's pictures; it gets an adapter only when the "PICS" extra is
     * non-empty.
     */
    private RecyclerView mRecyclerPics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent; it runs before setContentView.
        StatusBarCompat.transparencyBar(CommentsDetailsActivity.this);
        setContentView(R.layout.activity_pl);
        in = getIntent().getStringExtra("in");
        sa = getIntent().getStringExtra("sa");
        nam = getIntent().getStringExtra("nam");
        sca = getIntent().getStringExtra("sc");
        // The next two assignments overwrite the Constants defaults set in the field initialisers.
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        mAccountID = getIntent().getStringExtra("AccountID");

        View img_back = findViewById(R.id.img_back);
        mRecyclerPics = findViewById(R.id.recycler_pics);
        img_back.setOnClickListener(this);
        View tv_share = findViewById(R.id.tv_share);
        findViewById(R.id.tv_comment_delete).setOnClickListener(this);
        // rl_prise and tv_pl_top are looked up here rather than in init() because init() sets a
        // click listener on rl_prise, and connect() writes to tv_pl_top.
        rl_prise = findViewById(R.id.rl_prise);
        iv_prise = findViewById(R.id.iv_prise);
        tv_pl_top = findViewById(R.id.tv_pl_top);
        sc1 = findViewById(R.id.sc);
        // BOTH enables both the pull-down and the pull-up callbacks of the listener set further
        // down.
        sc1.setMode(PullToRefreshBase.Mode.BOTH);
        // The "article_id" extra is stored as comment_member_id. It is later sent as
        // Comments_Member_ID and opened as the profile id when the head or name is tapped.
        comment_member_id = getIntent().getStringExtra("article_id");
        member = getIntent().getStringExtra("mem");
        no1 = findViewById(R.id.no1);
        // Id of the shown comment. It is sent as Article_Comments_ID by the list, praise, reply
        // and delete requests.
        mCommentId = getIntent().getStringExtra("s");
        NotificationButton no2 = findViewById(R.id.no2);
        // The praise button requires a stored USER_ID. An empty value sends the user to the login
        // screen instead of calling sdzCon.
        no1.setOnClickListener(view -> {
            if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
            } else {
                sdzCon();
            }
        });
        // Builds a web share from sa, nam, in and sca and opens the share panel with five targets.
        no2.setOnClickListener(view -> {
            UMImage thumb = new UMImage(CommentsDetailsActivity.this, sca);
            UMWeb web = new UMWeb(sa);
            web.setThumb(thumb); // 缩略图
            web.setTitle(nam); // 标题
            // The description falls back to the title when in is empty.
            web.setDescription(in.equals("") ? nam : in); // 描述
            new ShareAction(CommentsDetailsActivity.this).withMedia(web)
                    .withText(nam + sa)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // Only the WEIXIN target shows a spinner on start. Every other
                            // callback dismisses, and dismissProgressDialog tolerates a spinner
                            // that never existed.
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
        // Serialized comment whose head URL, text, praise count, date and author name fill the
        // header at the end of onCreate.
        TailShopCommentsBean.Data com = (TailShopCommentsBean.Data) getIntent().getSerializableExtra("com");
        position = getIntent().getIntExtra("po", 0);
        LinearLayout ll_pl = findViewById(R.id.ll_pl);
        // Setting any listener makes the layout clickable, so taps on it are consumed here, even
        // though the body is empty.
        ll_pl.setOnClickListener(view -> {

        });
        // init() must run before the tv_pl and linear_pl listeners below and before connect(),
        // because it assigns those views and creates com_2 and myAdapter.
        init();
        // Replying to the shown comment clears nr, so no quote of an earlier reply row is
        // appended.
        tv_pl.setOnClickListener(view -> {
            if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
            } else {
                nr = "";
                show();
            }
        });
        // Same login check and direct-reply path as tv_pl, bound to a second view.
        linear_pl.setOnClickListener(view -> {
            if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
            } else {
                nr = "";
                show();
            }
        });
        // Same share as the no2 button, except that onStart first passes the chosen target to
        // AppUtils.isCanShare.
        tv_share.setOnClickListener(view -> {
            UMImage thumb = new UMImage(CommentsDetailsActivity.this, sca);
            UMWeb web = new UMWeb(sa);
            web.setThumb(thumb); // 缩略图
            web.setTitle(nam); // 标题
            web.setDescription(in.equals("") ? nam : in); // 描述
            new ShareAction(CommentsDetailsActivity.this).withMedia(web)
                    .withText(nam + sa)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            AppUtils.isCanShare(share_media, CommentsDetailsActivity.this);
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
        // Pull-down reloads from page 1, which clears the list; pull-up fetches the next page and
        // appends it.
        sc1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                CurrentIndex = 1;
                connect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // For example, after two pull-ups CurrentIndex is 3 and connect() asks for the
                // third page of 10.
                CurrentIndex++;
                connect();
            }
        });
        GlideUtils.loadHead(this, com.getHeadimgurl(), iv_head);
        tv_content.setText(com.getCommentsContent());
        // The count is shown as the bean holds it, so "0" appears as "0" here, unlike the reply
        // rows, which blank it.
        tv_praise.setText(com.getInt_Praise());
        tv_date.setText(TimeFormatUtils.getDate(this, com.getPubDate()));
        tv_name.setText(com.getRealName());
        // First load of reply page 1. CurrentIndex is still 1, so the empty list is cleared and
        // then filled.
        connect();
        // The picture grid is built only when the "PICS" list has at least one URL. With none, the
        // RecyclerView keeps no adapter.
        if (getIntent().getStringArrayListExtra("PICS").size() > 0) {
            setAdapter(getIntent().getStringArrayListExtra("PICS"), getIntent().getStringArrayListExtra("PICS").size());
        }
    }

    /**
     * Picks the column count from the picture count: 1 to 3 pictures keep that many columns,
     * exactly 4 use 2 (a 2×2 grid), and 5 or more use 3. For example, 7 pictures give 3 columns
     * over three rows.
     */
    private void setAdapter(final ArrayList<String> picList, int size) {
        int span = size;
        if (span == 4) {
            span = 2;
        } else if (span > 4) {
            span = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, span);
        mRecyclerPics.setLayoutManager(gridLayoutManager);
        MyPicsAdapter myPicsAdapter;
        // Each column count has its own item layout: 1 uses pic_1, 2 uses pic_2, and 3 uses pic_3.
        if (span == 1) {
            myPicsAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_1);
        } else if (span == 2) {
            myPicsAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            myPicsAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_3);
        }
        mRecyclerPics.setAdapter(myPicsAdapter);
        myPicsAdapter.setNewData(picList);
        // Tapping a picture opens the pager at that index with the full URL list, so the user can
        // swipe through the others.
        myPicsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(CommentsDetailsActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("image_urls", picList);
            startActivity(intent);
        });
    }

    final void dismissProgressDialog() {
        // The null check covers share callbacks that arrive when no spinner was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    final void showProgressDialog(String content) {
        // A new dialog is created on each call, and the field keeps only the newest one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the spinner, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    /**
     * 点赞
     */
    private void sdzCon() {
        // Praises the shown comment as the logged-in USER_ID, while sdzCona praises a reply as the
        // "UserId" extra.
        final RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Praise");
        params.put("Article_Comments_ID", mCommentId);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Articel_Member_ID", member);
        params.put("Comments_Member_ID", comment_member_id);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StatusCallBack() {
            @Override
            public void onResponse(Status response, int id) {
                if (response != null) {
                    // Code "200" turns both praise icons red and adds one to the displayed count.
                    // For example, "5" becomes "6", and an empty text counts as 0, so it becomes
                    // "1".
                    if (response.getErrorCode().equals("200")) {
                        no1.setBackgroundResource(R.drawable.pl_ydz_red);
                        iv_prise.setImageResource(R.drawable.pl_ydz_red);
                        String jia11 = tv_praise.getText().toString();
                        if (jia11.length() == 0) {
                            jia11 = "0";
                        }
                        int number = Integer.parseInt(jia11);
                        number += 1;
                        tv_praise.setText("" + number);
                    } else {
                        // Any other code still turns the icons red but rewrites the same count. A
                        // null response or a network error leaves the header unchanged.
                        no1.setBackgroundResource(R.drawable.pl_ydz_red);
                        iv_prise.setImageResource(R.drawable.pl_ydz_red);
                        String jia11 = tv_praise.getText().toString();
                        if (jia11.length() == 0) {
                            jia11 = "0";
                        }
                        int number = Integer.parseInt(jia11);
                        tv_praise.setText("" + number);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Starts as "" and is replaced in onCreate by the "s" extra.
     */
    private String mCommentId = "";

    /**
     * 获取评论的列表
     */
    private void connect() {
        // Each branch posts GetComments for mCommentId with PageSize and CurrentIndex. On a
        // non-null response it stops the refresh spinner, clears com_2 when on page 1, appends the
        // page and redraws the list.
        if (mCommentId.equals("")) {
            final RequestParams params = new RequestParams(this);
            params.put("OP", "GetComments");
            params.put("Article_Comments_ID", mCommentId);
            params.put("PageSize", "" + PageSize);
            params.put("CurrentIndex", "" + CurrentIndex);
            OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new CommentCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request must still end the pull-to-refresh animation, or the
                    // spinner keeps spinning.
                    sc1.onRefreshComplete();
                }

                @Override
                public void onResponse(Comments response, int id) {
                    if (response != null) {
                        sc1.onRefreshComplete();
                        Log.i("ss", "onResponse: " + response.getData().size());
                        // tv_pl_top shows the size of the page just received, not a running total.
                        // A second page of 4 rows shows "4".
                        tv_pl_top.setText("" + response.getData().size());
                        // Clearing on page 1 makes a refresh after a pull-down, post or delete
                        // replace the rows instead of duplicating them.
                        if (CurrentIndex == 1) {
                            com_2.getData().clear();
                        }
                        com_2.getData().addAll(response.getData());
                        myAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            final RequestParams params = new RequestParams(this);
            params.put("OP", "GetComments");
            params.put("Article_Comments_ID", mCommentId);
            params.put("PageSize", "" + PageSize);
            params.put("CurrentIndex", "" + CurrentIndex);
            OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new CommentCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    sc1.onRefreshComplete();
                }

                @Override
                public void onResponse(Comments response, int id) {
                    if (response != null) {
                        sc1.onRefreshComplete();
                        Log.i("ss", "onResponse: " + response.getData().size());
                        // Same page-1 replace and append as the first branch, with the count label
                        // set after the redraw.
                        if (CurrentIndex == 1) {
                            com_2.getData().clear();
                        }
                        com_2.getData().addAll(response.getData());
                        myAdapter.notifyDataSetChanged();
                        tv_pl_top.setText("" + response.getData().size());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // btn_fb exists only inside the reply dialog and gets this listener from show().
            case R.id.btn_fb:
                cont();
                break;
            // Praising the header needs a stored USER_ID; without one the login screen opens.
            case R.id.rl_prise:
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    sdzCon();
                }
                break;
            // The head and the name both open the author's profile with comment_member_id as the
            // member id.
            case R.id.iv_head:
            case R.id.tv_name:
                Intent intent = new Intent(CommentsDetailsActivity.this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", "" + comment_member_id);
                startActivity(intent);
                break;
            // Deletes the shown comment, not a reply row; rows bind their own delete views in
            // getView.
            case R.id.tv_comment_delete:
                deleteComment(mCommentId, position);
                break;
        }
    }

    public void show() {
        // A fresh dialog and view are built on every call, so et and btn always point at the
        // newest dialog.
        dialog = new Dialog(CommentsDetailsActivity.this, R.style.ActionSheetDialogStyle);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        et = rootView.findViewById(R.id.et_nr);
        btn = rootView.findViewById(R.id.btn_fb);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes between the empty and non-empty shapes; the send
                // button stays clickable either way.
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                }
            }
        });
        btn.setOnClickListener(this);
        // Dialog content ignores the layout's own width, so it is forced to the full screen width
        // and bottom-anchored with y at 0.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //设置对话框内容的宽高为wrap或者match_parent, layout的属性都无效, 必须我们单独设置
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //把内容视图设置进入
        dialog.setContentView(rootView, layoutParams);
        //获得当前样式, 底部显示, 即可设置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        window.setAttributes(params);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window talk to the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        //显示键盘
        Handler handler = new Handler();
        // The runnable is posted to this thread's Handler, so it runs after show() returns and
        // dialog.show() has attached the window. A further 100 ms lets the EditText take focus
        // before the keyboard is requested.
        handler.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, 0);

        }, 100);

        dialog.show();
    }

    /**
     * 发表评论
     */
    private void cont() {
        // The dialog closes before the request so the user cannot send twice. onError shows it
        // again with the typed text still in it.
        dialog.dismiss();
        final RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Comments_Add");
        params.put("Article_Comments_ID", mCommentId);
        // The author id comes from the "UserId" extra, not from the stored USER_ID preference.
        params.put("Member_Id", getIntent().getStringExtra("UserId"));
        // The quote is appended after the typed text. For example, typing "agree" in reply to a
        // row by Ann that says "hi" sends "agree  @//:Ann：hi".
        params.put("CommentsContent", et.getText().toString() + nr);
        params.put("Comments_Member_ID", comment_member_id);
        params.put("Articel_Member_ID", member);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new PlCallBack() {

            @Override
            public void onResponse(PLDate response, int id) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        dialog.dismiss();
                        // On success the reply list is reloaded from page 1.
                        CurrentIndex = 1;
                        connect();
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Re-shows the dialog only while the activity is alive, because showing a dialog
                // on a finishing activity fails.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    private TextView tv_pl;
    /**
     * Loading dialog shown while a reply's praise request runs in sdzCona.
     */
    private Dialog loginDialog;
    /**
     * Praise count computed by the last sdzCona response, or 0 when the server refused.
     */
    private int b;
    private String comment_member_id;
    private String member;
    private MyAdapter myAdapter;
    /**
     * Shared reply list. connect() fills it, MyAdapter reads it by position, and sdzCona edits a
     * row's praise count in it.
     */
    private Comments com_2;
    private NoScrollGridView myListView;
    private AutoRelativeLayout rl_prise;
    /**
     * Shows how many replies the latest connect() page returned.
     */
    private TextView tv_pl_top;

    private void init() {
        tv_pl = findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
        myListView = findViewById(R.id.lv);
        iv_head = findViewById(R.id.iv_head);
        tv_content = findViewById(R.id.tv_content);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_jb = findViewById(R.id.tv_jb);
        tv_praise = findViewById(R.id.tv_praise);
        // rl_prise is already bound in onCreate; setting its listener here depends on that order.
        rl_prise.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_name.setOnClickListener(this);


        // An empty data list is set before the adapter is attached, so getCount returns 0 rather
        // than reading a null list.
        com_2 = new Comments();
        ArrayList<Comments.DataBean> data = new ArrayList<>();
        com_2.setData(data);
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }

    /**
     * Used for the shown comment (from onClick) and for reply rows (from getView). Only the id is
     * sent to the server.
     */
    private void deleteComment(String id, int position) {
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Comments_Del");
        params.put("Article_Comments_ID", id);

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {

            @Override
            public void onBefore(Request request, int id) {
                // Each callback returns early once the activity is finishing, so no dialog or
                // toast touches a closing window.
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(CommentsDetailsActivity.this);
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
                // Either way the server's data string is shown as a toast. Only code "200" reloads
                // the list from page 1, dropping the deleted row.
                if (response.getErrorCode().equals("200")) {
                    ToastUtils.showToast(CommentsDetailsActivity.this, response.getData());
                    CurrentIndex = 1;
                    connect();
                } else {
                    ToastUtils.showToast(CommentsDetailsActivity.this, response.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // Dismisses the shared progress dialog here too, in case onAfter did not already
                // close it.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error);
            }

        });
    }
    /**
     * Loads each picture URL into the item's img_pic. The caller chooses the item layout to match
     * the column count.
     */
    private class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyPicsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideUtils.loadPic(mContext, item, (ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Draws reply rows straight from com_2 by position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (com_2 == null) {
                return 0;
            }
            return com_2.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // View holder pattern: child views are looked up once per inflated row, and recycled
            // rows reuse them through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommentsDetailsActivity.this).inflate(R.layout.item_com, null);
                holder.iv_head = convertView.findViewById(R.id.iv_head);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_date = convertView.findViewById(R.id.tv_date);
                holder.iv_pl = convertView.findViewById(R.id.iv_pl);
                holder.iv_prise = convertView.findViewById(R.id.iv_prise);
                holder.tv_hf = convertView.findViewById(R.id.tv_hf);
                holder.tv_praise = convertView.findViewById(R.id.tv_praise1);
                holder.tv_comment_delete = convertView.findViewById(R.id.tv_comment_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The delete view shows only on rows whose Member_ID equals the logged-in USER_ID.
            if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals(com_2.getData().get(position).getMember_ID())) {
                holder.tv_comment_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_comment_delete.setVisibility(View.GONE);
            }
            // Listeners are rebound on every getView because a recycled row now shows a different
            // position, and each lambda captures the current one.
            holder.tv_comment_delete.setOnClickListener(view -> {
                deleteComment(com_2.getData().get(position).getID(), position);
            });
            GlideUtils.loadHead(CommentsDetailsActivity.this, com_2.getData().get(position).getHeadimgurl(), holder.iv_head);
            holder.tv_content.setText(com_2.getData().get(position).getCommentsContent());
            // A count of "0" is shown blank. sdzCona later reads a blank as 0, so "0" becomes "1"
            // after a praise.
            if (com_2.getData().get(position).getInt_Praise().equals("0")) {
                holder.tv_praise.setText("");
            } else {
                holder.tv_praise.setText(com_2.getData().get(position).getInt_Praise());
            }
            holder.tv_date.setText(TimeFormatUtils.getDate(CommentsDetailsActivity.this, com_2.getData().get(position).getPubDate()));
            holder.tv_name.setText(com_2.getData().get(position).getRealName());
            holder.iv_pl.setOnClickListener(view -> {
                // Stores a quote of this row (author name and text) in nr, so cont() appends it to
                // whatever the user types.
                nr = "  @//:" + com_2.getData().get(position).getRealName() + "：" + com_2.getData().get(position).getCommentsContent();
                show();
            });
            holder.iv_prise.setOnClickListener(view -> {
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                } else {
                    sdzCona(com_2.getData().get(position).getID(), holder.tv_praise, holder.iv_prise, position);
                }
            });
            holder.iv_head.setOnClickListener(view -> {
                Intent intenta = new Intent(CommentsDetailsActivity.this, PersonalDetailsActivity.class);
                intenta.putExtra("memberid", "" + com_2.getData().get(position).getMember_ID());
                startActivity(intenta);
            });
            holder.tv_name.setOnClickListener(view -> {
                Intent intenta = new Intent(CommentsDetailsActivity.this, PersonalDetailsActivity.class);
                intenta.putExtra("memberid", "" + com_2.getData().get(position).getMember_ID());
                startActivity(intenta);
            });
            return convertView;
        }

        /**
         * Posts Article_Praise for one reply, showing a loading dialog until the response or error
         * arrives.
         */
        private int sdzCona(String id, final TextView praise, final ImageView iv_prise, final int position) {
            loginDialog = DeveloperUtils.createLoadingDialog(CommentsDetailsActivity.this, "正在提交数据");
            loginDialog.show();
            final RequestParams params = new RequestParams(CommentsDetailsActivity.this);
            params.put("OP", "Article_Praise");
            params.put("Article_Comments_ID", id);
            // The praising member comes from the "UserId" extra, like the reply author in cont().
            params.put("Member_ID", getIntent().getStringExtra("UserId"));
            params.put("Articel_Member_ID", member);
            params.put("Comments_Member_ID", comment_member_id);
            OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StatusCallBack() {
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
                        // On "200" it parses the displayed count, treating blank as 0, and adds
                        // one.
                        if (response.getErrorCode().equals("200")) {

                            iv_prise.setImageResource(R.drawable.pl_ydz_red);
                            String jia1 = praise.getText().toString();
                            if (jia1.length() == 0) {
                                jia1 = "0";
                            }
                            b = Integer.parseInt(jia1) + 1;
                            // Writing the count back into com_2 is needed because getView rebuilds
                            // the row text from the data; a change made only to the TextView would
                            // be lost on the next redraw.
                            com_2.getData().get(position).setInt_Praise("" + b);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code keeps the icon red, stores 0 in b and shows a short
                            // toast without touching the row data.
                            iv_prise.setImageResource(R.drawable.pl_ydz_red);
                            b = 0;
                            Toast.makeText(CommentsDetailsActivity.this, "已经点赞过", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
            return b;
        }

        /**
         * Holds a row's child views and is stored as the row's tag.
         */
        class ViewHolder {
            private TextView tv_content;
            private TextView tv_name;
            private CircleImageView iv_head;
            private ImageView iv_pl;
            public TextView tv_comment_delete;
            private ImageView iv_prise;
            private TextView tv_date;
            private TextView tv_hf;
            private TextView tv_praise;
        }
    }
}
