/*
 * Holds a latitude, longitude and provider name that never change after construction. Values come
 * from an Android Location, with the coordinates narrowed to float, and are written out as JSON
 * with keys lat, lon and type.
 */
package com.bx.ads.model;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/** A last known position and the provider that gave it. */
public class Geo {
    private final float lat;
    private final float lon;
    private final String type;

    Geo(float lat, float lon, String type) {
        this.lat = lat;
        this.lon = lon;
        this.type = type;
    }

    /** Null for a null location. */
    public static Geo fromLocation(Location location, String provider) {
        // The cast from double to float keeps only about seven significant digits of each
        // coordinate.
        return location == null ? null : new Geo((float) location.getLatitude(), (float) location.getLongitude(), provider);
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public JSONObject toJSON() throws JSONException {
        // JSONObject stores the floats widened to double, so lat and lon may print with extra
        // trailing digits.
        return new JSONObject().put("lat", lat).put("lon", lon).put("type", type);
    }

    @Override
    public String toString() {
        return "Geo{lat=" + lat + ", lon=" + lon + ", type=" + type + '}';
    }
}
