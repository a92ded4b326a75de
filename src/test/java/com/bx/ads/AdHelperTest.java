/*
 * Exercises the bid request in AdHelper and the report macros in Bid against a MockWebServer.
 * Callback answers land in a blocking queue: a null success becomes "done" and an error becomes
 * its Integer code, so each test polls with a timeout. The bid template is formatted with the
 * server's /r base, and its macros are later filled from location, touch coordinates, view size or
 * a click id before the reports are sent.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;
import com.bx.mmxj.listener.RewardADListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    /**
     * After String.format, %1$s becomes the server's /r base and each %%%% becomes %%, e.g. murl
     * turns into ".../r/show?lat=%%LAT%%&lon=%%LON%%"; __DOWN_X__ and __WIDTH__ contain no % and
     * pass through unchanged.
     */
    static final String BID = "{\"id\":\"b1\",\"w\":320,\"h\":50,\"ext\":{\"type\":1,\"curl\":\"http://land/%%DOWNX%%\","
            + "\"murl\":[\"%1$s/show?lat=%%%%LAT%%%%&lon=%%%%LON%%%%\"],"
            + "\"cmurl\":[\"%1$s/click?x=%%%%DOWNX%%%%&uy=%%%%UPY%%%%\",\"%1$s/gdt?x=__DOWN_X__&w=__WIDTH__\"],"
            + "\"tracking\":[{\"tracking_key\":9,\"tracking_value\":[\"%1$s/track?id=%%%%CLICKID%%%%\"]}]}}";
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    final AdHelper.BidCallback<Object> callback = new AdHelper.BidCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            // Successes with no result are turned into "done" because the queue does not accept
            // null.
            answers.add(result == null ? "done" : result);
        }

        @Override
        public void onError(int code) {
            answers.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        AppEnvironment.start(app);
        AdConfig.getInstance().apiUrl = server.url("/api/bid").toString() + "?pid=%s";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    String bid() {
        // Formats the template with the server URL, so every report URL in the bid points back at
        // this server.
        return String.format(BID, server.url("/r").toString());
    }

    Object request(MockResponse response) throws Exception {
        // Exactly one response is queued per call; poll returns null if no answer arrives within
        // ten seconds.
        server.enqueue(response);
        AdHelper.requestAd(app, "p1", callback, 0, "s3cret");
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void bidRequestIsAnsweredWithItsBids() throws Exception {
        // Phone-state permission is granted before the request so the device fields can be filled.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Object answer = request(new MockResponse().setBody("{\"code\":0,\"seatbid\":[{\"seat\":\"s\",\"bid\":[" + bid() + "]}]}"));

        Bid bid = ((AdResult) answer).getSeatBids().get(0).getBids().get(0);
        assertEquals("b1", bid.getId());
        assertEquals(320, bid.getW());
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("/api/bid?pid=p1", sent.getPath());
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        // The request id is 32 characters long.
        assertEquals(32, body.getString("id").length());
        assertEquals("android", body.getJSONObject("device").getString("os"));
        assertEquals(SdkConfig.getInstance().getDpid(), body.getJSONObject("device").getString("dpid"));
    }

    @Test
    public void bidRequestErrorsGiveTheirCodes() throws Exception {
        // A 500 status and an empty body both give 2002, non-JSON gives 2001, and a server code
        // 1000 is passed through unchanged.
        assertEquals(2002, request(new MockResponse().setResponseCode(500).setBody("{\"code\":0}")));
        assertEquals(2002, request(new MockResponse().setBody("")));
        assertEquals(2001, request(new MockResponse().setBody("<html>")));
        assertEquals(1000, request(new MockResponse().setBody("{\"code\":1000}")));
        // the signature can't be checked (its digest stays hidden), so a signed reply is refused
        assertEquals(2000, request(new MockResponse().setBody("{\"code\":0}").setHeader("kg_t", "0cc175b9c0f1b6a831c399e269772661")));
        server.shutdown();
        // After shutdown the connection fails, giving 2003; a relative API URL fails the same way.
        AdHelper.requestAd(app, "p1", callback, 0, null);
        assertEquals(2003, answers.poll(10, TimeUnit.SECONDS));
        AdConfig.getInstance().apiUrl = "bid?pid=%s";
        AdHelper.requestAd(app, "p1", callback, 0, null);
        assertEquals(2003, answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void rewardReplyWithNoSeatsIsNoAd() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"seatbid\":[]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic Proxy implements the listener and queues each call as method name plus
        // arguments, e.g. "onError[1000]".
        new RewardVideoAd(host, "p1", (RewardADListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardADListener.class}, (ad, method, args) -> answers.add(method.getName() + Arrays.toString(args)))).loadAD();
        assertEquals("onError[1000]", answers.poll(10, TimeUnit.SECONDS));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at the current uptime with the given action and
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void reportsGoOutWithTheirMacrosFilled() throws Exception {
        // Answers any request with an empty 200, replacing the queue, so any number of reports can
        // arrive.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.25);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A GPS location of 30.5, 114.25 with the permission granted fills %%LAT%% and %%LON%%.
        shadowOf(lm).simulateLocation(location);
        Bid bid = Bid.fromJson(new JSONObject(bid()));
        View view = new View(app);
        view.setOnClickListener(v -> { });

        bid.trackExposure(view);
        assertEquals("/r/show?lat=30.5&lon=114.25", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        // Measured to 300x60 so __WIDTH__ becomes 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        touch(view, MotionEvent.ACTION_DOWN, 12, 20);
        // Down at (12, 20), up at (14, 22): DOWNX and __DOWN_X__ become 12, UPY becomes 22.
        touch(view, MotionEvent.ACTION_UP, 14, 22);
        bid.handleClick(view, null, false);
        String first = server.takeRequest(10, TimeUnit.SECONDS).getPath();
        String second = server.takeRequest(10, TimeUnit.SECONDS).getPath();
        // The two click reports may arrive in either order, so both paths are checked in their
        // concatenation.
        assertTrue(first + " " + second, (first + second).contains("/r/click?x=12&uy=22"));
        assertTrue(first + " " + second, (first + second).contains("/r/gdt?x=12&w=300"));

        // Key 9's tracking URL gets the click id "c7" in place of %%CLICKID%%.
        bid.reportTracking("c7", 9);
        assertEquals("/r/track?id=c7", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        JSONObject js = new JSONObject().put("cmurl", new org.json.JSONArray().put(server.url("/js?y=%%DOWNY%%").toString()))
                .put("downX", 1).put("downY", 2).put("upX", 3).put("upY", 4);
        Bid.reportClickFromJson(js, callback);
        assertEquals("/js?y=2", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("done", answers.poll(10, TimeUnit.SECONDS));
        // A cmurl that is a string rather than an array is refused with 1001.
        Bid.reportClickFromJson(new JSONObject().put("cmurl", "x"), callback);
        assertEquals(1001, answers.poll(1, TimeUnit.SECONDS));
    }
}
