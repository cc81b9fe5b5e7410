/*
 * Loads a paged list of refund and return orders for the signed-in member from the mall order
 * endpoint and shows them in a pull-to-refresh list. Each row holds a nested list of that order's
 * products. onResume resets to page 1 and calls initData, which posts the request and merges each
 * reply into MListData, the list the outer adapter reads. Pull-down reloads page 1 and pull-up
 * asks for the next page; when a later page comes back empty or fails, CurrentIndex steps back so
 * the next pull-up asks for that page again. Tapping a row or a product opens
 * ReturnRequestActivity for that order.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ReturnRequestActivity;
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

/**
 * 商家退款(货)订单页面
 */
public class BusinessOrderTKFragment extends Fragment {

    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    /**
     * Number of rows asked for per page, sent as the PageSize parameter.
     */
    private final int PageSize = 10;
    /**
     * One-based page number of the latest request. onResume and pull-down set it to 1, pull-up
     * raises it, and the reply handlers lower it again when a later page brings no rows.
     */
    private int CurrentIndex = 1;
    /**
     * State filter sent with every request; nothing in this fragment changes it.
     */
    private final String OrderNm_state_ID = "-1";
    private GoodsGridViewAdapter adapter;
    /**
     * Last parsed reply, replaced on each successful response.
     */
    private ShopOrderListBean shopOrderListBean;
    /**
     * Backing rows for the outer adapter. Only page-1 results clear it; later pages are appended.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Empty-state layout, shown only when the first page has nothing to list.
     */
    private AutoRelativeLayout rl_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // initView must run before showImageView, because it sets imgDialog1.
        initView(inflate);
        showImageView();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to the first page each time the fragment resumes means that returning from
        // ReturnRequestActivity replaces the whole list rather than appending to it.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        // Throws if the fragment is no longer attached to an activity.
        RequestParams maps = new RequestParams(Objects.requireNonNull(getActivity()));
        maps.put("OP", "OrderListManage");
        maps.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        maps.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        maps.put("OrderNm_state_ID", OrderNm_state_ID);
        maps.put("KeyWord", "");
        maps.put("PageSize", PageSize + "");
        maps.put("CurrentIndex", CurrentIndex + "");
        // Captures the page this request is for, because CurrentIndex may move before the reply
        // arrives. The handlers step back only if CurrentIndex still equals this value. Example: a
        // pull-up sends page 3 and the reply is empty while CurrentIndex is still 3, so it drops
        // to 2 and the next pull-up asks for page 3 again.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.MallOrderHandlerURL, maps, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // Stops the refresh indicator and the spinner before parsing, so both end even
                // when the body is not valid JSON.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    Gson gson = new Gson();
                    shopOrderListBean = gson.fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null) {
                        // On code "200" with rows, page 1 replaces the list and any later page is
                        // appended. A 200 reply with no rows on page 1 leaves the list and the
                        // empty view as they are.
                        if (shopOrderListBean.getErrorCode().equals("200")) {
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
                        } else if (shopOrderListBean.getErrorCode().equals("404")) {
                            if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                            if (requestIndex == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                            if (requestIndex == 1) {
                                MListData.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // A failed request shows the empty view only if it was for page 1 and no rows are
                // listed yet; rows already shown stay.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                rvList.onRefreshComplete();
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());

        // Pull-down starts again from page 1. Pull-up raises the page number before sending, and
        // the reply handlers undo that if the page turns out to be empty.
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

    private void initView(View inflate) {
        rvList = inflate.findViewById(R.id.rv_list);
        imgDialog1 = inflate.findViewById(R.id.img_dialog1);
        rl_empty = inflate.findViewById(R.id.rl_empty);

        // BOTH turns on the pull-down and pull-up gestures, which paging needs.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Shows the loading image and spins it with R.anim.tip at constant speed through a
     * LinearInterpolator; hintImageView stops it when a reply arrives.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        imgDialog1.startAnimation(loadAnimation);
    }

    /**
     * 取消服务器等待动画效果
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Outer list adapter over MListData. Each row keeps its looked-up views in a ViewHolder stored
     * as the view's tag.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int i) {
            return MListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ShopOrderListBean.DataBean dataBean = MListData.get(i);
            ViewHolder holder;

            // Inflates and looks up child views only when there is no recycled row; a recycled row
            // reuses the holder from its tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = view.findViewById(R.id.tv_order);
                holder.rvList = view.findViewById(R.id.rv_list);
                holder.tvNum = view.findViewById(R.id.tv_num);
                holder.tvPrice = view.findViewById(R.id.tv_price);
                holder.tvYunfei = view.findViewById(R.id.tv_yunfei);
                holder.tv_nickname = view.findViewById(R.id.tv_nickname);
                holder.tvToPay = view.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = view.findViewById(R.id.tv_cancle_order);
                holder.rl_item = view.findViewById(R.id.rl_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvOrder.setText("退款(货)编号：" + dataBean.getOrderNm_ID());
            holder.tv_nickname.setText("" + dataBean.getNickName());
            // Count, freight and price are hidden on every row but keep their space; state "10"
            // rows below collapse them with GONE instead.
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.tvYunfei.setVisibility(View.INVISIBLE);
            holder.tvPrice.setVisibility(View.INVISIBLE);
            final List<ShopOrderListBean.DataBean.ProductsBean> products = dataBean.getProducts();
            // A new nested adapter is built on every bind, holding this order's products and its
            // ID.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            // Rows in state "10" get reject and approve labels on the two buttons.
            if (dataBean.getOrderNm_state_ID().equals("10")) {
                holder.tvCancleOrder.setText("驳回申请");
                holder.tvToPay.setText("同意申请");
                holder.tvNum.setVisibility(View.GONE);
                holder.tvYunfei.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvCancleOrder.setVisibility(View.VISIBLE);
                holder.tvToPay.setVisibility(View.VISIBLE);
            } else {
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
            }

            holder.rvList.setAdapter(rvItemAdapter);
            // A fresh vertical LinearLayoutManager is attached on each bind, together with the new
            // adapter.
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Tapping the row opens ReturnRequestActivity, with the order ID passed as the string
            // extra "orderID".
            holder.rl_item.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), ReturnRequestActivity.class).putExtra("orderID", dataBean.getID() + "")));
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvCancleOrder.setVisibility(View.GONE);
            AutoUtils.auto(view);
            return view;
        }

        class ViewHolder {

            private TextView tvOrder;

            private RecyclerView rvList;

            private TextView tvNum;

            private TextView tvPrice;

            private TextView tvYunfei;

            private TextView tv_nickname;

            private TextView tvToPay;

            private TextView tvCancleOrder;

            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Nested product list for one order. It keeps the order ID, so tapping any product opens the
     * same return request as tapping the row.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int ID) {
            this.products = products;
            this.id = ID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            holder1.tvGoodsName.setText(productsBean.get商品名称());
            holder1.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            holder1.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            holder1.tvNum.setText("x " + productsBean.getNum());
            // Shows the free-shipping label only when the freight string is exactly "0.00". For
            // example, "0.00" shows 免邮 and "12.00" shows 运费：¥12.00; a value such as "0" would be
            // shown as a charge.
            if (productsBean.get运费().equals("0.00")) {
                holder1.tvYunfei.setText("免邮");
            } else {
                holder1.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // Loads the image only while the fragment is attached, because getActivity returns
            // null after detach.
            if (getActivity() != null) {
                GlideUtils.loadPic(getActivity(), productsBean.get商品主图(), holder1.ivGoods);
            }
            holder1.tv_state.setText(productsBean.getStateName());
            // Opens the same screen as the outer row, using the order ID given to this adapter
            // rather than any product's own field.
            holder1.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ReturnRequestActivity.class).putExtra("orderID", id + "")));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rl_item;
            private final ImageView ivGoods;

            private final TextView tvGoodsName;

            private final TextView tvGoodsPramater;

            private final TextView tvGoodsPrice;

            private final TextView tvYunfei;

            private final TextView tvNum;
            private final TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
                // Runs once when the holder is created, not on each bind.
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
