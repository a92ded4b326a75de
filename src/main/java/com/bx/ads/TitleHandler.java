/*
 * For message code 50, sets the landing activity's title view to the text of the message object;
 * other codes are ignored.
 */
package com.bx.ads;

import android.os.Handler;
import android.os.Message;

class TitleHandler extends Handler {
    final AdLandingActivity activity;

    TitleHandler(AdLandingActivity adLandingActivity) {
        this.activity = adLandingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 50) {
            String title = msg.obj.toString();
            if (title != null) {
                activity.titleView.setText(title);
            }
        }
    }
}
