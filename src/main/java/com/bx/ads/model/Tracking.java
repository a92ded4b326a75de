/*
 * Pairs an integer tracking key with an array of tracking strings and converts them to and from
 * JSON, using AdUtils helpers to read and write the string array.
 */
package com.bx.ads.model;

import com.bx.ads.AdUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class Tracking implements Serializable {

    private int tracking_key;

    private String[] tracking_value;

    public static Tracking parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Tracking ret = new Tracking();
        // A missing or non-numeric tracking_key becomes 0, so it cannot be told apart from an
        // explicit 0.
        ret.tracking_key = obj.optInt("tracking_key");
        ret.tracking_value = AdUtils.getStringArray("tracking_value", obj);
        return ret;
    }

    public int getTracking_key() {
        return tracking_key;
    }

    public String[] getTracking_value() {
        return tracking_value;
    }

    public void setTracking_key(int tracking_key) {
        this.tracking_key = tracking_key;
    }

    public void setTracking_value(String[] tracking_value) {
        this.tracking_value = tracking_value;
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tracking_key", tracking_key);
            // tracking_key is already in the object, so if converting the array throws, the result
            // holds only the key.
            obj.put("tracking_value", AdUtils.toJsonArray(tracking_value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    @Override
    public String toString() {
        return "Tracking{" +
                "tracking_key=" + tracking_key +
                ", tracking_value=" + Arrays.toString(tracking_value) +
                '}';
    }
}
