/*
 * On a skip tap, runs the time-count listener's skip handler when one is set, then stops the
 * countdown in either case.
 */
package com.bx.ads;

import android.view.View;

class SplashVideoSkipViewClickListener implements View.OnClickListener {
    final SplashAD splashAd;

    SplashVideoSkipViewClickListener(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void onClick(View v) {
        if (splashAd.timeCountListener != null) {
            splashAd.timeCountListener.onTimeClick();
        }
        splashAd.countDestroy();
    }
}
