package com.bx.ads.model;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class Device {

    /**
     * These are the values for screenOrientation and are sent as-is under "screen_orientation".
     * The field defaults to 0, which matches neither constant.
     */
    public static final int ORIENTATION_PORTRAIT  = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
    /**
     * These are the values for connectionType and are sent as-is under "connectiontype".
     * setConnectionType does no range check, and the default 0 equals CONNECTION_UNKNOWN.
     */
    public static final int CONNECTION_UNKNOWN    = 0;
    public static final int CONNECTION_ETHERNET   = 1;
    public static final int CONNECTION_WIFI       = 2;
    public static final int CONNECTION_CELLULAR   = 3;
    public static final int CONNECTION_2G         = 4;
    public static final int CONNECTION_3G         = 5;
    public static final int CONNECTION_4G         = 6;
    private String          carrier;
    private int             connectionType;
    private String          did;
    private int             deviceType;
    private Geo             geo;
    private int             h;
    private String          ip;
    private String          mac;
    private String          make;
    private String          model;
    private String          os;
    private String          osv;
    private int             ppi;
    private int             screenOrientation;
    private String          ua;
    private int             w;
    /** dpid */
    private String          dpid;

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Gets device type.
     * 
     * @return the device type
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Get dpid
     * @return Value of dpid.
     */
    public String getDpid() {
        return dpid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public Geo getGeo() {
        return geo;
    }

    public int getH() {
        return h;
    }

    /**
     * Sets model.
     *
     * @param model the model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /** IP. */
    public String getIp() {
        return ip;
    }

    /**
     * Sets os.
     *
     * @param os the os
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Gets mac.
     *
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * Sets osv.
     *
     * @param osv the osv
     */
    public void setOsv(String osv) {
        this.osv = osv;
    }

    /**
     * Gets make.
     *
     * @return the make
     */
    public String getMake() {
        return make;
    }

    /**
     * Sets ua.
     *
     * @param ua the ua
     */
    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * Gets model.
     *
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * Gets os.
     *
     * @return the os
     */
    public String getOs() {
        return os;
    }

    /**
     * Gets osv.
     *
     * @return the osv
     */
    public String getOsv() {
        return osv;
    }

    /**
     * Gets ppi.
     *
     * @return the ppi
     */
    public int getPpi() {
        return ppi;
    }

    /**
     * Gets screen orientation.
     *
     * @return the screen orientation
     */
    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Gets ua.
     *
     * @return the ua
     */
    public String getUa() {
        return ua;
    }

    /**
     * Gets w.
     *
     * @return the w
     */
    public int getW() {
        return w;
    }

    /**
     * String fields that are null are left out, because JSONObject.put removes a key on null. The
     * int fields are always written, as 0 when never set.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            // When geo is unset it is omitted rather than sent as an empty object.
            if (geo != null) {
                json.put("geo", geo.toJSON());
            }
            json.put("ip", ip);
            // Several JSON keys differ from the field names: deviceType is written as
            // "devicetype", connectionType as "connectiontype" and screenOrientation as
            // "screen_orientation".
            json.put("devicetype", deviceType);
            json.put("os", os);
            json.put("osv", osv);
            json.put("did", did);
            json.put("dpid", dpid);
            json.put("mac", mac);
            json.put("ua", ua);
            json.put("make", make);
            json.put("model", model);
            json.put("h", h);
            json.put("w", w);
            json.put("ppi", ppi);
            json.put("carrier", carrier);
            json.put("connectiontype", connectionType);
            json.put("screen_orientation", screenOrientation);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "Device{" + "geo=" + geo + ", ip='" + ip + '\'' + ", devicetype=" + deviceType + ", os='" + os + '\''
                        + ", osv='" + osv + '\'' + ", did='" + did + '\'' + ", dpid='" + dpid + '\'' + ", mac='" + mac
                        + '\''
                        + ", ua='" + ua + '\'' + ", make='" + make + '\'' + ", model='" + model + '\'' + ", h='" + h
                        + '\''
                        + ", w='" + w + '\'' + ", ppi=" + ppi + ", carrier='" + carrier + '\'' + ", connectiontype='"
                        + connectionType
                        + '\'' + ", screen_orientation=" + screenOrientation + '}';
    }

    /**
     * The value is sent unchanged under "devicetype"; no range is checked.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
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
     * Sets screen orientation.
     *
     * @param screenOrientation the screen orientation
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Sets ppi.
     *
     * @param ppi the ppi
     */
    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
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
     * Sets connection type.
     *
     * @param connectionType the connection type
     */
    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Gets connection type.
     *
     * @return Value of connection type.
     */
    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Gets did.
     * 
     * @return the did
     */
    public String getDid() {
        return did;
    }

    /**
     * Sets dpid.
     *
     * @param dpid the dpid
     */
    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

}
