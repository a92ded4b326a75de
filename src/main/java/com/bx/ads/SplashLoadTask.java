/*
 * Deferred splash-ad start: when run, it checks permissions for the activity through
 * BaseAD.hasPermission. It then either calls loadAD on the splash ad or, lacking permission,
 * reports the permission error code to the listener when one is set.
 */
package com.bx.ads;

import android.app.Activity;

import com.bx.mmxj.listener.SplashADListener;

class SplashLoadTask implements Runnable {
    final SplashAD splashAd;
    final Activity activity;
    final SplashADListener listener;

    SplashLoadTask(SplashAD splashAD, Activity activity, SplashADListener splashADListener) {
        this.splashAd = splashAD;
        this.activity = activity;
        this.listener = splashADListener;
    }

    @Override
    public void run() {
        boolean hasPermission = BaseAD.hasPermission(activity);
        if (hasPermission) {
            splashAd.loadAD();
        } else {
            if (listener != null) {
                listener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
        }
    }
}
