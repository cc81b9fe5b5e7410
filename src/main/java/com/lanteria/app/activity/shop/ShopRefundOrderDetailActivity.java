/*
 * Shows one refund request in detail. It loads the request by the order id passed in the launching
 * intent, reuses the regular order-detail layout with refund labels, and changes the bottom action
 * button to match the refund state. onCreate binds the views, starts the request and then wires
 * the clicks. The success callback stores the parsed response in shopOrderDetailBean, and the
 * nested adapters, the click handlers and the result handler all read it later. The action button
 * can lead to a cancel dialog, to a logistics-entry screen whose result updates this screen in
 * place, or to a package-status screen.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderDetailBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopRefundOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private ScrollView mSc;
    private TextView mTvOrderState;
    private TextView mTvGspName;
    private TextView mTvGsaddressContent;
    private RecyclerView mRecycleOrderDetail;
    private TextView mTvGoodsCount;
    private TextView mTvTotalMoney;
    private TextView mTvFare;
    private TextView mTvPayType;
    private TextView mTvPayTime;
    private TextView mTvOrderNum;
    private TextView mTvBeginTime;
    private TextView mTvPayState;
    private TextView mTvOrderDelete;
    private TextView tvDetail;
    private TextView tvRemark;
    private TextView tvPayType1;
    private TextView tvBeginTime1;
    private TextView tvOrderNum1;
    private AutoLinearLayout ll_refunt_num;
    private TextView tv_order_refunt_num;
    private TextView tvBusinessName;
    private TextView tvOrderPayTime;
    private AutoLinearLayout llBusinessAddress;
    /**
     * Parsed response, assigned only when the load returns errorCode "200". It stays null until
     * then, and every later reader (adapters, click lambdas, cancel flow, onActivityResult)
     * depends on it being set.
     */
    private ShopOrderDetailBean shopOrderDetailBean;
    /**
     * Reassigned by the outer adapter on every bind to that row's product list. The inner adapter
     * reads products from the bean directly instead.
     */
    private List<ShopOrderDetailBean.Products> ProductsList = new ArrayList<>();
    /**
     * Order id taken from the "orderID" extra and sent as "ID" in both the load and the cancel
     * requests.
     */
    private String orderNmId = "";
    private String orderNm_state_Id = "";
    /**
     * Container made visible together with the scroll view once any success response arrives.
     */
    private AutoRelativeLayout rl_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ShopRefundOrderDetailActivity.this);
        // Shares its layout with the regular order detail screen. initView and the load callback
        // relabel and hide parts of it for refunds.
        setContentView(R.layout.activity_shop_order_detail);
        // Read before initData, because the load request sends it.
        orderNmId = getIntent().getStringExtra("orderID");
        // initView must run first, because initData's callback and initListener both use the view
        // fields it assigns.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(ShopRefundOrderDetailActivity.this);
        // OP selects the server operation. Both member ids come from stored preferences, with ""
        // when missing.
        params.put("OP", "GetOrderInfoUser_Refund");
        params.put("ID", orderNmId);
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(ShopRefundOrderDetailActivity.this, "PARENT_ID", ""));
        params.put("Member_ID", SPUtils.getPrefString(ShopRefundOrderDetailActivity.this, "USER_ID", ""));
        Log.e("orderDeActivity=params", params + " " + orderNm_state_Id);
        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String res) {
                try {
                    // Visibility is switched on before errorCode is checked, so a "404" or any
                    // other code still shows the layout with its default contents.
                    mSc.setVisibility(View.VISIBLE);
                    rl_layout.setVisibility(View.VISIBLE);
                    Log.e("orderDetailActivity=res", "" + res);
                    if (res != null) {
                        // The body is parsed as a JSONObject first to read errorCode, and Gson
                        // fills the typed bean only for 200. The raw object is also used to read
                        // data in the non-200 branch.
                        JSONObject object = new JSONObject(res);
                        // getString throws if errorCode is absent. The catch below then ends
                        // processing, leaving only the visibility changes made above.
                        if (object.getString("errorCode").equals("200")) {
                            shopOrderDetailBean = new Gson().fromJson(res, ShopOrderDetailBean.class);
                            // A fresh outer adapter is created on each success. Its row count is
                            // the number of entries in the bean's data list.
                            RvOrderDetailtAdapter adapter = new RvOrderDetailtAdapter();
                            mRecycleOrderDetail.setAdapter(adapter);
                            mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(ShopRefundOrderDetailActivity.this));
                            // Shows the receiver as name followed by phone in parentheses, e.g.
                            // "Name(13800000000)".
                            mTvGspName.setText(shopOrderDetailBean.get收货人_姓名() + "(" + shopOrderDetailBean.get收货人_手机号码() + ")");
                            mTvGsaddressContent.setText(shopOrderDetailBean.get收货人_详细地址());
                            mTvOrderNum.setText("" + shopOrderDetailBean.getOrderID());
                            tvRemark.setVisibility(View.GONE);
                            mTvFare.setVisibility(View.GONE);
                            // The total-amount row is reused for the refund amount, with its label
                            // replaced and coloured red.
                            mTvGoodsCount.setText("退款金额：");
                            mTvGoodsCount.setTextColor(Color.parseColor("#DD4B51"));
                            mTvTotalMoney.setText("￥ " + shopOrderDetailBean.get申请退款金额());
                            mTvPayTime.setText(shopOrderDetailBean.getPubDate_付款日期());
                            tvPayType1.setText("退款去向:");
                            tvBeginTime1.setText("退货原因:");
                            tvOrderNum1.setText("关联订单:");
                            tv_order_refunt_num.setText(shopOrderDetailBean.getBillNo());
                            // The server marks line breaks in the refund remark as "<br/>", so
                            // they are turned into real newlines for the TextView.
                            mTvBeginTime.setText(shopOrderDetailBean.get退款备注().replace("<br/>","\n"));
                            // Only two pay-type codes get a label. Any other code leaves the
                            // layout's default text.
                            if (shopOrderDetailBean.getPay_type().equals("552")) {
                                mTvPayType.setText("微信");
                            } else if (shopOrderDetailBean.getPay_type().equals("19")) {
                                mTvPayType.setText("支付宝");
                            }
                            mTvPayState.setVisibility(View.VISIBLE);
                            // Dispatches on the refund state code. A code outside "10" to "50"
                            // leaves the state text and the button text at their layout defaults
                            // while the button stays visible.
                            if (shopOrderDetailBean.getProduct_Library_Billint_state().equals("10")) {        // 退款申请中
                                mTvOrderState.setText("退款申请中");
                                mTvPayState.setText("撤销申请");
                            } else if (shopOrderDetailBean.getProduct_Library_Billint_state().equals("20")) {        // 卖家已同意退款申请，请寄回商品
                                mTvOrderState.setText("卖家已同意退款申请，请寄回商品");
                                mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                                mTvPayState.setText("我已发货，填写快递单号");
                                llBusinessAddress.setVisibility(View.VISIBLE);
                                // Return-recipient info is read from the first product of the
                                // first shop entry, so data and products are assumed to be
                                // non-empty in this state.
                                tvBusinessName.setText(shopOrderDetailBean.getData().get(0).getProducts().get(0).getRemark_退货收货人信息());
                                // Replaces the activity-wide listener set in initListener, so
                                // onClick's tv_pay_state case never runs in this state.
                                mTvPayState.setOnClickListener(view -> {
                                            Intent intent = new Intent(ShopRefundOrderDetailActivity.this, ReplenishLogisticsInfoActivity.class);
                                            intent.putExtra("ID", shopOrderDetailBean.getID());
                                            intent.putExtra("Product_ID", shopOrderDetailBean.getData().get(0).getProducts().get(0).getProduct_ID());
                                            intent.putExtra("type", 1);
                                            intent.putExtra("RefundID", shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID());
                                            // The request code SURE_DELIVER routes the logistics
                                            // screen's result to onActivityResult, which switches
                                            // this screen to the state-40 look without reloading.
                                            startActivityForResult(intent, SURE_DELIVER);
                                        }
                                );
                            } else if (shopOrderDetailBean.getProduct_Library_Billint_state().equals("30")) {        // 卖家拒绝退款申请
                                mTvOrderState.setText("已驳回");
                                // A rejected request has no follow-up action, so the button is
                                // hidden.
                                mTvPayState.setVisibility(View.GONE);
                            } else if (shopOrderDetailBean.getProduct_Library_Billint_state().equals("40")) {        // 等待卖家确认收货，完成退款
                                mTvOrderState.setText("等待卖家确认收货，完成退款");
                                mTvPayState.setBackgroundResource(R.drawable.shop_order_detail_bg);
                                mTvPayState.setText("查看包裹状态");
                                llBusinessAddress.setVisibility(View.GONE);
                                // The package-status screen gets the bean ID as orderID along with
                                // the first product's refund id.
                                mTvPayState.setOnClickListener(view -> startActivity(new Intent(ShopRefundOrderDetailActivity.this, RefuntPackageDetailActivity.class)
                                        .putExtra("orderID", "" + shopOrderDetailBean.getID())
                                        .putExtra("RefundID", shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID())));
                            } else if (shopOrderDetailBean.getProduct_Library_Billint_state().equals("50")) {        // 卖家已同意退款申请
                                mTvOrderState.setText("卖家已同意退款申请。");
                                // Removes the drawable so the button reads as plain status text,
                                // with no click listener beyond the one from initListener.
                                mTvPayState.setBackgroundDrawable(null);
                                mTvPayState.setText("退款完成");
                                llBusinessAddress.setVisibility(View.GONE);
                            }
                            // These lines run after the state branch for every state, so the grey
                            // text colour overrides any colour the branches imply.
                            tvOrderPayTime.setText("付款时间:");
                            tvDetail.setVisibility(View.GONE);
                            mTvOrderDelete.setVisibility(View.GONE);
                            mTvPayState.setTextColor(Color.parseColor("#ff979797"));
                        } else if (object.getString("errorCode").equals("404")) {
                            // For "404" the server's data field holds a message, which is shown as
                            // a toast. Any other code shows nothing.
                            ToastUtils.showToast(ShopRefundOrderDetailActivity.this, object.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                // Network errors are only logged, and the screen keeps its initial layout state.
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_trans:
                // 页面跳转
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(ShopRefundOrderDetailActivity.this, NewMainActivity.class));
                }
                finish();
                break;
            case R.id.iv_voice:
                // These ids belong to item rows that register their own lambdas in the outer
                // adapter, so these cases rely on the bean already being loaded.
                toAudioCall(shopOrderDetailBean.getMember_ID_Parent(), shopOrderDetailBean.getMember_ID(),
                        shopOrderDetailBean.getRealName());
                break;
            case R.id.iv_msg:
                toSendMessage(shopOrderDetailBean.getMember_ID(),
                        shopOrderDetailBean.getMember_ID_Parent(),
                        shopOrderDetailBean.getRealName());
                break;
            case R.id.iv_mobile:
                toCallPhone(shopOrderDetailBean.get收货人_手机号码());
                break;
            case R.id.tv_pay_state:
                // The text equals "撤销申请" only in state "10". In states "20" and "40" a lambda has
                // replaced this listener, so this check mainly filters the other states.
                if (mTvPayState.getText().toString().equals("撤销申请")) {
                    CanaleDialog();
                }
                break;
        }
    }
    private void initListener() {
        // mTvOrderDelete is hidden on a successful load, so in practice its clicks reach onClick
        // only before that.
        mImgBackTrans.setOnClickListener(this);
        mTvOrderDelete.setOnClickListener(this);
        mTvPayState.setOnClickListener(this);
    }

    /**
     *撤销申请
     */
    private void CanaleDialog() {
        // Confirmation dialog for withdrawing the refund request. Only the confirm button sends
        // the cancel request.
        final Dialog dialog = new Dialog(ShopRefundOrderDetailActivity.this);
        Window window = dialog.getWindow();
        // requestWindowFeature must come before content is set on the window, otherwise Android
        // throws. That is why it precedes setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_hint);
        tv_content.setText("是否撤销申请");
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确认");
        window.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            // The dialog closes before the request starts, so a slow or failed request leaves no
            // dialog open.
            dialog.dismiss();
            try {
                getCancleApplyRefund();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Posts the cancel operation for the same order id and member ids as the load request.
     */
    private void getCancleApplyRefund() {
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(ShopRefundOrderDetailActivity.this);
        params.put("OP", "CancelOrderNmMallApplyRefund");
        params.put("Member_ID", SPUtils.getPrefString(ShopRefundOrderDetailActivity.this, "USER_ID", ""));
        params.put("ID", orderNmId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(ShopRefundOrderDetailActivity.this, "PARENT_ID", ""));
        Log.e("CancelOrder=params",""+params);
        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String res) {
                try {
                    Log.e("CancelOrder=delete",""+res);
                    if (res != null){
                        JSONObject object = new JSONObject(res);
                        if (object.getString("errorCode").equals("200")) {
                            // On success the server's data message is shown. The app then opens
                            // the plain order-detail screen for the bean ID and finishes this one,
                            // so back navigation does not return to the withdrawn refund view.
                            ToastUtils.showToast(ShopRefundOrderDetailActivity.this,object.getString("data"));
                            Intent intent = new Intent(ShopRefundOrderDetailActivity.this, ShopOrderDetailActivity.class);
                            intent.putExtra("orderID", "" + shopOrderDetailBean.getID());
                            startActivity(intent);
                            finish();
                        }else if (object.getString("errorCode").equals("404")){
                            // On "404" only the message is shown and the user stays on this
                            // screen. Other codes are ignored.
                            ToastUtils.showToast(ShopRefundOrderDetailActivity.this,object.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }

    /**
     * Outer list with one row per shop entry in the bean's data. Each row hosts its own inner
     * RecyclerView of that shop's products.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopRefundOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewholder = (ViewHolder) holder;
            // Bound positions index directly into the bean's data list, matching getItemCount
            // below.
            ProductsList = shopOrderDetailBean.getData().get(position).getProducts();
            viewholder.mTvShopName.setText(shopOrderDetailBean.getData().get(position).getSite_title());
            // A new inner adapter is built on every bind and given this row's index. With two
            // shops, row 1 gets an adapter that reads data.get(1).
            RvOrderDetailtShopAdapter adapter = new RvOrderDetailtShopAdapter(position);
            viewholder.mRecycler.setAdapter(adapter);
            viewholder.mRecycler.setLayoutManager(new LinearLayoutManager(ShopRefundOrderDetailActivity.this));
            // Tapping the shop name opens that shop's page, keyed by the entry's account id.
            viewholder.mTvShopName.setOnClickListener(view -> {
                Intent intent = new Intent(ShopRefundOrderDetailActivity.this, HisShopActivity.class);
                intent.putExtra("mAccountIdAdmin", "" + shopOrderDetailBean.getData().get(position).getAccount_ID());
                startActivity(intent);
            });
            viewholder.mIvMsg.setOnClickListener(view -> toSendMessage(shopOrderDetailBean.getData().get(position).getMember_ID_admin(),
                    shopOrderDetailBean.getData().get(position).getMember_ID_Parent(),
                    shopOrderDetailBean.getData().get(position).getSite_title()));
            // Dials the shop's phone. An empty number produces a toast instead of the dialer.
            viewholder.ivMobile.setOnClickListener(view -> toCallPhone(shopOrderDetailBean.getData().get(position).getShop_tel()));
            viewholder.ivVoice.setOnClickListener(view -> toAudioCall(shopOrderDetailBean.getData().get(position).getMember_ID_Parent(),
                    shopOrderDetailBean.getData().get(position).getMember_ID_admin(),
                    shopOrderDetailBean.getData().get(position).getSite_title()));
        }

        @Override
        public int getItemCount() {
            // Reads the bean directly, so this adapter is only attached after the bean has been
            // parsed.
            return shopOrderDetailBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvShopName;
            private ImageView mIvMsg;
            private RecyclerView mRecycler;
            private ImageView ivMobile;
            private ImageView ivVoice;
            public ViewHolder(View view) {
                super(view);
                // Scales the inflated row with the auto-layout library before child views are
                // looked up.
                AutoUtils.auto(view);
                mTvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) view.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
                ivMobile = (ImageView) view.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
            }
        }
    }

    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the shop entry whose products this adapter lists. For example, with pos 0 and a
         * first entry holding three products, three item rows are shown.
         */
        private int pos;
        private RvOrderDetailtShopAdapter(int pos){
            this.pos = pos;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopRefundOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewholder = (ViewHolder) holder;
            // Products are re-read from the bean on each bind, not from ProductsList, so
            // reassigning that field elsewhere does not affect this list.
            final List<ShopOrderDetailBean.Products> products = shopOrderDetailBean.getData().get(pos).getProducts();
            GlideUtils.loadPic(ShopRefundOrderDetailActivity.this, products.get(position).get商品主图(), viewholder.mIvGoodsImage);
            viewholder.mTvGoodsName.setText(products.get(position).get商品名称());
            viewholder.mTvGuige.setText(products.get(position).getModel_Value_str());
            viewholder.mTvPrice.setText("￥" + products.get(position).get销售价());
            viewholder.mTvCount.setText("x " + products.get(position).getNum());
            // Refund items never show a per-item fare.
            viewholder.mTvFare.setVisibility(View.GONE);
            // Tapping an item opens its product page. The product id is passed as a string, and
            // the last argument is null.
            viewholder.mRelativeLayout.setOnClickListener(view ->ShopDetailActivity.start(ShopRefundOrderDetailActivity.this, products.get(position).getProduct_ID()+"",null));
        }

        @Override
        public int getItemCount() {
            return shopOrderDetailBean.getData().get(pos).getProducts().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvGuige;
            private TextView mTvPrice;
            private TextView mTvCount;
            private AutoRelativeLayout mRelativeLayout;
            private TextView mTvFare;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                mRelativeLayout = (AutoRelativeLayout) view.findViewById(R.id.relativeLayout);
                mIvGoodsImage = (ImageView) view.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
                mTvGuige = (TextView) view.findViewById(R.id.tv_guige);
                mTvPrice = (TextView) view.findViewById(R.id.tv_price);
                mTvFare = (TextView) view.findViewById(R.id.tv_fare);
                mTvCount = (TextView) view.findViewById(R.id.tv_count);
            }
        }
    }

    /**
     * Request code for the logistics-entry screen, checked in onActivityResult.
     */
    private final int SURE_DELIVER = 11;
    private void toCallPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty number shows a toast instead of opening the dialer with a bare "tel:" URI.
        if (phone.equals("")){
            Log.e("CustomerDetails","获取用户手机号失败");
            ToastUtils.showToast(ShopRefundOrderDetailActivity.this,"获取用户手机号失败");
        }else{
            startActivity(intent);
        }
    }
    private void toAudioCall(String mAccount,String mTarget,String member_name){

    }
    private void toSendMessage(String mAccount,String mTarget,String member_name){

    }
    /**
     * Binds every view used by the load callback and the click handlers. It must run before
     * initData and initListener.
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mSc = (ScrollView) findViewById(R.id.sc);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mTvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        mTvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvFare = (TextView) findViewById(R.id.tv_fare);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvPayState = (TextView) findViewById(R.id.tv_pay_state);
        mTvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_pay_time1);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvPayType1 = (TextView) findViewById(R.id.tv_pay_type1);
        tvBeginTime1 = (TextView) findViewById(R.id.t_begin_timee1);
        tvOrderNum1 = (TextView) findViewById(R.id.tv_order_num1);
        llBusinessAddress = findViewById(R.id.ll__business_address);
        tvBusinessName = findViewById(R.id.tv_business_name);
        rl_layout = findViewById(R.id.rl_layout);
        /**退货单名称*/
        ll_refunt_num = findViewById(R.id.ll_refunt_num);
        tv_order_refunt_num = findViewById(R.id.tv_order_refunt_num);
        // The refund-number row is hidden in the shared layout, so it is shown here. The load
        // callback then fills it with the bill number.
        ll_refunt_num.setVisibility(View.VISIBLE);
        // Sets the screen title to the refund detail heading.
        mTvTransparent.setText("退款(货)详情");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled logistics entry or another request code leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK&&requestCode==SURE_DELIVER) {
            // Reproduces the state "40" display locally instead of reloading. The button keeps the
            // background set by the state "20" branch, which is the state where this screen is
            // launched.
            mTvOrderState.setText("等待卖家确认收货，完成退款");
            mTvPayState.setText("查看包裹状态");
            llBusinessAddress.setVisibility(View.GONE);
            // Points the button at package status with the same extras as the state "40" branch,
            // reading the bean loaded earlier.
            mTvPayState.setOnClickListener(view ->startActivity(new Intent(ShopRefundOrderDetailActivity.this, RefuntPackageDetailActivity.class)
                    .putExtra("orderID", "" + shopOrderDetailBean.getID())
                    .putExtra("RefundID", shopOrderDetailBean.getData().get(0).getProducts().get(0).getRefundID()))
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow: the main screen opens first only when NEW_TASK is the
        // launching intent's only flag.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(ShopRefundOrderDetailActivity.this, NewMainActivity.class));
        }
        finish();
    }
}
