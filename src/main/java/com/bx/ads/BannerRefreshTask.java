/*
 * Timer task that reloads the banner and then reschedules itself with a new random delay.
 */
package com.bx.ads;

import java.util.TimerTask;

class BannerRefreshTask extends TimerTask {
    final BannerView banner;

    BannerRefreshTask(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.loadAD();
        banner.destroyTimer();
        // The seconds from getRandom are scaled by 1000. For example, 30 becomes 30000.
        banner.initTimer(banner.getRandom(banner.minRefreshTime, banner.maxRefreshTime) * 1000);
    }
}
