/*
 * Stubs six of SplashADListener's seven callbacks; onADExposure has no body here, so every
 * concrete subclass must still implement it.
 */
package com.bx.mmxj.listener;

public abstract class AbstractSplashADListener implements SplashADListener {
    @Override
    public void onADPresent(boolean isNativeAd) {

    }

    @Override
    public void onADClicked(boolean isNativeAd) {

    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(int errorCode) {

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADLoadFail(int errorCode) {

    }
}
