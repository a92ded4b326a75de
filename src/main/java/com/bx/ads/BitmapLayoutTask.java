/*
 * Sizes and shows the interstitial popup once its bitmap has loaded. The image is stretched to the
 * screen width minus a margin on each side, and its height follows the bitmap's aspect ratio,
 * capped at 70% of screen height. The window is then shown centred over the activity's decor view,
 * and nothing is shown when either bitmap dimension is zero.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

class BitmapLayoutTask implements Runnable {
    final PopBitmapCallback host;
    final Bitmap bitmap;

    BitmapLayoutTask(PopBitmapCallback host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Log.d(InterstitialAdPopWindow.TAG, "run: onBitmapLoaded2");
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Log.d(InterstitialAdPopWindow.TAG, "bitmap w:" + imgWidth + " h:" + imgHeight);

        // The margin is window.delay converted from dp to px, and it is subtracted once for each
        // side.
        int marginPx = AdUtils.dpToPx(host.window.context, host.window.delay);
        int screenWidth = AdUtils.getScreenWidth(host.window.context);
        if (imgWidth != 0 && imgHeight != 0) {
            int pxWidth = screenWidth - marginPx * 2;
            double ratio = (double) imgHeight / imgWidth;
            // Example: a 1080 px screen, a 40 px margin and a 600×300 bitmap give a width of 1000
            // and a height of 500, which stands unless it exceeds 70% of the screen height.
            int pxHeight = (int) (pxWidth * ratio);
            int tpxHeight = pxHeight;
            // Limit the image to 70% of the screen height
            double screenHeight = AdUtils.getScreenHeight(host.window.context);
            if (tpxHeight > screenHeight * 0.7) {
                screenHeight = AdUtils.getScreenHeight(host.window.context);
                tpxHeight = (int) (screenHeight * 0.7);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pxWidth, tpxHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            host.window.imageView.setLayoutParams(layoutParams);
            if (imgHeight / imgWidth < 1) {
                imgWidth = 40;
            } else {
                imgWidth = 20;
            }
            // rootLayout becomes a strip 0.5 dp wide whose height in dp was chosen just above: 40
            // when the bitmap is wider than it is tall, 20 otherwise.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(AdUtils.dpToPx(host.window.context, 0.5F), AdUtils.dpToPx(host.window.context, imgWidth));
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            host.window.rootLayout.setLayoutParams(layoutParams2);
            host.window.imageView.setImageBitmap(bitmap);
            host.window.showAtLocation(host.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // update() runs after showing on every API level except 24 (N).
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) host.window.update();
        }
    }
}
