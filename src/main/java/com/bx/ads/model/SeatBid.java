/*
 * Holds one seat's group of bids from an ad response and converts it to and from JSON. fromJson
 * builds each entry with Bid.fromJson and reads seat, group and ext with org.json's lenient opt
 * getters. toJSON writes the same keys back, adding the bid array only when a list is set.
 */
package com.bx.ads.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeatBid {

    private static final String LOG_TAG = "\u3067\u7523\u696d\u306e\u0438\uc0b0\uc5d0\ud22c\uc785";

    private List<Bid> bids;

    private String seat;

    private int group;

    private Object ext;

    public static SeatBid fromJson(JSONObject json){
        if (json == null)
            return null;
        SeatBid seatBid = new SeatBid();
        // If the array or any element fails to parse, the error is logged and bids stays null,
        // while seat, group and ext are still read below.
        if (json.has("bid"))
        {
            try
            {
                JSONArray array = json.getJSONArray("bid");
                List<Bid> bids = new ArrayList<>(array.length());
                // The list keeps the array's order, one entry per element.
                for (int i = 0; i < array.length(); i++) {
                    Bid bid = Bid.fromJson(array.getJSONObject(i));
                    bids.add(bid);
                }
                seatBid.setBids(bids);
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, "bid parse err", e);
            }
        }
        // A missing group becomes 0, and an ext that is missing or not an object becomes null.
        seatBid.setSeat(json.optString("seat"));
        seatBid.setGroup(json.optInt("group"));
        seatBid.setExt(json.optJSONObject("ext"));
        return seatBid;
    }

    public List<Bid> getBids() {
        return bids;
    }

    public Object getExt() {
        return ext;
    }

    public int getGroup() {
        return group;
    }

    public String getSeat() {
        return seat;
    }

    public JSONObject toJSON() {
        JSONObject sb = new JSONObject();
        try {
            // A null list leaves the bid key out, matching a parse that found no bid array; an
            // empty list still writes an empty array.
            if (bids != null) {
                JSONArray array = new JSONArray();
                for (Bid b : bids) {
                    array.put(b.toJSON());
                }
                sb.put("bid", array);
            }
            sb.put("seat", seat);
            sb.put("group", group);
            // When ext is null, put removes the key instead of writing a JSON null.
            sb.put("ext", ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    @Override
    public String toString() {
        return "SeatBid{" +
                "bid=" + bids +
                ", seat='" + seat + '\'' +
                ", group=" + group +
                ", ext=" + ext +
                '}';
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setBids(List<Bid> bids) {
        this.bids = bids;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }
}
