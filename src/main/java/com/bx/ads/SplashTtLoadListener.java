package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/** Pangle's splash load: the loaded splash goes into the ad container; an error tries the next bid. */
class SplashTtLoadListener implements TTAdNative.SplashAdListener {
    final SplashTtTask owner;

    SplashTtLoadListener(SplashTtTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        owner.splashAd.adContainer.removeAllViews();
        owner.splashAd.adContainer.addView(ad.getSplashView());
    }

    @Override
    public void onError(int code, String message) {
        owner.splashAd.solveNoAD();
    }

    @Override
    public void onTimeout() {
        owner.splashAd.solveNoAD();
    }
}
