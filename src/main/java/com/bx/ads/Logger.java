package com.bx.ads;

import android.util.Log;

/** The SDK's log under one tag. */
public class Logger {
    static final String TAG = "adsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /** code is the SDK's log code (such as "i:520"), msg what goes with it. */
    public static void d(String code, String msg) {
        Log.d(TAG, code + ": " + msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
