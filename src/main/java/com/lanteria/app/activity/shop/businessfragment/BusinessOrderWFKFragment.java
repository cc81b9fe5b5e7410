/*
 * Shows a paged, pull-to-refresh list of shop orders for the signed-in member, filtered to one
 * fixed order state. onCreateView binds the views and starts a loading animation. onResume and
 * each pull gesture call initData, which posts a request for one page. The response is merged into
 * MListData, which the outer list adapter reads directly. Each order row holds a nested
 * RecyclerView of its products, and tapping either a row or a product opens the order's detail
 * screen. initView must run before initData, because the callbacks touch rvList, adapter and
 * rl_empty.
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

public class BusinessOrderWFKFragment extends Fragment {
    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;
    /**
     * PageSize is fixed at 10. CurrentIndex is the 1-based page sent to the server: pull-up
     * increments it, pull-down and resume reset it to 1, and it is stepped back when a later page
     * comes back empty.
     */
    private int PageSize = 10 , CurrentIndex = 1;
    private String OrderNm_state_ID;
    private ShopOrderListBean shopOrderListBean ;
    /**
     * Backing list shared with GoodsGridViewAdapter; every change to it is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>() ;
    private GoodsGridViewAdapter adapter ;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page , null);
        // The state filter is set before any request and is sent unchanged with every page
        // request.
        OrderNm_state_ID = "10" ;
        initView(view);
        // The animation runs only until the first response or error calls hintImageView; later
        // refreshes rely on the pull header spinner instead.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so the response replaces the list instead of
        // appending to it.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        NetModelImpl mModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP" , "OrderListManage");
        params.put("Member_ID" , SPUtils.getPrefString(getActivity() , "USER_ID" , ""));
        params.put("Member_ID_Parent" , ""+ SPUtils.getPrefString(getActivity() , "PARENT_ID" , ""));
        params.put("OrderNm_state_ID" , OrderNm_state_ID);
        params.put("KeyWord" , "");
        params.put("PageSize" , ""+ PageSize);
        params.put("CurrentIndex" , ""+ CurrentIndex);
        // Captures the page this request asked for, because CurrentIndex can change before the
        // answer arrives. Example: pull-up moves 1 to 2 and sends requestIndex 2; if page 2 is
        // empty, CurrentIndex drops back to 1, so the next pull-up asks for page 2 again. If a
        // pull-down has already reset CurrentIndex to 1, the rollback is skipped.
        final int requestIndex = CurrentIndex;

        mModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // Ends the pull header spinner whatever the response holds.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    // A JsonSyntaxException is only logged, so the list and CurrentIndex stay as
                    // they were.
                    shopOrderListBean = new Gson().fromJson(response , ShopOrderListBean.class);
                    // Error code "200" means data came back; "404" is handled below as no results.
                    if(shopOrderListBean != null&&shopOrderListBean.getErrorCode().equals("200")){
                        if(shopOrderListBean.getData().size()>0){
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append. A "200" with no
                            // items on page 1 leaves the current list and the empty view
                            // untouched.
                            if(requestIndex == 1)MListData.clear();
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        }else if(requestIndex > 1 && CurrentIndex == requestIndex){
                            CurrentIndex--;
                        }
                    }else if(shopOrderListBean != null&&shopOrderListBean.getErrorCode().equals("404")){
                        // A "404" on a later page only rolls the counter back. On page 1 it clears
                        // the list and shows the empty view.
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        if(requestIndex == 1){
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if(requestIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                rvList.onRefreshComplete();
                // On failure the items already shown are kept; the empty view appears only when
                // page 1 fails and nothing is on screen.
                if(requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + error);
            }
        }, getActivity());
        // Each initData call installs this same listener again. Pull-down restarts at page 1, and
        // pull-up asks for the next page.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ++CurrentIndex;
                initData();
            }
        });

    }
    private void initView(View view){
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables the two pull directions that the refresh listener handles.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }


    /**
     * Adapter with one row per order in MListData; it recycles row views through a ViewHolder
     * stored as the view's tag.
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
            // Ids are positions, so they do not stay stable when page 1 is reloaded.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so the click lambda below can capture this row's order.
            final ShopOrderListBean.DataBean e = MListData.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                viewHolder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);

                viewHolder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                viewHolder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                viewHolder.tv_close_pay = (TextView) convertView.findViewById(R.id.tv_close_pay);

                viewHolder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvOrder.setText("订单编号：" + e.getOrderNm_ID());
            // The count, total, nickname and shipping text are shown exactly as the bean returns
            // them.
            viewHolder.tvNum.setText("共 " + e.get合计数量() + " 件，实收：");
            viewHolder.tvPrice.setText("¥ " + e.get合计金额());
            viewHolder.tv_nickname.setText(""+e.getNickName());
            viewHolder.tvCancleOrder.setVisibility(View.GONE);
            viewHolder.tv_close_pay.setVisibility(View.VISIBLE);
            viewHolder.tvToPay.setVisibility(View.GONE);
            viewHolder.tvYunfei.setText("(含运费：¥ " + e.get合计运费() + ")");

            List<ShopOrderListBean.DataBean.ProductsBean> productsBeanList = e.getProducts() ;
            int id = e.getID();
            // A new adapter is built on every bind, even for recycled rows. It receives the order
            // id so that product taps open the same order as the row does.
            final RvItemAdapter ra = new RvItemAdapter(productsBeanList , id);
            viewHolder.rvList.setAdapter(ra);
            viewHolder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The detail screen receives the order id as a string extra under "orderID".
            viewHolder.rl_item.setOnClickListener( v -> startActivity(new Intent(getActivity() , BusinessOrderDetailActivity.class).putExtra("orderID" , ""+e.getID())));
            // These lines override the visibility set above, so the pay, cancel and close controls
            // all end up hidden in this list.
            viewHolder.tvToPay.setVisibility(View.GONE);
            viewHolder.tvCancleOrder.setVisibility(View.GONE);
            viewHolder.tv_close_pay.setVisibility(View.GONE);
            // Applies autolayout scaling to the row on every bind, including rows that are
            // recycled.
            AutoUtils.auto(convertView);
            return convertView;
        }
        class ViewHolder {
            private AutoRelativeLayout rl_item ;
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tv_nickname;
            private TextView tvToPay;
            private TextView tv_close_pay;
            private TextView tvCancleOrder;
        }
    }

    /**
     * Lists the products of a single order inside an order row.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id ;
        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ShopOrderListBean.DataBean.ProductsBean e = products.get(i);
            holder.tvGoodsName.setText(e.get商品名称());
            holder.tvGoodsPramater.setText(e.getModel_Value_str());
            holder.tvGoodsPrice.setText("￥ " + e.get销售价());
            holder.tvNum.setText("x " + e.getNum());
            // Only the exact string "0.00" shows the free-shipping label; any other value, such as
            // "0", is shown as a fee.
            if (e.get运费().equals("0.00")) {
                holder.tvYunfei.setText("免邮");
            } else {
                holder.tvYunfei.setText("运费：¥" + e.get运费());
            }
            // Skips the image load when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                GlideUtils.loadPic(getActivity(),e.get商品主图(),holder.ivGoods);
            }
            holder.tv_state.setText(e.getStateName());
            // Opens the same detail screen as the enclosing order row, using the id given to this
            // adapter.
            holder.rl_item.setOnClickListener( v -> startActivity(new Intent(getActivity() , BusinessOrderDetailActivity.class).putExtra("orderID" , ""+id)));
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
            private final TextView tv_state ;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Here scaling is applied once when the holder is created, not on every bind.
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
     * Shows the loading image and runs the tip animation on it with linear timing.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation anim =AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim.setInterpolator(interpolator);
        imgDialog1.startAnimation(anim);
    }
    /**
     * Stops and hides the loading image; both request callbacks call it.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
