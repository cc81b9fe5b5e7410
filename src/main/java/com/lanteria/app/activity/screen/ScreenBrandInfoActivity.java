/*
 * Shows a paged, pull-to-refresh list for the member id in the launching intent. Each fetch posts
 * a Get_MemberAccount request with the page size and page index. The callback parses the JSON with
 * Gson and, for page 1, replaces the rows in MListData; for later pages it appends to them.
 * CurrentIndex is shared state: refresh resets it to 1, load-more increments it, and the response
 * handlers read it to choose between clearing and appending and to decide whether to show the
 * empty view. A loading image animates from startup until the first callback, and both callbacks
 * hide it.
 */
package com.lanteria.app.activity.screen;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.BrandHasAppliedAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ScreenBrandInfoActivity extends BaseActivity {

    private SwipeRefreshLayout srLikeMe;
    private RecyclerView recyclerPeopleLike;
    private BrandHasAppliedAdapter adapter;
    private AppliedShopBean shopOrderListBean;
    private AutoRelativeLayout rlEmpty;
    private ImageView imgDialog1;
    /**
     * Sent as the page size, so each page brings up to 100 rows.
     */
    private final int PageSize = 100;
    //当前页
    private int CurrentIndex = 1;
    /**
     * Holds the rows of every page loaded so far; this same list instance is passed to the adapter
     * after each change.
     */
    private final List<AppliedShopBean.Data> MListData = new ArrayList<>();
    private ImageView img_back_trans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_brand_info);
        initView();
        // Must come after initView, because it uses imgDialog1, which initView looks up.
        showImageView();
        initData();
        initListener();
    }

    private void initListener() {

        srLikeMe.setOnRefreshListener(() -> {
            CurrentIndex = 1;
            initData();
        });

        // Increments the page index before fetching, for example from 1 to 2, so the response is
        // appended to the rows already shown instead of replacing them.
        adapter.setOnLoadMoreListener(() -> {
            CurrentIndex++;
            initData();
        }, recyclerPeopleLike);
        img_back_trans.setOnClickListener(view -> finish());
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "Get_MemberAccount");
        // A missing extra is sent as the text "null" because of the string concatenation.
        params.put("Member_ID", "" + getIntent().getStringExtra("USER_ID"));
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.BOEHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("onSuccess", "" + json);
                adapter.loadMoreEnd(false);
                hintImageView();
                srLikeMe.setRefreshing(false);
                try {
                    shopOrderListBean = new Gson().fromJson(json, AppliedShopBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A 200 response with no rows changes nothing; the list and the empty view
                        // keep their state.
                        if (shopOrderListBean.getData().size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            // After a refresh, page 1 clears the list and fills it with up to 100
                            // rows; a following load-more fetches page 2 and brings the total to
                            // up to 200.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.setNewData(MListData);
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        if (CurrentIndex == 1)
                            rlEmpty.setVisibility(View.VISIBLE);
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.setNewData(MListData);
                            ToastUtils.showToast(ScreenBrandInfoActivity.this, "无更多数据");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                srLikeMe.setRefreshing(false);
                adapter.loadMoreEnd(false);
                hintImageView();
                // The empty view appears only when page 1 fails, so rows that are already loaded
                // stay visible after a failed load-more.
                if (CurrentIndex == 1)
                    rlEmpty.setVisibility(View.VISIBLE);

                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }

    private void initView() {
        srLikeMe = (SwipeRefreshLayout) findViewById(R.id.sr_like_me);
        recyclerPeopleLike = (RecyclerView) findViewById(R.id.recycler_people_like);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        imgDialog1 = (ImageView) findViewById(R.id.img_dialog1);
        img_back_trans = (ImageView) findViewById(R.id.img_back_trans);

        // The "screen" flag defaults to true when the intent does not carry it.
        adapter = new BrandHasAppliedAdapter(this, R.layout.item_brand_has_applied, getIntent().getBooleanExtra("screen", true));
        recyclerPeopleLike.setLayoutManager(new LinearLayoutManager(this));
        recyclerPeopleLike.setAdapter(adapter);
    }

    /**
     * 显示动画
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        //加载动画
        Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
        //添加动画特效
        tip.setInterpolator(new LinearInterpolator());
        //开启动画
        imgDialog1.startAnimation(tip);
    }

    /**
     * 取消显示动画 隐藏视图
     */
    public void hintImageView() {
        //清除动画
        imgDialog1.clearAnimation();
        //隐藏视图
        imgDialog1.setVisibility(View.GONE);
    }
}
