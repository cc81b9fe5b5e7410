/*
 * submit() checks the required fields and posts them with the stored USER_ID to Trip_CAR_POOL. The
 * screen closes only when the server answers errorCode "200". Any other answer is shown as a toast
 * of its data text, and a network failure as a fixed toast. The form stays open for another try in
 * both cases.
 */
package com.lanteria.app.activity.carpool;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the member's car for carpooling (addCar), with the fields the trip screens show for
 * it (getCarList): brand, model, colour, plate and seats. Opened when a driver publishes a trip
 * without an authenticated car.
 */
public class CarAuthActivity extends BaseActivity {
    /**
     * Style and colour are optional; brand, plate number and seats are required.
     */
    private EditText mEtBrand, mEtStyle, mEtColor, mEtNumber, mEtSeats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_auth);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("车辆认证");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mEtBrand = findViewById(R.id.et_car_brand);
        mEtStyle = findViewById(R.id.et_car_style);
        mEtColor = findViewById(R.id.et_car_color);
        mEtNumber = findViewById(R.id.et_car_number);
        mEtSeats = findViewById(R.id.et_car_seats);
        findViewById(R.id.tv_car_auth_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String brand = mEtBrand.getText().toString().trim();
        String number = mEtNumber.getText().toString().trim();
        String seats = mEtSeats.getText().toString().trim();
        // Only emptiness after trimming is checked; seats is sent as typed, with no numeric check.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(number) || TextUtils.isEmpty(seats)) {
            Toast.makeText(this, "请填写品牌、车牌号和座位数", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "addCar");
        // An empty string is sent when no USER_ID is stored.
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("Car_Brand", brand);
        map.put("Car_style", mEtStyle.getText().toString().trim());
        map.put("Car_Color", mEtColor.getText().toString().trim());
        map.put("Car_Number", number);
        map.put("Number_People", seats);
        // Sent as "1" on every submission from this screen.
        map.put("Bit_Default", "1");
        new NetModelImpl().postNetValue(Constants.Trip_CAR_POOL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A reply that is not JSON is only logged, and the screen stays open.
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.optString("errorCode"))) {
                        Toast.makeText(CarAuthActivity.this, "车辆已提交认证", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On a non-200 answer, the server's data field is used as the message
                        // text.
                        Toast.makeText(CarAuthActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Leaves the form filled in so the user can submit again.
                Toast.makeText(CarAuthActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
