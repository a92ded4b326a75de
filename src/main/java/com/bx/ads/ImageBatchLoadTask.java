/*
 * Fires one GET request per tracking URL after macro substitution, then signals completion. URLs
 * containing either down-coordinate placeholder go through replaceDownMacros with the stored width
 * and height; all others go through replaceMacros. A failure on one URL is logged and the loop
 * moves on to the next.
 */
package com.bx.ads;

import android.util.Log;

import com.bx.ads.model.TouchLocation;

final class ImageBatchLoadTask implements Runnable {
    final TouchLocation macros;
    final int width;
    final AdHelper.BidCallback callback;
    final String[] urls;
    final int height;

    ImageBatchLoadTask(String[] urls, TouchLocation macros, int width, int height, AdHelper.BidCallback callback) {
        this.urls = urls;
        this.macros = macros;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        int j;
        for (j = 0; j < this.urls.length; j++) {
            try {
                String url;
                if (this.urls[j].contains(AdUtils.DOWN_X_PLACEHOLDER) || this.urls[j].contains(AdUtils.DOWN_Y_PLACEHOLDER)) {
                    url = AdUtils.replaceDownMacros(this.urls[j], this.macros, this.width, this.height);
                } else {
                    url = AdUtils.replaceMacros(this.urls[j], this.macros);
                }
                HttpHelper.get(url, null, new ResponseLogCallback(this, url));
            } catch (Exception e) {
                Log.e(AdHelper.TAG, "run: ", e);
            }
        }
        // onSuccess(null) is called once every URL has been handed to HttpHelper.get, whatever the
        // individual outcomes were; responses are reported only to ResponseLogCallback.
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
}
