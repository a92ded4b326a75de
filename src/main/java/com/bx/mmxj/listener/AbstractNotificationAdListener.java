/*
 * Not abstract, so it can be instantiated directly as a listener that ignores all three callbacks.
 */
package com.bx.mmxj.listener;

import com.bx.ads.AdItem;

public class AbstractNotificationAdListener implements NotificationAdListener{

    @Override
    public void onADLoaded(AdItem item) {

    }

    @Override
    public void onNoAD(int errorCode) {

    }

    @Override
    public void onADLoadFail(int errorCode) {

    }
}
