/*
 * Fills each URL's click-id placeholder with param, then passes the URL to HttpHelper.get in
 * order; responses are only logged, and a failure on one URL is logged before the loop moves on to
 * the next.
 */
package com.bx.ads;

import android.util.Log;

final class UrlRequestTask implements Runnable {
    final String[] urls;
    final String param;

    UrlRequestTask(String[] urls, String param) {
        this.urls = urls;
        this.param = param;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.urls.length; i++) {
            try {
                String url = this.urls[i];
                String replacedUrl = AdUtils.replaceClickId(url, param);
                HttpHelper.get(replacedUrl, null, new ResponseLogCallback(null, replacedUrl));
            } catch (Exception e) {
                Log.e(AdHelper.TAG, "getUrlRequest run: ", e);
            }
        }
    }
}
