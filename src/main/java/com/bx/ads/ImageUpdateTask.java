package com.bx.ads;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

class ImageUpdateTask implements Runnable {
    final ImageHolder owner;
    final float scale;
    final Bitmap bitmap;

    ImageUpdateTask(ImageHolder holder, float scale, Bitmap bitmap) {
        owner = holder;
        this.scale = scale;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.imageView.setLayoutParams(
                new LinearLayout.LayoutParams((int) (scale * owner.config.max_height),
                        owner.config.max_height));
        owner.imageView.setImageBitmap(bitmap);
    }
}
