package com.bx.mmxj.listener;

/**
 * onADExposure is left unimplemented, so every subclass must supply it; the rest are no-ops.
 */
public abstract class AbstractSplashADListener implements SplashADListener {
    @Override
    public void onADPresent(boolean b) {

    }

    @Override
    public void onADClicked(boolean b) {

    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(int i) {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADLoadFail(int i) {

    }
}
