/*
 * Replaces whatever the banner currently shows with one rendered ad view and then tells the
 * banner's ad listener, if one is set, that an ad was received.
 */
package com.bx.ads;

import android.view.View;

class AdViewAttachTask implements Runnable {
    final BannerInteractionListener host;
    final View view;

    AdViewAttachTask(BannerInteractionListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {

        host.listener.banner.removeAllViews();
        host.listener.banner.addView(view);
        if (host.listener.banner.adListener != null) {
            host.listener.banner.adListener.onADReceiv();
        }
    }
}
