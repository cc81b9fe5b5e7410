/*
 * Shows the product list for one article, whose ID arrives in the intent extra "Article_ID".
 * onCreate sets the layout, wires the list and its adapter in initView, and then requests the list
 * with refresh set. The request posts a form map through NetModelImpl, and on success the response
 * is parsed with Gson. When the error code is "200", the items are added to zxDataList and handed
 * to the adapter, and the page size decides whether more pages may load. cuttentIndex and
 * zxDataList are shared between the request method and its callbacks. The error path hides the
 * loading overlay and marks loading as failed.
 */
package com.lanteria.app.activity.pickGood;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetArticleProductListBean;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeGoodListActivity extends BaseActivity implements View.OnClickListener {

    private AutoRelativeLayout rlLayout;
    private RecyclerView rvVideo;
    private ImageView ivBack;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private TakeGoodsListAdapter takeGoodsListAdapter;
    /**
     * Page counter: 1 until a page loads, reset to 1 on refresh, set to 2 after a successful
     * refresh and raised by one after each later successful load; for example refresh then one
     * more load gives 3.
     */
    private int cuttentIndex = 1;
    /**
     * Rows gathered across loads; a refresh clears it before new rows are added.
     */
    private List<GetArticleProductListBean.Data> zxDataList = new ArrayList<>();
    /**
     * Starts as "" but is replaced by the intent extra, which is null when the extra is missing;
     * the request's concatenation then sends the text "null".
     */
    private String Article_ID = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_takegoodlist);
        // Read before the request below, which puts it into the form map.
        Article_ID = getIntent().getStringExtra("Article_ID");
        initView();
        // Must run after initView, because the callbacks use takeGoodsListAdapter.
        GetArticleProductList(true);
    }

    private void initView() {
        rlLayout = findViewById(R.id.rl_layout);
        rvVideo = findViewById(R.id.rv_video);
        ivBack = findViewById(R.id.iv_back);
        rl_loading = findViewById(R.id.rl_loading);
        iv_loading = findViewById(R.id.iv_loading);
        ivBack.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVideo.setLayoutManager(layoutManager);
        takeGoodsListAdapter = new TakeGoodsListAdapter(this,R.layout.item_saf_shop_news_products);
        rvVideo.setAdapter(takeGoodsListAdapter);
        rvVideo.setHasFixedSize(true);
    }

    /**
     * isRrefresh chooses whether the results replace the list or are added to its end.
     */
    private void GetArticleProductList(boolean isRrefresh) {
        if (isRrefresh) {
            cuttentIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticleProductList");
        map.put("CurrentIndex", "1");
        map.put("PageSize", "100");
        map.put("Article_ID", Article_ID + "");
        map.put("int_AccountType", "1");

        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(final String response) {
                Log.e("onSuccess=shop", response);
                try {
                    if (response != null) {
                        GetArticleProductListBean bean = new Gson().fromJson(response, GetArticleProductListBean.class);
                        // The code is compared as the string "200"; a missing error code or data
                        // list throws inside the try and ends in loadMoreFail.
                        if (bean.getErrorCode().equals("200")) {

                            if (isRrefresh) {
                                zxDataList.clear();
                                cuttentIndex = 2;
                            } else {
                                cuttentIndex = cuttentIndex + 1;
                            }

                            if (bean.getData().size() != 10) {
                                // 本次数据未满10条，说明没有更多数据
                                takeGoodsListAdapter.loadMoreEnd();
                            } else {
                                // Only a page of exactly 10 rows leaves loading more open; 7 rows
                                // or 0 rows end it.
                                takeGoodsListAdapter.loadMoreComplete();
                            }

                            // On refresh the list was cleared above, so this replaces the old
                            // rows; otherwise it appends.
                            zxDataList.addAll(bean.getData());
                            takeGoodsListAdapter.setNewData(zxDataList);
                        } else {
                            // Pushes the list to the adapter only while no page has loaded yet, so
                            // the list is shown even though the server rejected the request.
                            if (cuttentIndex == 1) {
                                takeGoodsListAdapter.setNewData(zxDataList);
                            }
                            takeGoodsListAdapter.loadMoreEnd();
                        }
                    } else {
                        // A null response is treated as a failed load.
                        takeGoodsListAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    takeGoodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(String er) {
                // The loading overlay is hidden before the failure is reported to the adapter.
                hintImageView();
                takeGoodsListAdapter.loadMoreFail();
                Log.e("TAGresponse  1", er);
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Stops the loading image's animation and removes the overlay from the layout with GONE.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }
}
