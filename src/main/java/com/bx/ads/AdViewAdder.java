/*
 * Runnable that, when run, adds the held AdView to the container field of the given
 * BannerBaiduListener.
 */
package com.bx.ads;

import com.baidu.mobads.AdView;

class AdViewAdder implements Runnable {

    final BannerBaiduListener host;

    final AdView adView;

    AdViewAdder(BannerBaiduListener host, AdView adView) {
        this.host = host;
        this.adView = adView;
    }

    @Override
    public void run() {
        host.container.addView(adView);
    }
}
