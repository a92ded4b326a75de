/*
 * A base screen for a host Activity: every lifecycle callback is an empty default, and the helper
 * methods act on the Activity passed to setActivity. That call must come before findViewById,
 * finishActivity or openIntent, since each of them goes straight to the stored Activity.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** A screen run inside a host Activity (AppActivity), which forwards its lifecycle here. */
public class ActivityProxy implements ActivityLifecycle {
    /**
     * Null until setActivity runs, so the three helpers at the end fail when called before it.
     */
    private Activity activity;

    @Override
    public void start(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public void finishActivity() {
        activity.finish();
    }

    public void openIntent(Intent intent) {
        activity.startActivity(intent);
    }
}
