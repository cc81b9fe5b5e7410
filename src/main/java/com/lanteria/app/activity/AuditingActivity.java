/*
 * Shows a pageable list of articles for moderation, fetched from Constants.LIVEZX, and lets the
 * user approve or withdraw, delete, or recommend each article. conterAll loads or reloads a page
 * with the current filter, conterMore appends the next page, and both feed zxDate, the list
 * MyAdapter renders. When the HOMEPAGE_LAYOUT preference is "58", mListHomepage mirrors zxDate and
 * HomepageAdapterForAudit is attached instead, so edits touch both lists at one index. Tapping a
 * row opens a detail screen whose result code onActivityResult applies at mScanPos; a long press
 * opens a dialog that drives optionZX, deleteZX and recommendedToHome.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.HomepageAdapterForAudit;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.StatusBarUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.MyEditText;
import com.lanteria.app.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its own onClick handles only the back image; every other view gets an anonymous listener in
 * onCreate.
 */
public class AuditingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result codes matched against resultCode in onActivityResult: UP_SHELF sets the row at
     * mScanPos to Bit_state "True", DOWN_SHELF sets it to "False", and DELETE_ARTICLE, below,
     * removes it.
     */
    public static final int UP_SHELF = 98133;
    public static final int DOWN_SHELF = 98134;
    private View imgBack;

    /**
     * Error view, shown by conterAll's onError and hidden at the start of each conterAll; tapping
     * it retries without resetting mPage.
     */
    private View mRelativeEmpty;

    /**
     * Row adapter over zxDate, used unless HOMEPAGE_LAYOUT is "58"; it is created in onCreate
     * after the first conterAll request has been sent.
     */
    private MyAdapter myAdapter;
    /**
     * Rows currently shown, in server order; the click handlers map list position p to index p -
     * 1. onDestroy sets it to null, and conterAll takes the response list itself if it finds null.
     */
    private List<ZXDate.DataBean> zxDate = new ArrayList<>();
    private TextView mTvSelect;
    /**
     * 1-based page number sent as CurrentIndex; search, the filter toggle and pull-down reset it
     * to 1.
     */
    private int mPage = 1;
    /**
     * True from the start of conterMore until that request's onAfter callback, so pull-up and
     * last-item events are skipped while a page is in flight.
     */
    private boolean mLoadingMore;
    private MyEditText mEtSearch;
    private PullToRefreshListView mListviewSearchResult;
    private String mAccount_ID;
    private String mUser_Group_ID;
    private String mUserId;
    /**
     * Log tag for the pull events; it is an empty string.
     */
    private String TAG = "";
    /**
     * View-type ids returned by MyAdapter.getItemViewType; BaseAdapter requires them to lie in 0
     * to getViewTypeCount() - 1, here 0 to 3.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;
    /**
     * Filter choice: true sends type "2" with the R.string.daishenhe label, false sends type "0"
     * with R.string.quanbu. Only conterAll(true) flips it, and conterMore reads it, so later pages
     * keep the same filter.
     */
    private boolean flagAll = true;
    private WebViewProgressBar progressBar;
    /**
     * Set to false at the start of each conterAll and back to true in its onError.
     */
    private boolean flag = true;
    /**
     * zxDate index of the row last opened in ContentAuditActivity; onActivityResult applies the
     * returned result code to this index.
     */
    private int mScanPos = 0;
    public static final int DELETE_ARTICLE = 98132;
    private ProgressDialog mProgressDialog;
    /**
     * Second copy of the loaded rows, given to mAdapterHomepage only when HOMEPAGE_LAYOUT is "58";
     * deletes and state changes use the same index as in zxDate, so the two lists must stay
     * aligned.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private HomepageAdapterForAudit mAdapterHomepage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_auditing);

        //判断是否传入了Account_ID
        if (getIntent().getStringExtra("Account_ID") != null && !getIntent().getStringExtra("Account_ID").equals("")) {

            // An Account_ID extra that is non-null and non-empty makes the intent supply the
            // account and group, and the user id is read from the key "USER_ID" plus the group:
            // group "12" reads "USER_ID12".
            mAccount_ID = getIntent().getStringExtra("Account_ID");
            mUser_Group_ID = getIntent().getStringExtra("user_Group_ID");

            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUser_Group_ID, "");

        } else {

            // Without the extra, the app-wide Constants values and the plain "USER_ID" key are
            // used.
            mAccount_ID = Constants.ACCOUNT_ID;
            mUser_Group_ID = Constants.GROUPID;

            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }

        StatusBarUtils.setStatusBar(this);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvSelect.setVisibility(View.VISIBLE);

        mEtSearch = (MyEditText) findViewById(R.id.et);

        mRelativeEmpty = findViewById(R.id.rl_empty);
        mRelativeEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conterAll(false);
            }
        });

        mRelativeDialog = findViewById(R.id.relative_dialog);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);

        mNoData = findViewById(R.id.tv_nomodata);
        progressBar = (WebViewProgressBar) findViewById(R.id.pb);
        // The top progress bar is finished and hidden later by conterAll's success or error
        // callback.
        progressBar.startProgress();

        // setAdapters runs first because conterAll's success path adds to mListHomepage and
        // attaches mAdapterHomepage. conterAll only sends the request here; its callbacks also use
        // mListviewSearchResult and myAdapter, which are assigned further down in onCreate.
        setAdapters();
        conterAll(false);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEND, or any event carrying the Enter key code, restarts from page
                // one with the typed KeyWord; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    mPage = 1;
                    conterAll(false);
                    return true;
                }
                return false;
            }
        });


        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        myAdapter = new MyAdapter();

        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page one before conterAll(true) flips flagAll makes the new filter
                // replace the list instead of appending to it.
                mPage = 1;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startProgress();
                conterAll(true);

            }
        });

        // BOTH enables pull-down reload as well as pull-up paging.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                Log.e(TAG, "onPullDownToRefresh");
                // Page one makes conterAll's success path clear and refill the rows instead of
                // appending.
                mPage = 1;
                conterAll(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A page is already loading. onRefreshComplete is still called so the pull
                // indicator is released.
                if (mLoadingMore) {
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }

                mPage = mPage + 1;
                conterMore();

            }
        });
        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //上拉加载更多
                Log.e(TAG, "onPullUpToRefresh");
                // Same guard as pull-up, so reaching the end while a page is loading does not
                // start an overlapping conterMore.
                if (mLoadingMore) {
                    return;
                }
                // mPage is advanced before each conterMore call, here and in onPullUpToRefresh.
                mPage = mPage + 1;
                conterMore();
            }
        });


        //对条目项添加击监听事件
        mListviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here are one more than zxDate indices, so position 1 is zxDate index
                // 0. Int_type "3" rows open ShopGoodsWebActivity with their title, ID and Url_app;
                // every other row opens the audit screen below.
                if ((zxDate.get(position - 1).getInt_type()).equals("3")) {
                    startActivity(new Intent(AuditingActivity.this, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", zxDate.get(position - 1).getTitle())
                            .putExtra("AD_ARTICLE_ID", zxDate.get(position - 1).getID())
                            .putExtra("GOODS_SHOP_URL", zxDate.get(position - 1).getUrl_app())
                    );

                } else {

                    // Stored so onActivityResult knows which row the returned result code belongs
                    // to; request code 1 is never checked there.
                    mScanPos = position - 1;
                    startActivityForResult(new Intent(AuditingActivity.this, ContentAuditActivity.class).putExtra("id", zxDate.get(position - 1).getID())
                            .putExtra("bit_state", zxDate.get(position - 1).getBit_state()), 1);
                }
            }
        });

        //长按弹出操作对话框
        mListviewSearchResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out users are sent to login instead of seeing the dialog; returning true
                // consumes the long press so it does not also count as a click.
                if (UserInfoUtils.isNoLogin(AuditingActivity.this)) {
                    NewLoginActivity.startActivity(AuditingActivity.this);

                } else {
                    // Converts to a zxDate index and passes the Bit_state at press time, which
                    // only chooses the option label.
                    showDeleteDialog(position - 1, zxDate.get(position - 1).getBit_state());
                }
                return true;
            }
        });
    }

    /**
     * 首页模块式布局，添加文章适配器
     */
    private void setAdapters() {

        // mAdapterHomepage receives this list instance; later code only clears it, adds to it or
        // removes from it and never reassigns the field.
        mListHomepage = new ArrayList<>();

        mAdapterHomepage = new HomepageAdapterForAudit(this, R.layout.grid_item_homepage, mListHomepage);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getCount treats a null zxDate as zero rows, and conterAll's success path takes the
        // response list if it finds null.
        zxDate = null;
    }

    //长按后弹出操作对话框
    private void showDeleteDialog(final int position, String state) {
        // Builds a four-action dialog for the row at zxDate index position. Every action dismisses
        // the dialog first and sends logged-out users to login instead.
        final Dialog dialog = new Dialog(AuditingActivity.this);
        Window window = dialog.getWindow();
        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容区域
        window.setContentView(R.layout.dialog_auditing_0320);

        View tvConfirm = window.findViewById(R.id.tv_to_homepage);
        View tvDelete = window.findViewById(R.id.tv_delete);
        TextView tvOption = (TextView) window.findViewById(R.id.tv_option);
        View tvCancel = window.findViewById(R.id.tv_cancel);

        // Bit_state "False" labels the option action R.string.shangjia; any other value labels it
        // R.string.xiajia.
        if (state.equals("False")) {
            tvOption.setText(R.string.shangjia);

        } else {
            tvOption.setText(R.string.xiajia);

        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // tv_to_homepage recommends the article to the home page once the login check passes.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (UserInfoUtils.isNoLogin(AuditingActivity.this)) {
                    NewLoginActivity.startActivity(AuditingActivity.this);

                } else {
                    //推荐至首页
                    recommendedToHome(position);
                }

            }
        });

        // Deletion goes through a second confirmation in showDeletDialog before deleteZX runs.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (UserInfoUtils.isNoLogin(AuditingActivity.this)) {
                    NewLoginActivity.startActivity(AuditingActivity.this);

                } else {
                    showDeletDialog(position);

                }
            }
        });

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean flag;
                // The flag is read from zxDate at tap time, not from the state argument: "False"
                // means approve (true), and any other value means withdraw (false).
                if (zxDate.get(position).getBit_state().equals("False")) {
                    flag = true;

                } else {
                    flag = false;
                }
                dialog.dismiss();

                if (UserInfoUtils.isNoLogin(AuditingActivity.this)) {
                    NewLoginActivity.startActivity(AuditingActivity.this);

                } else {
                    optionZX(position, flag);

                }

            }
        });

        dialog.show();

    }

    /**
     * 推荐至首页
     *
     * @param position 文章在列表中的位置
     */
    private void recommendedToHome(int position) {
        // Posts OP RecommendedToHome for the row at position. It uses Constants.GROUPID,
        // Constants.ACCOUNT_ID and the plain USER_ID preference, not the mAccount_ID,
        // mUser_Group_ID and mUserId values chosen in onCreate.
        showProgressDialog();
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "RecommendedToHome");
        params.put("ID", "" + zxDate.get(position).getID());
        params.put("Title", "" + zxDate.get(position).getTitle());
        // Articel_Member_ID is the article author's id; Member_ID is the signed-in user read from
        // preferences.
        params.put("Articel_Member_ID", "" + zxDate.get(position).getMember_ID());
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Locale country "CN" sends lang "zh"; any other country, for example "US" or "TW", sends
        // "en".
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry()).equals("CN") ? "zh" : "en"));

        params.put("APPType", "android");
        params.put("PlantType", "1");

        impl.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("RecommendedToHome", "onSuccess" + result);
                // The toast shows the server's "data" field. A body without that field throws
                // JSONException, which is only printed, and the spinner is closed after the try in
                // both cases.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtils.showToast(AuditingActivity.this, "" + jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String result) {
                Log.e("RecommendedToHome", "onError" + result);
                ToastUtils.showToast(AuditingActivity.this, "连接服务器失败");
                dismissProgressDialog();
            }
        }, this);
    }

    /**
     * Second confirmation for deletion, using the dialog_update layout; confirm checks login again
     * before deleteZX, and cancel only closes the dialog.
     */
    private void showDeletDialog(final int position) {
        final Dialog dialog = new Dialog(AuditingActivity.this);
        Window window = dialog.getWindow();
        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容区域
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);

        View tvColse = window.findViewById(R.id.tv_cancel);
        tvColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (UserInfoUtils.isNoLogin(AuditingActivity.this)) {
                    NewLoginActivity.startActivity(AuditingActivity.this);

                } else {
                    deleteZX(position);

                }

            }
        });
        dialog.show();
    }

    /**
     * Posts OP Article_Del for the row at position, sending the article's author as Member_ID and
     * the signed-in user from preferences as Member_ID_Login.
     */
    private void deleteZX(final int position) {
        showProgressDialog();
        String articleID = zxDate.get(position).getID();
        String member_ID = zxDate.get(position).getMember_ID();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("Articel_ID", articleID);
        params.put("Member_ID", member_ID);
        params.put("Member_ID_Login", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                }
            }

            @Override
            public void onAfter(int id) {
                // When the activity is not finishing, onAfter closes the spinner opened at the
                // start of deleteZX.
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }
                // Only error code "200" removes the row. Any other code shows the server's message
                // and leaves both lists unchanged.
                if (response.getErrorCode().equals("200")) {
                    ToastUtils.showToast(AuditingActivity.this, response.getMsg());
                    // In layout "58" the same position is removed from mListHomepage so the two
                    // lists stay aligned; otherwise notifying myAdapter is enough because it reads
                    // zxDate directly.
                    zxDate.remove(position);
                    if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                        //首页电子模板（新版首页模式）
                        mListHomepage.remove(position);
                        mAdapterHomepage.notifyDataSetChanged();

                    } else {
                        //文章模板（老首页模式）
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    //删除文章失败，请重新操作或联系平台方
                    ToastUtils.showToast(AuditingActivity.this, response.getMsg());
                }

            }

            @Override
            public void onError(String e) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showToast(AuditingActivity.this, "请求超时，请检查您的网络连接");
                LogUtils.e("url:", Constants.USER, "onError", e);
            }
        });
    }

    /**
     * flag true posts OP Approve and, on success, stores Bit_state "True"; false posts
     * ApproveCancel and stores "False". Member_ID here is mUserId, the user id onCreate chose for
     * this intent.
     */
    private void optionZX(final int position, final boolean flag) {
        showProgressDialog();
        String articleID = zxDate.get(position).getID();
        String title = zxDate.get(position).getTitle();
        String member_ID = zxDate.get(position).getMember_ID();
        Map<String, String> params = new HashMap<>();
        if (flag) {
            params.put("OP", "Approve");

        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", articleID);
        params.put("Title", title);
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("Member_ID", mUserId);
        params.put("Articel_Member_ID", member_ID);
        // Same locale rule as recommendedToHome: country "CN" sends "zh", any other country sends
        // "en".
        params.put("lang", "" + ((getResources().getConfiguration().locale.getCountry()).equals("CN") ? "zh" : "en"));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }

                // Any success callback sets the local Bit_state to match the request without
                // reading the response body, then refreshes the adapter the layout uses.
                if (flag) {
                    zxDate.get(position).setBit_state("True");
                } else {
                    zxDate.get(position).setBit_state("False");
                }

                if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                    //首页电子模板（新版首页模式）
                    if (flag) {
                        mListHomepage.get(position).setBit_state("True");
                    } else {
                        mListHomepage.get(position).setBit_state("False");
                    }

                    mAdapterHomepage.notifyDataSetChanged();

                } else {
                    //文章模板（老首页模式）
                    myAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(String e) {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(AuditingActivity.this, "请求超时，请检查您的网络连接");
                dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", e);
            }
        });
    }

    /**
     * Renders zxDate with four row layouts, chosen per row from PicUrl and Bit_show_pic. It keeps
     * no list of its own: getCount and getView read zxDate each time they are called, so
     * notifyDataSetChanged after editing zxDate is enough.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getItemViewType(int position) {
            // Cases: an empty PicUrl gives TYPE1; a non-empty PicUrl with Bit_show_pic "True"
            // gives TYPE2. With any other Bit_show_pic, one segment gives TYPE11 if the value is
            // "False" and TYPE2 if not, three or four segments give TYPE3, and two or five or more
            // give TYPE2. For example, "a|b|c" with "False" gives TYPE3.
            String picUrl = zxDate.get(position).getPicUrl();
            // String.split drops trailing empty segments, so "a|b|" counts as two segments.
            String[] split = picUrl.split("\\|");
            if (picUrl.equals("")) {
                return TYPE1;
            } else if (split.length > 0 && zxDate.get(position).getBit_show_pic().equals("True")) {
                return TYPE2;
            } else if (split.length == 1) {
                if (zxDate.get(position).getBit_show_pic().equals("False")) {
                    return TYPE11;
                } else {
                    return TYPE2;
                }
            } else if (split.length == 3) {
                return TYPE3;
            } else if (split.length == 4) {
                return TYPE3;
            } else {
                return TYPE2;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE ids so ListView keeps a separate recycle pool for each
            // layout.
            return 4;
        }

        @Override
        public int getCount() {
            // zxDate is null after onDestroy; returning zero rows keeps the list from touching it.
            if (zxDate != null) {
                return zxDate.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Row data is not exposed through the adapter; the click handlers read zxDate by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The type is computed once and drives holder lookup, inflation and binding, so all
            // three work on the same layout.
            int type = getItemViewType(position);
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            ViewHolder11 holder11 = null;
            View view = null;
            // ListView only passes back a convertView created for the same view type, so casting
            // its tag to that type's holder matches what was stored when it was inflated.
            if (convertView != null) {
                switch (type) {
                    case TYPE1:
                        holder1 = (ViewHolder1) convertView.getTag();
                        view = convertView;
                        break;
                    case TYPE2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        view = convertView;
                        break;
                    case TYPE3:
                        holder3 = (ViewHolder3) convertView.getTag();
                        view = convertView;
                        break;
                    case TYPE11:
                        holder11 = (ViewHolder11) convertView.getTag();
                        view = convertView;
                        break;
                    default:
                        view = convertView;
                        break;
                }

            } else {
                // Without a recycled view, the layout for this type is inflated and its child
                // views are cached in a holder stored as the view's tag.
                switch (type) {
                    case TYPE1:
                        holder1 = new ViewHolder1();
                        view = LayoutInflater.from(AuditingActivity.this).inflate(R.layout.item_pt, null);
                        holder1.tv_name = (TextView) view.findViewById(R.id.tv_name);
                        holder1.tv_a = (TextView) view.findViewById(R.id.tv_a);
                        holder1.tv_b = (TextView) view.findViewById(R.id.tv_b);
                        holder1.tv_c = (TextView) view.findViewById(R.id.tv_c);
                        holder1.tv_auditing = (TextView) view.findViewById(R.id.tv_auditing);
                        holder1.tv_int_type = (TextView) view.findViewById(R.id.tv_int_type);

                        view.setTag(holder1);
                        break;
                    case TYPE2:
                        holder2 = new ViewHolder2();
                        view = LayoutInflater.from(AuditingActivity.this).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                        holder2.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                        holder2.tv_a = (TextView) view.findViewById(R.id.tv_a);
                        holder2.tv_b = (TextView) view.findViewById(R.id.tv_b);
                        holder2.tv_c = (TextView) view.findViewById(R.id.tv_c);
                        holder2.tv_time = (TextView) view.findViewById(R.id.tv_video_time);
                        holder2.tv_auditing = (TextView) view.findViewById(R.id.tv_auditing);
                        holder2.tv_int_type = (TextView) view.findViewById(R.id.tv_int_type);
                        view.setTag(holder2);
                        break;
                    case TYPE3:
                        holder3 = new ViewHolder3();
                        view = LayoutInflater.from(AuditingActivity.this).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = (TextView) view.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = (ImageView) view.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = (ImageView) view.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = (ImageView) view.findViewById(R.id.iv_bg3);
                        holder3.tv_a = (TextView) view.findViewById(R.id.tv_a);
                        holder3.tv_b = (TextView) view.findViewById(R.id.tv_b);
                        holder3.tv_c = (TextView) view.findViewById(R.id.tv_c);
                        holder3.tv_auditing = (TextView) view.findViewById(R.id.tv_auditing);
                        holder3.tv_int_type = (TextView) view.findViewById(R.id.tv_int_type);
                        view.setTag(holder3);
                        break;

                    case TYPE11:
                        holder11 = new ViewHolder11();
                        view = LayoutInflater.from(AuditingActivity.this).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = (TextView) view.findViewById(R.id.tv_name);
                        holder11.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                        holder11.tv_a = (TextView) view.findViewById(R.id.tv_a);
                        holder11.tv_b = (TextView) view.findViewById(R.id.tv_b);
                        holder11.tv_c = (TextView) view.findViewById(R.id.tv_c);
                        holder11.tv_video_time = (TextView) view.findViewById(R.id.tv_video_time);
                        holder11.tv_auditing = (TextView) view.findViewById(R.id.tv_auditing);
                        holder11.tv_int_type = (TextView) view.findViewById(R.id.tv_int_type);
                        view.setTag(holder11);
                        break;

                }
            }

            //赋值
            switch (type) {
                // A comment count of "0" shows the view count (Int_hist) with R.string.liulan; any
                // other count shows the comments with R.string.pinglun. For example, "0" comments
                // and "15" views shows "15" followed by liulan.
                case TYPE1:
                    holder1.tv_name.setText(zxDate.get(position).getTitle());
                    holder1.tv_a.setText(zxDate.get(position).getName());
                    String int_Comments = zxDate.get(position).getInt_Comments();
                    if (int_Comments.equals("0")) {
                        String int_hist = zxDate.get(position).getInt_hist();
                        holder1.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder1.tv_b.setText(int_Comments + getString(R.string.pinglun));
                    }
                    holder1.tv_c.setText(TimeFormatUtils.getDate(AuditingActivity.this, zxDate.get(position).getPubDate()));
                    // Bit_state "False" shows the tv_auditing badge. Rows are recycled, so the
                    // else branch has to hide it explicitly.
                    if (zxDate.get(position).getBit_state().equals("False")) {
                        holder1.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_auditing.setVisibility(View.GONE);
                    }

                    // Int_type picks the tag: "3" shows the advertisement tag and hides the date;
                    // "5", "6", "7", "8" and "10" each set their own text, colour and background;
                    // any other value hides the tag. Each branch sets visibility because a
                    // recycled row may still show an earlier row's tag.
                    String int_type2 = zxDate.get(position).getInt_type();
                    if (int_type2.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_c.setVisibility(View.GONE);

                    } else if (int_type2.equals("5")) {
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type2.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);

                    } else if (int_type2.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));

                    } else if (int_type2.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));

                    } else if (int_type2.equals("10")) {
                        holder1.tv_int_type.setText(R.string.zhibo);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));

                    } else {
                        holder1.tv_int_type.setVisibility(View.GONE);

                    }
                    break;
                case TYPE2:
                    // Only the first "|" segment is used, cut at its first "&", with fixed size
                    // parameters added: "img?k=1&w=2|x" loads "img?k=1&width=1100&height=550".
                    String[] split = zxDate.get(position).getPicUrl().split("\\|");
                    holder2.tv_name.setText(zxDate.get(position).getTitle());
                    GlideUtils.loadPic(AuditingActivity.this, split[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                    holder2.tv_a.setText(zxDate.get(position).getName());
                    String int_Comments2 = zxDate.get(position).getInt_Comments();
                    if (int_Comments2.equals("0")) {
                        String int_hist = zxDate.get(position).getInt_hist();
                        holder2.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder2.tv_b.setText(int_Comments2 + getString(R.string.pinglun));
                    }
                    holder2.tv_c.setText(TimeFormatUtils.getDate(AuditingActivity.this, zxDate.get(position).getPubDate()));
                    String int_type = zxDate.get(position).getInt_type();
                    // Int_type "2" shows the first "|" segment of OtherParameter after "▷", so
                    // "03:25|x" displays "▷03:25"; other types hide the time.
                    if (int_type.equals("2")) {
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        String[] s = zxDate.get(position).getOtherParameter().split("\\|");
                        holder2.tv_time.setText("▷" + s[0]);
                    } else {
                        holder2.tv_time.setVisibility(View.GONE);
                    }
                    if (zxDate.get(position).getBit_state().equals("False")) {
                        holder2.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_auditing.setVisibility(View.GONE);
                    }

                    // A second check on the same Int_type sets the tag: "2" hides the tag and
                    // writes the time again, and the final else hides both the time and the tag.
                    String int_type3 = zxDate.get(position).getInt_type();
                    if (int_type3.equals("2")) {
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        String[] s = zxDate.get(position).getOtherParameter().split("\\|");
                        holder2.tv_time.setText("▷" + s[0]);
                    } else if (int_type3.equals("3")) {
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (int_type3.equals("5")) {
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type3.equals("6")) {
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (int_type3.equals("7")) {
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type3.equals("8")) {
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type3.equals("10")) {
                        holder2.tv_int_type.setText(R.string.zhibo);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder2.tv_time.setVisibility(View.GONE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                    }

                    break;

                case TYPE3:
                    // Each picture is the first "&"-delimited part of a "|" segment, loaded at
                    // 550x360; loading all three runs only when there are at least three segments.
                    String[] split2 = zxDate.get(position).getPicUrl().split("\\|");
                    holder3.tv_name.setText(zxDate.get(position).getTitle());
                    holder3.tv_a.setText(zxDate.get(position).getName());
                    String int_Comments1 = zxDate.get(position).getInt_Comments();
                    if (int_Comments1.equals("0")) {
                        String int_hist = zxDate.get(position).getInt_hist();
                        holder3.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder3.tv_b.setText(int_Comments1 + getString(R.string.pinglun));
                    }
                    holder3.tv_c.setText(TimeFormatUtils.getDate(AuditingActivity.this, zxDate.get(position).getPubDate()));

                    if (split2.length >= 3) {
                        GlideUtils.loadPic(AuditingActivity.this, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                        GlideUtils.loadPic(AuditingActivity.this, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                        GlideUtils.loadPic(AuditingActivity.this, split2[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);
                    }
                    GlideUtils.loadPic(AuditingActivity.this, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(AuditingActivity.this, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    if (zxDate.get(position).getBit_state().equals("False")) {
                        holder3.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder3.tv_auditing.setVisibility(View.GONE);

                    }

                    String int_type1 = zxDate.get(position).getInt_type();
                    if (int_type1.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (int_type1.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type1.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (int_type1.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));

                    } else if (int_type1.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type1.equals("10")) {
                        holder3.tv_int_type.setText(R.string.zhibo);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE11:
                    // The single picture loads at 530x320. The duration text is filled from
                    // OtherParameter but stays hidden until the Int_type check below finds "2".
                    String[] split1 = zxDate.get(position).getPicUrl().split("\\|");
                    holder11.tv_name.setText(zxDate.get(position).getTitle());
                    GlideUtils.loadPic(AuditingActivity.this, split1[0].split("&")[0] + "&width=530&height=320", holder11.iv_bg);
                    holder11.tv_a.setText(zxDate.get(position).getName());
                    String int_Comments3 = zxDate.get(position).getInt_Comments();
                    if (int_Comments3.equals("0")) {
                        String int_hist = zxDate.get(position).getInt_hist();
                        holder11.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder11.tv_b.setText(int_Comments3 + getString(R.string.pinglun));
                    }
                    holder11.tv_c.setText(TimeFormatUtils.getDate(AuditingActivity.this, zxDate.get(position).getPubDate()));
                    String[] s = zxDate.get(position).getOtherParameter().split("\\|");
                    holder11.tv_video_time.setText("▷" + s[0]);
                    holder11.tv_video_time.setVisibility(View.GONE);
                    if (zxDate.get(position).getBit_state().equals("False")) {
                        holder11.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder11.tv_auditing.setVisibility(View.GONE);

                    }

                    //文章类型
                    String int_type4 = zxDate.get(position).getInt_type();
                    // Unlike the other layouts, Int_type "1" has its own case here, which hides
                    // the tag.
                    if (int_type4.equals("2")) {
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type4.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type4.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_c.setVisibility(View.GONE);

                    } else if (int_type4.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type4.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type4.equals("7")) {
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type4.equals("8")) {
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));

                    } else if (int_type4.equals("10")) {
                        holder11.tv_int_type.setText(R.string.zhibo);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder11.tv_int_type.setVisibility(View.GONE);

                    }
                    break;
            }
            return view;
        }
    }

    /**
     * Child views of item_pt, the layout without pictures; they are looked up once on inflation
     * and reused through the view tag.
     */
    class ViewHolder1 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    /**
     * Child views of item_pt1: one large picture plus a time view for video rows.
     */
    class ViewHolder2 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_time;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    /**
     * Child views of item_pt3, with three picture slots.
     */
    class ViewHolder3 {
        TextView tv_name;
        ImageView iv_bg1;
        ImageView iv_bg2;
        ImageView iv_bg3;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    /**
     * Child views of item_pt11: one picture and a duration view that is shown only for Int_type
     * "2".
     */
    class ViewHolder11 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    /**
     * Requests page mPage with the current flagAll filter, search text, account and group, and
     * appends the rows it gets. Unlike conterAll it sends no Member_ID and never toggles the
     * filter.
     */
    private void conterMore() {
        // Set before the request so the pull-up and last-item guards ignore events until onAfter
        // clears it.
        mLoadingMore = true;

        Map<String, String> params = new HashMap<>();

        if (flagAll) {
            params.put("type", "2");
        } else {
            params.put("type", "0");

        }

        params.put("OP", "GetArticleListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        // CurrentIndex is the 1-based mPage as a decimal string; with 21 rows per page, page 3
        // starts after the first 42 rows.
        params.put("CurrentIndex", mPage + "");
        params.put("PageSize", "21");


        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<ZXDate.DataBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }

                // The spinner shown here is closed by onAfter, or by onError when the request
                // fails.
                showProgressDialog();

            }

            @Override
            public void onAfter(int id) {
                // Cleared before the isFinishing return, so it is reset even while the activity is
                // closing.
                mLoadingMore = false;
                if (isFinishing()) {
                    return;
                }

                dismissProgressDialog();

            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ZXDate.DataBean>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }

                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();

                if (response != null) {
                    // Rows are added to zxDate, and also to mListHomepage in layout "58", then the
                    // attached adapter is notified; unlike conterAll, setAdapter is not called
                    // again.
                    zxDate.addAll(response.getData());
                    if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                        //首页电子模板（新版首页模式）
                        mListHomepage.addAll(response.getData());

                        mAdapterHomepage.notifyDataSetChanged();

                    } else {
                        //文章模板（老首页模式）
                        myAdapter.notifyDataSetChanged();
                    }
                    // mNoData is hidden once any row exists; an empty page leaves it as it was.
                    if (zxDate.size() != 0) {
                        mNoData.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(String e) {
                if (isFinishing()) {
                    return;
                }

                // On error, the overlay, the pull indicator and the spinner are all closed, and
                // nothing is added to the lists.
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", e);
            }
        });
    }

    /**
     * Shows the relative_dialog overlay and spins img_dialog with the tip animation at constant
     * speed; dismissLoadingDialog reverses both.
     */
    private void showLoadingDialog() {
        mRelativeDialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        mImgDialog.startAnimation(animation);

    }

    private View mRelativeDialog;
    private ImageView mImgDialog;
    private View mNoData;

    /**
     * Returns the part of the first "|" segment before its first "&": "v.jpg?a=1&b=2|w.jpg" gives
     * "v.jpg?a=1".
     */
    private String getVideoImg(String string) {
        String[] split = string.split("\\|");
        String[] split1 = split[0].split("&");
        return split1[0];
    }

    /**
     * Loads page mPage with the chosen filter; b true first flips flagAll, so each tap on the
     * filter label alternates between type "2" and type "0". The label is updated before the
     * request is sent, and the response either replaces the rows or appends to them.
     */
    private void conterAll(boolean b) {

        // Hides the error view before the request; onError shows it again if this attempt fails.
        mRelativeEmpty.setVisibility(View.GONE);
        flag = false;
        Map<String, String> params = new HashMap<>();

        if (b) {
            flagAll = !flagAll;
        }

        if (flagAll) {
            params.put("type", "2");
            mTvSelect.setText(R.string.daishenhe);
        } else {
            params.put("type", "0");
            mTvSelect.setText(R.string.quanbu);

        }


        params.put("OP", "GetArticleListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("CurrentIndex", mPage + "");
        // Same page size as conterMore, so reload and paging agree on page boundaries.
        params.put("PageSize", "21");
        // Member_ID is the plain USER_ID preference, even when onCreate read a group-suffixed key
        // into mUserId.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");

        if (flag) {
            flag = false;
            showLoadingDialog();
        }
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<ZXDate.DataBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                // The spinner shown here is closed in onAfter; the overlay and the top bar are
                // closed in onSuccess or onError.
                showProgressDialog();

            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }

                dismissProgressDialog();

            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ZXDate.DataBean>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.getData().toString(), " ");
                if (isFinishing()) {
                    return;
                }

                dismissLoadingDialog();

                // The top bar, the overlay and the pull indicator are closed before the rows are
                // applied.
                progressBar.finishProgress();
                progressBar.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();

                if (response != null) {

                    // Page one, or a null list after onDestroy, replaces the rows. A null zxDate
                    // takes the response list itself; otherwise the list is cleared and refilled,
                    // so myAdapter keeps reading the same instance.
                    if (zxDate == null || mPage == 1) {
                        if (zxDate == null) {
                            zxDate = response.getData();

                        } else {
                            zxDate.clear();
                            zxDate.addAll(response.getData());
                        }

                        // The adapter is set again on every replace: mAdapterHomepage in layout
                        // "58" and myAdapter otherwise.
                        if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                            //首页电子模板（新版首页模式）
                            if (mPage == 1) {
                                // Checked because this branch also runs for a null zxDate when
                                // mPage is above one, and the homepage list must then be appended
                                // to, not cleared.
                                mListHomepage.clear();
                            }

                            mListHomepage.addAll(response.getData());

                            mListviewSearchResult.setAdapter(mAdapterHomepage);

                        } else {
                            //文章模板（老首页模式）
                            mListviewSearchResult.setAdapter(myAdapter);
                        }

                    } else if (mPage > 1) {
                        // Reached when conterAll runs without resetting mPage, as the empty-view
                        // tap does; the rows are appended and the adapter is attached again.
                        zxDate.addAll(response.getData());

                        if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                            //首页电子模板（新版首页模式）
                            if (mPage == 1) {
                                mListHomepage.clear();
                            }

                            mListHomepage.addAll(response.getData());

                            mListviewSearchResult.setAdapter(mAdapterHomepage);

                        } else {
                            //文章模板（老首页模式）
                            mListviewSearchResult.setAdapter(myAdapter);
                        }

                    }
                    // mNoData is hidden once any row exists; an empty result leaves it as it was.
                    if (zxDate.size() != 0) {
                        mNoData.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onError(String e) {
                if (isFinishing()) {
                    return;
                }

                progressBar.finishProgress();
                progressBar.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                // The error view offers a retry tap that calls conterAll(false) with the current
                // page and filter.
                mRelativeEmpty.setVisibility(View.VISIBLE);
                flag = true;
                LogUtils.e("url:", Constants.USER, "onError", e);
            }
        });
    }

    /**
     * Reverses showLoadingDialog by hiding the overlay and stopping the spinning animation.
     */
    private void dismissLoadingDialog() {
        mRelativeDialog.setVisibility(View.GONE);
        mImgDialog.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:

                KeyBoardUtils.hideSoftInput(this, imgBack);
                // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, so a combination such as
                // NEW_TASK with CLEAR_TOP does not match. On a match the main screen is started
                // before this one finishes.
                if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same check as the back image; the loading overlay is then hidden before the default back
        // handling finishes the activity.
        if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        dismissLoadingDialog();
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only resultCode is inspected. requestCode and the returned Intent are ignored, and each
        // case works on the row at mScanPos.
        switch (resultCode) {

            case AuditingActivity.DELETE_ARTICLE:

                // Removes the row from both lists at the same index in layout "58", the same way
                // deleteZX does.
                zxDate.remove(mScanPos);

                if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                    //首页电子模板（新版首页模式）
                    mListHomepage.remove(mScanPos);

                    mAdapterHomepage.notifyDataSetChanged();

                } else {
                    //文章模板（老首页模式）
                    myAdapter.notifyDataSetChanged();
                }
                break;

            case AuditingActivity.UP_SHELF:
                // Any exception here, such as an index out of range, is printed and the update is
                // skipped.
                try {
                    zxDate.get(mScanPos).setBit_state("True");
                    if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                        //首页电子模板（新版首页模式）
                        mListHomepage.get(mScanPos).setBit_state("True");

                        mAdapterHomepage.notifyDataSetChanged();

                    } else {
                        //文章模板（老首页模式）
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case AuditingActivity.DOWN_SHELF:
                // Mirror of UP_SHELF that stores "False", which brings the tv_auditing badge back
                // on that row.
                try {
                    zxDate.get(mScanPos).setBit_state("False");
                    if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {

                        //首页电子模板（新版首页模式）
                        mListHomepage.get(mScanPos).setBit_state("False");

                        mAdapterHomepage.notifyDataSetChanged();

                    } else {
                        //文章模板（老首页模式）
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    private void dismissProgressDialog() {
        // mProgressDialog stays null until the first showProgressDialog call.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Each call closes any earlier dialog, then builds a new one and overwrites the field. The
     * back key can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

}
