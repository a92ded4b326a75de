/*
 * Keeps one app-wide instance that creates the assist overlay on demand and removes it again. show
 * builds a DuckNewAssistView only when none exists, then attaches and reveals it on the main
 * thread. hide dismisses the view only while it reports visible, then clears the reference so the
 * next show builds a fresh one. mView is the state these calls share.
 */
package com.example.adream.app.autonomy;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.adream.app.MyApp;

import java.util.List;

public class DuckAssistManager {

    private Context context;
    /**
     * Created when the class loads; getInst always returns this same object.
     */
    private static DuckAssistManager inst = new DuckAssistManager();
    public DuckNewAssistView mView;
    private boolean disabled = false;

    private DuckAssistManager() {
    }

    public void show() {
        // This guard makes repeated show calls harmless while a view exists. mView is assigned at
        // once, before the posted attach runs, so a second show made in that gap still skips.
        if (mView == null) {
            mView = new DuckNewAssistView(MyApp.getInst());

            // Posting to the main looper lets window attachment run on the UI thread, whichever
            // thread calls show.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mView.attachToWindowManager();
                    mView.showOut();
                }
            });
        }
    }

    /**
     * Returns true only when a running process has this package's name and foreground importance.
     * A null process list counts as not in the foreground.
     */
    private boolean isOnForground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) return false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess.processName.equals(packageName) && runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void hide() {
        // If the view exists but is not attached yet (visiable is false), nothing happens and
        // mView is kept.
        if (mView != null && mView.isVisiable()) {
            mView.dismissSuspend();
            mView = null;
        }
    }

    public static DuckAssistManager getInst() {
        return inst;
    }
}
