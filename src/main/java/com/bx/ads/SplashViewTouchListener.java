package com.bx.ads;

import android.view.MotionEvent;
import android.view.View;

/** Keeps where a touch on the splash went down and up, for the click macros. */
class SplashViewTouchListener implements View.OnTouchListener {
    final SplashAD splashAd;

    SplashViewTouchListener(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            splashAd.macros.setDown_x(event.getX());
            splashAd.macros.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            splashAd.macros.setUp_x(event.getX());
            splashAd.macros.setUp_y(event.getY());
        }
        return false;
    }
}
