/*
 * Callback for an asynchronous bitmap load: one method receives the decoded image, the other
 * signals failure.
 */
package com.bx.ads;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapLoadedFail();
}
