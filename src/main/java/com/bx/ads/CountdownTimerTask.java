package com.bx.ads;

import android.view.View;

/** The app's skip view on the own image splash: skips, then ends the countdown. */
class CountdownTimerTask implements View.OnClickListener {
    final SplashView splashView;

    CountdownTimerTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onClick(View v) {
        if (splashView.timeCountListener != null) {
            splashView.timeCountListener.onTimeClick();
        }
        splashView.countDestroy();
    }
}
