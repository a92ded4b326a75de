/*
 * Connects an image load to splash display: on success the bitmap is handed to
 * SplashBitmapRunnable, posted onto the container's view queue, and on failure the prepare
 * listener's onADLoadFail is called.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bx.ads.model.BidExt;

class SplashBitmapListener implements BitmapCallBack {
    final SplashView splashView;
    final ViewGroup container;
    final BidExt bidInfo;
    final SplashView.SplashPrepareListener listener;

    SplashBitmapListener(SplashView splashView, ViewGroup container,
                         BidExt bidInfo, SplashView.SplashPrepareListener listener) {
        this.splashView = splashView;
        this.container = container;
        this.bidInfo = bidInfo;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The load may finish off the main thread, so the view work is posted through the
        // container to run on its UI thread.
        container.post(new SplashBitmapRunnable(this, bitmap));
    }

    @Override
    public void onBitmapLoadedFail() {
        if (listener != null) {
            listener.onADLoadFail();
        }
    }
}
