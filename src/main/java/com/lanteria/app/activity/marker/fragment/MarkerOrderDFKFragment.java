/*
 * Shows a paged list of sale orders requested with state filter "10", one row per order, each row
 * holding a nested list of that order's products. onCreateView builds the views, wires
 * pull-to-refresh and starts a loading animation. onResume and both pull directions call initData,
 * which posts a request for the current page. The reply either replaces MListData (page 1) or
 * appends to it, then refreshes the adapter. CurrentIndex is shared state: pull-up raises it
 * before the request, and a reply with no rows or a failure steps it back so the next pull-up asks
 * for the same page again.
 */
package com.lanteria.app.activity.marker.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.lanteria.app.activity.marker.MarkerOrderDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.moudel.MarkerOrderListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待付款
 */
public class MarkerOrderDFKFragment extends Fragment {
    private PullToRefreshListView rvList;
    /**
     * Sent unchanged as the OrderNm_state_ID filter on every request.
     */
    private String OrderNm_state_ID = "10";
    /**
     * Holds the most recently parsed reply and is overwritten on each successful response.
     */
    private MarkerOrderListBean markerOrderListBean;
    private int PageSize = 10;
    /**
     * One-based page number of the latest request: pull-down and onResume set it to 1, pull-up
     * adds 1.
     */
    private int CurrentIndex = 1;
    private GoodsGridViewAdapter adapter;
    /**
     * The one list the row adapter reads from; page 1 replies clear it before adding rows, later
     * pages append to it.
     */
    private final ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList();
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(inflate);
        initListener();
        // The loading image keeps animating until the first reply or error hides it.
        showImageView();
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, which replaces the list.
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request is sent; the reply handlers lower it again
                // if that page turns out empty or fails.
                CurrentIndex++;
                initData();
            }
        });
    }

    /**
     * Builds the request from stored user IDs, app constants, the installed version name and the
     * paging fields, then posts it. The reply is handled on the callback below.
     */
    private void initData() {
        PackageManager manager = getActivity().getPackageManager();
        // Kept as the version sent when the package lookup fails.
        String appversion = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            appversion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "Get_SaleOrderNmList");
        // Falls back to an empty string when no user ID is stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", appversion);
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        // Captures the page this request asked for, since CurrentIndex can change before the reply
        // arrives. Rollbacks only happen while CurrentIndex still equals it. Example: page 3 is
        // requested and comes back empty, so CurrentIndex goes from 3 to 2. If the user pulled
        // down meanwhile, CurrentIndex is already 1 and is left alone.
        final int requestIndex = CurrentIndex;


        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "  " + String.valueOf(params));
                // Stops the pull indicator before parsing, so it also stops when the JSON is
                // malformed.
                rvList.onRefreshComplete();
                hintImageView();

                try {
                    markerOrderListBean = new Gson().fromJson(response, MarkerOrderListBean.class);
                    // Code "200" with rows: page 1 replaces the list and later pages extend it.
                    // With no rows, the list and the empty view are left as they were.
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        if ((markerOrderListBean.getData().size() > 0)) {
                            rl_empty.setVisibility(View.GONE);
                            if (requestIndex == 1) {
                                MListData.clear();
                            }

                            MListData.addAll(markerOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    } else if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("404")) {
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
                    if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                hintImageView();
                rvList.onRefreshComplete();
                // The empty view is shown only on page 1 with no rows held; a failed later page
                // keeps the rows already shown.
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                Log.e("TAGresponse", "" + errorMsg);
            }
        }, getActivity());
    }

    /**
     * Must run before initListener and showImageView, which use the views found here.
     */
    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        imgDialog1 = view.findViewById(R.id.img_dialog1);
        rl_empty = view.findViewById(R.id.rl_empty);

        // BOTH enables pull-down (reload page 1) as well as pull-up (next page).
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();

        rvList.setAdapter(adapter);
    }

    /**
     * Renders one row per order in MListData, using the row position as its ID.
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
            MarkerOrderListBean.DataBean mData = MListData.get(position);
            ViewHolder holder;
            // A row view is inflated and its holder built only when no recycled view is offered;
            // recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                // The pay and cancel buttons are hidden when a row is first built, and nothing in
                // this adapter shows them again.
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvOrder.setText("订单编号：" + mData.getOrderNm_ID());
            holder.tvNum.setText("共 " + mData.get合计数量() + " 件，待付：");
            holder.tvPrice.setText("¥ " + mData.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + mData.get合计运费() + ")");
            List<MarkerOrderListBean.DataBean.Products> products = mData.getProducts();
            // A fresh product adapter and layout manager are attached on every bind. This is how a
            // recycled row stops showing the previous order's products.
            RvItemAdapter adapter = new RvItemAdapter(products, mData.getID());
            holder.rvList.setAdapter(adapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Tapping the order area opens ShopOrderDetailActivity with the order ID as a string
            // extra. Product rows open MarkerOrderDetailActivity instead.
            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + mData.getID())));
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private AutoRelativeLayout rl_item;
        }
    }


    /**
     * Lists the products of one order. It keeps that order's ID so that every product row opens
     * the same order detail.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MarkerOrderListBean.DataBean.Products> products;
        private final int id;

        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products, int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            MarkerOrderListBean.DataBean.Products products = this.products.get(position);

            h.tvGoodsName.setText(products.get商品名称());
            h.tvGoodsPramater.setText(products.getModel_Value_str());
            h.tvGoodsPrice.setText("￥ " + products.get销售价());
            h.tvNum.setText("x " + products.getNum());
            // The free-shipping label appears only when the fee string is exactly "0.00". A fee of
            // "0" would still show as a shipping charge.
            if (products.get运费().equals("0.00")) {
                h.tvYunfei.setText("免邮");
            } else {
                h.tvYunfei.setText("运费：¥" + products.get运费());
            }

            // Skips the image log and load while the fragment has no activity, because the load
            // needs the activity as its context.
            if (getActivity() != null) {
                Log.e("TAGresponse", products.get商品主图());
                GlideUtils.loadPic(getActivity(), products.get商品主图(), h.ivGoods);
            }
            h.tv_state.setText(products.getStateName());
            // The extra is the enclosing order's ID, not a product ID.
            h.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", "" + id)));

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
            private final TextView tvNum;
            private final TextView tvYunfei;
            private final AutoRelativeLayout rlIv;
            private final AutoRelativeLayout rl_item;
            private final TextView tv_state;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Auto-layout scaling is applied once per created holder, not on every bind.
                AutoUtils.auto(itemView);
                rlIv = itemView.findViewById(R.id.rl_iv);
                rl_item = itemView.findViewById(R.id.rl_item);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
                tvNum = itemView.findViewById(R.id.tv_num);
                tvYunfei = itemView.findViewById(R.id.tv_yunfei);
                tv_state = itemView.findViewById(R.id.tv_state);

            }
        }
    }


    /**
     * Shows the loading image and spins it with the tip animation at a constant speed.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();//动画效果
        hyperspaceJumpAnimation.setInterpolator(lin);
        imgDialog1.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * The animation is cleared before hiding, otherwise it would keep running on the gone view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
