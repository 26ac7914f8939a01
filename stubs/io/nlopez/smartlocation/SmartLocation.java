// Stand-in for io.nlopez.smartlocation.SmartLocation (smart-location-lib, not served on Maven
// Central): location() gives a control that, once started, reports each fix of the best enabled
// android.location.LocationManager provider (every 2.5 s or 150 m at most, as the library's default
// best-effort parameters) until stopped. The caller must hold a location permission.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SmartLocation {
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context.getApplicationContext());
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private final LocationManager locationManager;
        private LocationListener locationListener;

        private LocationControl(Context context) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        /** Reports fixes to the listener on the main thread; nothing when no provider is enabled. */
        @SuppressWarnings("MissingPermission")
        public void start(final OnLocationUpdatedListener listener) {
            stop();
            // Picks a platform provider through LocationManager only, whereas the library's
            // default uses Google Play Services location with a LocationManager fallback.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                return;
            }
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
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
            locationManager.requestLocationUpdates(provider, 2500, 150, locationListener, Looper.getMainLooper());
        }

        public void stop() {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
        }
    }
}
