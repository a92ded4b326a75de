package com.bx.ads;

/** One poll of the download progress. */
class DownloadRunnable implements Runnable {
    final DownloadService service;

    DownloadRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.reportProgress();
    }
}
