package com.bx.ads;

/** On the UI thread: keeps the interstitial's image and landing page and tells the app it is ready. */
class SolveAdRunnable implements Runnable {
    final InterstitialAD ad;
    final String imageUrl;
    final String url;

    SolveAdRunnable(InterstitialAD ad, String imageUrl, String url) {
        this.ad = ad;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public void run() {
        ad.aUrl = imageUrl;
        ad.cUrl = url;
        if (ad.adListener != null) {
            ad.adListener.onADReceive();
        }
    }
}
