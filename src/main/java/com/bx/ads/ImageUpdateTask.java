/*
 * Sizes a banner image to the banner's max_height, makes its width scale times that height, then
 * sets the bitmap.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

class ImageUpdateTask implements Runnable {
    final BannerBitmapCallback owner;
    final float scale;
    final Bitmap bitmap;

    ImageUpdateTask(BannerBitmapCallback holder, float scale, Bitmap bitmap) {
        owner = holder;
        this.scale = scale;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Example: scale 6.4 with max_height 100 gives 640 by 100; the int cast drops any
        // fraction.
        owner.imageView.setLayoutParams(
                new LinearLayout.LayoutParams((int) (scale * owner.banner.max_height),
                        owner.banner.max_height));
        owner.imageView.setImageBitmap(bitmap);
    }
}
