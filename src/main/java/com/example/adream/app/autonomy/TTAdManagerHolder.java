package com.example.adream.app.autonomy;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle (穿山甲) ad manager: MyApp inits the SDK once, the screens get the manager from
 * here to load their express ads.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_APP_ID").appName("匠心美梦").build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
