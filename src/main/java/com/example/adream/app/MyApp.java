package com.example.adream.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.adream.app.autonomy.TTAdManagerHolder;

import org.litepal.LitePal;

/**
 * The application: starts the database and the Pangle ads, and keeps the state of the assist
 * (lock) mode.
 */
public class MyApp extends Application {

    private static MyApp inst;

    /** Assist mode: 1 = running, 2 = finished. */
    public static int load;

    /** Device id used when Utils.getDeviceID gives none. */
    public static String oaid;

    /** Set while the reward ad of the assist mode is in front; cleared from a Timer thread. */
    public volatile boolean isShowAd;

    public boolean isShare;

    public boolean isMonitor;

    private Activity activity;

    public static MyApp getInst() {
        return inst;
    }

    /** The activity in front, or null. */
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        LitePal.initialize(this);
        TTAdManagerHolder.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (activity == a) {
                    activity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
