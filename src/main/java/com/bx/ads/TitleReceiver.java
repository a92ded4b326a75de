/*
 * Wraps a title from the web chrome client in a code-50 message for the activity's handler, so the
 * title view is set through that handler rather than directly.
 */
package com.bx.ads;

import android.os.Message;

class TitleReceiver implements KgWebChromeClient.KgWebChromeListener {
    final AdLandingActivity activity;

    TitleReceiver(AdLandingActivity adLandingActivity) {
        this.activity = adLandingActivity;
    }

    @Override
    public void onReceiverTitle(String title) {
        Message message = Message.obtain();
        message.obj = title;
        message.what = 50;
        activity.handler.sendMessage(message);
    }
}
