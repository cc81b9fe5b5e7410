/*
 * Shows a paged list of shop orders for one fixed order state, fetched from the mall order handler
 * and drawn as a pull-to-refresh list. onCreateView binds the views and starts the loading
 * spinner; onResume and both pull gestures call initData, which posts the request and, on success,
 * parses the reply with Gson into ShopOrderListBean and adds its rows to MListData. CurrentIndex
 * and MListData are shared between the request callbacks and the two adapters:
 * GoodsGridViewAdapter draws one row per order from MListData, and each row holds a RecyclerView
 * whose RvItemAdapter lists that order's products.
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

/**
 * The fragment's views are bound in initView, which must run before showImageView or initData
 * because both use these fields.
 */
public class BusinessOrderYWCFragment extends Fragment {

    private PullToRefreshListView rvList;
    private GoodsGridViewAdapter adapter;
    private ShopOrderListBean shopOrderListBean;
    private ImageView imgDialog1;

    /**
     * Sent as the PageSize parameter on every request.
     */
    private int PageSize = 10;//页面总条数 10
    /**
     * The 1-based page the next request asks for; pull-down resets it to 1, pull-up adds one, and
     * failed or empty later pages step it back.
     */
    private int CurrentIndex = 1;//页面数量默认为1
    /**
     * Sent unchanged as the order-state filter on every request.
     */
    private String OrderNm_state_ID = "50";//订单状态编号
    /**
     * Backing list for the outer adapter; page 1 replaces its contents and later pages are
     * appended.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private AutoRelativeLayout rl_empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // by the inflater.
        View inflate = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(inflate);
        // The spinner stays up until one of the request callbacks calls hintImageView.
        showImageView();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads from page 1 on every resume, so the list is replaced rather than appended
        // to.
        CurrentIndex = 1;
        initData();
    }

    /**
     * The member and parent IDs come from saved preferences, with an empty string when either is
     * not stored.
     */
    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params0 = new RequestParams(getActivity());
        params0.put("OP", "OrderListManage");
        params0.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params0.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params0.put("OrderNm_state_ID", OrderNm_state_ID);
        params0.put("KeyWord", "");
        params0.put("PageSize", "" + PageSize);
        params0.put("CurrentIndex", "" + CurrentIndex);
        // The page number is captured here because CurrentIndex can change before the reply
        // arrives; the callbacks use this copy to decide whether to clear or append and whether to
        // roll back.
        final int requestIndex = CurrentIndex;

        netModel.postNetValue(Constants.MallOrderHandlerURL, params0, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // The refresh indicator and spinner are stopped before parsing, so they also stop
                // when the JSON is malformed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A reply whose error code is "200" but whose data list is empty leaves
                        // the shown rows and the empty view as they were.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Only a page-1 reply clears old rows, so a pull-down replaces the
                            // list while a pull-up adds to it.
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
                        if (requestIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (requestIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A parse error is only printed, leaving the list, the empty view and
                    // CurrentIndex as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                rvList.onRefreshComplete();
                // On a failed first page the empty view is shown only when MListData holds no
                // rows; a failed later page steps the page number back.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse",  "" + error);
            }
        }, getActivity());

        // The listener is registered after the request is posted; both callbacks set CurrentIndex
        // and then call initData again.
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
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page).
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    //加载动画 启动
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lin);

        imgDialog1.startAnimation(mRotateAnimation);
    }

    //加载动画 结束
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Backs the outer ListView straight from MListData, so its count is always the current size of
     * that list.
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
            // The row position serves as the item ID.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // Each row is read from MListData by position, so the list must not change between
            // notifyDataSetChanged and drawing.
            ShopOrderListBean.DataBean listBean = MListData.get(i);
            // A new row view and its holder are made only when no recycled view is passed in;
            // otherwise the holder stored in the view's tag is reused.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_wfk_item, null);
                vh = new ViewHolder();
                vh.tvOrder = view.findViewById(R.id.tv_order);
                vh.rvList = view.findViewById(R.id.rv_list);
                vh.tvNum = view.findViewById(R.id.tv_num);
                vh.tvPrice = view.findViewById(R.id.tv_price);
                vh.tvYunfei = view.findViewById(R.id.tv_yunfei);
                vh.tv_nickname = view.findViewById(R.id.tv_nickname);
                vh.tvToPay = view.findViewById(R.id.tv_to_pay);
                vh.tvCancleOrder = view.findViewById(R.id.tv_cancle_order);
                vh.tv_close_pay = view.findViewById(R.id.tv_close_pay);
                vh.rl_item = view.findViewById(R.id.rl_item);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.tvOrder.setText("订单编号：" + listBean.getOrderNm_ID());
            vh.tvNum.setText("共 " + listBean.get合计数量() + " 件，实收：");
            vh.tvPrice.setText("¥ " + listBean.get合计金额());
            vh.tv_nickname.setText(""+listBean.getNickName());
            vh.tvYunfei.setText("(含运费：¥ " + listBean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = listBean.getProducts();
            // A new product adapter is built on every bind, taking this order's product list and
            // its ID.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, listBean.getID());
            vh.rvList.setAdapter(rvItemAdapter);
            vh.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Tapping the row opens the order detail screen, passing the order ID as a string
            // extra "orderID".
            vh.rl_item.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", "" + listBean.getID()));
            });

            vh.tvCancleOrder.setVisibility(View.GONE);
            vh.tvToPay.setVisibility(View.GONE);

            vh.tv_close_pay.setText("物流详情");
            vh.tv_close_pay.setVisibility(View.VISIBLE);
            // Opens the package detail screen with the same "orderID" extra as the row click.
            vh.tv_close_pay.setOnClickListener(v -> startActivity(new Intent(getActivity(), PackageDetailActivity.class).putExtra("orderID", "" + listBean.getID())));

            vh.tvToPay.setVisibility(View.GONE);
            vh.tvCancleOrder.setVisibility(View.GONE);
            vh.tv_close_pay.setVisibility(View.GONE);
            // Applies the autolayout scaling to the row view on every bind, recycled views
            // included.
            AutoUtils.auto(view);
            return view;
        }

        class ViewHolder {
            private RecyclerView rvList;
            private TextView tvOrder, tvNum, tvPrice, tvYunfei, tvToPay, tvCancleOrder, tv_close_pay, tv_nickname;
            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Lists one order's products inside an outer row; every product tap opens the detail of the
     * order whose ID was given to the constructor.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        /**
         * The parent order's ID, used only for the click extra.
         */
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder mholder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = products.get(position);
            mholder.tvGoodsName.setText(productsBean.get商品名称());
            mholder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            mholder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            mholder.tvNum.setText("x " + productsBean.getNum());
            // This is a string comparison, so only the exact text "0.00" takes the first branch;
            // any other text, even another form of zero, takes the second.
            if (productsBean.get运费().equals("0.00")) {
                mholder.tvYunfei.setText("免邮");
            } else {
                mholder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // getActivity returns null once the fragment is detached, so in that case the image
            // load is skipped and the rest of the row is still bound.
            if (getActivity() != null) {
                GlideUtils.loadPic(getActivity(), productsBean.get商品主图(), mholder.ivGoods);
            }
            mholder.tv_state.setText(productsBean.getStateName());
            mholder.rl_item.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), BusinessOrderDetailActivity.class).putExtra("orderID", "" + id));
            });
        }

        @Override
        public int getItemCount() {
            // Reads the list passed in at construction, so a null product list from the reply
            // would fail here.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvNum;
            private final ImageView ivGoods;
            private final AutoRelativeLayout rl_item;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tv_state;

            public ViewHolder(@NonNull View inflate) {
                super(inflate);
                // The autolayout scaling is applied once, when the holder is created, not on each
                // bind.
                AutoUtils.auto(inflate);
                //初始化控件
                rl_item = inflate.findViewById(R.id.rl_item);
                ivGoods = inflate.findViewById(R.id.iv_goods);
                tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = inflate.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = inflate.findViewById(R.id.tv_goods_price);
                tvYunfei = inflate.findViewById(R.id.tv_yunfei);
                tvNum = inflate.findViewById(R.id.tv_num);
                tv_state = inflate.findViewById(R.id.tv_state);

            }
        }
    }

}
