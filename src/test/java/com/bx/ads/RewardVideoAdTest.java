/*
 * Runs RewardVideoAd's load and show flows against a MockWebServer that serves the bid reply and a
 * 2048-byte video, and answers every other path with an empty 200 that it records as a report.
 * Listener callbacks are appended to events. Tests move time on with step: 100 ms of main-looper
 * time plus 50 ms of real sleep, so background network work can finish. await and awaitReports
 * repeat step up to 200 times until the expected events or reports appear. bid builds replies from
 * a type number that selects the playback path, and each test checks the callback order and which
 * tracking paths were hit.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bx.mmxj.listener.RewardADListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both collections are written from server or callback threads and read from the test thread,
     * hence the synchronized wrappers.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    final Set<String> reports = Collections.synchronizedSet(new HashSet<>());
    /**
     * Body for /bid requests; each test sets it before calling loadAD.
     */
    String reply;
    Activity host;
    /**
     * Runs after each onADLoad, so a test can act from inside the load callback.
     */
    Runnable onLoad = () -> { };

    final RewardADListener listener = new RewardADListener() {
        public void onADLoad() { events.add("load"); onLoad.run(); }
        public void onVideoCached() { events.add("cached"); }
        public void onError(int code) { events.add("error " + code); }
        public void onADShow() { events.add("show"); }
        public void onADExpose() { events.add("expose"); }
        public void onReward() { events.add("reward"); }
        public void onADClick() { events.add("click"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onADClose() { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                // startsWith is needed because the recorded path carries the ?pid= query.
                if (path.startsWith("/bid")) {
                    return new MockResponse().setBody(reply);
                }
                if (path.equals("/v/ad.mp4")) {
                    // the load that starts the download reports 1000 just after; the video waits for it
                    for (int i = 0; i < 100 && !events.contains("error 1000"); i++) {
                        Thread.sleep(50);
                    }
                    // The body has 2048 bytes, the size the first test checks on the saved file.
                    return new MockResponse().setBody(new Buffer().write(new byte[2048]));
                }
                // Show, click and tracking URLs all land here; reports keeps paths without order.
                reports.add(path);
                return new MockResponse();
            }
        });
        server.start();
        AppEnvironment.start(app);
        // The bid URL is a format whose %s receives the pid; here it points at /bid on the local
        // server.
        AdConfig.getInstance().apiUrl = server.url("/bid").toString() + "?pid=%s";
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a reply with one bid of the given type: one video URL (aurl), the show URL /m (murl),
     * a landing URL holding %%LAT%% (curl), and trackings keyed 21, 22, 23, 24, 26 and 27, each
     * pointing at /t<key>, e.g. /t21.
     */
    String bid(int type) {
        String u = server.url("/").toString();
        StringBuilder trackings = new StringBuilder();
        for (int key : new int[]{21, 22, 23, 24, 26, 27}) {
            trackings.append(trackings.length() == 0 ? "" : ",")
                    .append("{\"tracking_key\":").append(key).append(",\"tracking_value\":[\"").append(u).append("t").append(key).append("\"]}");
        }
        return "{\"code\":0,\"seatbid\":[{\"bid\":[{\"id\":\"b\",\"ext\":{\"type\":" + type + ",\"appid\":\"a1\",\"posid\":\"p1\",\"appname\":\"n\","
                + "\"aurl\":[\"" + u + "v/ad.mp4\"],\"murl\":[\"" + u + "m\"],\"curl\":\"" + u + "land?lat=%%LAT%%\",\"tracking\":[" + trackings + "]}}]}]}";
    }

    /** Runs the main looper until the events hold the expected ones or ten seconds pass. */
    void await(String... expected) throws InterruptedException {
        List<String> want = List.of(expected);
        // Each step sleeps 50 ms of real time, so 200 steps give the ten seconds; the list must
        // match exactly, in order.
        for (int i = 0; i < 200 && !events.equals(want); i++) {
            step();
        }
        assertEquals(want, events);
    }

    /** The main looper's clock moves 100 ms on, which the media player follows. */
    static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    void awaitReports(String... paths) throws InterruptedException {
        // Here containment is enough, because reports is a set and may hold extra paths.
        for (int i = 0; i < 200 && !reports.containsAll(List.of(paths)); i++) {
            step();
        }
        assertTrue(reports + "", reports.containsAll(List.of(paths)));
    }

    @Test
    public void ownPlayerFetchesTheVideoPlaysItAndRewards() throws Exception {
        reply = bid(5);
        RewardVideoAd ad = new RewardVideoAd(host, "YOUR_REWARD_AD_ID", listener);
        ad.loadAD();
        // the first load downloads the video and reports 1000 meanwhile
        await("error 1000", "load");
        awaitReports("/m");
        // videoPath is a static field set by the download, and the file must hold all 2048 served
        // bytes.
        String path = RewardADActivity.videoPath;
        assertEquals(2048, new java.io.File(path).length());
        events.clear();
        // With the video already on disk, a second load gives onADLoad alone, with no error 1000.
        ad.loadAD();
        await("load");

        // Registers the downloaded file with ShadowMediaPlayer as 1000 ms long with no preparation
        // delay, so playback can prepare and finish within a few steps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ad.showAd();
        // showAd only records the start of RewardADActivity on the host; the test builds that
        // activity from the recorded intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<RewardADActivity> screen = Robolectric.buildActivity(RewardADActivity.class, started).setup();
        RewardADActivity player = screen.get();
        // The container's first child holds the SurfaceView at index 0 and the countdown TextView
        // at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(R.id.fl_container)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        // Robolectric's fake surface does not call its callbacks by itself, so surfaceCreated is
        // called by hand; the expose and playback events below follow from it.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await("load", "expose");
        // Trackings 21 to 24 are fired during playback, while 26 and 27 come only after the close
        // text is clicked below.
        awaitReports("/t21", "/t22", "/t23", "/t24");
        await("load", "expose", "complete", "reward");

        TextView count = (TextView) root.getChildAt(1);
        // After completion the countdown text turns to the close label; up to 100 steps are
        // allowed for that.
        for (int i = 0; i < 100 && !"关闭".contentEquals(count.getText()); i++) {
            step();
        }
        assertEquals("关闭", count.getText().toString());

        // Clicking the video opens the landing page in AppActivity with %%LAT%% replaced, here by
        // 0.0.
        surface.performClick();
        assertEquals("click", events.get(events.size() - 1));
        Intent landing = shadowOf(player).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server.url("/land?lat=0.0").toString(), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        count.performClick();
        awaitReports("/t26", "/t27");
        assertTrue(player.isFinishing());
        assertEquals("close", events.get(events.size() - 1));
        MediaPlayer media = player.player;
        // Pausing, stopping and destroying the screen must release the MediaPlayer into the END
        // state; the surface callbacks are then destroyed by hand to match the ones created.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
        }
    }

    @Test
    public void gdtBidsPlayThroughGdt() throws Exception {
        // Type 101 takes another playback path: loading gives load and cached, and showAd alone
        // drives the sequence to close without the test building any activity.
        reply = bid(101);
        RewardVideoAd ad = new RewardVideoAd(host, "YOUR_REWARD_AD_ID", listener);
        ad.loadAD();
        await("load", "cached");
        ad.showAd();
        await("load", "cached", "show", "expose", "complete", "reward", "close");
        awaitReports("/m");
    }

    @Test
    public void pangleAdShowsFromInsideItsLoadCallback() throws Exception {
        reply = bid(103);
        RewardVideoAd ad = new RewardVideoAd(host, "YOUR_REWARD_AD_ID", listener);
        // showAd runs from inside onADLoad, so showing must work before the load callback returns.
        onLoad = ad::showAd;
        ad.loadAD();
        // This path gives no expose event, unlike type 101.
        await("load", "cached", "show", "complete", "reward", "close");
    }

    @Test
    public void pangleBidsPlayThroughPangle() throws Exception {
        reply = bid(103);
        RewardVideoAd ad = new RewardVideoAd(host, "YOUR_REWARD_AD_ID", listener);
        ad.loadAD();
        await("load", "cached");
        ad.showAd();
        await("load", "cached", "show", "complete", "reward", "close");
        awaitReports("/m");
    }

    @Test
    public void noPermissionNoAdAndUnknownTypeAreErrors() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] granted = info.requestedPermissions;
        // Emptying requestedPermissions makes the permission check fail, and loadAD reports 2005
        // with no stepping needed; the list is restored right after so the later cases can load.
        info.requestedPermissions = new String[0];
        new RewardVideoAd(host, "p", listener).loadAD();
        assertEquals(List.of("error 2005"), events);
        info.requestedPermissions = granted;

        events.clear();
        // Each of the following cases must end in error 1000: a non-zero code, an empty bid list,
        // a bid without ext, and the unknown type 7.
        reply = "{\"code\":1000}";
        new RewardVideoAd(host, "p", listener).loadAD();
        await("error 1000");

        events.clear();
        reply = "{\"code\":0,\"seatbid\":[{\"bid\":[]}]}";
        new RewardVideoAd(host, "p", listener).loadAD();
        await("error 1000");

        events.clear();
        reply = "{\"code\":0,\"seatbid\":[{\"bid\":[{\"id\":\"b\"}]}]}";
        new RewardVideoAd(host, "p", listener).loadAD();
        await("error 1000");

        events.clear();
        reply = bid(7);
        new RewardVideoAd(host, "p", listener).loadAD();
        await("error 1000");
    }
}
