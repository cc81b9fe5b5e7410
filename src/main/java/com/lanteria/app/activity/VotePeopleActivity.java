/*
 * Lists the members who voted on an article, 20 per page. Pull-down reloads the list, and pull-up
 * or reaching the last row appends to it. Both loaders share the page counter mIntPage:
 * getVoteDetails sends the current page and replaces the list with it, while getMoreVoteDetails
 * sends the advanced page and appends it. mLoadingMore blocks a second next-page load until the
 * running one returns, and a failed next-page load steps the counter back. Tapping a row opens
 * that member's personal details using the row's ID.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.VotePeopleAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.VotePeopleBean;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票用户
 */
public class VotePeopleActivity extends BaseActivity implements View.OnClickListener {

    // region Variable declaration.
    private String TAG = "VotePeopleActivity";

    private View mImgBack;
    private PullToRefreshListView mListviewResult;

    private String mOptionId;
    private String mArticleId;

    /**
     * Backing list shared with the adapter; pages are added to it in place.
     */
    private ArrayList<VotePeopleBean.Data> mListResult;
    private VotePeopleAdapter mAdapterResult;

    private Dialog mDialog;

    /**
     * One-based page sent as CurrentIndex; pull-down resets it to 1, and each next-page load
     * advances it before sending.
     */
    private int mIntPage = 1;
    /**
     * True while a getMoreVoteDetails request is running; it is set there and cleared in both of
     * that request's callbacks.
     */
    private boolean mLoadingMore;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);

        setContentView(R.layout.activity_vote_people);

        //region Defined methods.
        initViews(); //Initialize the views.
        initListeners(); //Initialize the listeners.
        setAdapters(); //Set the adapter.

        getVoteDetails(); //Get the first page of voters.
        //endregion
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mListviewResult = (PullToRefreshListView) findViewById(R.id.listview_vote_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);

        // BOTH enables pull-down and pull-up, which is why the two-callback OnRefreshListener2 is
        // used.
        mListviewResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1, so after several appended pages the list is cut back to the
                // first page.
                mIntPage = 1;
                getVoteDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. A failed load steps it back, but an
                // empty load still moves the counter: after an empty page 3, the next pull-up asks
                // for page 4.
                if (mLoadingMore) {
                    // No request will run to end the pull-up the user just started, so it is ended
                    // here.
                    mListviewResult.onRefreshComplete();
                    return;
                }
                ++mIntPage;
                getMoreVoteDetails();
            }
        });

        mListviewResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row advances the page the same way as pull-up, unless a
                // next-page load is still running.
                if (mLoadingMore) {
                    return;
                }
                ++mIntPage;
                getMoreVoteDetails();
            }
        });

        mListviewResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header takes position 0.
                Intent intent = new Intent(VotePeopleActivity.this, PersonalDetailsActivity.class);
                // A tap on position 3 reads mListResult index 2, and that entry's ID is sent as
                // the "memberid" extra.
                intent.putExtra("memberid", mListResult.get(position - 1).getID());
                startActivity(intent);
            }
        });
    }

    private void setAdapters() {
        mArticleId = getIntent().getStringExtra("articleId");
        mOptionId = getIntent().getStringExtra("optionId");

        mListResult = new ArrayList<>();
        mAdapterResult = new VotePeopleAdapter(this, mListResult);
        mListviewResult.setAdapter(mAdapterResult);
    }

    /**
     * Loads page mIntPage and replaces the list with it; it shows no dialog and neither checks nor
     * sets mLoadingMore.
     */
    private void getVoteDetails() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetVoteMembers");
        map.put("Articel_ID", mArticleId);
        map.put("PageSize", "20");
        map.put("CurrentIndex", String.valueOf(mIntPage));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                // The refresh is completed in both callbacks so the pull indicator stops whatever
                // the outcome.
                mListviewResult.onRefreshComplete();

                Log.e(TAG, data);
                try {
                    VotePeopleBean votePeopleBean = new Gson().fromJson(data, VotePeopleBean.class);
                    // Only errorCode "200" changes the list; any other code keeps the current
                    // rows.
                    if (votePeopleBean.getErrorCode().equals("200")) {
                        mListResult.clear();
                        mListResult.addAll(votePeopleBean.getData());
                        mAdapterResult.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {
                mListviewResult.onRefreshComplete();
            }
        }, this);
    }

    private void getMoreVoteDetails() {
        // Set before sending so that pull-up and last-item triggers arriving meanwhile are
        // ignored.
        mLoadingMore = true;
        // Snapshot of the requested page, which onError compares with the counter to decide
        // whether to step it back.
        final int page = mIntPage;
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetVoteMembers");
        map.put("Articel_ID", mArticleId);
        map.put("PageSize", "20");
        map.put("CurrentIndex", String.valueOf(mIntPage));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                // Cleared before parsing so a parse failure does not block the next load.
                mLoadingMore = false;
                mListviewResult.onRefreshComplete();

                Log.e(TAG, data);
                try {
                    VotePeopleBean votePeopleBean = new Gson().fromJson(data, VotePeopleBean.class);
                    if (votePeopleBean.getErrorCode().equals("200")) {
                        // Appends without clearing; an empty data array adds nothing and the
                        // counter stays advanced.
                        mListResult.addAll(votePeopleBean.getData());
                        mAdapterResult.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {
                mLoadingMore = false;
                mListviewResult.onRefreshComplete();
                // Steps back only if nothing moved the counter meanwhile: a failed request for
                // page 3 returns mIntPage to 2, but if a pull-down reset it to 1 during that
                // request, it stays at 1.
                if (mIntPage == page) {
                    mIntPage = page - 1;
                }
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The back icon behaves the same as the system back button.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
