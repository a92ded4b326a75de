/*
 * Holds a download ad item in two forms. fromBid builds it from a server bid, the getters and
 * setters change it while it is in use, and toRow and fromRow write it to a database row and read
 * it back. List fields and the touch location go into the row as JSON text, and booleans go in as
 * 1 or 0. Both row methods use the same column names, so a renamed column must change in both.
 */
package com.bx.ads;

import android.content.ContentValues;
import android.database.Cursor;

import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.bx.ads.model.TouchLocation;
import com.bx.ads.model.Tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A download ad item, one row of the download-item store (DownloadItemManager). Its click URL
 * (curl) is the request for the download link of a GDT-style item; a type-2 item has its link in
 * durl. The touch location is the item's macros.
 */
public class AdDataSource {
    int h;
    int w;
    int type;
    int stype;
    String[] aurl;
    String title;
    String text;
    String cUrl;
    String dUrl;
    String[] murl;
    String[] cmurl;
    /**
     * fromBid never sets this, so a new item starts as false and is stored as 0.
     */
    boolean used;
    /**
     * fromBid leaves this at 0; only a row read back by fromRow can give it another value.
     */
    long bidId;
    TouchLocation macros;
    String onlyId;
    /**
     * Starts at 0 for a new item and changes only through setStatus or a row read back.
     */
    int status;
    /**
     * An absolute wall-clock time in milliseconds, in the same units as System.currentTimeMillis.
     */
    long expireTime;
    String clickId;
    String dstLink;
    /**
     * Starts as false; setExposured records that the item was shown.
     */
    boolean exposured;
    String adid;
    List<Tracking> trackings;
    String packageName;
    String md5;

    AdDataSource() {
    }

    /** The item of a bid, kept for an hour; null for a bid without ext. */
    static AdDataSource fromBid(Bid bid) {
        // Callers must check for null, because a bid without ext gives no item at all.
        BidExt ext = bid.getExt();
        if (ext == null) {
            return null;
        }
        AdDataSource item = new AdDataSource();
        item.onlyId = bid.getId();
        item.adid = bid.getAdid();
        item.h = bid.getH();
        item.w = bid.getW();
        item.type = ext.getType();
        item.stype = ext.getStype();
        item.aurl = ext.getAurl();
        item.title = ext.getTitle();
        item.text = ext.getText();
        item.cUrl = ext.getCurl();
        item.dUrl = ext.getDurl();
        item.murl = ext.getMurl();
        item.cmurl = ext.getCmurl();
        item.trackings = ext.getTrackings();
        item.packageName = ext.getPackageName();
        item.md5 = ext.getAppmd5();
        // An empty location is created so the touch setters and toRow have an object to work on;
        // MACROS is stored as null only if setTouchLocation(null) is called later.
        item.macros = new TouchLocation();
        // Expiry is now plus the interval; for example, a bid read at 1,000,000 ms expires at
        // 1,000,000 + EXPIRE_INTERVAL.
        item.expireTime = System.currentTimeMillis() + DownloadAD.EXPIRE_INTERVAL;
        return item;
    }

    public String getOnlyId() {
        return onlyId;
    }

    public int getType() {
        return type;
    }

    public String getRequestUrl() {
        return cUrl;
    }

    public void setRequestUrl(String requestUrl) {
        cUrl = requestUrl;
    }

    public String getDownloadUrl() {
        return dUrl;
    }

    public String[] getClickUrls() {
        return cmurl;
    }

    public String[] getExposureUrls() {
        return murl;
    }

    public List<Tracking> getTrackings() {
        return trackings;
    }

    public TouchLocation getTouchLocation() {
        return macros;
    }

    public void setTouchLocation(TouchLocation touchLocation) {
        macros = touchLocation;
    }

    /**
     * Returns the same object as getTouchLocation, so a change through either one is seen by both.
     */
    public TouchLocation getMacroLocation() {
        return macros;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setDstLink(String dstLink) {
        this.dstLink = dstLink;
    }

    public boolean isExposured() {
        return exposured;
    }

    public void setExposured(boolean exposured) {
        this.exposured = exposured;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** The row of the download-item store; lists and the touch location as JSON text. */
    public ContentValues toRow() {
        ContentValues v = new ContentValues();
        v.put("H", h);
        v.put("W", w);
        v.put("TYPE", type);
        v.put("STYPE", stype);
        v.put("AURL", AdUtils.toJsonArray(aurl).toString());
        v.put("TITLE", title);
        v.put("TEXT", text);
        v.put("C_URL", cUrl);
        v.put("D_URL", dUrl);
        v.put("MURL", AdUtils.toJsonArray(murl).toString());
        v.put("CMURL", AdUtils.toJsonArray(cmurl).toString());
        // fromRow reads this back as true for any value other than 0.
        v.put("USED", used ? 1 : 0);
        v.put("BID_ID", bidId);
        // A null location becomes SQL NULL, and fromRow turns that NULL back into a null location.
        v.put("MACROS", macros == null ? null : macros.toJSON().toString());
        v.put("ONLY_ID", onlyId);
        v.put("STATUS", status);
        v.put("EXPIRE_TIME", expireTime);
        v.put("CLICK_ID", clickId);
        v.put("DST_LINK", dstLink);
        v.put("EXPOSURED", exposured ? 1 : 0);
        v.put("ADID", adid);
        // When trackings is null, the array stays empty and "[]" is written. fromRow then reads it
        // as an empty list, so a null list comes back as an empty list.
        JSONArray trackingArray = new JSONArray();
        if (trackings != null) {
            for (Tracking tracking : trackings) {
                trackingArray.put(tracking.toJSON());
            }
        }
        v.put("TRACKINGS", trackingArray.toString());
        v.put("PACKAGENAME", packageName);
        v.put("MD5", md5);
        return v;
    }

    /** Reads the row under the cursor, as toRow wrote it. */
    public static AdDataSource fromRow(Cursor c) throws JSONException {
        AdDataSource item = new AdDataSource();
        item.h = c.getInt(c.getColumnIndexOrThrow("H"));
        item.w = c.getInt(c.getColumnIndexOrThrow("W"));
        item.type = c.getInt(c.getColumnIndexOrThrow("TYPE"));
        item.stype = c.getInt(c.getColumnIndexOrThrow("STYPE"));
        // Throws JSONException if the stored text is not a valid JSON array, and so does the
        // reading of MURL, CMURL and TRACKINGS.
        item.aurl = AdUtils.jsonToStringArray(new JSONArray(c.getString(c.getColumnIndexOrThrow("AURL"))));
        item.title = c.getString(c.getColumnIndexOrThrow("TITLE"));
        item.text = c.getString(c.getColumnIndexOrThrow("TEXT"));
        item.cUrl = c.getString(c.getColumnIndexOrThrow("C_URL"));
        item.dUrl = c.getString(c.getColumnIndexOrThrow("D_URL"));
        item.murl = AdUtils.jsonToStringArray(new JSONArray(c.getString(c.getColumnIndexOrThrow("MURL"))));
        item.cmurl = AdUtils.jsonToStringArray(new JSONArray(c.getString(c.getColumnIndexOrThrow("CMURL"))));
        item.used = c.getInt(c.getColumnIndexOrThrow("USED")) != 0;
        item.bidId = c.getLong(c.getColumnIndexOrThrow("BID_ID"));
        String macros = c.getString(c.getColumnIndexOrThrow("MACROS"));
        item.macros = macros == null ? null : TouchLocation.parse(new JSONObject(macros));
        item.onlyId = c.getString(c.getColumnIndexOrThrow("ONLY_ID"));
        item.status = c.getInt(c.getColumnIndexOrThrow("STATUS"));
        item.expireTime = c.getLong(c.getColumnIndexOrThrow("EXPIRE_TIME"));
        item.clickId = c.getString(c.getColumnIndexOrThrow("CLICK_ID"));
        item.dstLink = c.getString(c.getColumnIndexOrThrow("DST_LINK"));
        item.exposured = c.getInt(c.getColumnIndexOrThrow("EXPOSURED")) != 0;
        item.adid = c.getString(c.getColumnIndexOrThrow("ADID"));
        JSONArray trackingArray = new JSONArray(c.getString(c.getColumnIndexOrThrow("TRACKINGS")));
        // Always a new non-null list, even when no trackings were stored.
        item.trackings = new ArrayList<>();
        for (int i = 0; i < trackingArray.length(); i++) {
            item.trackings.add(Tracking.parse(trackingArray.getJSONObject(i)));
        }
        item.packageName = c.getString(c.getColumnIndexOrThrow("PACKAGENAME"));
        item.md5 = c.getString(c.getColumnIndexOrThrow("MD5"));
        return item;
    }
}
