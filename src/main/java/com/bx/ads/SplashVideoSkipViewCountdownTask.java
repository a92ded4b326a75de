/*
 * Timer callback that posts each countdown tick to the skip container, so the tick runs on the UI
 * thread rather than the timer thread.
 */
package com.bx.ads;

import java.util.TimerTask;

class SplashVideoSkipViewCountdownTask extends TimerTask {
    final SplashAD splashAd;

    SplashVideoSkipViewCountdownTask(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void run() {
        this.splashAd.skipContainer.post(new SplashVideoSkipViewCountdownTick(this));
    }
}
