package com.daltaria.library.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device once per start: after startLocation the registered listeners get the
 * device's last known location (its place names from the Geocoder), or nothing when the device
 * knows none. stopLocation cancels a pending answer; destoryLoaction drops the listeners.
 */
public class AmapLocationService {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnLocationListener> listeners = new ArrayList<>();
    private final Runnable locate = this::locate;

    public AmapLocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerListener(OnLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The answer comes on the main thread after the caller's current work, so listeners
     * registered right after this call still get it.
     */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void destoryLoaction() {
        handler.removeCallbacks(locate);
        listeners.clear();
    }

    private void locate() {
        Location location = lastKnownLocation();
        if (location == null) {
            return;
        }
        String province = "";
        String city = "";
        String district = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    province = address.getAdminArea();
                    city = address.getLocality();
                    district = address.getSubLocality();
                }
            } catch (IOException e) {
                // No place names to be had: the coordinates are still answered.
            }
        }
        AMapLocation aMapLocation = new AMapLocation(province, city, district,
                location.getLongitude(), location.getLatitude());
        // A copy, since a listener may stop and destroy the service while being told.
        for (OnLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * The newest last known location among the device's providers, or null. Without the location
     * permission the device tells nothing.
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                return null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public interface OnLocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }
}
