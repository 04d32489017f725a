package org.velreren.android.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's location for the web pages: the permission state, the last known position, and
 * one fresh position on request.
 */
public final class LocationHelper {

    /** Receives one position, or nulls when there is none. */
    public interface ILocationCallBack {
        void onCallBack(Double lat, Double lng);
    }

    private LocationHelper() {
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The last known latitude as text, "" when unknown. */
    public static String getLatitude(Context context) {
        Location location = lastKnown(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /** The last known longitude as text, "" when unknown. */
    public static String getLongtitude(Context context) {
        Location location = lastKnown(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasLocationPermission(context)) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** Asks for one fresh position; without permission or provider the answer is nulls. */
    @SuppressLint("MissingPermission")
    public static void requestLocationForOnce(Context context, final ILocationCallBack callBack) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasLocationPermission(context)) {
            callBack.onCallBack(null, null);
            return;
        }
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            callBack.onCallBack(null, null);
            return;
        }
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callBack.onCallBack(location.getLatitude(), location.getLongitude());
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
        }, Looper.getMainLooper());
    }
}
