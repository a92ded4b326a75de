/*
 * Sets the wrapped ad view's refresh interval to minRefreshTime and asks it to load a new ad.
 */
package com.bx.ads;

class BannerReloadRunnable implements Runnable {
    final BannerView banner;

    BannerReloadRunnable(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.gdtBannerView.setRefresh(banner.minRefreshTime);
        banner.gdtBannerView.loadAD();
    }
}
