/*
 * Shows a paged list of the stored user's shop orders, fetched from the mall order endpoint with a
 * fixed state filter, and opens the order detail screen when an order or one of its products is
 * tapped. Each resume and each pull-down resets to page 1 and reloads, while each pull-up advances
 * CurrentIndex and appends the next page to MListData. The response callbacks compare the page
 * they asked for with the current CurrentIndex so that a page advance that came back empty or
 * failed is rolled back. The outer ListView adapter renders one row per order, and each row holds
 * a nested RecyclerView whose adapter renders that order's products. A spinning image is shown
 * while a request runs and hidden when it returns.
 */
package com.lanteria.app.activity.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderALLFragment extends Fragment {


    /**
     * The list runs in both pull directions, and its refresh indicator is finished in both
     * callbacks.
     */
    private PullToRefreshListView rvList;
    /**
     * Number of orders asked for per page.
     */
    private int pageSize = 10;
    /**
     * Last parsed response, overwritten on every successful reply.
     */
    private ShopOrderListBean shopOrderListBean;
    private GoodsGridViewAdapter adapter;
    /**
     * 1-based page number for the next or latest request. Pull-up increments it before requesting,
     * and an empty or failed later page decrements it back. For example, if page 3 comes back
     * empty it returns to 2, so the next pull-up asks for page 3 again.
     */
    private int CurrentIndex = 1;
    /**
     * Order state filter sent with every request; it has a fixed value here.
     */
    private String OrderNm_state_ID = "60";
    /**
     * Backing list for the outer adapter and the click handlers; an adapter position indexes
     * straight into it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showImageView();
        CurrentIndex = 1;
        initData();
    }

    /**
     * Builds the request for page CurrentIndex and posts it; the callbacks merge the reply into
     * MListData. Each call also attaches the refresh listener again, replacing the previous one.
     */
    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderList");
        // The user and parent ids come from preferences and default to an empty string when they
        // are not stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(),"USER_ID",""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(),"PARENT_ID",""));
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("PageSize", pageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Captures the page this request asked for, since CurrentIndex can change through another
        // pull before the reply arrives.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    // A null parse result ends handling and leaves the list as it was.
                    if(shopOrderListBean == null){
                        return;
                    }
                    // On "200" with data, page 1 replaces the list and later pages append to it.
                    if(shopOrderListBean.getErrorCode().equals("200")){
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            if (requestIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();

                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    }else if(shopOrderListBean.getErrorCode().equals("404")){
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        if(requestIndex == 1){
                            rl_empty.setVisibility(View.VISIBLE);
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                // Hides the loading state. The empty view is shown only when page 1 failed and no
                // orders are already on screen, so a failed refresh keeps the old list visible.
                hintImageView();
                rvList.onRefreshComplete();
                if(requestIndex == 1 && MListData.isEmpty()){
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());

        // 下拉刷新，上拉加载下一页
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initView(View view) {

        rvList = view.findViewById(R.id.rv_list);
        imgDialog1 = view.findViewById(R.id.img_dialog1);
        rl_empty = view.findViewById(R.id.rl_empty);
        // Both pull-down and pull-up gestures are enabled.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        // Opens the detail screen, passing the order ID as a string extra under "orderID".
        rvList.setOnItemClickListener((parent, itemView, position, id) -> {
            startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + MListData.get(position).getID()));
        });
    }

    /**
     * Shows the loading image and runs the tip animation with a linear interpolator, so it runs at
     * a constant rate.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    /**
     * Stops the animation and hides the image; both request callbacks call this.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Outer adapter: one row per order in MListData, with row views reused through a ViewHolder
     * kept in the view's tag.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int position) {
            return MListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder ;

            ShopOrderListBean.DataBean dataBean = MListData.get(position);

            // Views are inflated and looked up only when no recycled row is passed in; a recycled
            // row reuses the holder from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item,null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);
                holder.rvList = convertView.findViewById(R.id.rv_list);
                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The cancel button is hidden and the action button gets the same fixed label, colour
            // and background on every bind, so a recycled row never keeps another row's state.
            holder.tvCancleOrder.setVisibility(View.GONE);

                holder.tvToPay.setText("删除订单");
                holder.tvToPay.setTextColor(Color.parseColor("#ff979797"));
                holder.tvToPay.setBackgroundResource(R.drawable.cal);

            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("（含运费：¥(" + dataBean.get合计运费() + ")");
            // A new RvItemAdapter and LinearLayoutManager are set on each bind, so a recycled row
            // shows the products of the order it now holds.
            List<ShopOrderListBean.DataBean.ProductsBean> productsList = dataBean.getProducts();
            RvItemAdapter adapter = new RvItemAdapter(productsList, dataBean.getID());
            holder.rvList.setAdapter(adapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The click handler captures dataBean at bind time and opens that order's detail.
            holder.rl_item.setOnClickListener(v->{
                Log.e("MListData", MListData.get(position).getID() + "");
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));
            });


            // Scales the row's dimensions; this runs on every bind, for new and reused rows alike.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private AutoRelativeLayout rl_item;
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private TextView tvYunfei;

        }
    }

    /**
     * Inner adapter listing one order's products. The id field holds the parent order's ID, so
     * tapping a product opens that order.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, as RecyclerView requires.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;

            ShopOrderListBean.DataBean.ProductsBean productsBean = this.products.get(position);

            vh.tvGoodsName.setText(productsBean.get商品名称());
            vh.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            vh.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            vh.tvNum.setText("x " + productsBean.getNum());
            // Only the exact string "0.00" shows the free-shipping label; any other value, such as
            // "0", shows the amount.
            if (productsBean.get运费().equals("0.00")) {
                vh.tvYunfei.setText("免邮");
            } else {
                vh.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }


            // The image load is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                GlideUtils.loadPic(getActivity(), productsBean.get商品主图(), vh.ivGoods);
            }

            vh.tv_state.setText(productsBean.getStateName());
            // Tapping a product opens its parent order's detail screen, not a product page.
            vh.rl_item.setOnClickListener(v->{
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + id));
            });

        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rl_item;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private TextView tvYunfei;
            private TextView tv_state;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Scaling is applied once when the holder is created, unlike the outer adapter,
                // which scales on every bind.
                AutoUtils.auto(itemView);
                rl_item = itemView.findViewById(R.id.rl_item);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = itemView.findViewById(R.id.tv_yunfei);
                tvNum = itemView.findViewById(R.id.tv_num);
                tv_state = itemView.findViewById(R.id.tv_state);
            }
        }
    }


}
