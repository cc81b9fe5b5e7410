package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.PLDate;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.MyScrollview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article screen with a paged comment list, comment posting and replies, comment praise, a pager
 * with dot indicators, and form fields read back into one summary string. All network callbacks
 * here touch views directly.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {

    /**
     * Sent as Articel_ID with every comment request, so it must be set before any load or post.
     */
    protected String mArticel_ID;
    private String member;

    private TextView tv_red_comment;



    MyAdapter myAdapter;

    private EditText mEtComment;
    private ZXInfo zxinfo;
    private RecyclerView mListviewComment;
    private MyScrollview scll;
    protected WebView webView;
    private CommentsForContent commments;

    private Dialog mDialogRelease;
    private String mUserId;
    private String mUserParentId;

    private ImageView[] mView;
    private ImageView[] tips;
    private String mCostsName;
    private String mCostsMoney;

    /**
     * Current comment page. Page 1 replaces the cached list and any higher page is appended to it.
     */
    private int mPlPage;
    private int mCommentsNum;
    /**
     * Appends one "title:value" entry per form field to the incoming text and joins entries with
     * "|". For example, a text field "Name" holding "Li" and a radio field "Size" with "L" checked
     * give "Name:Li|Size:L". mListType and mListLayout are read by the same index, so they must
     * stay the same length and order.
     */
    private String initOtherParameter(String time) {
        for (int i = 0; i < mListType.size(); i++) {

            switch (mListType.get(i)) {
                case "text":
                    View v_et = mListLayout.get(i);
                    EditText et_active = v_et.findViewById(R.id.et_active);
                    TextView tv_title = v_et.findViewById(R.id.tv_active_title);
                    time += tv_title.getText().toString() + ":" + et_active.getText().toString() + "|";
                    break;
                case "radio":
                    View v_radio = mListLayout.get(i);
                    TextView v_tvTitle = v_radio.findViewById(R.id.tv_active_title);
                    time += v_tvTitle.getText().toString() + ":";

                    // Each radio layout holds exactly ten slots, rb_item0 to rb_item9, and
                    // findViewById must find all of them. Every checked one is appended with its
                    // own "|".
                    ArrayList<RadioButton> radioButtons = new ArrayList<>();
                    RadioButton rb_item0 = v_radio.findViewById(R.id.rb_item0);
                    RadioButton rb_item1 = v_radio.findViewById(R.id.rb_item1);
                    RadioButton rb_item2 = v_radio.findViewById(R.id.rb_item2);
                    RadioButton rb_item3 = v_radio.findViewById(R.id.rb_item3);
                    RadioButton rb_item4 = v_radio.findViewById(R.id.rb_item4);
                    RadioButton rb_item5 = v_radio.findViewById(R.id.rb_item5);
                    RadioButton rb_item6 = v_radio.findViewById(R.id.rb_item6);
                    RadioButton rb_item7 = v_radio.findViewById(R.id.rb_item7);
                    RadioButton rb_item8 = v_radio.findViewById(R.id.rb_item8);
                    RadioButton rb_item9 = v_radio.findViewById(R.id.rb_item9);

                    radioButtons.add(rb_item0);
                    radioButtons.add(rb_item1);
                    radioButtons.add(rb_item2);
                    radioButtons.add(rb_item3);
                    radioButtons.add(rb_item4);
                    radioButtons.add(rb_item5);
                    radioButtons.add(rb_item6);
                    radioButtons.add(rb_item7);
                    radioButtons.add(rb_item8);
                    radioButtons.add(rb_item9);
                    for (int j = 0; j < radioButtons.size(); j++) {
                        if (radioButtons.get(j).isChecked()) {
                            time += radioButtons.get(j).getText().toString() + "|";
                        }
                    }
                    break;
                case "checkbox":
                    View v_chb = mListLayout.get(i);
                    TextView v_tvTitle_chb = v_chb.findViewById(R.id.tv_active_title);
                    time += v_tvTitle_chb.getText().toString() + ":";

                    // Checked options are joined with "、". For example, "A" and "C" checked give
                    // "Topping:A、C|".
                    ArrayList<CheckBox> checkBoxes = new ArrayList<>();
                    CheckBox cbx_item0 = v_chb.findViewById(R.id.cbx_item0);
                    CheckBox cbx_item1 = v_chb.findViewById(R.id.cbx_item1);
                    CheckBox cbx_item2 = v_chb.findViewById(R.id.cbx_item2);
                    CheckBox cbx_item3 = v_chb.findViewById(R.id.cbx_item3);
                    CheckBox cbx_item4 = v_chb.findViewById(R.id.cbx_item4);
                    CheckBox cbx_item5 = v_chb.findViewById(R.id.cbx_item5);
                    CheckBox cbx_item6 = v_chb.findViewById(R.id.cbx_item6);
                    CheckBox cbx_item7 = v_chb.findViewById(R.id.cbx_item7);
                    CheckBox cbx_item8 = v_chb.findViewById(R.id.cbx_item8);
                    CheckBox cbx_item9 = v_chb.findViewById(R.id.cbx_item9);

                    checkBoxes.clear();
                    checkBoxes.add(cbx_item0);
                    checkBoxes.add(cbx_item1);
                    checkBoxes.add(cbx_item2);
                    checkBoxes.add(cbx_item3);
                    checkBoxes.add(cbx_item4);
                    checkBoxes.add(cbx_item5);
                    checkBoxes.add(cbx_item6);
                    checkBoxes.add(cbx_item7);
                    checkBoxes.add(cbx_item8);
                    checkBoxes.add(cbx_item9);
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        if (checkBoxes.get(j).isChecked()) {
                            time = time + checkBoxes.get(j).getText().toString() + "、";
                        }
                    }
                    // Removes the trailing separator left by the loop, then closes the entry with
                    // "|".
                    time = time.substring(0, time.length() - 1);
                    time += "|";
                    break;
                // Fee options add nothing to the returned text. They only set mCostsName and
                // mCostsMoney, and if several are checked, the last one in slot order wins.
                case "feeOption":
                    View v_fee = mListLayout.get(i);
                    ArrayList<RadioButton> radios = new ArrayList<>();
                    ArrayList<TextView> textViews = new ArrayList<>();
                    RadioButton rb_name0 = v_fee.findViewById(R.id.rb_name0);
                    RadioButton rb_name1 = v_fee.findViewById(R.id.rb_name1);
                    RadioButton rb_name2 = v_fee.findViewById(R.id.rb_name2);
                    RadioButton rb_name3 = v_fee.findViewById(R.id.rb_name3);
                    RadioButton rb_name4 = v_fee.findViewById(R.id.rb_name4);
                    RadioButton rb_name5 = v_fee.findViewById(R.id.rb_name5);
                    RadioButton rb_name6 = v_fee.findViewById(R.id.rb_name6);
                    RadioButton rb_name7 = v_fee.findViewById(R.id.rb_name7);
                    RadioButton rb_name8 = v_fee.findViewById(R.id.rb_name8);
                    RadioButton rb_name9 = v_fee.findViewById(R.id.rb_name9);
                    radios.add(rb_name0);
                    radios.add(rb_name1);
                    radios.add(rb_name2);
                    radios.add(rb_name3);
                    radios.add(rb_name4);
                    radios.add(rb_name5);
                    radios.add(rb_name6);
                    radios.add(rb_name7);
                    radios.add(rb_name8);
                    radios.add(rb_name9);
                    TextView tv_money0 = v_fee.findViewById(R.id.tv_money0);
                    TextView tv_money1 = v_fee.findViewById(R.id.tv_money1);
                    TextView tv_money2 = v_fee.findViewById(R.id.tv_money2);
                    TextView tv_money3 = v_fee.findViewById(R.id.tv_money3);
                    TextView tv_money4 = v_fee.findViewById(R.id.tv_money4);
                    TextView tv_money5 = v_fee.findViewById(R.id.tv_money5);
                    TextView tv_money6 = v_fee.findViewById(R.id.tv_money6);
                    TextView tv_money7 = v_fee.findViewById(R.id.tv_money7);
                    TextView tv_money8 = v_fee.findViewById(R.id.tv_money8);
                    TextView tv_money9 = v_fee.findViewById(R.id.tv_money9);
                    textViews.add(tv_money0);
                    textViews.add(tv_money1);
                    textViews.add(tv_money2);
                    textViews.add(tv_money3);
                    textViews.add(tv_money4);
                    textViews.add(tv_money5);
                    textViews.add(tv_money6);
                    textViews.add(tv_money7);
                    textViews.add(tv_money8);
                    textViews.add(tv_money9);
                    for (int j = 0; j < radios.size(); j++) {
                        if (radios.get(j).isChecked()) {
                            mCostsName = radios.get(j).getText().toString();
                            // Keeps the text before the first "￥". For example, "20￥" becomes
                            // "20".
                            mCostsMoney = textViews.get(j).getText().toString().split("￥")[0];

                        }
                    }
                    break;

            }
        }
        // Removes the final "|". On empty text there is nothing to remove.
        if (time.length() != 0) {
            time = time.substring(0, time.length() - 1);
        } else {
            time = "";
        }
        return time;
    }

    /**
     * Posts a top-level comment ("bottom") or a reply ("item"/"content") and then patches the
     * local list so the list does not have to reload. The position argument is used only for
     * replies.
     */
    private void cont(final String commentsMemberId, final String articleCommentsId, final String type, final int position) {
        // The dialog is closed before the login check, so it also closes when the user is sent to
        // log in.
        mDialogRelease.dismiss();
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Comments_Add");
        params.put("Articel_ID", mArticel_ID);
        params.put("Articel_Member_ID", member);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CommentsContent", mEtComment.getText().toString());

        params.put("Comments_Member_ID", commentsMemberId);
        params.put("Article_Comments_ID", articleCommentsId);
        // Without a stored USER_ID no request is made. Login opens instead.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            NetModelImpl netModel = new NetModelImpl();
            netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String values) {
                    try {
                        Gson gson = new Gson();
                        PLDate pldate = gson.fromJson(values, PLDate.class);
                        // A null response does nothing, and any exception in this block, such as a
                        // bad JSON or number, is only printed.
                        if (pldate != null) {
                            String code = pldate.getErrorCode();
                            if (code.equals("200")) {
                                mDialogRelease.dismiss();
                                // The badge counts comments added in this session on top of the
                                // loaded total.
                                ++mCommentsNum;
                                if (mCommentsNum > 0) {
                                    tv_red_comment.setVisibility(View.VISIBLE);
                                }
                                tv_red_comment.setText(mCommentsNum + "");
                                switch (type) {
                                    case "bottom":
                                        // If nothing is loaded yet, the list reloads from page 1
                                        // instead of inserting a row locally. isNowRefresh makes
                                        // that load post 0xb902 once.
                                        if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                                            mPlPage = 1;
                                            isNowRefresh = true;
                                            connectCom();
                                        } else {
                                            // The new comment goes in at index 0 from the first
                                            // element of the response data, with praise and reply
                                            // counts of "0" and the current time.
                                            commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID,
                                                    pldate.getData().get(0).getID(), mUserParentId, mUserId,
                                                    pldate.getData().get(0).getCommentsContent(), "0", "0",
                                                    TimeFormatUtils.getNowTime(), "0", pldate.getData().get(0).getRealName(),
                                                    pldate.getData().get(0).getHeadimgurl()));

                                            findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                                            myAdapter.notifyDataSetChanged();
                                            // Scrolls 120 px above the comment list so the new top
                                            // row is visible.
                                            scll.smoothScrollTo(0, mListviewComment.getTop() - 120);
                                        }
                                        break;

                                    case "item":
                                    case "content":

                                        // A reply needs a non-null list to insert into, so one is
                                        // created when missing.
                                        if (commments.getData().get(position).getCommentReply() == null || commments.getData().get(position).getCommentReply().size() == 0) {
                                            commments.getData().get(position).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                                        }
                                        commments.getData().get(position).getCommentReply().add(0, new CommentsForContent.CommentReply(pldate.getData().get(0).getID(), mUserParentId,
                                                mUserId, pldate.getData().get(0).getCommentsContent(), articleCommentsId, pldate.getData().get(0).getRealName()));
                                        // ReplyCount is held as a numeric string. For example, "4"
                                        // becomes "5".
                                        commments.getData().get(position).setReplyCount((Integer.parseInt(commments.getData().get(position).getReplyCount()) + 1) + "");
                                        myAdapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                Toast.makeText(ContentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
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
            }, ContentActivity.this);
        }
    }

    /**
     * Time of the last accepted load-more. It is used only to throttle scrolling.
     */
    long lastClickTime = 0;

    @Override
    public void onScrolledToBottom() {
        long timeMillis = System.currentTimeMillis();

        // Ignores bottom hits within 2 s of the last accepted one, so a fling does not skip pages.
        if (timeMillis - lastClickTime < 2 * 1000) {
            return;
        }

        lastClickTime = timeMillis;

        Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
        // The page is advanced before the request, so the fetch asks for the next page.
        mPlPage++;
        connectCom();

    }

    @Override
    public void onScrolledToTop() {
        Log.e("ScrollView1", webView.getMeasuredHeight() + ": webView");
        Log.e("ScrollView1", scll.getMeasuredHeight() + ": scll");

    }


    /**
     * The modulo maps any pager position onto an indicator. For example, position 7 with 3 views
     * gives dot 2. mView must not be empty, and tips must be at least as long as mView.
     */
    @Override
    public void onPageSelected(int position) {
        //position为当前页面，循环设置底部指示器的背景
        setImageBackground(position % mView.length);

    }


    /**
     * 改变页面的圆点背景
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot is focused. An index outside tips leaves all dots unfocused.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    /**
     * s is the comment's current praise count as a numeric string. On success the shown count
     * becomes s + 1. zxinfo must already hold at least one entry.
     */
    private void connectZXDZ(final String s, final String articlecommentsID, final ImageView dz, final TextView tv) {
        RequestParams params = new RequestParams(this);
        params.put("OP", "Article_Praise");
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Article_Comments_ID", articlecommentsID);
        params.put("Articel_Member_ID", zxinfo.getData().get(0).getMember_ID());
        params.put("Comments_Member_ID", zxinfo.getData().get(0).getID());
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    if (status != null) {
                        // The praise is recorded locally for any non-null response, before the
                        // error code is checked.
                        UserInfoUtils.articlePraise(getApplicationContext(), mArticel_ID);
                        if (status.getErrorCode().equals("200")) {
                            dz.setImageResource(R.drawable.item_dz_1);
                            int praise_count = Integer.parseInt(s) + 1;
                            tv.setText(praise_count + "");
                        } else {
                            // Any code other than "200" is treated as already praised, so the icon
                            // is still set and a toast is shown.
                            dz.setImageResource(R.drawable.item_dz_1);
                            Toast.makeText(ContentActivity.this, getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // Network failure is ignored, and the icon and count stay unchanged.
                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }


    private int mPageCount;

    private boolean isNowRefresh;

    /**
     * Fetches one page of ten comments for mPlPage.
     */
    private void connectCom() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetComments");
        params.put("Articel_ID", mArticel_ID);
        params.put("PageSize", "10");
        params.put("CurrentIndex", mPlPage + "");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Load-more state is cleared before parsing, so a bad response cannot leave the
                // loader spinning.
                myAdapter.loadMoreComplete();
                myAdapter.loadMoreEnd(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errorCode");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        CommentsForContent commentsForContent = gson.fromJson(response, CommentsForContent.class);
                        if (commentsForContent.getData() != null) {
                            if (mPlPage == 1) {
                                commments = commentsForContent;
                            } else {
                                // On a later page with nothing cached, that page becomes the whole
                                // list.
                                if (commments == null) {
                                    commments = new CommentsForContent();
                                    commments.setData(commentsForContent.getData());
                                } else {
                                    commments.getData().addAll(commentsForContent.getData());
                                }
                            }
                            if (commments.getData().size() > 0) {
                                findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                            }
                            try {
                                // The page count is read from the first comment. A non-numeric
                                // value keeps the previous mPageCount.
                                mPageCount = Integer.parseInt(commments.getData().get(0).getPageCount());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            myAdapter.setNewData(commments.getData());

                            //开始下一次更新
                            mHandler.sendEmptyMessageDelayed(1003, 60 * 2000L);

                            if (isNowRefresh) {
                                // Posted once, 1 s after a reload started by posting into an empty
                                // list.
                                mHandler.sendEmptyMessageDelayed(0xb902, 1000);
                                isNowRefresh = false;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                myAdapter.loadMoreEnd(false);
                myAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * Form field types ("text", "radio", "checkbox", "feeOption"), parallel by index to
     * mListLayout.
     */
    private final List<String> mListType;
    private final List<View> mListLayout;

    private final Handler mHandler;

}
