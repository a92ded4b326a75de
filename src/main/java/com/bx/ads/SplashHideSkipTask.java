package com.bx.ads;

import android.view.View;

/** On the UI thread: hides the app's skip view, for an SDK that draws its own. */
class SplashHideSkipTask implements Runnable {
    final SplashAD splashAd;

    SplashHideSkipTask(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        if (splashAd.skipContainer != null) {
            splashAd.skipContainer.setVisibility(View.GONE);
        }
    }
}
