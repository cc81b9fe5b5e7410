/*
 * Shows one refund or return request to a shop owner and lets them approve it, reject it, or
 * confirm that returned goods arrived. On creation it reads the signed-in user ID from preferences
 * and the request ID from the launching intent. It then posts GetOrderInfoShopOwner_Refund to the
 * shop handler and fills the screen, a one-product list and the return address from the reply. The
 * values kept from that reply, mainly the bill state, the item state, the order ID and the address
 * parts, decide what each click does and which audit operation is posted. Each post shows a
 * progress dialog that its callback dismisses, and a reply with errorCode 200 to an audit closes
 * the screen.
 */
package com.lanteria.app.activity.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退单申请
 */
public class ReturnRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references bound in initViews; every other method assumes they are already set.
     */
    private ImageView mImgBack;
    private TextView mTvOrderNum;
    private RecyclerView mRecyclerRefundProduct;
    private TextView mTvFactMoney;
    private TextView mTvRequestReason;
    private TextView mTvRequestMoney;
    private CircleImageView mImgHead;
    private TextView mTvRefundName;
    private ImageView mImgMsg;
    private ImageView mImgVoice;
    private ImageView mImgMobile;
    private TextView mTvRejectRefund;
    private TextView mTvApprovalRefund;
    private TextView mTvPayType;
    /**
     * Built in setAdapter; it shows the single product taken from the reply and backs the
     * item-click handler.
     */
    private MyAdapter mAdapterReturn;
    //商品列表
    private ArrayList<TempBean.Products> mListReturn;
    /**
     * Read from the USER_ID preference (empty if never stored) and sent as Member_ID in every
     * request this screen makes.
     */
    private String mUserId = "";
    private View mLinearAddress;//修改退货地址容器View
    private TextView mTvAddressContent;//收货地址
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the intent extra "orderID" and sent as ID in each request, and as the RefundID
     * extra when opening the package details.
     */
    private String mRefundId;
    private String mParentId;
    /**
     * Member ID of the requester from the reply; while it is empty, taps on the avatar or name do
     * nothing.
     */
    private String mMemberId = "";
    /**
     * Phone number from the reply; toCallPhone opens the dialer only when this is non-empty.
     */
    private String mStrPhone = "";
    private String mStrImgUrl;
    private View mTvScanOrder;
    /**
     * ID field of the reply; opening order details or logistics needs it to be non-empty.
     */
    private String mOrderId = "";
    /**
     * Request code that onActivityResult checks to recognise the address editor's result.
     */
    private final int MODIFY_ADDRESS = 8976;//修改退货地址的Request Code
    /**
     * The phone, address and nick name below are the three parts of the return address: shown in
     * the address box, sent with a return-goods audit, handed to the address editor and replaced
     * by its result.
     */
    private String mShopTel = "";
    private String mShopAddress = "";
    private String mNickName = "";
    private String nickName;
    /**
     * Item state of the first product; it stays "-1" until the reply arrives, and only "-3"
     * switches the audit to the return-goods operation.
     */
    private String mIntState = "-1";//单品状态，判断是退款还是退货申请
    /**
     * Bill state from the reply, stored only when it is "10" or "40"; only "40" changes what the
     * two bottom buttons do.
     */
    private String Product_Library_Billint_state = "";//单据状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the detail request runs. The reply handler also uses the
        // list and adapter built in setAdapter, so those must exist by the time the reply is
        // handled.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_return_request);
        // Falls back to an empty string when the preference is missing.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Despite the key name, this value is the refund request ID that every request sends as
        // ID.
        mRefundId = getIntent().getStringExtra("orderID");
        initViews();
        getOrderInfoUserRefund();
        setAdapter();
        initListeners();
    }

    private void setAdapter() {
        // Each product row uses the item_replenish_logistice layout and is bound in
        // MyAdapter.convert.
        mAdapterReturn = new MyAdapter(R.layout.item_replenish_logistice);
        mRecyclerRefundProduct.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled only by the detail reply, which then passes this
        // same list to the adapter.
        mListReturn = new ArrayList<>();
        mRecyclerRefundProduct.setAdapter(mAdapterReturn);
    }

    private void initListeners() {
        // Every click goes to onClick. A product row tap instead opens the product detail using
        // that row's Product_ID.
        mTvScanOrder.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgVoice.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        mImgMobile.setOnClickListener(this);
        mTvRejectRefund.setOnClickListener(this);
        mTvApprovalRefund.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mTvRefundName.setOnClickListener(this);
        // The position indexes mListReturn, which is the list the adapter shows after setNewData,
        // so rows and entries match.
        mAdapterReturn.setOnItemClickListener((adapter, view, position) -> ShopDetailActivity.start(ReturnRequestActivity.this, mListReturn.get(position).getProduct_ID()+"", null));
        mTvOrderNum.setOnClickListener(this);
        mLinearAddress.setOnClickListener(this);
    }

    private void initViews() {
        // Binds every view used later; it must run before any listener or network callback touches
        // them.
        mTvScanOrder = findViewById(R.id.tv_scan_order);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mRecyclerRefundProduct = (RecyclerView) findViewById(R.id.recycler_refund_product);
        mTvFactMoney = (TextView) findViewById(R.id.tv_fact_money);
        mTvRequestReason = (TextView) findViewById(R.id.tv_request_reason);
        mTvRequestMoney = (TextView) findViewById(R.id.tv_request_money);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvRefundName = (TextView) findViewById(R.id.tv_refund_name);
        mImgMsg = (ImageView) findViewById(R.id.img_msg);
        mImgVoice = (ImageView) findViewById(R.id.img_voice);
        mImgMobile = (ImageView) findViewById(R.id.img_mobile);
        mTvRejectRefund = (TextView) findViewById(R.id.tv_reject_refund);
        mTvApprovalRefund = (TextView) findViewById(R.id.tv_approval_refund);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mLinearAddress = findViewById(R.id.linear_address);
        mTvAddressContent = (TextView) findViewById(R.id.tv_address_content);
    }

    @Override
    public void onClick(View v) {
        // Several branches depend on state loaded from the reply. For example, before the reply
        // arrives the bill state is "" and the item state is "-1", so tapping approve posts
        // OrderNmMallAuditRefund with type "0".
        switch (v.getId()) {
            case R.id.tv_scan_order://查看订单详情
                // Order details open only after the reply has supplied an order ID.
                if (!mOrderId.equals("")) {
                    //进入业务订单页面
                    startActivity(new Intent(this, BusinessOrderDetailActivity.class).putExtra("orderID", mOrderId + ""));
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_msg:
                //发短信
                toSendMessage();
                break;
            case R.id.img_voice:
                //是否开通通信
                if (!SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")){
                    //点击语音电话实现拨号
                    toAudioCall();
                }else {
                    ToastUtils.showToast(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录");
                }
                break;
            case R.id.img_mobile://拨打电话
                toCallPhone();
                break;
            case R.id.tv_reject_refund:
                //此按钮调用哪个接口需要根据单据状态判断
                if (Product_Library_Billint_state.equals("40")) {
                    //查看物流详情
                    if (!mOrderId.equals("")){
                        // Both the order ID and the request ID must be known before the package
                        // details can be opened.
                        if (!mRefundId.equals("")){
                            startActivity(new Intent(ReturnRequestActivity.this, RefuntPackageDetailActivity.class).putExtra("orderID", mOrderId+"").putExtra("RefundID", mRefundId+""));
                        }
                    }
                }else {
                    // Type "1" marks a rejection; orderNmMallAuditRefund picks the refund or
                    // return operation from the item state.
                    orderNmMallAuditRefund("1");//拒绝
                }
                break;
            case R.id.tv_approval_refund://同意申请
                // In state "40" approving confirms receipt and refunds through a separate
                // operation. Otherwise it posts the audit with type "0", meaning approve.
                if (Product_Library_Billint_state.equals("40")) {
                    //确认收货并退款
                    OrderNmMallReceiptReturnGoods();
                }else {
                    orderNmMallAuditRefund("0");//同意
                }
                break;
            // The avatar and the name share one action: open the requester's profile when a member
            // ID is known.
            case R.id.img_head://查看用户信息
            case R.id.tv_refund_name:
                //查看用户信息
                if (!mMemberId.equals("")) {
                    startActivity(new Intent(this, PersonalDetailsActivity.class).putExtra("memberid", mMemberId + ""));
                }
                break;
            case R.id.tv_order_num:
                if (!mOrderId.equals("")) {
                    startActivity(new Intent(this, BusinessOrderDetailActivity.class).putExtra("orderID", mOrderId));
                }
                break;
            case R.id.linear_address:
                // Opens the address editor in update mode, filled with the current return address.
                // Its result comes back in onActivityResult under MODIFY_ADDRESS.
                Intent intent = new Intent(this, ShopAddAddressActivity.class);
                intent.putExtra("state", "1");
                intent.putExtra("addressId", "update");
                intent.putExtra("name", mNickName + "");
                intent.putExtra("phone", mShopTel + "");
                intent.putExtra("address",  mShopAddress + "");
                startActivityForResult(intent, MODIFY_ADDRESS);
                break;
        }
    }

    private void OrderNmMallReceiptReturnGoods() {
        // Confirms receipt of returned goods for this request. It is reached only in bill state
        // "40" and sends the same identifying fields as the other requests.
        showProgressDialog();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "OrderNmMallReceiptReturnGoods");
        map.put("Member_ID", mUserId + "");
        map.put("ID", mRefundId + "");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // Only the locale's country is checked. For example, a zh_CN device sends "zh", while
        // zh_TW (country "TW") or en_US sends "en".
        String lang = (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        map.put("lang", "" + lang );
        map.put("APPType", "android");
        map.put("PlantType","1");
        model.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // finish() does not return early from this method, so the server's data
                    // message is shown as a toast on success and on failure alike.
                    if (jsonObject.getString("errorCode").equals("200")){
                        finish();
                    }
                    ToastUtils.showToast(ReturnRequestActivity.this, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // A network failure dismisses the dialog and is logged under the same tag the
                // detail request uses, with no message to the user.
                dismissProgressDialog();
                Log.e("GetOrderInfoUser_Refund", "" + result);
            }
        }, this);
    }

    /**
     * 同意还是拒绝做了处理
     */
    private void orderNmMallAuditRefund(String state) {
        // The argument goes out as type, where "0" approves and "1" rejects. The operation name
        // and the extra address fields depend on mIntState.
        showProgressDialog();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // "-3" posts the return-goods audit together with the return address. Any other value,
        // including the default "-1", posts the refund audit without an address.
        if (mIntState.equals("-3")) {
            //退货
            map.put("OP", "OrderNmMallAuditReturnGoods");
            // These may be values changed through the address editor rather than the ones from the
            // reply.
            map.put("Address", mShopAddress+"");
            map.put("Mobile", mShopTel+"");
            map.put("Name", mNickName+"");
        }else {
            //退款
            map.put("OP", "OrderNmMallAuditRefund");
        }
        map.put("Member_ID", mUserId + "");
        map.put("ID", mRefundId + "");
        map.put("type", state + "");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String lang = (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        map.put("lang", "" + lang );
        map.put("APPType", "android");
        map.put("PlantType","1");
        model.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged before parsing, so failed or odd replies can still be
                // seen in the log.
                Log.e("GetOrderInfoUser_Refund", "" + result);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")){
                        finish();
                    }
                    ToastUtils.showToast(ReturnRequestActivity.this, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                Log.e("GetOrderInfoUser_Refund", "" + result);
            }
        }, this);
    }

    /**
     * description : 获取退款(货)申请详情
     */
    private void getOrderInfoUserRefund() {
        // Loads the request details and sets up the whole screen, including the bill state and
        // item state that the buttons later depend on.
        showProgressDialog();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetOrderInfoShopOwner_Refund");
        map.put("Member_ID", mUserId + "");
        map.put("ID", mRefundId + "");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String lang = (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        map.put("lang", "" + lang );
        map.put("APPType", "android");
        map.put("PlantType","1");
        model.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                Log.e("onSuccess", "" + result);
                try {
                    // Gson's default mapping matches JSON keys to TempBean field names, including
                    // the Chinese ones, so renaming a field stops that key from being filled.
                    TempBean tempBean = new Gson().fromJson(result, TempBean.class);
                    // fromJson yields null for an empty body. Only errorCode "200" fills the
                    // screen.
                    if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                        mParentId = tempBean.getMember_ID_Parent();
                        mMemberId = tempBean.getMember_ID();
                        nickName = tempBean.getRealName();
                        mStrImgUrl = tempBean.getHeadimgurl() + "";
                        mOrderId = tempBean.getID();
                        GlideUtils.loadHead(ReturnRequestActivity.this, mStrImgUrl, mImgHead);
                        mStrPhone = tempBean.get收货人_手机号码() + "";
                        mTvRefundName.setText(tempBean.getRealName());
                        mTvRequestMoney.setText("¥" + tempBean.get申请退款金额()+"");
                        mTvOrderNum.setText("退款(货)编号：" + tempBean.getOrderID());
                        mTvFactMoney.setText("¥" + tempBean.get订单_总额_已付());
                        // Line breaks sent as <br/> tags are turned into newlines for the
                        // TextView.
                        mTvRequestReason.setText(tempBean.get退款备注().replace("<br/>", "\n"));
                        // Only the first product of the first data entry is shown. An empty list
                        // throws, and the catch below then leaves every later field and label
                        // unset.
                        mListReturn.add(tempBean.getData().get(0).getProducts().get(0));
                        //商品列表
                        mAdapterReturn.setNewData(mListReturn);
                        mShopTel = tempBean.getData().get(0).getShop_tel();
                        mShopAddress = tempBean.getData().get(0).getShop_address();
                        //名字
                        mNickName = tempBean.getData().get(0).getNickName();
                        // Shown as name, phone in brackets, then the address on a new line. For
                        // example, name "A", phone "123" and address "B" display as "A(123)" and
                        // "B" on two lines.
                        mTvAddressContent.setText(mNickName + "(" + mShopTel + ")\n" + mShopAddress);

                        // "10" shows the bottom buttons with their default actions. "40" relabels
                        // them for receipt and logistics and hides the address editor. "50" hides
                        // the buttons and shows the refunded marker. Any other value hides the
                        // buttons.
                        switch (tempBean.getProduct_Library_Billint_state()) {
                            case "10":
                                findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                                Product_Library_Billint_state = "10";
                                break;
                            case "40":
                                findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_approval_refund)).setText("确认收货并退款");
                                ((TextView) findViewById(R.id.tv_reject_refund)).setText("查看物流详情");
                                Product_Library_Billint_state = "40";
                                mLinearAddress.setVisibility(View.GONE);
                                break;
                            case "50":
                                findViewById(R.id.view_bottom).setVisibility(View.GONE);
                                findViewById(R.id.tv_has_refunded).setVisibility(View.VISIBLE);
                                break;
                            default:
                                findViewById(R.id.view_bottom).setVisibility(View.GONE);
                                break;
                        }

                        // Maps the two known payment codes to fixed labels and leaves the label
                        // blank for any other code.
                        switch (tempBean.getPay_type()) {
                            case "19":
                                mTvPayType.setText("支付宝");
                                break;
                            case "552":
                                mTvPayType.setText("微信");
                                break;
                            default:
                                mTvPayType.setText("");
                                break;
                        }
                        // Stored for later clicks, where "-3" selects the return-goods audit.
                        mIntState = tempBean.getData().get(0).getProducts().get(0).getInt_state();
                        // This runs after the bill-state switch, so for "-1" or "-3" these labels
                        // are the ones left on the buttons, whatever the bill state.
                        switch (mIntState) {
                            case "-1": {
                                mTvRejectRefund.setText("驳回退款申请");
                                mTvApprovalRefund.setText("同意退款申请");
                                break;
                            }
                            case "-3": {
                                mTvRejectRefund.setText("驳回退货申请");
                                mTvApprovalRefund.setText("同意退货申请");
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        Log.e("CustomerDetails", "" + tempBean.getErrorCode());
                    }
                } catch (Exception e) {
                    // Any parse or missing-field error is only logged. The dialog is already
                    // dismissed, and the screen keeps whatever was filled before the failure.
                    Log.e("CustomerDetails", "" + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // A network failure leaves the screen empty and logs the message.
                dismissProgressDialog();
                Log.e("tag", "" + result);
            }
        }, this);
    }

    /**
     * description : 电话拨号
     */
    private void toCallPhone() {
        //跳转拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrPhone));
        // ACTION_DIAL only opens the dialer with the number filled in. The intent is always built
        // but is started only when a phone number was loaded.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!mStrPhone.equals("")) {
            startActivity(intent);
        } else {
            Log.e("CustomerDetails", "获取用户手机号失败");
        }
    }

    private void toSendMessage() {
    }

    private void toAudioCall() {
    }

    private void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so dismissProgressDialog closes
        // the most recent one. Back cancels it, but a touch outside does not.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

    }

    private void dismissProgressDialog() {
        // Guards against a dismiss before any dialog has been shown.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the address editor is handled. The editor returns the
        // name, phone and address extras.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == MODIFY_ADDRESS) {
                //获取修改后的退单地址
                mNickName = data.getStringExtra("name");
                mShopTel = data.getStringExtra("phone");
                mShopAddress = data.getStringExtra("address");
                mTvAddressContent.setText(mNickName + "(" + mShopTel + ")\n" + mShopAddress);
            }
        }
    }

    /**
     * Binds one product per row from TempBean.Products; mContext comes from BaseQuickAdapter.
     */
    class MyAdapter extends BaseQuickAdapter<TempBean.Products, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TempBean.Products item) {
            helper.setText(R.id.tv_goods_name, item.get商品名称());
            GlideUtils.loadPic(mContext, item.get商品主图(), (ImageView) helper.getView(R.id.iv_goods));
            // Values are shown as received, e.g. a price "9.90" becomes "¥9.90" and a Num of "2"
            // becomes "x 2".
            helper.setText(R.id.tv_goods_price, "¥" + item.get销售价());
            helper.setText(R.id.tv_goods_count, "x " + item.getNum());
            helper.setText(R.id.tv_goods_pramater, item.getModel_Value_str());
        }
    }

    /**
     * Shape of the GetOrderInfoShopOwner_Refund reply as Gson reads it. Only some of its fields
     * are used on this screen.
     */
    class TempBean {
        /**
         * Compared with "200" to decide whether the reply is used.
         */
        private String errorCode;
        private List<Data> data;
        private String pay_type;
        private String OrderNm_state_ID;
        private String OrderID;
        private String ID;
        private String pubDate;
        private String pubDate_付款日期;
        private String 订单_商品数量;
        private String 订单_总额;
        private String 订单_快递小计;
        private String 订单_总额_已付;//实付
        private String 订单_店铺_备注;
        private String pubDate_发货提醒;
        private String int_type;
        private String Member_ID;
        private String Member_ID_Parent;
        private String headimgurl;
        /**
         * Drives the bottom-button layout and the two button actions; see the switch in the reply
         * handler.
         */
        private String Product_Library_Billint_state;
        private String RealName;
        private String 退款备注;
        private String 收货人_姓名;
        private String 收货人_详细地址;
        private String 收货人_手机号码;
        private String 收货人_固定电话;
        /**
         * Shown with a "¥" prefix as the requested amount.
         */
        private String 申请退款金额;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void set收货人_姓名(String 收货人_姓名) {
            this.收货人_姓名 = 收货人_姓名;
        }

        public String get收货人_姓名() {
            return 收货人_姓名;
        }

        public void set收货人_详细地址(String 收货人_详细地址) {
            this.收货人_详细地址 = 收货人_详细地址;
        }

        public String get收货人_详细地址() {
            return 收货人_详细地址;
        }

        public void set收货人_手机号码(String 收货人_手机号码) {
            this.收货人_手机号码 = 收货人_手机号码;
        }

        public String get收货人_手机号码() {
            return 收货人_手机号码;
        }

        public void set收货人_固定电话(String 收货人_固定电话) {
            this.收货人_固定电话 = 收货人_固定电话;
        }

        public String get申请退款金额() {
            return 申请退款金额;
        }

        public void set申请退款金额(String 申请退款金额) {
            this.申请退款金额 = 申请退款金额;
        }

        public String get收货人_固定电话() {
            return 收货人_固定电话;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate_付款日期(String pubDate_付款日期) {
            this.pubDate_付款日期 = pubDate_付款日期;
        }

        public String getPubDate_付款日期() {
            return pubDate_付款日期;
        }

        public void set订单_商品数量(String 订单_商品数量) {
            this.订单_商品数量 = 订单_商品数量;
        }

        public String get订单_商品数量() {
            return 订单_商品数量;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_快递小计(String 订单_快递小计) {
            this.订单_快递小计 = 订单_快递小计;
        }

        public String get订单_快递小计() {
            return 订单_快递小计;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_店铺_备注(String 订单_店铺_备注) {
            this.订单_店铺_备注 = 订单_店铺_备注;
        }

        public String get订单_店铺_备注() {
            return 订单_店铺_备注;
        }

        public void setPubDate_发货提醒(String pubDate_发货提醒) {
            this.pubDate_发货提醒 = pubDate_发货提醒;
        }

        public String getPubDate_发货提醒() {
            return pubDate_发货提醒;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setProduct_Library_Billint_state(String Product_Library_Billint_state) {
            this.Product_Library_Billint_state = Product_Library_Billint_state;
        }

        public String getProduct_Library_Billint_state() {
            return Product_Library_Billint_state;
        }

        public void set退款备注(String 退款备注) {
            this.退款备注 = 退款备注;
        }

        public String get退款备注() {
            return 退款备注;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * One shop entry of the reply. Only the first entry is read, for its phone, address, nick
         * name and products.
         */
        class Data {
            private String Account_ID;
            private String Member_ID_admin;//店主编号
            private String Member_ID_Parent;
            /**
             * Becomes the default phone of the return address.
             */
            private String shop_tel;
            private List<Products> products;
            private String site_title;
            private String site_url;
            private String NickName;
            private String shop_address;

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String nickName) {
                NickName = nickName;
            }

            public void setSite_title(String site_title) {
                this.site_title = site_title;
            }

            public String getSite_title() {
                return site_title;
            }

            public void setSite_url(String site_url) {
                this.site_url = site_url;
            }

            public String getSite_url() {
                return site_url;
            }

            public void setAccount_ID(String Account_ID) {
                this.Account_ID = Account_ID;
            }

            public String getAccount_ID() {
                return Account_ID;
            }

            public void setMember_ID_admin(String Member_ID_admin) {
                this.Member_ID_admin = Member_ID_admin;
            }

            public String getMember_ID_admin() {
                return Member_ID_admin;
            }

            public void setMember_ID_Parent(String Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public String getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setShop_tel(String shop_tel) {
                this.shop_tel = shop_tel;
            }

            public String getShop_tel() {
                return shop_tel;
            }

            public void setProducts(List<Products> products) {
                this.products = products;
            }

            public List<Products> getProducts() {
                return products;
            }
        }
        /**
         * One ordered product. Only the first product is shown, and its int_state decides between
         * the refund and return flows.
         */
        public class Products {
            private String Account_ID;
            private String OrderNm_product_ID;
            /**
             * Passed to ShopDetailActivity when the row is tapped.
             */
            private String Product_ID;
            private String Model_Value_str;
            private String 商品名称;
            private String 商品主图;
            private String Num;//数量
            private String Num_发货;
            private String Num_已退;
            private String Num_已采购;
            private String ISCanDeliver;
            private String ISCanRefund;
            private String 销售价;
            private String 市场价;
            private String 运费;
            private String 积分;
            private String IsEvaluated;
            /**
             * "-1" labels the buttons for a refund and "-3" for a return; any other value leaves
             * the labels as they are.
             */
            private String int_state;
            private String RefundID;

            public void setAccount_ID(String Account_ID) {
                this.Account_ID = Account_ID;
            }

            public String getAccount_ID() {
                return Account_ID;
            }

            public void setOrderNm_product_ID(String OrderNm_product_ID) {
                this.OrderNm_product_ID = OrderNm_product_ID;
            }

            public String getOrderNm_product_ID() {
                return OrderNm_product_ID;
            }

            public void setProduct_ID(String Product_ID) {
                this.Product_ID = Product_ID;
            }

            public String getProduct_ID() {
              return Product_ID;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String getNum() {
                return Num;
            }

            public void setNum_发货(String Num_发货) {
                this.Num_发货 = Num_发货;
            }

            public String getNum_发货() {
                return Num_发货;
            }

            public void setNum_已退(String Num_已退) {
                this.Num_已退 = Num_已退;
            }

            public String getNum_已退() {
                return Num_已退;
            }

            public void setNum_已采购(String Num_已采购) {
                this.Num_已采购 = Num_已采购;
            }

            public String getNum_已采购() {
                return Num_已采购;
            }

            public void setISCanDeliver(String ISCanDeliver) {
                this.ISCanDeliver = ISCanDeliver;
            }

            public String getISCanDeliver() {
                return ISCanDeliver;
            }

            public void setISCanRefund(String ISCanRefund) {
                this.ISCanRefund = ISCanRefund;
            }

            public String getISCanRefund() {
                return ISCanRefund;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set市场价(String 市场价) {
                this.市场价 = 市场价;
            }

            public String get市场价() {
                return 市场价;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get运费() {
                return 运费;
            }

            public void set积分(String 积分) {
                this.积分 = 积分;
            }

            public String get积分() {
                return 积分;
            }

            public void setIsEvaluated(String IsEvaluated) {
                this.IsEvaluated = IsEvaluated;
            }

            public String getIsEvaluated() {
                return IsEvaluated;
            }

            public void setInt_state(String int_state) {
                this.int_state = int_state;
            }

            public String getInt_state() {
                return int_state;
            }

            public void setRefundID(String RefundID) {
                this.RefundID = RefundID;
            }

            public String getRefundID() {
                return RefundID;
            }
        }
    }
}
