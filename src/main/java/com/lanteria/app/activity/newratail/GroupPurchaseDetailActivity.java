/*
 * Shows one offer's detail page as a RecyclerView whose header is built from the first record of a
 * GetTuanGouInfo response and whose rows are comments fetched page by page with
 * GetProductCommentList. onCreate reads the ID and Account_ID_Current extras, starts a single AMap
 * location fix whose coordinates are sent with later comment posts, and then fires the detail
 * request. Only a detail response with errorCode "200" builds the header and triggers the first
 * comment page. Scrolling fades in the overlay title bar and, at the end of the list, asks for the
 * next page. The reply dialog opened from a comment row posts ProductCommentAdd and, on success,
 * puts the returned reply first in that row's data and refreshes the list.
 */
package com.lanteria.app.activity.newratail;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.liangfeizc.flowlayout.FlowLayout;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GpDetailBean;
import com.lanteria.app.moudel.GroupPurchaseDetailTopData;
import com.lanteria.app.moudel.GroupPurchaseDetailsCommentBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BaseRecyclerAdapter;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购详情页面
 */
public class GroupPurchaseDetailActivity extends BaseActivity {
    private RecyclerView rvContent;
    //评论的标识
    private final String ITEM_COMMENT = "item";
    /**
     * Sent as PageSize with every comment request. CurrentIndex starts at page 1 and is only ever
     * incremented, by one for each scroll stop at the end of the list.
     */
    private final int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Holding list passed to the adapter. Each non-empty "200" comment page replaces its contents
     * before it is handed to addDatas.
     */
    private ArrayList<GroupPurchaseDetailsCommentBean.DataBean> mListMessages;
    private MyAdapter myAdapter;
    /**
     * Taken from the ID extra. It is sent as ID in the detail request and as Product_ID in the
     * comment list request and in comment posts.
     */
    private String id;
    /**
     * Taken from the Account_ID_Current extra. It is sent with the detail request, sent as ID in
     * ProductCommentAdd, and forwarded to the apply and more-comments screens.
     */
    private String account_id_current;
    /**
     * These dialog views are recreated on every show() call, so cont() reads the text of the
     * dialog that was opened most recently.
     */
    private Dialog mDialogRelease;
    private View mRelativeRelease;
    private EditText mEtComment;
    private View mTvRelease;
    private ImageView imgDialog;
    private View viewZtl;
    /**
     * Created at most once, by getLocation, which returns early if it already exists.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String mUserId = "";
    /**
     * Both stay empty until the location callback fires, so a comment posted before the first fix
     * carries empty coordinates.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Null until a detail response parses. While it is null or its code is not "200", the apply
     * button does nothing for a logged-in user.
     */
    private GroupPurchaseDetailTopData groupPurchaseDetailTopData;
    private GroupPurchaseDetailsCommentBean groupPurchaseDetailsCommentBean;
    private AutoRelativeLayout relativeTitleTrans;
    private String mStringName = "";
    /**
     * Running sum of vertical scroll deltas. Divided by 200 it gives the title bar alpha: 50 px
     * down gives 0.25, and 200 px gives 1.
     */
    private int total = 0;
    private TextView tvTransparent;
    private TextView tv_apply;
    private TextView tvGroupPurchasePriceBottom;
    private TextView tvGroupPurchaseMenpriceBottom;
    private ImageView imgBackTrans;
    private ImageView imgShare;
    private ImageView imgShareTrans;
    /**
     * Parses both strings with the yyyy/MM/dd HH:mm:ss pattern and returns 1 when DATE1 is later,
     * -1 when it is earlier and 0 when they are equal. A string that fails to parse is printed and
     * also gives 0.
     */
    static public int compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");

                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");

                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
    /**
     * The list counts as being at its end once the visible extent plus the scroll offset reaches
     * the total range. For example, extent 800 plus offset 1200 against range 2000 gives true.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * The order matters here. initView must bind the views and create myAdapter before initData's
     * callback uses them, and id and account_id_current must be read from the intent before
     * initData sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_detail);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initView();
        getLocation();
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        account_id_current = intent.getStringExtra("Account_ID_Current");

        initData();
        initListener();
    }

    private void initListener() {
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs when scrolling comes to rest while the list is at its end. Each such
                // stop advances CurrentIndex by one and requests that page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvContent)) {
                    CurrentIndex++;
                    getCommentList();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up. Total
                // therefore shrinks again on the way back, and the title bar fades out as the list
                // returns to the top.
                total += dy;
                relativeTitleTrans.setAlpha((float) total / 200);
                viewZtl.setAlpha((float) total / 200);
            }
        });
        // The back arrow sits on the overlay title bar and simply closes this screen.
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
        // With no stored USER_ID the user is sent to login. Otherwise the button acts only once
        // the detail data is loaded with at least one record.
        tv_apply.setOnClickListener(v -> {
            if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                Intent intent = new Intent();
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
            } else {
                if (null != groupPurchaseDetailTopData && groupPurchaseDetailTopData.getErrorCode().equals("200")) {
                    if (groupPurchaseDetailTopData.getData().size() > 0) {
                        // The current time is formatted in the same pattern compare_date parses,
                        // so both sides can be compared.
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String format = sp.format(new Date());
                        GroupPurchaseDetailTopData.DataBean dataDTO = groupPurchaseDetailTopData.getData().get(0);
                        String o2o_pubDate_end = dataDTO.getO2o_pubDate_End();
                        int date = compare_date(o2o_pubDate_end, format);
                        // A result of 1 or 0 (end time later, equal or unparsable) opens the apply
                        // screen with the first record's title, price, Account_ID and
                        // user_Group_ID. A result of -1 shows a toast instead.
                        if (date == 1 || date == 0) {
                            Intent intent = new Intent(GroupPurchaseDetailActivity.this, GroupPurchaseApplyActivity.class);
                            intent.putExtra("ID", id);
                            intent.putExtra("Account_ID_Current", account_id_current);
                            intent.putExtra("name", groupPurchaseDetailTopData.getData().get(0).get团购标题());
                            intent.putExtra("price", groupPurchaseDetailTopData.getData().get(0).get团购价());
                            intent.putExtra("Account_ID", groupPurchaseDetailTopData.getData().get(0).getAccount_ID());
                            intent.putExtra("user_Group_ID", groupPurchaseDetailTopData.getData().get(0).getUser_Group_ID());

                            startActivity(intent);
                        } else {
                            Toast.makeText(this, "当前服务已结束", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            }
        });
        imgShare.setOnClickListener(v -> {

        });
        imgShareTrans.setOnClickListener(v -> {

        });
    }

    /**
     * Makes imgDialog visible and spins it with the tip animation at a constant rate.
     * hintImageView stops the animation and hides it. initData and cont call hintImageView from
     * both their success and error callbacks.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }




    /**
     * Posts GetTuanGouInfo for this id. Only a "200" response builds the header and then requests
     * the first comment page, so comments do not load when the detail call fails.
     */
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetTuanGouInfo");
        map.put("ID", id);
        map.put("Account_ID_Current", account_id_current);
        map.put("user_Group_ID", Constants.GROUPID);
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    // If the JSON does not parse, the exception is printed and the field keeps its
                    // previous value.
                    groupPurchaseDetailTopData = new Gson().fromJson(response, GroupPurchaseDetailTopData.class);
                    if (null != groupPurchaseDetailTopData && groupPurchaseDetailTopData.getErrorCode().equals("200")) {
                        setHeader(rvContent, groupPurchaseDetailTopData);
                        getCommentList();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", error);
            }
        }, this);
    }

    /**
     * Requests page CurrentIndex, with PageSize comments, for Product_ID id. A non-empty "200"
     * page refills mListMessages and passes it to myAdapter.addDatas. An empty page, another code,
     * unparsable JSON or a network error leaves the list unchanged.
     */
    private void getCommentList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetProductCommentList");
        map.put("Product_ID", id);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("PageSize", "" + PageSize);
        map.put("CurrentIndex", "" + CurrentIndex);

        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    groupPurchaseDetailsCommentBean = new Gson().fromJson(response, GroupPurchaseDetailsCommentBean.class);
                    if (null != groupPurchaseDetailsCommentBean && groupPurchaseDetailsCommentBean.getErrorCode().equals("200")) {
                        if (groupPurchaseDetailsCommentBean.getData().size() > 0) {
                            mListMessages.clear();
                            mListMessages.addAll(groupPurchaseDetailsCommentBean.getData());
                            myAdapter.addDatas(mListMessages);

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

    private void setHeader(RecyclerView recyclerView, GroupPurchaseDetailTopData
            groupPurchaseDetailTopData) {
        // Takes the first data record without checking its size, so getData() must hold at least
        // one entry. Besides the header views, it also fills the overlay title and the bottom
        // price bar, which live in the activity layout.
        GroupPurchaseDetailTopData.DataBean dataBean = groupPurchaseDetailTopData.getData().get(0);
        final View header = LayoutInflater.from(this).inflate(R.layout.group_purchase_detail_head, recyclerView, false);
        AutoRelativeLayout rlComment = header.findViewById(R.id.rl_comment);
        AutoRelativeLayout rlContent = header.findViewById(R.id.rl_group_purchase_content);
        AutoRelativeLayout rlXuzhi = header.findViewById(R.id.rl_group_purchase_xuzhi);
        ImageView ivTop = header.findViewById(R.id.iv_top);
        TextView tvGroupPurchaseName = header.findViewById(R.id.tv_group_purchase_name);
        TextView tvMenPrice = header.findViewById(R.id.tv_group_purchase_menprice);
        TextView tvPrice = header.findViewById(R.id.tv_group_purchase_price);
        TextView tvIntSell = header.findViewById(R.id.tv_int_sell);
        TextView tvAccountName = header.findViewById(R.id.tv_account_name);
        TextView tvAddress = header.findViewById(R.id.tv_address);
        ImageView ivAccountPhone = header.findViewById(R.id.iv_account_phone);
        TextView tvComment = header.findViewById(R.id.tv_group_purchase_comment);
        RatingBar rating_shop = header.findViewById(R.id.rating_shop);
        TextView tvShopScore = header.findViewById(R.id.tv_shop_score);
        RecyclerView rvLable = header.findViewById(R.id.rv_lable);

        WebView wbContent = header.findViewById(R.id.wb_group_purchase_content);
        WebView wbxuzhiContent = header.findViewById(R.id.wb_group_purchase_xuzhi_content);
        tvGroupPurchaseName.setText(dataBean.get团购标题());
        mStringName = dataBean.get团购标题();
        tvPrice.setText(dataBean.get团购价());
        tvTransparent.setText(dataBean.get团购标题());
        tvMenPrice.setText("门市价" + dataBean.get门店价());
        tvMenPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        tvAccountName.setText(dataBean.getSite_title());
        tvAddress.setText(dataBean.getShop_address());
        tvIntSell.setText("已售" + dataBean.getInt_sell());
        // Labels are parsed only when the string contains a comma. Empty pieces are skipped, so
        // "a,,b" adds a and b. A string of only commas splits to length 0, because trailing empty
        // strings are dropped, and that hides rvLable.
        String o2oLable = dataBean.getO2o_Lable();
        if (!o2oLable.equals("") && o2oLable.contains(",")) {
            String[] split = o2oLable.split(",");
            if (split.length > 0) {
                for (int k = 0; k < split.length; k++) {
                    if (!split[k].equals("")) {
                        lables.add(split[k]);
                    }
                }
            } else {
                rvLable.setVisibility(View.GONE);
            }
            if (lables.size() > 0) {
                rvLable.setAdapter(new RvLable(split));
                rvLable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                rvLable.setVisibility(View.GONE);
            }
        }
        // An empty get商品描述() hides the content section and an empty get商品参数() hides the other
        // section. A non-empty value is loaded into its WebView as UTF-8 HTML with no base URL.
        String sx = dataBean.get商品参数();
        String nr = dataBean.get商品描述();
        if (nr.equals("")) {
            rlContent.setVisibility(View.GONE);
        } else {
            wbContent.loadDataWithBaseURL(null, nr, "text/html", "UTF-8", null);
        }
        if (sx.equals("")) {
            rlXuzhi.setVisibility(View.GONE);
        } else {
            wbxuzhiContent.loadDataWithBaseURL(null, sx, "text/html", "UTF-8", null);
        }
        // A comment count of exactly "0" hides the rating block. Otherwise an empty score is shown
        // as "0". A non-numeric score makes parseFloat throw NumberFormatException.
        String int_comment = dataBean.getInt_Comment();
        if (int_comment.equals("0")) {
            rlComment.setVisibility(View.GONE);
        } else {
            tvComment.setText("评价(" + dataBean.getInt_Comment() + ")");
            String product_score = dataBean.getProduct_score();
            if (product_score.equals("")) {
                product_score = "0";
            }
            rating_shop.setStar(Float.parseFloat(product_score));
            tvShopScore.setText(product_score);
        }
        GlideUtils.loadPic(this, dataBean.get商品主图(), ivTop);

        // The header is attached only after all its views are filled, so the adapter receives a
        // complete view.
        myAdapter.setHeaderView(header);
        // ACTION_CALL dials directly. Without the CALL_PHONE permission, startActivity throws
        // SecurityException, which is only printed. A null or empty shop_tel shows a toast
        // instead.
        ivAccountPhone.setOnClickListener(v -> {
            String shop_tel = dataBean.getShop_tel();
            if (null != shop_tel && !shop_tel.equals("")) {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shop_tel));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "号码有误", Toast.LENGTH_SHORT).show();
            }

        });
        tvGroupPurchasePriceBottom.setText(dataBean.get团购价());
        tvGroupPurchaseMenpriceBottom.setText("门市价" + dataBean.get门店价());
        tvGroupPurchaseMenpriceBottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线

    }

    /**
     * Horizontal adapter for the header's label strip, one row per entry in the lables field.
     */
    class RvLable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] split;

        public RvLable(String[] split) {
            this.split = split;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View inflate = LayoutInflater.from(GroupPurchaseDetailActivity.this).inflate(R.layout.recycle_item_lable, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Both the text and the item count come from the shared lables list, which holds only
            // the non-empty pieces of the label string.
            viewHolder.tvLableName.setText(lables.get(position));
        }

        @Override
        public int getItemCount() {
            return lables.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvLableName;

            public ViewHolder(View inflate) {
                super(inflate);
                AutoUtils.auto(inflate);
                tvLableName = inflate.findViewById(R.id.tv_lable_name);
            }
        }
    }

    /**
     * Binds the activity's views and installs myAdapter on rvContent with a vertical
     * LinearLayoutManager. setHeader and getCommentList depend on myAdapter existing by then.
     */
    private void initView() {
        tv_apply = findViewById(R.id.tv_apply);
        rvContent = findViewById(R.id.rv_content);
        viewZtl = findViewById(R.id.view_ztl);
        imgShare = findViewById(R.id.img_share);
        relativeTitleTrans = findViewById(R.id.relative_title_trans);
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvTransparent = findViewById(R.id.tv_transparent);
        imgShareTrans = findViewById(R.id.img_share_trans);
        imgDialog = findViewById(R.id.img_dialog);
        tvGroupPurchasePriceBottom = findViewById(R.id.tv_group_purchase_price_bottom);
        tvGroupPurchaseMenpriceBottom = findViewById(R.id.tv_group_purchase_menprice_bottom);
        mListMessages = new ArrayList<>();
        myAdapter = new MyAdapter();
        rvContent.setAdapter(myAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts out with the empty mListMessages, so the list is blank until the
        // header and the first page arrive.
        myAdapter.addDatas(mListMessages);
    }

    public void show(String sid, String commentName, String articleid, String type, int postion, ArrayList<TextView> tvListName, ArrayList<TextView> tvlist, MyAdapter.MyHolder
            commentViewHolder, GroupPurchaseDetailsCommentBean.DataBean dataBean) {
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(this).inflate(
                R.layout.dialog_content, null);
        mEtComment = mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        if (!commentName.equals("")) {
            mEtComment.setText("//@" + commentName + ": ");
        }

        mTvRelease.setOnClickListener(v -> {
            cont(sid, articleid, type, postion, tvListName, tvlist, commentViewHolder, dataBean);
        });
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));

                    mTvRelease.setOnClickListener(v -> {
                        cont(sid, articleid, type, postion, tvListName, tvlist, commentViewHolder, dataBean);

                    });
                }
            }
        });


        // The dialog content is as wide as the display and is pinned to the bottom edge with a y
        // offset of 0.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, lp);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        final Window win = mDialogRelease.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp2 = win.getAttributes();
        lp2.y = 0;
        win.setAttributes(lp2);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window take soft keyboard input for the
        // EditText.
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());
        // The keyboard request is delayed by 100 ms so that it runs after show() has put the
        // dialog window on screen. Before that, showSoftInput usually has no effect.
        new Handler().postDelayed(() -> {
            Log.e("tag3", "" + mEtComment.hasFocus());
            InputMethodManager imm = (InputMethodManager) mEtComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtComment, 0);
        }, 100);
        // 显示对话框
        mDialogRelease.show();
    }

    /**
     * Dismisses the dialog first. With no stored USER_ID it starts the login screen and skips the
     * spinner, and the request below is sent in either case.
     */
    private void cont(String sid, String articleid, String type, int postion, ArrayList<TextView> tvListName, ArrayList<TextView> tvlist, MyAdapter.MyHolder
            commentViewHolder, GroupPurchaseDetailsCommentBean.DataBean dataBean) {
        mDialogRelease.dismiss();

        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            showImageView();
        }
        // ID carries account_id_current, Comments_ID the parent comment's ID and
        // Comments_Member_ID its author. Longitude and Latitude carry the last coordinates the
        // location listener stored.
        RequestParams params = new RequestParams(this);
        params.put("OP", "ProductCommentAdd");
        params.put("ID", account_id_current);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CommentsContent", mEtComment.getText().toString());
        params.put("Product_ID", id);
        params.put("Comments_ID", articleid);
        params.put("Longitude", mLongitude);
        params.put("Latitude", mLatitude);
        params.put("MachineVersion", DeviceUtils.getAll());
        params.put("Comments_Member_ID", sid);
        OkHttpUtils
                .post()
                .url(Constants.NewNeatail)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintImageView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("onResponse===", response);
                        hintImageView();
                        if (null != response) {
                            try {
                                // On "200", the first record of the response becomes a new reply
                                // in the parent row's CommentReply list. The whole adapter is then
                                // refreshed so that row rebinds with it.
                                if (new JSONObject(response).getString("errorCode").equals("200")) {
                                    mDialogRelease.dismiss();
                                    GpDetailBean gpDetailBean = new Gson().fromJson(response, GpDetailBean.class);
                                    if (dataBean != null && gpDetailBean != null) {
                                        List<GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean> commentReply = dataBean.getCommentReply();
                                        GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean commentReplyBean = new GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean();
                                        commentReplyBean.setRealName(gpDetailBean.getData().get(0).getRealName() + "");
                                        commentReplyBean.setContentReply(gpDetailBean.getData().get(0).getContentEvaluation() + "");
                                        commentReplyBean.setMember_ID(gpDetailBean.getData().get(0).getMember_ID() + "");
                                        // Both branches place the new reply at index 0, so the
                                        // newest reply is the first of the five previews.
                                        if (commentReply.size() == 0) {
                                            commentReply.add(commentReplyBean);
                                        } else {
                                            commentReply.add(0, commentReplyBean);
                                        }
                                        dataBean.setCommentReply(commentReply);
                                        myAdapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Creates the AMap client on the first call only. In single-shot, high-accuracy mode the
     * listener delivers one fix and stores its latitude and longitude as strings for cont.
     */
    private void getLocation() {
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
            });
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Filled by setHeader and read by RvLable. Nothing in this class clears it.
     */
    private final List<String> lables = new ArrayList<>();

    /**
     * Adapter for comment rows. Because rows are recycled, each bind rebuilds the image grid, the
     * reply previews and the click handlers from the bound dataBean.
     */
    public class MyAdapter extends BaseRecyclerAdapter<GroupPurchaseDetailsCommentBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_purchase_detail_comment_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, GroupPurchaseDetailsCommentBean.DataBean dataBean) {
            if (viewHolder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) viewHolder;
                myHolder.tvDate.setText(TimeFormatUtils.getDate(GroupPurchaseDetailActivity.this, dataBean.getPubDate()));
                GlideUtils.loadHead(GroupPurchaseDetailActivity.this, dataBean.getHeadimgurl(), myHolder.ivHead);
                myHolder.tvName.setText(dataBean.getRealName());
                myHolder.tvContent.setText(dataBean.getContentEvaluation());
                myHolder.tvDate.setText(TimeFormatUtils.getDate(GroupPurchaseDetailActivity.this, dataBean.getPubDate()));
                // An empty product score is drawn as 0 stars.
                String score_product = dataBean.getScore_product();
                if (score_product.equals("")) {
                    score_product = "0.0";
                }
                myHolder.ratingCommentItem.setStar(Float.parseFloat(score_product));
                // The picture count sets the grid columns: none or one gives 1, two gives 2, three
                // gives 3, exactly four gives 2 and five or more gives 3. For example, seven
                // pictures lay out as rows of 3, 3 and 1.
                int length;
                if (dataBean.getImage().equals("")) {
                    length = 1;
                } else {
                    String[] split = dataBean.getImage().split("\\|");
                    length = split.length;
                }

                // 图片列数：4张用2列，超过4张用3列
                if (length == 4) {
                    length = 2;
                } else if (length > 4) {
                    length = 3;
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), length);
                myHolder.recyclerPics.setLayoutManager(gridLayoutManager);
                MyAdapterComment myAdapterComment = null;
                // The column count also picks the item layout: 1 uses pic_1, 2 uses pic_2 and 3
                // uses pic_3.
                if (length == 1) {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_1);
                } else if (length == 2) {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_2);
                } else {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_3);
                }
                myHolder.recyclerPics.setAdapter(myAdapterComment);
                final ArrayList<String> list = new ArrayList<>();
                // An empty image string leaves the grid with no data and no click handler. Tapping
                // a picture opens ImagePagerActivity at that index with all of this comment's
                // URLs.
                if (!dataBean.getImage().equals("")) {
                    String[] spUrls = dataBean.getImage().split("\\|");
                    for (int i = 0; i < spUrls.length; i++) {
                        list.add(spUrls[i]);
                    }
                    myAdapterComment.setNewData(list);

                    myAdapterComment.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent_imagepager = new Intent(GroupPurchaseDetailActivity.this,
                                ImagePagerActivity.class);
                        intent_imagepager.putExtra("image_index", position);
                        intent_imagepager.putExtra("image_urls", list);
                        startActivity(intent_imagepager);
                    });
                }
                // The five name views, five text views and five container views are index-aligned,
                // so slot i of each shows reply i. At most five replies are previewed.
                final ArrayList<TextView> tempListName = new ArrayList<>();
                tempListName.add(myHolder.tvChildName0);
                tempListName.add(myHolder.tvChildName1);
                tempListName.add(myHolder.tvChildName2);
                tempListName.add(myHolder.tvChildName3);
                tempListName.add(myHolder.tvChildName4);

                final ArrayList<TextView> tempList = new ArrayList<>();

                tempList.add(myHolder.tvChild0);
                tempList.add(myHolder.tvChild1);
                tempList.add(myHolder.tvChild2);
                tempList.add(myHolder.tvChild3);
                tempList.add(myHolder.tvChild4);

                final ArrayList<View> view = new ArrayList<>();
                view.add(myHolder.linearChild0);
                view.add(myHolder.linearChild1);
                view.add(myHolder.linearChild2);
                view.add(myHolder.linearChild3);
                view.add(myHolder.linearChild4);

                // The first bind stores the layout's original icon in the tag, and every bind
                // restores it from there.
                if (myHolder.imgPl.getTag() == null) {
                    myHolder.imgPl.setTag(myHolder.imgPl.getDrawable());
                }
                myHolder.imgPl.setImageDrawable((Drawable) myHolder.imgPl.getTag());
                myHolder.tvCommentDelete.setVisibility(View.GONE);
                if (null != dataBean.getCommentReply() && dataBean.getCommentReply().size() > 0) {
                    myHolder.tvChildContent.setVisibility(View.VISIBLE);
                    myHolder.tvComment.setText(dataBean.getCommentReply().size() + "");
                    myHolder.tvContent.setVisibility(View.VISIBLE);
                    // All five slots are hidden first. Then the first min(size, 5) name and text
                    // views are shown, and the loop below shows the matching containers. With
                    // three replies, slots 0 to 2 show and "see more" is hidden. With five or
                    // more, "see more" appears.
                    for (int m = 0; m < 5; m++) {
                        tempList.get(m).setVisibility(View.GONE);
                        tempListName.get(m).setVisibility(View.GONE);
                        view.get(m).setVisibility(View.GONE);
                    }
                    for (int j = 0; j < dataBean.getCommentReply().size(); j++) {
                        if (j < 5) {
                            tempList.get(j).setVisibility(View.VISIBLE);
                            tempListName.get(j).setVisibility(View.VISIBLE);
                        }
                    }
                    int count = 0;
                    if (dataBean.getCommentReply().size() >= 5) {
                        count = 5;
                        myHolder.tvSeakMore.setVisibility(View.VISIBLE);
                    } else {
                        count = dataBean.getCommentReply().size();
                        myHolder.tvSeakMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < count; i++) {
                        // If any shown reply belongs to the logged-in user, the icon changes and
                        // delete appears. Both are switched back above for every row bound.
                        if (dataBean.getCommentReply().get(i).getMember_ID().equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))) {
                            myHolder.imgPl.setImageResource(R.drawable.item_pl_1);
                            myHolder.tvCommentDelete.setVisibility(View.VISIBLE);
                        }
                        view.get(i).setVisibility(View.VISIBLE);
                        try {
                            // A reply whose RealName is null or empty still has its container
                            // shown, but its name and text views are not set here.
                            if (null != dataBean.getCommentReply().get(i).getRealName() && !dataBean.getCommentReply().get(i).getRealName().equals("")) {
                                tempListName.get(i).setText(dataBean.getCommentReply().get(i).getRealName());
                                // The text reads "name: reply", and only the name characters are
                                // coloured. A three-letter name, for example, colours positions 0
                                // to 3.
                                String capital = dataBean.getCommentReply().get(i).getRealName() + ": " + dataBean.getCommentReply().get(i).getContentReply();
                                SpannableString spannableString = new SpannableString(capital);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.steelblue)), 0, dataBean.getCommentReply().get(i).getRealName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tempList.get(i).setText(spannableString);
                                tempList.get(i).setTag(dataBean.getCommentReply().get(i).getRealName());
                            }


                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    myHolder.tvChildContent.setVisibility(View.GONE);
                    myHolder.tvComment.setText("0");
                }
                // Logged-out users go to login. Otherwise the reply dialog opens against this
                // comment's author and ID with the ITEM_COMMENT type. This row's views and
                // dataBean are passed along so that cont can insert the reply.
                myHolder.imgPl.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (SPUtils.getPrefString(GroupPurchaseDetailActivity.this, "USER_ID", "").equals("")) {
                            startActivity(new Intent(GroupPurchaseDetailActivity.this, NewLoginActivity.class));
                        } else {

                            show(dataBean.getMember_ID(), "", dataBean.getID(), ITEM_COMMENT, RealPosition, tempListName, tempList, (
                                    MyHolder) viewHolder, dataBean);
                        }
                    }
                });
                // Opens GpCheckMoreCommentActivity with this comment's fields. For a comment with
                // no pictures, "".split yields [""], so sc is the empty string and PICS holds one
                // empty entry.
                myHolder.tvSeakMore.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(GroupPurchaseDetailActivity.this, GpCheckMoreCommentActivity.class);
                        final ArrayList<String> list = new ArrayList<>();
                        for (int k = 0; k < dataBean.getImage().split("\\|").length; k++) {
                            list.add(dataBean.getImage().split("\\|")[k]);
                        }
                        intent.putExtra("Comments_ID", dataBean.getID());
                        intent.putExtra("Product_ID", dataBean.getProduct_ID());
                        intent.putExtra("Account_ID_Current", account_id_current);

                        intent.putExtra("article_id", dataBean.getMember_ID())
                                .putExtra("nam", dataBean.getRealName())
                                .putExtra("sc", dataBean.getImage().split("\\|")[0])
                                .putExtra("in", dataBean.getContentEvaluation())
                                .putExtra("sa", dataBean.getHeadimgurl())
                                .putExtra("PICS", list)
                                .putExtra("praiseCount", dataBean.getInt_praise())
                                .putExtra("data", dataBean.getPubDate())
                                .putExtra("commentCount", dataBean.getCommentReply().size() + "")
                                .putExtra("UserGroupId", Constants.GROUPID)
                                .putExtra("AccountID", Constants.ACCOUNT_ID)
                                .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                                .putExtra("po", RealPosition);
                        startActivity(intent);
                    }
                });

            }
        }

        /**
         * Caches the views of one comment row. The numbered child fields are the five reply
         * preview slots used by onBind.
         */
        class MyHolder extends Holder {

            private final CircleImageView ivHead;
            private final TextView tvName;
            private final TextView tvContent;
            private final RecyclerView recyclerPics;
            private final AutoLinearLayout linearPjDz;
            private final RatingBar ratingCommentItem;
            private final TextView tvDate;
            private final ImageView imgPl;
            private final TextView tvComment;
            private final ImageView imgDz;
            private final TextView tvPraise;
            private final TextView tvCommentDelete;
            private final FlowLayout flowDzPeople;
            private final AutoLinearLayout tvChildContent;
            private final AutoRelativeLayout linearChild0;
            private final TextView tvChild0;
            private final TextView tvChildName0;
            private final AutoRelativeLayout linearChild1;
            private final TextView tvChild1;
            private final TextView tvChildName1;
            private final AutoRelativeLayout linearChild2;
            private final TextView tvChild2;
            private final TextView tvChildName2;
            private final AutoRelativeLayout linearChild3;
            private final TextView tvChild3;
            private final TextView tvChildName3;
            private final AutoRelativeLayout linearChild4;
            private final TextView tvChild4;
            private final TextView tvChildName4;
            private final TextView tvSeakMore;
            private final TextView tvHf;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                recyclerPics = itemView.findViewById(R.id.recycler_pics);
                linearPjDz = itemView.findViewById(R.id.linear_pj_dz);
                ratingCommentItem = itemView.findViewById(R.id.rating_comment_item);
                tvDate = itemView.findViewById(R.id.tv_date);
                imgPl = itemView.findViewById(R.id.img_pl);
                tvComment = itemView.findViewById(R.id.tv_comment);
                imgDz = itemView.findViewById(R.id.img_dz);
                tvPraise = itemView.findViewById(R.id.tv_praise);
                tvCommentDelete = itemView.findViewById(R.id.tv_comment_delete);
                flowDzPeople = itemView.findViewById(R.id.flow_dz_people);
                tvChildContent = itemView.findViewById(R.id.tv_child_content);
                linearChild0 = itemView.findViewById(R.id.linear_child_0);
                tvChild0 = itemView.findViewById(R.id.tv_child_0);
                tvChildName0 = itemView.findViewById(R.id.tv_child_name_0);
                linearChild1 = itemView.findViewById(R.id.linear_child_1);
                tvChild1 = itemView.findViewById(R.id.tv_child_1);
                tvChildName1 = itemView.findViewById(R.id.tv_child_name_1);
                linearChild2 = itemView.findViewById(R.id.linear_child_2);
                tvChild2 = itemView.findViewById(R.id.tv_child_2);
                tvChildName2 = itemView.findViewById(R.id.tv_child_name_2);
                linearChild3 = itemView.findViewById(R.id.linear_child_3);
                tvChild3 = itemView.findViewById(R.id.tv_child_3);
                tvChildName3 = itemView.findViewById(R.id.tv_child_name_3);
                linearChild4 = itemView.findViewById(R.id.linear_child_4);
                tvChild4 = itemView.findViewById(R.id.tv_child_4);
                tvChildName4 = itemView.findViewById(R.id.tv_child_name_4);
                tvSeakMore = itemView.findViewById(R.id.tv_seak_more);
                tvHf = itemView.findViewById(R.id.tv_hf);
            }
        }
    }

    /**
     * Loads each picture URL into img_pic of whichever layout was passed to the constructor, so
     * one class serves the 1-, 2- and 3-column grids.
     */
    private class MyAdapterComment extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapterComment(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String picUrl) {
            GlideUtils.loadPic(mContext, picUrl, helper.getView(R.id.img_pic));
        }
    }
}
