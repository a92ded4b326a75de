/*
 * Drives AppActivity under Robolectric with one intent per ad action, then checks what it loads,
 * starts and reports. setUp points AdConfig's base URL at a local MockWebServer that answers every
 * request with an empty 200. It also fixes the secure Android ID, so report requests can be taken
 * off the server and checked by path or body. Activities are opened through open, which runs the
 * whole lifecycle and then drains the main looper, so posted work has run before assertions read
 * started intents or loaded URLs.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        server.start();
        // The push test expects this exact value, dev1, back as the deviceid field of its report
        // body.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        AppEnvironment.start(app);
        AdConfig.getInstance().baseUrl = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setup() runs create, start and resume; the extra idle runs anything the activity posted to
     * the main looper, so callers see its effects at once.
     */
    static ActivityController<AppActivity> open(Intent intent) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    Intent intent(String action) {
        return new Intent(app, AppActivity.class).setAction(action);
    }

    @Test
    public void nativeActionLoadsThePageWithItsTitleAndBackCloses() {
        AppActivity activity = open(intent("action.ad.native").putExtra("extra_ad_url", "https://example.org/p")).get();
        WebView webView = activity.findViewById(ResourceUtil.getViewId(activity, "wv_ad_lp"));
        assertEquals("https://example.org/p", shadowOf(webView).getLastLoadedUrl());

        // Feeding a title through the chrome client stands for the page reporting it; the idle
        // lets a posted UI update reach the title TextView before it is read.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "落地页");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("落地页", ((TextView) activity.findViewById(ResourceUtil.getViewId(activity, "tv_title_lp"))).getText().toString());
        assertFalse(activity.isFinishing());

        // A page start with a custom scheme must start another activity whose data is the very
        // same URI, its mixed case kept intact.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "shop://Item/AbC?Q=X", null);
        assertEquals(Uri.parse("shop://Item/AbC?Q=X"), shadowOf(app).getNextStartedActivity().getData());

        activity.findViewById(ResourceUtil.getViewId(activity, "ib_back_lp")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAdActionsHandOnAndClose() {
        Intent target = new Intent(app, AppActivity.class).setAction("host");
        // FLAG_MUTABLE lets the activity fill in extras when it sends this PendingIntent, which is
        // how extra_src_action can reach the host intent checked below.
        PendingIntent pending = PendingIntent.getActivity(app, 0, target, PendingIntent.FLAG_MUTABLE);
        AppActivity activity = open(intent("action.ad.banner").putExtra("extra_ad_url", "https://a/b").putExtra("notification_pending_intent", pending)).get();
        // The banner action sends the pending intent on to the host with the source action added,
        // and the ad activity finishes.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("host", sent.getAction());
        assertEquals("action.ad.banner", sent.getStringExtra("extra_src_action"));
        assertTrue(activity.isFinishing());

        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/1"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "shop";
        info.activityInfo.name = "Shop";
        // The deep link resolves only once the package manager knows an activity for it; with type
        // 4 and this resolvable link, the splash action starts an activity on the link and
        // finishes.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deepLink, info);
        activity = open(intent("action.ad.splash").putExtra("extra_ad_type", 4).putExtra("extra_ad_deep_link", "shop://item/1")).get();
        assertEquals(Uri.parse("shop://item/1"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        // The default action passes a market: URL straight to another activity as its data and
        // finishes.
        activity = open(intent("action.ad.default").putExtra("extra_ad_url", "market://details?id=x")).get();
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a notification ad item whose ext holds the landing URL curl and one-element show
     * (murl) and click (cmurl) report lists pointing at this test's server.
     */
    String item() throws Exception {
        return new JSONObject().put("id", "n1").put("ext", new JSONObject().put("curl", "https://shop/x")
                .put("murl", new org.json.JSONArray().put(server.url("/show").toString()))
                .put("cmurl", new org.json.JSONArray().put(server.url("/click").toString()))).toString();
    }

    @Test
    public void notificationClickReportsAndOpens() throws Exception {
        AppActivity activity = open(intent("action.ad.notification").putExtra("extra_ad_item", item())).get();
        assertEquals(Uri.parse("https://shop/x"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
        // The show and click reports may arrive in either order, so their paths go into a sorted
        // set before comparing.
        Set<String> reports = new TreeSet<>();
        reports.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        reports.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("[/click, /show]", reports.toString());
    }

    @Test
    public void pushClickAlsoPostsItsReportInAProcessWhereTheSdkHasNotStarted() throws Exception {
        // Clearing the AppEnvironment singleton and the cached device id reflectively reproduces a
        // process where the SDK never started, so the dev1 expected in the body must be read
        // again.
        ReflectionHelpers.setStaticField(AppEnvironment.class, "instance", null);
        ReflectionHelpers.setField(SdkConfig.getInstance(), "deviceId", null);
        open(intent("action.phan.notification").putExtra("extra_ad_item", item()).putExtra("extra_phan_taskid", 77L));
        assertEquals(Uri.parse("https://shop/x"), shadowOf(app).getNextStartedActivity().getData());
        RecordedRequest push = null;
        Set<String> reports = new TreeSet<>();
        // Three requests are expected in any order: the push report plus the show and click
        // reports; the loop keeps the push request so its method and JSON body can be checked.
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            reports.add(request.getPath());
            if (request.getPath().equals("/api/ReportPush.ashx")) {
                push = request;
            }
        }
        assertEquals("[/api/ReportPush.ashx, /click, /show]", reports.toString());
        assertEquals("POST", push.getMethod());
        JSONObject body = new JSONObject(push.getBody().readUtf8());
        assertEquals("dev1", body.getString("deviceid"));
        // The task id comes from the long extra extra_phan_taskid, 77.
        assertEquals(77, body.getLong("taskid"));
    }
}
