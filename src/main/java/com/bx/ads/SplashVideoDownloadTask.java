/*
 * Saves the video at url into the file at filePath through AdHelper.downloadFile. No listener is
 * given, so nothing is reported back when the download ends.
 */
package com.bx.ads;

import java.io.File;

/** Downloads the splash video for the next splash. */
class SplashVideoDownloadTask implements Runnable {
    final SplashAD splashAd;
    final String url;
    final String filePath;

    SplashVideoDownloadTask(SplashAD splashAd, String url, String filePath) {
        this.splashAd = splashAd;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        AdHelper.downloadFile(url, new File(filePath), null, 1);
    }
}
