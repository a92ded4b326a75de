package com.bx.ads;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's environment: the application context, the device settings (SdkConfig) and the
 * permissions every ad needs. start() sets them up once per application; later calls do nothing.
 */
public class AppEnvironment {
    static final String TAG = "AppEnvironment";
    /** Checked by BaseAD.hasPermission before any ad is requested. */
    public static final String[] base_permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    private static AppEnvironment instance;
    private final Application appContext;

    private AppEnvironment(Application appContext) {
        this.appContext = appContext;
    }

    public static synchronized void start(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppEnvironment((Application) context.getApplicationContext());
            SdkConfig.getInstance().init(instance.appContext);
        }
    }

    public static AppEnvironment getInstance() {
        return instance;
    }

    public Application getAppContext() {
        return appContext;
    }

    /** The SDK's preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs(instance.appContext).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPrefs(instance.appContext).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs(instance.appContext).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPrefs(instance.appContext).edit().putLong(key, value).apply();
    }
}
