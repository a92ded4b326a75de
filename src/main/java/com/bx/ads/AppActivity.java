package com.bx.ads;

import android.app.Activity;
import android.os.Bundle;

/** The manifest activity of the landing page: hosts AdLandingActivity and forwards its lifecycle. */
public class AppActivity extends Activity {
    final ActivityLifecycle proxy = new AdLandingActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tapped notification may open the page in a process where the SDK has not started.
        AppEnvironment.start(this);
        proxy.setActivity(this);
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxy.onResume();
    }

    @Override
    protected void onPause() {
        proxy.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        proxy.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        proxy.onDestroy();
        super.onDestroy();
    }
}
