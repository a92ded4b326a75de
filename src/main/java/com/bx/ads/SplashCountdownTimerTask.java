package com.bx.ads;

import java.util.TimerTask;

class SplashCountdownTimerTask extends TimerTask {
    final SplashAD splashAd;

    SplashCountdownTimerTask(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void run() {
        this.splashAd.tv_time_count_splash.post(new SplashCountdownTick(this));
    }
}
