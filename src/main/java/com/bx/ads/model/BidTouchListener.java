package com.bx.ads.model;

import android.view.MotionEvent;
import android.view.View;

/** Keeps where the ad view was touched down and up, for the click macros; the click still runs. */
class BidTouchListener implements View.OnTouchListener {
    final Bid bid;

    BidTouchListener(Bid bid) {
        this.bid = bid;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bid.macros.setDown_x(event.getX());
            bid.macros.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            bid.macros.setUp_x(event.getX());
            bid.macros.setUp_y(event.getY());
        }
        return false;
    }
}
