/*
 * Started service that runs AppEnvironment.start on every start command and does not support
 * binding.
 */
package com.bx.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InitService extends Service {
    public InitService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppEnvironment.start(InitService.this);
        // Always forwards START_STICKY in place of the flags it received.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
