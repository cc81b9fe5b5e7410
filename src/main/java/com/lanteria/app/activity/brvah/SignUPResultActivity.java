/*
 * Lists the sign-up results for one article, named by the ArticleId extra, in a pull-to-refresh
 * list that pages 20 rows at a time from Constants.LIVEZX with OP GetApplyResult. initData loads
 * or reloads the first page and installs the adapter that is actually attached, and addData
 * appends each later page that onLoadMoreRequested asks for. The two buttons on each row open the
 * phone dialer or a messaging app with that row's mobile number.
 */
package com.lanteria.app.activity.brvah;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.lanteria.app.activity.brvah.adapter.SignUpResultAdapter;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SignUPResultActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows per page, matching the literal PageSize "20" in both requests; a shorter page ends
     * paging.
     */
    private static final int PAGE_SIZE = 20;
    private ImageView ivBackMyFans;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SignUpResultAdapter signUpResultAdapter;
    /**
     * Page index sent as CurrentIndex; it is reset to 1 on refresh, raised before each load-more
     * and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Given to loadMoreEnd as its gone flag; false keeps the end footer visible.
     */
    private boolean mLoadMoreEndGone = false;
    private final List<SignUpBean.DataBean> beanList = new ArrayList<>();
    private TextView tvTitle;
    private String ArticleId;
    /**
     * Rows from the latest initData response, used as the new data on a refresh.
     */
    List<SignUpBean.DataBean> dataBean = null;
    private View tv_nomodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title
        StatusBarCompat.compat(SignUPResultActivity.this, Color.parseColor("#a5b4bb"));//状态栏颜色
        setContentView(R.layout.activity_my_fans_brvah);
        ivBackMyFans = findViewById(R.id.iv_back_myfans);
        tvTitle = findViewById(R.id.tv_my_list_title);
        tvTitle.setText(getResources().getString(R.string.active_bm));
        ivBackMyFans.setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        ArticleId = getIntent().getStringExtra("ArticleId");
        // This adapter is not attached to the RecyclerView. The first successful load replaces it
        // with one that is attached and has the load-more and click listeners.
        signUpResultAdapter = new SignUpResultAdapter(beanList, this);
        initAdapter();
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during the reload; the success path turns it back on only when
        // the attached adapter is reused.
        signUpResultAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises page before the request, and addData lowers it again on failure: if page 2 fails,
        // page returns to 1 and the next attempt asks for page 2 again.
        addData(++page);
    }

    /**
     * Requests the current page (1 on refresh), then either refreshes the attached adapter in
     * place or builds and attaches a new one.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }

        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetApplyResult");
        requestParams.put("Articel_ID", ArticleId);
        requestParams.put("CurrentIndex", page + "");
        requestParams.put("PageSize", "20");

        new NetModelImpl().postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    SignUpBean signUpBean = gson.fromJson(result, SignUpBean.class);
                    if (signUpBean != null) {
                        if (signUpBean.getErrorCode().equals("200")) {
                            dataBean = signUpBean.getData();

                            // The adapter is reused only on a refresh while it is the attached
                            // one; in every other case a new adapter is built with the load-more
                            // view, the listener and the row button handler.
                            if (isRrefresh && recyclerView.getAdapter() == signUpResultAdapter) {
                                signUpResultAdapter.setNewData(dataBean);
                                swipeRefreshLayout.setRefreshing(false);
                                signUpResultAdapter.setEnableLoadMore(true);
                            } else {
                                signUpResultAdapter = new SignUpResultAdapter(signUpBean.getData(), SignUPResultActivity.this);
                                signUpResultAdapter.setOnLoadMoreListener(SignUPResultActivity.this, recyclerView);
                                signUpResultAdapter.setLoadMoreView(new CustomLoadMoreView());
                                recyclerView.setAdapter(signUpResultAdapter);
                                swipeRefreshLayout.setRefreshing(false);
                                signUpResultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // 使用适配器当前数据，包含加载更多与刷新后的条目
                                    SignUpBean.DataBean item = (SignUpBean.DataBean) adapter.getData().get(position);
                                    switch (view.getId()) {
                                        case R.id.tv_call_him:
                                            call(item.getMobile());
                                            break;
                                        case R.id.tv_send_phone_msg:
                                            sendMsg(item.getMobile());
                                            break;
                                    }
                                });
                            }

                            // A page under 20 rows means there is nothing more to fetch; for
                            // example, 7 rows ends paging at once.
                            if (signUpBean.getData().size() < PAGE_SIZE) {
                                signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null parse result stops the spinner, ends paging on the current
                        // adapter and shows the empty text.
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is logged and then handled like an empty result.
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    tv_nomodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // A network failure also stops the spinner and shows the empty text.
                tv_nomodata.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    private void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        //系统默认的action，用来打开默认的电话界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //需要将这个flag也设置打开
        startActivity(intent);
    }

    private void sendMsg(String phone){
        // The smsto: URI opens a messaging app addressed to the number.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        startActivity(intent);
    }

    /**
     * Fetches the given page for the same article and adds it to the current adapter.
     */
    private void addData(int page) {

        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetApplyResult");
        requestParams.put("Articel_ID", ArticleId);
        requestParams.put("CurrentIndex", page+"");
        requestParams.put("PageSize", "20");

        new NetModelImpl().postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    SignUpBean signUpBean = gson.fromJson(result, SignUpBean.class);
                    if (signUpBean != null) {
                        if (signUpBean.getErrorCode().equals("200")) {
                            // Rows are appended to the adapter's current data, and the footer goes
                            // back to idle, or ends on a page shorter than 20 rows.
                            signUpResultAdapter.addData(signUpBean.getData());
                            if (signUpBean.getData().size() < PAGE_SIZE) {
                                signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                            } else {
                                signUpResultAdapter.loadMoreComplete();
                            }
                        } else {
                            // A non-200 code steps page back and shows the failure footer, so a
                            // retry asks for the same page.
                            SignUPResultActivity.this.page--;
                            signUpResultAdapter.loadMoreFail();
                        }
                    } else {
                        // A null parse result ends paging.
                        signUpResultAdapter.loadMoreEnd(mLoadMoreEndGone);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // A network error is handled like a non-200 code: page is stepped back and the
                // failure footer is shown.
                SignUPResultActivity.this.page--;
                signUpResultAdapter.loadMoreFail();
            }
        }, SignUPResultActivity.this);
    }
}
