/*
 * Bitmap callback for a banner image with the same behavior as BannerImageCallbackAlt. It computes
 * the image's width-to-height ratio and posts a BannerImageUpdater to the banner's view, so the
 * ImageView is resized and filled on the UI thread. Failed loads are ignored.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BannerImageCallback extends BannerImageCallbackAlt implements BitmapCallBack {
    final BannerView owner;
    final ImageView imageView;
    
    BannerImageCallback(BannerView owner, ImageView imageView) {
        // The superclass keeps its own owner and imageView, and BannerImageUpdater reads those
        // copies, so they must match the fields set here.
        super(owner, imageView);
        this.owner = owner;
        this.imageView = imageView;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A 600x100 bitmap gives a ratio of 6.0.
        float wh_rate = (float) bitmap.getWidth() / bitmap.getHeight();
        owner.view.post(new BannerImageUpdater(this, wh_rate, bitmap));
        
    }
    
    @Override
    public void onBitmapLoadedFail() {
    
    }
}
