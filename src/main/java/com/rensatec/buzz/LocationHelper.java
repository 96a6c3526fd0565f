/*
 * Remembers per Feature whether the user allowed it, in the private "features" preferences keyed
 * by the constant's name. It reads the device's last known location only when LOCATION is allowed.
 */
package com.rensatec.buzz;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.rensatec.buzz.modules.location.data.LocationInfo;

/**
 * The device features the user allowed the app to use, and the location they give.
 */
class LocationHelper {

    final Context context;
    private final SharedPreferences preferences;

    LocationHelper(BuzzApplication application) {
        context = application;
        preferences = application.getSharedPreferences("features", Context.MODE_PRIVATE);
    }

    boolean isFeatureEnabled(Feature feature) {
        // Unset features read as false, so nothing is enabled until enableFeature runs.
        return preferences.getBoolean(feature.name(), false);
    }

    void enableFeature(Feature feature) {
        preferences.edit().putBoolean(feature.name(), true).apply();
    }

    /**
     * The last location a provider knows, once the user allowed it; null otherwise.
     */
    LocationInfo getLocationInfo() {
        if (!isFeatureEnabled(Feature.LOCATION)) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked; the first with a stored fix wins, and no fresh
            // location is requested.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new LocationInfo(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            // Thrown when no location permission is granted; treated the same as having no
            // location.
            return null;
        }
        return null;
    }
}
