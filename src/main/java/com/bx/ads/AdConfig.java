package com.bx.ads;

import android.content.Context;

/**
 * The ad server settings, read from the app's resources (res/values/ad_values.xml) on first use
 * in the application that started the SDK (AppEnvironment).
 */
public class AdConfig {
    private static AdConfig instance;
    private Context context;
    /** Bid endpoint, a format string that takes the placement id. */
    public String apiUrl;
    /** Root of the SDK's own server (push reports). */
    public String baseUrl;
    /** Key and IV for a server that takes encrypted bodies (EncryptCallback). */
    public String secretKey;
    public String secretIv;
    /** The host app's name and session key at the ad server; empty when it gave none. */
    public String appName;
    public String sessionKey;
    /** Extra information handed on with the app's identity (AppInfo). */
    public String extraInfo;
    private boolean debugEnabled;

    public static synchronized AdConfig getInstance() {
        Context context = AppEnvironment.getInstance().getAppContext();
        if (instance == null || instance.context != context) {
            instance = new AdConfig();
            instance.context = context;
            instance.apiUrl = context.getString(R.string.ad_api_url);
            instance.baseUrl = context.getString(R.string.ad_base_url);
            instance.secretKey = context.getString(R.string.ad_secret_key);
            instance.secretIv = context.getString(R.string.ad_secret_iv);
            instance.appName = context.getString(R.string.ad_app_name);
            instance.sessionKey = context.getString(R.string.ad_session_key);
            instance.extraInfo = context.getString(R.string.ad_extra_info);
            instance.debugEnabled = context.getResources().getBoolean(R.bool.ad_debug_enabled);
        }
        return instance;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /** Whether the SDK's debug mode is on. */
    public boolean isEnabled() {
        return debugEnabled;
    }
}
