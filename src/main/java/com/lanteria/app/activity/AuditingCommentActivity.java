/*
 * Shows a searchable, paged list of article comments awaiting audit. The list is fetched from
 * Constants.LIVEZX with the GetArticleCommentListForAudit operation and held in mListBeanData,
 * which AuditComAdapter displays. conterAll loads the page in mPage and replaces the list;
 * conterMore appends the next page. A search submit, a pull-down and a tap on the empty view go
 * through conterAll, while a pull-up or reaching the last row goes through conterMore. Tapping a
 * row opens a goods web page or the article, and a long press leads to a confirmed delete request
 * that removes the row locally once the server replies with "200".
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.AuditComAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AuditComBean;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.StatusBarUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.MyEditText;
import com.lanteria.app.widget.WebViewProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AuditingCommentActivity extends BaseActivity implements View.OnClickListener {
    private View imgBack;
    /**
     * One-based page index sent as CurrentIndex. A new search or a pull-down resets it to 1, and
     * each load-more step raises it by one before the request is sent.
     */
    private int mPage = 1;
    /**
     * Set while a conterMore request is in flight and cleared in its onAfter, so a second pull-up
     * or last-row event cannot request the same page again.
     */
    private boolean mLoadingMore;
    private String TAG = "";
    private boolean flag = true;
    private WebViewProgressBar pb;
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;
    private PullToRefreshListView mListviewSearchResult;
    private View mRelativeEmpty;
    /**
     * Backing list shared with mAdapterAuditCom. It is mutated in place (clear, addAll, remove)
     * rather than replaced, so the adapter keeps seeing the same instance and only needs
     * notifyDataSetChanged.
     */
    private ArrayList<AuditComBean.Data> mListBeanData;
    private AuditComAdapter mAdapterAuditCom;
    private MyEditText mEtSearch;
    private View mRelativeDialog;
    private ImageView mImgDialog;
    private AuditComBean mAudComBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_auditing);
        StatusBarUtils.setStatusBar(this);
        //返回
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        //搜索框
        mEtSearch = ((MyEditText) findViewById(R.id.et));
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Responds to the keyboard's send action, or to a hardware Enter key when a
                // KeyEvent is supplied. Either way the search restarts from page 1 using the text
                // currently in mEtSearch.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mPage = 1;
                    conterAll();
                    return true;//拦截默认操作
                }
                return false;//不拦截默认操作
            }
        });
        //ListView
        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullDownToRefresh");
                mPage = 1;
                conterAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullUpToRefresh");
                // A load-more request is already running. The pull indicator is closed without a
                // new request, otherwise it would stay spinning until that earlier reply arrives.
                if (mLoadingMore) {
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }
                mPage++;
                conterMore();
            }
        });
        // Gives a second route to paging: reaching the last row loads the next page without a
        // pull. The shared mLoadingMore check keeps it from overlapping a pull-up request.
        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e(TAG, "onPullUpToRefresh");
                if (mLoadingMore) {
                    return;
                }
                mPage++;
                conterMore();
            }
        });
        mListviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the pull-to-refresh header row, so position - 1 indexes
                // mListBeanData. For example, the first comment row arrives as position 1 and maps
                // to index 0. Rows whose int_type is "3" open ShopGoodsWebActivity with the row's
                // title, ID and app URL; every other type opens the article by its Articel_ID.
                if (mListBeanData.get(position - 1).getInt_type().equals("3")) {
                    startActivity(new Intent(AuditingCommentActivity.this, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", mListBeanData.get(position - 1).getTitle())
                            .putExtra("AD_ARTICLE_ID", mListBeanData.get(position - 1).getID())
                            .putExtra("GOODS_SHOP_URL", mListBeanData.get(position - 1).getUrl_app()));
                } else {
                    ContentNewActivity.startContentNewActivity(AuditingCommentActivity.this, mListBeanData.get(position - 1).getArticel_ID());
                }
            }
        });
        mListviewSearchResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same header offset as the click handler. Returning true consumes the
                // long press, so a normal click does not also fire after the sheet opens.
                showDeleteDialog(position - 1, mListBeanData.get(position - 1).getBit_state());
                return true;
            }
        });
        // The list and adapter are created here, after the listeners are attached. This works
        // because the listeners only read mListBeanData when the user acts, which happens after
        // onCreate returns.
        mListBeanData = new ArrayList<>();
        mAdapterAuditCom = new AuditComAdapter(this, mListBeanData);
        mListviewSearchResult.setAdapter(mAdapterAuditCom);
        mRelativeEmpty = findViewById(R.id.rl_empty);
        // Tapping the empty view retries conterAll with whatever mPage currently holds.
        mRelativeEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conterAll();
            }
        });
        mRelativeDialog = findViewById(R.id.relative_dialog);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        pb = (WebViewProgressBar) findViewById(R.id.pb);
        // The top progress bar runs until the first conterAll reply, success or error, finishes
        // and hides it.
        pb.startProgress();
        conterAll();
    }

    /**
     * 长按弹出操作对话框
     */
    private void showDeleteDialog(final int position, String state) {
        // Builds the long-press sheet. The option row is hidden, so the sheet shows only delete
        // and cancel.
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_auditing);
        View tv_delete = window.findViewById(R.id.tv_delete);
        TextView tv_option = (TextView) window.findViewById(R.id.tv_option);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_option.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The login check runs before the confirmation dialog opens. A logged-out user is
                // sent to NewLoginActivity and no request is made.
                if (UserInfoUtils.isNoLogin(AuditingCommentActivity.this)) {
                    NewLoginActivity.startActivity(AuditingCommentActivity.this);
                } else {
                    showDeletDialog(position);
                }
            }
        });
        tv_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose Bit_state is "False" gets Approve, and any other value gets
                // ApproveCancel. For example, "False" gives option = true, which optionZX sends as
                // OP=Approve.
                boolean option = mListBeanData.get(position).getBit_state().equals("False");
                dialog.dismiss();
                optionZX(position, option);
            }
        });
        dialog.show();
    }

    /**
     * Confirmation step before deleting. Login is checked again on confirm, because the user may
     * have logged out after the first check.
     */
    private void showDeletDialog(final int position) {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (UserInfoUtils.isNoLogin(AuditingCommentActivity.this)) {
                    NewLoginActivity.startActivity(AuditingCommentActivity.this);
                } else {
                    //删除网络请求
                    deleteZX(position);
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除评论
     * Article_Comments_ID
     */
    private void deleteZX(final int position) {
        // The position was fixed when the dialog opened. The row at that position is kept, and the
        // success handler removes that row, wherever it sits when the reply comes.
        final AuditComBean.Data item = mListBeanData.get(position);
        String id = item.getID();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Comments_Del");
        params.put("Article_Comments_ID", id);
        // The delete request is posted without the tagHttp tag that the list and audit requests
        // pass.
        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing())
                    return;
                // The modal progress dialog covers the screen from the time the request starts
                // until onAfter or onError dismisses it.
                ShowDialogUtils.showProgressDialog(AuditingCommentActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing())
                    return;
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> stServerCallbackModel) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing())
                    return;
                // The error code is compared as the string "200". Only then is the row dropped
                // from the local list. In both branches the server's data string is shown as the
                // toast text.
                if (stServerCallbackModel.getErrorCode().equals("200")) {
                    ToastUtils.showToast(AuditingCommentActivity.this, stServerCallbackModel.getData());
                    mListBeanData.remove(item);
                    mAdapterAuditCom.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(AuditingCommentActivity.this, stServerCallbackModel.getData());
                }
            }

            @Override
            public void onError(String url) {
                if (isFinishing())
                    return;
                ShowDialogUtils.dismissProgressDialog();
                ToastUtils.showToast(AuditingCommentActivity.this, "请求超时，请检查您的网络连接");
                LogUtils.e("url:", Constants.USER, "onError", url);
            }
        });
    }

    /**
     * 审核
     * ApproveCancel  取消审核
     * Approve  审核通过
     */
    private void optionZX(final int position, boolean option) {
        // Reads the row's ID, title and author before building the request. The reviewer's own ID
        // comes from the stored USER_ID preference, defaulting to an empty value when none is
        // stored.
        String id = mListBeanData.get(position).getID();
        String title = mListBeanData.get(position).getTitle();
        String member_ID = mListBeanData.get(position).getMember_ID();
        Map<String, String> params = new HashMap<>();
        if (option) {
            params.put("OP", "Approve");
        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", id);
        params.put("Title", title);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Articel_Member_ID", member_ID);

        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params,
                new HttpCallBack<ServerCallbackModel<List<String>>>() {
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
                    public void onSuccess(ServerCallbackModel<List<String>> stServerCallbackModel) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, stServerCallbackModel.toString(), " ");
                        if (isFinishing())
                            return;
                        // After any successful reply the whole list is reloaded from page mPage,
                        // so the row shows its new audit state. The error code is not inspected
                        // here.
                        conterAll();
                    }

                    @Override
                    public void onError(String url) {
                        if (isFinishing())
                            return;
                        ToastUtils.showToast(AuditingCommentActivity.this, "请求超时，请检查您的网络连接");
                        LogUtils.e("url:", Constants.USER, "onError", url);
                    }
                });
    }

    private void conterMore() {
        // Set before the request is sent, so events arriving during the round trip see it.
        mLoadingMore = true;
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticleCommentListForAudit");
        // Sends the same keyword as the last full load so that appended pages belong to the same
        // search. Unlike conterAll, no type parameter is sent.
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("CurrentIndex", "" + mPage);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<AuditComBean.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing())
                    return;
            }

            @Override
            public void onAfter(int id) {
                // Cleared before the isFinishing check, so the flag is reset even when the screen
                // is closing.
                mLoadingMore = false;
                if (isFinishing())
                    return;
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<AuditComBean.Data>> stServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, stServerCallbackModel.getData().toString(), " ");
                if (isFinishing())
                    return;
                mListviewSearchResult.onRefreshComplete();
                try {
                    if (stServerCallbackModel.getErrorCode().equals("200")) {
                        // New rows are appended after the existing ones. Any code other than "200"
                        // is shown to the user as the end of the list.
                        mListBeanData.addAll(stServerCallbackModel.getData());
                        mAdapterAuditCom.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(AuditingCommentActivity.this, "没有更多了");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                // Undoes the increment made before the request, so the next pull-up asks for the
                // same page. For example, a failed page 3 sets mPage back to 2, and the next
                // attempt raises it to 3 again. The value never drops below 1.
                if (mPage > 1)
                    mPage--;
                LogUtils.e("url:", Constants.USER, "onError", url);
            }
        });
    }

    /**
     * Shows the in-layout loading overlay and starts the R.anim.tip animation on its image. A
     * LinearInterpolator keeps the speed constant.
     */
    private void showLoadingDialog() {
        //显示对话框
        mRelativeDialog.setVisibility(View.VISIBLE);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        mImgDialog.startAnimation(animation);
    }

    /**
     * 取第一张图片地址
     */
    private String getVideoImg(String s) {
        String str = "";
        // Splits on "|" and then on "&", keeping only the first piece of each. For example,
        // "a.jpg&w=1|b.jpg" gives "a.jpg".
        String[] split = s.split("\\|");
        str = split[0].split("&")[0];
        return str;
    }

    private void conterAll() {
        // Hides the empty view up front; onError shows it again if this load fails.
        mRelativeEmpty.setVisibility(View.GONE);
        flag = false;
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("OP", "GetArticleCommentListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("CurrentIndex", "" + mPage);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<AuditComBean.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing())
                    return;
                if (flag) {
                    flag = false;
                    showLoadingDialog();
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<AuditComBean.Data>> stServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, stServerCallbackModel.getData().toString(), " ");
                if (isFinishing())
                    return;
                // The top progress bar is finished and hidden on the first reply, whatever its
                // result.
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                mListviewSearchResult.onRefreshComplete();
                try {
                    // On "200" the list is cleared and refilled in one step, so pull-down and
                    // search results replace the old rows instead of adding to them. Other codes
                    // leave the current rows in place.
                    if (stServerCallbackModel.getErrorCode().equals("200")) {
                        mListBeanData.clear();
                        mListBeanData.addAll(stServerCallbackModel.getData());
                        mAdapterAuditCom.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url) {
                if (isFinishing())
                    return;
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                // After a failed load the empty view is shown. Tapping it calls conterAll again.
                mRelativeEmpty.setVisibility(View.VISIBLE);
                flag = true;
                LogUtils.e("url:", Constants.USER, "onError", url);
            }
        });
    }

    /**
     * 关闭对话框
     */
    private void dismissLoadingDialog() {
        // Hides the overlay and stops its animation. Both the load callbacks and the back key call
        // this, so it has to be safe when the overlay is already hidden.
        mRelativeDialog.setVisibility(View.GONE);
        mImgDialog.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The soft keyboard is hidden through the back button's view before the activity
                // finishes.
                KeyBoardUtils.hideSoftInput(this, imgBack);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The loading overlay is hidden before the default back handling closes the activity.
        dismissLoadingDialog();
        super.onBackPressed();
    }
}
