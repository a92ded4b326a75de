/*
 * Resolves a download URL for an ad and reports it to an optional listener. A TYPE_PEAR_APK ad
 * succeeds only when its URL is non-empty and the ad cache marks it available. Every other type is
 * passed to DownloadAD.getGDTAd, and any exception becomes onFailed plus a log entry.
 */
package com.bx.ads;

import android.text.TextUtils;
import android.util.Log;

import com.bx.mmxj.listener.DownloadInfoListener;

final class DownloadInfoTask implements Runnable {
    final AdDataSource ad;
    final DownloadInfoListener listener;

    DownloadInfoTask(AdDataSource ad, DownloadInfoListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (ad.getType() == DownloadAD.TYPE_PEAR_APK) {
                if (listener != null && !TextUtils.isEmpty(ad.getDownloadUrl()) && DownloadAD.adCache.isAvailable(ad))
                    listener.onSuccess(ad.getDownloadUrl());
                else if (listener != null) listener.onFailed();
            } else {
                DownloadAD.getGDTAd(ad, listener);
            }
        } catch (Exception e) {
            if (listener != null) listener.onFailed();
            Log.e(DownloadAD.TAG, "getDownloadInfo.run: ", e);
        }
    }
}
