/*
 * Shows a paged, pull-to-refresh list of ResumerBean.DataBean rows for one article, fetched with
 * the "recruitment_Article" operation, and opens PersonalDetailsActivity for a tapped row.
 * onCreate reads the stored user id and the "article_id" extra, then builds the views, the adapter
 * and the listeners in that order, and loads the first page. getDatas replaces the rows with a
 * fresh page and getMoreDatas appends the page named by mIntPage. Both post the same parameters
 * and differ only in how they handle the reply. mListResumer is the list the adapter shows and the
 * click handler indexes, so each change goes into it before setNewData.
 */
package com.lanteria.app.activity;

import android.content.Intent;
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
import com.lanteria.app.adapter.ResumerAdapter;
import com.lanteria.app.moudel.ResumerBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, refresh and load-more listener; onLoadMoreRequested and the scroll
 * listener both advance the same page counter and call getMoreDatas.
 */
public class ResumerListActivity extends com.lanteria.app.base.BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView mIvBackMyfans;
    private ImageView mIvListEmpty;
    private SwipeRefreshLayout mSrMyFans;
    private RecyclerView mRvMyFansList;
    /**
     * 1-based page index sent as CurrentIndex. onRefresh resets it to 1, each load-more step
     * raises it by one, and a failed next-page request lowers it again.
     */
    private int mIntPage = 1;
    /**
     * Backing list shared with the adapter through setNewData and read by position in the item
     * click handler.
     */
    private ArrayList<ResumerBean.DataBean> mListResumer;
    private ResumerAdapter mAdapterResumer;
    /**
     * Overwritten in onCreate by the "article_id" extra, which is null when the extra is absent.
     */
    private String mArtivleId="";
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ResumerListActivity.this);
        setContentView(R.layout.activity_resumer_list);
        // Empty string when no user id is stored; it is sent as Member_ID on every request.
        mUserId = SPUtils.getPrefString(getApplicationContext(),"USER_ID","");
        mArtivleId = getIntent().getStringExtra("article_id");
        // Order matters: initListeners configures mAdapterResumer, so setAdapters must create it
        // first, and views must exist before either.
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
        mRvMyFansList.setLayoutManager(new LinearLayoutManager(ResumerListActivity.this));
    }

    private void initListeners() {
        mIvBackMyfans.setOnClickListener(this);
        mIvListEmpty.setOnClickListener(this);
        mSrMyFans.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSrMyFans.setOnRefreshListener(this);
        mAdapterResumer.setLoadMoreView(new CustomLoadMoreView());
        // position indexes mListResumer directly, which matches the rows shown because the adapter
        // is given this same list.
        mAdapterResumer.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ResumerListActivity.this, PersonalDetailsActivity.class);
            intent.putExtra("memberid",""+mListResumer.get(position).getMember_ID());
            startActivity(intent);
        });
        mRvMyFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change; only a change to idle that ends at the
                // bottom advances mIntPage by one and requests that page.
                slideToBottom = isSlideToBottom(mRvMyFansList);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.e("TAGresponse","**********************");
                    mIntPage++;
                    getMoreDatas();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }


        });
    }

    /**
     * Last result of isSlideToBottom, rewritten on every scroll state change.
     */
    private boolean slideToBottom;
    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range, e.g.
     * extent 800 + offset 1200 >= range 2000; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void setAdapters() {
        mListResumer = new ArrayList<>();
        mAdapterResumer = new ResumerAdapter(ResumerListActivity.this, mListResumer);
        mRvMyFansList.setAdapter(mAdapterResumer);
    }

    /**
     * Requests page mIntPage (1 at start and after refresh) with 10 rows per page. A reply with
     * error code "200" replaces the list contents; any other code, or a reply Gson cannot parse,
     * leaves the current rows on screen.
     */
    private void getDatas() {
        NetModelImpl modelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "recruitment_Article");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("Article_ID",mArtivleId );
        map.put("CurrentIndex", "" + mIntPage);
        map.put("PageSize", "" + 10);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        modelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", result + "");
                // The spinner is stopped and loadMoreEnd(true) is called before parsing, so both
                // happen even when the JSON fails.
                mSrMyFans.setRefreshing(false);
                mAdapterResumer.loadMoreEnd(true);
                try {
                    ResumerBean resumerBean = new Gson().fromJson(result, ResumerBean.class);
                    if (resumerBean != null && resumerBean.getErrorCode().equals("200")) {
                        // Clearing and refilling the same list instance keeps the adapter and the
                        // click handler reading one list.
                        mListResumer.clear();
                        mListResumer.addAll(resumerBean.getData());
                        mAdapterResumer.setNewData(mListResumer);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("", error + "");
                // An error leaves mIntPage and the rows unchanged.
                mSrMyFans.setRefreshing(false);
            }
        }, ResumerListActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reset before getDatas so the request asks for the first page.
        mIntPage = 1;
        getDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        mIntPage++;
        getMoreDatas();
    }

    /**
     * Sends the same request as getDatas but appends the reply. The caller has already advanced
     * mIntPage, e.g. from 1 to 2, so a "200" reply adds page 2's rows, up to 10, after page 1's.
     */
    private void getMoreDatas() {
        NetModelImpl modelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "recruitment_Article");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("Article_ID",mArtivleId );
        map.put("CurrentIndex", "" + mIntPage);
        map.put("PageSize", "" + 10);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        modelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", result + "");
                mSrMyFans.setRefreshing(false);
                mAdapterResumer.loadMoreEnd(true);
                try {
                    ResumerBean resumerBean = new Gson().fromJson(result, ResumerBean.class);
                    if (resumerBean != null) {
                        if (resumerBean.getErrorCode().equals("200")) {
                            mListResumer.addAll(resumerBean.getData());
                            mAdapterResumer.setNewData(mListResumer);
                        } else {
                            // The page was not loaded: the next request asks for it again.
                            mIntPage--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("", error + "");
                mSrMyFans.setRefreshing(false);
                // A failed request steps the page back, e.g. 3 to 2, so the next load-more asks
                // for page 3 again.
                mIntPage--;
            }
        }, ResumerListActivity.this);
    }
}
