package com.bx.ads.model;

import org.json.JSONObject;

/** The user block of a bid request; nothing fills it yet. */
public class User {

    public JSONObject toJSON() {
        return new JSONObject();
    }
}
