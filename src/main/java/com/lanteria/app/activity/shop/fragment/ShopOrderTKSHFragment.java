/*
 * Shows the user's orders for one fixed state filter as a pull-to-refresh list, with each order
 * row holding a nested RecyclerView of its products. Every resume resets to page 1 and calls
 * initData. initData posts a paged request and parses the JSON reply into MListData, the one list
 * that backs the outer adapter and the click handlers. Pull-down reloads page 1 and pull-up
 * requests the next page. CurrentIndex is shared between those listeners and the network
 * callbacks, and it is rolled back when a later page comes back empty. initView must run before
 * onResume, because the loading image, list and adapter it creates are used there.
 */
package com.lanteria.app.activity.shop.fragment;

import android.annotation.SuppressLint;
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
import com.lanteria.app.activity.shop.ShopRefundOrderDetailActivity;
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

public class ShopOrderTKSHFragment extends Fragment {

    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    /**
     * Page size sent with every request; it is never changed here.
     */
    private int PageSize = 10;
    /**
     * One-based number of the page to request. Pull-up increases it, and pull-down or resume
     * resets it to 1. The callbacks lower it again when a later page brings nothing.
     */
    private int CurrentIndex = 1;

    /**
     * State filter sent to the server and passed on to the detail screen; nothing here changes it
     * from "-1".
     */
    private String OrderNm_state_ID = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // Views and the adapter must exist before onResume, which starts the loading animation and
        // sends the first request.
        initView(mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showImageView();
        // Reloads from page 1 on every resume, so the list is replaced rather than appended to.
        CurrentIndex = 1;
        initData();
    }

    private GoodsGridViewAdapter adapter;

    private ShopOrderListBean shopOrderListBean;
    /**
     * Final, so the adapter always reads this same list. Page 1 replaces its contents and later
     * pages append to it.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<ShopOrderListBean.DataBean>();


    private void initData() {
        NetModelImpl model = new NetModelImpl();
        // Throws NullPointerException if the fragment is no longer attached to an activity when a
        // load starts.
        RequestParams params = new RequestParams(Objects.requireNonNull(getActivity()));
        params.put("OP", "OrderList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        params.put("OrderNm_state_ID", OrderNm_state_ID);

        params.put("KeyWord", "");

        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Fixes the page number at send time, so the callbacks can tell whether a later pull has
        // moved CurrentIndex. For example, pull-up sends page 3 and the reply is empty. If
        // CurrentIndex is still 3 it drops to 2, but if another pull already made it 4 it is left
        // alone.
        final int requestIndex = CurrentIndex;

        model.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String values) {

                // The refresh indicator and loading image are cleared before parsing, so they stop
                // even when the reply cannot be parsed.
                rvList.onRefreshComplete();
                hintImageView();

                try {
                    shopOrderListBean = new Gson().fromJson(values, ShopOrderListBean.class);
                    // The error code is compared as a string; "200" means data, and "404" is
                    // handled as "no orders" below.
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {

                            rl_empty.setVisibility(View.GONE);

                            // Only a page-1 reply clears old rows, so a refresh replaces the list
                            // and later pages are appended.
                            if (requestIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());

                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        // A "404" on page 1 empties the list and shows the empty view. On later
                        // pages it only rolls the page number back and keeps the rows already
                        // shown.
                        if (requestIndex == 1) {

                            rl_empty.setVisibility(View.VISIBLE);

                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A reply that is not valid JSON leaves the list and CurrentIndex as they were
                    // and is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String values) {
                hintImageView();
                rvList.onRefreshComplete();

                // On page 1 the empty view is shown only when no rows from an earlier load remain
                // in the list.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // Same rollback as in onSuccess, so a failed pull-up can be retried for the same
                // page.
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", values + "");

            }
        }, getActivity());

        //下拉刷新、上拉加载
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request is sent; the callbacks lower it
                // if that page brings no rows.
                CurrentIndex = CurrentIndex + 1;
                initData();
            }
        });
    }

    private PullToRefreshListView rvList;

    private void initView(View mView) {
        rvList = mView.findViewById(R.id.rv_list);

        imgDialog1 = mView.findViewById(R.id.img_dialog1);
        rl_empty = mView.findViewById(R.id.rl_empty);

        // BOTH enables pull-down refresh and pull-up paging on the same list.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        // Opens the refund detail screen for the tapped row, passing its order ID as a string
        // together with the state filter.
        rvList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", MListData.get(position).getID() + "").putExtra("OrderNm_state_ID", OrderNm_state_ID)));

    }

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
            // Rows have no stable ID, so the position itself is returned.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            final ShopOrderListBean.DataBean shopCartListBean = MListData.get(position);

            // A new row view is inflated only when there is no recycled one. Its looked-up child
            // views are cached in the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_order_tk, null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);

                holder.rvList = convertView.findViewById(R.id.rv_list);

                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);

                holder.tvTuikuanjine = convertView.findViewById(R.id.tv_tuikuanjine);
                holder.tvPriceTuikuan = convertView.findViewById(R.id.tv_price_tuikuan);


                holder.rl_item = convertView.findViewById(R.id.rl_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvOrder.setText("退款(货)编号：" + shopCartListBean.getOrderNm_ID());
            // These four views are hidden on every bind, so a recycled row never shows them
            // either.
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvPriceTuikuan.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvTuikuanjine.setVisibility(View.GONE);

            List<ShopOrderListBean.DataBean.ProductsBean> listBeanList = shopCartListBean.getProducts();
            // A new product adapter is built on every bind, carrying the parent order ID so its
            // product rows open the same order.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(listBeanList,shopCartListBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            //跳转至详情
            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", shopCartListBean.getID() + "").putExtra("OrderNm_state_ID", OrderNm_state_ID)));


            // Scaling is applied on every bind, including to recycled views.
            AutoUtils.auto(convertView);//自适应

            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;//订单编号
            private RecyclerView rvList;//商品列表

            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvTuikuanjine;
            private TextView tvPriceTuikuan;

            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Lists the products of one order. The id field is the parent order's ID, used only to open
     * that order's detail screen.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolder vHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean dataBean = products.get(position);

            vHolder.tvGoodsName.setText(dataBean.get商品名称());
            vHolder.tvGoodsPramater.setText(dataBean.getModel_Value_str());
            vHolder.tvGoodsPrice.setText("￥ " + dataBean.get销售价());

            vHolder.tvNum.setText("x " + dataBean.getNum());

            // Only the exact string "0.00" shows the free-shipping label. Any other value, such as
            // "0", is shown as a freight amount.
            if (dataBean.get运费().equals("0.00")) {
                vHolder.tvYunfei.setText("免邮");
            } else {
                vHolder.tvYunfei.setText("运费：¥" + dataBean.get运费());
            }

            // The image is loaded only while the fragment is attached, because Glide needs the
            // activity as context.
            if (getActivity() != null) {
                Log.e("TAGresponse", dataBean.get商品主图());
                GlideUtils.loadPic(getActivity(), dataBean.get商品主图(), vHolder.ivGoods);
            }
            vHolder.tv_state.setText(dataBean.getStateName());

            //跳转至详情
            vHolder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopRefundOrderDetailActivity.class).putExtra("orderID", id+ "").putExtra("OrderNm_state_ID", OrderNm_state_ID)));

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

            private final TextView tvYunfei;//运费

            private final TextView tvNum;

            private final TextView tv_state;

            public ViewHolder(View itemView) {
                super(itemView);
                // Unlike the outer adapter, scaling is applied once when the holder is created,
                // not on every bind.
                AutoUtils.auto(itemView);//自适应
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


    /**
     * 动画显示
     */
    public void showImageView() {
        // Shows the loading image and starts the tip animation with a linear interpolator.
        // onResume calls this before each resume-triggered load.
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    /**
     * 隐藏
     */
    public void hintImageView() {

        // The animation is cleared before hiding, so the image stops animating rather than running
        // on out of sight. Both network callbacks call this.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);

    }
}
