package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client. The location service is not rebuilt: each
 * startLocation() answers the location that the system property flowerlive.location gives
 * ("province,city,latitude,longitude", e.g. "广东省,深圳市,22.54,114.06"), or "no location"
 * (error 13) when it is unset, through the listener, on the main thread, unless the client was
 * destroyed first.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final String setting = System.getProperty("flowerlive.location", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onLocationChanged(setting.isEmpty() ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                            "定位失败，无可用的定位服务") : AMapLocation.located(setting));
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
