package com.example.adream.app.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Helpers of the app side.
 */
public class Utils {

    /** The device's Android id, the id the browse count is kept under; null where the system has none. */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
