package com.bx.ads;

import java.util.TimerTask;

/** Each second on the UI thread: the own image splash's time left goes to the listener, or the countdown ends. */
class SplashImageSkipViewCountdownTask extends TimerTask {
    final SplashView splashView;

    SplashImageSkipViewCountdownTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        splashView.post(() -> {
            if (splashView.countTime > 0) {
                splashView.countTime -= 1000;
                if (splashView.timeCountListener != null) {
                    splashView.timeCountListener.onTimeCount(splashView.countTime);
                }
            } else {
                splashView.countDestroy();
            }
        });
    }
}
