package com.bx.ads;

import android.view.MotionEvent;
import android.view.View;

import com.bx.ads.model.TouchLocation;

/** Keeps where a touch on a download ad went down and up, stored with its item for the click macros. */
class TouchLocationListener implements View.OnTouchListener {
    final TouchLocation touchLocation;
    final AdDataSource item;

    TouchLocationListener(TouchLocation touchLocation, AdDataSource item) {
        this.touchLocation = touchLocation;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchLocation.setDown_x(event.getX());
            touchLocation.setDown_y(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchLocation.setUp_x(event.getX());
            touchLocation.setUp_y(event.getY());
            DownloadAD.adCache.putItem(item);
        }
        return false;
    }
}
