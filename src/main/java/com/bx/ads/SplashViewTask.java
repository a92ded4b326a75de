package com.bx.ads;

/** On the UI thread: builds the own image splash and starts loading its image. */
class SplashViewTask implements Runnable {
    final SplashAD splashAd;

    SplashViewTask(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        splashAd.initViews();
        splashAd.showAD(splashAd.adListener);
    }
}
