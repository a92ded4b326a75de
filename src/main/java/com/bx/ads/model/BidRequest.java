/*
 * Builds an ad bid request from the host app's Context and SDK settings and turns it into JSON.
 * create returns null until SdkConfig holds a user agent. Otherwise it stamps the current time and
 * a hyphen-free UUID as the id, and fills a Device from telephony, build, location, display and
 * network data when READ_PHONE_STATE is granted. It also sets the MAC and IP when
 * ACCESS_WIFI_STATE is granted. toJSON writes the id, user, device and time as one object, letting
 * User and Device write their own parts.
 */
package com.bx.ads.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bx.ads.AdUtils;
import com.bx.ads.AppEnvironment;
import com.bx.ads.SdkConfig;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class BidRequest {

    private String requestId;

    private Long time;

    private User user;

    private Device device;

    private static final String LOG_TAG = "\u3057\u307e\uc5c5\uc744\u0441\u043d\u0438\u0435\u043e\u0431\u0449\u0435\uacc4\uc0b0\ud558\u3057\u305f";

    public static BidRequest create(Context context) {
        // An empty user agent is treated as a failed SDK init: the method logs and returns null,
        // so every caller must check for null before using the result.
        if (TextUtils.isEmpty(SdkConfig.getInstance()
                .getUserAgent())) {
            Log.d(LOG_TAG, "ad sdk init error!!");
            return null;
        }
        PackageManager packageManager;
        TelephonyManager telephonyManager;
        BidRequest bidRequest = new BidRequest();
        bidRequest.setTime(new Date().getTime());
        packageManager = context.getPackageManager();
        // Removing the hyphens shortens the 36-character UUID text to 32 hex characters, e.g.
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
        String requestId = UUID.randomUUID().toString().replace("-", "");
        bidRequest.setRequestId(requestId);

        //Bid req device
        Device device = new Device();

        // The device is attached to the request only on this branch, so without this permission
        // the request carries no device.
        if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            bidRequest.setDevice(device);
            SdkConfig sdkConfig = SdkConfig.getInstance();
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // When no device id is configured the dpid is used instead, so did and dpid can hold
            // the same value.
            if (!TextUtils.isEmpty(sdkConfig.getDeviceId())) {
                device.setDid(sdkConfig.getDeviceId());
            } else {
                device.setDid(sdkConfig.getDpid());
            }
            device.setDpid(sdkConfig.getDpid());
            device.setCarrier(telephonyManager.getNetworkOperator());
            device.setModel(Build.MODEL);
            device.setMake(Build.MANUFACTURER);
            device.setUa(sdkConfig.getUserAgent());
            device.setDeviceType(1);
            device.setOs("android");
            device.setOsv(Build.VERSION.RELEASE);

            device.setGeo(AdUtils.getLastLocation(AppEnvironment.getInstance().getAppContext()));

            Configuration configuration = context.getResources().getConfiguration();
            // Any orientation other than landscape, including an undefined one, is reported as
            // portrait.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                device.setScreenOrientation(Device.ORIENTATION_LANDSCAPE);

            } else {
                device.setScreenOrientation(Device.ORIENTATION_PORTRAIT);
            }
            // Width, height and density come from the metrics held in SdkConfig, not from this
            // context's resources.
            DisplayMetrics displayMetrics = sdkConfig.getDisplayMetrics();
            device.setW(displayMetrics.widthPixels);
            device.setH(displayMetrics.heightPixels);
            device.setPpi(displayMetrics.densityDpi);

            // With no active network the type is CONNECTION_UNKNOWN; otherwise AdUtils decides it.
            if (AdUtils.getActiveNetworkInfo(context) == null) {
                device.setConnectionType(Device.CONNECTION_UNKNOWN);
            } else {
                device.setConnectionType(AdUtils.getNetworkType(context));
            }
        }
        if (packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

            // From Android M onward WifiInfo no longer returns the real hardware address, so on
            // those versions the MAC is read from SdkConfig and wifiInfo goes unused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                device.setMac(SdkConfig.getInstance().getMacAddress());
            }
            else{
                device.setMac(wifiInfo.getMacAddress());
            }
            device.setIp(SdkConfig.getInstance().getIpAddress());
        }
        return bidRequest;
    }

    public void setRequestId(String id) {
        this.requestId = id;
    }

    public String getRequestId() {
        return requestId;
    }

    public Long getTime() {
        return time;
    }

    public User getUser() {
        return user;
    }

    /**
     * A null user, device or time is passed to put as null, which org.json treats as removing the
     * key, so absent parts are left out rather than written as JSON null. Exceptions are
     * swallowed, and the keys already written stay in the result.
     */
    public JSONObject toJSON() {
        JSONObject req = new JSONObject();
        try {
            req.put("id", requestId);
            req.put("user", user == null ? null : user.toJSON());
            req.put("device", device == null ? null : device.toJSON());
            req.put("time", time);
        } catch (Exception e) {
        }
        return req;
    }


    @Override
    public String toString() {
        // Leaves out time, which toJSON does include.
        return "BidRequest{" +
                "id='" + requestId + '\'' +
                ", user=" + user +
                ", device=" + device +
                '}';
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUser(User user) {
        this.user = user;
    }


    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
