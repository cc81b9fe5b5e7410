/*
 * Shows one product comment and a paged list of its replies. onCreate fills the header from Intent
 * extras (text, avatar, name, date, counts and picture URLs). connect() then posts a paged request
 * whose callback appends replies into the shared gpcomments list, which MyAdapter renders in the
 * non-scrolling grid. Pull-down resets to page 1, and pull-up asks for the next page. initView
 * must run before initListener, because init() and the refresh listener use views that initView
 * looks up.
 */
package com.lanteria.app.activity.newratail;

import android.app.Dialog;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlos.notificatoinbutton.library.NotificationButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Comments;
import com.lanteria.app.moudel.GpCheckMCommentsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查看更多评论
 */
public class GpCheckMoreCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Non-scrolling grid inside the pull-to-refresh scroll view; it shows reply rows supplied by
     * MyAdapter.
     */
    private NoScrollGridView myListView;
    private Comments com_2;
    private MyAdapter myAdapter;
    private EditText et;
    private TextView btn;
    private Dialog dialog;
    /**
     * Both defaults are replaced in onCreate by the "UserGroupId" and "AccountID" extras, which
     * become null when the caller omits them.
     */
    private String mUserGroupId = Constants.GROUPID;    //用户身份
    private String mAccountID = Constants.ACCOUNT_ID;    //用户ID
    private String mUserId;
    /**
     * One-based page number sent as "CurrentIndex": set back to 1 on pull-down, raised on pull-up,
     * and lowered again when a later page fails to load.
     */
    private int CurrentIndex = 1;    //第几页
    /**
     * Sent as a string with every request, so each page asks for up to 10 replies.
     */
    private int PageSize = 10;    //每页加载数据数量
    private View linear_pl;
    private CircleImageView iv_head;
    private TextView tv_content, tv_name, tv_date, tv_praise, tv_pl_top;
    private View mImgBack;
    private View mTvCommentDelete;
    private RecyclerView mRecyclerPics;
    private TextView tv_jb, tv_zan;
    private int b;
    private String productId = "";
    private String commentsId = "";
    private String accountIdCurrent = "";
    private String comment_member_id;//发表文章id
    /**
     * commentCount is shown in tv_pl_top and praiseCount in tv_praise, both as the raw extra
     * strings.
     */
    private String commentCount = "", praiseCount;//评论数、点赞数
    /**
     * Header values from the extras: sa is loaded as the avatar image, in as the comment text and
     * nam as the author name.
     */
    private String nam, in, sa;
    /**
     * The one list shared by the network callback (writer) and MyAdapter (reader); it is final so
     * the adapter always reads the same instance, which is cleared only when page 1 arrives.
     */
    private final List<GpCheckMCommentsBean.Data> gpcomments = new ArrayList<>();
    private CircleImageView rd1;
    private CircleImageView rd2;
    private CircleImageView rd3;
    private CircleImageView rd4;
    private NotificationButton no1;
    private NotificationButton no2;
    private AutoRelativeLayout rl_prise;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pl);
        // Each getStringExtra returns null for a missing key, so any of these fields may be null.
        productId = getIntent().getStringExtra("Product_ID");
        commentsId = getIntent().getStringExtra("Comments_ID");
        accountIdCurrent = getIntent().getStringExtra("Account_ID_Current");
        in = getIntent().getStringExtra("in");
        sa = getIntent().getStringExtra("sa");
        nam = getIntent().getStringExtra("nam");
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        mAccountID = getIntent().getStringExtra("AccountID");
        mUserId = getIntent().getStringExtra("UserId");
        commentCount = getIntent().getStringExtra("commentCount");
        // initView must come first: initListener calls init(), which attaches a listener to
        // rl_prise, and it registers the refresh listener on sc, both looked up in initView.
        initView();
        initListener();
        comment_member_id = getIntent().getStringExtra("article_id");
        praiseCount = getIntent().getStringExtra("praiseCount");
        mCommentId = getIntent().getStringExtra("data");

        // Header is filled from the extras before the first reply page is requested.
        GlideUtils.loadPic(getApplicationContext(), sa, iv_head);
        tv_content.setText(in);
        tv_praise.setText(praiseCount);
        tv_pl_top.setText(commentCount);
        // The "data" extra, stored in mCommentId, is what gets passed to TimeFormatUtils.getDate
        // for the header date.
        tv_date.setText(TimeFormatUtils.getDate(this, mCommentId));
        tv_name.setText(nam);

        // Loads page 1 of the replies; CurrentIndex is still 1 here, so the result replaces the
        // list.
        connect();


        // Pictures of the parent comment are bound only when the "PICS" list has at least one
        // entry.
        if (getIntent().getStringArrayListExtra("PICS").size() > 0) {
            setAdapter(getIntent().getStringArrayListExtra("PICS"), getIntent().getStringArrayListExtra("PICS").size());
        }
    }

    /**
     * Chooses the grid column count and item layout from the picture count, then binds the URLs.
     * For example, 1 picture gives 1 column, 2 gives 2, 3 gives 3, 4 gives a 2x2 grid, and 5 or
     * more give 3 columns.
     */
    private void setAdapter(final ArrayList<String> picList, int size) {
        if (size == 4) {
            size = 2;
        } else if (size > 4) {
            size = 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, size);
        mRecyclerPics.setLayoutManager(layoutManager);
        MyPicsAdapter myAdapter;
        // The layout is picked from the column count after that mapping, so 4 pictures use the
        // two-column item layout.
        if (size == 1) {
            myAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_1);
        } else if (size == 2) {
            myAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            myAdapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_3);
        }
        mRecyclerPics.setAdapter(myAdapter);
        myAdapter.setNewData(picList);
        // Tapping a picture opens the pager at that index and passes the whole URL list, so the
        // user can swipe through all of them.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(GpCheckMoreCommentActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("image_urls", picList);
            startActivity(intent);
        });
    }

    /**
     * Wires the back button, finishes the header setup in init(), and maps the two pull gestures
     * onto page changes before each call to connect().
     */
    private void initListener() {
        mImgBack.setOnClickListener(this);
        init();
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Refresh restarts at page 1 so the callback clears the old rows rather than
                // appending duplicates.
                CurrentIndex = 1;
                connect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // Page is advanced before the request; onError undoes this if the load fails.
                CurrentIndex++;
                connect();
            }
        });

    }


    /**
     * Looks up the header and container views and hides the delete label and the praise row on
     * this screen.
     */
    private void initView() {
        mTvCommentDelete = findViewById(R.id.tv_comment_delete);
        mTvCommentDelete.setVisibility(View.GONE);
        mImgBack = findViewById(R.id.img_back);

        rl_prise = findViewById(R.id.rl_prise);
        rl_prise.setVisibility(View.GONE);

        tv_pl_top = findViewById(R.id.tv_pl_top);
        mRecyclerPics = findViewById(R.id.recycler_pics);

        no1 = findViewById(R.id.no1);
        no2 = findViewById(R.id.no2);

        sc = findViewById(R.id.sc);

        // BOTH enables pull-down refresh and pull-up loading on the same scroll view.
        sc.setMode(PullToRefreshBase.Mode.BOTH);
        tv_zan = findViewById(R.id.tv_zz);

        rd1 = findViewById(R.id.rd1);
        rd2 = findViewById(R.id.rd2);
        rd3 = findViewById(R.id.rd3);
        rd4 = findViewById(R.id.rd4);
    }

    /**
     * Posts one page request using the current CurrentIndex and PageSize; the result is merged
     * into gpcomments asynchronously in the callback.
     */
    private void connect() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetProductCommentMoreList");
        params.put("Comments_ID", commentsId);
        params.put("Product_ID", productId);
        params.put("Account_ID_Current", accountIdCurrent);
        params.put("PageSize", PageSize + "");//每页显示多少条
        params.put("CurrentIndex", CurrentIndex + "");

        OkHttpUtils
                .post()
                .url(Constants.NewNeatail)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Ends the refresh spinner on failure as well, otherwise the pull
                        // indicator would stay visible.
                        sc.onRefreshComplete();
                        // Rolls back the pull-up increment so the next pull-up asks for the same
                        // page again; page 1 is never lowered to 0.
                        if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        sc.onRefreshComplete();
                        Log.e("GpCheckMoreComments", s);
                        if (s != null) {
                            try {
                                GpCheckMCommentsBean bean = new Gson().fromJson(s, GpCheckMCommentsBean.class);
                                // Rows are taken only when data is non-null and the error code
                                // string equals "200"; any other code except "404" is ignored
                                // silently.
                                if (bean.getData() != null && bean.getErrorCode().equals("200")) {
                                    if (bean.getData().size() > 0) {
                                        // Page 1 replaces the list; later pages append. A "200"
                                        // response with an empty list leaves the rows unchanged.
                                        if (CurrentIndex == 1) {
                                            gpcomments.clear();
                                        }
                                        gpcomments.addAll(bean.getData());
                                        myAdapter.notifyDataSetChanged();
                                    }
                                } else if (bean.getErrorCode().equals("404")) {
                                    Toast.makeText(GpCheckMoreCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Back closes the screen, and the header avatar opens the profile of comment_member_id (the
     * "article_id" extra). Other registered views have no case here, so clicks on them do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;

            case R.id.iv_head:
                Intent par = new Intent(GpCheckMoreCommentActivity.this, PersonalDetailsActivity.class);
                par.putExtra("memberid", "" + comment_member_id);
                startActivity(par);
                break;

        }

    }




    /**
     * Builds and shows a full-width input dialog anchored to the bottom of the screen, then raises
     * the soft keyboard on its text field. Each call creates a new Dialog and replaces the dialog,
     * et and btn fields.
     */
    public void show() {

        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        et = (EditText) inflate.findViewById(R.id.et_nr);
        btn = (TextView) inflate.findViewById(R.id.btn_fb);

        // Only afterTextChanged acts: an empty field gets the btn_shape_fb_0 background and any
        // text switches it to btn_shape_fb_1.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_shape_fb_1));

                }
            }
        });

        btn.setOnClickListener(this);

        // Width is the full display width, so the dialog content spans the screen edge to edge.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //定义Dialog布局和参数
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, lp);
        Window dialogWindow = dialog.getWindow();
        // Gravity BOTTOM with y = 0 puts the dialog flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(p);

        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method, so
        // the keyboard can attach to et.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard request is delayed 100 ms so it runs after dialog.show() has put the window
        // on screen and given et focus.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        et.getContext().getSystemService(INPUT_METHOD_SERVICE);//输入法管理器
                inputManager.showSoftInput(et, 0);//显示软键盘
            }
        }, 100);
        dialog.show();
    }

    private PullToRefreshScrollView sc;

    /**
     * Finds the header views and binds MyAdapter to the grid; rl_prise must already be set by
     * initView when this runs.
     */
    private void init() {
        linear_pl = findViewById(R.id.linear_pl);
        linear_pl.setVisibility(View.GONE);
        myListView = (NoScrollGridView) findViewById(R.id.lv);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_jb = findViewById(R.id.tv_jb);
        tv_praise = findViewById(R.id.tv_praise);
        rl_prise.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        com_2 = new Comments();
        ArrayList<Comments.DataBean> data2 = new ArrayList<>();
        com_2.setData(data2);


        // The adapter reads gpcomments directly, so connect() only needs to call
        // notifyDataSetChanged after changing the list.
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }


    /**
     * Binds each reply in gpcomments to an item_com row, and wires the avatar and name to open
     * that replier's profile.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gpcomments == null ? 0 : gpcomments.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are read straight from gpcomments by
         * position in getView.
         */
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
            ViewHolder holder;
            // New rows inflate item_com and cache their views in a ViewHolder tag; recycled rows
            // reuse that holder.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GpCheckMoreCommentActivity.this).inflate(R.layout.item_com, null);

                holder.iv_head = (CircleImageView) convertView
                        .findViewById(R.id.iv_head);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);

                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);
                holder.iv_pl = (ImageView) convertView
                        .findViewById(R.id.iv_pl);
                holder.iv_prise = (ImageView) convertView
                        .findViewById(R.id.iv_prise);
                holder.tv_hf = (TextView) convertView
                        .findViewById(R.id.tv_hf);

                holder.tv_praise = (TextView) convertView
                        .findViewById(R.id.tv_praise1);
                holder.tv_comment_delete = (TextView) convertView
                        .findViewById(R.id.tv_comment_delete);
                holder.tv_comment_delete.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The reply and praise icons are hidden on every bind, including recycled rows.
            holder.iv_pl.setVisibility(View.GONE);
            holder.iv_prise.setVisibility(View.GONE);
            GlideUtils.loadHead(GpCheckMoreCommentActivity.this, gpcomments.get(position).getHeadimgurl(), holder.iv_head);
            holder.tv_content.setText(gpcomments.get(position).getContentReply());
            // A praise count of exactly "0" is shown as blank; any other string is shown as is.
            if (gpcomments.get(position).getPraises().equals("0")) {
                holder.tv_praise.setText("");
            } else {
                holder.tv_praise.setText(gpcomments.get(position).getPraises());
            }
            holder.tv_date.setText(TimeFormatUtils.getDate(GpCheckMoreCommentActivity.this, gpcomments.get(position).getPubDate()));
            holder.tv_name.setText(gpcomments.get(position).getRealName());
            // Stores a quote of this reply in nr, prefixed with "  @//:" and followed by name and
            // content, then opens the input dialog.
            holder.iv_pl.setOnClickListener(v -> {
                nr = "  @//:" + gpcomments.get(position).getRealName() + "：" + gpcomments.get(position).getContentReply();
                show();
            });

            // The lambdas capture the final position, so each row opens the profile of its own
            // reply's Member_ID.
            holder.iv_head.setOnClickListener(v -> {
                Intent intent_per = new Intent(GpCheckMoreCommentActivity.this, PersonalDetailsActivity.class);
                intent_per.putExtra("memberid", "" + gpcomments.get(position).getMember_ID());
                startActivity(intent_per);
            });


            holder.tv_name.setOnClickListener(v -> {
                Intent intent_per = new Intent(GpCheckMoreCommentActivity.this, PersonalDetailsActivity.class);
                intent_per.putExtra("memberid", "" + gpcomments.get(position).getMember_ID());
                startActivity(intent_per);
            });

            return convertView;
        }

        /**
         * Holds the row's child views so getView calls findViewById only once per inflated row.
         */
        class ViewHolder {
            private CircleImageView iv_head;
            private TextView tv_content, tv_name, tv_date, tv_hf, tv_praise;
            private ImageView iv_pl, iv_prise;
            public TextView tv_comment_delete;
        }

    }

    /**
     * Filled from the "data" extra in onCreate and used only as the header date input.
     */
    private String mCommentId = "";
    /**
     * Quote text written when a reply's iv_pl is tapped.
     */
    private String nr = "";


    /**
     * Binds picture URLs into whichever item layout setAdapter passes to the constructor; that
     * argument goes to the superclass as the item layout resource.
     */
    private class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyPicsAdapter(int size) {
            super(size);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.img_pic);
            GlideUtils.loadPic(mContext, item, imageView);
        }
    }

}
