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
            banner.reportClient.setDown_x(event.getX());
            banner.reportClient.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            banner.reportClient.setUp_x(event.getX());
            banner.reportClient.setUp_y(event.getY());
        }
        return false;
    }
}
