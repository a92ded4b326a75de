package com.bx.ads;

import android.app.PendingIntent;
import android.view.View;

import com.bx.ads.model.Bid;
import com.qq.e.ads.nativ.NativeADDataRef;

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

    private boolean used;
    private NativeADDataRef adDataRef;

    /** Written as a bid object, which parse reads back. */
    public JSONObject toJSON() {
        return bid.toJSON();
    }

    /** Whether a notification already showed this item. */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String[] getAurl() {
        return bid.getExt().getAurl();
    }

    public void setAurl(String[] aurl) {
        bid.getExt().setAurl(aurl);
    }

    public String getTitle() {
        return bid.getExt().getTitle();
    }

    public void setTitle(String title) {
        bid.getExt().setTitle(title);
    }

    public String getText() {
        return bid.getExt().getText();
    }

    public void setText(String text) {
        bid.getExt().setText(text);
    }

    public void setStype(int stype) {
        bid.getExt().setStype(stype);
    }

    /** The GDT ad that filled this item, for a type-101 bid. */
    public NativeADDataRef getAdDataRef() {
        return adDataRef;
    }

    public void setAdDataRef(NativeADDataRef adDataRef) {
        this.adDataRef = adDataRef;
    }
}
