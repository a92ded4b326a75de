/*
 * Built on the main looper, so the progress listener is always called on the UI thread, whatever
 * thread sent the message.
 */
package com.bx.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands the download progress (bytes so far / total) to DownloadService.progressListener. */
class ProgressHandler extends Handler {
    final DownloadService service;

    ProgressHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // A total of zero or less is dropped so there is no division by zero; for example, arg1
        // 512 and arg2 2048 give 0.25.
        if (msg.what == DownloadService.MSG_PROGRESS && msg.arg2 > 0 && DownloadService.progressListener != null) {
            DownloadService.progressListener.onProgress((float) msg.arg1 / msg.arg2);
        }
    }
}
