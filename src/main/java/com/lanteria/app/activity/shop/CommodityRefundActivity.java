/*
 * Shows a refund form for one ordered product passed in the launching intent, and submits the
 * refund request to the shop server. On creation it reads the intent extras and binds the views.
 * It then starts two requests, one for the buyer's profile and one for the list of refund reasons,
 * fills the product and amount views, and wires the click handlers. Reasons are kept in
 * mListReason as Data rows: taps toggle each row's isChoose flag, and the confirm button reads the
 * flags back. A successful submit returns RESULT_OK to the caller and closes the screen.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.RefundProductAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.BusinessOrderDetailBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ContactWayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：商品退款界面
 */
public class CommodityRefundActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvRefundName;
    private ContactWayView mContact;
    private RecyclerView mRecyclerRefundProduct;
    private RefundProductAdapter mAdapterRefundProduct;
    /**
     * Holds just the one product from the intent, because the product adapter takes a list.
     */
    private ArrayList<BusinessOrderDetailBean.Products> mListProduct;
    private TextView mTvFactMoney;
    private TextView mTvRefundMoney;
    private RecyclerView mRecyclerRefundReason;
    private RefundReasonAdapter mAdapterRefundReason;
    /**
     * Reason rows shared by the reason adapter, the tap handler and the submit step; each row
     * carries its own selected flag.
     */
    private ArrayList<Data> mListReason;
    private TextView mTvSure;

    /**
     * Buyer's member id from the Member_ID extra, sent as Member_ID in the Get_Member_Info
     * request.
     */
    private String mConsumerId = "";
    private String mStrImgUrl = "";//头像
    private BusinessOrderDetailBean.Products mProducts;
    /**
     * Parent member id from the profile reply; the contact view receives it prefixed with m_.
     */
    private String mParentId = "";
    private String mStrPhone = "";//电话
    private String mOrderId = "";
    /**
     * Value of the type extra, passed through unchanged as the type parameter of the refund
     * request.
     */
    private String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_commodity_refund);
        mConsumerId = getIntent().getStringExtra("Member_ID");
        mOrderId = getIntent().getStringExtra("ID");
        mType = getIntent().getStringExtra("type");
        // The product being refunded; the product list, both amount labels and the refund request
        // all read from it.
        mProducts = (BusinessOrderDetailBean.Products) getIntent().getSerializableExtra("Product");
        // Views are looked up first because the later steps and the request callbacks write to
        // them.
        initViews();
        initDatas();
        setAdapter();
        initListeners();

    }

    private void setAdapter() {
        mAdapterRefundProduct = new RefundProductAdapter(R.layout.item_replenish_logistice, this);
        mRecyclerRefundProduct.setLayoutManager(new LinearLayoutManager(CommodityRefundActivity.this));
        mRecyclerRefundProduct.setAdapter(mAdapterRefundProduct);

        mListProduct = new ArrayList<>();
        mListProduct.add(mProducts);

        mAdapterRefundProduct.setNewData(mListProduct);//商品信息

        // Both labels show the line's amount, price × quantity, the amount that orderNmMallRefund
        // submits. An empty price or quantity shows the price as sent by the server.
        String lineMoney = mProducts.get销售价().equals("") || mProducts.getNum().equals("") ? mProducts.get销售价()
                : new BigDecimal(mProducts.get销售价()).multiply(new BigDecimal(mProducts.getNum())).toPlainString();
        mTvFactMoney.setText("¥"+lineMoney);
        mTvRefundMoney.setText("¥"+lineMoney);//退款金额 小计

        mAdapterRefundReason = new RefundReasonAdapter(R.layout.item_refund_reason);
        mRecyclerRefundReason.setLayoutManager(new LinearLayoutManager(CommodityRefundActivity.this));
        mRecyclerRefundReason.setAdapter(mAdapterRefundReason);
        // The reason list starts empty here; rows are added when the reasons reply arrives.
        mListReason = new ArrayList<>();

    }

    private void initDatas() {
        getMemberInfo();
        get_shop_refund_reasons();

    }

    /**
     * Fetches the refund reasons as a JSON array of strings under data and turns each one into an
     * unselected Data row.
     */
    private void get_shop_refund_reasons() {//退款原因详情
        NetModelImpl mNetModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "get_shop_refund_reasons");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The lang parameter is zh when the device country is CN and en for any other country, so
        // a US locale sends en; the other two requests build it the same way.
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        params.put("lang", "" + lang);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        mNetModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String res) {
                Log.e("onSuccess",res);
                Gson gson = new Gson();
                ReasonBean reasonBean;
                try {
                    // Gson fills ReasonBean's data field from the JSON key of the same name; a
                    // malformed reply is logged and dropped.
                    reasonBean = gson.fromJson(res, ReasonBean.class);
                } catch (JsonSyntaxException e) {
                    Log.e("onSuccess", "" + e.toString());
                    return;
                }
                // With no data array the reason list stays empty, so pressing confirm only shows
                // the prompt to choose a reason.
                if (reasonBean == null || reasonBean.getString() == null) {
                    return;
                }
                List<String> reasonList = reasonBean.getString();
                for (int i=0;i<reasonList.size();i++){
                    // Rows keep the order in which the server sent them.
                    mListReason.add(i,new Data(reasonList.get(i)));
                }
                mAdapterRefundReason.setNewData(mListReason);
            }
            @Override
            public void onError(String throwable) {
                Log.e("onError",throwable);
            }
        }, CommodityRefundActivity.this);

    }

    /**
     * Loads the buyer's profile and shows the nickname and contact details; only an errorCode of
     * 200 is used, and any other code is only logged.
     */
    private void getMemberInfo() {//获取消费者信息
        NetModelImpl mNetModel = new NetModelImpl();
        Map<String, String> map = new HashMap();
        map.put("op", "Get_Member_Info");
        map.put("Member_ID", mConsumerId + "");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        map.put("lang", "" + lang);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        mNetModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String res) {
                Log.e("tag", "" + res);
                try {
                    Gson gson = new Gson();
                    Get_Member_InfoBean baen = gson.fromJson(res, Get_Member_InfoBean.class);
                    if (baen.getErrorCode().equals("200")) {
                        // Only the first profile entry in the data list is read.
                        Get_Member_InfoBean.Data data = baen.getData().get(0);
                        mParentId = baen.getData().get(0).getMember_ID_Parent();
                        mStrImgUrl = "" + data.getHeadimgurl();
                        mStrPhone = "" + data.getMobile();
                        mTvRefundName.setText(data.getNickName());//消费者昵称
                        String strParentId = mParentId;
                        // The contact identifier is the parent id with an m_ prefix, so a parent
                        // id of 305 gives m_305.
                        mContact.setmIdentify("m_"+strParentId);
                        mContact.setmPhoneNum(mStrPhone);//联系方式
                    } else {
                        Log.e("CustomerDetails", "" + baen.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("CustomerDetails","" + e.toString());
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String throwable) {
                Log.e("tag", "" + throwable);

            }
        }, CommodityRefundActivity.this);

    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        // A tap flips that row's flag, so several reasons can be chosen at once; the full refresh
        // rebinds every radio button from the flags.
        mAdapterRefundReason.setOnItemClickListener((adapter, view, position) -> {
            if(mListReason.get(position).isChoose()){
                mListReason.get(position).setChoose(false);
            }else{
                mListReason.get(position).setChoose(true);
            }
            mAdapterRefundReason.notifyDataSetChanged();
        });
        mTvRefundMoney.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mTvRefundName = findViewById(R.id.tv_refund_name);
        mContact = findViewById(R.id.contact);
        mRecyclerRefundProduct = findViewById(R.id.recycler_refund_product);
        mTvFactMoney = findViewById(R.id.tv_fact_money);
        mTvRefundMoney = findViewById(R.id.tv_refund_money);
        mRecyclerRefundReason = findViewById(R.id.recycler_refund_reason);
        mTvSure = findViewById(R.id.tv_sure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // The amount label only shows a toast; the refund is submitted through tv_sure.
            case R.id.tv_refund_money:
                ToastUtils.showToast(this,"确认退款");
                break;
            case R.id.tv_sure:
                orderNmMallRefund();
                break;
        }
    }
    /**
     * Builds and posts the refund request for the single product. The member ids come from saved
     * preferences and the chosen reasons are joined into Remark. It stops with a toast before
     * posting if no reason is selected.
     */
    private void orderNmMallRefund() {
        NetModelImpl mNetModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "OrderNmMallRefund");
        params.put("type", mType + "");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("Member_ID_parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("OrderNm_ID", mOrderId);
        params.put("OrderNm_product_IDs", mProducts.getOrderNm_product_ID());//商品ID
        // RefundMoney is price times quantity in double, so a price of 12.5 and a quantity of 2
        // give 25.0; an empty price or quantity sends 0.0.
        params.put("RefundMoney", (mProducts == null || mProducts.get销售价().equals("") || mProducts.getNum().equals("")) ?
                "0.0" : (Double.valueOf(mProducts.get销售价()) * Double.valueOf(mProducts.getNum() + "")) + "");
        // Each chosen name goes in front of the text built so far, followed by a bar, so with A
        // then B selected the text grows from A| to B|A|.
        String strNmes ="";
        for(int i=0;i<mListReason.size();i++){
            if(mListReason.get(i).isChoose()){
                strNmes = mListReason.get(i).getName() +"|"+strNmes;
            }

        }
        if(strNmes.equals("")){
            ToastUtils.showToast(this, "请选择退款原因");

            return;
        }
        // Cutting the last character removes the trailing bar, so B|A| becomes the Remark B|A.
        params.put("Remark", strNmes.substring(0,strNmes.length()-1));//退款原因
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        params.put("lang", "" + lang);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        mNetModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String res) {
                Log.e("success",res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On errorCode 200 the caller gets RESULT_OK and the screen closes; the
                    // server's data message is shown as a toast whatever the code was.
                    if(jsonObject.getString("errorCode").equals("200")){
                        setResult(RESULT_OK, new Intent());
                        CommodityRefundActivity.this.finish();
                    }

                    ToastUtils.showToast(CommodityRefundActivity.this, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String throwable) {
                Log.e("onError",throwable+"");
            }
        }, this);

    }




    /**
     * Gson target for the reasons reply: getString and setString read and write the list of reason
     * names under data, alongside the errorCode.
     */
    class ReasonBean{
        class Data{

        }
        private List<String> data;
        private String errorCode;

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setString(List<String> data) {
            this.data = data;
        }

        public List<String> getString() {
            return data;
        }
    }

    /**
     * Binds each reason row to a radio button whose checked state mirrors the row's isChoose flag.
     */
    private class RefundReasonAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

        private RefundReasonAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Data item) {
            RadioButton rb_refund_reason = helper.getView(R.id.rb_refund_reason);
            if(item.isChoose()){
                rb_refund_reason.setChecked(true);
            }else{
                rb_refund_reason.setChecked(false);
            }
            rb_refund_reason.setText(item.getName());
        }

    }


    /**
     * One refund reason with its selection flag; new rows start unselected because a boolean field
     * defaults to false.
     */
    class Data{
        private String name;
        private boolean isChoose;

        public Data(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }
}
