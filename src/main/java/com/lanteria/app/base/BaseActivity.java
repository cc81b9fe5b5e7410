package com.lanteria.app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanteria.app.widget.callback.PostUtil;

/**
 * Base of the app's screens. appStart() takes one location fix and hands it to
 * getMapLocationSuccess; LoadSercive(view) puts the loading, empty and error layers over a view
 * and runs getMethod() now and on each reload, taking the loading page away after PostUtil's delay.
 */
public class BaseActivity extends FragmentActivity {
    private static final int REQUEST_LOCATION = 0x4C4F;

    protected FragmentActivity mActivity;
    /** Tag of this screen's requests to HttpRequestClients. */
    protected String tagHttp;
    protected LoadService mBaseLoadService;
    protected AMapLocationClient mlocationClient;
    /** Set by screens once their first onResume has built the page. */
    protected boolean flagIsFirst;
    private String mLatitude = "";
    private String mLongitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        tagHttp = getClass().getName();
    }

    /** Registers view as the area of the loading, empty and error layers and loads it. */
    public void LoadSercive(View view) {
        mBaseLoadService = LoadSir.getDefault().register(view, (Callback.OnReloadListener) v -> loadPage());
        loadPage();
    }

    /**
     * Runs getMethod(), whose loading page shows for PostUtil's delay and then gives way to the content; an empty,
     * error or timeout page that an answer posts through PostUtil comes after it and stays.
     */
    private void loadPage() {
        PostUtil.postSuccessDelayed(mBaseLoadService);
        getMethod();
    }

    /** Loads the page; screens that call LoadSercive override it. */
    public void getMethod() {
    }

    /** Takes one high-accuracy location fix, asking for the location permission first. */
    public void appStart() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(location -> {
                if (location != null) {
                    getMapLocationSuccess(location);
                }
            });
        }
        mlocationClient.startLocation();
    }

    /** Called with each location fix that appStart obtains; keeps its coordinates. */
    public void getMapLocationSuccess(AMapLocation aMapLocation) {
        mLatitude = aMapLocation.getLatitude() + "";
        mLongitude = aMapLocation.getLongitude() + "";
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            appStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
