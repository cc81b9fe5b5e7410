/*
 * Shows a brand's products in a two-column grid and loads more pages from the shop-mall endpoint
 * as the user scrolls. initView reads the catalog, account and sort order from the arguments and
 * attaches an inner adapter that wraps the fragment's own data list. initData posts one page
 * request; on success it clears the list for page 1 or appends to it, then refreshes the adapter.
 * The isRefresh flag and CurrentIndex together hold the paging state: the scroll listener requests
 * the next page only while the flag is open, and the callbacks reopen it or keep it closed.
 */
package com.lanteria.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandShopProductFragment extends Fragment {

    /**
     * Root view inflated in initView and returned from onCreateView.
     */
    private View view;
    private RecyclerView mRecyclerview;
    private CreatorShopBean1LieAdapter creatorShopBean1LieAdapter;
    private HisShopGoodsBean hisShopGoodsBean;


    private RecyclerView rvMyFansList;
    /**
     * Page size sent with each request.
     */
    private int PageSize = 40;
    private int CurrentIndex = 1;
    /**
     * Shared with the adapter by reference, so clearing or appending here is what the grid shows
     * after a notify or setAdapter.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private String catalogId; // 品牌分类id
    private String versionName;
    private String mAccountIdAdmin;  //  商家id
    private String mAccount_ID;
    private TextView tvNomodata;
    /**
     * Default sort value. initView replaces it with the "OrderbyType" argument even when that
     * argument is absent.
     */
    private String OrderbyType = "0";
    /**
     * Paging gate. It is cleared when a next page is requested and set again only when a non-empty
     * 200 page arrives, so at most one next-page request runs at a time. After an empty or non-200
     * reply it stays false and no further page is requested.
     */
    private boolean isRefresh = false;

    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range. For
     * example, range 2000, extent 800 and offset 1200 give 2000 >= 2000. Content shorter than the
     * screen also counts as being at the bottom, and a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        //滑动至底部的实现
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fields outlive the view, so paging restarts at page 1 each time the view is created,
        // with the gate closed until the first page arrives.
        CurrentIndex = 1;
        isRefresh = false;
        // initView must run before initData and initListener, since both use the RecyclerView, the
        // adapter and the argument fields it sets up.
        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * 对加载更多的监听
     */
    private void initListener() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean slideToBottom = isSlideToBottom(mRecyclerview);
                if (isRefresh && slideToBottom) {
                    CurrentIndex++;
                    // Closing the gate before sending the request stops a second state change from
                    // requesting the same page while this one is in flight.
                    isRefresh = false;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 联网帮数据
     */
    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Fallback version sent when the package lookup throws.
        versionName = "1.0";
        try {
            PackageInfo mSubPage_info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = mSubPage_info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("OP", "GetProducts");
        mMap.put("Account_ID", Constants.ACCOUNT_ID);
        mMap.put("user_Group_ID", Constants.GROUPID);
        mMap.put("PlantType", "1");
        // Read from shared preferences on every call, defaulting to an empty string.
        mMap.put("Member_ID_Parent", SPUtils.getPrefString(getActivity().getApplicationContext(), "PARENT_ID", ""));
        mMap.put("ID", mAccount_ID);
        mMap.put("Catalog_one", "0");
        mMap.put("Catalog_two", "0");
        mMap.put("type", "1");
        mMap.put("OrderbyType", OrderbyType + "");
        // A missing "CatalogId" argument is sent as the text "null" through the concatenation.
        mMap.put("Menu_one", catalogId + "");
        mMap.put("keyword", "");
        mMap.put("Menu_two", "");

        mMap.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        mMap.put("APPType", "android");
        mMap.put("PageSize", PageSize + "");
        mMap.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.ShopMallHandlerURL, mMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // A 200 reply with no rows does nothing and leaves the gate closed, so
                        // paging stops there.
                        if (hisShopGoodsBean.getData().size() > 0) {
                            tvNomodata.setVisibility(View.GONE);
                            if (CurrentIndex == 1) {
                                data.clear();
                            }
                            // initView has normally created the adapter already; this guard keeps
                            // the append and notify below from using a null adapter.
                            if (creatorShopBean1LieAdapter == null) {
                                creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(data);
                            }
                            data.addAll(hisShopGoodsBean.getData());
                            // 允许继续加载下一页
                            isRefresh = true;
                            // Page 1 reattaches the adapter, which redraws the grid from the
                            // cleared and refilled list; later pages only notify.
                            if (CurrentIndex == 1) {
                                mRecyclerview.setAdapter(creatorShopBean1LieAdapter);
                            } else {
                                creatorShopBean1LieAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any non-200 code or a null parse result lands here. On page 1 the grid
                        // is emptied and the no-data text shown, while on later pages the existing
                        // rows stay.
                        if (CurrentIndex == 1) {
                            isRefresh = false;
                            data.clear();
                            tvNomodata.setVisibility(View.VISIBLE);
                            if (creatorShopBean1LieAdapter == null) {
                                creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(data);
                            }
                            creatorShopBean1LieAdapter.notifyDataSetChanged();
                        }
                        // The gate is closed here on both paths: page 1 has just cleared it, and a
                        // next-page request cleared it before being sent. The toast is therefore
                        // shown.
                        if (!isRefresh)
                            ToastUtils.showToast(getActivity(), "暂无更多数据");
                    }
                } catch (Exception e) {
                    // Catching Exception also covers a parsed reply whose error code or data list
                    // is null.
                    e.printStackTrace();
                }
            }

            // Logs, and after a failed next page steps the index back and reopens the gate.
            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
                // For example, if page 3 fails, the index goes back to 2 and the gate reopens, so
                // the next bottom scroll requests page 3 again. A failed page 1 leaves the gate
                // closed.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                    isRefresh = true;
                }
            }
        }, getActivity());
    }

    private void initView() {
        Bundle arguments = getArguments();
        catalogId = arguments.getString("CatalogId");
        mAccountIdAdmin = arguments.getString("mAccountIdAdmin"); // 商家id
        mAccount_ID = arguments.getString("mAccount_ID");
        OrderbyType = arguments.getString("OrderbyType");
        view = View.inflate(getActivity(), R.layout.activity_shop_manageclass_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.rv_my_fans_list);
        tvNomodata = (TextView) view.findViewById(R.id.tv_nomodata);
        // Two products per row.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The field survives view recreation, so the same adapter and list are reused with the new
        // RecyclerView.
        if (null == creatorShopBean1LieAdapter) {
            creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(data);
        }
        mRecyclerview.setAdapter(creatorShopBean1LieAdapter);
    }


    class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list object as the fragment's field, not a copy.
         */
        private List<HisShopGoodsBean.DataBean> data;

        public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_maker_shop_class, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds the name, price and picture, and a click that opens the product detail by ID.
            // The class label is always cleared.
            final HisShopGoodsBean.DataBean dataBean = data.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvShopname.setText(dataBean.get商品名称());

            // Each price field is concatenated to a string, so a null value reaches PriceUtils as
            // "null".
            PriceUtils.tvPriceShow(dataBean.get价格_type() + "", dataBean.get市场价() + "", dataBean.get销售价() + "", viewHolder.tvPrice);

            viewHolder.tvClass.setText("");
            GlideUtils.loadPic(getActivity(), dataBean.get商品主图(), viewHolder.ivShop);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the product ID as a string and null as the third argument.
                    ShopDetailActivity.start(getActivity(), dataBean.getID() + "", null);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvShopname;
            private final TextView tvPrice;
            private final TextView tvClass;
            private final AutoRelativeLayout rlItem;
            private final ImageView ivShop;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies AutoLayout's scaling to the inflated item before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvClass = (TextView) itemView.findViewById(R.id.tv_class);
            }
        }


    }

}
