/*
 * Shows a paged, pull-to-refresh list of orders fetched from a server endpoint, and each order row
 * holds a vertical RecyclerView of its products. Resuming the fragment, pulling down and pulling
 * up all go through initData, which posts a form request with the current page number. On reply it
 * either replaces the shared MListData (page 1) or appends to it, then tells the outer adapter to
 * redraw. CurrentIndex is shared between the refresh listener, onResume and the reply callbacks,
 * and each request keeps its own copy so a late reply can roll the page back only if it has not
 * moved since.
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

public class MarkerOrderTKSHFragment extends Fragment {
    /**
     * Fixed order-state filter value sent unchanged with every request.
     */
    private final String OrderNm_state_ID = "-1";
    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;

    /**
     * Rows asked for per page, sent as the PageSize parameter.
     */
    private final int PageSize = 10;
    /**
     * 1-based page number of the latest request, written by the listeners, onResume and the reply
     * callbacks.
     */
    private int CurrentIndex = 1;
    /**
     * Backing rows for GoodsGridViewAdapter; it is final and only cleared or appended in place, so
     * the adapter always reads the same list.
     */
    private final ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Holds the most recently parsed reply; each success overwrites it.
     */
    private MarkerOrderListBean markerOrderListBean;

    private GoodsGridViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // initView must run first, because initListener and showImageView use the views it looks
        // up and the adapter it creates.
        initView(view);
        initListener();
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume from page 1, so the next success replaces the list instead of
        // appending a page again.
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success path clear MListData before adding the
                // fresh rows.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request is sent; initData moves it back on
                // an error or an empty page.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initData() {
        // Sent as the version if the package lookup throws.
        String versionName = "1.0";
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Get_SaleOrderNmList");
        // Empty strings are sent when no saved user or parent id exists.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Copy of the page this request asks for, since CurrentIndex may change before the reply
        // arrives. Example: two quick pull-ups move CurrentIndex to 2 and then 3; if the page-2
        // reply is empty, CurrentIndex is 3, not 2, so it is left alone.
        final int requestIndex = CurrentIndex;

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "" + "  " + params);

                // Ends the pull spinner before parsing, so it stops even when the JSON cannot be
                // parsed.
                rvList.onRefreshComplete();

                hintImageView();
                Gson gson = new Gson();
                try {
                    markerOrderListBean = gson.fromJson(response, MarkerOrderListBean.class);
                    // Only the codes "200" and "404" change anything; any other code leaves the
                    // rows, the empty view and CurrentIndex as they were.
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        if (markerOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append. Example: with pages
                            // 1 and 2 holding 20 rows, a refresh that returns 10 rows leaves 10.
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                rvList.onRefreshComplete();
                // On page 1 the empty view is shown only when no earlier rows are held; a failed
                // later page moves the index back so that page is requested again.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", error + "");
            }
        }, getActivity());
    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);

        // BOTH enables pulling down and pulling up, so both OnRefreshListener2 callbacks can fire.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    //提示框
    public void showImageView() {
        // Shown once when the view is created; the first reply of either kind hides it through
        // hintImageView.
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator runs the tip animation at a constant speed.
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on a gone view.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    //适配器--商品
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Products of a single order; id is that order's ID, which every product tap passes on.
         */
        private final List<MarkerOrderListBean.DataBean.Products> products;
        private final int id;

        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products, int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, so the RecyclerView's layout
            // params apply and RecyclerView adds the view itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new MarkerOrderTKSHFragment.RvItemAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            MarkerOrderListBean.DataBean.Products product = products.get(position);
            viewHolder.tvGoodsName.setText(product.get商品名称());
            viewHolder.tvGoodsPramater.setText(product.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + product.get销售价());
            viewHolder.tvNum.setText("x " + product.getNum());

            // "免邮" is shown only when the fee string equals "0.00"; any other string is shown
            // after the fee label.
            if (product.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + product.get运费());
            }

            // Skips image loading when the fragment is no longer attached and getActivity returns
            // null.
            if (getActivity() != null) {
                Log.e("TAGresponse", product.get商品主图());
                GlideUtils.loadPic(getActivity(), product.get商品主图(), viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(product.getStateName());

            // Each product row opens MarkerOrderDetailActivity for the whole order, sending the
            // order ID as the string extra "orderID".
            viewHolder.rl_item.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class)
                        .putExtra("orderID", id + ""));
            });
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

            // 每个Item中的View，可能需要在外面使用，因此将他们设置为ViewHolder的字段
            // 根据itemView找出各个字段
            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout library's screen scaling to the inflated row before its
                // views are looked up.
                AutoUtils.auto(itemView);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            }
        }
    }

    /**
     * Outer list adapter backed by MListData, with one row per order; the item id is just the
     * position.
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
            ViewHolder viewHolder;
            MarkerOrderListBean.DataBean data = MListData.get(position);
            // A new row looks up its views once and keeps them in the tag. The pay and cancel
            // views are hidden only here, which holds for recycled rows because no bind makes them
            // visible again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                viewHolder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                viewHolder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                viewHolder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                viewHolder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);

                viewHolder.tvCancleOrder.setVisibility(View.GONE);
                viewHolder.tvToPay.setVisibility(View.GONE);

                convertView.setTag(viewHolder);
            } else {
                // Recycled rows reuse the views cached in their tag.
                viewHolder = (GoodsGridViewAdapter.ViewHolder) convertView.getTag();
            }

            viewHolder.tvOrder.setText("订单编号：" + data.getOrderNm_ID());
            viewHolder.tvNum.setText("共 " + data.get合计数量() + " 件，待付：");
            viewHolder.tvPrice.setText("¥ " + data.get合计金额());
            viewHolder.tvYunfei.setText("(含运费：¥ " + data.get合计运费() + ")");

            List<MarkerOrderListBean.DataBean.Products> products = data.getProducts();
            // Each bind sets a new RvItemAdapter and LinearLayoutManager, so a recycled row's
            // nested list shows only the current order's products.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, data.getID());
            viewHolder.rvList.setAdapter(rvItemAdapter);
            viewHolder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewHolder.rl_item.setOnClickListener(view -> {

            });
            // Scaling is applied on every bind, including to recycled rows.
            AutoUtils.auto(convertView);
            return convertView;
        }

        /**
         * Per-row view cache kept in convertView's tag.
         */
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
}
