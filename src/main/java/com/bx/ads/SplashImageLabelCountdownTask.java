package com.bx.ads;

import android.view.View;

import java.util.TimerTask;

/** Each second on the UI thread: the own image splash's label shows "N  跳过", or the countdown ends. */
class SplashImageLabelCountdownTask extends TimerTask {
    final SplashView splashView;

    SplashImageLabelCountdownTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        splashView.post(() -> {
            if (splashView.countTime >= 0) {
                splashView.countTextView.setVisibility(View.VISIBLE);
                splashView.countTextView.setText((splashView.countTime / 1000) + "  跳过");
                splashView.countTime -= 1000;
            } else {
                splashView.countDestroy();
            }
        });
    }
}
