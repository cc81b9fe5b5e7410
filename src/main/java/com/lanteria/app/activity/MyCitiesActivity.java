/*
 * Shows a paged, pull-to-refresh list of rows from the GetMemberCity request for one member: the
 * signed-in user when no userId extra is given, or another member whose nickname and head image
 * come in the intent. Every load goes through getDatas, which posts the current page number; a
 * successful response replaces the list when the page is 1 and appends to it otherwise. The
 * refresh callbacks and the response handler share mIntPage and mLoadingMore to decide which page
 * comes next. Tapping a row opens the member details screen for that row.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.MyCitiesAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.MyCitiesBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyCitiesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to show another member's list instead of the user's own.
     */
    public static final String USERID = "userId";
    public static final String HEAD_IMG = "head_img";
    public static final String NICKNAME = "nickname";
    private ImageView mImgBack;
    private TextView mTvTitle;
    private PullToRefreshListView mListviewCities;
    private TextView mTvNomodata;
    private ArrayList<MyCitiesBean.Data> mListCities;
    private MyCitiesAdapter mAdapterCities;
    /**
     * One-based page number, sent as CurrentIndex with every request.
     */
    private int mIntPage = 1;
    /**
     * True from the moment a next-page load starts until its response or error arrives, so
     * repeated scroll or pull events don't skip pages.
     */
    private boolean mLoadingMore;
    private final String TAG = "MyScActivity";
    private CircleImageView mImgHead;
    /**
     * Member_ID sent with each request; set in onCreate before the first load.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_cities);
        mUserId = getIntent().getStringExtra(USERID);
        initViews();
        // A missing USERID extra means the user's own list, so the stored USER_ID is used as the
        // member id.
        if (null == mUserId) {
            mTvTitle.setText("我的家");
            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        } else {
            mTvTitle.setText(getIntent().getStringExtra(NICKNAME));
            GlideUtils.loadHead(this, getIntent().getStringExtra(HEAD_IMG), mImgHead);
        }
        initListeners();
        setAdapters();
        getDatas();
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListviewCities = (PullToRefreshListView) findViewById(R.id.listview_cities);
        mTvNomodata = (TextView) findViewById(R.id.tv_nomodata);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mListviewCities.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PersonalDetailsActivity.class);
            // The click position is one higher than the row's index in mListCities, because the
            // refresh list counts its header row, so position 1 maps to index 0.
            intent.putExtra("memberid", "" + mListCities.get(position - 1).getID());
            intent.putExtra("AccountID", "" + mListCities.get(position - 1).getAccount_ID());
            intent.putExtra("UserGroupId", "" + mListCities.get(position - 1).getUser_Group_ID());
            startActivity(intent);
        });

        // BOTH turns on pull-down (reload the first page) and pull-up (load the next page).
        mListviewCities.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewCities.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override

            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting to page 1 makes the response clear the list before adding rows, so a
                // reload doesn't duplicate entries.
                mIntPage = 1;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // This requests the next page, and the response is appended.
                if (mLoadingMore) {
                    // The pull-up indicator must still be released when no request is sent, or it
                    // keeps spinning.
                    mListviewCities.onRefreshComplete();
                    return;
                }
                mLoadingMore = true;
                mIntPage++;
                getDatas();
            }
        });

        // A second way to load the next page, fired when scrolling reaches the last row. It shares
        // the mLoadingMore guard with pull-up, so if both fire together only the first one moves
        // mIntPage from 2 to 3.
        mListviewCities.setOnLastItemVisibleListener(() -> {
            if (mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            mIntPage++;
            getDatas();
        });

    }

    private void setAdapters() {
        mListCities = new ArrayList<>();
        mAdapterCities = new MyCitiesAdapter(this, R.layout.grid_item_my_cities, mListCities);
        mListviewCities.setAdapter(mAdapterCities);
    }

    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberCity");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "10");
        // Only a CN country code gives "zh": a zh_CN locale sends "zh", while en_US or zh_TW sends
        // "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().url(Constants.CHECK_VERSION).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "" + e.toString());
                // Clearing the flag lets a later scroll retry. Because the page number was already
                // raised, the retry asks for the page after the one that failed.
                mLoadingMore = false;
                mListviewCities.onRefreshComplete();
                mTvNomodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                mLoadingMore = false;
                mListviewCities.onRefreshComplete();
                Log.e("tag", "response" + response);
                MyCitiesBean bean = new Gson().fromJson(response, MyCitiesBean.class);
                if (bean.getErrorCode().equals("200")) {
                    // Page 1 replaces the list; any later page is appended. With 10 rows per page,
                    // two loads leave 20 rows, and a pull-down then brings it back to the first
                    // 10.
                    if (mIntPage == 1) {
                        mListCities.clear();
                    }
                    mListCities.addAll(bean.getData());
                    mAdapterCities.notifyDataSetChanged();
                    mTvNomodata.setVisibility(View.GONE);
                } else {
                    mTvNomodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
