package com.lanteria.app.activity;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    protected String mArticel_ID = "";
    private HorizontalListView mListviewVote;
    private View mLineaarVoteNum;
    private TextView mTvTotalVote;
    private VoteAdapter mAdapterVote;
    /**
     * Holds Object because the same list and adapter carry vote items before voting and vote
     * results afterwards; each load clears it and refills it from the matching bean.
     */
    private ArrayList<Object> mListVote;
    private ArrayList<String> mListVotePeople;
    private String mAccountID;
    private DzAdapter mAdapterVotePeople;
    private TextView mTvVoteConfirm;
    private String mUserGroupId;
    private View mLinearVoteParent;
    /**
     * Static, so every instance shares it. It is set only when the deadline has not passed and the
     * user has not voted.
     */
    public static int mVoteType;
    /**
     * true 实名投票，false 匿名投票
     */
    private boolean isRealName = false;
    private TextView mTvVoteDeadline;
    private View mLinearAddressInfo;
    private TextView mTvVoteTitle;

    /**
     * 是否投过票，0未投票，1已投票
     */
    private int mIsVote;

    /**
     * Loads the vote header and picks one of three states: deadline passed shows results (status
     * 1), not yet voted loads the items, already voted shows results (status 0). Any errorCode
     * other than "200" leaves the vote section untouched.
     */
    private void getVoteDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticlVoteInfo");
        map.put("Account_ID", mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("ID", mArticel_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Only the country code "CN" sends "zh"; every other country, including other
        // Chinese-language regions, sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map,
                new NetConnectionBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e("ContentActivity", result);
                            VoteDetailBean bean = new Gson().fromJson(result, VoteDetailBean.class);
                            if (bean.getErrorCode().equals("200")) {
                                mLinearVoteParent.setVisibility(View.VISIBLE);

                                mIsVote = bean.getData().get(0).getIsVote();

                                mTvVoteTitle.setText(bean.getData().get(0).getTitle());
                                mTvVoteDeadline.setText(getResources().getText(R.string.toupiaojiangyu) + bean.getData().get(0).getPubDate_AD_last() + getResources().getText(R.string.end));
                                // isRealName must be set before getVoteResult runs below, because
                                // getVoteResult reads it to decide whether to load the voter list.
                                isRealName = bean.getData().get(0).getVote_bit_Registered().equals("true") ? true : false;
                                // The deadline text must match this pattern and is read in the
                                // device's default time zone.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // The deadline counts as passed only when it is strictly
                                    // before now. A ParseException skips both branches, so neither
                                    // items nor results load and only the title and deadline show.
                                    if (formatter.parse(bean.getData().get(0).getPubDate_AD_last()).before(new Date())) {
                                        //截止时间已过
                                        getVoteResult(1);
                                    } else {
                                        //截止时间未到
                                        if (mIsVote == 0) {
                                            //未投票
                                            mVoteType = bean.getData().get(0).getVote_type();
                                            //下一步判断投票类型
                                            getVoteItems();
                                        } else {
                                            //已投票，显示结果
                                            getVoteResult(0);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, this);
    }

    /**
     * 获取投票结果
     */
    private void getVoteResult(int status) {
        if (isRealName) {
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();
        }

        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));

        if (status == 0) {
            mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        } else {
            mTvVoteConfirm.setText(getResources().getText(R.string.toupiaooverdue));
        }

        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteResult");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {

                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        try {
                            Log.e("ContentActivity", response);
                            VoteResultBean bean = new Gson().fromJson(response, VoteResultBean.class);
                            // The list is cleared only after parsing succeeds, and no errorCode is
                            // checked. On a parse error the adapter is still notified and redraws
                            // the previous contents.
                            mListVote.clear();
                            mListVote.addAll(bean.getData());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        mAdapterVote.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Each successful call builds a new list and adapter and replaces the previous ones on the
     * horizontal list. The request is sent only for real-name votes.
     */
    private void getVotePeople() {
        Map<String, String> map = new HashMap();
        map.put("OP", "GetVoteMembers");
        map.put("Articel_ID", "" + mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("ContentActivity", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray array = object.getJSONArray("data");

                        mListVotePeople = new ArrayList<>();
                        mAdapterVotePeople = new DzAdapter(getApplicationContext(), mListVotePeople, R.layout.listview_item_dz);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            mListVotePeople.add(jsonObject.getString("headimgurl"));
                        }

                        mListviewVote.setAdapter(mAdapterVotePeople);
                        // The total count comes from RecordCount on the first entry. With an empty
                        // data array this call throws, the catch below swallows it, and the new,
                        // empty adapter stays set while the total text keeps its old value.
                        JSONObject jsonObject = array.getJSONObject(0);
                        mTvTotalVote.setText(jsonObject.getString("RecordCount") + getString(R.string.people_have_voted));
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
     * The list is replaced with whatever data the response holds, without checking errorCode, and
     * the adapter is notified only when parsing succeeds.
     */
    private void getVoteItems() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetVoteItems");
        map.put("Articel_ID", mArticel_ID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map,
                new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e("ContentActivity", result);
                            VoteItemBean bean = new Gson().fromJson(result, VoteItemBean.class);
                            mListVote.clear();
                            mListVote.addAll(bean.getData());
                            mAdapterVote.notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, this);
    }

    private LinearLayout linearActivity;
    private TextView tvActivityStart;
    private TextView tvActivityEnd;
    private TextView tvActivityAddress;
    private TextView tvActivityOver;
    private TextView tvActivityConfirm;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private LinearLayout mLinerTxRbCbx;
    private BmAdapter mAdapterBmPeople;
    private RecyclerView rvImageDes;
    private String int_type;
    private ZXInfo getArticlInfo;
    private String mCosts;
    /**
     * initActivity only appends to this list and never clears it.
     */
    private final List<String> mListActive;

    /**
     * int_type must already be set, because equals is called on it. When it is "5", the
     * like/collect area is hidden, the sign-up list loads, and the activity block is filled from
     * the first data entry.
     */
    private void initActivity(ZXInfo getArticlInfo) {
        /*
        活动布局
         */
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) findViewById(R.id.linear_rb_tx_cbx);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) findViewById(R.id.tv_bm_total_num);
        mAdapterBmPeople = new BmAdapter(R.layout.listview_item_bm);
        // The sign-up avatars are laid out eight per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        recyclerView.setAdapter(mAdapterBmPeople);

        if (int_type.equals("5")) {
            findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
            llGiveFabulous.setVisibility(View.GONE);
            getBmPeopleList();
        }

        this.getArticlInfo = getArticlInfo;
        tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
        tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());

        if (getArticlInfo.getData().get(0).getInt_type() == 7) {
            rvImageDes.setNestedScrollingEnabled(false);
            // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two entries. Image
            // paths and their captions are split separately and matched by index, and trailing
            // empty pieces are dropped.
            atlas = getArticlInfo.getData().get(0).getPicArr().split("\\|");
            atlasText = getArticlInfo.getData().get(0).getPicArr_Text().split("\\|");
            if (!getArticlInfo.getData().get(0).getTitle().equals("")) {
                atlasTitle.setText(getArticlInfo.getData().get(0).getTitle());
            }
            // The adapter is created once; later calls only refresh it against the newly split
            // arrays.
            if (mAdapterTuJi == null) {
                mAdapterTuJi = new MyRecyclerAdapter();
                rvImageDes.setAdapter(mAdapterTuJi);
            } else {
                mAdapterTuJi.notifyDataSetChanged();
            }
        }


        if (int_type.equals("5")) {
            linearActivity.setVisibility(View.VISIBLE);
            mLinearAddressInfo.setVisibility(View.GONE);
            this.getArticlInfo = getArticlInfo;
            final ZXInfo.Data data = getArticlInfo.getData().get(0);
            tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
            tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                formatter.parse(getArticlInfo.getData().get(0).getPubDate_AD_last()).before(new Date());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Spaces are removed before splitting, so "A | B|C" becomes three entries A, B and C.
            // An empty value still adds one empty string, since splitting "" yields [""].
            String PricesResult = data.getOtherParameter().replace(" ", "");
            String[] strList = PricesResult.split("\\|");
            for (int i = 0; i < strList.length; i++) {
                mListActive.add(strList[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            // Runs only after mListActive and mCosts have been filled above.
            initDynamicLayout();
        }
    }

    private LinearLayout llGiveFabulous;
    private String[] atlasText;
    private String[] atlas;
    private TextView mTvBmTotalNum;
    private MyRecyclerAdapter mAdapterTuJi;
    private TextView atlasTitle;

    private void getBmPeopleList() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetApplyResult");
        params.put("Articel_ID", mArticel_ID);
        params.put("CurrentIndex", "1");
        // Only the first page of up to 19 sign-ups is requested.
        params.put("PageSize", "19");


        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    SignUpBean bean = new Gson().fromJson(result, SignUpBean.class);
                    if (bean.getErrorCode().equals("200")) {
                        mAdapterBmPeople.setNewData(bean.getData());
                        mAdapterBmPeople.notifyDataSetChanged();
                        mTvBmTotalNum.setVisibility(View.VISIBLE);
                        // The count shown is the size of this returned page, not a server-side
                        // total.
                        mTvBmTotalNum.setText("已报名（" + bean.getData().size() + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
            }
        }, this);
    }

}
