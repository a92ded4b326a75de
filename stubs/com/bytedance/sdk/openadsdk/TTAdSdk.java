/*
 * Stand-in for the Pangle (ByteDance) ad SDK's entry point, com.bytedance.sdk.openadsdk.TTAdSdk. The
 * ad service itself is not rebuilt: the ads it gives are plain placeholder views. Only the members
 * that the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
    }

    /** The manager made by init, or null before it. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
