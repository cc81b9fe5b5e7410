/*
 * Lets the user create a new invoice profile or edit an existing one, then send it to the server.
 * onCreate reads the "state" extra; for "1" it fills the form from a serialized
 * GetBillListBean.Data and sets both spinners. The type spinner (ordinary or VAT) and the title
 * spinner (personal or company) decide which sections are visible. Saving checks the recipient
 * fields, then AddOrEditorBill posts every form field to Constants.XzHandler and closes the screen
 * when the server accepts it. The address icon opens GDLocationActivity, and onActivityResult
 * copies the picked address back into the form.
 */
package com.lanteria.app.activity.bill;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.amap.api.services.core.PoiItem;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetBillListBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新建或者编辑发票
 */
public class SafEditOrAddBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Company block holding the company name and taxpayer id; it is shown for a company title or
     * for the VAT type.
     */
    private AutoLinearLayout ll_comp;
    private ImageView imgBackTrans;
    private TextView tvTransparent, tvSave, tvSure, etBillContent, tvVATTaxpayerNum, tvVATBank, tvVATBankAccount, tvVATRegisterAddress, tvVATRegisterPhone;
    private EditText etOrderNum, etBillDetail, etVATCompName, etVATBank, etVATBankAccount, etVATRegisterAddress, etVATRegisterPhone, etVATTaxpayerNum, etTakerName, etTakerPhone, etMapAddress;
    private String versionName;
    /**
     * Request code that onActivityResult matches to recognise the location picker's result.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 202;

    private AutoLinearLayout llBillTitle, llVAT, ll_billContent;
    private ImageView ivAddAddress;
    /**
     * Longitude (X) and latitude (Y) of the picked place, as strings; onActivityResult sets them.
     */
    private String mAddressX = "", mAddressY = "";
    /**
     * Replaced in onCreate by the "state" extra; AddOrEditorBill sends an empty invoice id only
     * when this is "0".
     */
    private String state = "0", addressId = "";
    /**
     * Set only in edit mode; it supplies the prefilled values and the invoice ID sent on save.
     */
    private GetBillListBean.Data billListBean;
    private AppCompatSpinner  spBillType, spBillTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_editot_bill);
        // Must run before the edit branch, which writes into these views and calls setSelection on
        // spinners that need their adapters first.
        initView();
        state = getIntent().getStringExtra("state");
        if (state.equals("1")) {//修改发票信息
            tvTransparent.setText("修改发票信息");
            billListBean = (GetBillListBean.Data) getIntent().getSerializableExtra("billBean");
            etOrderNum.setText("" + billListBean.get纳税人识别码());

            // Only int_type "1" is treated as ordinary; any other value takes the VAT branch,
            // matching the position+1 value sent on save.
            if (billListBean.getInt_type().equals("1")) {//普通发票
                spBillType.setSelection(0);

                // A null or empty taxpayer id means a personal title, for example "" selects
                // position 0 and hides the company block; any other value selects the company
                // title.
                if (billListBean.get纳税人识别码() == null || billListBean.get纳税人识别码().equals("")) {
                    etBillDetail.setText("个人");
                    spBillTitle.setSelection(0);
                    ll_comp.setVisibility(View.GONE);


                } else {
                    spBillTitle.setSelection(1);
                    etBillDetail.setText("公司");
                    ll_comp.setVisibility(View.VISIBLE);
                    etVATCompName.setText(billListBean.get公司名称());
                    etVATTaxpayerNum.setText(billListBean.get纳税人识别码());

                }


            } else {//增值发票
                // A VAT invoice hides the title row and always shows both the VAT block and the
                // company block.
                spBillType.setSelection(1);
                llBillTitle.setVisibility(View.GONE);
                llVAT.setVisibility(View.VISIBLE);
                ll_comp.setVisibility(View.VISIBLE);
                etVATCompName.setText(billListBean.get公司名称());
                etVATBank.setText(billListBean.get开户银行());
                etVATBankAccount.setText(billListBean.get银行账户());
                etVATRegisterAddress.setText(billListBean.get注册地址());
                etVATRegisterPhone.setText(billListBean.get注册电话());
                etVATTaxpayerNum.setText(billListBean.get纳税人识别码());


            }
            // The recipient fields are filled for both invoice types.
            etTakerName.setText(billListBean.get收票人姓名());
            etTakerPhone.setText(billListBean.get收票人手机());
            etMapAddress.setText(billListBean.get详细地址());


        }
        Log.e("SafEditOrAdd",
                spBillType.getSelectedItem().toString()+" "+spBillType.getSelectedItemId()+" "+spBillType.getSelectedItemPosition()+" "+spBillType.getSelectedView());
        // Listeners are attached after the prefill; they recompute visibility from the current
        // spinner positions using the same rules as the edit branch.
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivAddAddress.setOnClickListener(this);

        spBillType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Ordinary type shows the title row and hides the VAT block; the company block
                // then follows the title spinner, so ordinary with 公司 shows it.
                if(i == 0){//普通
                    llBillTitle.setVisibility(View.VISIBLE);
                    llVAT.setVisibility(View.GONE );
                    if(spBillTitle.getSelectedItemPosition() == 0){//个人
                        ll_comp.setVisibility(View.GONE);
                    }else{
                        ll_comp.setVisibility(View.VISIBLE);

                    }

                }else{//增值
                    // VAT needs the company name and taxpayer id whatever the title spinner says,
                    // so the company block is always shown.
                    llBillTitle.setVisibility(View.GONE);
                    llVAT.setVisibility(View.VISIBLE);
                    ll_comp.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spBillTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only the company block depends on the title; the type spinner's state is not
                // checked here.
                if(position == 0){//个人
                    ll_comp.setVisibility(View.GONE);
                }else{//公司
                    ll_comp.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.tv_save:
            // Both buttons share the same validation and submit path.
            case R.id.tv_sure:
                clickSave();
                break;
            case R.id.iv_add_address:
                // Opens the map picker; its result comes back to onActivityResult under
                // CHOOSE_ADDRESS_REQUEST.
                startActivityForResult(new Intent(this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);

                break;
        }
    }

    private void clickSave() {
        String takerName = etTakerName.getText().toString();
        String takerPhone = etTakerPhone.getText().toString();
        String mapAddress = etMapAddress.getText().toString();
        // Checks run in order (name, phone, address); only the first failure is shown and nothing
        // is sent.
        if(takerName.equals("")){
            ToastUtils.showToast(this, "请填写收票人姓名");
        }else if (takerPhone.equals("") || !AppUtils.isPhone(takerPhone)) {
            ToastUtils.showToast(this, "请填写正确的收票人电话号码");
        }else if(mapAddress.equals("")){
            ToastUtils.showToast(this, "请填写收票人地址");
        }else {
            // For ordinary plus personal, company name and taxpayer id are cleared so values typed
            // earlier under the company title are not sent.
            if(spBillType.getSelectedItemPosition() == 0 && spBillTitle.getSelectedItemPosition() == 0){
                etVATTaxpayerNum.setText("");
                etVATCompName.setText("");
            }
            AddOrEditorBill();
        }
    }

    /*新建或编辑发票*/
    private void AddOrEditorBill() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // Stays "1.0" if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // OP tells the handler which operation to run; the same operation serves both create and
        // edit.
        map.put("OP", "Member_Piao_Operation");/*判断操作类型*/
        // Member id comes from shared preferences key USER_ID, empty if not stored.
        map.put("Member_ID", SPUtils.getPrefString(SafEditOrAddBillActivity.this, "USER_ID", ""));


        map.put("user_Group_ID", Constants.GROUPID);
        // The VAT fields are always sent, even for ordinary invoices whose VAT block is hidden;
        // they carry whatever text the fields hold.
        map.put("Piao_Account", "" + etVATBankAccount.getText().toString());/*银行账户*/
        map.put("Piao_Bank", "" + etVATBank.getText().toString());/*开户银行*/
        map.put("Piao_Tel", "" + etVATRegisterPhone.getText().toString());/*注册电话*/
        map.put("Piao_address", "" + etVATRegisterAddress.getText().toString());/*注册地址*/
        map.put("Piao_contents", "" + etBillContent.getText().toString());/*发票内容*/

        // An empty Member_Piao_ID creates a record; edit mode sends the existing ID instead.
        if (state.equals("0")) {//新增
            map.put("Member_Piao_ID", "");/*发票Id*/
        } else {//编辑
            map.put("Member_Piao_ID", "" + billListBean.getID());/*用发票Id*/
        }

        Log.e("Piao_title",""+etVATCompName.getText().toString());
        // For ordinary invoices the title is the spinner text (个人 or 公司); for VAT invoices it is
        // the company name.
        if(spBillType.getSelectedItemPosition() == 0){//普通
            map.put("Piao_title", "" + spBillTitle.getSelectedItem().toString());/*发票抬头*/
        }else{
            map.put("Piao_title", "" + etVATCompName.getText().toString()); /*发票抬头*/
        }
        // Empty for ordinary plus personal, because clickSave cleared the field.
        map.put("Piao_number", "" + etVATTaxpayerNum.getText().toString());/*纳税人识别码*/
        map.put("collector_address", "" + etMapAddress.getText().toString());/*详细地址*/
        map.put("collector_tel", "" + etTakerPhone.getText().toString());/*收票人手机*/
        map.put("collector", "" + etTakerName.getText().toString());/*收票人姓名*/

        // Spinner position plus one: ordinary 0 becomes "1", VAT 1 becomes "2", the same codes
        // onCreate reads from int_type.
        map.put("int_type",""+(spBillType.getSelectedItemPosition()+1));// 1普通2增值
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        // The activity is passed as the final argument along with the callback.
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        // errorCode "200" shows the server's data message and closes the screen;
                        // "404" shows the message and stays open. Other codes, and JSON parse
                        // failures caught below, give the user no feedback.
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(SafEditOrAddBillActivity.this, obj.getString("data"));
                            finish();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(SafEditOrAddBillActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Network errors are only logged; the form stays open as it was.
                Log.e("TAGresponse", "" + message);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker is handled; cancel or other requests
        // are ignored.
        if (RESULT_OK == resultCode && requestCode == CHOOSE_ADDRESS_REQUEST) {
            PoiItem userAddress = data.getParcelableExtra("user_address");

            PoiItem chooseAddress = data.getParcelableExtra("choose_address");
            String strAddressDetails = data.getStringExtra("choose_address_details");
            // Both POIs must be present, otherwise a location-failure toast is shown and the form
            // is left unchanged.
            if (chooseAddress == null || userAddress == null) {
                Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Coordinates come from the chosen POI, not from the user's own location.
            mAddressX = "" + chooseAddress.getLatLonPoint().getLongitude();
            mAddressY = "" + chooseAddress.getLatLonPoint().getLatitude();
            // The address field gets the detailed address string from the extra rather than text
            // built from the POI.
            etMapAddress.setText(strAddressDetails);

        }
    }

    private void initView() {
        // Binds every view; onCreate calls it before any field is filled.
        ll_comp = (AutoLinearLayout) findViewById(R.id.ll_comp);

        /*title view*/
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etOrderNum = (EditText) findViewById(R.id.et_orderNum);
        spBillType = (AppCompatSpinner) findViewById(R.id.et_billType);
        etBillDetail = (EditText) findViewById(R.id.et_billDetail);
        llBillTitle = (AutoLinearLayout) findViewById(R.id.ll_billTitle);
        spBillTitle = (AppCompatSpinner) findViewById(R.id.et_billTitle);
        etTakerName = (EditText) findViewById(R.id.et_takerName);
        etTakerPhone = (EditText) findViewById(R.id.et_takerPhone);
        etMapAddress = (EditText) findViewById(R.id.et_mapAddress);
        ivAddAddress = (ImageView) findViewById(R.id.iv_add_address);
        tvSure = (TextView) findViewById(R.id.tv_sure);

        /*增值税专用发票*/
        llVAT = (AutoLinearLayout) findViewById(R.id.ll_VAT);
        etVATCompName = (EditText) findViewById(R.id.et_VAT_compName);
        tvVATTaxpayerNum = (TextView) findViewById(R.id.tv_VAT_taxpayerNum);
        etVATTaxpayerNum = (EditText) findViewById(R.id.et_VAT_taxpayerNum);
        tvVATRegisterAddress = (TextView) findViewById(R.id.tv_VAT_registerAddress);
        etVATRegisterAddress = (EditText) findViewById(R.id.et_VAT_registerAddress);
        tvVATRegisterPhone = (TextView) findViewById(R.id.tv_VAT_registerPhone);
        etVATRegisterPhone = (EditText) findViewById(R.id.et_VAT_registerPhone);
        tvVATBank = (TextView) findViewById(R.id.tv_VAT_bank);
        etVATBank = (EditText) findViewById(R.id.et_VAT_bank);
        tvVATBankAccount = (TextView) findViewById(R.id.tv_VAT_bankAccount);
        etVATBankAccount = (EditText) findViewById(R.id.et_VAT_bankAccount);
        ll_billContent = (AutoLinearLayout) findViewById(R.id.ll_billContent);
        etBillContent = (TextView) findViewById(R.id.et_billContent);




        // Order matters: position 0 is personal and 1 is company, which the listeners and
        // clickSave test by position, and the item text is sent as Piao_title.
        List<String> list = new ArrayList<String>();

        list.add("个人");
        list.add("公司");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBillTitle.setAdapter(adapter);

        List<String> billTypes = new ArrayList<String>();

        // Position 0 is ordinary and 1 is VAT; AddOrEditorBill sends position+1 as int_type.
        billTypes.add("普通发票");
        billTypes.add("增值发票");
        ArrayAdapter<String> billTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, billTypes);
        billTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBillType.setAdapter(billTypeAdapter);
    }
}
