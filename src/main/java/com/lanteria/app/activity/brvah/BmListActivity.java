/*
 * Shows a paged list of members returned by the "GetApplyResult" operation for the article id
 * passed in the launching Intent, with pull-to-refresh and scroll-to-load-more. onCreate reads the
 * extras and calls initData(false). When that first reply succeeds, it builds the real adapter,
 * attaches it to the RecyclerView and registers the load-more and item-click listeners. Later
 * pages come from onLoadMoreRequested through addData, and a pull calls onRefresh, which reloads
 * page 1 through initData(true). Replies are parsed with Gson into SignUpBean, and the fields page
 * and mCurrentCounter are shared by all of these paths.
 */
package com.lanteria.app.activity.brvah;

import android.content.Context;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so the adapter's load-more callback and the
 * SwipeRefreshLayout's pull callback both arrive in this activity.
 */
public class BmListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView tvMyListTitle;
    private ImageView ivBackMyFans;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FabulousAdapter myFansAdapter;

    /**
     * One-based page index sent as CurrentIndex; it is advanced before addData and moved back by
     * one when that request fails, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * A reply shorter than this is taken as the last page; it matches the "20" sent as PageSize.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Loading stops once mCurrentCounter reaches this, e.g. after five full pages of 20 items.
     */
    private static final int TOTAL_COUNTER = 100;
    /**
     * When false, the next load-more request shows the retry footer instead of sending a request,
     * and the flag goes back to true.
     */
    private boolean isErr = true;
    /**
     * Passed to loadMoreEnd; true makes the load-more footer disappear when no pages remain
     * instead of showing an end view.
     */
    private boolean mLoadMoreEndGone = true;
    /**
     * Count of items shown, compared with TOTAL_COUNTER; after a refresh it is set to 20, not to
     * the actual count.
     */
    private int mCurrentCounter = 0;
    private String ArticleId;
    private String Article_Comments_ID;

    /**
     * Empty list backing the placeholder adapter made in onCreate.
     */
    private final List<SignUpBean.DataBean> beanList = new ArrayList<>();
    /**
     * Latest list from initData; the item-click listener reads member ids from it by adapter
     * position.
     */
    List<SignUpBean.DataBean> dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_bm_list);

        tvMyListTitle = findViewById(R.id.tv_my_list_title);
        tvMyListTitle.setText("已报名人");
        ivBackMyFans = findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(v ->{
            finish();
        });

        recyclerView = findViewById(R.id.rv_my_fans_list);

        swipeRefreshLayout = findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Placeholder so that onRefresh and the failure paths have a non-null adapter before the
        // first reply; a successful first load replaces it with an adapter attached to the
        // RecyclerView.
        myFansAdapter = new FabulousAdapter(beanList, this);

        //获取文章id
        ArticleId = getIntent().getStringExtra("ArticleID");
        Article_Comments_ID = getIntent().getStringExtra("Article_Comments_ID");
        // This id is only logged in this class; a missing extra becomes an empty string.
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
        // Turns off load-more while the refresh runs so the two cannot request at once; the
        // success, exception and error paths of initData turn it back on.
        myFansAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page decision is made; the else branch turns it back
        // on at its end.
        swipeRefreshLayout.setEnabled(false);
        //当前显示的item个数小于20,不进行下一页的请求
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            // With five full pages loaded, mCurrentCounter is 100 and loading ends here.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
            } else {
                if (isErr) {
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
        params.put("OP", "GetApplyResult");
        params.put("Articel_ID", ArticleId);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                    Gson gson = new Gson();
                    SignUpBean commentBean = gson.fromJson(result, SignUpBean.class);
                    if (commentBean != null) {
                        if (commentBean.getErrorCode().equals("200")) {
                            dataBean = commentBean.getData();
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
                                // placeholder and gets the load-more listener, the custom footer
                                // and the RecyclerView.
                                myFansAdapter = new FabulousAdapter(commentBean.getData(),BmListActivity.this);
                                myFansAdapter.setOnLoadMoreListener(BmListActivity.this, recyclerView);
                                myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                                recyclerView.setAdapter(myFansAdapter);
                                mCurrentCounter = myFansAdapter.getData().size();
                                // Reacts to child clicks that convert registers on linear_list,
                                // and opens PersonalDetailsActivity with the member id at that
                                // position of dataBean.
                                recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                    @Override
                                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        Log.d("点击事件", Integer.toString(position));
                                        Intent intent=new Intent(BmListActivity.this, PersonalDetailsActivity.class);
                                        intent.putExtra("memberid", dataBean.get(position).getMember_ID() + "");
                                        startActivity(intent);
                                    }
                                });
                            }
                            // A short page means there is nothing further, so the footer is ended
                            // and hidden.
                            if (commentBean.getData().size() < PAGE_SIZE) {
                                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    myFansAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("BmListActivity", "load failed: " + error);
                swipeRefreshLayout.setRefreshing(false);
                myFansAdapter.setEnableLoadMore(true);
            }
        }, this);
    }

    /**
     * Requests the given page and appends it. The parameter shadows the field, so the failure
     * paths write the field through BmListActivity.this; for example, a failed page 3 leaves page
     * at 2, and the next load-more asks for page 3 again.
     */
    private void addData(int page) {

        RequestParams params = new RequestParams(this);
        params.put("OP", "GetApplyResult");
        params.put("Articel_ID", ArticleId);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                            Gson gson = new Gson();
                            SignUpBean commentBean = gson.fromJson(result, SignUpBean.class);
                            if (commentBean != null) {
                                if (commentBean.getErrorCode().equals("200")) {
                                    myFansAdapter.addData(commentBean.getData());
                                    // The counter follows the real item count, e.g. 20 + 20 = 40
                                    // after page 2.
                                    mCurrentCounter = myFansAdapter.getData().size();
                                    myFansAdapter.loadMoreComplete();
                                    // A page shorter than 20 items closes load-more for good, with
                                    // the footer left in its end state.
                                    if (commentBean.getData().size() < PAGE_SIZE) {
                                        myFansAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A null reply ends loading with the footer hidden.
                                myFansAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            BmListActivity.this.page = page - 1;
                            // Shows the retry footer; tapping it calls onLoadMoreRequested again.
                            myFansAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        BmListActivity.this.page = page - 1;
                        myFansAdapter.loadMoreFail();
                    }
                }, this);
    }

    /**
     * Binds each SignUpBean.DataBean into item_my_follow: the name text and the head image loaded
     * through GlideUtils. It registers linear_list as a clickable child so the activity's
     * OnItemChildClickListener receives clicks.
     */
    public class FabulousAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {

        /**
         * Holds only the view from the most recent bind; it is overwritten on each call to
         * convert.
         */
        private ImageView ivHeadImage;
        private Context context;

        public FabulousAdapter(List<SignUpBean.DataBean> data, Context context) {
            super(R.layout.item_my_follow, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SignUpBean.DataBean item) {
            helper.addOnClickListener(R.id.linear_list);
            ivHeadImage = (ImageView) helper.getView(R.id.iv_head_image);
            helper.setText(R.id.tv_name_fabulous, item.getRealName());
            GlideUtils.loadHead(context, item.getHeadimgurl(), ivHeadImage);
        }
    }
}
