package com.bx.ads;

import android.util.Log;

import java.net.HttpURLConnection;

/**
 * Only logs the status code, tagged with requestTag; a 200 and other codes differ only in the log
 * text. A failure while reading the code is logged, not rethrown.
 */
class ResponseLogCallback implements HttpHelper.ResponseHandler {
    final ImageBatchLoadTask handler;
    final String requestTag;

    ResponseLogCallback(ImageBatchLoadTask imageBatchLoadTask, String str) {
        this.handler = imageBatchLoadTask;
        this.requestTag = str;
    }


    @Override
    public void onResponse(HttpURLConnection res, String response) {
        try {
            int responseCode = res.getResponseCode();
            if (responseCode == 200) {
                Log.d(AdHelper.TAG, ("onResponse: 200 [") + this.requestTag);
            } else {
                Log.d(AdHelper.TAG, ("onResponse: " + responseCode + " [") + this.requestTag);
            }
        } catch (Exception e) {
            Log.e(AdHelper.TAG, "onResponse: ", e);
        }

    }
}
