/*
 * init fills the one shared instance with the following values. The user agent comes from WebView,
 * or from the http.agent property if WebView throws. It also stores ANDROID_ID, a random install
 * id kept in preferences, and the display metrics. Last come the wlan0 MAC and the first
 * non-loopback IPv4 address found on any interface. The getters only return these fields, so
 * before init they give null, or empty text for the MAC and IP.
 */
package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** The device identity sent with each bid request, read once when the SDK starts. */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    private String userAgent;
    private String deviceId;
    private String dpid;
    private DisplayMetrics displayMetrics;
    private String macAddress = "";
    private String ipAddress = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    void init(Context context) {
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            userAgent = System.getProperty("http.agent");
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // the SDK's own id for this install, kept in its preferences
        SharedPreferences prefs = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
        dpid = prefs.getString("dpid", null);
        if (dpid == null) {
            // Made once per install: a UUID with its dashes removed is 32 hex characters, saved
            // with apply so later inits read it back.
            dpid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("dpid", dpid).apply();
        }
        displayMetrics = context.getResources().getDisplayMetrics();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 supplies the MAC, written as lowercase
                // colon-separated pairs; for example, bytes 0x0a and 0x1b give 0a:1b.
                if ("wlan0".equals(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    macAddress = sb.toString();
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The isEmpty check keeps the first match across all interfaces; later
                    // addresses never replace it.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address && ipAddress.isEmpty()) {
                        ipAddress = address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while walking the interfaces is logged and keeps whatever MAC and IP
            // were found before it.
            Log.e(AppEnvironment.TAG, "init: ", e);
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDpid() {
        return dpid;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
