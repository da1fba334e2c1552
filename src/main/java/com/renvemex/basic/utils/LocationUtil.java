/*
 * Delivers one position to a callback. It checks the location service and the enabled provider,
 * then the last known fix, and otherwise requests a single update raced against a main-thread
 * timeout. A one-element flag shared by the listener and the timeout makes sure only the first of
 * them reports. Early failures and a cached fix are reported on the caller's thread before the
 * method returns; an update or timeout is reported later on the main thread.
 */
package com.renvemex.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 获取一次当前位置：优先用最近一次的已知位置，否则请求一次定位，超时则失败。
 * 调用前需已获得定位权限。
 */
public class LocationUtil {

    /**
     * 15000 ms, so a request that gets no fix reports failure 15 seconds after the call.
     */
    private static final long TIMEOUT_MS = 15000;

    public interface LocationCallBack {

        void onSuccess(Location location);

        void onFail(String errorTip);
    }

    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(Context context, final LocationCallBack callBack) {
        final LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callBack.onFail("无法获取定位服务");
            return;
        }

        String provider = null;
        // When both are enabled the network provider wins; GPS is used only when the network
        // provider is off.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            callBack.onFail("定位服务未开启，无法获取地址");
            return;
        }

        try {
            // A cached fix is returned as is, with no check of its age or accuracy.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                callBack.onSuccess(last);
                return;
            }

            // The handler, like the single update below, runs on the main looper, so the done flag
            // is only read and written on one thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // Example: if a fix arrives after 3 s, the listener sets the flag and removes the
            // timeout, and the timeout never runs; if 15 s pass first, the timeout sets the flag
            // and any later fix is ignored.
            final boolean[] done = {false};
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (done[0]) return;
                    done[0] = true;
                    // Removes the pending timeout post, because this handler holds nothing else.
                    handler.removeCallbacksAndMessages(null);
                    manager.removeUpdates(this);
                    callBack.onSuccess(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (done[0]) return;
                done[0] = true;
                manager.removeUpdates(listener);
                callBack.onFail("获取位置超时，请稍后重试");
            }, TIMEOUT_MS);
        } catch (SecurityException e) {
            // Thrown by getLastKnownLocation or requestSingleUpdate when location permission is
            // missing.
            callBack.onFail("定位权限已关闭，无法获取地址");
        }
    }
}
