/*
 * Receives accessibility events and decides on each one whether to show or hide
 * DuckAssistManager's singleton, using the event's package name and flags on MyApp. When
 * MyApp.load is 1, it hides when the event comes from com.example.adream while isShowAd is set, or
 * whenever isShare is set, and shows otherwise. Any other load value hides it.
 */
package com.example.adream.app.autonomy;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.example.adream.app.MyApp;

public class AccessibilityServer extends AccessibilityService {
    private static final String TAG = AccessibilityServer.class.getSimpleName();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // A null event or package name leaves packname empty rather than null, so the equals calls
        // below always have a receiver.
        String packname = null;
        if (accessibilityEvent != null) {
            if (accessibilityEvent.getPackageName() != null && !accessibilityEvent.getPackageName().equals("")) {
                packname = accessibilityEvent.getPackageName().toString();
            } else {
                packname = "";
            }
        } else {
            packname = "";
        }
        if (MyApp.load == 1) {
            Log.e("TAG", packname + "");
            // Both conditions must hold; an event from this package without isShowAd goes on to
            // the isShare check.
            if (packname.equals("com.example.adream") && MyApp.getInst().isShowAd) {
                DuckAssistManager.getInst().hide();
            } else if (MyApp.getInst().isShare) {

                DuckAssistManager.getInst().hide();
            } else {
                DuckAssistManager.getInst().show();
            }
        } else {
            DuckAssistManager.getInst().hide();
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.e("TAG", "onServiceConnected");
    }

    @Override
    protected boolean onKeyEvent(final KeyEvent event) {
        Log.e("TAG", "onKeyEvent");
        event.getKeyCode();
        // Returns the base class result, so key events are passed on rather than consumed here.
        return super.onKeyEvent(event);
    }
}
