package com.bx.ads;

import android.view.View;

/** The built-in "N  跳过" label on the own image splash: skips, then ends the countdown. */
class SplashClickListener3 implements View.OnClickListener {
    final SplashView splashView;

    SplashClickListener3(SplashView splashView) {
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
