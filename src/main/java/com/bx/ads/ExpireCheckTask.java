package com.bx.ads;

/** Removes the expired items of the download-item store. */
class ExpireCheckTask implements Runnable {
    final DownloadAD ad;

    ExpireCheckTask(DownloadAD ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        DownloadAD.adCache.checkExpired();
    }
}
