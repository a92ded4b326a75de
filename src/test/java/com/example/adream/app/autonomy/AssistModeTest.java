/*
 * Drives assist mode end to end. start clicks the main screen's assist button three times,
 * granting more permissions after each click until the mode is entered. It then builds
 * MonitorService from the intent that the last click started and waits until the overlay shows the
 * browse count served by the MockWebServer. The tests feed accessibility events, usage events,
 * clicks and real time to that overlay, and read its visibility, its countdown and the MyApp
 * flags. setUp and tearDown own the proxy properties, the server and the shared static state,
 * which would otherwise carry over into the next test.
 */
package com.example.adream.app.autonomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.adream.R;
import com.example.adream.app.MyApp;
import com.example.adream.app.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The assist (lock) mode as its start runs it: MyApp.load = 1, the countdown time in zl_time, and
 * MonitorService started; the browse count comes from api.example, which the JVM's proxy settings
 * point at a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistModeTest {
    final MockWebServer server = new MockWebServer();
    /**
     * This is the application singleton. The tests set its flags, and tearDown puts them back.
     */
    final MyApp app = MyApp.getInst();
    /**
     * start sets this controller and tearDown destroys it. It stays null in tests that never enter
     * the mode.
     */
    ServiceController<MonitorService> monitor;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The app's plain HTTP goes through the JVM proxy, so each request reaches the
        // MockWebServer whatever host it names. That is also why the recorded request line keeps
        // the full URL.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The device id ends up in the request path, which start checks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
        if (monitor != null) {
            monitor.destroy(); // its poller would reach the next test
        }
        // Clearing the manager's view makes shown() false at the start of the next test, even if
        // an overlay was left behind.
        DuckAssistManager.getInst().mView = null;
        MyApp.load = 0;
        app.isShowAd = false;
        app.isShare = false;
    }

    /** The start from the main screen: the permissions first, then assist mode on and the monitor started. */
    DuckNewAssistView start(long ms, int maxCount) throws Exception {
        // Each start queues one response. A count of 2 is what the overlay must show, and maxCount
        // picks the exit path tested below: 0 leads to the reward ad, 3 to the share.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"count\":2,\"maxCount\":" + maxCount + "}}"));
        app.getSharedPreferences("zl_time", Context.MODE_PRIVATE).edit().putLong("zl_time_m", ms).commit();
        // With neither the overlay nor the accessibility grant, the first click must open
        // PermissionActivity and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.assist).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AccessibilityServer.class).flattenToString());
        // without usage access the monitor can't tell the app's own reward ad in front
        PermissionActivityTest.usageAccess(AppOpsManager.MODE_DEFAULT);
        // Overlay and accessibility are granted now, but usage access is still at its default, so
        // the second click also ends at PermissionActivity.
        main.findViewById(R.id.assist).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedService());
        PermissionActivityTest.usageAccess(AppOpsManager.MODE_ALLOWED);
        // With all three grants the third click enters the mode, so MyApp.load becomes 1.
        main.findViewById(R.id.assist).performClick();
        assertEquals(1, MyApp.load);
        // The service is built from the intent that the third click started and is given start id
        // 1. A test that calls startCommand again on this controller reuses the same service.
        monitor = Robolectric.buildService(MonitorService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        DuckNewAssistView view = DuckAssistManager.getInst().mView;
        // Idling runs the work queued on the main thread, after which the overlay must be visible
        // and attached to a window.
        idle();
        assertTrue(view.isVisiable());
        assertTrue(view.isAttachedToWindow());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET http://api.example/api/v1/advert/app/advertBrowse/dev-1 HTTP/1.1", request.getRequestLine());
        TextView count = view.findViewById(R.id.tv_ggcount);
        // The count arrives through a background request. The loop therefore alternates idling the
        // looper and sleeping, up to 50 rounds of 20 ms (about one second), before the assertion
        // below.
        for (int i = 0; i < 50 && !"2次".contentEquals(count.getText()); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("2次", count.getText().toString());
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void event(String packageName) {
        // The tests use this event type to report which package is now in front. A new service
        // instance handles each event, and idling afterwards runs any show or hide it posted.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        Robolectric.setupService(AccessibilityServer.class).onAccessibilityEvent(event);
        idle();
    }

    /**
     * This is true only while the manager holds a view and that view reports itself visible.
     */
    static boolean shown() {
        DuckNewAssistView view = DuckAssistManager.getInst().mView;
        return view != null && view.isVisiable();
    }

    @Test
    public void accessibilityEventsShowAndHideTheOverlay() throws Exception {
        // Before start there is no overlay, so an event from another app shows nothing.
        event("com.other.app");
        assertFalse(shown());

        start(60000, 0);
        event("com.other.app");
        assertTrue(shown());
        event(null); // some event types carry no package
        assertTrue(shown());
        // the reward ad of this app is in front
        app.isShowAd = true;
        // While isShowAd is set, an event from this app's own package hides the overlay, and
        // another app's event brings it back.
        event("com.example.adream");
        assertFalse(shown());
        event("com.other.app");
        assertTrue(shown());
        app.isShowAd = false;
        // isShare hides the overlay in the same way, until the flag is cleared again.
        app.isShare = true;
        event("com.other.app");
        assertFalse(shown());
        app.isShare = false;
        event("com.other.app");
        assertTrue(shown());
        // Load 2 marks the mode as ended, so another app in front no longer shows the overlay.
        MyApp.load = 2;
        event("com.other.app");
        assertFalse(shown());
    }

    @Test
    public void monitorClearsIsShowAdOnceAnotherAppIsInFrontAndItsEndHidesTheOverlay() throws Exception {
        start(60000, 0);
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // The app's own package is put in front. While it stays there, isShowAd survives 700 ms of
        // polling.
        usage.addEvent("com.example.adream", System.currentTimeMillis() - 2, UsageEvents.Event.MOVE_TO_FOREGROUND);
        app.isShowAd = true;
        Thread.sleep(700);
        assertTrue(app.isShowAd);
        // Once another package moves to the foreground, the poller clears isShowAd within about
        // two seconds (40 × 50 ms), and the overlay stays shown.
        usage.addEvent("com.other.app", System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        for (int i = 0; i < 40 && app.isShowAd; i++) {
            Thread.sleep(50);
        }
        assertFalse(app.isShowAd);
        assertTrue(shown());
        // Start id 2 repeats the start on the running service. Destroying it afterwards must clear
        // isShowAd and hide the overlay.
        monitor.startCommand(0, 2);
        app.isShowAd = true;
        monitor.destroy();
        idle();
        assertFalse(app.isShowAd);
        assertFalse(shown());
        // no poller of the first start is left behind
        app.isShowAd = true;
        Thread.sleep(700);
        assertTrue(app.isShowAd);
    }

    @Test
    public void theCountdownStopsAtZeroAndWhenHidden() throws Exception {
        // With a 2000 ms countdown the loop waits up to 3 s for zero. The extra 1.1 s then shows
        // that the time does not go below zero.
        DuckNewAssistView view = start(2000, 0);
        CountTimeView round = view.findViewById(R.id.round);
        for (int i = 0; i < 60 && round.getTime() > 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(1100);
        assertEquals(0, round.getTime());
        monitor.destroy();
        idle();

        view = start(60000, 0);
        round = view.findViewById(R.id.round);
        // btn_out hides the overlay. The time read just after the click must not change over the
        // next 1.1 s.
        view.findViewById(R.id.btn_out).performClick();
        idle();
        long left = round.getTime();
        Thread.sleep(1100);
        assertEquals(left, round.getTime());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countTimeViewTakesItsXmlAttributesAndEndsWithoutListener() {
        // The attributes are given as raw strings, so the view has to resolve a colour and a pixel
        // width from them. The assertion below expects the 20 px red ring at the top centre of the
        // 200 px square, at pixel (100, 15).
        CountTimeView round = new CountTimeView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ringColor, "#FF0000").addAttribute(R.attr.ringWidth, "20px").build());
        round.layout(0, 0, 200, 200);
        Bitmap ring = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(ring)); // time 0: the finished text
        assertEquals(Color.RED, ring.getPixel(100, 15));
    }

    @Test
    public void overlaySetsTheBrightnessAndItsCountdownEndsTheMode() throws Exception {
        // The seek bar must show this starting value of 100 when its panel opens.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        DuckNewAssistView view = start(2000, 0);
        Activity front = app.getActivity(); // the main screen, which started the mode
        View panel = view.findViewById(R.id.rl_light);
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        assertEquals(View.GONE, panel.getVisibility());
        view.findViewById(R.id.rl_two).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(100, seekBar.getProgress());
        // Setting 204 writes the system brightness and sets the front window's brightness to 204 /
        // 255 = 0.8.
        seekBar.setProgress(204);
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0.8f, front.getWindow().getAttributes().screenBrightness, 0.001f);
        view.findViewById(R.id.rl_one).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        CountTimeView round = view.findViewById(R.id.round);
        for (int i = 0; i < 60 && round.getTime() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, round.getTime());
        assertEquals(1, MyApp.load);
        // When the countdown reaches zero, load is still 1. Only the next draw of the overlay sets
        // it to 2, hides the overlay and stops the monitor.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(2, MyApp.load);
        assertFalse(shown());
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void exitTakesTheRewardAdBelowMaxCount3AndTheShareFrom3On() throws Exception {
        DuckNewAssistView view = start(60000, 0);
        // After 1.1 s of countdown, the remaining time saved on exit is below the 60 s start.
        Thread.sleep(1100);
        // With maxCount 0 the exit button sets isShowAd and starts RawActivity. The remaining
        // countdown is saved under zl_time_m, here between 50 and 60 s.
        view.findViewById(R.id.rl_three).performClick();
        assertTrue(app.isShowAd);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RawActivity.class.getName(), next.getComponent().getClassName());
        long left = app.getSharedPreferences("zl_time", Context.MODE_PRIVATE).getLong("zl_time_m", 0);
        assertTrue(left + "", left < 60000 && left > 50000);
        monitor.destroy();
        idle();

        view = start(60000, 3);
        // With maxCount 3 the same button takes the share path. No activity starts, and after
        // idling the mode ends just as it does at the end of the countdown.
        view.findViewById(R.id.rl_three).performClick();
        assertTrue(app.isShare);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(2, MyApp.load);
        assertFalse(shown());
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // a later assist mode is not taken for a share in progress
        assertFalse(app.isShare);
    }
}
