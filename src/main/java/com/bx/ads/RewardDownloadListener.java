/*
 * Each callback writes one debug line under the TAG reached through owner.owner.owner. Only
 * onDownloadActive includes byte counts; the others log the app name, or nothing more in the case
 * of onIdle.
 */
package com.bx.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download events of a ByteDance reward video's app; RewardADListener has no download callbacks,
 * so they are only logged.
 */
class RewardDownloadListener implements TTAppDownloadListener {
    /**
     * The load listener that created this object; its owner chain leads to the object whose TAG is
     * logged.
     */
    final RewardVideoLoadListener owner;

    RewardDownloadListener(RewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
        Log.d(owner.owner.owner.TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress reads current/total bytes; for example, 1048576/4194304 means a quarter is
        // done.
        Log.d(owner.owner.owner.TAG, "onDownloadActive " + currBytes + "/" + totalBytes + " " + appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(owner.owner.owner.TAG, "onDownloadPaused " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(owner.owner.owner.TAG, "onDownloadFailed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(owner.owner.owner.TAG, "onDownloadFinished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(owner.owner.owner.TAG, "onInstalled " + appName);
    }
}
