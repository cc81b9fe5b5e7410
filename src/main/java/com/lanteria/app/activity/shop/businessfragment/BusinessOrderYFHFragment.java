/*
 * Shows a paged, pull-to-refresh list of shop orders with order state "40", where each order row
 * holds a nested list of its products. onCreateView inflates the layout, wires the outer adapter
 * and starts a spinning loading image. onResume resets to page 1 and calls initData, which posts
 * the request and merges the parsed orders into MListData, the list the outer adapter reads from.
 * Pulling down reloads page 1 and pulling up requests the next page; an empty or failed later page
 * steps CurrentIndex back so the next pull asks for that page again. Tapping an order row or one
 * of its products opens the order detail screen with that order's ID.
 */
package com.lanteria.app.activity.shop.businessfragment;

import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.BusinessOrderDetailActivity;
import com.lanteria.app.activity.shop.PackageDetailActivity;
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
import java.util.Objects;

public class BusinessOrderYFHFragment extends Fragment {

    private PullToRefreshListView rvList;
    private ShopOrderListBean shopOrderListBean;
    /**
     * Number of orders requested per page, sent as the PageSize parameter.
     */
    private int PageSize = 10;
    /**
     * One-based page number sent with the next request; pull up increments it and pull down or
     * resume sets it back to 1.
     */
    private int CurrentIndex = 1;
    /**
     * Order state filter sent unchanged with every request, so this list only holds orders the
     * server returns for state "40".
     */
    private String OrderNm_state_ID = "40";
    private GoodsGridViewAdapter adapter;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;
    /**
     * Backing data for the outer adapter: a page 1 result replaces its contents, while later pages
     * are appended to it.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<ShopOrderListBean.DataBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(contentView);
        // The loading image keeps spinning until the first response or error calls hintImageView.
        showImageView();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the fragment resumes, so it is replaced rather
        // than appended to.
        CurrentIndex = 1;
        initData();
    }

    /**
     * Builds the request from the stored user and parent IDs plus the current page, posts it, and
     * updates the list and page counter in the callbacks; it also sets the refresh listener again
     * on every call.
     */
    private void initData() {
        NetModelImpl shopModel = new NetModelImpl();
        RequestParams requestParams = new RequestParams(Objects.requireNonNull(getActivity()));
        requestParams.put("OP", "OrderListManage");
        requestParams.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        requestParams.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        requestParams.put("OrderNm_state_ID", OrderNm_state_ID);
        requestParams.put("KeyWord", "");
        requestParams.put("PageSize", PageSize + "");//每页显示条数
        requestParams.put("CurrentIndex", CurrentIndex + "");//当前第几页
        // Captures the page this request is for, because CurrentIndex can change through another
        // pull before the response arrives. Example: pulling up from page 1 makes CurrentIndex 2;
        // if page 2 comes back empty while CurrentIndex is still 2, it drops back to 1 and the
        // next pull up asks for page 2 again.
        final int requestIndex = CurrentIndex;
        shopModel.postNetValue(Constants.MallOrderHandlerURL, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // The refresh indicator and loading image are cleared before parsing, so they are
                // gone even when the JSON turns out to be malformed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // A page 1 result replaces the old rows; later pages are added after
                            // them.
                            if (requestIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            // An empty later page means no more data, so the counter goes back to
                            // the last page that had rows, but only if no newer pull has moved it
                            // since.
                            CurrentIndex--;
                        }

                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        // A "404" code is treated as no data: a later page rolls the counter back,
                        // and page 1 shows the empty view and clears any rows already shown.
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        if (requestIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (requestIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged; the shown rows and CurrentIndex stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                rvList.onRefreshComplete();
                // The empty view appears only when page 1 fails and nothing is displayed; rows
                // already on screen stay visible after an error.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // Same rollback as for an empty page, so a failed page is requested again on the
                // next pull up.
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());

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

    private void initView(View contentView) {
        rvList = contentView.findViewById(R.id.rv_list);
        imgDialog1 = contentView.findViewById(R.id.img_dialog1);
        rl_empty = contentView.findViewById(R.id.rl_empty);
        // BOTH enables pull down (reload page 1) and pull up (next page) on the list.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Shows the loading image and spins it with R.anim.tip, using a linear interpolator so the
     * speed stays constant.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * One row per order in MListData; the row's position doubles as its item ID.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ShopOrderListBean.DataBean obj = MListData.get(position);
            // The row views are looked up only when a new row is inflated; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);
                holder.rvList = convertView.findViewById(R.id.rv_list);
                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
                holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
                holder.tvToPay = convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = convertView.findViewById(R.id.rl_item);
                holder.view1 = convertView.findViewById(R.id.view1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("订单编号：" + obj.getOrderNm_ID());
            // The row layout carries count, price, divider, freight and cancel views that this
            // list hides on every bind.
            holder.tvNum.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tvToPay.setText("包裹状态");
            holder.tv_nickname.setText("" + obj.getNickName());
            holder.tvYunfei.setVisibility(View.GONE);
            List<ShopOrderListBean.DataBean.ProductsBean> products = obj.getProducts();
            // A new product adapter is built on every bind with this order's products and ID, so
            // product taps open the same order as the row tap.
            final RvItemAdapter rvItemAdapter = new RvItemAdapter(products, obj.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            // The layout manager is set again on each bind, including when the row view is
            // recycled.
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.tvToPay.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), PackageDetailActivity.class).putExtra("orderID", obj.getID() + ""));
            });
            // Tapping the order row opens the detail screen, with the order ID passed as a string
            // under "orderID".
            holder.rl_item.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", obj.getID() + ""));
            });
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvCancleOrder.setVisibility(View.GONE);
            // Applies the autolayout scaling to the row before it is returned to the list.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvCancleOrder;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tv_nickname;
            private TextView tvToPay;
            private AutoRelativeLayout rl_item;
            private View view1;
        }
    }

    /**
     * Lists the products of a single order; id is that order's ID, which is passed to the detail
     * screen when a product is tapped.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item keeps its layout
            // params without being added twice.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Compares the fee as text: only exactly "0.00" shows the free-shipping label; "5.00"
            // shows "运费：¥5.00", and "0" or "0.0" would also show the fee line.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // The image is loaded only while the fragment is attached, because getActivity is null
            // otherwise.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                GlideUtils.loadPic(getActivity(), productsBean.get商品主图(), viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            // Every product row in an order opens the same order detail, using the order ID given
            // to this adapter rather than anything from the product.
            viewHolder.rl_item.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", id + ""));
            });
        }

        @Override
        public int getItemCount() {
            // Reads the size straight from the product list given in the constructor.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tvNum;
            private final TextView tv_state;
            private final AutoRelativeLayout rl_item;

            /**
             * Applies the autolayout scaling to the item, then looks up its views once for each
             * holder the list creates.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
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
