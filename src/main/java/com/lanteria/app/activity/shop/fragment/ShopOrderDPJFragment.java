/*
 * Shows the member's mall orders for one order state, fetched page by page from the server into
 * MListData and displayed by an outer list adapter. Each row hosts a RecyclerView of that order's
 * products. The invoice flow runs in several steps: tapping the apply label stores the order ID
 * and row position in shared preferences and opens the invoice list screen. An EventBus event
 * tagged "dpj" then brings back the chosen invoice, a confirm dialog posts Get_OrderNm_Piao, and
 * on success the row at the saved position is replaced by a copy carrying the invoice fields. Rows
 * that already have an invoice type open a read-only invoice dialog instead.
 */
package com.lanteria.app.activity.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.bill.SafBillListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.moudel.GetBillListBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商城订单 待评价页面
 */
public class ShopOrderDPJFragment extends Fragment {

    /**
     * Set to Mode.BOTH in initView, so both pull directions call the listener that initData
     * installs.
     */
    private PullToRefreshListView rvList;
    /**
     * Reads MListData directly, so each change to that list must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private GoodsGridViewAdapter adapter;

    /**
     * Invoice picked on the invoice list screen and delivered by event; after a successful apply
     * its fields are copied into the row at the saved position.
     */
    private GetBillListBean.Data billListBean;
    /**
     * Taken from the event message and sent as Member_Piao_ID.
     */
    private String billId; //发票id
    /**
     * Last parsed page response; only read inside the callback that parsed it.
     */
    private ShopOrderListBean shopOrderListBean;
    private final int PageSize = 10; //  JSON 数据分页时每页记录数
    /**
     * One-based page number. Pull up raises it before the request is sent, and the callbacks lower
     * it again when that page returns no data, a 404 or an error.
     */
    private int CurrentIndex = 1;//当前页
    /**
     * Sent as the state filter with every OrderList request.
     */
    private final String OrderNm_state_ID = "50"; //待评价
    /**
     * Shared by the fetch callbacks, the adapter and the invoice success path. A page-1 response
     * replaces the contents, later pages append, and the reference itself never changes.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    private ImageView imgDialog1; // 刷新进度条图标对象
    /**
     * Shown only when the first page has no data or fails while nothing is cached.
     */
    private AutoRelativeLayout rl_empty;
    /**
     * Label of the row whose apply button was tapped last; it is set in getView's click handler
     * and relabelled after a successful apply.
     */
    private TextView applyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // Registration is tied to the view lifecycle and undone in onDestroyView. A recreated view
        // therefore registers again without hitting EventBus's already-registered error.
        EventBus.getDefault().register(this); // 注册event
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showImageView();
        // Every resume reloads from page 1, so returning from the invoice list or order detail
        // screens shows fresh data and discards appended pages.
        CurrentIndex = 1;
        initData();
    }

    /**
     * MAIN thread mode lets the handler build a dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Only events tagged "dpj" are handled here, the same tag this fragment passes as the
        // state extra when it opens SafBillListActivity.
        if (event.getPosition().equals("dpj")) {
            billId = event.getmMsg();
            Log.e("getmMsg", event.getmMsg() + " ");
            billListBean = event.getBillBean();
            SureDialog();
        }
    }

    /**
     * Asks the user to confirm the invoice request. Confirm dismisses the dialog before starting
     * the request, and any exception thrown while building the request is only printed.
     */
    public void SureDialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        // Window features must be requested before content is set, otherwise Android throws, so
        // this call stays ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View mTv_confirm = window.findViewById(R.id.tv_confirm);
        View mTv_cancel = window.findViewById(R.id.tv_cancel);
        TextView mTv_hint = (TextView) window.findViewById(R.id.tv_hint);
        mTv_hint.setText("请确认申请发票");
        mTv_cancel.setOnClickListener(v -> dialog.dismiss());
        mTv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                Get_OrderNm_Piao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * 申请发票
     */
    private void Get_OrderNm_Piao() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "Get_OrderNm_Piao");
        params.put("Member_Piao_ID", billId);
        // Order ID saved by the row's apply click; if nothing was stored the default 0 is sent.
        params.put("OrderNm_ID", SPUtils.getPrefInt(getActivity(), "orderNumdpj", 0) + "");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        Log.e("addressActivity=params", params + "");
        // Both callbacks hide the spinner. The response is handled only when errorCode is the
        // string "200" or "404"; other codes do nothing, and parse errors are printed.
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete", response + "");
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(getActivity(), jsonObject.getString("data"));
                            // Relabels the remembered row button at once, before the row data
                            // itself is replaced below.
                            applyType.setText("查看发票");
                            adapter.notifyDataSetChanged();

                            // Builds a new row bean: order fields come from the row at the saved
                            // "dpjpos" position (default 0), and invoice fields come from
                            // billListBean.
                            ShopOrderListBean.DataBean dataBean = new ShopOrderListBean.DataBean();

                            dataBean.set增值发票_单位名称(billListBean.get公司名称());
                            dataBean.set发票_内容(billListBean.get发票内容());
                            dataBean.set增值发票_开户银行(billListBean.get开户银行());
                            dataBean.set发票_收件人姓名(billListBean.get收票人姓名());
                            dataBean.set增值发票_银行账户(billListBean.get银行账户());
                            dataBean.set发票_收件人详细地址(billListBean.get详细地址());
                            dataBean.set增值发票_纳税人识别码(billListBean.get纳税人识别码());
                            dataBean.set增值发票_注册电话(billListBean.get注册电话());
                            dataBean.set增值发票_注册地址(billListBean.get注册地址());
                            dataBean.set发票_收件人手机号码(billListBean.get收票人手机());
                            dataBean.setProducts(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getProducts());
                            dataBean.setBit_Split_bill(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getBit_Split_bill());
                            dataBean.setHeadimgurl(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getHeadimgurl());
                            dataBean.setPubDate_发货提醒(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getPubDate_发货提醒());
                            dataBean.setPubDate(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getPubDate());
                            dataBean.setOrderNm_state_ID(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getOrderNm_state_ID());
                            dataBean.setOrderNm_ID(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getOrderNm_ID());
                            dataBean.setNickName(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getNickName());
                            dataBean.setMemberName(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getMemberName());
                            dataBean.setID(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getID());
                            dataBean.setMember_ID(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).getMember_ID());
                            // Integer.parseInt throws on non-numeric text. The outer catch then
                            // prints it and skips the replacement, so the label reads 查看发票 while
                            // the row's 发票_type stays 0.
                            dataBean.set发票_type(Integer.parseInt(billListBean.getInt_type()));
                            dataBean.set合计数量(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).get合计数量());
                            dataBean.set收益(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).get收益());
                            dataBean.set合计金额(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).get合计金额());
                            dataBean.set合计运费(MListData.get(SPUtils.getPrefInt(getActivity(), "dpjpos", 0)).get合计运费());

                            // Replaces the row in place. getView then sees a non-zero 发票_type,
                            // shows 查看发票, and the click opens LookBillDialog instead of the apply
                            // flow.
                            MListData.set(SPUtils.getPrefInt(getActivity(), "dpjpos", 0), dataBean);
                            adapter.notifyDataSetChanged();

                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(getActivity(), jsonObject.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", error + "");
            }
        }, getActivity());
    }

    /**
     * Type 1 is the ordinary invoice. A null or empty taxpayer code marks it personal and hides
     * both company sections; any other code shows the unit section. Every other type shows the VAT
     * section. For example, type 1 with taxpayer code "" shows "普通发票:个人" with both sections gone.
     * The receiver name, phone and address lines are filled in every case.
     */
    public void LookBillDialog(ShopOrderListBean.DataBean billDataBean) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_lookbill);
        TextView tvBillType = (TextView) window.findViewById(R.id.tv_billType);
        AutoLinearLayout llUnitInvoice = (AutoLinearLayout) window.findViewById(R.id.ll_unit_invoice);
        TextView tvUnitCompName = (TextView) window.findViewById(R.id.tv_unit_compName);
        TextView tvUnitTaxpayerNum = (TextView) window.findViewById(R.id.tv_unit_taxpayerNum);
        AutoLinearLayout llVat = (AutoLinearLayout) window.findViewById(R.id.ll_VAT);
        TextView tvVatCompName = (TextView) window.findViewById(R.id.tv_VAT_compName);
        TextView tvVatTaxpayerNum = (TextView) window.findViewById(R.id.tv_VAT_taxpayerNum);
        TextView tvVatRegisterAddress = (TextView) window.findViewById(R.id.tv_VAT_registerAddress);
        TextView tvVatRegisterPhone = (TextView) window.findViewById(R.id.tv_VAT_registerPhone);
        TextView tvVatBank = (TextView) window.findViewById(R.id.tv_VAT_bank);
        TextView tvVatBankAccount = (TextView) window.findViewById(R.id.tv_VAT_bankAccount);
        TextView tvName = (TextView) window.findViewById(R.id.tv_name);
        TextView tvPhoneNum = (TextView) window.findViewById(R.id.tv_phoneNum);
        TextView tvAddress = (TextView) window.findViewById(R.id.tv_address);
        if (billDataBean.get发票_type() == 1) {
            //普通发票
            if (billDataBean.get增值发票_纳税人识别码() == null || billDataBean.get增值发票_纳税人识别码().equals("")) {
                //个人
                llUnitInvoice.setVisibility(View.GONE);
                llVat.setVisibility(View.GONE);
                tvBillType.setText("普通发票:个人");
            } else {
                //单位
                tvBillType.setText("普通发票:单位");
                llUnitInvoice.setVisibility(View.VISIBLE);
                tvUnitCompName.setText("单位名称: " + billDataBean.get增值发票_单位名称());
                tvUnitTaxpayerNum.setText("纳税人识别码: " + billDataBean.get增值发票_纳税人识别码());
            }
        } else {
            //增值发票
            llVat.setVisibility(View.VISIBLE);
            tvBillType.setText("增值发票");
            tvVatCompName.setText("单位名称: " + billDataBean.get增值发票_单位名称());
            tvVatTaxpayerNum.setText("纳税人识别码: " + billDataBean.get增值发票_纳税人识别码());
            tvVatRegisterAddress.setText("注册地址: " + billDataBean.get增值发票_注册地址());
            tvVatRegisterPhone.setText("注册电话: " + billDataBean.get增值发票_注册电话());
            tvVatBank.setText("开户银行: " + billDataBean.get增值发票_开户银行());
            tvVatBankAccount.setText("银行账户: " + billDataBean.get增值发票_银行账户());
        }
        tvName.setText("收票人姓名: " + billDataBean.get发票_收件人姓名());
        tvPhoneNum.setText("收票人手机: " + billDataBean.get发票_收件人手机号码());
        tvAddress.setText("详细地址: " + billDataBean.get发票_收件人详细地址());
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // Builds one OrderList request for the page in CurrentIndex, filtered by member, parent
        // member and order state, with an empty keyword.
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Captures which page this request asked for, since another pull can change CurrentIndex
        // before the response arrives. Rollbacks below only happen while this request is still the
        // latest.
        final int requestIndex = CurrentIndex;

        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Stops the pull indicator first, whatever the outcome.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    // Gson returns null for empty input, hence the null checks before reading
                    // errorCode.
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Only a first-page response clears the list, so a pull down replaces
                            // rows while a pull up appends.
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
                // On failure, existing rows stay on screen; the empty view appears only for a
                // first-page failure with nothing cached.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", error + "");
            }
        }, getActivity());

        // Installed again on every fetch, each time replacing the previous listener. Pull down
        // resets to page 1, and pull up advances one page before fetching.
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

    /**
     * 初始化View
     */
    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        // Kept in a local first and then stored in the field.
        AutoRelativeLayout rl_empty = view.findViewById(R.id.rl_empty);
        this.rl_empty = rl_empty;
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        // 子项点击事件
        rvList.setOnItemClickListener((parent, view1, position, id) -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class)
                .putExtra("orderID", MListData.get(position).getID() + "")));
    }

    /**
     * 显示等待页面
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // The tip animation runs with a linear interpolator so the icon spins at a constant rate.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        imgDialog1.startAnimation(rotateAnimation);
    }

    /**
     * 消失等待页面
     */
    public void hintImageView() {
        // The animation is cleared before hiding, so the icon stops spinning and actually
        // disappears.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * 订单下Item
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;
        private final int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ShopOrderListBean.DataBean.ProductsBean goodsItemBean = products.get(position);
            viewHolder.tvGoodsName.setText(goodsItemBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(goodsItemBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + goodsItemBean.get销售价());
            viewHolder.tvNum.setText("x " + goodsItemBean.getNum());
            // Freight is compared as text: exactly "0.00" shows 免邮, while "5.00" shows "运费：¥5.00".
            // Other zero spellings such as "0" take the second branch.
            if (goodsItemBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + goodsItemBean.get运费());
            }

            // Skips image loading when the fragment is not attached to an activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", goodsItemBean.get商品主图());
                GlideUtils.loadPic(getActivity(), goodsItemBean.get商品主图(), viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(goodsItemBean.getStateName());
            viewHolder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", id + "")));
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
                // Lets autolayout rescale the inflated row's sizes.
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
     * 列表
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the view-holder pattern: views are looked up once per inflated row and kept in
            // the tag. Every field is set again on each bind because recycled rows still hold the
            // previous order's text.
            final ShopOrderListBean.DataBean orderItemBean = MListData.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.tv_wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.tv_applyBill = (TextView) convertView.findViewById(R.id.tv_applyBill);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fixed button labels for orders in this state.
            holder.tvCancleOrder.setText("删除订单");
            holder.tvToPay.setText("评价");
            holder.tv_wuliu.setVisibility(View.VISIBLE);
            holder.tvOrder.setText("订单编号：" + orderItemBean.getOrderNm_ID());//DingDanHao
            holder.tvNum.setText("共 " + orderItemBean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + orderItemBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + orderItemBean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = orderItemBean.getProducts();
            // A fresh product adapter and layout manager are attached on every bind, so a recycled
            // row never shows the previous order's products.
            RvItemAdapter adapter = new RvItemAdapter(products, orderItemBean.getID());
            holder.rvList.setAdapter(adapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", orderItemBean.getID() + "")));

            // A 发票_type of 0 means no invoice yet; any other value is shown as already invoiced.
            if (orderItemBean.get发票_type() == 0) {
                holder.tv_applyBill.setText("申请发票");
            } else {
                holder.tv_applyBill.setText("查看发票");
            }
            holder.tv_applyBill.setOnClickListener(v -> {
                // Users who are not logged in are sent to login and nothing else happens.
                if (UserInfoUtils.isNoLogin(getActivity())) {
                    NewLoginActivity.startActivity(getActivity());
                } else {
                    // Applying needs both type 0 and the current label text. A row relabelled
                    // after a successful apply takes the view path even before its data is
                    // replaced.
                    if (orderItemBean.get发票_type() == 0 && holder.tv_applyBill.getText().toString().equals("申请发票")) {
                        // The order ID and row position go into preferences for Get_OrderNm_Piao
                        // to read after returning from the invoice list. The tapped label is kept
                        // in applyType so it can be relabelled.
                        SPUtils.setPrefInt(getActivity(),"orderNumdpj",orderItemBean.getID());
                        SPUtils.setPrefInt(getActivity(),"dpjpos",position);
                        applyType = holder.tv_applyBill;
                        startActivity(new Intent(getActivity(), SafBillListActivity.class).putExtra("state", "dpj"));
                    } else {
                        // Shows the read-only invoice dialog built from this row's own bean.
                        holder.tv_applyBill.setText("查看发票");
                        LookBillDialog(orderItemBean);
                    }
                }
            });
            // Rescales the row on every bind, including recycled rows.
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
            private TextView tv_wuliu;
            private AutoRelativeLayout rl_item;
            private TextView tv_applyBill;
        }
    }

}
