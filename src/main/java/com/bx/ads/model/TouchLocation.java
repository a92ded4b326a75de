/*
 * Carries the down and up coordinates of a touch plus a latitude and longitude, read from and
 * written to JSON. It is Serializable with a fixed serialVersionUID. parse and toJSON use the same
 * six keys, and NaN marks a value that is absent in either direction.
 */
package com.bx.ads.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TouchLocation implements Serializable {

    private static final long serialVersionUID = 3381345298765918470L;

    private float down_x;

    private float down_y;

    private float lat;

    private float lon;

    private float up_x;

    private float up_y;


    /**
     * optDouble gives NaN for a key that is absent or not numeric, so after the cast a missing
     * field holds NaN rather than 0.
     */
    public static TouchLocation parse(JSONObject o) {
        if (null == o) {
            return null;
        }
        TouchLocation ret = new TouchLocation();
        // Each value is narrowed from double to float, so digits beyond about seven significant
        // figures are lost; a latitude of 39.9042123 may come back slightly changed.
        ret.down_x = (float) o.optDouble("down_x");
        ret.down_y = (float) o.optDouble("down_y");
        ret.up_x = (float) o.optDouble("up_x");
        ret.up_y = (float) o.optDouble("up_y");

        ret.lon = (float) o.optDouble("lon");
        ret.lat = (float) o.optDouble("lat");
        return ret;
    }

    public float getDown_x() {
        return down_x;
    }

    public float getDown_y() {
        return down_y;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public float getUp_x() {
        return up_x;
    }

    public float getUp_y() {
        return up_y;
    }

    public void setDown_x(float down_x) {
        this.down_x = down_x;
    }

    public void setDown_y(float down_y) {
        this.down_y = down_y;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setUp_x(float up_x) {
        this.up_x = up_x;
    }

    public void setUp_y(float up_y) {
        this.up_y = up_y;
    }

    /**
     * org.json rejects NaN, so a field left NaN by parse is left out; parse reads it back as NaN.
     */
    public JSONObject toJSON() {
        JSONObject tl = new JSONObject();
        // A value too large for float becomes infinity after the cast, and put rejects it. The
        // exception is caught and printed, and the keys after that one are not written.
        try {
            tl.put("down_x", Float.isNaN(down_x) ? null : (double) down_x);
            tl.put("down_y", Float.isNaN(down_y) ? null : (double) down_y);
            tl.put("up_x", Float.isNaN(up_x) ? null : (double) up_x);
            tl.put("up_y", Float.isNaN(up_y) ? null : (double) up_y);
            tl.put("lon", Float.isNaN(lon) ? null : (double) lon);
            tl.put("lat", Float.isNaN(lat) ? null : (double) lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tl;
    }

    @Override
    public String toString() {
        // The label is "mc", not the class name.
        return "mc{" +
                "down_x=" + down_x +
                ", down_y=" + down_y +
                ", up_x=" + up_x +
                ", up_y=" + up_y +
                ", lon=" + lon +
                ", lat=" + lat +
                '}';
    }
}
