package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills in the shipment of an order's products: carrier name, carrier code and tracking number,
 * posted with the order "ID" and "Product_ID" (SendPackage). A refund's return shipment comes with
 * "type" 1 and its "RefundID". RESULT_OK tells the caller the package is on its way; the package
 * screens then track it by the same carrier code and number (GetWuLiu).
 */
public class ReplenishLogisticsInfoActivity extends BaseActivity {
    private EditText mEtName, mEtCode, mEtNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_logistics_info);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("填写物流信息");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mEtName = findViewById(R.id.et_logistics_name);
        mEtCode = findViewById(R.id.et_logistics_code);
        mEtNumber = findViewById(R.id.et_logistics_number);
        findViewById(R.id.tv_logistics_submit).setOnClickListener(v -> submit());
    }

    /** An extra as text, whichever type the caller put it with ("" when absent). */
    private String extra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        String number = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请填写物流公司和运单号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "SendPackage");
        map.put("ID", extra("ID"));
        map.put("Product_ID", extra("Product_ID"));
        map.put("type", "" + getIntent().getIntExtra("type", 0));
        map.put("RefundID", extra("RefundID"));
        map.put("LogisName", name);
        map.put("LogisCode", mEtCode.getText().toString().trim());
        map.put("LogisId", number);
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.optString("errorCode"))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(ReplenishLogisticsInfoActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(ReplenishLogisticsInfoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
