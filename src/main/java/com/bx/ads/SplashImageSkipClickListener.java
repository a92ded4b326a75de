package com.bx.ads;

import android.view.View;

/** The skip views of the own image splash (the built-in "N  跳过" label, or the app's own): skip, then end the countdown. */
class SplashImageSkipClickListener implements View.OnClickListener {
    final SplashView splashView;

    SplashImageSkipClickListener(SplashView splashView) {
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
