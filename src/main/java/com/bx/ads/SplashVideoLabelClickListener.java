/*
 * On a tap, stops the splash countdown and, for a splash of type 5, reports video state 27.
 */
package com.bx.ads;

import android.view.View;

class SplashVideoLabelClickListener implements View.OnClickListener {
    final SplashAD splashAd;

    SplashVideoLabelClickListener(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void onClick(View v) {
        this.splashAd.countDestroy();
        if (splashAd.type == 5) {
            splashAd.reportVideoState(27);
        }
    }
}
