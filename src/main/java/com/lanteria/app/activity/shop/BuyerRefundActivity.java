/*
 * Requests a refund for one product of a shop order. onCreate takes the product, shop, order id
 * and state from the intent extras. initView then fills the screen from them and computes the
 * refund amount as unit price times quantity. Refund reasons are fetched from the server and shown
 * as checkboxes, and the texts of the checked ones are kept in remark as a comma-joined string.
 * The confirm button appends the typed text to remark and posts the refund with the computed
 * amount, closing with RESULT_OK when the server answers 200.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderDetailBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ContactWayView;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class BuyerRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the Serializable extras "products" and "Shops". Callers must pass both, because
     * initView reads their fields directly.
     */
    private ShopOrderDetailBean.Products products;
    private ShopOrderDetailBean.Data shops;
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPramater;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsCount;
    private ImageView mImgBack;
    private TextView mTvRefundName;
    private ContactWayView mContact;
    private TextView mTvFactMoney;
    private EditText tv_refund_money;
    private RadioGroup mRadioGroup;
    private RecyclerView mRecyclerRefundReason;
    private EditText mTvRefundReal;
    private TextView mTvSure;
    /**
     * Comma-joined texts of the checked reasons, in the order they were checked, for example
     * "A,B". The confirm handler adds the typed text only for the duration of the request.
     */
    private String remark="";
    private RefundReasonAdapter mAdapterRefundReason;
    private String orderId;
    /**
     * onCreate replaces this with the "state" extra. When that extra is "1", the radio group is
     * shown and sets it to "0" or "1".
     */
    private String type="0";//0仅退款 1全部退款
    /**
     * Unit price times quantity. It is computed once in initView and sent as RefundMoney.
     */
    private double price=0;
    private TextView tv_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_buyer_refund);
        products = (ShopOrderDetailBean.Products) getIntent().getSerializableExtra("products");
        shops = (ShopOrderDetailBean.Data) getIntent().getSerializableExtra("Shops");
        orderId= getIntent().getStringExtra("orderId");
        type=getIntent().getStringExtra("state");

        // initView must run first, because it binds the views that the listeners and the reason
        // callback use.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        get_shop_refund_reasons();
    }

    private void initListener() {
        mImgBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mTvRefundName.setOnClickListener(this);
        // Only the two radio ids are handled; any other checked id leaves type unchanged.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_refund_money:
                    type="0";
                    break;
                case R.id.rb_refund_all:
                    type="1";
                    break;
            }
        });
    }

    /**
     * The parsed reason reply. The adapter reads its data list, so bean must be set before the
     * adapter is attached.
     */
    private ReasonBean bean;
    private void get_shop_refund_reasons() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams api_Params = new RequestParams(this);
        api_Params.put("op", "get_shop_refund_reasons");
        netModel.postNetValue(Constants.AccountURL, api_Params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess",response);

                try {
                    // A reply that Gson cannot parse is logged and leaves the reason list without
                    // an adapter.
                    bean = new Gson().fromJson(response,ReasonBean.class);
                } catch (JsonSyntaxException e) {
                    Log.e("onSuccess", "" + e.toString());
                    return;
                }
                // The adapter is created only for errorCode 200, and its rows come from bean's
                // data list.
                if (bean.getErrorCode().equals("200")){
                    mAdapterRefundReason = new RefundReasonAdapter();
                    mRecyclerRefundReason.setAdapter(mAdapterRefundReason);
                    mRecyclerRefundReason.setLayoutManager(new LinearLayoutManager(BuyerRefundActivity.this));
                }
            }

            @Override
            public void onError(String request) {
                Log.e("onError", request);
            }
        }, BuyerRefundActivity.this);
    }

    private void initView() {
        mImgBack = (ImageView)findViewById(R.id. img_back);
       mTvRefundName= findViewById(R. id.tv_refund_name);
        mContact = (ContactWayView) findViewById(R.id.contact);
        mIvGoods = (ImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsPramater = (TextView) findViewById(R.id.tv_goods_pramater);
        mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvFactMoney = (TextView) findViewById(R.id.tv_fact_money);
        tv_refund_money = (EditText) findViewById(R.id.tv_refund_money);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRecyclerRefundReason =(RecyclerView) findViewById(R.id.recycler_refund_reason);
        mTvRefundReal = (EditText) findViewById(R.id.tv_refund_real);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        tv_state = (TextView) findViewById(R.id.tv_state);

        GlideUtils.loadPic(BuyerRefundActivity.this,products.get商品主图(),mIvGoods);
        // BigDecimal multiplies the price string by the quantity. For example, sale price "19.90"
        // and num 3 give 59.7, which is shown as "¥ 59.7".
        price=new BigDecimal(products.get销售价()).multiply(new BigDecimal(products.getNum()+"")).doubleValue();

        mTvGoodsName.setText(products.get商品名称());
        mTvGoodsPramater.setText(products.getModel_Value_str());
        mTvGoodsPrice.setText("¥ "+products.get销售价());
        mTvGoodsCount.setText("x "+products.getNum());
        mTvRefundName.setText(shops.getSite_title());

        mTvFactMoney.setText("¥ "+price);
        // The editable amount starts with the same text, but applyRefund sends price, not this
        // field's text.
        tv_refund_money.setText("¥ "+price);

        // State "1" hides the state label and shows the radio choice. State "0" sets the state
        // label's text. Any other value changes neither.
        if(type.equals("1")){
            tv_state.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
        }else if(type.equals("0")){
            tv_state.setText("退款");
        }

        String member_ID_Parent = shops.getMember_ID_Parent();
        // The chat identity is the shop's parent member id with an "m_" prefix; for example, "42"
        // gives "m_42".
        String identify = "m_" + member_ID_Parent;
        mContact.setmIdentify(identify, shops.getSite_title());
        // Concatenating with "" turns the phone value into a string, so a null value becomes
        // "null".
        mContact.setmPhoneNum(""+shops.getShop_tel());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sure:
                // Submission is blocked only when no reason is checked and nothing is typed;
                // either one alone is enough.
                if (remark.equals("") && mTvRefundReal.getText().toString().equals("")) {
                    ToastUtils.showToast(BuyerRefundActivity.this, "请选择退款原因");
                    return;
                }
                // remark is widened only for the request and then restored, because the checkbox
                // listeners add and remove texts in it. applyRefund puts remark into the params
                // before it returns. For example, checked "A,B" and typed "late" send "A,B,late",
                // while nothing checked sends ",late".
                String checkedRemark = remark;
                remark = remark + "," + mTvRefundReal.getText().toString();
                applyRefund();
                remark = checkedRemark;
                break;
            case R.id.tv_refund_name:
                Intent intent =new Intent(BuyerRefundActivity.this,HisShopActivity.class);
                // Opens the shop page, passing the product's Account_ID as a string under
                // "mAccountIdAdmin".
                intent.putExtra("mAccountIdAdmin",products.getAccount_ID()+"");
                startActivity(intent);
                break;
        }
    }

    private void applyRefund() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams api_Params = new RequestParams(this);
        api_Params.put("OP", "OrderNmMallApplyRefund");
        api_Params.put("OrderNm_ID",orderId+"");
        api_Params.put("Member_ID", SPUtils.getPrefString(BuyerRefundActivity.this, "USER_ID", ""));
        api_Params.put("Member_ID_Parent", SPUtils.getPrefString(BuyerRefundActivity.this, "PARENT_ID", ""));
        api_Params.put("OrderNm_product_IDs",products.getOrderNm_product_ID());
        // The amount is the price computed in initView, whichever type is selected.
        api_Params.put("RefundMoney", price+"");
        api_Params.put("Remark", remark);
        api_Params.put("type", type+"");
        Log.e("deleteOrderNum=params", "" + api_Params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, api_Params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("deleteOrderNum=delete", "" + response);
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Code 200 shows the server's data text, returns RESULT_OK to the caller
                        // and closes the screen. Code 404 only shows the text and keeps the screen
                        // open. Other codes and parse errors only print a stack trace.
                        if (jsonObject.getString("errorCode").equals("200")){
                            ToastUtils.showToast(BuyerRefundActivity.this,jsonObject.getString("data"));
                            setResult(RESULT_OK,new Intent());
                            finish();
                        }else if (jsonObject.getString("errorCode").equals("404")){
                            ToastUtils.showToast(BuyerRefundActivity.this,jsonObject.getString("data"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String request) {
                Log.e("TAGresponse", "" + request);

            }
        }, this);

    }

    /**
     * 退款原因列表适配器
     */
    class RefundReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Each row inflates one checkbox item, and AutoUtils in the holder scales it.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(BuyerRefundActivity.this).inflate(R.layout.item_refund_resaon_checkbox, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // The listener below keys on the checkbox text, so remark holds reason texts, not
            // positions.
            vh.checkBox.setText(bean.getData().get(position));
            vh.checkBox.setOnCheckedChangeListener((button,checked)->{

                if (checked) {
                    // Checking appends with a comma unless remark is empty. "A" plus B gives
                    // "A,B", and "" plus A gives "A".
                    if (remark.length() > 0) {
                        remark = remark + "," + button.getText().toString();
                    } else {
                        remark = button.getText().toString();
                    }
                } else {
                    // the first reason has no leading comma
                    if (remark.startsWith(button.getText().toString() + ",")) {
                        // Drops the text together with its comma, so unchecking A in "A,B,C"
                        // leaves "B,C".
                        remark = remark.substring(button.getText().toString().length() + 1);
                    } else if (!remark.equals(button.getText().toString())) {
                        // Wrapping in commas lets a middle or last reason match ",B,". ",A,B,C,"
                        // becomes ",A,C,", and trimming the outer commas gives "A,C".
                        String wrapped = ("," + remark + ",").replace("," + button.getText().toString() + ",", ",");
                        remark = wrapped.substring(1, wrapped.length() - 1);
                    } else {
                        // remark held only this reason, so it becomes empty.
                        remark = "";
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the server's list. The adapter is attached only after
            // bean has been parsed with errorCode 200.
            return bean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                checkBox = itemView.findViewById(R.id.check);
            }
        }
    }

    /**
     * Gson target for the reason reply, with errorCode as a string and data as the list of reason
     * texts.
     */
    class ReasonBean {

        private String errorCode;
        private List<String> data;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public List<String> getData() {
            return data;
        }
    }
}
