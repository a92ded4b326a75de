package com.bx.ads.model;

import com.bx.ads.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展类
 */
public class BidExt {

    /** 广告接口请求的唯一id */
    private int                 reqUuid;
    private static final long   serialVersionUID = 8808941616184147369L;
    /** 物料类型 */
    private int                 type;
    private int                 stype;
    private String[]            aurl;
    private String              title;
    /** 文案 */
    private String              text;
    private String              curl;
    /** 物料上报地址 */
    private String[]            cmurl;
    private String[]            murl;
    private String              durl;
    /** 应用文案 */
    private String              ddesc;
    private String[]            dmurl;
    /** Tracking链接数组 */
    private List<Tracking>      trackings;
    /** 包名 */
    private String              packageName;
    /** md5 */
    private String              appmd5;
    /** 广告位id */
    private String              posid;
    /** 应用id */
    private String              appid;

    private String              appname;
    private String              storage;
    private String              packageId;

    /** id */
    private Long                extId;

    /**
     * Returns null for null input. Absent strings become "" and absent ints become 0. Arrays come
     * from AdUtils.getStringArray.
     */
    public static BidExt fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BidExt bidExt = new BidExt();
        // Bid.handleClick checks this value: type 4 adds durl to the launch intent as a deep link.
        bidExt.setType(jsonObject.optInt("type"));
        bidExt.setStype(jsonObject.optInt("stype"));
        bidExt.setAurl(AdUtils.getStringArray("aurl", jsonObject));
        bidExt.setTitle(jsonObject.optString("title"));
        bidExt.setText(jsonObject.optString("text"));
        // Bid.trackExposure reads curl, cmurl, murl and trackings through the getters. It stores
        // these same references, not copies, so changing an array here also changes what the Bid
        // reports.
        bidExt.setCurl(jsonObject.optString("curl"));
        bidExt.setCmurl(AdUtils.getStringArray("cmurl", jsonObject));
        bidExt.setMurl(AdUtils.getStringArray("murl", jsonObject));
        bidExt.setDurl(jsonObject.optString("durl"));
        bidExt.setDdesc(jsonObject.optString("ddesc"));
        bidExt.setDmurl(AdUtils.getStringArray("dmurl", jsonObject));
        // An absent or non-numeric req_uuid gives 0.
        bidExt.setReqUuid(jsonObject.optInt("req_uuid"));
        // The JSON key is "tracking", in the singular. The list stays null, not empty, when the
        // array is missing or has no elements, and Bid.reportTracking then sends nothing.
        JSONArray trackingJsonArray = jsonObject.optJSONArray("tracking");
        if (trackingJsonArray != null && trackingJsonArray.length() > 0) {
            List<Tracking> trackings = new ArrayList<>();
            for (int i = 0; i < trackingJsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null is
                // passed to Tracking.parse as it is.
                trackings.add(Tracking.parse(trackingJsonArray.optJSONObject(i)));
            }
            bidExt.setTrackings(trackings);
        }
        // packageName and packageId are both read from the same "package" key, so after parsing
        // they hold the same value.
        bidExt.setPackageName(jsonObject.optString("package"));
        bidExt.setAppmd5(jsonObject.optString("appmd5"));
        bidExt.setAppid(jsonObject.optString("appid"));
        bidExt.setPosid(jsonObject.optString("posid"));
        bidExt.setAppname(jsonObject.optString("appname"));
        // Any change to the key must be made at both places, or the two fields will stop matching.
        bidExt.setPackageId(jsonObject.optString("package"));
        bidExt.setStorage(jsonObject.optString("storage"));
        return bidExt;
    }

    /**
     * Gets appname.
     *
     * @return the appname
     */
    public String getAppname() {
        return appname;
    }

    /**
     * Sets appname.
     *
     * @param appname the appname
     */
    public void setAppname(String appname) {
        this.appname = appname;
    }

    /**
     * Gets appid.
     *
     * @return the appid
     */
    public String getAppid() {
        return appid;
    }

    /**
     * Sets appid.
     *
     * @param appid the appid
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String[] getAurl() {
        return aurl;
    }

    /**
     * Sets curl.
     *
     * @param curl the curl
     */
    public void setCurl(String curl) {
        this.curl = curl;
    }

    /**
     * Gets cmurl.
     *
     * @return the cmurl
     */
    public String[] getCmurl() {
        return cmurl;
    }

    /**
     * Sets ddesc.
     *
     * @param ddesc the ddesc
     */
    public void setDdesc(String ddesc) {
        this.ddesc = ddesc;
    }

    /**
     * Gets curl.
     *
     * @return the curl
     */
    public String getCurl() {
        return curl;
    }

    /**
     * Sets durl.
     *
     * @param durl the durl
     */
    public void setDurl(String durl) {
        this.durl = durl;
    }

    /**
     * Gets ddesc.
     *
     * @return the ddesc
     */
    public String getDdesc() {
        return ddesc;
    }

    /**
     * Sets appmd 5.
     *
     * @param appmd5 the appmd 5
     */
    public void setAppmd5(String appmd5) {
        this.appmd5 = appmd5;
    }

    /**
     * Gets dmurl.
     *
     * @return the dmurl
     */
    public String[] getDmurl() {
        return dmurl;
    }

    /**
     * Sets package name.
     *
     * @param packageName the package name
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Gets durl.
     *
     * @return the durl
     */
    public String getDurl() {
        return durl;
    }

    /**
     * Sets package id.
     *
     * @param packageId the package id
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Gets ext id.
     *
     * @return Value of ext id.
     */
    public Long getExtId() {
        return extId;
    }

    /**
     * Sets posid.
     *
     * @param posid the posid
     */
    public void setPosid(String posid) {
        this.posid = posid;
    }

    /**
     * Gets appmd 5.
     *
     * @return the appmd 5
     */
    public String getAppmd5() {
        return appmd5;
    }

    /**
     * Sets storage.
     *
     * @param storage the storage
     */
    public void setStorage(String storage) {
        this.storage = storage;
    }

    /**
     * Gets murl.
     *
     * @return the murl
     */
    public String[] getMurl() {
        return murl;
    }

    /**
     * Sets text.
     *
     * @param text the text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gets package name.
     *
     * @return the package name
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets package id.
     *
     * @return Value of package id.
     */
    public String getPackageId() {
        return packageId;
    }

    /**
     * Gets posid.
     *
     * @return the posid
     */
    public String getPosid() {
        return posid;
    }

    /**
     * Gets req uuid.
     *
     * @return the req uuid
     */
    public int getReqUuid() {
        return reqUuid;
    }

    /**
     * Gets storage.
     *
     * @return the storage
     */
    public String getStorage() {
        return storage;
    }

    /**
     * Gets stype.
     *
     * @return the stype
     */
    public int getStype() {
        return stype;
    }

    /**
     * Gets text.
     *
     * @return Value of text.
     */
    public String getText() {
        return text;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    public List<Tracking> getTrackings() {
        return trackings;
    }

    @Override
    public String toString() {
        return "BidExt{" + "type=" + type + ", stype=" + stype + ", aurl=" + Arrays.toString(aurl) + ", title='"
                        + title + '\'' + ", text='" + text + '\'' + ", curl='" + curl + '\'' + ", cmurl='"
                        + Arrays.toString(cmurl) + '\'' + ", murl='" + Arrays.toString(murl) + '\'' + ", durl='" + durl
                        + '\'' + ", ddesc='" + ddesc + '\'' + ", dmurl=" + Arrays.toString(dmurl) + ", req_uuid="
                        + reqUuid + '}';
    }

    /**
     * Gets type.
     *
     * @return Value of type.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets dmurl.
     *
     * @param dmurl the dmurl
     */
    public void setDmurl(String[] dmurl) {
        this.dmurl = dmurl;
    }

    /**
     * Sets req uuid.
     *
     * @param reqUuid the req uuid
     */
    public void setReqUuid(int reqUuid) {
        this.reqUuid = reqUuid;
    }

    /**
     * Sets aurl.
     *
     * @param aurl the aurl
     */
    public void setAurl(String[] aurl) {
        this.aurl = aurl;
    }

    /**
     * Sets ext id.
     *
     * @param extId the ext id
     */
    public void setExtId(Long extId) {
        this.extId = extId;
    }

    /**
     * Sets cmurl.
     *
     * @param cmurl the cmurl
     */
    public void setCmurl(String[] cmurl) {
        this.cmurl = cmurl;
    }

    /**
     * Sets murl.
     *
     * @param murl the murl
     */
    public void setMurl(String[] murl) {
        this.murl = murl;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets stype.
     *
     * @param stype the stype
     */
    public void setStype(int stype) {
        this.stype = stype;
    }

    /**
     * Sets trackings.
     *
     * @param trackings the trackings
     */
    public void setTrackings(List<Tracking> trackings) {
        this.trackings = trackings;
    }

    /** The keys that fromJson reads. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            JSONArray trackingArray = new JSONArray();
            if (trackings != null) {
                for (Tracking tracking : trackings) {
                    trackingArray.put(tracking.toJSON());
                }
            }
            json.put("type", type).put("stype", stype).put("aurl", AdUtils.toJsonArray(aurl)).put("title", title)
                    .put("text", text).put("curl", curl).put("cmurl", AdUtils.toJsonArray(cmurl))
                    .put("murl", AdUtils.toJsonArray(murl)).put("durl", durl).put("ddesc", ddesc)
                    .put("dmurl", AdUtils.toJsonArray(dmurl)).put("req_uuid", reqUuid).put("tracking", trackingArray)
                    .put("package", packageName).put("appmd5", appmd5).put("appid", appid).put("posid", posid)
                    .put("appname", appname).put("storage", storage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
