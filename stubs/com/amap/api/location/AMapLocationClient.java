// Stand-in for AMap location's AMapLocationClient. Locating is the device's part: each start
// reports one fix, on the main thread, made from the system properties amap.latitude and
// amap.longitude (0/0 when unset) with amap.city, amap.district, amap.address and amap.aoiName.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("amap");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "0")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "0")));
        location.setCity(System.getProperty("amap.city", ""));
        location.setDistrict(System.getProperty("amap.district", ""));
        location.setAddress(System.getProperty("amap.address", ""));
        location.setAoiName(System.getProperty("amap.aoiName", ""));
        return location;
    }
}
