package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.ProductCommentsAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * All comments on a product ("ProductId") of the shop "Account_ID_Current", loaded like the
 * shop's comment page (GetAccountComments) and drawn by ProductCommentsAdapter, which comments
 * on mShopId and calls refresh after a change.
 */
public class ProductCommentListActivity extends BaseActivity {
    /** The shop whose comments are shown. */
    public String mShopId;
    private String mProductId;
    private ProductCommentsAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment_list);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("全部评价");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        Object shop = getIntent().getExtras() == null ? null : getIntent().getExtras().get("Account_ID_Current");
        mShopId = shop == null ? "" : String.valueOf(shop);
        mProductId = "" + getIntent().getStringExtra("ProductId");
        mTvEmpty = findViewById(R.id.tv_product_comment_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_product_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductCommentsAdapter(R.layout.item_com_for_tail_content, this, this);
        recyclerView.setAdapter(mAdapter);
        refresh(true);
    }

    /** Loads the comments again from the first page. */
    public void refresh(boolean showEmpty) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountComments");
        params.put("ID", mShopId);
        params.put("Product_ID", mProductId);
        params.put("PageSize", "50");
        params.put("CurrentIndex", "1");
        params.put("Article_Comments_ID", "");
        new NetModelImpl().postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                TailShopCommentsBean bean = null;
                try {
                    bean = new Gson().fromJson(result, TailShopCommentsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean empty = bean == null || !"200".equals(bean.getErrorCode()) || bean.getData() == null || bean.getData().isEmpty();
                if (!empty) {
                    mAdapter.setNewData(bean.getData());
                }
                mTvEmpty.setVisibility(empty && showEmpty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String result) {
            }
        }, this);
    }
}
