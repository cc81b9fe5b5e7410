/*
 * Reads the shop and product ids from the intent, then loads the product's full detail through
 * ProInfo and copies each ProductComment into a TailShopCommentsBean.Data row, the shape
 * ProductCommentsAdapter draws. refresh is public so the adapter can reload after a comment
 * changes, and its flag decides whether an empty reply shows the empty text. The adapter receives
 * this activity in two of its arguments.
 */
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
import com.lanteria.app.moudel.GoodsDetailsBean;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All comments on a product ("ProductId"), the ones its detail screen shows in its 商品评价 block,
 * drawn by ProductCommentsAdapter, which comments on mShopId ("Account_ID_Current") and calls
 * refresh after a change.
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
        // The extra is read untyped, so an int shop id 8 becomes "8"; with no extras at all it is
        // "".
        Object shop = getIntent().getExtras() == null ? null : getIntent().getExtras().get("Account_ID_Current");
        mShopId = shop == null ? "" : String.valueOf(shop);
        // An absent ProductId becomes the text "null" here.
        mProductId = "" + getIntent().getStringExtra("ProductId");
        mTvEmpty = findViewById(R.id.tv_product_comment_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_product_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductCommentsAdapter(R.layout.item_com_for_tail_content, this, this);
        recyclerView.setAdapter(mAdapter);
        refresh(true);
    }

    /** Loads the product's comments again, as its detail screen gets them (ProInfo's ProductComment). */
    public void refresh(boolean showEmpty) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProInfo");
        params.put("ProID", mProductId);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(this, "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the screen started finishing is dropped.
                if (isFinishing()) return;
                List<TailShopCommentsBean.Data> comments = new ArrayList<>();
                try {
                    GoodsDetailsBean bean = new Gson().fromJson(result, GoodsDetailsBean.class);
                    // Fields are converted to text one by one; numbers go through "" + value, so a
                    // score of 5 becomes "5".
                    for (GoodsDetailsBean.DataBean.ProductCommentBean c : bean.getData().getProductComment()) {
                        TailShopCommentsBean.Data row = new TailShopCommentsBean.Data();
                        row.setID("" + c.getID());
                        row.setMember_ID("" + c.getMember_ID());
                        row.setRealName(c.getRealName());
                        row.setHeadimgurl(c.getHeadimgurl());
                        row.setCommentsContent(c.getContentEvaluation());
                        row.setPubDate(c.getPubDate());
                        // A null image becomes "" so the row never holds null there.
                        row.setImage(c.getImage() == null ? "" : c.getImage());
                        row.setInt_Score("" + c.getScore_product());
                        row.setInt_Praise("" + c.getInt_praise());
                        row.setReplyCount("" + c.getInt_reply());
                        // Every row starts with an empty praise list instead of null.
                        row.setPraises(new ArrayList<>());
                        comments.add(row);
                    }
                } catch (Exception e) {
                    // Any exception, such as a reply without data or comments, returns before
                    // setNewData, so the list on screen stays as it was.
                    e.printStackTrace();
                    return;
                }
                mAdapter.setNewData(comments);
                // The empty text shows only for an empty result when showEmpty is true;
                // refresh(false) with no comments hides it.
                mTvEmpty.setVisibility(comments.isEmpty() && showEmpty ? View.VISIBLE : View.GONE);
            }

            // A failed request changes nothing on screen.
            @Override
            public void onError(String result) {
            }
        }, this);
    }
}
