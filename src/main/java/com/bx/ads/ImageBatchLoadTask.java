package com.bx.ads;

import android.util.Log;

import com.bx.ads.model.TouchLocation;

final class ImageBatchLoadTask implements Runnable {
    final TouchLocation config;
    final int width;
    final AdHelper.BidCallback callback;
    final String[] urls;
    final int height;

    ImageBatchLoadTask(String[] strArr, TouchLocation touchLocation, int i, int i2, AdHelper.BidCallback bidCallback) {
        this.urls = strArr;
        this.config = touchLocation;
        this.width = i;
        this.height = i2;
        this.callback = bidCallback;
    }

    @Override
    public void run() {
        int j;
        for (j = 0; j < this.urls.length; j++) {
            try {
                String url;
                if (this.urls[j].contains(AdUtils.DOWN_X_PLACEHOLDER) || this.urls[j].contains(AdUtils.DOWN_Y_PLACEHOLDER)) {
                    url = AdUtils.replaceDownMacros(this.urls[j], this.config, this.width, this.height);
                } else {
                    url = AdUtils.replaceMacros(this.urls[j], this.config);
                }
                HttpHelper.get(url, null, new ResponseLogCallback(this, url));
            } catch (Exception e) {
                Log.e(AdHelper.TAG, "run: ", e);
            }
        }
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
}
