package com.bx.ads;

import android.util.Log;

/** The SDK's log under one tag. */
public class Logger {
    static final String TAG = "adsdk";

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
