/*
 * Shows a two-level product category list and sends taps to product search or listing screens.
 * onCreate posts a delayed message whose handler binds the views, builds the outer adapter, then
 * starts one of three category requests, chosen by which intent extra is present:
 * "Account_ID_admin" first, then "memberid", otherwise the whole-mall channel list. Each request
 * shows a spinning loading image, posts a form map keyed by "OP", hides the image when the reply
 * arrives, and hands the parsed list to the outer adapter. The outer adapter draws each top
 * category with a two-column grid of its subcategories. Every click handler repeats the same
 * three-way extra check to pick the target screen and its extras.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopActivity;
import com.lanteria.app.activity.shop.ShopGoodsSearchActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetShopChannelBean;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class SafShopClassificationActivity extends BaseActivity {
    /**
     * Kept so the adapters, click lambdas and network callbacks can use the activity as a context.
     */
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerFaxianPinpai;
    private TextView tvNoData;
    private GetIndexAccountsAdapter mAdapterPinPai;

    private ImageView mImgDialog1;
    public String mMemberShopId;
    /**
     * Message code 23 is the only one handled; any other code does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // initViews must run before setAdapter, which uses the RecyclerView that initViews
                // looks up. Both must finish before a request starts, because the request
                // callbacks use mAdapterPinPai, tvNoData and the loading image.
                case 23:
                    initViews();
                    setAdapter();
                    // If both "Account_ID_admin" and "memberid" are present, the admin branch
                    // wins. Every click handler in this class checks the extras in the same order.
                    if (getIntent().getStringExtra("Account_ID_admin") != null) {
                        accountsProductChannelAll();
                    } else if(getIntent().getStringExtra("memberid") != null){
                        get_Member_Shop_Class();
                    } else {
                        getShopChannel();//总商城
                    }
                    // The list is made visible whichever request was started and whether or not it
                    // succeeds.
                    mRecyclerFaxianPinpai.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_shop_classification);
        // Sends code 23 after 10 ms. The view lookup, adapter setup and first request all happen
        // in the handler, not here.
        handler.sendEmptyMessageDelayed(23, 10);
    }

    /**
     * Sends no parameters besides OP. The reply's data list replaces the adapter contents without
     * any error-code check. A parse failure is only printed, and the list keeps its old contents.
     */
    private void getShopChannel() {//所有商城
        showImageView();
        NetModelImpl mModel = new NetModelImpl();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("OP", "GetShopChannelAll");
        mModel.postNetValue(Constants.ShopMallHandlerURL, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                // The image is hidden before parsing, so it disappears even when parsing throws.
                hintImageView();
                try {
                    GetShopChannelBean getIndexAccountsBean = new Gson().fromJson(jsonStr, GetShopChannelBean.class);
                    mAdapterPinPai.setNewData(getIndexAccountsBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, mActivity);

    }

    private void accountsProductChannelAll() {
        showImageView();
        NetModelImpl mModel = new NetModelImpl();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("OP", "AccountsProductChannelAll");
        // The logged-in user's ID comes from preferences and is "" when none is stored.
        hashMap.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // The handler has already checked that this extra is non-null before this request runs.
        hashMap.put("Account_ID_admin", "" + getIntent().getStringExtra("Account_ID_admin"));
        mModel.postNetValue(Constants.MallOrderHandlerURL, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                hintImageView();
                try {
                    GetShopChannelBean getIndexAccountsBean = new Gson().fromJson(jsonStr, GetShopChannelBean.class);
                    if (getIndexAccountsBean != null) {
                        // Only "200" fills the list and only "404" shows the no-data text. Any
                        // other code changes nothing on screen. A null code makes equals throw,
                        // and the catch below handles it.
                        if (getIndexAccountsBean.getErrorCode().equals("200")) {
                            tvNoData.setVisibility(View.GONE);
                            mAdapterPinPai.setNewData(getIndexAccountsBean.getData());
                        } else if (getIndexAccountsBean.getErrorCode().equals("404")) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, mActivity);

    }

    private void get_Member_Shop_Class() {//商家商城
        showImageView();
        NetModelImpl mModel = new NetModelImpl();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("OP", "Get_Member_Shop_Class");
        hashMap.put("Member_ID", "" + getIntent().getStringExtra("memberid"));//商家id
        // Asks for page 1 with at most 100 classes, so any classes past the first 100 are never
        // loaded.
        hashMap.put("CurrentIndex", "1");
        hashMap.put("PageSize", "100");
        mModel.postNetValue(Constants.WxHandle, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                hintImageView();
                try {
                    MkManageClassBean suppilerOrgList = new Gson().fromJson(jsonStr, MkManageClassBean.class);
                    List<MkManageClassBean.DataBean> data = suppilerOrgList.getData();
                    List<GetShopChannelBean.Data> list = new ArrayList<>();
                    // An empty data list shows the no-data text and the list stays
                    // unchanged. mMemberShopId holds the first class's ID.
                    if (data.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                        return;
                    }
                    mMemberShopId = data.get(0).getID() + "";
                    // Each class becomes a GetShopChannelBean.Data with only its ID and name set,
                    // so the outer adapter can bind it. No subcategory list is set, so convert()
                    // hides the grid unless getCatalogSub() returns a non-empty list.
                    for (int i = 0; i < data.size(); i++) {
                        GetShopChannelBean.Data data1 = new GetShopChannelBean.Data();
                        data1.setID(data.get(i).getID());
                        data1.setCatalog_Name(data.get(i).getClassName());
                        list.add(data1);
                    }
                    mAdapterPinPai.setNewData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, mActivity);

    }

    /**
     * Sets up one vertical list. MyItemDecoration adds a 2-pixel gap under each row.
     */
    private void setAdapter() {
        mAdapterPinPai = new GetIndexAccountsAdapter(R.layout.item_saf_shop_classification);
        mRecyclerFaxianPinpai.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerFaxianPinpai.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianPinpai.setAdapter(mAdapterPinPai);

    }

    /**
     * Binds one top category per row, together with its nested subcategory grid and two click
     * targets.
     */
    class GetIndexAccountsAdapter extends BaseQuickAdapter<GetShopChannelBean.Data, BaseViewHolder> {

        private GetIndexAccountsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetShopChannelBean.Data item) {
            helper.setText(R.id.tv_1_classification, item.getCatalog_Name());
            // Each bind makes a new grid layout manager and a new subcategory adapter. A recycled
            // row therefore never keeps the previous item's subcategories.
            RecyclerView r = helper.getView(R.id.recycler_2_classification);
            r.setLayoutManager(new GridLayoutManager(mActivity, 2));
            // The parent's name and ID are captured here so subcategory clicks can pass them on.
            CatalogSubAdapter ca = new CatalogSubAdapter(R.layout.item_saf_shop_2_classification, item.getCatalog_Name(), item.getID());
            r.setAdapter(ca);
            // A null or empty subcategory list hides the grid instead of leaving it blank.
            if (item.getCatalogSub() != null && item.getCatalogSub().size() > 0) {
                r.setVisibility(View.VISIBLE);
                ca.setNewData(item.getCatalogSub());
            } else {
                r.setVisibility(View.GONE);
            }

            // Admin branch: opens the search screen with shopId taken from the "object_id" extra,
            // menu_one set to this category's ID and menu_two fixed at "0". Member branch:
            // searches that member's goods in this category. Otherwise: opens SecondShopActivity
            // with Catalog_two set to "0".
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                if (getIntent().getStringExtra("Account_ID_admin") != null) {
                    Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                    intent.putExtra("word", "" + item.getCatalog_Name());
                    intent.putExtra("shopId", "" + getIntent().getStringExtra("object_id"));
                    intent.putExtra("menu_one", "" + item.getID());
                    intent.putExtra("menu_two", "0");
                    startActivity(intent);
                } else if(getIntent().getStringExtra("memberid") != null){
                    Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                    intent.putExtra("memberid", "" + getIntent().getStringExtra("memberid"));
                    intent.putExtra("menu_one", "" + item.getID());
                    intent.putExtra("word", "" + item.getCatalog_Name());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, SecondShopActivity.class);
                    intent.putExtra("catalogId", "" + item.getID());
                    intent.putExtra("catalogName", "" + item.getCatalog_Name());
                    intent.putExtra("Catalog_two", "0");
                    startActivity(intent);
                }
            });
            // Runs the same three branches as the row click above, so a change to one should be
            // copied to the other.
            helper.getView(R.id.tv_see_more).setOnClickListener(v -> {
                if (getIntent().getStringExtra("Account_ID_admin") != null) {
                    Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                    intent.putExtra("word", "" + item.getCatalog_Name());
                    intent.putExtra("shopId", "" + getIntent().getStringExtra("object_id"));
                    intent.putExtra("menu_one", "" + item.getID());
                    intent.putExtra("menu_two", "0");
                    startActivity(intent);
                } else if(getIntent().getStringExtra("memberid") != null){
                    Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                    intent.putExtra("memberid", "" + getIntent().getStringExtra("memberid"));
                    intent.putExtra("menu_one", "" + item.getID());
                    intent.putExtra("word", "" + item.getCatalog_Name());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, SecondShopActivity.class);
                    intent.putExtra("catalogId", "" + item.getID());
                    intent.putExtra("catalogName", "" + item.getCatalog_Name());
                    intent.putExtra("Catalog_two", "0");
                    startActivity(intent);
                }
            });
        }

        /**
         * Adapter for one row's subcategory grid. menu_one holds the ID of the parent category.
         */
        private class CatalogSubAdapter extends BaseQuickAdapter<GetShopChannelBean.CatalogSub, BaseViewHolder> {
            private final String catalogName;
            private final int menu_one;

            private CatalogSubAdapter(int catalogSub, String catalogName, int id) {
                // The first argument is passed to super as the item layout resource.
                super(catalogSub);
                this.catalogName = catalogName;
                this.menu_one = id;
            }

            @Override
            protected void convert(BaseViewHolder helper, GetShopChannelBean.CatalogSub item) {
                helper.setText(R.id.tv_2_classification, "" + item.getCatalog_Name());
                helper.getView(R.id.tv_2_classification).setOnClickListener(v -> {
                    if (getIntent().getStringExtra("Account_ID_admin") != null) {
                        Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                        intent.putExtra("word", "" + item.getCatalog_Name());
                        intent.putExtra("shopId", "" + getIntent().getStringExtra("object_id"));
                        // In the admin branch, the parent ID goes in menu_one and the subcategory
                        // ID in menu_two.
                        intent.putExtra("menu_one", "" + menu_one);
                        intent.putExtra("menu_two", "" + item.getID());
                        startActivity(intent);
                    } else if(getIntent().getStringExtra("memberid") != null){
                        Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                        intent.putExtra("memberid", "" + getIntent().getStringExtra("memberid"));
                        // In the member branch, only the subcategory's own ID is sent, under
                        // menu_one.
                        intent.putExtra("menu_one", "" + item.getID());
                        intent.putExtra("word", "" + item.getCatalog_Name());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, SecondShopActivity.class);
                        // In the mall branch, the parent ID is read from the item's own Parent_ID
                        // field, while the name is the captured parent name.
                        intent.putExtra("catalogId", "" + item.getParent_ID());
                        intent.putExtra("catalogName", "" + catalogName);
                        intent.putExtra("Catalog_two", "" + item.getID());
                        startActivity(intent);
                    }
                });

            }
        }
    }


    /**
     * Looks up the views and wires the "all goods", search and back buttons. The first two follow
     * the same extra order as the list clicks.
     */
    private void initViews() {
        tvNoData = (TextView) findViewById(R.id.tv_nomodata);
        mRecyclerFaxianPinpai = (RecyclerView) findViewById(R.id.recycler_faxian_pinpai);
        mImgDialog1 = (ImageView) findViewById(R.id.img_dialog1);
        findViewById(R.id.linear_all).setOnClickListener(view -> {//显示全部商品
            if (getIntent().getStringExtra("Account_ID_admin") != null) {
                Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                // Here shopId is the "Account_ID_admin" value, whereas the category clicks send
                // the "object_id" extra as shopId.
                intent.putExtra("shopId", "" + getIntent().getStringExtra("Account_ID_admin"));
                intent.putExtra("word", "");
                startActivity(intent);
            } else if(getIntent().getStringExtra("memberid") != null){
                Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                intent.putExtra("memberid", "" + getIntent().getStringExtra("memberid"));
                intent.putExtra("menu_one", "");
                intent.putExtra("word", "");
                startActivity(intent);
            } else{
                // With neither extra present, "all" opens ShopActivity and search opens
                // ShopGoodsSearchActivity with no extras.
                startActivity(new Intent(mActivity, ShopActivity.class));
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(view -> {//搜索
            if (getIntent().getStringExtra("Account_ID_admin") != null) {
                Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                intent.putExtra("shopId", "" + getIntent().getStringExtra("Account_ID_admin"));
                intent.putExtra("word", "");
                startActivity(intent);
            } else if(getIntent().getStringExtra("memberid") != null){
                Intent intent = new Intent(mActivity, ShopGoodsSearchActivity.class);
                intent.putExtra("memberid", "" + getIntent().getStringExtra("memberid"));
                intent.putExtra("menu_one", "");
                intent.putExtra("word", "");
                startActivity(intent);
            } else{
                startActivity(new Intent(mActivity, ShopGoodsSearchActivity.class));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * Called at the start of every request. Each request's success and error callbacks both call
     * hintImageView, so the image stops either way. The linear interpolator makes the tip
     * animation run at an even speed.
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        //加载动画
        Animation mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        mAnimation.setInterpolator(new LinearInterpolator());
        //给图片添加动画效果
        mImgDialog1.startAnimation(mAnimation);
    }

    public void hintImageView() {
        // The animation is cleared before hiding so it does not keep running on the invisible
        // view.
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }

    /**
     * 滑到底
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds only a 2-pixel bottom offset under each item, with no drawing.
            outRect.set(0, 0, 0, 2);
        }
    }
}
