/*
 * Fetches one page of entries for the user ID stored in shared preferences and shows them in a
 * pull-to-refresh RecyclerView. onCreate builds the views through initView, then calls
 * initData(true). initData posts the request, and its callback fills the shared list and attaches
 * an adapter over that list. Each completed or failed request then registers a refresh action that
 * calls initData(true) again. Because page is reset to 1 on each refresh and is not advanced
 * anywhere in this class, every request asks for the first 20 entries.
 */
package com.lanteria.app.v2.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.adapter.MyBlackListAdapter;
import com.lanteria.app.v2.callback.MyBlackListCallBack;
import com.lanteria.app.v2.moudel.MyBlackListInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyBlackListActivity extends BaseActivity {

    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private TextView mTvAdd;
    private RefreshRecyclerView mRrlMyRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyBlackListAdapter myBlackListAdapter;
    /**
     * The same list instance is passed to every adapter created here, so changing it changes what
     * the current adapter shows.
     */
    private List<MyBlackListInfo.DataBean> list;
    private boolean isRefresh;
    /**
     * Page number sent as CurrentIndex, counted from 1; it is set back to 1 on every refresh.
     */
    private int page =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.my_recycler_view);
        // initView must run before initData, because initData uses list and myBlackListAdapter,
        // which are null until initView assigns them.
        initView();
        mTvMyListTitle.setText(getResources().getText(R.string.heimingdan));
        initData(true);

    }

    private void initView() {

        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mRrlMyRecyclerView = (RefreshRecyclerView) findViewById(R.id.rrl_my_recycler_view);

        mIvBackMyfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes the activity; there is no result to return.
                finish();
            }
        });


        list=new ArrayList<>();
        // swipe refresh indicator colors (ARGB)
        int[] res = {-12355515, -1814632, -13652959};
        mRrlMyRecyclerView.setSwipeRefreshColors(res[0], res[1], res[2]);
        linearLayoutManager = new LinearLayoutManager(this);
        mRrlMyRecyclerView.setLayoutManager(linearLayoutManager);
        myBlackListAdapter=new MyBlackListAdapter(this,list);
        mRrlMyRecyclerView.setAdapter(myBlackListAdapter);
    }

    /**
     * The isRefresh parameter hides the field of the same name, so only the argument decides
     * whether the list is reset.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh){
            page=1;
            list.clear();
            // Clearing and notifying before the request removes the old rows right away instead of
            // when the response arrives.
            myBlackListAdapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "BackList");
        // Falls back to an empty string if no user ID has been saved.
        requestParams.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        // The page is sent as text, so page 1 goes out as "1" with a page size of "20".
        requestParams.put("CurrentIndex", page+"");
        requestParams.put("PageSize", "20");

        OkHttpUtils.post().params(requestParams).url(Constants.URL).build().execute(new MyBlackListCallBack() {
            @Override
            public void onResponse(MyBlackListInfo response, int id) {
                super.onResponse(response, id);
                mRrlMyRecyclerView.dismissSwipeRefresh();
                if (response != null) {
                    Log.e("加载长度",response.getData().size()+"");
                    // On page 1 the server data replaces the list instead of being added after
                    // rows already there.
                    if (page==1){
                        list.clear();
                    }
                    list.addAll(response.getData());
                    myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                    mRrlMyRecyclerView.setAdapter(myBlackListAdapter);
                    // The "no more" footer is shown after every successful load, so no further
                    // pages are requested.
                    mRrlMyRecyclerView.showNoMore();
                    if (response.getData().size()==0){
                        list.clear();
                        myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                        mRrlMyRecyclerView.showNoMore();
                    }
                } else {
                    // A null response is treated as an empty result: the list is cleared and an
                    // empty adapter is shown.
                    list.clear();
                    myBlackListAdapter = new MyBlackListAdapter(MyBlackListActivity.this, list);
                    mRrlMyRecyclerView.setAdapter(myBlackListAdapter);
                    myBlackListAdapter.notifyDataSetChanged();

                    mRrlMyRecyclerView.showNoMore();
                }

                // The refresh action is registered here and in onError, so pull-to-refresh works
                // once the first request ends; each pull reloads page 1.
                mRrlMyRecyclerView.addRefreshAction(new Action() {
                    @Override
                    public void onAction() {
                        Log.d("刷新view", "...");
                        mRrlMyRecyclerView.dismissSwipeRefresh();
                        initData(true);
                    }
                });


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the rows already loaded stay on screen, and the refresh action lets
                // the user retry by pulling down.
                Log.e("加载失败", String.valueOf(e));
                mRrlMyRecyclerView.dismissSwipeRefresh();
                mRrlMyRecyclerView.addRefreshAction(new Action() {
                    @Override
                    public void onAction() {
                        mRrlMyRecyclerView.dismissSwipeRefresh();
                        initData(true);
                    }
                });
            }
        });
    }
}
