package com.bx.ads;

import android.view.MotionEvent;
import android.view.View;

/** Keeps where a touch on the own banner went down and up, for the click macros. */
class BannerTouchListener implements View.OnTouchListener {
    final BannerView banner;

    BannerTouchListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            banner.macros.setDown_x(event.getX());
            banner.macros.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            banner.macros.setUp_x(event.getX());
            banner.macros.setUp_y(event.getY());
        }
        return false;
    }
}
