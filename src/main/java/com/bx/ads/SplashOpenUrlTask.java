package com.bx.ads;

/** On the UI thread: plays the splash video (type 5) from its URL. */
class SplashOpenUrlTask implements Runnable {
    final SplashAD splashAd;
    final String url;

    SplashOpenUrlTask(SplashAD splashAd, String url) {
        this.splashAd = splashAd;
        this.url = url;
    }

    @Override
    public void run() {
        splashAd.initSplashVideo(url);
    }
}
