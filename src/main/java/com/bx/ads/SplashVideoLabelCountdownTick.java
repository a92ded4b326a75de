/*
 * Shows the video splash's remaining seconds on its label, or ends the countdown.
 */
package com.bx.ads;

import android.view.View;

class SplashVideoLabelCountdownTick implements Runnable {
    final SplashVideoLabelCountdownTask task;

    SplashVideoLabelCountdownTick(SplashVideoLabelCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The label shows the time before subtracting: from 3000 it reads 3, 2, 1, 0, and the
        // fifth tick, at -1000, calls countDestroy.
        if (this.task.splashAd.count_time >= 0) {
            this.task.splashAd.tv_time_count_splash.setVisibility(View.VISIBLE);
            this.task.splashAd.tv_time_count_splash.setText((this.task.splashAd.count_time / 1000) + "  跳过");
            this.task.splashAd.count_time -= 1000;
            return;
        }
        this.task.splashAd.countDestroy();
    }
}
