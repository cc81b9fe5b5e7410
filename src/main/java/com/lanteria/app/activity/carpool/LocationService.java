/*
 * Runs as a started, unbound service. onCreate listens for the close broadcast, and the first
 * onStartCommand creates and starts a continuous high-accuracy AMap location client. Each fix is
 * sent as one text broadcast restricted to this app's package. onDestroy undoes both, however the
 * service was stopped.
 */
package com.lanteria.app.activity.carpool;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Follows the device's position during a car trip (the "tripId" extra) and broadcasts each fix
 * to CarForPeopleActivity.RECEIVER_ACTION as the "result" text. The Utils close broadcast stops
 * it.
 */
public class LocationService extends Service {
    private AMapLocationClient mLocationClient;
    private String mTripId = "";

    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Utils.CLOSE_BRODECAST_INTENT_ACTION_NAME);
        // From API 33 a runtime receiver must state whether it is exported; not exported means
        // only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mCloseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCloseReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start with a new tripId only changes the ID carried by the fixes that follow,
        // because the client is created once and its listener reads mTripId at each fix.
        if (intent != null && intent.getStringExtra("tripId") != null) {
            mTripId = intent.getStringExtra("tripId");
        }
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                // If the client cannot be created, the service stops itself and is not restarted.
                e.printStackTrace();
                stopSelf();
                return START_NOT_STICKY;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(false);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(location -> {
                if (location == null) {
                    return;
                }
                // For example, trip 12 at longitude 116.3 and latitude 39.9 gives "tripId=12
                // 经度=116.3 纬度=39.9 地址=" followed by the address.
                String result = "tripId=" + mTripId + " 经度=" + location.getLongitude()
                        + " 纬度=" + location.getLatitude() + " 地址=" + location.getAddress();
                sendBroadcast(new Intent(CarForPeopleActivity.RECEIVER_ACTION).setPackage(getPackageName())
                        .putExtra("result", result));
            });
            mLocationClient.startLocation();
        }
        // START_STICKY lets the system recreate the service with a null intent, in which case
        // mTripId stays empty.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
