package com.bx.ads;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;

final class BitmapLoadTask implements Runnable {
    final String url;
    final BitmapCallBack callback;
    final int size;

    BitmapLoadTask(String str, int i, BitmapCallBack bitmapCallBack) {
        this.url = str;
        this.size = i;
        this.callback = bitmapCallBack;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = AdHelper.getBitmap(this.url, this.size);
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
