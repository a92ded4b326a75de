/*
 * Stand-in for the Pangle SDK's manager, com.bytedance.sdk.openadsdk.TTAdManager (see TTAdSdk).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
