/*
 * Starts GDLocationActivity for a result and, when the host activity forwards that result, reads
 * two PoiItems and a detail string from the Intent. It passes the chosen point's longitude and
 * latitude to the ChooseAddressPresenter. The host must call onActivityResult itself with the
 * request code and data.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.lanteria.app.activity.GDLocationActivity;

//选择地址
public class ChooseAddressPresenterImpl extends PresenterImpl {
    private final Activity mActivity;
    private final ChooseAddressPresenter mPresenter;

    public ChooseAddressPresenterImpl(Activity activity, ChooseAddressPresenter presenter) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
    }

    //选择地址
    private final int CHOOSE_ADDRESS_REQUEST=1104;
    private String mLatitude;
    private String mLongitude;

    public void chooseAddress() {
        Intent intent=new Intent(mActivity, GDLocationActivity.class);
        // The request code 1104 is what onActivityResult matches on.
        mActivity.startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
    }
    private String mAddressX,mAddressY;

    //选择地址成功回调
    public void onActivityResult(int requestCode, Intent data) {
        // Other request codes are ignored; the result code is not checked, so data must be
        // non-null here.
        if (requestCode == CHOOSE_ADDRESS_REQUEST) {//选择地址回调
            PoiItem regItem = data.getParcelableExtra("user_address");
            PoiItem item = data.getParcelableExtra("choose_address");
            final String choose_address_details = data.getStringExtra("choose_address_details");
            // Both the user_address and choose_address items must be present; otherwise only the
            // toast is shown and no callback runs.
            if(item!=null && regItem!=null) {
                mAddressX=item.getLatLonPoint().getLongitude()+"";
                mAddressY=item.getLatLonPoint().getLatitude()+"";
                // The user_address coordinates are only kept in fields and are not passed to the
                // callback.
                mLongitude=regItem.getLatLonPoint().getLongitude()+"";
                mLatitude=regItem.getLatLonPoint().getLatitude()+"";
                // The callback receives the picked item's longitude and latitude, longitude first.
                mPresenter.chooseAddressSuccess(mAddressX,mAddressY,choose_address_details);
            }else{
                Toast.makeText(mActivity, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
