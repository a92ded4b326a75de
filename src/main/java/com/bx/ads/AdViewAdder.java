package com.bx.ads;

import com.baidu.mobads.AdView;

/**
 * A Runnable, so adding the ad view can be posted to another thread.
 */
class AdViewAdder implements Runnable {

    final BannerBaiduListener host;

    final AdView adView;

    AdViewAdder(BannerBaiduListener held, AdView adv) {
        this.host = held;
        this.adView = adv;
    }

    @Override
    public void run() {
        host.container.addView(adView);
    }
}
