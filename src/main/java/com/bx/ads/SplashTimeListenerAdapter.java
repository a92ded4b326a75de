/*
 * Forwards splash countdown events to the ad listener: each tick passes the remaining
 * milliseconds, and both a skip tap and the end of the countdown report dismissal, but only while
 * the ad has not been clicked. With no listener set, every event is dropped.
 */
package com.bx.ads;

class SplashTimeListenerAdapter implements SplashView.TimeCountListener {
    final SplashAD splashAd;

    SplashTimeListenerAdapter(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void onTimeClick() {
        if (splashAd.adListener != null && !splashAd.ad_clicked) {
            splashAd.adListener.onADDismissed();
        }
    }

    @Override
    public void onTimeCount(long millisUntilFinished) {
        if (splashAd.adListener != null) {
            splashAd.adListener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onTimeCountFinish() {
        if (splashAd.adListener != null && !splashAd.ad_clicked) {
            splashAd.adListener.onADDismissed();
        }
    }
}
