package com.bx.ads;

import android.util.Log;

import java.net.HttpURLConnection;

/**
 * Only logs the status code, tagged with the request url; a 200 and other codes differ only in the log
 * text. A failure while reading the code is logged, not rethrown.
 */
class ResponseLogCallback implements HttpHelper.ResponseHandler {
    final ImageBatchLoadTask task;
    final String url;

    ResponseLogCallback(ImageBatchLoadTask task, String url) {
        this.task = task;
        this.url = url;
    }


    @Override
    public void onResponse(HttpURLConnection connection, String response) {
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                Log.d(AdHelper.TAG, ("onResponse: 200 [") + this.url);
            } else {
                Log.d(AdHelper.TAG, ("onResponse: " + responseCode + " [") + this.url);
            }
        } catch (Exception e) {
            Log.e(AdHelper.TAG, "onResponse: ", e);
        }

    }
}
