/* Stand-in for the GDT ad SDK's interstitial callbacks (com.qq.e.ads.interstitial2.UnifiedInterstitialADListener); see UnifiedInterstitialAD. */
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADOpened();

    void onADExposure();

    void onADClosed();
}
