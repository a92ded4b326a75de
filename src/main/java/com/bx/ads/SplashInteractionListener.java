/*
 * Forwards TTSplashAd interaction callbacks to parent.owner.splashAd. A click is reported and
 * passed on as onADClicked(true), a show calls onPresent(false), and both skip and time-over are
 * passed on as onADDismissed.
 */
package com.bx.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashTtLoadListener parent;

    SplashInteractionListener(SplashTtLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The click is reported even when adListener is null.
        parent.owner.splashAd.reportClick();
        if (parent.owner.splashAd.adListener != null) {
            parent.owner.splashAd.adListener.onADClicked(true);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        parent.owner.splashAd.onPresent(false);
    }

    @Override
    public void onAdSkip() {
        if (parent.owner.splashAd.adListener != null) {
            parent.owner.splashAd.adListener.onADDismissed();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (parent.owner.splashAd.adListener != null) {
            parent.owner.splashAd.adListener.onADDismissed();
        }
    }
}
