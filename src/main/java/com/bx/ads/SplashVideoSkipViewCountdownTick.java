/*
 * One countdown step: while time remains, subtract a second and report the remainder to the
 * listener, which must be set; at zero or below, stop. E.g. 3000 reports 2000, 1000, 0, then
 * stops.
 */
package com.bx.ads;

class SplashVideoSkipViewCountdownTick implements Runnable {
    final SplashVideoSkipViewCountdownTask timerTask;

    SplashVideoSkipViewCountdownTick(SplashVideoSkipViewCountdownTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (timerTask.splashAd.count_time > 0) {
            timerTask.splashAd.count_time = timerTask.splashAd.count_time - 1000;
            timerTask.splashAd.timeCountListener.onTimeCount(timerTask.splashAd.count_time);
        } else {
            timerTask.splashAd.countDestroy();
        }
    }
}
