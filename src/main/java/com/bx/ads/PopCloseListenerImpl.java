/*
 * Forwards the popup window's close event to the interstitial ad's listener as onADClosed, and
 * does nothing when no listener is set.
 */
package com.bx.ads;

class PopCloseListenerImpl implements InterstitialAdPopWindow.PopOncloseListener{
    final InterstitialAD ad;

    PopCloseListenerImpl(InterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public void onClose() {
        if (ad.adListener != null) {
            ad.adListener.onADClosed();
        }
    }
}
