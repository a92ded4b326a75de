/*
 * Fetches one bitmap with the given timeout and reports through BitmapCallBack: onBitmapLoaded for
 * a decoded image, onBitmapLoadedFail for both a null result and an IOException. Both callbacks
 * are invoked on whichever thread runs this task.
 */
package com.bx.ads;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;

final class BitmapLoadTask implements Runnable {
    final String url;
    final BitmapCallBack callback;
    final int timeout;

    BitmapLoadTask(String url, int timeout, BitmapCallBack callback) {
        this.url = url;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = AdHelper.getBitmap(this.url, this.timeout);
            if (bitmap != null) {
                this.callback.onBitmapLoaded(bitmap);
            } else {
                this.callback.onBitmapLoadedFail();
            }
        } catch (IOException e) {
            Log.e(AdHelper.TAG, "getBitmap.run: ", e);
            this.callback.onBitmapLoadedFail();
        }
    }
}
