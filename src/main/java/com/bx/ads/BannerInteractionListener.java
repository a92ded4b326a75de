/*
 * Receives Pangle's express banner events through the ExpressAdListenerImpl, which holds the
 * banner. A rendered view is attached on the UI thread. A failed render calls solveAD again. Show
 * and click events go on to the app's listener.
 */
package com.bx.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** Pangle's banner (type 103) events: a rendered view goes into the banner; a failed render tries the next bid. */
class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressAdListenerImpl listener;

    BannerInteractionListener(ExpressAdListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Attaching the view changes the view tree, so it runs on the banner activity's UI thread.
        listener.banner.act.runOnUiThread(new AdViewAttachTask(this, view));
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // No error is passed to the app here; whatever solveAD does next decides the outcome.
        listener.banner.solveAD();
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener.banner.adListener != null) {
            listener.banner.adListener.onADExposure();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The click is reported before the app is told, in the same order as BannerClickListener
        // uses.
        listener.banner.reportClick();
        if (listener.banner.adListener != null) {
            listener.banner.adListener.onADClicked();
        }
    }
}
