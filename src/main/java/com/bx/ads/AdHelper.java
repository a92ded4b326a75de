package com.bx.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.BidRequest;
import com.bx.ads.model.TouchLocation;

/**
 * The SDK's ad-request and report facade: bid requests go out on a BidRequestThread, report URLs
 * are sent from worker threads. Callbacks run on those threads.
 */
public class AdHelper {
    public static final String TAG = "AdHelper";

    /** The answer to a request: a result, or an error code. */
    public abstract static class BidCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(int code);
    }

    /** Asks the ad server for the bids of placement pid; secret checks a signed reply. */
    public static void requestAd(Context context, String pid, BidCallback callback, long timeout, String secret) {
        AppEnvironment.start(context);
        new BidRequestThread(context, pid, callback, timeout, secret).start();
    }

    /** A splash's request: each reply is kept under "bid_res", where SplashAD.loadAD looks first. */
    public static void loadSplashAd(final Context context, String pid, final BidCallback<AdResult> callback, long timeout, String secret) {
        requestAd(context, pid, new BidCallback<AdResult>() {
            @Override
            public void onSuccess(AdResult result) {
                AppEnvironment.getPrefs(context).edit().putString("bid_res", result.toJSON().toString()).apply();
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        }, timeout, secret);
    }

    /** Posts the bid request as JSON to url and answers through BidResponseHandler. */
    static void requestBid(Context context, String url, BidCallback callback, long timeout, String secret) {
        BidRequest request = BidRequest.create(context);
        String body = request == null ? "{}" : request.toJSON().toString();
        Log.d(TAG, "bidRequest: " + url + " " + body);
        HttpHelper.post(url, body, (int) timeout, new BidResponseHandler(callback, url, secret));
    }

    /** Sends each URL with its macros filled in. */
    public static void reportUrls(String[] urls, TouchLocation macros) {
        sendClickUrls(0, 0, urls, macros, null);
    }

    public static void reportUrl(String url) {
        reportUrls(new String[]{url}, null);
    }

    /** Sends each URL with clickId as its click id. */
    public static void sendUrls(String[] urls, String clickId) {
        new Thread(new UrlRequestTask(urls, clickId)).start();
    }

    /** Sends click URLs for a view of w x h pixels; callback hears onSuccess(null) at the end. */
    public static void sendClickUrls(int w, int h, String[] urls, TouchLocation macros, BidCallback callback) {
        new Thread(new ImageBatchLoadTask(urls, macros, w, h, callback)).start();
    }

    /**
     * Fetches url into dest on the calling thread, trying at most attempts times; callback, when
     * given, hears the file or 2003.
     */
    public static void downloadFile(String url, File dest, BidCallback<File> callback, int attempts) {
        for (int i = 0; i < attempts; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(HttpHelper.TIMEOUT);
                connection.setReadTimeout(HttpHelper.TIMEOUT);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(dest);
                }
                return;
            } catch (IOException e) {
                Log.e(TAG, "downloadFile: " + url, e);
                dest.delete();
            }
        }
        if (callback != null) {
            callback.onError(AdConstants.ERROR_CODE_NETWORK_ERROR);
        }
    }

    /** Loads an image on a worker thread; callback hears the bitmap or the failure there. */
    public static void loadBitmap(String url, BitmapCallBack callback) {
        loadBitmap(url, callback, 0);
    }

    /** As loadBitmap, waiting at most timeout ms (0: the default) for the server. */
    public static void loadBitmap(String url, BitmapCallBack callback, int timeout) {
        new Thread(new BitmapLoadTask(url, timeout, callback)).start();
    }

    /** Loads an image into imageView. */
    public static void loadImage(String url, final ImageView imageView) {
        loadBitmap(url, new BitmapCallBack() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }

            @Override
            public void onBitmapLoadedFail() {
            }
        });
    }

    /** Fetches an image on the calling thread, waiting at most timeout ms (0: the default); null when it does not decode. */
    public static Bitmap getBitmap(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout > 0 ? timeout : HttpHelper.TIMEOUT);
        connection.setReadTimeout(timeout > 0 ? timeout : HttpHelper.TIMEOUT);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** GETs url with its macros filled in, on the calling thread; the body, or null on failure. */
    public static String fetchAd(String url, TouchLocation macros) {
        String filled = AdUtils.replaceMacros(url, macros);
        DownloadUrlCallback callback = new DownloadUrlCallback(filled);
        HttpHelper.get(filled, null, callback);
        return callback.resultUrl;
    }
}
