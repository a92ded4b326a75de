/*
 * Holds one ad bid parsed from a JSON response and drives its exposure, click and tracking
 * reports. fromJson fills the bid fields and the nested BidExt. The curl, cmurl, murl and
 * trackings fields stay null until trackExposure copies them from that ext and creates the macros
 * object that later reports fill URLs from. So handleClick, reportTracking and replaceMacros
 * expect trackExposure to have run first; before it they see null fields. toJSON writes both the
 * parsed fields and this runtime state. reportClickFromJson sends a click report from a
 * caller-built JSON object holding cmurl and touch coordinates, without a Bid instance.
 */
package com.bx.ads.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bx.ads.AdConstants;
import com.bx.ads.AdHelper;
import com.bx.ads.AdUtils;
import com.bx.ads.AppActivity;
import com.bx.ads.AppEnvironment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告物料
 */
public class Bid {

    private String                 bundle;
    private String                 crid;
    private int                    w;
    private String                 adm;
    private String[]               adomain;
    private int[]                  attr;
    private String                 cid;
    private String[]               cat;
    private String                 dealid;
    private String                 id;
    private String                 impid;
    private String                 iurl;
    private String                 nurl;

    /**
     * NaN when the response carried no price, since fromJson reads it with optDouble; any
     * comparison against NaN is false.
     */
    private float                  price;
    private String                 adid;
    private int                    h;
    /**
     * 点击上报地址
     */
    private String[]               cmurl;
    /**
     * 点击跳转地址
     */
    private String                 curl;
    /**
     * 曝光上报地址
     */
    private String[]               murl;
    /**
     * Holds the same list object as ext, not a copy, so a change made through either one shows in
     * the other.
     */
    private List<Tracking>         trackings;
    /**
     * Package-private, and replaced by a new TouchLocation on each trackExposure call; every
     * report and URL replacement in this class reads it.
     */
    TouchLocation                  macros;
    private boolean                exposed;
    private BidExt                 ext;
    /** id */
    private Long                   extId;
    /**
     * Log tag for the exceptions caught in trackExposure and handleClick.
     */
    private static final String    TAG = "\u3067\u958b\u304b\uba3c\u0441\u043d\u0438\u0435\u043e\u0431\u0449\u0435\uc800\ud3ed\u308c\u305f";

    public static Bid fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Missing keys do not fail parsing: optString yields an empty string, optInt yields 0,
        // optDouble yields NaN, and a missing ext leaves ext null because BidExt.fromJson returns
        // null for null.
        Bid bid = new Bid();
        bid.setId(jsonObject.optString("id"));
        bid.setImpid(jsonObject.optString("impid"));
        bid.setPrice((float) jsonObject.optDouble("price"));
        bid.setAdid(jsonObject.optString("adid"));
        bid.setNurl(jsonObject.optString("nurl"));
        bid.setAdm(jsonObject.optString("adm"));
        bid.setAdomain(AdUtils.getStringArray("adomain", jsonObject));
        bid.setBundle(jsonObject.optString("bundle"));
        bid.setIurl(jsonObject.optString("iurl"));
        bid.setCid(jsonObject.optString("cid"));
        bid.setCrid(jsonObject.optString("crid"));
        bid.setCat(AdUtils.getStringArray("cat", jsonObject));
        bid.setAttr(AdUtils.getIntArray("attr", jsonObject));
        bid.setDealid(jsonObject.optString("dealid"));
        bid.setH(jsonObject.optInt("h"));
        bid.setW(jsonObject.optInt("w"));
        bid.setExt(BidExt.fromJson(jsonObject.optJSONObject("ext")));
        return bid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getBundle() {
        return bundle;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public String getCid() {
        return cid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public String getId() {
        return id;
    }

    public String getImpid() {
        return impid;
    }

    public String getIurl() {
        return iurl;
    }

    public String getNurl() {
        return nurl;
    }

    public float getPrice() {
        return price;
    }

    public int getW() {
        return w;
    }

    /**
     * fromJson reads none of macros, exporesed, curl, cmurl, murl, trackings or ext_id, so a round
     * trip through fromJson drops them; if a put throws, the object comes back with only the keys
     * written before it.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            if (macros != null) {
                json.put("macros", macros.toJSON());
            }
            json.put("exporesed", exposed);
            // JSONObject.put with a null value removes the key, so a null curl, ext or ext_id is
            // simply absent from the output.
            json.put("curl", curl);
            json.put("cmurl", AdUtils.toJsonArray(cmurl));
            json.put("murl", AdUtils.toJsonArray(murl));
            json.put("id", id);
            json.put("impid", impid);
            // put throws for NaN, so a bid parsed without "price" is written without it.
            json.put("price", Float.isNaN(price) ? null : (double) price);
            json.put("adid", adid);
            json.put("nurl", nurl);
            json.put("adm", adm);
            json.put("adomain", AdUtils.toJsonArray(adomain));
            json.put("bundle", bundle);
            json.put("iurl", iurl);
            json.put("cid", cid);
            json.put("crid", crid);
            json.put("cat", AdUtils.toJsonArray(cat));
            json.put("attr", AdUtils.intArrayToJson(attr));
            json.put("dealid", dealid);
            json.put("h", h);
            json.put("w", w);
            // The key is written only for a non-empty list, so an empty list and null produce the
            // same output.
            if (trackings != null && trackings.size() > 0) {
                JSONArray trackingArray = new JSONArray();
                for (Tracking tracking : trackings) {
                    trackingArray.put(tracking.toJSON());
                }
                json.put("trackings", trackingArray);
            }
            json.put("ext_id", extId);
            json.put("ext", ext == null ? null : ext.toJSON());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "Bid{" + "id=" + id + ", impid='" + impid + '\'' + ", price=" + price + ", adid='" + adid + '\''
                        + ", nurl='" + nurl + '\'' + ", adm='" + adm + '\'' + ", adomain="
                        + Arrays.toString(adomain) + ", bundle='" + bundle + '\'' + ", iurl='" + iurl + '\'' + ", cid='"
                        + cid + '\'' + ", crid='" + crid + '\'' + ", cat=" + Arrays.toString(cat) + ", attr="
                        + Arrays.toString(attr) + ", dealid='" + dealid + '\'' + ", h=" + h + ", w=" + w + ", ext="
                        + ext + '}';
    }

    /**
     * Sets adomain.
     *
     * @param adomain the adomain
     */
    public void setAdomain(String[] adomain) {
        this.adomain = adomain;
    }

    /**
     * Report tracking
     */
    public void reportTracking(String clickId, int trackingKey) {
        if (trackings == null) {
            return;
        }
        Tracking tracking = null;
        // Only the first Tracking whose key matches is used; later entries with the same key are
        // ignored.
        for (Tracking candidate : trackings) {
            if (candidate.getTracking_key() == trackingKey) {
                tracking = candidate;
                break;
            }
        }
        // A matched entry with an empty value array sends nothing; otherwise the clickId is handed
        // to sendUrls together with the URLs.
        if (tracking != null && tracking.getTracking_value().length > 0) {
            AdHelper.sendUrls(tracking.getTracking_value(), clickId);
        }
    }

    /**
     * Sets cat.
     *
     * @param cat the cat
     */
    public void setCat(String[] cat) {
        this.cat = cat;
    }

    /**
     * Sets h.
     *
     * @param h the h
     */
    public void setH(int h) {
        this.h = h;
    }

    /**
     * Sets w.
     *
     * @param w the w
     */
    public void setW(int w) {
        this.w = w;
    }

    /**
     * Gets adm.
     *
     * @return the adm
     */
    public String getAdm() {
        return adm;
    }

    /**
     * Replaces the macros in the given url, or returns null for an empty url.
     */
    public String replaceMacros(String url) {
        // TextUtils.isEmpty treats null and an empty string alike, so both give null rather than a
        // URL; macros is null here until trackExposure runs.
        if (!TextUtils.isEmpty(url)) {
            return AdUtils.replaceMacros(url, macros);
        }
        return null;
    }

    public String[] getAdomain() {
        return adomain;
    }

    public int[] getAttr() {
        return attr;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String[] getCat() {
        return cat;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public String getCrid() {
        return crid;
    }

    public String getDealid() {
        return dealid;
    }

    /**
     * Gets ext.
     *
     * @return Value of ext.
     */
    public BidExt getExt() {
        return ext;
    }

    public int getH() {
        return h;
    }

    /**
     * 广告可见（渲染）时的回调
     */
    public void trackExposure(View view) {
        try {
            // A fresh TouchLocation each call drops touch points recorded earlier, and each call
            // reports murl again, since nothing here checks for an earlier exposure.
            macros = new TouchLocation();
            // With no ext, curl, cmurl, murl and trackings keep their earlier values, which are
            // null for a bid built by fromJson.
            if (ext != null) {
                curl = ext.getCurl();
                cmurl = ext.getCmurl();
                murl = ext.getMurl();
                trackings = ext.getTrackings();
            }
            // A null view skips only the listener; location and exposure reporting still run.
            if (view != null) {
                view.setOnTouchListener(new BidTouchListener(this));
            }
            // Location is filled in before murl is reported so the exposure URLs can carry it;
            // with no last location, lat and lon are left unset.
            Geo geo = AdUtils.getLastLocation(AppEnvironment.getInstance().getAppContext());
            if (geo != null) {
                macros.setLat(geo.getLat());
                macros.setLon(geo.getLon());
            }
            if (murl != null && murl.length > 0) {
                // 触发曝光
                AdHelper.reportUrls(murl, macros);
            }
        } catch (Exception e) {
            // Any exception skips the remaining steps; for example, a failure in the location
            // lookup means murl is never reported.
            Log.e(TAG, "onExposured: ", e);
        }
    }

    public String getAdid() {
        return adid;
    }

    /**
     * A null view throws at getContext and lands in the catch, so nothing is reported; cmurl is
     * sent on every call, and isClickUrl only decides whether the landing activity opens
     * afterwards.
     */
    public void handleClick(View view, PendingIntent notificationPendingIntent, boolean isClickUrl) {
        try {
            Context context = view.getContext();
            // curl stays the template, so each click fills in its own touch point.
            String url = AdUtils.replaceClickMacros(curl, macros);
            if (cmurl != null && cmurl.length > 0) {
                // The view's measured size goes along with the macros, and no callback is passed,
                // so send results are not observed here.
                AdHelper.sendClickUrls(view.getMeasuredWidth(), view.getMeasuredHeight(), cmurl, macros, null);
            }
            if (!isClickUrl) {
                return;
            }
            // Without ext there is no type or deep link, so no activity starts even when
            // isClickUrl is true.
            if (ext == null) {
                return;
            }
            Intent adIntent = new Intent(context, AppActivity.class);
            adIntent.setAction("action.ad.native");
            adIntent.putExtra("extra_ad_url", url);
            // Only deep-link ads add the type and durl extras; other types carry just the URL
            // built from curl.
            if (ext.getType() == AdConstants.AD_TYPE_DEEP_LINK) {
                adIntent.putExtra("extra_ad_type", AdConstants.AD_TYPE_DEEP_LINK);
                adIntent.putExtra("extra_ad_deep_link", ext.getDurl());
            }
            if (notificationPendingIntent != null) {
                adIntent.putExtra("notification_pending_intent", notificationPendingIntent);
            }
            context.startActivity(adIntent);
        } catch (Exception e) {
            Log.e(TAG, "handleClick: ", e);
        }
    }

    public void setAttr(int[] attr) {
        this.attr = attr;
    }

    /**
     * <pre>
     * Sample:
     *    JSONObject json = new JSONObject();
         json.put("cmurl", ...);
         json.put("downX", mDownX);
         json.put("downY", mDownY);
         json.put("upX", mUpX);
         json.put("upY", mUpY);
     * </pre>
     * @param json
     *            JSONObject
     * @param callback
     *            Callback
     */
    public static void reportClickFromJson(JSONObject json, AdHelper.BidCallback callback) {
        String[] cmurl = null;
        TouchLocation macros = null;
        try {
            // For example, cmurl ["u"] with downX 10, downY 20, upX 11 and upY 21 gives one URL
            // and a touch from (10,20) to (11,21); a missing key, a non-array cmurl, a non-numeric
            // coordinate or a null json all throw and end in onError.
            JSONArray cmurlArray = json.getJSONArray("cmurl");
            cmurl = new String[cmurlArray.length()];
            for (int i = 0; i < cmurlArray.length(); i++) {
                cmurl[i] = cmurlArray.getString(i);
            }
            float downX = (float) json.getDouble("downX");
            float downY = (float) json.getDouble("downY");
            float upX = (float) json.getDouble("upX");
            float upY = (float) json.getDouble("upY");
            macros = new TouchLocation();
            macros.setDown_x(downX);
            macros.setDown_y(downY);
            macros.setUp_x(upX);
            macros.setUp_y(upY);
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(AdConstants.ERROR_CODE_REQUEST_PARAMS_ERROR);
            }
            return;
        }
        // The error path returns, so from here on cmurl and macros are both non-null.
        Geo geo = AdUtils.getLastLocation(AppEnvironment.getInstance().getAppContext());
        if (geo != null) {
            macros.setLat(geo.getLat());
            macros.setLon(geo.getLon());
        }
        // An empty cmurl array is not an error: the callback gets onSuccess(null) and no request
        // is made; the sizes are 0 because there is no view.
        if (cmurl.length > 0) {
            AdHelper.sendClickUrls(0, 0, cmurl, macros, callback);
        } else if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * fromJson passes NaN here when the price key is absent.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * trackExposure reads the URLs and trackings from this ext, so a new ext takes effect for
     * reporting only after trackExposure runs again.
     */
    public void setExt(BidExt ext) {
        this.ext = ext;
    }
}
