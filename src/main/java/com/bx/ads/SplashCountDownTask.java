package com.bx.ads;

class SplashCountDownTask implements Runnable {
    final SplashTimerTask timerTask;

    SplashCountDownTask(SplashTimerTask splashTimerTask) {
        this.timerTask = splashTimerTask;
    }

    @Override
    public void run() {
        // Each tick subtracts 1000 ms and reports what is left: 3000 goes 2000, 1000, 0, and the
        // next tick stops the countdown.
        if (timerTask.splashAd.count_time > 0) {
            timerTask.splashAd.count_time = timerTask.splashAd.count_time - 1000;
            timerTask.splashAd.timeCountListener.onTimeCount(timerTask.splashAd.count_time);
        } else {
            timerTask.splashAd.countDestroy();
        }
    }
}
