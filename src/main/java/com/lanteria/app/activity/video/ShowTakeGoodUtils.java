/*
 * Shows a bottom-anchored dialog listing the products linked to an article id, and opens a
 * product's detail page when a row is tapped. showDescriptionPop builds the dialog, stores its
 * views and a new adapter in fields, then calls getArticleProductList, whose network callback
 * writes to those same fields, so the views must be assigned before the request starts. The
 * response is parsed with Gson: error code 200 refills the shared list and the adapter, while 404,
 * an exception or a network error can show the empty view instead. The inner adapter binds each
 * product's picture, name, price and a one-based row number.
 */
package com.lanteria.app.activity.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.GetArticleProductListBean;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTakeGoodUtils {

    private Context mContext;
    //商品列表
    private TakeGoodsListAdapter takeGoodsListAdapter;
    /**
     * These view fields are replaced on each showDescriptionPop call, so they always point at the
     * most recently built dialog.
     */
    private AutoRelativeLayout rlEmpty;
    private TextView tvText, tvGoodNum;
    /**
     * Reused across requests; it is cleared before each refill and passed to setNewData, so the
     * adapter shows this same list.
     */
    private List<GetArticleProductListBean.Data> zxDataList = new ArrayList<>();


    public ShowTakeGoodUtils(Context mContext){
        this.mContext = mContext;
    }

    public void showDescriptionPop(String id) {

        Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        // Android requires window features to be requested before content is set, which is why
        // this comes before setContentView further down.
        dialog.requestWindowFeature(window.FEATURE_NO_TITLE);
        //在底部显示
        dialog.setCanceledOnTouchOutside(true);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.themecolor));
        }
        dialog.getWindow().setContentView(R.layout.dialog_takegood);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView rvGoodsList = dialog.getWindow().findViewById(R.id.rvGoodList);
        tvGoodNum = dialog.getWindow().findViewById(R.id.tv_goodNum);
        ImageView imgClose = dialog.getWindow().findViewById(R.id.iv_close);
        rlEmpty = dialog.getWindow().findViewById(R.id.rl_empty);
        tvText = dialog.getWindow().findViewById(R.id.tv_text);

        imgClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // A new adapter is created for each dialog, so rows from an earlier dialog are never
        // carried over.
        takeGoodsListAdapter = new TakeGoodsListAdapter(mContext, R.layout.item_take_goods_);
        rvGoodsList.setAdapter(takeGoodsListAdapter);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(mContext));

        // The request is asynchronous; the dialog is shown straight away and fills in when the
        // callback arrives.
        getArticleProductList(id);

        dialog.show();

    }


    /**
     * 文章详情列表数据
     */
    private void getArticleProductList(String id) {
        // Five entries are added, so the initial capacity of 15 avoids any resize.
        Map<String, String> arg = new HashMap<>(15);
        arg.put("OP", "GetArticleProductList");
        arg.put("CurrentIndex", "1");
        arg.put("PageSize", "100");
        // Concatenating with an empty string means a null id is sent as the text "null" rather
        // than failing.
        arg.put("Article_ID", "" + id);
        arg.put("int_AccountType", "1");
        NetModelImpl liveModel = new NetModelImpl();
        liveModel.postNetValue(Constants.LIVEZX, arg, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response);
                try {
                    if (response != null) {
                        GetArticleProductListBean article = new Gson().fromJson(response, GetArticleProductListBean.class);

                        // Only these two codes change the UI on success; any other code leaves the
                        // dialog as it is.
                        if ("200".equals(article.getErrorCode())) {
                            rlEmpty.setVisibility(View.GONE);
                            zxDataList.clear();
                            zxDataList.addAll(article.getData());
                            // With three products returned, this displays "共3件商品".
                            tvGoodNum.setText("共" + zxDataList.size() + "件商品");
                            takeGoodsListAdapter.setNewData(zxDataList);
                        } else if ("404".equals(article.getErrorCode())) {
                            // The off-shelf message only appears when Exists is exactly "False";
                            // other 404 responses just end loading.
                            if ("False".equals(article.getExists())) {
                                rlEmpty.setVisibility(View.VISIBLE);
                                tvText.setText("该商品已下架!");
                            }
                            takeGoodsListAdapter.loadMoreEnd();
                        }
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        takeGoodsListAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlEmpty.setVisibility(View.VISIBLE);
                    takeGoodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(String e) {
                takeGoodsListAdapter.loadMoreFail();
                rlEmpty.setVisibility(View.VISIBLE);
                Log.e("TAGresponse  1", e);
            }
        }, mContext);
    }

    /**
     * 商品列表
     */
    class TakeGoodsListAdapter extends BaseQuickAdapter<GetArticleProductListBean.Data, BaseViewHolder> {
        private Context mContext;

        private TakeGoodsListAdapter(Context mContext, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetArticleProductListBean.Data item) {
            try {
                // Appending an empty string turns null bean fields into the text "null" instead of
                // passing null on.
                GlideUtils.loadPic(mContext, item.get商品主图() + "", helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称() + "");
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",item.get销售价() + "",helper.getView(R.id.tv_price));
                // The sum is evaluated before the string concatenation, so layout position 0 is
                // shown as "1".
                helper.setText(R.id.position, helper.getLayoutPosition() + 1 + "");
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    // Navigation happens only when ClickUtils.isFastClick returns true for this
                    // click.
                    if (ClickUtils.isFastClick()) {
                        ShopDetailActivity.start(mContext, item.getID() + "", null);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





}
