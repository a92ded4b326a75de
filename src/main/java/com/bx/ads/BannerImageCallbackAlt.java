/*
 * Banner image callback that turns a loaded bitmap into a layout update. It divides width by
 * height as a float and posts a BannerImageUpdater to the banner's view, so the ImageView is
 * changed on the UI thread. A failed load changes nothing.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BannerImageCallbackAlt implements BitmapCallBack {
    final BannerView owner;
    final ImageView imageView;
    
    BannerImageCallbackAlt(BannerView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The float cast keeps fractions, so a 500x200 image gives 2.5 rather than 2.
        float wh_rate = (float) bitmap.getWidth() / bitmap.getHeight();
        owner.view.post(new BannerImageUpdater(this, wh_rate, bitmap));
    }
    
    
    @Override
    public void onBitmapLoadedFail() {
    
    }
}
