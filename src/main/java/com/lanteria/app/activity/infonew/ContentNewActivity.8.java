package com.lanteria.app.activity.infonew;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.LogUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.VoteDetailBean;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This part of the activity handles the vote section and the activity sign-up section of an
 * article. Every request here posts an "OP" operation name to Constants.LIVEZX.
 */
public class ContentNewActivity extends BaseActivity implements View.OnClickListener,
        MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener,
        PLOnErrorListener, PLOnCompletionListener {

    /**
     * Static, so the value outlives this activity instance. It is only assigned when the vote is
     * open and the user has not voted yet.
     */
    public static int mVoteType;
    private ZXInfo.Data tempBean;
    private BmAdapter mAdapterBmPeople;
    private List<String> mListActive;
    private String mCosts;
    private VoteAdapter mAdapterVote;
    private TextView tvActivityEnd;
    private TextView tvActivityStart;
    private TextView tvActivityAddress;
    private TextView tvActivityConfirm;
    private TextView tvActivityOver;
    private EditText etActivityPhoneNum;
    private EditText etActivityName;
    private LinearLayout linearActivity;
    private TextView mTvBmTotalNum;
    private RecyclerView mListviewBmList;
    private TextView mTvTotalVote;
    private HorizontalListView mListviewVote;
    private TextView mTvVoteConfirm;
    protected String mArticel_ID;
    private TextView mTvVoteTitle;
    private TextView mTvVoteDeadline;
    private String mUserGroupId;
    private String mAccountID;
    private boolean isRealName;
    private int mIsVote;
    private View mLineaarVoteNum;
    private View mLinearAddressInfo;
    /**
     * Holds either VoteItemBean.Data or VoteResultBean.Data, depending on which request filled it
     * last. mAdapterVote always draws this same list instance, so it is cleared and refilled
     * rather than replaced.
     */
    private ArrayList<Object> mListVote;
    private View mLinearVoteParent;
    private ArrayList<String> mListVotePeople;
    private DzAdapter mAdapterVotePeople;
    private LinearLayout mLinerTxRbCbx;


    /**
     * 获取投票详情
     */
    private void getVoteDetails() {
        Map param = new HashMap<>();
        param.put("OP", "GetArticlVoteInfo");
        param.put("Account_ID", mAccountID);
        param.put("user_Group_ID", mUserGroupId);
        // Concatenating with "" sends the text "null" when mArticel_ID is null, whereas
        // getVoteResult and getVoteItems pass the field unchanged.
        param.put("ID", "" + mArticel_ID);
        // When no user id is stored, an empty Member_ID is sent.
        param.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteDetailBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Every callback returns early once the activity is finishing, so no
                        // dialog or view is touched after the screen has started closing.
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteDetailBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            String errorCode = response.getErrorCode();
                            if ("200".equals(errorCode)) {
                                mLinearVoteParent.setVisibility(View.VISIBLE);
                                // Only the first entry of the data list is used. An empty list
                                // throws here and is swallowed by the outer catch, leaving the
                                // section visible but unfilled.
                                mIsVote = response.getData().get(0).getIsVote();
                                mTvVoteTitle.setText(response.getData().get(0).getTitle());
                                mTvVoteDeadline.setText(
                                        getResources().getText(R.string.toupiaojiangyu) +
                                                response.getData().get(0).getPubDate_AD_last() +
                                                getResources().getText(R.string.end));
                                // isRealName must be set before the date branch below, because
                                // getVoteResult reads it to decide whether to show and load the
                                // voter list. Only the exact lowercase "true" counts as real-name.
                                isRealName = response.getData()
                                        .get(0).getVote_bit_Registered().equals("true");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // A vote is over once its last date lies before the device
                                    // clock. If the date text does not match the pattern,
                                    // ParseException is caught and neither items nor results are
                                    // loaded, though the vote section has already been made
                                    // visible.
                                    if (sdf.parse(response.getData().get(0)
                                            .getPubDate_AD_last()).before(new Date())) {
                                        //投票 结束
                                        getVoteResult(1);
                                    } else {
                                        //进行中
                                        if (mIsVote == 0) {
                                            //未参与
                                            mVoteType = response.getData().get(0).getVote_type();
                                            //获取投票选项
                                            getVoteItems();
                                        } else {
                                            //参与
                                            getVoteResult(0);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        // The progress dialog is also dismissed here, not only in onAfter.
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );
    }

    /**
     * which is 0 when the user has already voted and 1 when the vote has ended. In both cases the
     * confirm button loses its click listener and is greyed out before the results load.
     */
    private void getVoteResult(int which) {
        //是否是实名制
        if (isRealName) {
            //实名
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(
                ContextCompat.getDrawable(this, R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (which == 0) {
            //已参与
            mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        } else {
            //已结束
            mTvVoteConfirm.setText(getResources().getText(R.string.toupiaooverdue));
        }
        Map param = new HashMap<>();
        param.put("OP", "GetVoteResult");
        param.put("Articel_ID", mArticel_ID);
        param.put("user_Group_ID", mUserGroupId);
        param.put("Account_ID", mAccountID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteResultBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteResultBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            if (response.getData() != null) {
                                mListVote.clear();
                                mListVote.addAll(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called even when the data is null or copying failed, so the adapter
                        // redraws whatever the list already holds.
                        mAdapterVote.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );

    }

    /**
     * 获取投票人员
     */
    private void getVotePeople() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetVoteMembers");
        requestParams.put("Articel_ID", "" + mArticel_ID);
        // This request goes through NetModelImpl and parses the raw JSON string itself, unlike the
        // typed HttpCallBack requests in this class. It shows no progress dialog and has no
        // isFinishing check.
        new NetModelImpl().postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("ContentActivity", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String err = object.getString("errorCode");
                    if ("200".equals(err)) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each call builds a fresh list and adapter and installs the adapter on
                        // mListviewVote. The voter avatars therefore reuse the same horizontal
                        // list that otherwise shows the vote options.
                        mListVotePeople = new ArrayList<>();
                        mAdapterVotePeople = new
                                DzAdapter(getApplicationContext(),
                                mListVotePeople, R.layout.listview_item_dz);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mListVotePeople.add(jsonObject.getString("headimgurl"));
                        }

                        mListviewVote.setAdapter(mAdapterVotePeople);
                        // RecordCount is read from the first voter entry. With an empty array this
                        // throws after the adapter is already set, and the count text keeps its
                        // previous value.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        mTvTotalVote.setText(jsonObject.getString("RecordCount")
                                + getString(R.string.people_have_voted));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String response) {
                Log.e("ContentActivity", "" + response);
            }
        }, this);
    }

    /**
     * 获取投票选项
     */
    private void getVoteItems() {
        Map param = new HashMap<>();
        param.put("OP", "GetVoteItems");
        param.put("Articel_ID", mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<VoteItemBean.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }


                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<VoteItemBean.Data>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            // The adapter is only notified when data is present. A null data field
                            // leaves the previous list on screen.
                            if (response.getData() != null) {
                                mListVote.clear();
                                mListVote.addAll(response.getData());
                                mAdapterVote.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );

    }

    /**
     * 活动报名布局初始化
     */
    private void initActivity(View v) {
        linearActivity = (LinearLayout) v.findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) v.findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) v.findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) v.findViewById(R.id.tv_activity_address);
        tvActivityAddress.setOnClickListener(this);
        tvActivityOver = (TextView) v.findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) v.findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) v.findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) v.findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) v.findViewById(R.id.linear_rb_tx_cbx);
        mListviewBmList = (RecyclerView) v.findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) v.findViewById(R.id.tv_bm_total_num);
        mAdapterBmPeople = new BmAdapter(R.layout.listview_item_bm);
        // Sign-up avatars are laid out eight per row.
        mListviewBmList.setLayoutManager(new GridLayoutManager(this, 8));
        mListviewBmList.setAdapter(mAdapterBmPeople);
        //点赞收藏布局隐藏
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
        // The request is asynchronous, so the text fields below are filled before its result
        // arrives.
        getBmPeopleList();

        tvActivityStart.setText(tempBean.getPubDate_AD_begin());
        tvActivityEnd.setText(tempBean.getPubDate_AD_last());
        tvActivityAddress.setText(tempBean.getAddress());
        tvActivityOver.setText(tempBean.getPubDate_AD_last());

        linearActivity.setVisibility(View.VISIBLE);
        mLinearAddressInfo.setVisibility(View.GONE);
        tvActivityStart.setText(tempBean.getPubDate_AD_begin());
        tvActivityEnd.setText(tempBean.getPubDate_AD_last());
        tvActivityAddress.setText(tempBean.getAddress());
        tvActivityOver.setText(tempBean.getPubDate_AD_last());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // the result is not used; only a parse failure gets logged
            sdf.parse(tempBean.getPubDate_AD_last()).before(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String otherPara = tempBean.getOtherParameter().replace(" ", "");
        // split() takes a regular expression, so the pipe must be escaped; a bare "|" would match
        // the empty string and split the text into single characters. With spaces stripped first,
        // "A | B|C" becomes "A|B|C" and yields three entries. An empty parameter still yields one
        // empty entry.
        String[] split = otherPara.split("\\|");
        for (int i = 0; i < split.length; i++) {
            // Entries are appended, not replaced, so a second call would duplicate them in
            // mListActive.
            mListActive.add(split[i]);
        }
        mCosts = tempBean.getCosts();

        // Runs last, so mListActive and mCosts are already filled when the dynamic layout is
        // built.
        initDynamicLayout();

    }

    /**
     * 获取报名人员
     */
    private void getBmPeopleList() {
        Map param = new HashMap<>();
        param.put("OP", "GetApplyResult");
        param.put("Articel_ID", mArticel_ID);
        param.put("CurrentIndex", "1");
        // Only the first page of 19 sign-ups is requested. The label below shows the size of this
        // page, not a server-side total.
        param.put("PageSize", "19");
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, param,
                new HttpCallBack<ServerCallbackModel<List<SignUpBean.DataBean>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<SignUpBean.DataBean>> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",
                                param, response, " ");
                        if (isFinishing()) return;
                        try {
                            String errorCode = response.getErrorCode();
                            if ("200".equals(errorCode)) {
                                mAdapterBmPeople.setNewData(response.getData());
                                mAdapterBmPeople.notifyDataSetChanged();
                                mTvBmTotalNum.setVisibility(View.VISIBLE);
                                mTvBmTotalNum.setText("已报名（" +
                                        response.getData().size() + "）");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", result);

                    }
                }

        );
    }

}
