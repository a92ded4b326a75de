/*
 * GDT's receive, open, exposure and close events each go to the same-named method of the
 * InterstitialAD's adListener; the call is skipped while that listener is null.
 */
package com.bx.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/** Passes GDT's interstitial events on to the InterstitialAD's listener. */
class InterstitialGdtListener implements UnifiedInterstitialADListener {
    /**
     * Read at event time, so a listener set on the ad after construction still gets the events.
     */
    final InterstitialAD ad;

    InterstitialGdtListener(InterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public void onADReceive() {
        if (ad.adListener != null) {
            ad.adListener.onADReceive();
        }
    }

    @Override
    public void onADOpened() {
        if (ad.adListener != null) {
            ad.adListener.onADOpened();
        }
    }

    @Override
    public void onADExposure() {
        if (ad.adListener != null) {
            ad.adListener.onADExposure();
        }
    }

    @Override
    public void onADClosed() {
        if (ad.adListener != null) {
            ad.adListener.onADClosed();
        }
    }
}
