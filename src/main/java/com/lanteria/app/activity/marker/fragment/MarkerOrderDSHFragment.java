/*
 * Shows one page at a time of a member's orders, fetched from the server for one fixed order
 * state, in a pull-to-refresh list. Pull-down and onResume reload page 1, and pull-up asks for the
 * next page. initData posts the request, and its callbacks either replace or extend MListData,
 * which GoodsGridViewAdapter reads directly. Each order row builds a nested RecyclerView of its
 * products, and tapping a product opens the order's detail screen with the order ID. The page
 * cursor CurrentIndex is shared by the refresh listeners and the network callbacks, which compare
 * it with the page each request asked for.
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
import com.lanteria.app.activity.marker.MarkerOrderDetailActivity;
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
 * The rows, the page cursor and the views are fields, because the refresh listeners, the network
 * callbacks and both adapters all reach them.
 */
public class MarkerOrderDSHFragment extends Fragment {

    private PullToRefreshListView rvList;
    private int PageSize = 10;//每页显示多少数据
    private int CurrentIndex = 1;//显示第几页数据
    /**
     * Backing list for GoodsGridViewAdapter: a page-1 response with rows replaces its contents,
     * and a later page with rows is added to the end.
     */
    private final ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Sent unchanged as the OrderNm_state_ID filter with every request.
     */
    private String OrderNm_state_ID = "40";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // initView must run first, because initListener and showImageView use the rvList and
        // img_dialog1 it assigns.
        initView(view);
        initListener();
        // The spinner starts here and is hidden by the first response of the load that onResume
        // triggers.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, starting again from page 1 so the list is
        // replaced rather than appended to.
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, which are both
        // enabled by Mode.BOTH in initView.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request. An error, a 404 or an empty
                // page rolls it back in initData, so the next pull-up asks for the same page again.
                CurrentIndex++;
                initData();
            }
        });
    }

    /**
     * Holds the last parsed response and is overwritten on each successful reply.
     */
    private MarkerOrderListBean markerOrderListBean;

    private void initData() {
        // The app's versionName goes into the request as "version", with "1.0" used if the package
        // lookup fails.
        PackageManager manager = getActivity().getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0";
        }
        NetModelImpl netModel = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "Get_SaleOrderNmList");
        // Empty strings are sent when the user or parent IDs are not stored in preferences.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "")+"");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version",version);
        // The numbers are sent as strings, e.g. PageSize 10 and CurrentIndex 2 become "10" and
        // "2".
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Captures the page this request asked for, because CurrentIndex can move before the reply
        // arrives. For example, a pull-up requests page 3 and then a pull-down resets CurrentIndex
        // to 1. The empty page-3 reply then sees CurrentIndex 1 ≠ 3 and does not decrement it.
        final int requestIndex = CurrentIndex;

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk",response+"  "+params);
                // Stops the refresh indicator before parsing, so it also stops when the JSON is
                // malformed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    markerOrderListBean = new Gson().fromJson(response, MarkerOrderListBean.class);
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        // On page 1 the rows replace the list, and on later pages they are
                        // appended. For example, 10 rows held plus a page 2 of 10 rows gives 20
                        // rows.
                        if (markerOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            if (requestIndex == 1)
                                MListData.clear();
                            MListData.addAll(markerOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    } else if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("404")) {
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        if (requestIndex == 1)
                            rl_empty.setVisibility(View.VISIBLE);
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
            public void onError(String throwable) {
                hintImageView();
                rvList.onRefreshComplete();
                // Only a failure on page 1 with no rows held shows the empty view. Rows from
                // earlier loads stay in MListData.
                if (requestIndex == 1 && MListData.isEmpty())
                    rl_empty.setVisibility(View.VISIBLE);
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + throwable);
            }
        }, getActivity());
    }

    private AutoRelativeLayout rl_empty;
    private ImageView img_dialog1;
    private GoodsGridViewAdapter adapter;

    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        img_dialog1 = view.findViewById(R.id.img_dialog1);
        rl_empty = view.findViewById(R.id.rl_empty);
        // Enables both pull directions handled in initListener.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }


    /**
     * The loading indicator uses the tip animation with a linear interpolator, so its rate stays
     * constant.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on the hidden view.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }
    /**
     * Reads MListData directly, so every change to that list is followed by notifyDataSetChanged
     * in initData.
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
            // The position doubles as the item ID.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            MarkerOrderListBean.DataBean dataBean = MListData.get(i);
            ViewHolder holder;
            // Child views are looked up once per inflated row and cached in its tag. The pay and
            // cancel buttons are hidden only here and are never shown again, so recycled rows keep
            // them hidden.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = convertView.findViewById(R.id.tv_order);
                holder.rvList = convertView.findViewById(R.id.rv_list);
                holder.tvNum = convertView.findViewById(R.id.tv_num);
                holder.tvPrice = convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = convertView.findViewById(R.id.rl_item);
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");

           // A new adapter is set on every bind, so a recycled row shows the products of the order
           // now at position i rather than the previous one.
           List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // The order's ID travels with its products so that a product tap can open this order.
            RvItemAdapter itemAdapter = new RvItemAdapter(products,dataBean.getID());
            holder.rvList.setAdapter(itemAdapter);
            // A fresh LinearLayoutManager is attached on every bind, alongside the new adapter.
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            holder.rl_item.setOnClickListener(v -> {
            });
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
     * Binds the products of one order. The order ID it holds is the same for each of those rows.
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
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            MarkerOrderListBean.DataBean.Products products = this.products.get(i);
            holder.tvGoodsName.setText(products.get商品名称());
            holder.tvGoodsPramater.setText(products.getModel_Value_str());
            holder.tvGoodsPrice.setText("￥ " + products.get销售价());
            holder.tvNum.setText("x " + products.getNum());
            // Freight is compared as text, so only exactly "0.00" shows the free-shipping label. A
            // value such as "0" is shown as an amount.
            if (products.get运费().equals("0.00")) {
                holder.tvYunfei.setText("免邮");
            } else {
                holder.tvYunfei.setText("运费：¥" + products.get运费());
            }
            // getActivity() is null once the fragment is detached, and then the image load is
            // skipped.
            if (getActivity() != null) {
                Log.e("TAGresponse",products.get商品主图());
                GlideUtils.loadPic(getActivity(), products.get商品主图(), holder.ivGoods);
            }
            holder.tv_state.setText(products.getStateName());
            holder.rl_item.setOnClickListener(v -> {
                // Each product row of an order opens the same detail screen, passing the order ID
                // as the string extra "orderID".
                startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", ""+id));
            });

        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlIv;
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tvNum;
            private final TextView tv_state;
            private final AutoRelativeLayout rl_item;
            /**
             * Scales the item view with AutoUtils first, then looks up and caches each child view
             * once per holder.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlIv = itemView.findViewById(R.id.rl_iv);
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
