package com.bx.ads.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The ad server's reply: a code (0 = ok) and the seat bids. */
public class AdResult {
    private int code;
    private List<SeatBid> seatBids;

    /** seatBids stays null when the reply has no "seatbid" array. */
    public static AdResult parse(JSONObject json) throws JSONException {
        AdResult result = new AdResult();
        result.code = json.getInt("code");
        JSONArray seats = json.optJSONArray("seatbid");
        if (seats != null) {
            result.seatBids = new ArrayList<>();
            for (int i = 0; i < seats.length(); i++) {
                result.seatBids.add(SeatBid.fromJson(seats.getJSONObject(i)));
            }
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public List<SeatBid> getSeatBids() {
        return seatBids;
    }
}
