/*
 * Brings up the assist overlay when the service starts, then polls every 500 ms while it runs.
 * Each onStartCommand cancels any earlier timer and asks DuckAssistManager to show, which does
 * nothing if a view already exists. It then schedules getTopApp with a 500 ms delay and period.
 * getTopApp clears MyApp's isShowAd flag once the foreground activity name differs from the app's
 * package string. onDestroy stops the timer, clears that flag and hides the overlay.
 */
package com.example.adream.app.autonomy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.example.adream.app.MyApp;

import java.util.Timer;
import java.util.TimerTask;

public class MonitorService extends Service {

    private Context mContext;

    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, and null tells the system no client can bind.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarting the service replaces the timer, so repeated starts never leave two polling
        // loops running.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getTopApp();
            }
        };
        DuckAssistManager.getInst().show();
        // The task runs on the Timer's own background thread, not on the main thread.
        mTimer.schedule(task, 500, 500);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        MyApp.getInst().isShowAd = false;
        DuckAssistManager.getInst().hide();
        super.onDestroy();
    }


    private void getTopApp() {
        if (MyApp.getInst().isShowAd) {
            String foregroundActivityName = ForegroundUtil.getForegroundActivityName(MyApp.getInst().getApplicationContext());
            if (!foregroundActivityName.equals("com.example.adream")) {
                MyApp.getInst().isShowAd = false;
            }

        }
    }

    public String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveActivity = context.getPackageManager()
                .resolveActivity(intent, 0);
        // Returns empty when no concrete home activity resolves, or when the match is the system
        // "android" package's chooser, which appears while no default launcher is set.
        if (resolveActivity.activityInfo == null)
            return "";
        if (resolveActivity.activityInfo != null
                && resolveActivity.activityInfo.packageName.equals("android"))
            return "";
        return resolveActivity.activityInfo.packageName;
    }

}
