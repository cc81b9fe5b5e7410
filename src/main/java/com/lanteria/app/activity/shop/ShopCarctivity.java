/*
 * Runs the shopping-cart checkout screen. It loads the member's cart grouped by shop and lets the
 * user tick products, whole shops or everything, change quantities, and pick a delivery address,
 * coupon, invoice and payment method. It then submits the order and hands it to the chosen payment
 * route. Each tick, quantity or delete action posts one operation to the mall handler and repaints
 * the count, total and freight text from the totals in the reply. Several fields are shared across
 * these callbacks: shopCarListBean is the cart the adapters render, mapTitle tracks which shops
 * have a selected product, hejiMoney keeps the last total as text and mTotalMoney keeps it as a
 * number. Payment results arrive through mHandler for Alipay, through the paySuccessShopCar
 * EventBus message, or through the balance-pay reply.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.algorithm.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.bill.SafBillListActivity;
import com.lanteria.app.activity.newratail.CouponUseActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopCarListBean;
import com.lanteria.app.moudel.ShopCarSelectBean;
import com.lanteria.app.moudel.ShopGetAddressBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxPayBeanShopCar;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BaseRecyclerAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarctivity extends BaseActivity {
    private ImageView imgBackTrans;
    private RecyclerView recycleShopCar;
    private RecyclerView rvApplyType;
    private CheckBox cbAll;
    private TextView tvJianshu;
    private TextView tvHejiPrice;
    private EditText et_maijialiuyan;
    private TextView tvJiesuan;
    /**
     * Cart as last parsed by MyBuyCarList. The select callbacks flip bit_select on its product
     * beans in place, and MyAdapter renders those same DataBean objects, so a selection change is
     * repainted without reloading. It is null until the first cart reply arrives, and BuyCarSelect
     * and BuyCarSelectAll read it in their success callbacks.
     */
    private ShopCarListBean shopCarListBean;
    /**
     * Reply of the whole-cart select request; read only inside that request's success callback.
     */
    private ShopCarSelectBean shopCarSelectBean;
    /**
     * Reply of the per-shop select request, kept apart from the whole-cart reply.
     */
    private ShopCarSelectBean shopCarSelectBeanTwo;
    /**
     * Address list from MyAddressList; AddressAdapter reads its data list directly for both rows
     * and count.
     */
    private ShopGetAddressBean shopGetAddressBean;
    private ImageView img_dialog;
    /**
     * Running sum of the scroll deltas reported by the scroll listener. For example, scrolling
     * from 0 to 50 and then to 120 adds 50 and then 70, giving 120.
     */
    private int total;
    private TextView tv_address_bottom;
    private AutoRelativeLayout rl_item;
    private ScrollView scorll;
    private TextView tv_gsp_name;
    private AutoRelativeLayout rl_use_coupon;
    private TextView tv_gp_youhui;
    private TextView tvBill;
    private TextView tvBillType;
    private AutoRelativeLayout rlBill;
    /**
     * Backing list handed to MyAdapter once in initView; MyBuyCarList clears and refills this same
     * object with the cart's shops.
     */
    private ArrayList<ShopCarListBean.DataBean> mListMessages;
    private MyAdapter myAdapter;
    /**
     * Reassigned on each bind of a shop row, so it refers to the inner adapter of whichever shop
     * row was bound last.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Holds only the state of the most recently toggled shop, and is passed straight on to
     * BuyCarSelectAllTwo.
     */
    private boolean isChecked;
    /**
     * Address sent with SubmitOrder. It is null until MyAddressList finds an address or the
     * address picker returns one, and SubmitOrder stops with a toast while it is null.
     */
    private String AddressId;
    private TextView tv_gsaddress_content;
    /**
     * System_Class_ID of the selected payment method, set by RvApplyTypeAdapter when row 0 is
     * bound and by its checkbox listener; it is empty when no box is checked. SubmitOrder needs it
     * non-empty and parses the order reply according to its value.
     */
    private String PayType;
    private RvApplyTypeAdapter mRvApplyTypeAdapter;
    /**
     * Payment-method reply; RvApplyTypeAdapter reads its data list for every row and for its item
     * count.
     */
    private ApplyTypeBean applyTypeBean;
    private TextView tv_yunfei;
    /**
     * App version sent with most requests. It starts null and is filled from PackageManager by
     * MyAddressList and getApplyType, falling back to 1.0 if the package lookup fails.
     */
    private String versionName;
    /**
     * Request codes for the address and invoice pickers; the coupon picker uses the literal
     * request code 1, which has its own case in onActivityResult.
     */
    private final int ADDRESS_REQUEST = 200;
    private final int Bill_REQUEST = 201;
    /**
     * Coupon arithmetic in onActivityResult uses these: hejiPrice is the total before the coupon,
     * youhuiPrice is the coupon amount, and zongPrice is their difference.
     */
    private double hejiPrice = 0.00;
    private double zongPrice = 0.00;
    private double youhuiPrice = 0.00;
    private ImageView iv_address_diliver;
    /**
     * Coupon record ID sent with SubmitOrder. It is set when the coupon picker returns and cleared
     * again when an Alipay payment is cancelled.
     */
    private String couponID = "";
    /**
     * Maps shop title to shop ID for shops that currently have at least one selected product.
     * MyAdapter's bind loop and the select callbacks keep it up to date, and the coupon row allows
     * a coupon only when it holds exactly one entry.
     */
    private Map<String, String> mapTitle = new HashMap<>();
    /**
     * Holds the last known order total as text under the single key money. The coupon branch of
     * onActivityResult parses it as the base price. A product tick clears it, and MyBuyCarList
     * shows it in place of its own figure while it is non-empty.
     */
    private Map<String, String> hejiMoney = new HashMap<>();
    /**
     * Message what value that marks the Alipay result, so mHandler can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * Numeric copy of the displayed total. RvApplyTypeAdapter compares the balance against it,
     * which is why changes here are followed by notifyDataSetChanged on that adapter.
     */
    private double mTotalMoney = 0.00;
    /**
     * Invoice ID returned by the invoice picker and sent as Member_Piao_ID; it stays empty until
     * an invoice is picked.
     */
    private String billId = "";

    /**
     * Views are bound before any request starts because every callback writes to them.
     * MyAddressList also fills versionName, which the listeners installed next send with their
     * requests. The EventBus registration here is paired with the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_carctivity);
        EventBus.getDefault().register(this);
        initView();
        MyAddressList();
        initListener();

    }

    /**
     * Reloads the cart and the payment methods each time the screen comes to the front, for
     * example on returning from a picker or a product page, so the totals follow the server's
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyBuyCarList();
        getApplyType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the page-level controls; it runs after initView, so every view field it touches is
     * already bound.
     */
    private void initListener() {
        rlBill.setOnClickListener(v -> {
            // The invoice picker's answer is read in the Bill_REQUEST case of onActivityResult.
            startActivityForResult(new Intent(ShopCarctivity.this, SafBillListActivity.class), Bill_REQUEST);
        });
        //关闭
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
        //点击全选
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This request leaves out Account_ID_Current, which the per-shop toggle in MyAdapter
            // adds; bit_select is 1 to select and 0 to clear.
            NetModelImpl netShopDetaiAddCar = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "BuyCarSelectAll");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
            params.put("APPType", "android");
            params.put("PlantType", "1");
            params.put("version", versionName);
            if (isChecked) {
                params.put("bit_select", "1");
            } else {
                params.put("bit_select", "0");
            }
            // The new state is passed along so the success callback can copy it into the local
            // cart beans.
            BuyCarSelectAll(netShopDetaiAddCar, params, isChecked);
        });
        //结算订单
        tvJiesuan.setOnClickListener(v -> {
            SubmitOrder();
        });
        // The scroll-change listener on View requires API 23; on older devices the bottom address
        // bar is shown fully opaque from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scorll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                Log.e("TAGscrollY", "oldScrollY" + oldScrollY + "scrollY:" + scrollY);
                total = total + (scrollY - oldScrollY);
                // The bottom address bar fades in with scrolling: at scrollY 100 the alpha is 0.5,
                // and at 200 it reaches 1.
                tv_address_bottom.setAlpha((float) scrollY / 200);
            });
        } else {
            tv_address_bottom.setVisibility(View.VISIBLE);
            tv_address_bottom.setAlpha(1);
        }
        //点击切换收货地址
        rl_item.setOnClickListener(v -> startActivityForResult(new Intent(ShopCarctivity.this, ShopAddressManageActivity.class), ADDRESS_REQUEST));
        //点击使用优惠券
        rl_use_coupon.setOnClickListener(v -> {
            // Coupons are limited to one shop, so mapTitle must hold exactly one entry; that
            // entry's value, the shop ID, is sent as Account_ID.
            String AccountId = "";
            if (mapTitle.size() > 1) {
                Toast.makeText(this, "不能跨店铺使用优惠券", Toast.LENGTH_LONG).show();
            } else if (mapTitle.size() == 0) {
                Toast.makeText(this, "请选择商品", Toast.LENGTH_LONG).show();
            } else {
                // With a single entry this loop runs once, leaving AccountId set to that shop's
                // ID.
                for (String key : mapTitle.keySet()) {
                    AccountId = mapTitle.get(key);
                }
                Intent intent = new Intent(ShopCarctivity.this, CouponUseActivity.class);
                // Fixed num and Product_ID extras go to the coupon picker, and its answer returns
                // under request code 1.
                intent.putExtra("num", 0);
                intent.putExtra("Product_ID", "-1");
                intent.putExtra("user_Group_ID", Constants.GROUPID);
                intent.putExtra("Account_ID", AccountId);
                startActivityForResult(intent, 1);
            }
            Log.e("map", mapTitle.toString() + " " + AccountId);
        });
    }

    /**
     * Checks that an address and a payment method are chosen, posts SubmitOrder, then handles the
     * reply in the branch for the chosen payment type. The checkout button is made unclickable
     * until the reply or error arrives, so a second tap cannot submit again while the first
     * request is in flight. The reply differs by type: the Alipay and balance branches read a
     * Status whose data holds the order string or order ID, and the default branch reads a WeChat
     * prepay bean.
     */
    private void SubmitOrder() {
        if (AddressId == null) {
            Toast.makeText(this, "必须选择一个收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(PayType)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        showImageView();
        tvJiesuan.setClickable(false);
        NetModelImpl netShopDetaiAddCar = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "SubmitOrder");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Address_ID", AddressId);
        params.put("PayType", PayType);//PayType=19 支付宝 PayType=23 会员余额 其他 微信
        // Text from the buyer's remark box; empty text is sent as an empty string.
        params.put("OrderRemark", "" + et_maijialiuyan.getText().toString());
        params.put("o2o_Account_CouponUsed_ID", couponID);//未选优惠券时为空
        params.put("Member_Piao_ID", "" + billId);
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("respose", String.valueOf(params) + " " + result);
                // The busy image and the button are restored before parsing, so a malformed reply
                // still leaves the screen usable.
                hintImageView();
                tvJiesuan.setClickable(true);
                switch (PayType) {
                    case "19": //支付宝
                        try {
                            Status status = new Gson().fromJson(result, Status.class);
                            if (status != null) {
                                // A 200 code means data is the order string handed to PayTask; any
                                // other code means data is an error message, shown as a toast.
                                if (status.getErrorCode().equals("200")) {
                                    toAlipay(status.getData());
                                } else {
                                    Toast.makeText(ShopCarctivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "23": //会员余额支付
                        try {
                            Status status = new Gson().fromJson(result, Status.class);
                            if (status != null) {
                                // Here data is the order ID, which balancePay later sends as
                                // OrderNm_ID once the password is entered.
                                if (status.getErrorCode().equals("200")) {
                                    showPopupWindow(status.getData());
                                } else {
                                    Toast.makeText(ShopCarctivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:  //微信支付
                        try {
                            // The reply is parsed first as the WeChat bean. If its shape does not
                            // fit, Gson throws, and the catch below reads it as a Status so the
                            // server's message can be shown.
                            WxPayBeanShopCar wxPayBean = new Gson().fromJson(result, WxPayBeanShopCar.class);
                            if (wxPayBean != null && wxPayBean.getErrorCode().equals("200")) {
                                toWxpay(wxPayBean);
                            } else {
                                Toast.makeText(ShopCarctivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            try {
                                Status status = new Gson().fromJson(result, Status.class);
                                Toast.makeText(ShopCarctivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                }

            }

            @Override
            public void onError(String ex) {
                hintImageView();
                tvJiesuan.setClickable(true);
            }
        }, ShopCarctivity.this);
    }

    /**
     * Only RESULT_OK is handled, so backing out of any picker leaves the address, coupon and
     * invoice as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_REQUEST:
                    // The address picker returns name, address and id extras; only the id is sent
                    // when the order is submitted.
                    String name = data.getStringExtra("name");
                    String address = data.getStringExtra("address");
                    String id = data.getStringExtra("id");
                    tv_gsp_name.setText(name);
                    tv_gsaddress_content.setText(address);
                    AddressId = id;
                    break;
                case 1:
                    // A money of 0.00 returns early, with couponID already stored and the totals
                    // left untouched. An empty money sets the discount to zero.
                    try {
                        couponID = data.getStringExtra("id");
                        String money = data.getStringExtra("money");
                        if (money.equals("0.00")) {
                            return;
                        } else {
                            if (money.equals("")) {
                                youhuiPrice = 0.00;
                            } else {
                                youhuiPrice = Double.valueOf(money);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Log.e("map===>", hejiMoney.get("money") + youhuiPrice);
                    // The base is the last total held in hejiMoney. Example: a base of 120.00 and
                    // a coupon of 20.00 give zongPrice 100.0, shown as ￥100.00. A 150.00 coupon
                    // gives -30.0, which the sign check shows as ￥ 0.00. A non-negative result is
                    // written back into hejiMoney, so the next coupon pick deducts from that
                    // figure.
                    hejiPrice = Double.valueOf(hejiMoney.get("money"));
                    zongPrice = hejiPrice - youhuiPrice;
                    // Building the BigDecimal from the double's string form keeps digits such as
                    // 99.995 exact, so half-up rounding to two places gives 100.00.
                    BigDecimal bigDecimal = new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                    int i = bigDecimal.compareTo(new BigDecimal(0));
                    if (i < 0) {
                        tvHejiPrice.setText("￥ 0.00");
                        mTotalMoney = 0.00;
                    } else {
                        tvHejiPrice.setText(" ￥" + bigDecimal);
                        hejiMoney.put("money", bigDecimal + "");
                        mTotalMoney = Double.valueOf(bigDecimal + "");
                    }
                    if (mRvApplyTypeAdapter != null) {
                        // Repaints the payment methods so the balance row is enabled or greyed out
                        // against the new mTotalMoney.
                        mRvApplyTypeAdapter.notifyDataSetChanged();
                    }
                    Log.e("money==", bigDecimal + "  " + i);
                    tv_gp_youhui.setText("-￥" + new BigDecimal(youhuiPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP));
                    break;
                case Bill_REQUEST:
                    // The invoice picker returns BillType as display text and ID, which is sent as
                    // Member_Piao_ID.
                    String BillType = data.getStringExtra("BillType");
                    billId = data.getStringExtra("ID");
                    tvBillType.setText("" + BillType);
                    break;
            }
        }
    }


    /**
     * 启动微信支付;
     */
    private void toWxpay(WxPayBeanShopCar wxPayObject) {
        // Copies the prepay fields from the server reply into a PayReq and sends it through the
        // WeChat Open SDK. The package value is the fixed Sign=WXPay string, and the same app ID
        // string is used on the request, for API creation and for registration. Any exception,
        // such as a reply without a data object, is printed and no payment starts.
        SPUtils.setPrefString(this, "wxType", "shopapply");
        try {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = wxPayObject.getData().getPartnerid();
            request.prepayId = wxPayObject.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPayObject.getData().getNoncestr();
            request.timeStamp = wxPayObject.getData().getTimestamp();
            request.sign = wxPayObject.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread. The raw result
     * string is posted to mHandler so it is read on the main thread, where the views can be
     * changed.
     */
    private void toAlipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask对象
                PayTask alipay = new PayTask(ShopCarctivity.this);
                //调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, which is the main thread. Messages from the payment thread therefore
     * run their UI updates there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string into its parts; only resultStatus chooses
                    // the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        tvJianshu.setText("共0件 ");
                        // On success the footer is reset to zero locally and hejiMoney is set to
                        // 0.00, then the orders list opens at position 1; onResume reloads the
                        // real cart when the user comes back.
                        tvHejiPrice.setText("¥ 0.0");
                        mTotalMoney = 0.00;
                        if (mRvApplyTypeAdapter != null) {
                            mRvApplyTypeAdapter.notifyDataSetChanged();
                        }
                        hejiMoney.put("money", "0.00");
                        tv_yunfei.setText("（含运费：¥0.0）");
                        startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class)
                                .putExtra("position", 1));
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 6001：打开待付款订单，并清除已选优惠券
                            startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class)
                                    .putExtra("position", 0));
                            // Cancelling drops the coupon. If no coupon was applied, hejiPrice is
                            // first taken from mTotalMoney; otherwise it keeps the base from the
                            // last coupon pick. Example: a base of 120.00 with a 20.00 coupon
                            // showed 100.00; after cancelling, youhuiPrice is 0 and the total
                            // shown returns to ￥120.00.
                            couponID = "";
                            if (youhuiPrice == 0.00) {
                                hejiPrice = mTotalMoney;
                            }
                            youhuiPrice = 0.00;
                            zongPrice = hejiPrice - youhuiPrice;
                            BigDecimal bigDecimal = new BigDecimal(zongPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                            // This text is replaced immediately, because both branches of the sign
                            // check below set the price text again.
                            tvHejiPrice.setText("￥ " + hejiPrice);
                            hejiMoney.put("money", hejiPrice + "");
                            if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                                tvHejiPrice.setText("￥ 0.00");
                                hejiMoney.put("money", "0.00");
                                mTotalMoney = 0;
                            } else {
                                tvHejiPrice.setText("￥" + bigDecimal);
                                hejiMoney.put("money", bigDecimal + "");
                                mTotalMoney = Double.valueOf(bigDecimal + "");
                            }
                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }
                            tv_gp_youhui.setText("-￥" + new BigDecimal(youhuiPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP));
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ShopCarctivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Runs on the main thread when the paySuccessShopCar message is posted. It resets the footer
     * in the same way as the Alipay success path, then opens the orders list at position 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType msgEvent) {
        if (msgEvent.getmMsg().equals("paySuccessShopCar")) {
            tvJianshu.setText("共0件 ");
            tvHejiPrice.setText("¥ 0.0");
            mTotalMoney = 0.00;
            if (mRvApplyTypeAdapter != null) {
                mRvApplyTypeAdapter.notifyDataSetChanged();
            }
            tv_yunfei.setText("（含运费：¥0.0）");
            startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class)
                    .putExtra("position", 1));
        }
    }

    /**
     * Posts the whole-cart select request. On a 200 reply it shows the server's count, amount and
     * freight, with the amount shown as sent and freight not added. It then copies the new state
     * into every product of shopCarListBean so MyAdapter repaints without a reload. When
     * selecting, every shop is added to mapTitle; when clearing, every shop is removed.
     */
    private void BuyCarSelectAll(NetModelImpl netShopDetaiAddCar, Map<String, String> shopListParams, boolean checked) {
        showImageView();
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, shopListParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                Log.e("TAGresponse", result);
                try {
                    shopCarSelectBean = new Gson().fromJson(result, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null) {
                        if (shopCarSelectBean.getErrorCode().equals("200")) {
                            tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件 ");
                            tvHejiPrice.setText("¥ " + shopCarSelectBean.get合计金额());
                            mTotalMoney = Double.valueOf(shopCarSelectBean.get合计金额() + "");
                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }
                            hejiMoney.put("money", shopCarSelectBean.get合计金额() + "");
                            tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                            // A shop's mapTitle entry is written once per product, each time with
                            // the same key and value.
                            for (int i = 0; i < shopCarListBean.getData().size(); i++) {
                                List<ShopCarListBean.DataBean.ProductsBean> products = shopCarListBean.getData().get(i).getProducts();
                                for (int j = 0; j < products.size(); j++) {
                                    if (checked) {
                                        products.get(j).setBit_select("1");
                                        mapTitle.put(shopCarListBean.getData().get(i).getSite_title(), shopCarListBean.getData().get(i).getID());
                                    } else {
                                        products.get(j).setBit_select("0");
                                        mapTitle.remove(shopCarListBean.getData().get(i).getSite_title());
                                    }
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String ex) {
                hintImageView();
            }
        }, ShopCarctivity.this);
    }

    /**
     * Handles the reply the same way as BuyCarSelectAll but only for the shop at position, and
     * without the busy image. Unlike the whole-cart version it does not write hejiMoney, and it
     * catches any exception instead of only JSON errors.
     */
    private void BuyCarSelectAllTwo(NetModelImpl netShopDetaiAddCar, Map<String, String> shopListParams, int position, boolean checked) {
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, shopListParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);
                try {
                    shopCarSelectBeanTwo = new Gson().fromJson(result, ShopCarSelectBean.class);
                    if (shopCarSelectBeanTwo != null) {
                        if (shopCarSelectBeanTwo.getErrorCode().equals("200")) {
                            tvJianshu.setText("共" + shopCarSelectBeanTwo.get合计数量() + "件 ");
                            tvHejiPrice.setText("¥ " + shopCarSelectBeanTwo.get合计金额());
                            mTotalMoney = Double.valueOf(shopCarSelectBeanTwo.get合计金额() + "");
                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }
                            tv_yunfei.setText("（含运费：¥" + shopCarSelectBeanTwo.get合计运费() + "）");
                            List<ShopCarListBean.DataBean.ProductsBean> products = shopCarListBean.getData().get(position).getProducts();
                            for (int j = 0; j < products.size(); j++) {
                                if (checked) {
                                    products.get(j).setBit_select("1");
                                    mapTitle.put(shopCarListBean.getData().get(position).getSite_title(), shopCarListBean.getData().get(position).getID());
                                } else {
                                    products.get(j).setBit_select("0");
                                    mapTitle.remove(shopCarListBean.getData().get(position).getSite_title());
                                }
                            }
                            Log.e("title===", shopCarListBean.getData().get(position).getSite_title() + "   " + products.size());
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String ex) {
            }
        }, ShopCarctivity.this);
    }

    /**
     * Loads the payment methods from the NewNeatail endpoint, with Product_ID and
     * Account_ID_Current fixed at 0. When the list is non-empty it installs a new
     * RvApplyTypeAdapter. Because onResume calls this, each return to the screen replaces the
     * adapter, and binding row 0 makes the first method the selected PayType again.
     */
    private void getApplyType() {
        PackageManager packageManager1 = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager1.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl getApplyType = new NetModelImpl();
        Map<String, String> paramsType = new HashMap<String, String>();
        paramsType.put("op", "GetAccountProductPayStyle");
        paramsType.put("Product_ID", 0 + "");
        paramsType.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        paramsType.put("Account_ID_Current", 0 + "");
        paramsType.put("user_Group_ID", Constants.GROUPID);
        paramsType.put("Account_ID", Constants.ACCOUNT_ID);
        paramsType.put("version", versionName);
        // lang is zh when the device locale's country is CN and en for any other country; for
        // example, a zh-TW locale gives en.
        paramsType.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        paramsType.put("APPType", "android");
        paramsType.put("PlantType", "1");
        getApplyType.postNetValue(Constants.NewNeatail, paramsType, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);
                try {
                    applyTypeBean = new Gson().fromJson(result, ApplyTypeBean.class);
                    if (applyTypeBean != null) {
                        if (applyTypeBean.getErrorCode().equals("200")) {
                            // An empty list, a non-200 code or a malformed reply leaves the
                            // previous adapter, if there is one, in place.
                            if (applyTypeBean.getData().size() > 0) {
                                mRvApplyTypeAdapter = new RvApplyTypeAdapter();
                                rvApplyType.setAdapter(mRvApplyTypeAdapter);
                                rvApplyType.setLayoutManager(new LinearLayoutManager(ShopCarctivity.this));
                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                Log.e("TAGresponse", ex);

            }
        }, ShopCarctivity.this);
    }

    /**
     * Fetches the saved addresses and fills the address block with the one flagged as default,
     * setting AddressId so an order can be submitted without opening the picker. The loop stops at
     * the first default entry. Each non-default entry before it rewrites the block with entry 0,
     * so if no entry is flagged, entry 0 is what stays shown.
     */
    private void MyAddressList() {
        PackageManager packageManager = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netShopDetaiAddCar = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MyAddressList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);
                try {
                    shopGetAddressBean = new Gson().fromJson(result, ShopGetAddressBean.class);
                    if (shopGetAddressBean != null) {
                        if (shopGetAddressBean.getErrorCode().equals("200")) {
                            if (shopGetAddressBean.getData().size() > 0) {
                                for (int i = 0; i < shopGetAddressBean.getData().size(); i++) {
                                    // Example: for flags 0, 0, 1 the block shows entry 0 twice,
                                    // then entry 2, and the loop stops.
                                    if (shopGetAddressBean.getData().get(i).getBit_默认().equals("1")) {
                                        tv_gsp_name.setText(shopGetAddressBean.getData().get(i).get收件人姓名()+"(" + shopGetAddressBean.getData().get(i).get收件人手机号码()+")");
                                        tv_gsaddress_content.setText(shopGetAddressBean.getData().get(i).get收件人详细地址());
                                        tv_address_bottom.setText("收货地址:" + shopGetAddressBean.getData().get(i).get收件人详细地址());
                                        AddressId = shopGetAddressBean.getData().get(i).getID();
                                        break;
                                    } else {
                                        // 暂显示第一个地址，继续查找默认地址
                                        tv_gsp_name.setText(shopGetAddressBean.getData().get(0).get收件人姓名() +"("+ shopGetAddressBean.getData().get(0).get收件人手机号码()+")");
                                        tv_gsaddress_content.setText(shopGetAddressBean.getData().get(0).get收件人详细地址());
                                        tv_address_bottom.setText("收货地址:" + shopGetAddressBean.getData().get(0).get收件人详细地址());
                                        AddressId = shopGetAddressBean.getData().get(0).getID();
                                    }
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                Log.e("TAGresponse", "" + ex);
            }
        }, ShopCarctivity.this);
    }

    private void initView() {
        tv_gsp_name = (TextView) findViewById(R.id.tv_gsp_name);
        tv_gsaddress_content = (TextView) findViewById(R.id.tv_gsaddress_content);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        recycleShopCar = (RecyclerView) findViewById(R.id.recycle_shop_car);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        tvJianshu = (TextView) findViewById(R.id.tv_jianshu);
        tvHejiPrice = (TextView) findViewById(R.id.tv_heji_price);
        et_maijialiuyan = (EditText) findViewById(R.id.et_maijialiuyan);
        tvJiesuan = (TextView) findViewById(R.id.tv_jiesuan);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        img_dialog = findViewById(R.id.img_dialog);
        tv_address_bottom = (TextView) findViewById(R.id.tv_address_bottom);
        rl_item = (AutoRelativeLayout) findViewById(R.id.rl_item);
        scorll = (ScrollView) findViewById(R.id.scorll);
        rl_use_coupon = (AutoRelativeLayout) findViewById(R.id.rl_use_coupon);
        tv_gp_youhui = findViewById(R.id.tv_gp_youhui);
        tvBill = (TextView) findViewById(R.id.tv_bill);
        tvBillType = (TextView) findViewById(R.id.tv_billType);
        rlBill = (AutoRelativeLayout) findViewById(R.id.rl_bill);
        iv_address_diliver = (ImageView) findViewById(R.id.iv_address_diliver);

        // MyAdapter receives mListMessages here once; MyBuyCarList later refills the same list
        // object.
        mListMessages = new ArrayList<>();
        myAdapter = new MyAdapter();
        recycleShopCar.setAdapter(myAdapter);
        recycleShopCar.setLayoutManager(new LinearLayoutManager(this));
        myAdapter.addDatas(mListMessages);
    }

    //点击显示加载图片
    public void showImageView() {
        // The tip animation runs with a linear interpolator, so its speed stays constant through
        // each cycle.
        img_dialog.setVisibility(View.VISIBLE);
        final Animation nimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        nimation.setInterpolator(lin);
        img_dialog.startAnimation(nimation);
    }

    //请求数据后影藏加载图片
    public void hintImageView() {
        // Each request that calls showImageView calls this on both its success and error paths, so
        // the image does not stay up after a failure.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * Renders one row per shop: the shop name, a tick icon for the whole shop, a delete button for
     * its selected goods and a nested product list drawn by a GoodsAdapter. Binding also keeps
     * mapTitle up to date with each shop's products, so a rebind refreshes that shop's entry.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ShopCarListBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_car_item, parent, false);
            return new MyHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, ShopCarListBean.DataBean data) {
            if (holder instanceof MyHolder) {
                MyHolder holder1 = (MyHolder) holder;
                holder1.tvShopName.setText(data.getSite_title());
                holder1.tvShopName.setOnClickListener((e) -> {
                    // Tapping the shop name opens that shop's page, passing the shop ID.
                    startActivity(new Intent(ShopCarctivity.this, HisShopActivity.class).putExtra("mAccountIdAdmin", data.getID() + ""));
                });
                List<ShopCarListBean.DataBean.ProductsBean> products = data.getProducts();


                // A new GoodsAdapter is made on each bind over the same product bean objects, so
                // bit_select changes made by the callbacks show on the next bind.
                goodsAdapter = new GoodsAdapter(products);
                holder1.rvGoods.setAdapter(goodsAdapter);
                holder1.rvGoods.setLayoutManager(new LinearLayoutManager(ShopCarctivity.this));
                //点击删除商品
                holder1.tvDeleteGoods.setOnClickListener((f) -> {
                    // Clears the shown coupon discount and asks the server to delete this shop's
                    // selected goods; the reply refreshes the totals and reloads the cart.
                    tv_gp_youhui.setText("-￥0");
                    DelSelectBuyCar(RealPosition, data.getID());
                });
                //点击单个店铺全选
                holder1.ivCheckShop.setOnClickListener((l) -> {
                    tv_gp_youhui.setText("-￥0");
                    // The per-shop request is the whole-cart BuyCarSelectAll request plus
                    // Account_ID_Current set to this shop's ID.
                    NetModelImpl netShopDetaiAddCar = new NetModelImpl();
                    Map<String, String> params = new HashMap<>();
                    params.put("OP", "BuyCarSelectAll");
                    params.put("user_Group_ID", Constants.GROUPID);
                    params.put("Account_ID", Constants.ACCOUNT_ID);
                    params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
                    params.put("Account_ID_Current", data.getID() + "");
                    params.put("APPType", "android");
                    params.put("PlantType", "1");
                    params.put("version", versionName);
                    // Each shop's tick keeps its own state on its icon, not one flag for all shops.
                    isChecked = !Boolean.TRUE.equals(l.getTag());
                    l.setTag(isChecked);
                    if (isChecked) {
                        ((MyHolder) holder).ivCheckShop.setImageResource(R.drawable.mall_cart_selected);
                        params.put("bit_select", "1");
                    } else {
                        params.put("bit_select", "0");
                        ((MyHolder) holder).ivCheckShop.setImageResource(R.drawable.mall_cart_blank);
                    }
                    BuyCarSelectAllTwo(netShopDetaiAddCar, params, RealPosition, isChecked);
                });


                // Sets the delete button and mapTitle from the products. The loop stops at the
                // first selected product, making delete red and clickable and recording the shop.
                // If no product is selected, the last pass leaves delete grey and unclickable and
                // the shop removed. With an empty product list the loop does not run, and the
                // button keeps the look the recycled view already had.
                for (int j = 0; j < products.size(); j++) {
                    if (products.get(j).getBit_select().equals("1")) {
                        holder1.tvDeleteGoods.setTextColor(Color.parseColor("#ffe66363"));
                        holder1.tvDeleteGoods.setClickable(true);
                        mapTitle.put(data.getSite_title(), data.getID());
                        break;
                    } else {
                        holder1.tvDeleteGoods.setTextColor(Color.parseColor("#ff8e8e93"));
                        holder1.tvDeleteGoods.setClickable(false);
                        mapTitle.remove(data.getSite_title());
                    }
                }

            }
        }

        /**
         * AutoUtils.auto scales the inflated row to the screen before its child views are looked
         * up.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {
            private ImageView ivCheckShop;
            private TextView tvShopName;
            private TextView tvDeleteGoods;
            private RecyclerView rvGoods;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivCheckShop = (ImageView) itemView.findViewById(R.id.iv_check_shop);
                tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                tvDeleteGoods = (TextView) itemView.findViewById(R.id.tv_delete_goods);
                rvGoods = (RecyclerView) itemView.findViewById(R.id.rv_goods);
            }
        }
    }

    /**
     * Renders one shop's products, each with a tick, a quantity stepper and a link to the
     * product's details. Every action posts to the server directly from the click: the icon or
     * number changes at once, and the footer totals wait for the reply.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShopCarListBean.DataBean.ProductsBean> products;

        /**
         * Keeps the list it is given, so it sees the bit_select changes made to shopCarListBean's
         * beans.
         */
        private GoodsAdapter(List<ShopCarListBean.DataBean.ProductsBean> listMessages) {
            products = listMessages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.item_shop_car_goods, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            ShopCarListBean.DataBean.ProductsBean productsBean = products.get(position);
            holder1.tvGoodsName.setText(productsBean.get商品名称());
            holder1.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            holder1.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            holder1.tv_yunfei.setText("运费：¥" + productsBean.get运费());
            holder1.etGpNum.setText(productsBean.getNum() + "");

            // Salepurchase is the minimum quantity as text; a value above 1 shows a hint such as
            // 3件起售. Integer.parseInt throws on empty or non-numeric text.
            int num = Integer.parseInt(productsBean.getSalepurchase());
            if (num > 1) {
                holder1.tv_goods_leastNum.setVisibility(View.VISIBLE);
                holder1.tv_goods_leastNum.setText(productsBean.getSalepurchase() + "件起售");
            }

            GlideUtils.loadPic(ShopCarctivity.this, productsBean.get商品主图(), holder1.ivGoods);
            if (productsBean.getBit_select().equals("1")) {
                holder1.ivCheckGoods.setImageResource(R.drawable.mall_cart_selected);
            } else {
                holder1.ivCheckGoods.setImageResource(R.drawable.mall_cart_blank);
            }
            //点击商品
            holder1.ivCheckGoods.setOnClickListener((a) -> {
                // A tick flips the icon at once and sends the opposite of the current bit_select.
                // The bean itself is flipped only in BuyCarSelect's success callback, which
                // receives the old value. hejiMoney is cleared first, which drops any
                // coupon-adjusted total.
                tv_gp_youhui.setText("-￥0");
                hejiMoney.clear();
                NetModelImpl netShopDetaiAddCar = new NetModelImpl();
                Map<String, String> params = new HashMap<>();
                params.put("OP", "BuyCarSelect");
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
                params.put("ID", productsBean.getID());
                params.put("APPType", "android");
                params.put("PlantType", "1");
                params.put("version", versionName);
                if (productsBean.getBit_select().equals("1")) {
                    params.put("bit_select", "0");
                    holder1.ivCheckGoods.setImageResource(R.drawable.mall_cart_blank);

                } else {
                    params.put("bit_select", "1");
                    holder1.ivCheckGoods.setImageResource(R.drawable.mall_cart_selected);
                }
                BuyCarSelect(netShopDetaiAddCar, params, holder1.ivCheckGoods, productsBean.getBit_select(), productsBean.getID());

            });
            //点击增加商品
            holder1.tvAdd.setOnClickListener((v) -> {
                // An empty quantity box is refilled from the bean before parsing, so a cleared
                // field steps from the stored count; for example, a stored 2 with an empty field
                // becomes 3.
                if (TextUtils.isEmpty(holder1.etGpNum.getText())) {
                    holder1.etGpNum.setText(productsBean.getNum() + "");
                }
                int num1 = Integer.valueOf(holder1.etGpNum.getText().toString()).intValue() + 1;
                holder1.etGpNum.setText(num1 + "");
                UpdateNum(holder1, productsBean.getID());
            });
            //点击减少商品
            holder1.tvJian.setOnClickListener((v) -> {
                if (TextUtils.isEmpty(holder1.etGpNum.getText())) {
                    holder1.etGpNum.setText(productsBean.getNum() + "");
                }
                // num is the minimum quantity. With num 1 the count steps down unless it is
                // already 1. With num 3, a count of 5 goes to 4, while a count of 3 shows the
                // 最少购买3件 toast and sends nothing.
                if (num == 1) {
                    if (!holder1.etGpNum.getText().toString().equals("1")) {
                        int num1 = Integer.valueOf(holder1.etGpNum.getText().toString()).intValue() - 1;
                        holder1.etGpNum.setText(num1 + "");
                        UpdateNum(holder1, productsBean.getID());
                    }
                } else {
                    if (Integer.valueOf(holder1.etGpNum.getText().toString()).intValue() > num) {
                        int num1 = Integer.valueOf(holder1.etGpNum.getText().toString()).intValue() - 1;
                        holder1.etGpNum.setText(num1 + "");
                        UpdateNum(holder1, productsBean.getID());
                    } else {
                        ToastUtils.showToast(ShopCarctivity.this, "最少购买" + num + "件");
                    }
                }
            });
            //点击条目查看商品详情
            holder1.rl_goods_layout.setOnClickListener((c) -> {
                ShopDetailActivity.start(ShopCarctivity.this, productsBean.getProduct_ID() + "", null);
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivCheckGoods;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tv_yunfei;
            private TextView tvGoodsPramater;
            private TextView tv_goods_leastNum;
            private TextView tvGoodsPrice;
            private ImageView tvAdd;
            private EditText etGpNum;
            private ImageView tvJian;
            private AutoRelativeLayout rl_goods_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivCheckGoods = (ImageView) itemView.findViewById(R.id.iv_check_goods);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tv_yunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tv_goods_leastNum = (TextView) itemView.findViewById(R.id.tv_goods_leastNum);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvAdd = itemView.findViewById(R.id.tv_add);
                etGpNum = (EditText) itemView.findViewById(R.id.et_gp_num);
                tvJian = (ImageView) itemView.findViewById(R.id.tv_jian);
                rl_goods_layout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_goods_layout);
            }
        }
    }

    /**
     * Deletes the selected goods of one shop, identified by Account_ID_Current. On a 200 reply the
     * footer shows amount plus freight rounded to two places, stored in both mTotalMoney and
     * hejiMoney; for example, 合计金额 99.5 and 合计运费 10 give ¥ 109.50. MyBuyCarList then reloads the
     * cart so the removed items disappear.
     */
    private void DelSelectBuyCar(int RealPosition, String id) {
        showImageView();
        NetModelImpl netShopDetaiAddCar = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "DelSelectBuyCar");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
        params.put("Account_ID_Current", id);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                Log.e("TAGresponse", result);
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(result, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null) {
                        if (shopCarSelectBean.getErrorCode().equals("200")) {
                            tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件 ");

                            double selectNum = Double.valueOf(shopCarSelectBean.get合计金额()) + Double.valueOf(shopCarSelectBean.get合计运费());

                            tvHejiPrice.setText("¥ " + new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP));
                            mTotalMoney = Double.valueOf(new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP) + "");
                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }
                            hejiMoney.put("money", new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP)+"");
                            tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                            MyBuyCarList();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                hintImageView();
            }
        }, ShopCarctivity.this);
    }

    /**
     * Sends the number currently in the row's quantity box for the given product ID. On a 200
     * reply the footer shows the server's amount without adding freight.
     */
    private void UpdateNum(GoodsAdapter.ViewHolder holder1, String id) {
        showImageView();
        NetModelImpl netShopDetaiAddCar = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateNum");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
        params.put("ID", id);
        params.put("Num", holder1.etGpNum.getText().toString());
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(result, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null && shopCarSelectBean.getErrorCode().equals("200")) {
                        tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件 ");
                        tvHejiPrice.setText("¥ " + shopCarSelectBean.get合计金额());
                        mTotalMoney = Double.valueOf(shopCarSelectBean.get合计金额() + "");
                        if (mRvApplyTypeAdapter != null) {
                            mRvApplyTypeAdapter.notifyDataSetChanged();
                        }
                        mTotalMoney = Double.valueOf(shopCarSelectBean.get合计金额());
                        hejiMoney.put("money", shopCarSelectBean.get合计金额() + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                    } else {
                        // Any other code repaints MyAdapter; the rebind fills the box from the
                        // bean's stored quantity, which puts the old number back.
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                hintImageView();
            }
        }, ShopCarctivity.this);
    }

    /**
     * Posts a change for a single product. bit_select is the value from before the tap, so on a
     * 200 reply each matching bean is set to the opposite. The footer shows amount plus freight
     * rounded to two places; for example, 合计金额 45.5 and 合计运费 0 give ¥ 45.50. Clearing a product
     * removes its shop from mapTitle, and the notifyDataSetChanged below rebinds shop rows, where
     * MyAdapter's loop adds the shop back if it still has a selected product.
     */
    private void BuyCarSelect(NetModelImpl netShopDetaiAddCar, Map<String, String> shopListParams, ImageView ivCheckGoods, String bit_select, String id) {
        showImageView();
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, shopListParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(result, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null) {
                        if (shopCarSelectBean.getErrorCode().equals("200")) {
                            tvJianshu.setText("共" + shopCarSelectBean.get合计数量()+ "件 ");

                            double selectNum = Double.valueOf(shopCarSelectBean.get合计金额()) + Double.valueOf(shopCarSelectBean.get合计运费());

                            tvHejiPrice.setText("¥ " + new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP));
                            mTotalMoney = Double.valueOf(new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP) + "");


                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }

                            hejiMoney.put("money", new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP)+"");

                            tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");

                            for (int i = 0; i < shopCarListBean.getData().size(); i++) {
                                List<ShopCarListBean.DataBean.ProductsBean> products = shopCarListBean.getData().get(i).getProducts();
                                for (int j = 0; j < products.size(); j++) {
                                    // Product IDs are compared across every shop; each match is
                                    // flipped.
                                    if (products.get(j).getID().equals(id)) {
                                        if (bit_select.equals("1")) {
                                            products.get(j).setBit_select("0");
                                            mapTitle.remove(shopCarListBean.getData().get(i).getSite_title());
                                        } else {
                                            products.get(j).setBit_select("1");
                                            mapTitle.put(shopCarListBean.getData().get(i).getSite_title(), shopCarListBean.getData().get(i).getID());
                                        }
                                    }
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                hintImageView();
            }
        }, ShopCarctivity.this);
    }

    /**
     * Loads the cart and shows one row per shop; an empty cart or a non-200 code hides the list.
     * The count and freight come from the reply. For the price, a non-empty hejiMoney is shown
     * instead of the reply's amount plus freight, and hejiMoney is then overwritten with the
     * reply's figure. Example: hejiMoney 100.00 with a reply of 120 plus 0 shows 100.00, sets
     * mTotalMoney to 100.0, and leaves hejiMoney at 120.00.
     */
    public void MyBuyCarList() {
        showImageView();
        NetModelImpl netShopDetaiAddCar = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MyBuyCarList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        netShopDetaiAddCar.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess", "" + result);
                Log.e("onSuccess", "" + params);
                hintImageView();
                try {
                    shopCarListBean = new Gson().fromJson(result, ShopCarListBean.class);
                    if (shopCarListBean != null && shopCarListBean.getErrorCode().equals("200")) {
                        Log.e("shopCarListBean===?", "" + shopCarListBean.getData().size());

                        if (shopCarListBean.getData().size() > 0) {
                            recycleShopCar.setVisibility(View.VISIBLE);
                            mListMessages.clear();
                            mListMessages.addAll(shopCarListBean.getData());
                            // The same mListMessages object given to addDatas in initView is
                            // passed again here, after being refilled.
                            myAdapter.addData(mListMessages);
                            myAdapter.notifyDataSetChanged();

                            tvJianshu.setText("共" + shopCarListBean.get合计数量() + "件 ");

                            double selectNum = Double.valueOf(shopCarListBean.get合计金额()) + Double.valueOf(shopCarListBean.get合计运费());

                            if (!TextUtils.isEmpty(hejiMoney.get("money"))) {
                                tvHejiPrice.setText(hejiMoney.get("money"));
                                mTotalMoney = Double.valueOf(hejiMoney.get("money") + "");
                            } else {
                                tvHejiPrice.setText("¥ " + new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP));
                                mTotalMoney = Double.valueOf(new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP) + "");
                            }
                            if (mRvApplyTypeAdapter != null) {
                                mRvApplyTypeAdapter.notifyDataSetChanged();
                            }
                            hejiMoney.put("money", new BigDecimal(selectNum+"").setScale(2,BigDecimal.ROUND_HALF_UP)+ "");
                            tv_yunfei.setText("（含运费：¥" + shopCarListBean.get合计运费() + "）");
                        } else {
                            recycleShopCar.setVisibility(View.GONE);
                        }
                    } else {
                        recycleShopCar.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                hintImageView();
                Log.e("TAGresponse", "" + ex);
            }
        }, ShopCarctivity.this);
    }


    /**
     * Lists saved addresses from shopGetAddressBean, showing the name with the phone number and
     * then the detailed address. getItemCount reads that bean directly, so it must be loaded
     * before this adapter is attached.
     */
    public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.item_get_shop_address, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tvGspName.setText(shopGetAddressBean.getData().get(position).get收件人姓名()+"(" + shopGetAddressBean.getData().get(position).get收件人手机号码()+")");
            holder1.tvGsaddressContent.setText(shopGetAddressBean.getData().get(position).get收件人详细地址());
        }

        @Override
        public int getItemCount() {
            return shopGetAddressBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvGspName;
            private TextView tvGsaddressContent;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvGspName = (TextView) itemView.findViewById(R.id.tv_gsp_name);
                tvGsaddressContent = (TextView) itemView.findViewById(R.id.tv_gsaddress_content);
            }
        }
    }

    /**
     * Password dialog for balance pay, opened with the order ID from SubmitOrder. Confirm closes
     * the dialog and calls balancePay only with a non-empty password; an empty one just shows a
     * toast, with the dialog already closed. Cancel opens the orders list at position 0 and
     * finishes the cart screen.
     */
    private void showPopupWindow(String result) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_secret);

        Window window = dialog.getWindow();

        View sure = window.findViewById(R.id.dialog_sure);
        View cancle = window.findViewById(R.id.dialog_cancel);

        EditText editText = (EditText) window.findViewById(R.id.et_password);

        sure.setOnClickListener((v) -> {
            dialog.dismiss();
            if (editText.getText().toString().length() > 0) {
                balancePay(editText.getText().toString(), result);
            } else {
                ToastUtils.showToast(this, "请输入登录密码");
            }

        });

        cancle.setOnClickListener((v) -> {
            dialog.dismiss();
            startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class)
                    .putExtra("position",0));
            finish();
        });
        dialog.show();
    }

    /**
     * Posts BalancePay to MallHandler with the order ID. On errorCode 200 it opens the orders list
     * at position 1 and finishes. Whenever errorCode parses, the reply's data text is then shown
     * as a toast. A reply missing either key throws JSONException, which is only printed.
     */
    private void balancePay(String adsw, String result) {
        showImageView();
        NetModelImpl balance = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "BalancePay");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("OrderNm_ID", "" + result);
        // Only the MD5 digest of the entered password goes under P; the plain text is not put in
        // the request.
        map.put("P", "" + MD5.getMD5(adsw));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        balance.postNetValue(Constants.MallHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                Log.e("BalancePay", "" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ((json.getString("errorCode")).equals("200")) {  // 成功
                        startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class)
                                .putExtra("position", 1));
                        finish();
                    }
                    ToastUtils.showToast(ShopCarctivity.this, "" + json.getString("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                hintImageView();
                Toast.makeText(ShopCarctivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                Log.e("BalancePay", "" + ex);
            }
        }, ShopCarctivity.this);
    }

    /**
     * Shows the payment methods as checkboxes that behave as a single-choice group and keeps
     * PayType matched to the checked box. Every bound checkbox is tagged with its row position and
     * collected in cbs, so a listener can uncheck the others and look up the chosen method by tag.
     * Binding row 0 checks it and makes its method the default PayType.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The contains check keeps a recycled CheckBox from being added twice, so the list holds
         * each distinct box bound so far.
         */
        private List<CheckBox> cbs = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            // The tag is the row position, later read back as an Integer to index applyTypeBean's
            // data.
            holder1.cbApply.setTag(position);
            if (!cbs.contains(holder1.cbApply)) {
                cbs.add(holder1.cbApply);
            }
            if (position == 0) {
                holder1.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            holder1.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            GlideUtils.loadPic(ShopCarctivity.this, applyTypeBean.getData().get(position).getPic(), holder1.ivApplyIcon);

            // 余额
            double balance = Double.valueOf(applyTypeBean.getData().get(position).getBalance());
            holder1.tvApplyName.setTextColor(getResources().getColor(R.color.black));

            if (applyTypeBean.getData().get(position).getSystem_Class_ID().equals("23")) {
                holder1.tv_yu_e.setVisibility(View.VISIBLE);
                holder1.tv_yu_e.setText(String.valueOf(balance));

                // Balance pay is blocked when the balance is below the current total. A balance of
                // 50.0 against 80.00 greys the row and unchecks it. A balance of 100.0 against
                // 80.00 keeps it clickable, checked only if PayType already points at it.
                if (balance < mTotalMoney) {
                    holder1.cbApply.setClickable(false);
                    holder1.cbApply.setChecked(false);
                    holder1.tvApplyName.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    holder1.cbApply.setClickable(true);
                    holder1.cbApply.setChecked("23".equals(PayType));
                }
            } else {
                //正常支付
                holder1.tv_yu_e.setVisibility(View.GONE);
            }

            holder1.cbApply.setOnCheckedChangeListener((button, checked) -> {
                // When a box is checked, every other box in cbs is unchecked, and their listeners
                // then find this box as the checked one. PayType comes from the first checked box
                // in cbs, or is set empty if none is checked. Unchecking the only checked box
                // therefore empties PayType, and SubmitOrder then asks for a method.
                if (button.isChecked()) {
                    for (int i = 0; i < cbs.size(); i++) {
                        if (!cbs.get(i).getTag().toString().equals(position + "")) {
                            cbs.get(i).setChecked(false);
                        }
                    }
                    for (int i = 0; i < cbs.size(); i++) {
                        if (cbs.get(i).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                            break;
                        } else {
                            PayType = "";
                        }
                    }
                } else {
                    for (int i = 0; i < cbs.size(); i++) {
                        if (cbs.get(i).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                            break;
                        } else {
                            PayType = "";
                        }
                    }
                }

            });

        }

        @Override
        public int getItemCount() {
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivApplyIcon;
            private TextView tvApplyName;
            private TextView tv_yu_e;
            private CheckBox cbApply;

            ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                tv_yu_e = itemView.findViewById(R.id.tv_yu_e);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);

            }
        }
    }
}
