/*
 * Being abstract with all nine callbacks empty, a subclass compiles without overriding any of
 * them. Events it leaves alone, such as onNoAD or onADLoadFail, are silently dropped.
 */
package com.bx.mmxj.listener;

/** BannerADListener that does nothing; an app overrides what it needs. */
public abstract class AbstractBannerADListener implements BannerADListener {
    @Override
    public void onADReceiv() {
    }

    @Override
    public void onNoAD(int code) {
    }

    @Override
    public void onADLoadFail(int code) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }

    @Override
    public void onADLeftApplication() {
    }
}
