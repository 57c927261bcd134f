/*
 * Runs continuous location updates through the system LocationManager for one listener. The
 * constructor either registers one LocationListener with every enabled provider on the main looper
 * or posts a single failure callback. Failure happens when neither location permission is granted
 * or no provider is enabled. Each fix becomes a GpsBean delivered with code 0 until stopLocation
 * unregisters the listener. gcjToGps84 is a separate static coordinate conversion.
 */
package com.syvero.toon.common.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;

import java.util.List;

/**
 * 用系统的定位（LocationManager）连续定位：每次定位在主线程交给监听，直到 stopLocation。
 * 没有定位权限或没有开着的定位方式时，回调一次失败
 */
public class ToonLocationUtil {

    public static final int CODE_FAILED = -1;

    private final LocationManager mLocationManager;

    private final LocationChangeListener mListener;

    /**
     * One listener is shared by all providers, so a single removeUpdates call in stopLocation
     * stops every one of them.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            GpsBean bean = new GpsBean();
            bean.setLatitude(location.getLatitude());
            bean.setLongitude(location.getLongitude());
            // Only latitude and longitude are filled here, so adCode stays null.
            mListener.mapLocation(bean, 0);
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

    /**
     * @param interval 两次定位的最短间隔，毫秒
     */
    public ToonLocationUtil(Context context, LocationChangeListener listener, int interval) {
        mListener = listener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider list is read before the permission check, and an empty list sends the
        // constructor down the failure path even when permission is granted.
        List<String> providers = mLocationManager.getProviders(true);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || providers.isEmpty()) {
            // 在构造返回之后回调，调用方在回调里已拿到本对象
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.mapLocation(new GpsBean(), CODE_FAILED);
                }
            });
            return;
        }
        for (String provider : providers) {
            // A minimum distance of 0 limits fixes only by the interval in milliseconds, and with
            // several providers enabled the listener may receive a fix from each.
            mLocationManager.requestLocationUpdates(provider, interval, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * 国测局坐标（GCJ-02）转回 GPS 的 WGS-84：按 WGS-84 算出的偏移近似取反
     */
    public static GpsBean gcjToGps84(double lat, double lon) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // Offsets are measured from 35°N, 105°E. At exactly that point x and y are 0 and every
        // sine and root term vanishes, so the raw offsets are dLat = -100 and dLon = 300 before
        // scaling.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // These two lines turn the raw offsets into degrees by dividing by a length per degree
        // that depends on latitude through magic, with an extra cos(radLat) for longitude.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        GpsBean bean = new GpsBean();
        // The offsets are computed at the input point and subtracted, which only approximates the
        // inverse of the forward shift.
        bean.setLatitude(lat - dLat);
        bean.setLongitude(lon - dLon);
        return bean;
    }
}
