/*
 * Shows a paged list of members who praised an article, or a comment when Article_Comments_ID is
 * given, using the "GetArticlePraise" operation with pull-to-refresh and scroll-to-load-more.
 * Requests go through OkHttpUtils with a MyListCallBack that delivers MyListInfo objects. onCreate
 * calls initData(false), whose first reply attaches the real adapter and its listeners;
 * onLoadMoreRequested then fetches further pages through addData, and onRefresh reloads page 1.
 * The fields page, mCurrentCounter and isErr are shared by these paths, and isErr links a failed
 * initData to the next load-more request.
 */
package com.lanteria.app.activity.brvah;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.adapter.FabulousAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.callback.MyListCallBack;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Receives both the adapter's load-more callback and the SwipeRefreshLayout's pull callback.
 */
public class FabulousListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView tvMyListTitle;
    private ImageView ivBackMyFans;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FabulousAdapter myFansAdapter;

    /**
     * One-based page index sent as CurrentIndex; it is advanced before addData and moved back by
     * one when that request fails.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Loading stops once mCurrentCounter reaches this, e.g. after five full pages of 20 items.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * Cleared by a failed initData; the next load-more then shows the retry footer without a
     * request and sets the flag back to true, so the following request goes ahead.
     */
    private boolean isErr = true;
    private boolean mLoadMoreEndGone = true;
    private int mCurrentCounter = 0;
    private String ArticleId;
    private String Article_Comments_ID;

    /**
     * Empty list backing the placeholder adapter made in onCreate.
     */
    private final List<MyListInfo.DataBean> beanList = new ArrayList<>();
    /**
     * Latest list from initData; the item-click listener reads member ids from it by position.
     */
    List<MyListInfo.DataBean> dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_fans_brvah);

        tvMyListTitle = findViewById(R.id.tv_my_list_title);
        tvMyListTitle.setText(R.string.praise_list);
        ivBackMyFans = findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(v ->{
            finish();
        });

        recyclerView = findViewById(R.id.rv_my_fans_list);

        swipeRefreshLayout = findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Placeholder so that onRefresh has a non-null adapter before the first reply; the first
        // successful load replaces it.
        myFansAdapter = new FabulousAdapter(beanList, this);

        //获取文章id
        ArticleId = getIntent().getStringExtra("ArticleID");
        Article_Comments_ID = getIntent().getStringExtra("Article_Comments_ID");
        // A missing comment id is sent as an empty string.
        if (Article_Comments_ID == null) {
            Article_Comments_ID = "";
        }
        initAdapter();
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        myFansAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page decision is made; the else branch turns it back
        // on.
        swipeRefreshLayout.setEnabled(false);
        //当前显示的item个数小于20,不进行下一页的请求
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            // With five full pages loaded, mCurrentCounter is 100 and loading ends here.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
            } else {
                if (isErr) {
                    // The page is advanced before the request; addData's error path moves it back.
                    page = page + 1;
                    addData(page);
                } else {
                    isErr = true;
                    if (myFansAdapter != null) {
                        myFansAdapter.loadMoreFail();
                    }
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    private void initData(boolean isRrefresh) {
        // Only a refresh resets to page 1; the first load uses the initial value 1.
        if (isRrefresh) {
            page = 1;
        }
        Log.d("点赞参数", ArticleId + "," + ";" + Article_Comments_ID);
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticlePraise");
        params.put("Articel_ID", ArticleId);
        params.put("Article_Comments_ID", Article_Comments_ID);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        OkHttpUtils.post().params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Marks the failure for onLoadMoreRequested and stops the refresh spinner.
                        isErr = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(MyListInfo response, int id) {
                        // The base callback's handling runs before this class uses the response.
                        super.onResponse(response, id);
                        Log.d("点赞", response + "");
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {

                                dataBean = response.getData();
                                // A refresh keeps the attached adapter: it swaps in the new list,
                                // stops the spinner and turns load-more back on.
                                if (isRrefresh) {
                                    myFansAdapter.setNewData(dataBean);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Counted as one full page.
                                    mCurrentCounter = 20;
                                    myFansAdapter.setEnableLoadMore(true);
                                } else {
                                    // First load: a new adapter carrying the reply replaces the
                                    // placeholder and gets the load-more listener, the custom
                                    // footer and the RecyclerView.
                                    myFansAdapter = new FabulousAdapter(response.getData(), FabulousListActivity.this);
                                    myFansAdapter.setOnLoadMoreListener(FabulousListActivity.this, recyclerView);
                                    myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                                    recyclerView.setAdapter(myFansAdapter);
                                    mCurrentCounter = myFansAdapter.getData().size();
                                    // Opens PersonalDetailsActivity with the member id found at
                                    // the clicked position of dataBean.
                                    recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                        @Override
                                        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                Log.d("点击事件", Integer.toString(position));
                                                Intent intent=new Intent(FabulousListActivity.this, PersonalDetailsActivity.class);
                                                intent.putExtra("memberid", dataBean.get(position).getMember_ID() + "");
                                                startActivity(intent);
                                        }
                                    });
                                }
                                // A page shorter than 20 items ends loading with the footer
                                // hidden.
                                if (response.getData().size() < PAGE_SIZE) {
                                    myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            }
                        } else {
                            // A null response also ends loading.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }

                    }
                });
    }

    /**
     * Requests the given page and appends its items, then marks load-more complete.
     * mCurrentCounter tracks the real count, e.g. 20 + 20 = 40 after page 2.
     */
    private void addData(int page) {

        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticlePraise");
        params.put("Articel_ID", ArticleId);
        params.put("Article_Comments_ID", Article_Comments_ID);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        OkHttpUtils.post().params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MyListCallBack() {
                    @Override
                    public void onResponse(MyListInfo response, int id) {
                        super.onResponse(response, id);
                        Log.d("粉丝", response + "");
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                myFansAdapter.addData(response.getData());
                                mCurrentCounter = myFansAdapter.getData().size();
                                myFansAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null response ends loading with the footer hidden.
                            myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Moves the field back by one, e.g. from 3 to 2, so the next load-more
                        // asks for page 3 again; loadMoreFail then shows the retry footer.
                        FabulousListActivity.this.page = FabulousListActivity.this.page - 1;
                        myFansAdapter.loadMoreFail();
                    }
                });

    }
}
