package com.bx.ads.model;

import com.bx.ads.UnifiedAdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The ad server's reply: a code (0 = ok) and the seat bids. */
public class AdResult {
    private int code;
    private List<SeatBid> seatBids;
    private String status;
    private JSONObject json;

    /** seatBids stays null when the reply has no "seatbid" array. */
    public static AdResult parse(JSONObject json) throws JSONException {
        AdResult result = new AdResult();
        result.code = json.getInt("code");
        result.status = json.optString("status");
        result.json = json;
        JSONArray seats = json.optJSONArray("seatbid");
        if (seats != null) {
            result.seatBids = new ArrayList<>();
            for (int i = 0; i < seats.length(); i++) {
                result.seatBids.add(SeatBid.fromJson(seats.getJSONObject(i)));
            }
        }
        return result;
    }

    /** The reply as it was read. */
    public JSONObject toJSON() {
        return json;
    }

    public int getCode() {
        return code;
    }

    /** "local" marks a reply kept on the device. */
    public String getStatus() {
        return status;
    }

    public List<SeatBid> getSeatBids() {
        return seatBids;
    }

    /** The first seat's bids; null without seats. */
    public List<Bid> getBids() {
        return seatBids == null || seatBids.isEmpty() ? null : seatBids.get(0).getBids();
    }

    /** The first seat's bids as unified native items; null without seats. */
    public List<UnifiedAdItem> getAdItems() {
        if (getBids() == null) {
            return null;
        }
        List<UnifiedAdItem> items = new ArrayList<>();
        for (Bid bid : getBids()) {
            items.add(new UnifiedAdItem(bid));
        }
        return items;
    }
}
