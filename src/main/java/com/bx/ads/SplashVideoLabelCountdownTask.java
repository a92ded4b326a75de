/*
 * Each timer run posts a SplashVideoLabelCountdownTick onto the countdown label, which moves the
 * tick from the timer thread to the UI thread.
 */
package com.bx.ads;

import java.util.TimerTask;

class SplashVideoLabelCountdownTask extends TimerTask {
    final SplashAD splashAd;

    SplashVideoLabelCountdownTask(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void run() {
        this.splashAd.tv_time_count_splash.post(new SplashVideoLabelCountdownTick(this));
    }
}
