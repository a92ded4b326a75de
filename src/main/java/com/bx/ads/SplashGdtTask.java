/*
 * Starts GDT's splash for a SplashAD and relays GDT's callbacks back to it. run sets up the GDT
 * manager with the app ID, then builds GDT's splash with the SplashAD's skip view, the position ID
 * and the fetch delay. It then has GDT fetch and show the splash in the ad container. Presentation
 * is passed to SplashAD.onPresent, while exposure and dismissal go to the app's listener when one
 * is set.
 */
package com.bx.ads;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;

/** On the UI thread: shows GDT's splash (type 101) in the ad container. */
class SplashGdtTask implements Runnable, SplashADListener {
    final SplashAD splashAd;
    final String appID;
    final String posID;

    SplashGdtTask(SplashAD splashAd, String appID, String posID) {
        this.splashAd = splashAd;
        this.appID = appID;
        this.posID = posID;
    }

    @Override
    public void run() {
        GDTADManager.getInstance().initWith(splashAd.activity, appID);
        // The splash is kept on SplashAD in gdtSplashAD, and this task receives its events.
        splashAd.gdtSplashAD = new com.qq.e.ads.splash.SplashAD(splashAd.activity, splashAd.skipContainer, posID, this, splashAd.fetchDelay);
        splashAd.gdtSplashAD.fetchAndShowIn(splashAd.adContainer);
    }

    @Override
    public void onADPresent() {
        splashAd.onPresent(false);
    }

    @Override
    public void onADExposure() {
        if (splashAd.adListener != null) {
            splashAd.adListener.onADExposure();
        }
    }

    @Override
    public void onADDismissed() {
        if (splashAd.adListener != null) {
            splashAd.adListener.onADDismissed();
        }
    }
}
