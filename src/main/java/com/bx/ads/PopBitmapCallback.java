/*
 * Image callback for the interstitial popup: a loaded bitmap is handed to BitmapLayoutTask on the
 * activity's UI thread, because the window is sized and shown there, and load failures are
 * ignored.
 */
package com.bx.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

class PopBitmapCallback implements BitmapCallBack {
    final InterstitialAdPopWindow window;
    final Activity activity;

    PopBitmapCallback(InterstitialAdPopWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitMap) {
        Log.d(InterstitialAdPopWindow.TAG, "onBitmapLoaded: ");
        activity.runOnUiThread(new BitmapLayoutTask(this, bitMap));
    }

    @Override
    public void onBitmapLoadedFail() {
    }
}
