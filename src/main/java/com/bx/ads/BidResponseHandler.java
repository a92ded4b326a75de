/*
 * Maps the HTTP response of a bid request onto the bid callback. A non-200 status, an empty body,
 * a signature mismatch, unparseable JSON and a non-zero result code each lead to onError. Only a
 * parsed result with code 0 whose signature checked out, or was not sent, reaches onSuccess.
 * Signature checking happens only when the server sends the kg_t header.
 */
package com.bx.ads;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.bx.ads.model.AdResult;

final class BidResponseHandler implements HttpHelper.ResponseHandler {
    final String url;
    final AdHelper.BidCallback callback;
    final String signKey;

    BidResponseHandler(AdHelper.BidCallback callback, String url, String signKey) {
        this.callback = callback;
        this.url = url;
        this.signKey = signKey;
    }

    @Override
    public void onResponse(HttpURLConnection connection, String response) {
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                this.callback.onError(AdConstants.ERROR_CODE_SERVER_ERROR);
                return;
            }
        } catch (IOException | NullPointerException e) {
            Log.e(AdHelper.TAG, "r: ", e);
            this.callback.onError(AdConstants.ERROR_CODE_NETWORK_ERROR);
            return;
        }

        try {
            if (TextUtils.isEmpty(response)) {
                this.callback.onError(AdConstants.ERROR_CODE_SERVER_ERROR);
                return;
            }
        } catch (Exception e) {
            Log.e(AdHelper.TAG, "r: " + this.url, e);
        }

        Log.d(AdHelper.TAG, "bidRequest.r: " + response);
        String responseSign = connection.getHeaderField("kg_t");
        Log.d(AdHelper.TAG, "r: sign: " + responseSign);
        // An absent or empty kg_t header means the body is accepted without a signature check.
        boolean needSign = !TextUtils.isEmpty(responseSign);
        if (!needSign) {
            Log.d(AdHelper.TAG, "bidRequest.r: sign empty");
        }

        String computedSign = null;
        if (needSign) {
            // The expected value is AdUtils.hashHex of signKey prepended to the raw body, compared
            // as an exact string with the header value.
            computedSign = AdUtils.hashHex(this.signKey + response);
            Log.d(AdHelper.TAG, "bidRequest.r: sign: " + computedSign);
        }

        try {
            // The body is only accepted when no signature was sent or the signature matches
            if (!needSign || computedSign.equals(responseSign)) {
                AdResult adResult;
                try {
                    adResult = AdResult.parse(new JSONObject(response));
                } catch (JSONException e) {
                    Log.e(AdHelper.TAG, "bidRequest.r: ", e);
                    this.callback.onError(AdConstants.ERROR_CODE_RESPONSE_DATA_ERROR);
                    return;
                }

                // A non-zero code is passed to onError as is, so server codes share the error
                // channel with the local ERROR_CODE constants.
                if (adResult.getCode() == 0) {
                    this.callback.onSuccess(adResult);
                } else {
                    this.callback.onError(adResult.getCode());
                }
            } else {
                this.callback.onError(AdConstants.ERROR_CODE_SIGN_CHECK_FAIL);
            }
        } catch (Exception e) {
            Log.e(AdHelper.TAG, "r: " + this.url, e);
        }
    }
}
