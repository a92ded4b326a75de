/*
 * Receives download events from Pangle for a download banner and only writes logs. Every state is
 * logged each time it happens, except the active state. Active progress is logged once per banner,
 * using a flag stored on the BannerView.
 */
package com.bx.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Logs the download of a Pangle download banner; the first active state is noted on the banner. */
class BannerDownloadListener implements TTAppDownloadListener {
    final BannerView banner;

    BannerDownloadListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onIdle() {
        Log.d(BannerView.TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress updates come repeatedly. After the first one sets the flag, later calls log
        // nothing, and nothing here ever clears the flag, so even a resumed download is not logged
        // again.
        if (!banner.mHasShowDownloadActive) {
            banner.mHasShowDownloadActive = true;
            Log.d(BannerView.TAG, "onDownloadActive " + appName);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(BannerView.TAG, "onDownloadPaused " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(BannerView.TAG, "onDownloadFailed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(BannerView.TAG, "onDownloadFinished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(BannerView.TAG, "onInstalled " + appName);
    }
}
