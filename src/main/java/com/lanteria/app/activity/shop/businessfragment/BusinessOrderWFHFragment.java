/*
 * Loads a paged list of one member's orders from the mall order endpoint, filtered by a fixed
 * state value, and shows them in a pull-to-refresh list with an empty view and a loading image.
 * Each order row holds a nested RecyclerView of its products, and tapping either the row or a
 * product opens the order detail screen with the order ID. The shared list MListData and the page
 * counter CurrentIndex tie the calls together: onResume and pull-down reset the counter to 1, and
 * pull-up advances it before calling initData. Each reply is applied against the page number
 * captured when its request was sent, so page 1 replaces the list and later pages append to it.
 */
package com.lanteria.app.activity.shop.businessfragment;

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

public class BusinessOrderWFHFragment extends Fragment {
    /**
     * Rows asked for per request, sent as a string.
     */
    private int PageSize = 10;
    /**
     * One-based number of the page last requested; it is raised before a pull-up request and
     * stepped back when that page brings no rows.
     */
    private int CurrentIndex = 1;
    /**
     * State filter sent unchanged with every request.
     */
    private String OrderNm_state_ID = "30";
    /**
     * Backing list read directly by the row adapter; it is final so the adapter and the callbacks
     * always share one instance, and only page-1 replies clear it.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private PullToRefreshListView rvList;
    private GoodsGridViewAdapter adapter;
    private ShopOrderListBean shopOrderListBean;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the root's layout_ attributes are not applied, which the
        // lint suppression above accepts.
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        // Must follow initView, since the loading image is only found there; it stays visible
        // until the first reply or error hides it.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume from page 1, so the reply replaces the list rather than appending
        // a page again.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderListManage");
        // Falls back to an empty string when no user ID has been stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent",  ""+SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord","");
        params.put("PageSize", PageSize+"");
        params.put("CurrentIndex", CurrentIndex+"");
        // Captured so the reply is judged against the page it asked for. For example, if page 2
        // comes back empty while CurrentIndex is still 2, the counter drops to 1 and the next
        // pull-up asks for page 2 again.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @SuppressLint("ResourceType")
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess",  "" + response);
                // Ends the refresh and hides the loading image before parsing, so both stop even
                // when the JSON is malformed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    // Only the error codes "200" and "404" are acted on; any other code leaves the
                    // list and the empty view unchanged.
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // A page-1 reply replaces the old rows; a later page is appended after
                            // them.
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
                        if (requestIndex ==1){
                            rl_empty.setVisibility(View.VISIBLE);
                        }

                        if (requestIndex == 1) {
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
                hintImageView();
                rvList.onRefreshComplete();
                // A failed first page shows the empty view only when no rows are held; a failed
                // later page steps the page number back so it is asked for again.
                if (requestIndex ==1 && MListData.isEmpty()){
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity()
        );
        // Set again on every initData call. Pull-down asks for page 1; pull-up raises the page
        // first, so with page 2 showing it asks for page 3.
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
        // BOTH turns on pull-down and pull-up, which drive the two listener callbacks.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Reads MListData directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        public Object getItem(int position) {
            return MListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, so IDs are not stable across refreshes.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopOrderListBean.DataBean model = MListData.get(position);
            ViewHolder holder;
            // A new row caches its child views in a ViewHolder stored as the tag; a recycled row
            // reuses them.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);
                holder.rvList =convertView.findViewById(R.id.rv_list);
                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
                holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
                holder.tvToPay = convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder =convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("订单编号："+model.getOrderNm_ID());
            holder.tvNum.setText("共 "+model.get合计数量()+" 件，实收：");
            holder.tvPrice.setText("¥ "+model.get合计金额());
            holder.tv_nickname.setText(""+model.getNickName());
            holder.tvYunfei.setText("(含运费：¥ "+model.get合计运费()+")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = model.getProducts();
            // A fresh product adapter and layout manager are set on each bind, so a recycled row
            // shows this order's products and not the ones it held before.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,model.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Replaced on each bind, so the click carries this position's order ID, sent as a
            // string extra.
            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+model.getID())));
            // Both action buttons are hidden on every row of this list.
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvCancleOrder.setVisibility(View.GONE);
            AutoUtils.auto(convertView);
            return convertView;

        }

        class ViewHolder{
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
     * Binds one order's products; id is that order's ID, used by every product's click.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id;


        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products,int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so RecyclerView adds the view itself
            // and the item's layout params still apply.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText( "￥ "+productsBean.get销售价());
            viewHolder.tvNum.setText("x "+productsBean.getNum());
            // Only the exact string "0.00" gives the free-shipping label; "12.00" is shown as a
            // freight amount of ¥12.00, and "0" also shows as an amount.
            if (productsBean.get运费().equals("0.00")){
                viewHolder.tvYunfei.setText("免邮");
            }else {
                viewHolder.tvYunfei.setText("运费："+ "¥" +productsBean.get运费());
            }
            // getActivity returns null once the fragment is detached, so the image load is skipped
            // then.
            if (getActivity()!=null){
                Log.e("TAGresponse", productsBean.get商品主图());
                GlideUtils.loadPic(getActivity(),productsBean.get商品主图(),viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(v -> {
                // Opens the same order detail as tapping the whole order row.
                startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID",""+id));
            });

        }

        @Override
        public int getItemCount() {

            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tvNum;
            private final AutoRelativeLayout rl_item;
            private final TextView tv_state;


            public ViewHolder(View itemView) {
                super(itemView);
                // Applied once per holder at creation, before the child views are looked up.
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
    /**
     * Called once from onCreateView; hintImageView hides it again on the first reply or error.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator runs the loaded animation at a constant rate.
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 停止图片动画，隐藏图片
     */
    public void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on the hidden view.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
