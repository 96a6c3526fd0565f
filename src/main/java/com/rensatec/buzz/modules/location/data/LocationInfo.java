/*
 * An immutable coordinate pair: latitude and longitude are final doubles, set once in the
 * constructor and never range-checked.
 */
package com.rensatec.buzz.modules.location.data;

/**
 * Where the user is.
 */
public class LocationInfo {

    private final double latitude;
    private final double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
