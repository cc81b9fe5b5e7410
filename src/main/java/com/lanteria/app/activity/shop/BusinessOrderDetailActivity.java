/*
 * Shows one order from the seller's side. It fetches the order whose id came in the "orderID"
 * extra, fills the header views, and lists the order's product groups in a two-level list. The
 * parsed response lives in a field that both nested adapters and most click paths read, so they
 * assume a successful load has already happened. The order's state code decides which action views
 * appear and which labels they carry, and onClick later dispatches on those label texts. Product
 * checkboxes build the shared selectedProductIds string that the ship action passes on, and a
 * RESULT_OK from the ship or refund screen clears it and reloads the order.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.BusinessOrderDetailBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.ContactWayView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;

public class BusinessOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBackTrans;
    private ScrollView mSc;
    private TextView mTvGspName;
    private TextView mTvGsaddressContent;
    private RecyclerView mRecycleOrderDetail;
    private TextView mTvGoodsCount;
    private TextView mTvTotalMoney;
    private TextView mTvFare;
    private TextView mTvPayType;
    private TextView mTvPayTime1;
    private TextView mTvPayTime;
    private TextView mTvOrderNum;
    private TextView mTvBeginTime;
    private TextView tvStop;
    /**
     * Order id sent as OrderNm_ID on every load. It is replaced in onCreate by the intent extra,
     * which is null when the extra is absent.
     */
    private String orderNmId = "";
    private TextView mTvSendGoods;
    private CheckBox mCbAll;
    private TextView mTvShopName;
    /**
     * Parsed result of the latest load, replaced on every reload. onClick and both adapters
     * dereference it without a null check.
     */
    private BusinessOrderDetailBean businessOrderDetailBean;
    private ContactWayView mContact;
    /**
     * Pipe-terminated list of selected OrderNm_product_ID values; checking products 12 then 34
     * gives "12|34|". Empty means nothing is selected, and the ship action then refuses to start.
     */
    private String selectedProductIds = "";
    /**
     * Request code shared by the ship screen and the refund screen, so a RESULT_OK from either one
     * triggers the same reload in onActivityResult.
     */
    private final int CommintPackage = 1111;
    private TextView tvRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_business_order_detail);
        orderNmId = getIntent().getStringExtra("orderID");
        // Views must be bound before listeners are attached and before the load starts, because
        // the load's callback writes into them.
        initView();
        initListener();
        initData();

    }

    /**
     * Routes the four clickable views to onClick, which tells them apart by view id.
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mTvShopName.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        mTvSendGoods.setOnClickListener(this);
    }

    /**
     * Posts a GetOrderInfoShopOwner request for orderNmId with the parent and user ids stored in
     * preferences, using empty strings when absent. On success it fills the screen. It runs from
     * onCreate and again after a returned ship or refund.
     */
    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetOrderInfoShopOwner");
        params.put("OrderNm_ID", orderNmId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", "") + "");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("businessorderDetail=", params + "");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The scroll view is made visible before parsing, so it shows even when the
                    // response cannot be parsed or carries another error code.
                    mSc.setVisibility(View.VISIBLE);
                    Log.e("businessorderDetail=res", response + "");
                    // Any exception thrown while parsing or filling views lands in the catch below
                    // and leaves the remaining views as they were.
                    businessOrderDetailBean = new Gson().fromJson(response, BusinessOrderDetailBean.class);
                    // Only error code "200" fills the views. Any other code leaves them untouched
                    // and shows no message.
                    if (businessOrderDetailBean.getErrorCode().equals("200")) {
                        // A fresh outer adapter on each load makes every row rebind against the
                        // newly parsed bean.
                        RvOrderDetailtAdapter rvOrderDetailtAdapter = new RvOrderDetailtAdapter();
                        mRecycleOrderDetail.setAdapter(rvOrderDetailtAdapter);
                        mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(BusinessOrderDetailActivity.this));
                        // The contact view gets the parent member id prefixed with "m_" and the
                        // shop's real name, then the receiver's phone number.
                        mContact.setmIdentify("m_" + businessOrderDetailBean.getMember_ID_Parent(), businessOrderDetailBean.getRealName());
                        mContact.setmPhoneNum(businessOrderDetailBean.get收货人_手机号码() + "");
                        mTvGspName.setText(businessOrderDetailBean.get收货人_姓名() + "(" + businessOrderDetailBean.get收货人_手机号码() + ")");
                        mTvGsaddressContent.setText(businessOrderDetailBean.get收货人_详细地址().trim());
                        mTvGoodsCount.setText("共" + businessOrderDetailBean.get订单_商品数量() + "件,实付");
                        mTvTotalMoney.setText("￥" + businessOrderDetailBean.get订单_总额());
                        // An empty remark shows the fixed "无" text instead of a blank after the
                        // label.
                        if (businessOrderDetailBean.get订单_店铺_备注().equals("")) {
                            tvRemark.setText("买家留言 ：无");
                        } else {
                            tvRemark.setText("买家留言 ：" + businessOrderDetailBean.get订单_店铺_备注());
                        }
                        // The freight check is an exact string match. "0.00" shows "免邮", while "0"
                        // or "0.0" would show "(含运费:0)" or "(含运费:0.0)".
                        if (businessOrderDetailBean.get订单_快递小计().equals("0.00")) {
                            mTvFare.setText("免邮");
                        } else {
                            mTvFare.setText("(含运费:" + businessOrderDetailBean.get订单_快递小计() + ")");
                        }
                        // Pay types "552" and "19" each map to a fixed label. Any other value
                        // leaves whatever text the view already had.
                        if (businessOrderDetailBean.getPay_type().equals("552")) {
                            mTvPayType.setText("微信");
                        } else if (businessOrderDetailBean.getPay_type().equals("19")) {
                            mTvPayType.setText("支付宝");
                        }
                        mTvPayTime.setText(businessOrderDetailBean.getPubDate_付款日期());
                        mTvOrderNum.setText(businessOrderDetailBean.getOrderID() + "");
                        mTvBeginTime.setText(businessOrderDetailBean.getPubDate());
                        mTvShopName.setText(businessOrderDetailBean.getRealName());
                        // The state code picks which action views become visible. Codes other than
                        // 20, 10, 40 and 50 change none of them.
                        String orderNm_state_ID = businessOrderDetailBean.getOrderNm_state_ID();

                        // Code 20 shows the send button and the select-all box. It is also the
                        // only state in which the product adapter shows item checkboxes.
                        if (orderNm_state_ID.equals("20")) {
                            mTvSendGoods.setVisibility(View.VISIBLE);
                            mCbAll.setVisibility(View.VISIBLE);
                            // This sets the same target already attached in initListener, so the
                            // behaviour is unchanged.
                            mTvSendGoods.setOnClickListener(BusinessOrderDetailActivity.this);
                        } else if (orderNm_state_ID.equals("10")) {
                            tvStop.setVisibility(View.VISIBLE);
                            // Pins the stop view to the parent's right edge by editing its
                            // existing layout params. The cast requires those params to be
                            // AutoRelativeLayout ones.
                            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) tvStop.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_stop);

                            tvStop.setLayoutParams(params);
                            // For code 10 the count label is replaced with a fixed text, the fare
                            // is hidden, and the time label's prefix changes. The total amount
                            // still shows.
                            mTvGoodsCount.setText("等待买家支付：");
                            mTvFare.setVisibility(View.GONE);
                            mTvPayTime1.setText("下单时间:");
                        } else if (orderNm_state_ID.equals("40")) {
                            mCbAll.setVisibility(View.GONE);
                            mTvFare.setVisibility(View.GONE);
                            mTvSendGoods.setVisibility(View.VISIBLE);
                            mTvSendGoods.setText("包裹状态");
                        } else if (orderNm_state_ID.equals("50")) {
                            mTvFare.setVisibility(View.GONE);
                            tvStop.setVisibility(View.VISIBLE);
                            // Same right-edge pinning as for code 10, applied before the stop view
                            // is relabelled.
                            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) tvStop.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_stop);
                            tvStop.setLayoutParams(params);
                            // "物流详情" is the only label the stop view's click handler acts on.
                            tvStop.setText("物流详情");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged. The screen keeps whatever it showed before.
                Log.e("TAGresponse", error + "");

            }
        }, this);

    }

    @Override
    public void onClick(View v) {
        // The send and stop views are further distinguished by their current label text, which
        // initData may have changed.
        switch (v.getId()) {
            case R.id.img_back_trans:
                // Flags are compared with ==, so only an intent whose flags are exactly
                // FLAG_ACTIVITY_NEW_TASK reopens the main screen before finishing. Any extra flag
                // skips it.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;
            case R.id.tv_send_goods:
                // Only this label leads to the ship screen, and only when at least one product is
                // selected.
                if (mTvSendGoods.getText().equals("立即发货")) {
                    if (!selectedProductIds.equals("")) {
                        Log.e("businessorderDetail=str", selectedProductIds + "");
                        // The ship screen gets the raw pipe-terminated id string and the order's
                        // ID. It is started for a result so that a successful shipment reloads the
                        // order.
                        Intent intentSend = new Intent(this, ReplenishLogisticsInfoActivity.class);
                        intentSend.putExtra("Product_ID", selectedProductIds);
                        intentSend.putExtra("ID", businessOrderDetailBean.getID());
                        startActivityForResult(intentSend, CommintPackage);
                    } else {
                        ToastUtils.showToast(this, "请选择立即发货商品");
                    }

                } else if (mTvSendGoods.getText().equals("包裹状态")) {
                    // Opens the package screen with the order's ID converted to a string.
                    startActivity(new Intent(this, PackageDetailActivity.class).putExtra("orderID", businessOrderDetailBean.getID() + ""));
                }
                break;
            case R.id.tv_shop_name:
                // With no stored USER_ID, "mainactivity" is set to "1" in preferences and the
                // login screen opens. Otherwise the shop name opens the member's details.
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(this, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", businessOrderDetailBean.getMember_ID());
                    startActivity(intent);
                }
                break;
            case R.id.tv_stop:
                // The stop view acts only when it carries the label set for code 50. Other labels
                // do nothing.
                if (tvStop.getText().equals("物流详情")) {
                    startActivity(new Intent(this, PackageDetailActivity.class).putExtra("orderID", businessOrderDetailBean.getID() + ""));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CommintPackage reloads. The selection is cleared first because the
        // reload replaces the bean the old ids were picked from.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommintPackage) {
                selectedProductIds = "";
                initData();
            }
        }
    }

    /**
     * Binds every view field. It must run before initListener and initData, which dereference
     * these fields.
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mSc = (ScrollView) findViewById(R.id.sc);
        mTvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        mTvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvFare = (TextView) findViewById(R.id.tv_fare);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayTime1 = (TextView) findViewById(R.id.tv_pay_time1);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mTvSendGoods = (TextView) findViewById(R.id.tv_send_goods);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mContact = (ContactWayView) findViewById(R.id.contact);
        tvStop = (TextView) findViewById(R.id.tv_stop);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: the main screen reopens only when the flags are exactly
        // FLAG_ACTIVITY_NEW_TASK.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * Outer list with one row per entry in the bean's data list. Each row holds a nested
     * RecyclerView listing that entry's products.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(BusinessOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each bind creates a new inner adapter fixed to this row's position, so the adapter
            // always reads getData().get(pos).
            RvOrderDetailtShopAdapter rvOrderDetailtShopAdapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(rvOrderDetailtShopAdapter);
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(BusinessOrderDetailActivity.this));

        }

        @Override
        public int getItemCount() {
            // Reads the bean directly. The adapter is only attached after onSuccess has assigned
            // it.
            return businessOrderDetailBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final RecyclerView mRecycler;
            private AutoRelativeLayout rlLayout;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
                rlLayout = view.findViewById(R.id.rl_layout);
                // The rl_layout in the outer row is hidden for every row, leaving only the nested
                // product list visible.
                rlLayout.setVisibility(View.GONE);


            }
        }
    }

    /**
     * Lists the products of one data entry and owns the per-product checkbox, state label and
     * refund button logic.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the data entry whose products this adapter shows. It is fixed for the adapter's
         * lifetime.
         */
        private final int pos;

        private RvOrderDetailtShopAdapter(int pos) {
            this.pos = pos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(BusinessOrderDetailActivity.this).inflate(R.layout.item_business_goods, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Binds image, name, model text, price with a "¥" prefix and count with an "x " prefix
            // for the product at this position.
            GlideUtils.loadPic(BusinessOrderDetailActivity.this, businessOrderDetailBean.getData().get(pos).getProducts().get(position).get商品主图(), viewHolder.mIvGoods);
            viewHolder.mTvGoodsName.setText(businessOrderDetailBean.getData().get(pos).getProducts().get(position).get商品名称());
            viewHolder.mTvGoodsPramater.setText(businessOrderDetailBean.getData().get(pos).getProducts().get(position).getModel_Value_str());
            viewHolder.mTvGoodsPrice.setText("¥" + businessOrderDetailBean.getData().get(pos).getProducts().get(position).get销售价());
            viewHolder.mTvGoodsCount.setText("x " + businessOrderDetailBean.getData().get(pos).getProducts().get(position).getNum());
            // Num_发货 is compared as a string, so only the exact value "0" counts as unshipped.
            String num_发货 = businessOrderDetailBean.getData().get(pos).getProducts().get(position).getNum_发货();
            String orderNm_state_ID = businessOrderDetailBean.getOrderNm_state_ID();
            // For code 10 the refund button is hidden and labelled "修改价格". Because that is not a
            // handled label, no click action is attached below.
            if (orderNm_state_ID.equals("10")) {
                viewHolder.tvState.setText("等待买家支付");
                viewHolder.mTvRefund.setVisibility(View.GONE);
                viewHolder.mTvRefund.setText("修改价格");

            } else if (orderNm_state_ID.equals("20")) {
                // The checkbox is shown first. A shipped product hides it again and offers "包裹状态",
                // while an unshipped one keeps it and offers "退款".
                viewHolder.mIvCheckGoods.setVisibility(View.VISIBLE);
                if (!num_发货.equals("0")) {
                    viewHolder.tvState.setText("已发货");
                    viewHolder.mTvRefund.setVisibility(View.VISIBLE);
                    viewHolder.mTvRefund.setText("包裹状态");
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                } else {
                    viewHolder.tvState.setText("未发货");
                    viewHolder.mTvRefund.setVisibility(View.VISIBLE);
                    viewHolder.mTvRefund.setText("退款");
                }
                // Int_state values "-1" to "-5" each override the label above with a fixed text
                // and hide both the refund button and the checkbox. Any other value keeps the
                // shipped/unshipped result.
                if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                    viewHolder.tvState.setText("申请退款中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                    viewHolder.tvState.setText("已退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {
                    viewHolder.tvState.setText("申请退货中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {
                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {
                    viewHolder.tvState.setText("卖家同意退货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                }

                // Checking sets the product's bitState and appends its OrderNm_product_ID plus
                // "|". For example, checking 12 on an empty selection gives "12|", and then 34
                // gives "12|34|".
                viewHolder.mIvCheckGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            businessOrderDetailBean.getData().get(pos).getProducts().get(position).setBitState(true);
                            if (selectedProductIds.equals("")) {
                                selectedProductIds = businessOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID() + "|";
                            } else {
                                selectedProductIds = selectedProductIds + businessOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID() + "|";

                            }

                        } else {
                            // Unchecking clears bitState. The selection is emptied if it equals
                            // the checkbox's text; otherwise every "_"+text occurrence is removed
                            // from it.
                            businessOrderDetailBean.getData().get(pos).getProducts().get(position).setBitState(false);
                            if (!selectedProductIds.equals(buttonView.getText().toString())) {
                                selectedProductIds = selectedProductIds.replace("_" + buttonView.getText().toString(), "");
                            } else {
                                selectedProductIds = "";
                            }

                        }

                    }
                });
            } else if (orderNm_state_ID.equals("40")) {
                // Code 40 marks shipped products and hides their refund button. The Int_state
                // overrides below then apply, but the checkbox is not touched.
                if (!num_发货.equals("0")) {
                    viewHolder.tvState.setText("已发货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }
                if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")) {
                    viewHolder.tvState.setText("申请退款中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")) {
                    viewHolder.tvState.setText("已退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")) {
                    viewHolder.tvState.setText("申请退货中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")) {
                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                } else if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")) {
                    viewHolder.tvState.setText("同意退货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }

            } else if (orderNm_state_ID.equals("50")) {
                // Code 50 hides the per-product state label.
                viewHolder.tvState.setVisibility(View.GONE);

            }
            // The click action is chosen by the label set above, so only "退款" and "包裹状态" get one.
            if (viewHolder.mTvRefund.getText().equals("退款")) {
                viewHolder.mTvRefund.setOnClickListener(view -> {
                    // Passes the order ID, member id, type "0" and the product object to the
                    // refund screen. It uses CommintPackage, so a RESULT_OK there also clears the
                    // selection and reloads.
                    Intent intent = new Intent(BusinessOrderDetailActivity.this, CommodityRefundActivity.class);
                    intent.putExtra("ID", businessOrderDetailBean.getID() + "");
                    intent.putExtra("Member_ID", businessOrderDetailBean.getMember_ID());
                    intent.putExtra("type", "0");
                    intent.putExtra("Product", (Serializable) businessOrderDetailBean.getData().get(pos).getProducts().get(position));
                    startActivityForResult(intent, CommintPackage);
                });
            } else if (viewHolder.mTvRefund.getText().equals("包裹状态")) {
                viewHolder.mTvRefund.setOnClickListener(view -> startActivity(new Intent(BusinessOrderDetailActivity.this, PackageDetailActivity.class).putExtra("orderID", businessOrderDetailBean.getID() + "")));
            }
            // Tapping a product row opens its product detail by Product_ID.
            viewHolder.rlLayout.setOnClickListener(view ->
                    ShopDetailActivity.start(BusinessOrderDetailActivity.this, businessOrderDetailBean.getData().get(pos).getProducts().get(position).getProduct_ID() + "", null));
            //判断选中与未选中
            if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getBitState()) {
                viewHolder.mIvCheckGoods.setChecked(true);
            } else {
                viewHolder.mIvCheckGoods.setChecked(false);
            }
            // The single select-all box gets a new listener on every bind, so it acts on the group
            // of whichever inner adapter bound a row last. Checking it only sets bitState flags.
            // notifyDataSetChanged then rebinds, and each row's setChecked(true) fires the row
            // listener, which appends that product's id.
            mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Only products not yet shipped get selected
                        for (int i = 0; i < businessOrderDetailBean.getData().get(pos).getProducts().size(); i++) {
                            if (!businessOrderDetailBean.getData().get(pos).getProducts().get(i).getNum_发货().equals("0")) {
                                businessOrderDetailBean.getData().get(pos).getProducts().get(i).setBitState(false);
                            } else {
                                businessOrderDetailBean.getData().get(pos).getProducts().get(i).setBitState(true);
                            }
                        }
                    } else {
                        // Unchecking select-all empties the selection and clears every product's
                        // flag in this group.
                        selectedProductIds = "";
                        for (int i = 0; i < businessOrderDetailBean.getData().get(pos).getProducts().size(); i++) {
                            businessOrderDetailBean.getData().get(pos).getProducts().get(i).setBitState(false);
                            selectedProductIds = "";
                        }
                    }
                    // Rebinding is what pushes the new flags into the row checkboxes.
                    notifyDataSetChanged();
                }
            });
            Log.e("businessorderDetail=str", selectedProductIds);
        }

        @Override
        public int getItemCount() {
            // Product count of this adapter's data entry.
            return businessOrderDetailBean.getData().get(pos).getProducts().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Selection box for one product. Its text is what the uncheck path removes from the
             * selection.
             */
            private final CheckBox mIvCheckGoods;
            private final ImageView mIvGoods;
            private final TextView mTvGoodsName;
            private final TextView mTvGoodsPramater;
            private final TextView mTvGoodsPrice;
            private final TextView mTvGoodsCount;
            private final TextView tvState;
            private final TextView mTvRefund;
            /**
             * Row container. Tapping it opens the product detail.
             */
            private final AutoRelativeLayout rlLayout;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                mIvCheckGoods = (CheckBox) view.findViewById(R.id.iv_check_goods);
                mIvGoods = (ImageView) view.findViewById(R.id.iv_goods);
                mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
                mTvGoodsPramater = (TextView) view.findViewById(R.id.tv_goods_pramater);
                mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
                mTvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count);
                mTvRefund = (TextView) view.findViewById(R.id.tv_refund);
                tvState = (TextView) view.findViewById(R.id.tv_state);
                rlLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_layout);
            }
        }
    }
}
