/*
 * Runs RawActivity against an ad SDK whose bid and video requests, and the app's browse reports,
 * are all answered by one MockWebServer dispatcher reached through the JVM proxy. The dispatcher
 * answers a bid with one ad whose URLs point back at the server and serves 2048 zero bytes as the
 * video. When deleteFails is set it drops DELETE connections, and it returns an empty response for
 * everything else. Tests advance the main looper in small steps while background threads make
 * requests, then find the report calls with next and the MainActivity start with awaitMain.
 */
package com.example.adream.app.autonomy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.bx.ads.AdConfig;
import com.bx.ads.AppEnvironment;
import com.bx.ads.RewardADActivity;
import com.example.adream.app.MyApp;
import com.example.adream.app.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The reward-ad exit of the assist mode: RawActivity plays the SDK's own reward video, then reports
 * the view with a POST and a DELETE to interface.example (a MockWebServer as the JVM's proxy) and
 * opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RawActivityTest {
    final MockWebServer server = new MockWebServer();
    final MyApp app = MyApp.getInst();
    /**
     * This flag is volatile because the dispatcher reads it on the server's thread while the test
     * sets it on its own thread.
     */
    volatile boolean deleteFails;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/bid")) {
                    String u = server.url("/").toString();
                    // The ad's video and its other URL are built from the server's own address, so
                    // the SDK's follow-up requests come back to this dispatcher.
                    return new MockResponse().setBody("{\"code\":0,\"seatbid\":[{\"bid\":[{\"id\":\"b\",\"ext\":{\"type\":5,"
                            + "\"aurl\":[\"" + u + "v/ad.mp4\"],\"murl\":[\"" + u + "m\"]}}]}]}");
                }
                if (deleteFails && request.getMethod().equals("DELETE")) {
                    // The DELETE is still recorded, so next finds it, but the socket closes
                    // without a response and the call fails.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                if (path.equals("/v/ad.mp4")) {
                    return new MockResponse().setBody(new Buffer().write(new byte[2048]));
                }
                return new MockResponse();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        AppEnvironment.start(app);
        // The SDK's bid URL points at the /bid branch of the dispatcher above.
        AdConfig.getInstance().apiUrl = server.url("/bid").toString() + "?pid=%s";
        // Load 1 and isShowAd are set as the reward-ad exit of assist mode leaves them, so the
        // tests can check the end state of load 2.
        MyApp.load = 1;
        app.isShowAd = true;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
        MyApp.load = 0;
        MyApp.oaid = null;
    }

    static void step() throws InterruptedException {
        // Each step runs 100 ms of main-looper time, then gives background threads 50 ms of real
        // time. The loops below cap this at 100 steps, about 5 s of sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    RecordedRequest next(String method) throws InterruptedException {
        // Requests are taken in arrival order, waiting up to 5 s for each. Bid, video and other
        // calls are skipped until the report endpoint is called with this method, and the space
        // after the slash rules out longer paths.
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestLine().startsWith(method + " http://interface.example/api/v1/advert/app/advertBrowse/ ")) {
                return request;
            }
        }
        throw new AssertionError("no " + method);
    }

    @Test
    public void rewardedVideoReportsTheViewAndOpensMain() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // The path string is kept exactly as written, double slash included, because the media
        // info below is keyed by this data source.
        String video = app.getFilesDir().getAbsolutePath() + "//ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RawActivity raw = Robolectric.buildActivity(RawActivity.class).setup().get();

        // the first load fetches the video (error 1000 meanwhile), then shows it from onADLoad
        Intent started = null;
        // This polls for up to 100 steps until the SDK starts its reward player.
        for (int i = 0; i < 100 && (started = shadowOf(raw).getNextStartedActivity()) == null; i++) {
            step();
        }
        assertEquals(RewardADActivity.class.getName(), started.getComponent().getClassName());
        RewardADActivity player = Robolectric.buildActivity(RewardADActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(com.bx.ads.R.id.fl_container)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        // Robolectric creates no real surface, so the test calls every registered callback's
        // surfaceCreated itself.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // After the video, the same polling waits for RawActivity's next start, which must come
        // after the POST and the DELETE.
        for (int i = 0; i < 100 && (started = shadowOf(raw).getNextStartedActivity()) == null; i++) {
            step();
        }
        assertEquals("uniqueNumber=dev-1", next("POST").getBody().readUtf8());
        assertEquals("uniqueNumber=dev-1", next("DELETE").getBody().readUtf8());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, MyApp.load);
        // Ending the reward exit also stops MonitorService.
        assertEquals(MonitorService.class.getName(), shadowOf(raw).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutDeviceIdTheOaidIsSentAndAFailedPostStillOpensMain() throws Exception {
        // A null ANDROID_ID makes both reports send MyApp.oaid instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        MyApp.oaid = "oaid-1";
        RawActivity raw = Robolectric.buildActivity(RawActivity.class).setup().get();
        // Calling setPost directly skips the video and runs the report on its own.
        raw.setPost();
        assertEquals("uniqueNumber=oaid-1", next("POST").getBody().readUtf8());
        assertEquals("uniqueNumber=oaid-1", next("DELETE").getBody().readUtf8());
        assertEquals(MainActivity.class.getName(), awaitMain(raw).getComponent().getClassName());

        // no server behind the proxy: the POST fails and the DELETE is skipped
        server.shutdown();
        raw.setPost();
        assertEquals(MainActivity.class.getName(), awaitMain(raw).getComponent().getClassName());
    }

    @Test
    public void aFailedDeleteOpensMainFromTheMainThread() throws Exception {
        deleteFails = true;
        RawActivity raw = Robolectric.buildActivity(RawActivity.class).setup().get();
        raw.setPost();
        next("POST");
        next("DELETE");
        // After the failed DELETE, half a second passes without idling, so anything posted to the
        // main thread is still queued.
        Thread.sleep(500);
        assertEquals(1, MyApp.load); // the main looper has not run yet
        assertEquals(MainActivity.class.getName(), awaitMain(raw).getComponent().getClassName());
        assertEquals(2, MyApp.load);
    }

    /** The next started activity that is not the reward player. */
    static Intent awaitMain(RawActivity raw) throws InterruptedException {
        // Each of up to 50 rounds drains every queued start and skips starts of the reward player,
        // so a MainActivity start queued behind one is still found.
        for (int i = 0; i < 50; i++) {
            for (Intent intent; (intent = shadowOf(raw).getNextStartedActivity()) != null; ) {
                if (!intent.getComponent().getClassName().equals(RewardADActivity.class.getName())) {
                    return intent;
                }
            }
            step();
        }
        throw new AssertionError("MainActivity not started");
    }
}
