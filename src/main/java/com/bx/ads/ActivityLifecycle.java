/*
 * Declares hooks an implementer receives for a host Activity's lifecycle, a start hook given a
 * Context, and a settable Activity reference.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface ActivityLifecycle {

    void start(Context context);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void setActivity(Activity activity);

    Activity getActivity();

    void onStop();
}
