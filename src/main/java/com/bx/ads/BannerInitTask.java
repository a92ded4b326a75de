package com.bx.ads;

/** On the banner's thread: draws the own banner. */
class BannerInitTask implements Runnable {
    final BannerView banner;

    BannerInitTask(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.initViews();
    }
}
