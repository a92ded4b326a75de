/*
 * Unbinds the landing activity from the download service once reported progress equals the
 * completion value, and clears the bound flag so that a later completion report does not unbind
 * again.
 */
package com.bx.ads;

class DownloadProgressListener implements DownloadService.OnProgressListener {
    final DownloadServiceConnection connection;

    DownloadProgressListener(DownloadServiceConnection downloadServiceConnection) {
        this.connection = downloadServiceConnection;
    }

    @Override
    public void onProgress(float progress) {
        if (progress == DownloadService.PROGRESS_COMPLETE && connection.activity.serviceBound) {
            connection.activity.getActivity().unbindService(connection.activity.downloadConnection);
            connection.activity.serviceBound = false;
        }
    }
}
