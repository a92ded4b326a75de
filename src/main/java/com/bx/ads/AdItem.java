package com.bx.ads;

import android.app.PendingIntent;
import android.view.View;

import com.bx.ads.model.Bid;

import org.json.JSONObject;

/** One ad as the app gets it: a bid, with its exposure and click reports. */
public class AdItem {
    final Bid bid;

    AdItem(Bid bid) {
        this.bid = bid;
    }

    /** Reads an item written as a bid object (id, ext, ...). */
    public static AdItem parse(JSONObject json) {
        return new AdItem(Bid.fromJson(json));
    }

    public void onExposured(View view) {
        bid.trackExposure(view);
    }

    public void handleClick(View view, PendingIntent pendingIntent, boolean isClickUrl) {
        bid.handleClick(view, pendingIntent, isClickUrl);
    }

    public String getcUrl() {
        return bid.getExt() == null ? null : bid.getExt().getCurl();
    }
}
