/*
 * Shows one page-at-a-time list of the signed-in member's orders, filtered by a fixed order-state
 * ID, with pull-down refresh and pull-up paging. onResume and the pull listeners set the page
 * counter and call initData, which posts a request; its callback either replaces or appends rows
 * in MListData and then notifies the outer adapter. Each outer row binds a nested RecyclerView of
 * that order's products through RvItemAdapter, and a tap on a product opens the detail screen with
 * the order's ID. A spinning image starts when the view is created and is hidden when any request
 * returns.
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
import com.lanteria.app.moudel.MarkerOrderListBean;
import com.lanteria.app.moudel.MarkerOrderListBean.DataBean;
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

public class MarkerOrderDFHFragment extends Fragment {

    private AutoRelativeLayout rl_empty;
    /**
     * Order-state filter sent with every request. It is fixed at "30" here and never changed.
     */
    private String OrderNm_state_ID = "30";
    /**
     * CurrentIndex is 1-based. It is raised before a later page is requested and stepped back when
     * that page fails or returns no rows.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Rows backing the outer adapter, which reads this list directly. Only a page-1 response
     * clears it; later pages append to it.
     */
    private final ArrayList<DataBean> MListData = new ArrayList<>();
    private MarkerOrderListBean markerOrderListBean;
    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    private GoodsGridViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired first, so rvList and imgDialog1 exist before initListener and
        // showImageView use them.
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        initListener();
        showImageView();
        return view;
    }

    private void initListener() {

        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the callback clear the list, so a pull-down replaces
                // the rows instead of appending them.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request. If the page comes back empty, 404 or
                // failed, the callback lowers it again; for example, a failed page 3 puts it back
                // to 2, so the next pull asks for page 3 again.
                CurrentIndex += 1;
                initData();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-requests from page 1, so returning from the detail screen reloads the
        // data.
        CurrentIndex = 1;
        initData();

    }

    private void initData() {
        String version;
        PackageManager packageManager = getActivity().getPackageManager();

        // If the package lookup fails, the request still goes out with version "1.0".
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0";
        }
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", version);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Captures the page this request asked for, because CurrentIndex can change before the
        // callback runs, for example through another pull or onResume. The callback rolls back
        // only if the counter still equals this page, so a newer request's counter is left alone.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "  " + params);
                // Ends the pull animation on every success, whatever the response holds.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    Gson gson = new Gson();
                    markerOrderListBean = gson.fromJson(response, MarkerOrderListBean.class);
                    // Only a "200" response with rows changes the list. For page 1 the list is
                    // cleared first. For example, page 1 with 10 rows leaves 10, and page 2 with 4
                    // rows then gives 14. A "200" on page 1 with no rows leaves both the list and
                    // the empty view as they were.
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        if (markerOrderListBean.getData().size() > 0) {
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                rvList.onRefreshComplete();
                // A failed first page shows the empty view when no rows are held; a failed later
                // page leaves the loaded rows visible and steps the page counter back.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", response + "");
            }
        }, getActivity());
    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);

        // BOTH enables pull-down and pull-up, which drive the two callbacks in initListener.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // The linear interpolator keeps the tip animation at a constant speed.
        Animation tipAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        tipAnimation.setInterpolator(new LinearInterpolator());
        imgDialog1.startAnimation(tipAnimation);
    }

    public void hintImageView() {
        // Stops the animation that showImageView started, then hides the image.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Backed by the fragment's MListData, so notifyDataSetChanged after each list change is enough
     * to redraw.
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
            // The row position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DataBean dataBean = MListData.get(position);

            ViewHolder holder = null;
            // Views are looked up once per inflated row and cached in the tag. A recycled row
            // reuses that holder instead of calling findViewById again.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) view.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) view.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) view.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) view.findViewById(R.id.tv_cancle_order);
                holder.rl_item = (AutoRelativeLayout) view.findViewById(R.id.rl_item);

                // The pay and cancel buttons are hidden only at inflation. Nothing shows them
                // again, so recycled rows keep them hidden.
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");
            List<DataBean.Products> products = dataBean.getProducts();
            // Each bind builds a new product adapter and layout manager for this order. The
            // order's ID goes to that adapter so its product rows can open the right detail
            // screen.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            holder.rl_item.setOnClickListener(v -> {

            });
            AutoUtils.auto(view);
            return view;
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
     * Binds one order's product list. id is the order's ID, not a product ID, so every product row
     * of an order opens the same detail screen.
     */
    class RvItemAdapter extends RecyclerView.Adapter {
        private final List<DataBean.Products> products;
        private final int id;

        public RvItemAdapter(List<DataBean.Products> products, int ID) {
            this.products = products;
            this.id = ID;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false applies the parent's layout params, and
            // leaves attaching the view to the RecyclerView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            DataBean.Products products = this.products.get(position);
            holder1.tvGoodsName.setText(products.get商品名称());
            holder1.tvGoodsPramater.setText(products.getModel_Value_str());
            holder1.tvGoodsPrice.setText("￥ " + products.get销售价());
            holder1.tvNum.setText("x " + products.getNum());
            // The freight is compared as text, so only the exact string "0.00" shows the fixed
            // free-shipping label. Any other string, such as "0" or "5.00", is shown as an amount.
            if (products.get运费().equals("0.00")) {
                holder1.tvYunfei.setText("免邮");
            } else {
                holder1.tvYunfei.setText("运费：¥" + products.get运费());
            }
            // getActivity() is null once the fragment is detached, so the image load is skipped in
            // that case.
            if (getActivity() != null) {
                Log.e("TAGresponse", products.get商品主图());
                GlideUtils.loadPic(getActivity(), products.get商品主图(), holder1.ivGoods);
            }
            holder1.tv_state.setText(products.getStateName());
            holder1.rl_item.setOnClickListener(v -> {

                // The order ID is sent as a string extra under the key "orderID".
                startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", id + ""));

            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlIv;
            private final AutoRelativeLayout rl_item;
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tvNum;
            private final TextView tv_state;

            public ViewHolder(View view) {
                super(view);
                // Scaling is applied once, when the holder is created, not on every bind.
                AutoUtils.auto(view);
                rlIv = (AutoRelativeLayout) view.findViewById(R.id.rl_iv);
                rl_item = (AutoRelativeLayout) view.findViewById(R.id.rl_item);
                ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) view.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) view.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) view.findViewById(R.id.tv_num);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
            }
        }
    }
}
