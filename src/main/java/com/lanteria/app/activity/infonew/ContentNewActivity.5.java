package com.lanteria.app.activity.infonew;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.MyScrollview;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen. It pages comments when the scroll view hits bottom, and handles posting
 * comments and replies, praise, form options and Alipay payment.
 */
public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    /**
     * Sent as Articel_ID on comment, paging and praise requests.
     */
    protected String mArticel_ID;

    /**
     * 发布评论弹窗
     */
    private Dialog mDialogRelease;

    // 滑动到底部加载更多的最小间隔
    private long MIN_CLICK_DELAY_TIME;
    /**
     * Set only when a first comment triggers a page-1 reload; connectCom consumes and clears it.
     */
    private boolean isNowRefresh;

    private Handler mHandler;
    /**
     * 1-based page of comments last requested.
     */
    private int mPlPage;
    /**
     * Total pages as reported by the server, used to stop paging.
     */
    private int mPageCount;
    /**
     * Backs the comment badge text in tv_red_comment.
     */
    private int mCommentsNum;
    private TextView tv_red_comment;
    private EditText mEtComment;
    private MyAdapter myAdapter;
    private CommentsForContent commments;
    private String member;

    private ZXInfo.Data tempBean;

    private MyScrollview scll;
    private String mUserParentId;
    private String mUserId;

    /**
     * Time of the last accepted bottom-scroll event, in milliseconds.
     */
    private long lastClickTime;
    private String mCostsName;
    private String mCostsMoney;
    /**
     * Parallel to mListType: the view at index i is parsed by the type at index i.
     */
    private List<View> mListLayout;
    private List<String> mListType;


    /**
     * 启动支付宝支付
     */
    private void toAlipay(final String payInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a worker thread. Its
        // result goes back through mHandler as message 1002.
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

    /**
     * Appends one "title:value|" segment per form row in mListType order, after the otherParameter
     * prefix, then drops the final separator. For example, a text row "Name" holding "Tom" and a
     * radio row "Size" with "L" checked give "Name:Tom|Size:L". feeOption rows add nothing to the
     * string. They only set mCostsName and mCostsMoney.
     */
    private String initOtherParameter(String otherParameter) {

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
                    List<RadioButton> list0 = new ArrayList<>();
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
                    list0.add(rb_item0);
                    list0.add(rb_item1);
                    list0.add(rb_item2);
                    list0.add(rb_item3);
                    list0.add(rb_item4);
                    list0.add(rb_item5);
                    list0.add(rb_item6);
                    list0.add(rb_item7);
                    list0.add(rb_item8);
                    list0.add(rb_item9);
                    for (int j = 0; j < list0.size(); j++) {
                        if (list0.get(j).isChecked()) {
                            items += list0.get(j).getText().toString() + "|";
                        }
                    }
                    break;
                }
                case "checkbox": {
                    View view = mListLayout.get(i);
                    items += ((TextView) view.findViewById(R.id.tv_active_title)).getText().toString() + ":";
                    List<CheckBox> list1 = new ArrayList<>();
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
                    list1.clear();
                    list1.add(check_item0);
                    list1.add(check_item1);
                    list1.add(check_item2);
                    list1.add(check_item3);
                    list1.add(check_item4);
                    list1.add(check_item5);
                    list1.add(check_item6);
                    list1.add(check_item7);
                    list1.add(check_item8);
                    list1.add(check_item9);
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).isChecked()) {
                            items += list1.get(j).getText().toString() + "、";
                        }
                    }
                    // Replaces the "、" left after the last checked box with the "|" row separator.
                    items = items.substring(0, (items.length() - 1)) + "|";
                    break;
                }
                case "feeOption": {
                    View view = mListLayout.get(i);
                    List<RadioButton> list2 = new ArrayList<>();
                    List<TextView> list3 = new ArrayList<>();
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
                    list2.add(rb_name0);
                    list2.add(rb_name1);
                    list2.add(rb_name2);
                    list2.add(rb_name3);
                    list2.add(rb_name4);
                    list2.add(rb_name5);
                    list2.add(rb_name6);
                    list2.add(rb_name7);
                    list2.add(rb_name8);
                    list2.add(rb_name9);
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
                    list3.add(tv_money0);
                    list3.add(tv_money1);
                    list3.add(tv_money2);
                    list3.add(tv_money3);
                    list3.add(tv_money4);
                    list3.add(tv_money5);
                    list3.add(tv_money6);
                    list3.add(tv_money7);
                    list3.add(tv_money8);
                    list3.add(tv_money9);
                    // If more than one option is checked, the last checked index wins for both
                    // name and money.
                    for (int j = 0; j < list2.size(); j++) {
                        if (list2.get(j).isChecked()) {
                            mCostsName = list2.get(j).getText().toString();
                            // Keeps only the text before the first "￥"; list2 and list3 are
                            // matched by the same index j.
                            mCostsMoney = list3.get(j).getText().toString().split("\\￥")[0];
                        }
                    }
                    break;
                }
            }
        }
        // Guards substring(0, -1), which would throw StringIndexOutOfBoundsException on an empty
        // result.
        if (items.length() == 0) return "";
        return items.substring(0, (items.length() - 1));
    }

    /**
     * The dialog is dismissed before the login check, so a logged-out user loses the dialog and is
     * sent to login without any request being made.
     */
    private void cont(final String com_member, final String ItemId, final String item, final int index) {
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
                            // The badge count is local. It rises by one per successful post and is
                            // not re-read from the server.
                            ++mCommentsNum;
                            if (mCommentsNum > 0)
                                tv_red_comment.setVisibility(View.VISIBLE);
                            tv_red_comment.setText(mCommentsNum + "");
                            // "bottom" adds a top-level comment. "item" and "content" add a reply
                            // to the comment at index, so index must lie within
                            // commments.getData().
                            switch (item) {
                                case "bottom":
                                    // With no comments loaded yet there is no list to insert into,
                                    // so page 1 is reloaded instead. isNowRefresh makes connectCom
                                    // post its delayed message once.
                                    if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                                        mPlPage = 1;
                                        isNowRefresh = true;
                                        connectCom();
                                        return;
                                    }
                                    // Built locally from the first entry of the response and put
                                    // at the head so it shows newest-first without a reload. The
                                    // "0" arguments start its counters at zero.
                                    commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID, plComments.getData().get(0).getID(), mUserParentId, mUserId, plComments.getData().get(0).getCommentsContent(), "0", "0", TimeFormatUtils.getNowTime(), "0", plComments.getData().get(0).getRealName(),plComments.getData().get(0).getHeadimgurl()));
                                    findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                                    myAdapter.notifyDataSetChanged();
                                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                                    break;
                                case "item":
                                case "content":
                                    if (commments.getData().get(index).getCommentReply() == null || commments.getData().get(index).getCommentReply().size() == 0) {
                                        commments.getData().get(index).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                                    }
                                    commments.getData().get(index).getCommentReply().add(0, new CommentsForContent.CommentReply(plComments.getData().get(0).getID(), mUserParentId, mUserId, plComments.getData().get(0).getCommentsContent(), ItemId, plComments.getData().get(0).getRealName()));
                                    // The reply count arrives as a string, so it is parsed and
                                    // written back: "3" becomes "4". Any exception in this handler
                                    // is only printed, so a non-numeric count stops this step
                                    // after the reply has been inserted.
                                    commments.getData().get(index).setReplyCount("" + (Integer.valueOf(commments.getData().get(index).getReplyCount()) + 1));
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
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Drops bottom-scroll events that arrive within MIN_CLICK_DELAY_TIME of the last accepted
        // one, so one fling does not request several pages.
        if (elapsedTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentClickTime;
        Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
        // The page is advanced before the bound check, so repeated scrolls past the last page keep
        // raising mPlPage without sending requests. Only a reset to 1 brings paging back.
        mPlPage++;
        if (mPlPage <= mPageCount) {
            connectCom();
        }

    }

    /**
     * 资讯点赞接口
     */
    private void connectZXDZ(String pPraiseCount, String pItemID, final ImageView pImg, TextView pTv) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Praise");
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Article_Comments_ID", pItemID);
        params.put("Articel_Member_ID", tempBean.getMember_ID());
        params.put("Comments_Member_ID", tempBean.getID());
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {
            @Override
            public void onBefore(Request request, int id) {
                // The progress dialog is shown or dismissed only while the activity is not
                // finishing.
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
                        // The praise is recorded locally before errorCode is checked, so it is
                        // stored for any non-null result.
                        UserInfoUtils.articlePraise(getApplicationContext(), mArticel_ID);
                        if ("200".equals(result.getErrorCode())) {
                            pImg.setImageResource(R.drawable.item_dz_1);
                            // pPraiseCount must be numeric; the shown count is that value plus
                            // one, e.g. "5" shows "6".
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
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetComments");
        params.put("Articel_ID", mArticel_ID);
        // Pages hold 10 comments, and CurrentIndex is the 1-based mPlPage.
        params.put("PageSize", "10");
        params.put("CurrentIndex", mPlPage + "");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String json) {
                // Load-more state is reset before parsing, so the adapter leaves its loading state
                // even if parsing fails.
                myAdapter.loadMoreComplete();
                myAdapter.loadMoreEnd(false);
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when errorCode is absent. That is caught
                    // below, and the list is left unchanged.
                    if ("200".equals(object.getString("errorCode"))) {
                        CommentsForContent commentsForContentTemp = new Gson().fromJson(json, CommentsForContent.class);
                        if (commentsForContentTemp.getData() != null) {
                            // Page 1 replaces the whole list; later pages are appended to it.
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
                                // PageCount is read from the first comment of the merged list. A
                                // non-numeric value keeps the previous mPageCount.
                                mPageCount = Integer.valueOf(commments.getData().get(0).getPageCount());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            myAdapter.setNewData(commments.getData());
                            // One-shot: after a refresh that followed a first post, message 47362
                            // is sent once, 1 second later, and the flag is cleared.
                            if (isNowRefresh) {
                                mHandler.sendEmptyMessageDelayed(47362, 1000);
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

}
