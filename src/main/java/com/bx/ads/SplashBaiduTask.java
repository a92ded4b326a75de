/*
 * run creates Baidu's SplashAd in the SplashAD's container with this object as listener and keeps
 * it in baiduSplashAd. Presentation calls onPresent(false), and dismissal is passed to adListener
 * when one is set.
 */
package com.bx.ads;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

/** On the UI thread: shows Baidu's splash (type 104) in the ad container. */
class SplashBaiduTask implements Runnable, SplashAdListener {
    final SplashAD splashAd;
    final String posID;

    SplashBaiduTask(SplashAD splashAd, String posID) {
        this.splashAd = splashAd;
        this.posID = posID;
    }

    @Override
    public void run() {
        splashAd.baiduSplashAd = new SplashAd(splashAd.activity, splashAd.adContainer, this, posID, true);
    }

    @Override
    public void onAdPresent() {
        splashAd.onPresent(false);
    }

    @Override
    public void onAdDismissed() {
        if (splashAd.adListener != null) {
            splashAd.adListener.onADDismissed();
        }
    }
}
