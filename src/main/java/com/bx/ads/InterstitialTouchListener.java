package com.bx.ads;

import android.view.MotionEvent;
import android.view.View;

/** Keeps where a touch on the interstitial's image went down and up, for the click macros. */
class InterstitialTouchListener implements View.OnTouchListener {
    final InterstitialAD ad;

    InterstitialTouchListener(InterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ad.macros.setDown_x(event.getX());
            ad.macros.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ad.macros.setUp_x(event.getX());
            ad.macros.setUp_y(event.getY());
        }
        return false;
    }
}
