/*
 * Background task that first checks a stored last-report timestamp and returns at once if it is
 * under a minute old. Otherwise it reports the exception, restarts the ad cache manager and, under
 * a config condition, runs app initialisation again. Errors in this work are logged and not
 * rethrown.
 */
package com.bx.ads;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

final class ErrorReportTask implements Runnable {
    final Exception exception;

    ErrorReportTask(Exception exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        // Skip when the last report was less than a minute ago
        long last = AppEnvironment.getLong(PrefKeys.lastReportTime, 0);
        if (System.currentTimeMillis() - last < 60 * 1000) {
            Log.d(AppEnvironment.TAG, CommonUtils.decode("646c2064656c61792e2e2e"));
            return;
        }
        try {
            ErrorReporter.report(3, exception);
            AdConfig config = AdConfig.getInstance();
            // debugId is 1 when the config is enabled and 0 otherwise, and it selects how the
            // cache manager is initialised.
            int debugId = config.isEnabled() ? 1 : 0;
            Application appContext = AppEnvironment.getInstance().getAppContext();
            AdCacheManager.getInstance().init(appContext, debugId).start();
            Logger.d(CommonUtils.decode("693a323631"));
            // App initialisation runs again when the config's app name equals a fixed encoded
            // value or when a session key is present.
            if ((config.appName != null && config.appName.equals(CommonUtils.decode("7762")))
                    || !TextUtils.isEmpty(config.sessionKey))
                new AppInitializer().onAppCreate(appContext);
        } catch (Exception e) {
            Logger.e(CommonUtils.decode("693a313030"), e);
        }
    }
}
