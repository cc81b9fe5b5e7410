/*
 * Shows one order's details: onCreate reads the order ID from the launching intent, initView looks
 * up the views and hides three sections, and initData posts a Get_SaleOrderNmInfo request whose
 * JSON reply is parsed into markerOrderDetailBean. When the error code is "200", the reply fills
 * the receiver, remark, freight, total, payment and time fields and attaches a shop list. The shop
 * adapter draws one row per entry in the bean's data list and gives each row its own product
 * adapter tied to that row's index. Both adapters read the shared bean each time they bind or
 * count. Tapping a shop name, a product row or the phone icon opens a shop page, a product page or
 * the dialer.
 */
package com.lanteria.app.activity.marker;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.MarkerOrderDetailBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerOrderDetailActivity extends BaseActivity {
    private RecyclerView recycleOrderDetail;
    private TextView tvFare, tvTotalMoney, tvGoodsCount, tvPayTime, tvPayType, tvOrderNum, tvBeginTime, tvPayType1;
    private TextView tvRemark, tvGspName, tvGsaddressContent, tvDetail, tvPayTime1;
    private ScrollView sc;
    /**
     * Sent as OrderNm_ID. onCreate replaces the empty default with the "orderID" extra, which is
     * null when the intent carries none.
     */
    private String orderNmId = "";

    /**
     * Set by the parse in initData. Both adapters read it on every bind and count, so it must be
     * assigned before the shop adapter is attached, as onSuccess does.
     */
    private MarkerOrderDetailBean markerOrderDetailBean;
    /**
     * Starts as an empty list and is overwritten with the products of each shop row as that row is
     * bound.
     */
    private List<MarkerOrderDetailBean.Data.Products> ProductsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before the layout is set.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_detail);
        orderNmId = getIntent().getStringExtra("orderID");
        // initView must run before initData, because the network callback writes to the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // Reads this app's own version name, which is sent as the version parameter.
        PackageManager manager = this.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, "1.0" is sent instead, so the version parameter is not
            // left null.
            versionName = "1.0";
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Get_SaleOrderNmInfo");
        // Both member IDs come from saved preferences and fall back to an empty string when none
        // is stored.
        params.put("Member_ID", SPUtils.getPrefString(MarkerOrderDetailActivity.this, "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(MarkerOrderDetailActivity.this, "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_ID", orderNmId);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                // The scroll view is shown before parsing, so it is visible even when the code is
                // not "200" or the reply is not valid JSON.
                sc.setVisibility(View.VISIBLE);
                Log.e("onSuccess==dfk=detail", "" + s + "  " + params);
                try {
                    Gson gson = new Gson();
                    markerOrderDetailBean = gson.fromJson(s, MarkerOrderDetailBean.class);
                    // Only error code "200" fills the screen. Any other code leaves the views as
                    // the layout and initView left them.
                    if (markerOrderDetailBean.getErrorCode().equals("200")) {
                        // The adapter is created after markerOrderDetailBean is assigned, because
                        // its item count reads the bean's data list.
                        RvOrderDetailtAdapter adapter = new RvOrderDetailtAdapter();
                        recycleOrderDetail.setAdapter(adapter);
                        recycleOrderDetail.setLayoutManager(new LinearLayoutManager(MarkerOrderDetailActivity.this));
                        // The receiver line is built as name(phone), with both parts taken from
                        // the bean.
                        tvGspName.setText("" + markerOrderDetailBean.get收货人_姓名() + "(" + markerOrderDetailBean.get收货人_手机号码() + ")");
                        tvGsaddressContent.setText(markerOrderDetailBean.get收货人_详细地址());
                        tvOrderNum.setText("" + markerOrderDetailBean.getOrderID());
                        // An empty remark shows the "none" text after the buyer-message label
                        // instead of leaving the label blank.
                        if (markerOrderDetailBean.get订单_店铺_备注().equals("")) {
                            tvRemark.setText("买家留言 : 无");
                        } else {
                            tvRemark.setText("买家留言 : " + markerOrderDetailBean.get订单_店铺_备注());
                        }
                        // Freight is compared as a string, so only the exact text "0.00" counts as
                        // free shipping. "0" or "0.0" would show as a freight amount, and "12.50"
                        // gives "(含运费:12.50)".
                        if (markerOrderDetailBean.get订单_快递小计().equals("0.00")) {
                            tvFare.setText("免邮");
                        } else {
                            tvFare.setText("(含运费:" + markerOrderDetailBean.get订单_快递小计() + ")");
                        }
                        // With a count of 3 this reads "共 3 件 ，实付", the caption placed before the
                        // total, which is prefixed with ￥.
                        tvGoodsCount.setText("共 " + markerOrderDetailBean.get订单_商品数量() + " 件 ，实付");
                        tvTotalMoney.setText("￥" + markerOrderDetailBean.get订单_总额());
                        tvPayTime.setText(markerOrderDetailBean.getPubDate_付款日期());
                        // Pay type codes "552" and "19" each have their own label. Any other code
                        // hides both the value and its caption view tvPayType1.
                        if (markerOrderDetailBean.getPay_type().equals("552")) {
                            tvPayType.setText("微信");
                        } else if (markerOrderDetailBean.getPay_type().equals("19")) {
                            tvPayType.setText("支付宝");
                        } else {
                            tvPayType.setVisibility(View.GONE);
                            tvPayType1.setVisibility(View.GONE);
                        }
                        tvBeginTime.setText("" + markerOrderDetailBean.getOrderID());
                        tvBeginTime.setText("" + markerOrderDetailBean.getPubDate());
                        // The order state picks the caption for the time line. "10" uses the
                        // order-time caption, while "20", "30", "40" and "50" use the payment-time
                        // caption, and "50" also hides tvDetail. Any other state keeps the caption
                        // from the layout.
                        if (markerOrderDetailBean.getOrderNm_state_ID().equals("10")) {
                            tvPayTime1.setText("下单时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("30") ||
                                markerOrderDetailBean.getOrderNm_state_ID().equals("20")) {
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("40")) {
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("50")) {
                            tvDetail.setVisibility(View.GONE);
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("-1")) {
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only JSON syntax errors are caught here. They are printed, and the detail
                    // fields stay unfilled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // Network errors are only logged, and the scroll view's visibility is not changed
                // here.
                Log.e("TAGresponse", "" + s);
            }
        }, this);
    }


    private void toAudioCall(String mCallUserId, String MemberIdAdmin, String siteTitle) {


    }

    private void toSendMessage(String mMemberIdAdmin, String MemberIdParent, String shopName) {

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     */
    private void toCallPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built first but started only for a non-empty number. An empty number logs
        // and shows a toast saying the user's phone number could not be fetched.
        if (mobile.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(MarkerOrderDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }

    }


    /**
     * Binds every view the network callback writes to. It hides the three layout sections on each
     * launch, and nothing in this activity shows them again.
     */
    private void initView() {
        sc = (ScrollView) findViewById(R.id.sc);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        tvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        recycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvFare = (TextView) findViewById(R.id.tv_fare);
        tvPayType1 = (TextView) findViewById(R.id.tv_pay_type1);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvPayTime1 = (TextView) findViewById(R.id.tv_pay_time1);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        AutoRelativeLayout rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        rlLayout.setVisibility(View.GONE);
        AutoLinearLayout llBusinessAddress = (AutoLinearLayout) findViewById(R.id.ll__business_address);
        llBusinessAddress.setVisibility(View.GONE);
        AutoRelativeLayout rlLayoutDetail = (AutoRelativeLayout) findViewById(R.id.rl_layout_detail);
        rlLayoutDetail.setVisibility(View.GONE);
    }

    /**
     * Draws one row per shop in the bean's data list. Because getItemCount reads the bean
     * directly, the adapter is attached only after a successful parse.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvShopName;
            private final ImageView mIvMsg;
            private final RecyclerView mRecycler;
            private final ImageView ivMobile;
            private final ImageView ivVoice;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoLayout scaling is applied to the inflated row before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                ivMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false lets the row take its layout params
            // from the RecyclerView without being attached twice.
            View inflate = LayoutInflater.from(MarkerOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // This writes the activity-wide ProductsList. The inner product adapter reads the
            // list for the shop at pos through data.get(pos) when it binds its rows.
            ProductsList = markerOrderDetailBean.getData().get(position).getProducts();
            viewHolder.mTvShopName.setText(markerOrderDetailBean.getData().get(position).getSite_title());


            // A new product adapter keyed by this row's position is built on every bind, so a
            // recycled row shows the products of the shop it is now bound to.
            final RvOrderDetailtShopAdapter adapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(adapter);
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(MarkerOrderDetailActivity.this));

            // The listeners capture position at bind time, and rebinding replaces them, so each
            // tap reads the shop the row currently shows.
            viewHolder.mTvShopName.setOnClickListener(v -> {
                Intent intent = new Intent(MarkerOrderDetailActivity.this, HisShopActivity.class);
                // The empty-string prefix turns the account ID into text. A null ID would be sent
                // as the text "null".
                intent.putExtra("mAccountIdAdmin", "" + markerOrderDetailBean.getData().get(position).getAccount_ID());
                startActivity(intent);
            });
            viewHolder.mIvMsg.setOnClickListener(v -> {
                toSendMessage(markerOrderDetailBean.getData().get(position).getMember_ID_admin(),
                        markerOrderDetailBean.getData().get(position).getMember_ID_Parent(),
                        markerOrderDetailBean.getData().get(position).getSite_title());
            });
            viewHolder.ivMobile.setOnClickListener(v -> {
                // The shop's phone number goes to toCallPhone, which dials only a non-empty
                // number.
                toCallPhone(markerOrderDetailBean.getData().get(position).getShop_tel());
            });
            viewHolder.ivVoice.setOnClickListener(v -> {
                toAudioCall(markerOrderDetailBean.getData().get(position).getMember_ID_Parent(),
                        markerOrderDetailBean.getData().get(position).getMember_ID_admin(),
                        markerOrderDetailBean.getData().get(position).getSite_title());
            });

        }

        @Override
        public int getItemCount() {
            // An empty data list gives zero shop rows.
            int size = markerOrderDetailBean.getData().size();
            return size;
        }

    }

    /**
     * Lists the products of one shop, fixed by pos at construction. pos indexes the bean's data
     * list, and position indexes that shop's products.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int pos;

        public RvOrderDetailtShopAdapter(int position) {
            this.pos = position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout mRelativeLayout;
            private final ImageView mIvGoodsImage;
            private final TextView mTvGoodsName;
            private final TextView mTvGuige;
            private final TextView mTvPrice;
            private final TextView mTvFare;
            private final TextView mTvCount;
            private final TextView tvPackageState;
            private TextView tvState;
            private TextView tvRefund;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvGuige = (TextView) itemView.findViewById(R.id.tv_guige);
                mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                mTvFare = (TextView) itemView.findViewById(R.id.tv_fare);
                mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
                tvPackageState = (TextView) itemView.findViewById(R.id.tv_package_state);
                tvState = (TextView) itemView.findViewById(R.id.tv_state);
                tvRefund = (TextView) itemView.findViewById(R.id.tv_refund);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(MarkerOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Reading from the bean rather than the activity-wide field keeps this row independent
            // of whichever shop the outer adapter bound last.
            final List<MarkerOrderDetailBean.Data.Products> products = markerOrderDetailBean.getData().get(pos).getProducts();
            GlideUtils.loadPic(MarkerOrderDetailActivity.this, products.get(position).get商品主图(), viewHolder.mIvGoodsImage);
            viewHolder.mTvGoodsName.setText(products.get(position).get商品名称());
            viewHolder.mTvGuige.setText(products.get(position).getModel_Value_str());
            // Price and count are shown as returned, so a price of 9.90 and a num of 2 give
            // "￥9.90" and "x 2".
            viewHolder.mTvPrice.setText("￥" + products.get(position).get销售价());
            viewHolder.mTvCount.setText("x " + products.get(position).getNum());
            // The free-shipping check and the texts above all read the product through
            // data.get(pos).
            if (markerOrderDetailBean.getData().get(pos).getProducts().get(position).get运费().equals("0.00")) {
                // As with the order total, only the exact text "0.00" means free shipping. A
                // freight of "5.00" shows "运费:￥5.00".
                viewHolder.mTvFare.setText("免邮");
            } else{
                viewHolder.mTvFare.setText("运费:￥"+products.get(position).get运费());
            }

            // Tapping a product row opens its product page, passing the product ID as a string and
            // null as the third argument.
            viewHolder.mRelativeLayout.setOnClickListener(v -> ShopDetailActivity.start(MarkerOrderDetailActivity.this, products.get(position).getProduct_ID() + "", null));
        }

        @Override
        public int getItemCount() {
            // The count comes from the same shop's product list that onBindViewHolder indexes, so
            // every bound position stays in range.
            int size = markerOrderDetailBean.getData().get(pos).getProducts().size();
            return size;
        }

    }
}
