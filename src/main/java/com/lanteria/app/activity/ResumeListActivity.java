/*
 * Lists recruitment entries for the stored user, ten per request, with pull-to-refresh, a reload
 * on the empty image, and paging when scrolling stops at the bottom of the list. onCreate reads
 * the user ID, then must run initViews, setAdapters and initListeners in that order, since the
 * listeners use the recycler and adapter those steps create, before getDatas loads the first page.
 * getDatas replaces mListResume, getMoreDatas appends to it, and both send mIntPage as the page
 * index. mRefreshCount links the two: each getDatas call raises it, and a getMoreDatas response is
 * dropped if the count changed after that request went out.
 */
package com.lanteria.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.ResumeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ResumeBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResumeListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView mIvBackMyfans, mIvListEmpty;
    private View tv_nomodata;
    private SwipeRefreshLayout mSrMyFans;
    private RecyclerView mRvMyFansList;
    private ArrayList<ResumeBean.DataBean> mListResume;
    private int mIntPage = 1;
    /**
     * Raised by every getDatas call. getMoreDatas captures it to detect a refresh that happened
     * while its request was in flight.
     */
    private int mRefreshCount;
    private boolean slideToBottom;
    private ResumeAdapter  mAdapterResume;
    /**
     * Read from preferences in onCreate. An empty string is sent as Member_ID when no user is
     * stored.
     */
    private String mUserId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);//状态栏透明
        setContentView(R.layout.activity_resume_list);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initViews();
        setAdapters();
        initListeners();
        getDatas();
    }

    private void initViews() {
        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mIvListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        mSrMyFans = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRvMyFansList = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        mRvMyFansList.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata= findViewById(R.id.tv_nomodata);

    }

    private void initListeners() {
        mIvBackMyfans.setOnClickListener(this);
        mIvListEmpty.setOnClickListener(this);
        mSrMyFans.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSrMyFans.setOnRefreshListener(this);
        mAdapterResume.setLoadMoreView(new CustomLoadMoreView());
        mAdapterResume.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mListResume, the list last passed to setNewData.
            ContentNewActivity.startContentNewActivity(ResumeListActivity.this, mListResume.get(position).getArticle_ID() + "");

        });
        mRvMyFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling comes to rest. Coming to rest while the list sits at
                // the bottom advances the page and starts another fetch.
                slideToBottom = isSlideToBottom(mRvMyFansList);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && slideToBottom) {
                    Log.e("TAGresponse", "**********************");
                    mIntPage++;
                    getMoreDatas();
                }
            }
        });
    }

    /**
     * Compares the visible height plus the scroll offset with the total content height. With range
     * 2000, extent 800 and offset 1200 the sum is 2000, so it returns true. A list shorter than
     * the screen also returns true, because offset 0 plus an extent equal to the range meets the
     * test.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void setAdapters() {
        mListResume = new ArrayList<>();

        // The adapter starts empty, and data reaches it only through setNewData.
        mAdapterResume = new ResumeAdapter(this);
        mRvMyFansList.setAdapter(mAdapterResume);
    }

    private void getDatas() {
        // Raising the counter first makes any getMoreDatas response still in flight be discarded.
        // For example, a load-more sent with count 2 and answered after a pull-to-refresh raised
        // the count to 3 is ignored.
        mRefreshCount++;
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "recruitment");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // Country CN sends "zh", and any other country sends "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("Member_ID", mUserId);
        map.put("CurrentIndex", mIntPage + "");
        map.put("PageSize", "10");
        map.put("APPType", "android");
        map.put("PlantType","1");

        mNetModelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("TAGresponse", response + "");
                    // Cleared only after parsing, so a JsonSyntaxException keeps the current list.
                    ResumeBean resumeBean = new Gson().fromJson(response, ResumeBean.class);
                    mListResume.clear();
                    mListResume.addAll(resumeBean.getData());
                    mAdapterResume.setNewData(mListResume);
                    // An empty result on page 1 swaps the list for the no-data view, and a
                    // non-empty result brings the list back.
                    if (resumeBean.getData().size() == 0) {
                        if (mIntPage == 1) {
                            mSrMyFans.setVisibility(View.GONE);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mSrMyFans.setVisibility(View.VISIBLE);
                        tv_nomodata.setVisibility(View.GONE);

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // These run whether or not parsing succeeded: they stop the refresh spinner and
                // end load-more on the adapter.
                mSrMyFans.setRefreshing(false);
                mAdapterResume.loadMoreEnd(true);
            }

            @Override
            public void onError(String response) {
                Log.e("", response + "");
                mSrMyFans.setRefreshing(false);
                // A failed reload shows the no-data view even if rows from an earlier load are
                // still held.
                tv_nomodata.setVisibility(View.VISIBLE);
                mSrMyFans.setVisibility(View.GONE);
            }
        }, ResumeListActivity.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list_empty:
                // Tapping the empty image restarts from page 1 and replaces the list.
                mIntPage = 1;
                getDatas();
                break;
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and replaces the list.
        mIntPage = 1;
        getDatas();
    }


    @Override
    public void onLoadMoreRequested() {
        Log.e("TAGresponse", "**********************");
        mIntPage++;
        getMoreDatas();
    }

    private void getMoreDatas() {
        // Snapshot of mRefreshCount taken when the request is built. Both callbacks compare it
        // with the current count before acting.
        final int refreshCount = mRefreshCount;
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "recruitment");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("Member_ID", mUserId);
        map.put("CurrentIndex", mIntPage + "");
        map.put("PageSize", "10");
        map.put("APPType", "android");
        map.put("PlantType","1");

        mNetModelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (refreshCount != mRefreshCount) return;
                try {
                    Log.e("", response + "");
                    ResumeBean resumeBean = new Gson().fromJson(response, ResumeBean.class);
                    mListResume.addAll(resumeBean.getData());
                    mAdapterResume.setNewData(mListResume);
                    // The list is shown first. A "404" error code while mIntPage is 1 then
                    // switches back to the no-data view.
                    tv_nomodata.setVisibility(View.GONE);
                    mSrMyFans.setVisibility(View.VISIBLE);
                    if (resumeBean.getErrorCode().equals("404")) {
                        if (mIntPage == 1) {
                            tv_nomodata.setVisibility(View.VISIBLE);
                            mSrMyFans.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Load-more is ended and completed after every accepted response, whether or not
                // it parsed.
                mAdapterResume.loadMoreEnd(false);
                mAdapterResume.loadMoreComplete();
            }

            @Override
            public void onError(String response) {
                if (refreshCount != mRefreshCount) return;
                Log.e("", response + "");
                mSrMyFans.setRefreshing(false);
                // The page is lowered back so the next scroll to the bottom asks for the same page
                // again. For example, a failed request for page 3 leaves mIntPage at 2, and the
                // next attempt raises it to 3 again.
                mIntPage--;
                // The no-data view replaces the list only when nothing has been loaded.
                if (mListResume.isEmpty()) {
                    tv_nomodata.setVisibility(View.VISIBLE);
                    mSrMyFans.setVisibility(View.GONE);
                }
            }
        }, ResumeListActivity.this);
    }

}
