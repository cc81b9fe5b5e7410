/*
 * Lets the user edit a published carpool ride's details. On creation it binds the views, wires the
 * listeners and asks AMap for a single high-accuracy fix; the fix fills in the start label, start
 * coordinates and place strings. Tapping the start-address row opens GDLocationActivity for a
 * result, and onActivityResult writes start or end coordinates and place names into string fields
 * according to the request code. The location fix and the picker result write the same start
 * fields, so whichever arrives last wins. The fans checkbox can only stay checked when the
 * BIT_AUTH preference allows it, and onDestroy releases the location client.
 */
package com.lanteria.app.activity.carpool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 顺风车修改发布
 */

public class CarPoolReFillIn extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private ImageView ivBack, ivSwitch;
    /**
     * Request codes that let onActivityResult tell a start-address result (1104) from an
     * end-address result (1105).
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    private final int CHOOSE_ADDRESS_REQUEST1 = 1105;
    private RecyclerView rvBeizhu;
    private AutoLinearLayout linRenzhaoche;
    private TextView tvPerplenum, tvPrice, etPrice, tvStarttime, tvTongyitiaokuan, tvTop, tvAddressstart, tvAddressend, tvCommit;
    private AutoLinearLayout llAddressstart, llAddressend;
    private AutoRelativeLayout relaPerplenum, relaStartTime, linearPrice;
    private EditText etDes;
    private CheckBox cbxToFans;
    /**
     * True when the BIT_AUTH preference is "True" or "1"; it gates whether the fans checkbox may
     * stay checked.
     */
    private boolean isToFans;
    private CheckBox cbxToYespinche;
    /**
     * Coordinates are stored as decimal strings, with X as longitude and Y as latitude; they stay
     * "" until a fix or a picker result arrives.
     */
    private String startmAddressX = "", startmAddressY = "", endmAddressX = "", endmAddressY = "";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The user's own position as reported by the address picker, kept apart from the chosen start
     * and end points.
     */
    private String mLongitude;
    private String mLatitude;
    private String Place_begin_Detail = "", Place_begin = "", Place_End = "", Place_End_Detail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_re_release_carpool);
        initView();
        initListener();
        // Runs after initView because the location callback writes into tvAddressstart.
        startLocation();

    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llAddressstart = (AutoLinearLayout) findViewById(R.id.ll_addressstart);
        tvAddressstart = (TextView) findViewById(R.id.tv_addressstart);
        llAddressend = (AutoLinearLayout) findViewById(R.id.ll_addressend);
        tvAddressend = (TextView) findViewById(R.id.tv_addressend);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        linRenzhaoche = (AutoLinearLayout) findViewById(R.id.lin_renzhaoche);
        relaPerplenum = (AutoRelativeLayout) findViewById(R.id.rela_perplenum);
        tvPerplenum = (TextView) findViewById(R.id.tv_perplenum);
        relaStartTime = (AutoRelativeLayout) findViewById(R.id.rela_start_time);
        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        linearPrice = (AutoRelativeLayout) findViewById(R.id.linear_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        etPrice = (TextView) findViewById(R.id.et_price);
        tvTop = (TextView) findViewById(R.id.tv_top);
        etDes = (EditText) findViewById(R.id.et_des);
        rvBeizhu = (RecyclerView) findViewById(R.id.rv_beizhu);
        cbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        cbxToYespinche = (CheckBox) findViewById(R.id.cbx_to_yespinche);
        tvTongyitiaokuan = (TextView) findViewById(R.id.tv_tongyitiaokuan);
        // setFlags replaces the paint's existing flags with the underline flag alone, rather than
        // adding to them.
        tvTongyitiaokuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        llAddressstart.setOnClickListener(this);
        llAddressend.setOnClickListener(this);
        relaPerplenum.setOnClickListener(this);
        relaStartTime.setOnClickListener(this);
        linearPrice.setOnClickListener(this);
        // A missing preference defaults to "", which matches neither value and so denies the
        // option.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        cbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !isToFans) {
                    // Unchecking re-fires this listener with b false, which skips the branch, so
                    // there is no loop.
                    cbxToFans.setChecked(false);
                    ToastUtils.showToast(CarPoolReFillIn.this, getString(R.string.to_fans_hint));
                }
            }
        });
        cbxToYespinche.setChecked(true);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_addressstart) {
            Intent intent = new Intent(CarPoolReFillIn.this, GDLocationActivity.class);
            startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so data is only read when the picker returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    // The picker must return both PoiItem extras; a missing one makes the
                    // following getLatLonPoint calls throw NullPointerException.
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    startmAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";
                    startmAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";
                    mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                    mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                    // When the choice is the secret-position entry, the label is cleared but the
                    // place strings keep their previous values, while the coordinates above are
                    // still updated.
                    if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                        tvAddressstart.setText("");
                    } else {
                        tvAddressstart.setText(chooseAddress + "");
                        Place_begin_Detail = chooseAddressDetails + "";
                        Place_begin = chooseAddress + "";

                    }

                    break;
                case CHOOSE_ADDRESS_REQUEST1:
                    // Mirrors the start case for the destination, writing the end coordinates and
                    // place strings instead.
                    PoiItem userAddressEnd = data.getParcelableExtra("user_address");
                    PoiItem chooseAddressEnd = data.getParcelableExtra("choose_address");
                    String chooseAddressDetailsEnd = data.getStringExtra("choose_address_details");
                    endmAddressX = chooseAddressEnd.getLatLonPoint().getLongitude() + "";
                    endmAddressY = chooseAddressEnd.getLatLonPoint().getLatitude() + "";
                    mLongitude = userAddressEnd.getLatLonPoint().getLongitude() + "";
                    mLatitude = userAddressEnd.getLatLonPoint().getLatitude() + "";
                    if (chooseAddressEnd.toString().equals(getString(R.string.secret_position))) {
                        tvAddressend.setText("");
                    } else {
                        tvAddressend.setText(chooseAddressEnd + "");
                        Place_End_Detail = chooseAddressDetailsEnd + "";
                        Place_End = chooseAddressEnd + "";
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null or failed fixes are dropped, and because the client is set to a single fix, no
        // further update follows.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        startmAddressX = location.getLongitude() + "";
        startmAddressY = location.getLatitude() + "";
        // The AOI name serves as both the start place and its label, while the full address
        // becomes the detail string.
        Place_begin = location.getAoiName();
        tvAddressstart.setText(location.getAoiName());
        Place_begin_Detail = location.getAddress();
    }

    private void startLocation() {
        // The null check ensures only one client is created, even if this method is called again.
        if (null == mlocationClient) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置单次定位，定位模式为高精度模式
            mLocationOption.setOnceLocation(true);
            // With setOnceLocation(true), the client delivers a single result and then stops.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            // Releases the AMap client's resources when the screen is destroyed.
            mlocationClient.onDestroy();
        }
    }

}
