/*
 * Downloads a video to savePath through AdHelper, publishes that path in
 * RewardADActivity.videoPath and then tells the RewardVideoAd's listener that the ad has loaded.
 */
package com.bx.ads;

import java.io.File;

class VideoDownloadTask implements Runnable {
    final RewardVideoAd owner;
    final String url;
    final String savePath;
    
    VideoDownloadTask(RewardVideoAd owner, String url, String savePath) {
        this.owner = owner;
        this.url = url;
        this.savePath = savePath;
    }
    
    @Override
    public void run() {
        AdHelper.downloadFile(url, new File(savePath), null, 1);
        RewardADActivity.videoPath = savePath;
        // The listener is called without a null check, so it must be set before this task runs.
        owner.listener.onADLoad();
    }
}
