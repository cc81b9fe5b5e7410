/*
 * Shows the signed-in member's followed accounts in a searchable, pull-to-refresh list that loads
 * 20 rows per page, and uses that list either to share an item with followed members or to open a
 * member's profile. The intent extras id, type, content_title and from set the mode at start. With
 * a non-empty id a tap shares: types 3 to 6 tick rows for a batch send through the confirm button,
 * and other types send to one member and close. Without an id, a tap returns a member card to the
 * caller or opens the profile. initData loads page 1, or the current page, into beanList, and
 * addData appends later pages; onLoadMoreRequested chooses between them using page,
 * mCurrentCounter and the isErr flag set by the initData callbacks.
 */
package com.lanteria.app.activity.brvah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ConcernSearchActivity;
import com.lanteria.app.activity.brvah.adapter.MyFansAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.tecent_chat.ConversationListActivity;
import com.lanteria.app.tecent_chat.model.ShareBean;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.callback.MyListCallBack;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的关注列表
 */
public class MyFollowActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Upper bound on rows loaded through paging: with 20-row pages, load-more stops once five full
     * pages (5 × 20 = 100 rows) are in the adapter.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * Rows per page; the requests send the same value as the literal "20", so a page with fewer
     * rows is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private ImageView ivBackMyFans;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyFansAdapter myFansAdapter;
    /**
     * Page index sent as CurrentIndex, starting at 1; initData resets it on refresh,
     * onLoadMoreRequested raises it before addData, and addData lowers it again when a page fails.
     */
    private int page = 1;
    /**
     * Set true by a successful initData response and false by an initData network error;
     * onLoadMoreRequested asks for the next page only while it is true, and otherwise shows the
     * load-more failure footer.
     */
    private boolean isErr = true;
    /**
     * Passed to loadMoreEnd as its gone flag; it stays false, so the end footer stays in view.
     */
    private boolean mLoadMoreEndGone = false;
    /**
     * Row count in the adapter after the latest load, compared with TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    /**
     * Rows handed to the adapter; each row's checked flag marks it for the batch share of types 3
     * to 6.
     */
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();
    private TextView tvTitle;
    private EditText mEtQuery;
    private View mImgClear;
    private View mTvSure;
    private View mTvAdd;
    /**
     * Shared item id from the intent; a non-empty value puts row taps in share mode, and an empty
     * or null one puts them in browse mode.
     */
    private String id = "";
    private String contentTitle = "";
    private String imgUrl = "";
    /**
     * Share type from the intent with "" appended, so a missing extra becomes the text "null" and
     * matches none of the type checks.
     */
    private String type = "";
    private TextView tv_nomodata;
    /**
     * Holds row positions as strings, not member IDs. They are cleared whenever the list is
     * reloaded from page 1.
     */
    private ArrayList<String> mListChecked;
    private Get_Member_InfoBean mPersonalBean;
    /**
     * Nickname of the member given by id, filled by getUserName only for type "1"; it stays empty
     * until that request succeeds.
     */
    private String shareName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_fans_brvah);
        ivBackMyFans = (ImageView)findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(v -> {
            KeyBoardUtils.hideSoftInput(this, ivBackMyFans);
            finish();
        });
        tvTitle = findViewById(R.id.tv_my_list_title);
        tv_nomodata = findViewById(R.id.tv_nomodata);
        tvTitle.setText(getResources().getString(R.string.guanzhu));
        findViewById(R.id.include_search).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView)findViewById(R.id.rv_my_fans_list);
        mTvSure = findViewById(R.id.tv_sure);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on beanList before any data arrives, and initAdapter below asks for
        // the first page.
        myFansAdapter = new MyFansAdapter(beanList,this);
        myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
        myFansAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myFansAdapter);
        myFansAdapter.setOnItemClickListener((adapter, view, position) -> {
            chooseToShare(adapter, position);
        });
        mEtQuery = (EditText) findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        // The first load keeps the current page (1) and does not clear, so it appends to the
        // still-empty beanList.
        initAdapter();
        // The search key or Enter reloads from page 1 with the box text as KeyWord, and the event
        // is consumed.
        mEtQuery.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 执行搜索
                initData(true);
                return true;
            }
            return false;
        });
        mEtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box hides the clear button and reloads the unfiltered list from
                // page 1; typing only shows the button and waits for the search key.
                if (mEtQuery.getText().toString().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                    initData(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mImgClear.setOnClickListener(this);
        mTvAdd = findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);

        try {
            id = getIntent().getStringExtra("id");
            contentTitle = getIntent().getStringExtra("content_title");
            type=getIntent().getStringExtra("type") + "";
            // Types 3 to 6 keep the confirm button for a batch share; types 0 and 1 also hide it,
            // because a tap sends at once.
            if(type.equals("3") || type.equals("4")
                    || type.equals("5") || type.equals("6")){
                mTvAdd.setVisibility(View.GONE);
            } else if (type.equals("0") || type.equals("1")){
                mTvAdd.setVisibility(View.GONE);
                mTvSure.setVisibility(View.GONE);
            }
            mTvAdd.setVisibility(View.GONE);

            // Only a type "1" share needs the member's nickname for the card text; the request is
            // asynchronous and fills shareName later.
            if(type.equals("1")){
                getUserName(id);
            }

            Log.d("分享mArticel_ID",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvAdd.setVisibility(View.VISIBLE);

        mListChecked = new ArrayList<>();
        // Builds one ShareBean from type, contentTitle and id, sends it to every ticked row as
        // "m_" plus that row's member ID, then opens the conversation list and closes this screen.
        mTvSure.setOnClickListener(v -> {
            // 发送通知
            ShareBean shareBean = new ShareBean();
            shareBean.setShareMsgType(type + "");
            shareBean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" +  contentTitle);
            shareBean.setShareMsgID(id + "");
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).isChecked()) {
                    // 给此好友发送自定义消息
                    sendCustomMessage(shareBean, "m_"+beanList.get(i).getMember_ID());
                }
            }
            startActivity(new Intent(MyFollowActivity.this, ConversationListActivity.class));
            finish();
        });
    }

    /**
     * In share mode with types 3 to 6, a tap toggles the row's checked flag and its position
     * string in mListChecked, then redraws the whole list; any other type sends to the tapped
     * member at once and closes.
     */
    private void chooseToShare(BaseQuickAdapter adapter, int position) {
        if (id != null && !id.equals("")) {
            if(type.equals("3") || type.equals("4")
                    || type.equals("5") || type.equals("6")){
                if (beanList.get(position).isChecked()) {
                    beanList.get(position).setChecked(false);
                    // Removal is by the position string, so the entry added for this row on the
                    // earlier tap is the one taken out.
                    mListChecked.remove(position + "");
                } else {
                    beanList.get(position).setChecked(true);
                    mListChecked.add(position + "");
                }
                myFansAdapter.notifyDataSetChanged();
            } else {
                ShareBean shareBean = new ShareBean();
                // Type "0" is sent as message type "1" with the content title; any other type is
                // sent as message type "2", a character card carrying shareName.
                if (type.equals("0")) {
                    shareBean.setShareMsgType("1");
                    shareBean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" +  contentTitle);
                    shareBean.setShareMsgID(id + "");
                } else {
                    shareBean.setShareMsgType("2");
                    shareBean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" + getResources().getString(R.string.character_card) + shareName);
                    shareBean.setShareMsgID(id + "");
                }
                sendCustomMessage(shareBean, "m_" + beanList.get(position).getMember_ID());
                finish();
            }
        } else {
            // When opened from ChatActivity, the tapped member goes back to the caller as a type
            // "2" card in the tempBean extra with RESULT_OK, instead of opening a profile.
            if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("ChatActivity")) {
                ShareBean tempBean = new ShareBean();
                tempBean.setShareMsgType("2");
                tempBean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" + getResources().getString(R.string.character_card) + beanList.get(position).getRealName());
                tempBean.setShareMsgID(beanList.get(position).getMember_ID() + "");
                Intent intent = new Intent();
                intent.putExtra("tempBean", tempBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }

            // Hides the TextView stored as the tag of the row's linear_list view before the
            // profile opens.
            View linearList = adapter.getViewByPosition(recyclerView, position, R.id.linear_list);
            ((TextView) linearList.getTag()).setVisibility(View.INVISIBLE);
            Log.d("点击事件", Integer.toString(position));

            String member_ID = beanList.get(position).getMember_ID();
            String realName = beanList.get(position).getRealName();
            String headimgurl = beanList.get(position).getHeadimgurl();
            // Only the member ID goes into the intent; the name and avatar read above are not
            // passed on.
            Intent intent = new Intent(MyFollowActivity.this, PersonalDetailsActivity.class);
            intent.putExtra("memberid", member_ID + "");
            startActivity(intent);
        }
    }

    /**
     * Initial load, which runs initData without a page reset.
     */
    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so no next-page request runs alongside the page 1 reload.
        myFansAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-to-refresh is turned off while the next step is chosen. For example, 20 rows and
        // no earlier error raise page from 1 to 2, and addData asks for rows 21 to 40. With 15
        // rows the list counts as complete and the end footer is hidden through loadMoreEnd(true).
        // At 100 rows paging stops.
        swipeRefreshLayout.setEnabled(false);
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
            } else {
                if (isErr) {
                    addData(++page);
                } else {
                    if (myFansAdapter != null) {
                        myFansAdapter.loadMoreFail();
                    }
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Requests the current page (1 on refresh) of followed members filtered by the search text; a
     * locale country of CN sends lang "zh", and any other country sends "en".
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("PlantType","0");
        map.put("OP","Attentions");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("KeyWord", mEtQuery.getText().toString());
        map.put("CurrentIndex", "" + page);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("PageSize", "20");
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        map.put("APPType", "android");
        OkHttpUtils
            .post()
            .params(map)
            .url(Constants.URL)
            .build()
            .execute(new MyListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    // Marks the load as failed, so the next load-more request shows a failure
                    // footer instead of paging.
                    isErr = false;
                    swipeRefreshLayout.setRefreshing(false);
                    tv_nomodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(MyListInfo response, int id) {
                    super.onResponse(response, id);
                        Log.d("结果",response+"");

                    // The empty-state text is hidden on every response and shown again below when
                    // the result is not usable.
                    tv_nomodata.setVisibility(View.GONE);
                    if (response != null) {
                        Log.d("结果",response+"");
                        if (response.getErrorCode().equals("200")) {
                            isErr = true;
                            // On refresh the old rows and ticks are dropped first, so page 1
                            // replaces the list rather than extending it.
                            if (isRrefresh) {
                                beanList.clear();
                                mListChecked.clear();
                            }
                            beanList.addAll(response.getData());
                            // Checks are dropped on a refresh, because positions no longer match
                            // the reloaded rows.
                            for (int i = 0; i < mListChecked.size(); i++) {
                                // Without a refresh, earlier ticks are set again by position on
                                // the enlarged list.
                                beanList.get(Integer.valueOf(mListChecked.get(i))).setChecked(true);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            myFansAdapter.setNewData(beanList);
                            // Counts the whole list, so a first load of 20 rows sets 20; fewer
                            // than 20 rows in total ends paging with a visible end footer.
                            mCurrentCounter = myFansAdapter.getData().size();
                            if (beanList.size() < PAGE_SIZE) {
                                myFansAdapter.loadMoreEnd(false);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        try {
                            // A null parse result replaces the list and adapter with empty ones,
                            // registers the load-more and click listeners again on the new
                            // adapter, and ends paging.
                            beanList = new ArrayList<>();
                            myFansAdapter = new MyFansAdapter(beanList,MyFollowActivity.this);
                            myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                            myFansAdapter.setOnLoadMoreListener(MyFollowActivity.this, recyclerView);
                            recyclerView.setAdapter(myFansAdapter);
                            myFansAdapter.setOnItemClickListener((adapter, view, position) -> {
                                chooseToShare(adapter, position);
                            });
                            swipeRefreshLayout.setRefreshing(false);
                            myFansAdapter.loadMoreEnd(false);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * Fetches the given page with the same filters as initData and appends it to the adapter's
     * data.
     */
    private void addData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("PlantType","0");
        map.put("OP","Attentions");
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("KeyWord", mEtQuery.getText().toString());
        map.put("CurrentIndex", "" + page);
        map.put("PageSize", "20");
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        map.put("APPType", "android");
        OkHttpUtils
                .post()
                .params(map)
                .url(Constants.URL)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps page back so the next load-more retries the same index; a failed
                        // page 3 leaves page at 2, and the next request asks for page 3 again.
                        MyFollowActivity.this.page--;
                        myFansAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(MyListInfo response, int id) {
                        super.onResponse(response, id);
                        Log.d("粉丝",response+"");
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                myFansAdapter.addData(response.getData());
                                mCurrentCounter = myFansAdapter.getData().size();
                                // A page of fewer than 20 rows is the last; a full page leaves the
                                // footer ready for another request.
                                if (response.getData().size() < PAGE_SIZE) {
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myFansAdapter.loadMoreComplete();
                                }
                            } else {
                                MyFollowActivity.this.page--;
                                myFansAdapter.loadMoreFail();
                            }
                        } else {
                            // A null parse result ends paging.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                        }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // Setting empty text fires the search watcher, which reloads the unfiltered list
                // from page 1.
                mEtQuery.setText("");
                break;
            case R.id.tv_add:
                startActivity(new Intent(MyFollowActivity.this, ConcernSearchActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 根据用户id,拿到用户数据，为了得到用户名称
     */
    private void getUserName(String id) throws Exception {
        String memberid = id;
        Log.d("结果",memberid+"");

        Map<String, String> map = new HashMap<>();
        map.put("op", "Get_Member_Info");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", memberid);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        ((PostFormBuilder) OkHttpUtils.post().url(Constants.USER))
                .params(map)
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        // The body is read as text in the parse step, so onResponse receives a
                        // String to cast.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String string = (String) response;
                        Gson gson = new Gson();
                        try {
                            mPersonalBean = gson.fromJson(string, Get_Member_InfoBean.class);
                            shareName = mPersonalBean.getData().get(0).getNickName();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    private void sendCustomMessage(ShareBean shareBean, String aimId) {
    }
}
