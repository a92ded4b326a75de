/*
 * Sets up Pangle's SDK with the app ID and name, then requests a splash for the position ID, with
 * the SplashAD's fetch delay passed as the timeout. SplashTtLoadListener reaches the SplashAD
 * through this task's splashAd field.
 */
package com.bx.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** On the UI thread: loads Pangle's splash (type 103); SplashTtLoadListener shows it. */
class SplashTtTask implements Runnable {
    final SplashAD splashAd;
    final String appID;
    final String appName;
    final String posID;

    SplashTtTask(SplashAD splashAd, String appID, String appName, String posID) {
        this.splashAd = splashAd;
        this.appID = appID;
        this.appName = appName;
        this.posID = posID;
    }

    @Override
    public void run() {
        TTAdSdk.init(splashAd.activity, new TTAdConfig.Builder().appId(appID).appName(appName).build());
        // Deep links are allowed, and the image size requested is 1080 by 1920 pixels, a portrait
        // full screen.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posID).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
        TTAdSdk.getAdManager().createAdNative(splashAd.activity).loadSplashAd(adSlot, new SplashTtLoadListener(this), splashAd.fetchDelay);
    }
}
