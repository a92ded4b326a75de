/*
 * Image callback for a banner: a loaded bitmap's width-to-height ratio is computed (640×100 gives
 * 6.4) and passed to an ImageUpdateTask posted to the banner's view, and failures are ignored.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BannerBitmapCallback implements BitmapCallBack {
    final BannerView banner;
    final ImageView imageView;

    BannerBitmapCallback(BannerView banner, ImageView imageView) {
        this.banner = banner;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bm) {
        float scale=(float)  bm.getWidth()/bm.getHeight();
        banner.view.post(new ImageUpdateTask(this,scale,bm));
    }

    @Override
    public void onBitmapLoadedFail() {

    }
}
