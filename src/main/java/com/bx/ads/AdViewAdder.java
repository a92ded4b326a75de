package com.bx.ads;

import com.baidu.mobads.AdView;

/**
 * A Runnable, so adding the ad view can be posted to another thread.
 */
class AdViewAdder implements Runnable {

    final BannerAdListener2 host;

    final AdView adView;

    AdViewAdder(BannerAdListener2 held, AdView adv) {
        this.host = held;
        this.adView = adv;
    }

    @Override
    public void run() {
        host.container.addView(adView);
    }
}
