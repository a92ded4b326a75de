package com.bx.ads;

/**
 * On the UI thread: shows the loaded interstitial, GDT's or the own popup; the popup appears once
 * its image is loaded, and its impression URLs are reported.
 */
class ShowAdRunnable implements Runnable {
    final InterstitialAD ad;

    ShowAdRunnable(InterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.type == AdConstants.AD_TYPE_G) {
            if (ad.inAD != null) {
                ad.inAD.show();
            }
        } else if (ad.bid != null) {
            ad.adview.loadAd(ad.activity, ad.bid);
            AdHelper.reportUrls(ad.bid.getExt().getMurl(), ad.macros);
            if (ad.adListener != null) {
                ad.adListener.onADExposure();
            }
        }
    }
}
