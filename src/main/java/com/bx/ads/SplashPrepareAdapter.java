/*
 * Forwards SplashView preparation events to SplashAD: a prepared ad calls onPresent(false) and a
 * load failure calls solveNoAD.
 */
package com.bx.ads;

class SplashPrepareAdapter implements SplashView.SplashPrepareListener {
    final SplashAD splashAd;

    SplashPrepareAdapter(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void onADPrepared() {
        this.splashAd.onPresent(false);
    }

    @Override
    public void onADLoadFail() {
        this.splashAd.solveNoAD();
    }
}
