/*
 * Runs on the banner view's thread: it sizes the callback's ImageView to the banner's max_height,
 * with width scaled by the image ratio, then sets the bitmap.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

class BannerImageUpdater implements Runnable {
    final BannerImageCallbackAlt owner;
    final float scale;
    final Bitmap bitmap;
    
    BannerImageUpdater(BannerImageCallbackAlt owner, float scale, Bitmap bitmap) {
        this.owner = owner;
        this.scale = scale;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        // With max_height 100 and scale 6.0 the image is 600x100; the int cast truncates, so scale
        // 6.25 at height 50 gives width 312.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (owner.owner.max_height * scale), owner.owner.max_height);
        owner.imageView.setLayoutParams(layoutParams);
        owner.imageView.setImageBitmap(bitmap);
    }
}
