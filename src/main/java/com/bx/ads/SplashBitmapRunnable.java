/*
 * Finishes the own image splash once its bitmap has arrived. It sizes the SplashView from the
 * container and the image, fills in the bid's title and text, and only then attaches the view and
 * calls onADPrepared.
 */
package com.bx.ads;

import android.graphics.Bitmap;

/** On the UI thread: lays the loaded splash image out in its SplashView and puts it into the container. */
class SplashBitmapRunnable implements Runnable {
    final SplashBitmapListener owner;
    final Bitmap bitmap;

    SplashBitmapRunnable(SplashBitmapListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SplashView view = owner.splashView;
        // This is the container's share of the screen height: for example, a 1600 px container on
        // a 2000 px screen gives 0.8.
        float adViewHeight = (float) owner.container.getHeight() / AdUtils.getScreenHeight(view.activity);
        // The last argument is height over width, so a 1080×1920 bitmap gives about 1.78.
        view.setupAdView(view.activity, owner.container, owner.bidInfo.getStype(), adViewHeight,
                (float) bitmap.getHeight() / bitmap.getWidth());
        view.imageView.setImageBitmap(bitmap);
        view.titleView.setText(owner.bidInfo.getTitle());
        view.textView.setText(owner.bidInfo.getText());
        // The view is added only after its image and texts are set, and onADPrepared fires after
        // the add.
        owner.container.addView(view);
        if (owner.listener != null) {
            owner.listener.onADPrepared();
        }
    }
}
