/*
 * On connection, takes the DownloadService from its local binder and registers a
 * DownloadProgressListener. That listener reaches back through this object to the landing
 * activity, which supplies the bound flag and the connection to unbind. Disconnection is ignored.
 */
package com.bx.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownloadServiceConnection implements ServiceConnection {
    final AdLandingActivity activity;

    DownloadServiceConnection(AdLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
        DownloadService downloadService = binder.getService();
        DownloadProgressListener listener = new DownloadProgressListener(this);
        downloadService.setProgressListener(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
