/*
 * Lets the user enter or edit a recipient's name, phone and address, with an optional map picker
 * that fills in the address field. When the "state" extra is "1", the form is pre-filled from the
 * launching intent's extras. Both save buttons run the same validation. Depending on addressId,
 * the form values are then either returned to the caller as a result or posted to the shop server
 * with the AddorModifyAddress operation. A server errorCode of "200" shows the returned message
 * and closes the screen, while "404" only shows the message.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

public class ShopAddAddressActivity extends BaseActivity {

    /**
     * Request code for the map picker; onActivityResult acts only on results carrying this code.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 2010;
    private ImageView mImgBackTrans;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView tvSure;
    private EditText mTvMapAddress;
    private TextView tvSave;
    private PoiItem chooseAddress;
    /**
     * Set only in edit mode from the "addressId" extra; otherwise it stays empty. It is sent as
     * the request's ID and also selects the return-result path in clickSave.
     */
    private String addressId = "";
    private ImageView ivaddAddredd;
    private String state = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_add_address);
        initView();
        state = getIntent().getStringExtra("state");

        // State "1" marks edit mode, where the id and the three form values are copied from the
        // intent extras.
        if(state.equals("1")){
            addressId = getIntent().getStringExtra("addressId");
            String s= getIntent().getStringExtra("name");
            mEtName.setText(""+s.toString());
            Log.e("name","  "+s.toString());
            String phone= getIntent().getStringExtra("phone");
            mEtPhone.setText(""+phone.toString());
            String ad= getIntent().getStringExtra("address");
            mTvMapAddress.setText(""+ad.toString());
        }

        initListener();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(view ->  finish());

        // Opens the location picker for a result; the chosen address text comes back through
        // onActivityResult.
        ivaddAddredd.setOnClickListener(view -> {
            Intent anInt = new Intent(ShopAddAddressActivity.this, GDLocationActivity.class);
            startActivityForResult(anInt, CHOOSE_ADDRESS_REQUEST);
        });
        // The save and confirm buttons share one handler, so either one validates and submits the
        // same way.
        tvSave.setOnClickListener(view -> {
            clickSave();
        });
        tvSure.setOnClickListener(view ->{
            clickSave();
        });
    }

    /**
     * Checks the fields in a fixed order: name, then phone, which must be non-empty and pass
     * AppUtils.isPhone, then address. The first failing check shows its toast and stops, so only
     * one message appears per tap.
     */
    private void clickSave() {
        String mName = mEtName.getText().toString();
        String mPhone = mEtPhone.getText().toString();
        String mAddress = mTvMapAddress.getText().toString();
        if (mName.equals("")) {
            ToastUtils.showToast(ShopAddAddressActivity.this, "请填写收件人姓名");
            return;
        }
        if (mPhone.equals("")||!AppUtils.isPhone(mPhone)) {
            ToastUtils.showToast(ShopAddAddressActivity.this, "请填写正确的收件人电话号码");
            return;
        }
        if (mAddress.equals("")) {
            ToastUtils.showToast(ShopAddAddressActivity.this, "请填写收件人地址");
            return;
        }
        // When addressId is "update", nothing is sent to the server; the values go back to the
        // caller through setResult with RESULT_OK and the screen closes.
        if(addressId.equals("update")){

            Intent i=new Intent();
            i.putExtra("name", ""+mEtName.getText().toString());
            i.putExtra("phone", ""+mEtPhone.getText().toString());
            i.putExtra("address", ""+mTvMapAddress.getText().toString());
            setResult(RESULT_OK,i);
            finish();

        }else {
            addAddress(mName, mPhone, mAddress);
        }

    }

    private void addAddress(String mName, String mPhone, String mAddress) {
        NetModelImpl netDao = new NetModelImpl();

        RequestParams params = new RequestParams(ShopAddAddressActivity.this);
        params.put("OP", "AddorModifyAddress");
        params.put("ID", "" + addressId);
        // The member id is read from the stored USER_ID, which is empty when no user is saved.
        params.put("Member_ID", SPUtils.getPrefString(ShopAddAddressActivity.this, "USER_ID", ""));
        params.put("收件人姓名", mName);
        params.put("收件人详细地址", "" + mAddress);
        params.put("收件人手机号码", mPhone);
        // The same mobile number is also sent as the landline field, and Email is always sent
        // empty.
        params.put("收件人固定电话", mPhone);
        params.put("Email","");

        netDao.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        // Only "200" closes the screen after showing the server's data message;
                        // "404" shows the message and stays open, and any other code does nothing
                        // visible. JSON errors are only printed.
                        if (json.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(ShopAddAddressActivity.this, json.getString("data"));
                            finish();
                        } else if (json.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopAddAddressActivity.this, json.getString("data"));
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
        }, ShopAddAddressActivity.this);    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed so that cancelled picks and results from other requests leave the
        // address field unchanged.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_ADDRESS_REQUEST) {
            PoiItem address = data.getParcelableExtra("user_address");
            chooseAddress = data.getParcelableExtra("choose_address");
            String Address = data.getStringExtra("choose_address_details");
            // Both parcelables must be present before the detail string is shown; if either is
            // missing, a "location failed" toast appears instead.
            if (chooseAddress != null && address != null) {
                mTvMapAddress.setText(Address);
            } else {
                Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvMapAddress = (EditText) findViewById(R.id.et_map_address);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        ivaddAddredd = (ImageView) findViewById(R.id.iv_add_address);

    }
}
