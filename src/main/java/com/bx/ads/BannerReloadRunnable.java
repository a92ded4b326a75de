package com.bx.ads;

class BannerReloadRunnable implements Runnable {
    final UnifiedBannerView banner;

    BannerReloadRunnable(UnifiedBannerView bh) {
        banner = bh;
    }

    @Override
    public void run() {
        banner.bv.setRefresh(banner.minRefreshTime);
        banner.bv.loadAD();
    }
}
