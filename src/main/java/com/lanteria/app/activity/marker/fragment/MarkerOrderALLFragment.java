/*
 * Loads a paged list of orders for one order state from a network endpoint and shows each order as
 * a row holding a nested list of its products. onCreateView builds the views and starts a loading
 * animation. onResume and the two pull gestures then set the page counter and call initData. The
 * response callback parses the JSON with Gson and merges its rows into MListData, which both
 * adapters read from. CurrentIndex and MListData are shared between the gesture listener and the
 * network callbacks. Each request keeps a copy of its page number so that late replies can tell
 * whether the counter has moved since.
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
 * Each tab instance requests a single order state. Pagination state lives in CurrentIndex, and the
 * rows shown live in MListData.
 */
public class MarkerOrderALLFragment extends Fragment {

    /**
     * Sent unchanged as OrderNm_state_ID on every request. No code here reassigns it.
     */
    private String OrderNm_state_ID = "50";
    private PullToRefreshListView rvList;
    private GoodsGridViewAdapter adapter;
    private MarkerOrderListBean markerOrderListBean;
    private AutoRelativeLayout rl_empty;
    private ImageView imgDialog1;
    /**
     * Rows requested per page. It is sent as a string, so 10 goes out as "10".
     */
    private int PageSize = 10;
    /**
     * 1-based page number. Both refresh gestures and onResume write it, and the callbacks step it
     * back.
     */
    private int CurrentIndex = 1;
    /**
     * Backing store for GoodsGridViewAdapter. Only a page-1 reply clears it, and later pages
     * append to it.
     */
    private final ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        initListener();
        // Starts the spinner. Both initData callbacks stop it through hintImageView.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is replaced rather than appended to.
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
                // Pull-up only advances the page number. A failed, 404 or empty page steps it
                // back in initData.
                CurrentIndex = CurrentIndex + 1;
                initData();
            }
        });
    }

    /**
     * Sends one request for the page in CurrentIndex. The callbacks then replace or extend
     * MListData, or roll the counter back.
     */
    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        String versionName;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, "1.0" is sent as the version instead.
            versionName = "1.0";
        }
        NetModelImpl netModel = new NetModelImpl();
        // Untyped map. Every value put in it is a String, with numbers turned into text by "" +
        // concatenation.
        Map params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        // Copies the page number at send time. A pull or resume may change CurrentIndex before the
        // reply arrives. For example, if a page-3 request is in flight and the user pulls down
        // (CurrentIndex becomes 1), a late empty page-3 reply sees 1 != 3 and leaves the counter
        // alone.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "  " + params);
                // Ends the pull indicator before parsing, so it stops even if parsing throws.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    markerOrderListBean = new Gson().fromJson(response, MarkerOrderListBean.class);
                    // Only code "200" with a non-null bean reaches the merge path. Codes other
                    // than 200 and 404 change nothing.
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        if (markerOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append. A 10-row first page
                            // followed by a 10-row second page gives 20 rows.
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
            public void onError(String response) {
                hintImageView();
                rvList.onRefreshComplete();
                // On a failed request, rows loaded from earlier pages stay visible. The empty view
                // appears only for page 1 with no rows held.
                if (requestIndex == 1 && MListData.isEmpty())
                    rl_empty.setVisibility(View.VISIBLE);
                // Same rollback as in the success path, guarded so that a counter already moved by
                // another gesture is not changed.
                if (requestIndex > 1 && CurrentIndex == requestIndex)
                    CurrentIndex = requestIndex - 1;
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        imgDialog1 = view.findViewById(R.id.img_dialog1);
        rl_empty = view.findViewById(R.id.rl_empty);
        // BOTH lets the pull-down and pull-up gestures fire, each calling its own listener method.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }


    /**
     * Shows the loading image and runs R.anim.tip on it with a linear interpolator.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    /**
     * Clears the animation before hiding the image so it does not keep running on a gone view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Reads MListData directly. Row counts only update on screen after notifyDataSetChanged.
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
            // Looked up by position in MListData, which must not change without a notify.
            final MarkerOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag. Recycled rows reuse
            // the holder.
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
                // Pay and cancel buttons are hidden once at inflate time. No code here shows them
                // again, so recycled rows keep them hidden.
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
            List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // A new product adapter is built on every bind, so a recycled row always shows the
            // products of its current order.
            final RvItemAdapter itemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(itemAdapter);
            // The layout manager is set on each bind as well, replacing the one from the previous
            // bind.
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Tapping the row opens the detail screen, passing the order ID as a String extra
            // named "orderID".
            holder.rl_item.setOnClickListener((View view) -> {
                startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));
            });
            // Rescales the row's dimensions through AutoUtils on every bind.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder, tvNum, tvPrice, tvYunfei, tvToPay, tvCancleOrder;
            private AutoRelativeLayout rl_item;
            private RecyclerView rvList;
        }

    }


    /**
     * Binds one order's products into the nested RecyclerView. The list is kept as passed in.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MarkerOrderListBean.DataBean.Products> products;
        private int id = 0;

        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products, int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with parent and false so the parent's layout params apply without the view
            // being attached here.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            MarkerOrderListBean.DataBean.Products datas = products.get(position);
            viewHolder.tvGoodsName.setText(datas.get商品名称());
            viewHolder.tvGoodsPramater.setText(datas.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + datas.get销售价());
            viewHolder.tvNum.setText("x " + datas.getNum());
            // Exact string match: only a freight value of "0.00" takes the first branch. Values
            // like "0" go to the else branch.
            if (datas.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + datas.get运费());
            }
            // The image load needs a Context, so it is skipped when the fragment is no longer
            // attached.
            if (getActivity() != null) {
                Log.e("TAGresponse", datas.get商品主图());
                GlideUtils.loadPic(getActivity(), datas.get商品主图(), viewHolder.ivGoods);
            }

            viewHolder.tv_state.setText(datas.getStateName());
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout rlIv, rl_item;
            private final ImageView ivGoods;
            private final TextView tvGoodsName, tvGoodsPramater, tvGoodsPrice, tvYunfei, tvNum, tv_state;

            /**
             * Resolves every child view once per holder. AutoUtils scales the item view before the
             * lookups.
             */
            public ViewHolder(View itemView) {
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
