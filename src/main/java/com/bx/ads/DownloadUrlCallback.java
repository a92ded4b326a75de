/*
 * Stores the response body as resultUrl only for HTTP 200. Other status codes are logged with the
 * requested URL, and a failure while reading the code is logged as well; in both cases resultUrl
 * keeps its earlier value.
 */
package com.bx.ads;

import android.util.Log;

import java.net.HttpURLConnection;

final class DownloadUrlCallback implements HttpHelper.ResponseHandler {
    final String requestUrl;
    String resultUrl;

    DownloadUrlCallback(String url) {
        this.requestUrl = url;
        this.resultUrl = null;
    }

    @Override
    public void onResponse(HttpURLConnection conn, String response) {
        try {
            int code = conn.getResponseCode();
            if (code == 200) {
                this.resultUrl = response;
            } else {
                Log.e(AdHelper.TAG, ("res code: " + code + " [") + this.requestUrl);
            }
        } catch (Exception e) {
            Log.e(AdHelper.TAG, "getDownloadUrlRequest r: ", e);
        }
    }
}
