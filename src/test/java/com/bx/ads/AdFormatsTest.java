/*
 * Drives each ad format through the calls a host app makes, inside Robolectric, with a
 * MockWebServer dispatcher answering every HTTP request. Bid requests are answered from the
 * `replies` map by their `pid` query parameter; the video and image paths get fixed bytes; any
 * other path is recorded in `reports` so tests can wait for impression, click and tracking hits.
 * Listener callbacks append strings to the shared `events` list, and tests pump the main looper
 * with `step`, `until` and `await` until the expected sequence or reports appear. `setUp` must
 * start the server before `AdConfig.apiUrl` is pointed at it, and it gives every test a resumed
 * host Activity whose full-size FrameLayout receives the ad views.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.mmxj.listener.AbstractBannerADListener;
import com.bx.mmxj.listener.AbstractNativeAdListener;
import com.bx.mmxj.listener.AbstractNativeExpressAdListener;
import com.bx.mmxj.listener.AbstractNotificationAdListener;
import com.bx.mmxj.listener.DownloadAdListener;
import com.bx.mmxj.listener.DownloadInfoListener;
import com.bx.mmxj.listener.InterstitialADListener;
import com.bx.mmxj.listener.SplashADListener;
import com.bx.mmxj.listener.UnifiedNativeAdListener;
import com.bx.mmxj.listener.UnifiedNativeEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The ad formats as a host app calls them, against MockWebServer bids, images and reports. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * Started in setUp and shut down in tearDown, so each test has its own port and dispatcher.
     */
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks record here in arrival order; `await` compares the whole list, so tests
     * clear it between phases.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written from the server's dispatcher thread while the test thread reads it, hence the
     * synchronized wrapper; entries are request paths with their query strings, e.g.
     * "/gdt?acttype=1".
     */
    final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    /** Bid replies by placement id; other ids get no ad. */
    final Map<String, String> replies = new HashMap<>();
    /**
     * Rebuilt in setUp for each test; landing pages are read back with
     * shadowOf(host).getNextStartedActivity().
     */
    Activity host;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // A blank 64x32 PNG, encoded once per test; image assertions later expect an intrinsic
        // width of 64 and a 2:1 shape.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A pid with no entry in `replies` (including a request without `pid`) gets
                // {"code":1000}, which the formats pass on as "noad 1000".
                if (path.startsWith("/bid")) {
                    return new MockResponse().setBody(replies.getOrDefault(request.getRequestUrl().queryParameter("pid"), "{\"code\":1000}"));
                }
                // 2048 zero bytes: the file length the video splash test waits for once the
                // download finishes.
                if (path.equals("/v/ad.mp4")) {
                    return new MockResponse().setBody(new Buffer().write(new byte[2048]));
                }
                if (path.equals("/img.png")) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
                // Recorded before replying, so by the time a format sees the answer the path is
                // already visible to awaitReports.
                reports.add(path);
                if (path.startsWith("/gdt")) {
                    // Answers with a click id and a `dstlink` pointing at /apk; the download test
                    // expects url("apk") back from getDownloadInfo for the bid whose curl hits
                    // /gdt.
                    return new MockResponse().setBody("{\"data\":{\"clickid\":\"ck\",\"dstlink\":\"" + url("apk") + "\"}}");
                }
                return new MockResponse();
            }
        });
        server.start();
        // The environment is started before apiUrl is set, and the `%s` is where the placement id
        // goes, e.g. ".../bid?pid=splash".
        AppEnvironment.start(app);
        AdConfig.getInstance().apiUrl = url("bid") + "?pid=%s";
        // setup() takes the Activity through create, start and resume, so views can be attached
        // and activities started from it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Idles the main looper once so work queued by start-up and setContentView runs before the
        // test begins.
        step();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    String url(String path) {
        return server.url("/" + path).toString();
    }

    /** A reply of one seat; each bid is an ext object's inner JSON. */
    String reply(String... exts) {
        // Ids are "b" plus the position, so the first bid is "b0" and the second "b1"; the
        // download test looks items up by these ids.
        StringBuilder bids = new StringBuilder();
        for (int i = 0; i < exts.length; i++) {
            bids.append(i == 0 ? "" : ",").append("{\"id\":\"b").append(i).append("\",\"price\":1,\"w\":64,\"h\":32,\"ext\":{").append(exts[i]).append("}}");
        }
        // Example: reply("\"type\":1") yields
        // {"code":0,"seatbid":[{"bid":[{"id":"b0","price":1,"w":64,"h":32,"ext":{"type":1}}]}]}.
        return "{\"code\":0,\"seatbid\":[{\"bid\":[" + bids + "]}]}";
    }

    /** An own image ad: image, title, text, landing page, impression, click and status (9, 10, 11) URLs. */
    String own(int type, int stype) {
        // The landing URL carries the %%LAT%% macro, which the tests expect filled as "lat=0.0"
        // because no location is available; tracking keys 1 and 10 point at /t1 and /t10.
        return "\"type\":" + type + ",\"stype\":" + stype + ",\"aurl\":[\"" + url("img.png") + "\"],\"title\":\"T\",\"text\":\"X\","
                + "\"curl\":\"" + url("land?lat=%%LAT%%") + "\",\"durl\":\"" + url("dl.apk") + "\",\"murl\":[\"" + url("m") + "\"],\"cmurl\":[\"" + url("c") + "\"],"
                + "\"tracking\":[{\"tracking_key\":1,\"tracking_value\":[\"" + url("t1") + "\"]},{\"tracking_key\":10,\"tracking_value\":[\"" + url("t10") + "\"]}]";
    }

    static String sdk(int type) {
        // A bid for an SDK type: app and placement ids but empty image and impression lists and no
        // landing URL, so only the SDK's own view can show it.
        return "\"type\":" + type + ",\"stype\":1,\"appid\":\"a1\",\"posid\":\"p1\",\"appname\":\"n\",\"aurl\":[],\"murl\":[]";
    }

    static void step() throws InterruptedException {
        // Advances the paused main looper by 100 ms of fake time, then sleeps 20 ms so network
        // threads and the server can make real progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks before each step and stops as soon as the condition holds; after 400 steps the
        // final assert turns a timeout into a test failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }

    void await(String... expected) throws InterruptedException {
        List<String> want = List.of(expected);
        // Requires exact equality, order included, so a missing, extra or reordered event fails;
        // it returns the moment the list matches, so an event arriving later is not caught here.
        for (int i = 0; i < 400 && !events.equals(want); i++) {
            step();
        }
        assertEquals(want, events);
    }

    void awaitReports(String... paths) throws InterruptedException {
        // containsAll ignores order and repeats, so tests that care how often a path was hit count
        // it with Collections.frequency afterwards.
        until(() -> reports.containsAll(List.of(paths)));
    }

    /**
     * Depth-first search that tests the root itself first and returns the first TextView whose
     * text contains the substring, or null when none does.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    final SplashADListener splashListener = new SplashADListener() {
        public void onADExposure() { events.add("exposure"); }
        public void onADPresent(boolean b) { events.add("present"); }
        public void onADClicked(boolean b) { events.add("clicked"); }
        public void onNoAD(int code) { events.add("noad " + code); }
        public void onADLoadFail(int code) { events.add("fail " + code); }
        // Ticks are ignored so the countdown does not add entries to `events`.
        public void onADTick(long ms) { }
        public void onADDismissed() { events.add("dismissed"); }
    };

    @Test
    public void ownImageSplashShowsCountsDownAndOpensItsLandingPage() throws Exception {
        replies.put("splash", reply(own(1, 0)));
        // The constructor starts loading by itself; there is no separate load call for splash.
        new SplashAD(host, container, "splash", splashListener);
        await("present");
        awaitReports("/m", "/t10");
        // The splash view is the first child the ad adds to the container.
        SplashView splash = (SplashView) container.getChildAt(0);
        ImageView image = splash.imageView;
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
        // Consistent with the 64x32 image scaled to the container width: a 320-wide container
        // gives 160.
        assertEquals(container.getWidth() / 2, image.getLayoutParams().height);
        assertEquals("T", splash.titleView.getText().toString());
        // Waits until the "跳过" label's count begins with 4, showing the countdown is running.
        until(() -> find(splash, "跳过") != null && ((TextView) find(splash, "跳过")).getText().toString().startsWith("4"));

        splash.performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_SPLASH, landing.getAction());
        // The %%LAT%% macro is filled with 0.0 because this test grants no location.
        assertEquals(url("land?lat=0.0"), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        awaitReports("/c");
        // No "exposure" entry: the own-image splash reports its impression to /m without calling
        // onADExposure, and the click ends the splash with "dismissed".
        assertEquals(List.of("present", "clicked", "dismissed"), events);
    }

    @Test
    public void splashWithTheAppsSkipViewCountsDownWithoutListener() throws Exception {
        replies.put("splash", reply(own(1, 0)));
        View skip = new View(host);
        // The app passes its own skip view and no listener; the test only checks that the
        // countdown runs and that a skip click with a null listener does not throw.
        new SplashAD(host, container, skip, "splash", null);
        until(() -> container.getChildCount() > 0 && ((SplashView) container.getChildAt(0)).countTime < 4000);
        skip.performClick();
    }

    @Test
    public void aSplashReplyMarkedLocalIsKeptAndShownAtOnceNextTime() throws Exception {
        // Inserts "status":"local" right after the reply's leading code field, which is what marks
        // the reply to be kept.
        replies.put("local", reply(own(1, 0)).replace("{\"code\":0,", "{\"code\":0,\"status\":\"local\","));
        new SplashAD(host, container, "local", splashListener);
        await("present");
        replies.remove("local"); // the server has no ad now
        events.clear();
        container.removeAllViews();
        // The server has no ad for "local" now, so this "present" can only come from the kept
        // copy.
        new SplashAD(host, container, "local", splashListener);
        await("present");
    }

    @Test
    public void splashFallsThroughBidsItCannotShowToTheThirdPartySdks() throws Exception {
        // a GDT bid without ids and an own bid without images are skipped; Baidu shows
        replies.put("b", reply("\"type\":101,\"murl\":[]", "\"type\":1,\"aurl\":[],\"murl\":[]", sdk(104)));
        new SplashAD(host, container, "b", splashListener);
        // Only the third bid's SDK view is shown; the two unshowable bids produce no event of
        // their own.
        await("present", "dismissed");
        assertTrue(find(container, "Baidu splash ad") != null);

        for (int type : new int[]{101, 103}) {
            events.clear();
            container.removeAllViews();
            replies.put("s" + type, reply(sdk(type)));
            new SplashAD(host, container, "s" + type, splashListener);
            // Type 101 also reports "exposure" between "present" and "dismissed"; type 103 does
            // not.
            await(type == 101 ? new String[]{"present", "exposure", "dismissed"} : new String[]{"present", "dismissed"});
            assertTrue(find(container, (type == 101 ? "GDT" : "Pangle") + " splash ad") != null);
        }

        events.clear();
        // No reply is registered for "none", so the dispatcher's code 1000 arrives as "noad 1000".
        new SplashAD(host, container, "none", splashListener);
        await("noad 1000");
    }

    @Test
    public void splashVideoIsFetchedFirstThenPlaysCountsDownAndOpensItsPage() throws Exception {
        StringBuilder trackings = new StringBuilder();
        // One tracking entry per key, each pointing at /t<key>, e.g. key 21 at /t21.
        for (int key : new int[]{10, 21, 22, 23, 24, 26, 27}) {
            trackings.append(trackings.length() == 0 ? "" : ",").append("{\"tracking_key\":").append(key)
                    .append(",\"tracking_value\":[\"").append(url("t" + key)).append("\"]}");
        }
        // A type 5 bid whose image list holds the video URL, served as 2048 bytes by the
        // dispatcher.
        replies.put("video", reply("\"type\":5,\"aurl\":[\"" + url("v/ad.mp4") + "\"],\"curl\":\"" + url("land?lat=%%LAT%%")
                + "\",\"murl\":[\"" + url("m") + "\"],\"tracking\":[" + trackings + "]"));
        // the video folder is read once per process; each Robolectric test has its own storage
        Field savePath = SplashAD.class.getDeclaredField("SAVE_PATH");
        savePath.setAccessible(true);
        savePath.set(null, Environment.getExternalStorageDirectory().getAbsolutePath());
        new SplashAD(host, container, "video", splashListener);
        // The first load only fetches the video: the splash is dismissed without "present" because
        // no saved file exists yet.
        await("dismissed");
        File file = new File(Environment.getExternalStorageDirectory(), "ad.mp4");
        // Waits until all 2048 bytes are on disk, so the next load finds a complete file.
        until(() -> file.length() == 2048);

        events.clear();
        // Registers a 4000 ms duration with no preparation delay for exactly the path string the
        // player is given, including its double slash; without a match the shadow player has no
        // media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(file.getParent() + "//ad.mp4")), new ShadowMediaPlayer.MediaInfo(4000, 0));
        SplashAD ad = new SplashAD(host, container, "video", splashListener);
        // This load finds the saved file and adds a video layout whose first child is the
        // SurfaceView.
        until(() -> container.getChildCount() == 1);
        ViewGroup video = (ViewGroup) container.getChildAt(0);
        SurfaceView surface = (SurfaceView) video.getChildAt(0);
        // Robolectric surfaces are never created on their own, so each registered callback is told
        // the surface exists, which lets playback start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await("present");
        awaitReports("/m", "/t10", "/t21", "/t22", "/t23", "/t24");
        TextView count = (TextView) find(video, "跳过");
        assertTrue(count != null);

        // Clicking the surface opens the landing page while the video keeps its place in the
        // container.
        surface.performClick();
        assertEquals(url("land?lat=0.0"), shadowOf(host).getNextStartedActivity().getStringExtra(AdConstants.EXTRA_AD_URL));
        MediaPlayer player = ad.mp;
        until(() -> !player.isPlaying()); // skipped after the video ended
        // Clicking the skip label once playback has stopped sends /t26 and /t27 and releases the
        // player, leaving it in END.
        count.performClick();
        awaitReports("/t26", "/t27");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
        }
        // Only the first three events are pinned: events[0] must be "present" and events[1..2]
        // "clicked", "dismissed"; anything after index 2 is not checked.
        assertEquals("present", events.get(0));
        assertEquals(List.of("clicked", "dismissed"), events.subList(1, 3));
    }

    /**
     * The same list object as `events`, not a copy, so clearing one clears the other.
     */
    final List<String> bannerEvents = events;
    final AbstractBannerADListener bannerListener = new AbstractBannerADListener() {
        public void onADReceiv() { bannerEvents.add("receive"); }
        public void onNoAD(int code) { bannerEvents.add("noad " + code); }
        public void onADLoadFail(int code) { bannerEvents.add("fail " + code); }
        public void onADExposure() { bannerEvents.add("exposure"); }
        public void onADClicked() { bannerEvents.add("clicked"); }
        public void onADClosed() { bannerEvents.add("closed"); }
    };

    @Test
    public void ownBannerShowsItsImageOpensItsPageAndCloses() throws Exception {
        replies.put("banner", reply(own(1, 1)));
        // 600x100 is the banner size; the image width below depends on the height of 100.
        BannerView banner = new BannerView(host, "banner", BannerView.STYLE_WITH_TEXT, 600, 100, true);
        banner.setAdListener(bannerListener);
        container.addView(banner);
        banner.loadAD();
        await("receive", "exposure");
        awaitReports("/m");
        // Finds the title "T", climbs to its root view and looks the left image up by its resource
        // name through ResourceUtil.
        ImageView image = (ImageView) find(banner, "T").getRootView().findViewById(ResourceUtil.getViewId(app, "iv_banner_left"));
        until(() -> image.getDrawable() != null);
        // Consistent with the 64x32 image scaled to the banner height of 100: 100 × 64 / 32 = 200.
        assertEquals(200, image.getLayoutParams().width);

        // `view` is the ad layout the banner inflated; clicking it opens the landing page with the
        // banner action.
        banner.view.performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_BANNER, landing.getAction());
        assertEquals(url("land?lat=0.0"), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        awaitReports("/c");
        // The close control fires "closed", completing the exact four-event sequence checked next.
        banner.view.findViewById(ResourceUtil.getViewId(app, "rl_close")).performClick();
        assertEquals(List.of("receive", "exposure", "clicked", "closed"), events);

        // the other layouts: image and two lines, and a row of images
        replies.put("full", reply(own(1, 301)));
        for (String pid : new String[]{"banner", "full"}) {
            BannerView other = new BannerView(host, pid, BannerView.STYLE_WITHOUT_TEXT, 600, 100, false);
            container.addView(other);
            other.loadAD();
            until(() -> other.view != null);
            // In the row layout the first child of ll_banner_full is the image; otherwise it is
            // iv_banner_left.
            ImageView otherImage = (ImageView) (pid.equals("full")
                    ? ((ViewGroup) other.view.findViewById(ResourceUtil.getViewId(app, "ll_banner_full"))).getChildAt(0)
                    : other.view.findViewById(ResourceUtil.getViewId(app, "iv_banner_left")));
            until(() -> otherImage.getDrawable() != null);
        }
    }

    @Test
    public void bannerWithoutListenerPassesOverBidsWithoutExtOrImages() throws Exception {
        // Three bids: the first has its empty ext removed entirely by the final replace, the
        // second has no image list, and only the third can show.
        replies.put("banner", reply("", own(1, 1).replace("\"aurl\":[\"" + url("img.png") + "\"],", ""), own(1, 1)).replace(",\"ext\":{}", ""));
        BannerView banner = new BannerView(host, "banner", BannerView.STYLE_WITH_TEXT, 600, 100, false);
        container.addView(banner);
        banner.loadAD();
        // The view appears only if the banner skipped both bad bids and reached the third without
        // a listener to report to.
        until(() -> banner.view != null);
    }

    @Test
    public void bannerShowsTheThirdPartySdksViews() throws Exception {
        String[] names = {"GDT", "Pangle", "Baidu"};
        int[] types = {101, 103, 104};
        for (int i = 0; i < types.length; i++) {
            events.clear();
            replies.put("b" + i, reply(sdk(types[i])));
            BannerView banner = new BannerView(host, "b" + i, BannerView.STYLE_WITH_TEXT, 600, 100, false);
            banner.setAdListener(bannerListener);
            container.addView(banner);
            banner.loadAD();
            final int n = i;
            // Either label is accepted, because an SDK type may answer with a banner view or an
            // express view.
            until(() -> find(banner, names[n] + " banner ad") != null || find(banner, names[n] + " express ad") != null);
            assertTrue(events.contains("receive"));
        }
        events.clear();
        // Not added to the container; a no-ad answer needs no view and must still report "noad
        // 1000".
        BannerView banner = new BannerView(host, "none", BannerView.STYLE_WITH_TEXT, 600, 100, false);
        banner.setAdListener(bannerListener);
        banner.loadAD();
        await("noad 1000");
    }

    final InterstitialADListener interstitialListener = new InterstitialADListener() {
        public void onADReceive() { events.add("receive"); }
        public void onNoAD(int code) { events.add("noad " + code); }
        public void onADLoadFail(int code) { events.add("fail " + code); }
        public void onADLeftApplication() { }
        public void onADOpened() { events.add("opened"); }
        public void onADClosed() { events.add("closed"); }
        public void onADClicked() { events.add("clicked"); }
        public void onADExposure() { events.add("exposure"); }
    };

    @Test
    public void interstitialShowsItsImageOpensItsPageAndCloses() throws Exception {
        replies.put("inter", reply(own(1, 0)));
        // loadAD only fetches and reports "receive"; nothing is shown until show() is called.
        InterstitialAD ad = new InterstitialAD(host, "inter");
        ad.setADListener(interstitialListener);
        ad.loadAD();
        await("receive");
        ad.show();
        // The ad window is showing and the image has been downloaded before the click is tried.
        until(() -> ad.adview.isShowing() && ad.adview.imageView.getDrawable() != null);
        awaitReports("/m");

        ad.adview.imageView.performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_INTERSTITIAL, landing.getAction());
        assertEquals(url("land?lat=0.0"), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        awaitReports("/c");
        // The close button hides the window and reports "closed".
        ad.adview.getContentView().findViewById(ResourceUtil.getViewId(app, "ib_close_interstitial")).performClick();
        assertTrue(!ad.adview.isShowing());
        // Calling close() after the close button reports "closed" a second time, which the exact
        // list below expects.
        ad.close();
        assertEquals(List.of("receive", "exposure", "clicked", "closed", "closed"), events);

        events.clear();
        replies.put("gdt", reply(sdk(101)));
        InterstitialAD gdt = new InterstitialAD(host, "gdt");
        gdt.setADListener(interstitialListener);
        gdt.loadAD();
        await("receive");
        gdt.show();
        // For the SDK type, show() alone produces "opened", "exposure" and "closed"; the earlier
        // "receive" stays in the list.
        await("receive", "opened", "exposure", "closed");
    }

    @Test
    public void nativeFormatsHandTheirItemsToTheApp() throws Exception {
        // Two own bids, so the native listener gets a list of two items.
        replies.put("own", reply(own(1, 0), own(1, 0)));
        replies.put("gdt", reply(sdk(101)));
        List<AdItem> items = new ArrayList<>();
        AbstractNativeAdListener nativeListener = new AbstractNativeAdListener() {
            public void onADLoaded(List<AdItem> list) { items.addAll(list); events.add("loaded " + list.size()); }
        };
        NativeAD ad = new NativeAD(host, "own", nativeListener);
        ad.loadAD();
        await("loaded 2");
        assertEquals("T", items.get(0).getTitle());
        View view = new View(host);
        // onExposured sends the impression to /m; handleClick opens the landing page with the
        // native action and sends /c.
        items.get(0).onExposured(view);
        ad.handleClick(view, items.get(0));
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_NATIVE, landing.getAction());
        awaitReports("/m", "/c");
        new NativeAD(host, "gdt", nativeListener).loadAD();
        await("loaded 2", "loaded 1");
        // `items` keeps the two own items from the first load, so the SDK item is at index 2.
        assertEquals("GDT native ad (stand-in)", items.get(2).getTitle());

        events.clear();
        List<NativeExpressADItem> expressItems = new ArrayList<>();
        AbstractNativeExpressAdListener expressListener = new AbstractNativeExpressAdListener() {
            public void onADLoaded(List<NativeExpressADItem> list) { expressItems.addAll(list); events.add("loaded " + list.size()); }
        };
        new NativeExpressAD(host, "own", expressListener).loadAD();
        await("loaded 2");
        // The express item wraps the parsed bid, whose text field is "X".
        assertEquals("X", expressItems.get(0).getAdItem().getText());
        new NativeExpressAD(host, "gdt", expressListener).loadAD();
        await("loaded 2", "loaded 1");
        assertTrue(expressItems.get(2).getAdView().getText().toString().startsWith("GDT native express ad"));

        events.clear();
        List<UnifiedAdItem> unifiedItems = new ArrayList<>();
        UnifiedNativeAdListener unifiedListener = new UnifiedNativeAdListener() {
            public void onADLoaded(List<UnifiedAdItem> list) { unifiedItems.addAll(list); events.add("loaded " + list.size()); }
            public void onNoAD(int code) { events.add("noad " + code); }
            public void onADLoadFail(int code) { events.add("fail " + code); }
        };
        new UnifiedNativeAD(host, "own", unifiedListener).loadAD();
        await("loaded 2");
        new UnifiedNativeAD(host, "gdt", unifiedListener).loadAD();
        await("loaded 2", "loaded 1");
        assertEquals("GDT native ad (stand-in)", unifiedItems.get(2).getUnifiedADData().getTitle());
        events.clear();
        // A reply with a seat but no bids is treated like no reply at all: "noad 1000".
        replies.put("empty", "{\"code\":0,\"seatbid\":[{\"bid\":[]}]}");
        new UnifiedNativeAD(host, "empty", unifiedListener).loadAD();
        await("noad 1000");
    }

    @Test
    public void gdtUnifiedAndExpressAdsTellTheHostTheirEventsAndReportThem() throws Exception {
        // The SDK bid gets impression and click URLs by replacing its empty impression list.
        replies.put("gdt", reply(sdk(101).replace("\"murl\":[]", "\"murl\":[\"" + url("m") + "\"],\"cmurl\":[\"" + url("c") + "\"]")));
        List<UnifiedAdItem> unifiedItems = new ArrayList<>();
        new UnifiedNativeAD(host, "gdt", new UnifiedNativeAdListener() {
            public void onADLoaded(List<UnifiedAdItem> list) { unifiedItems.addAll(list); }
            public void onNoAD(int code) { }
            public void onADLoadFail(int code) { }
        }).loadAD();
        until(() -> !unifiedItems.isEmpty());
        View button = new View(host);
        container.addView(button);
        // The button is the clickable view passed to bindAdToView; exposure is reported once the
        // binding is made inside the container.
        unifiedItems.get(0).bindAdToView(container, List.of(button), new UnifiedNativeEventListener() {
            public void onADExposed() { events.add("exposed"); }
            public void onADError(String message) { events.add(message); }
            public void onADClicked() { events.add("clicked"); }
        });
        await("exposed");
        button.performClick();
        assertEquals(List.of("exposed", "clicked"), events);
        awaitReports("/m", "/c");

        events.clear();
        // Both lists are cleared so the second half's awaitReports proves new /m and /c hits.
        reports.clear();
        List<NativeExpressADItem> expressItems = new ArrayList<>();
        new NativeExpressAD(host, "gdt", new AbstractNativeExpressAdListener() {
            public void onADLoaded(List<NativeExpressADItem> list) { expressItems.addAll(list); events.add("loaded"); }
            public void onRenderSuccess(NativeExpressADView view) { events.add("rendered"); }
            public void onADExposure(NativeExpressADView view) { events.add("exposure"); }
            public void onADClicked(NativeExpressADView view) { events.add("clicked"); }
        }).loadAD();
        await("loaded");
        NativeExpressADView view = expressItems.get(0).getAdView();
        // render() triggers onRenderSuccess, which `await` sees as "rendered".
        view.render();
        await("loaded", "rendered");
        container.addView(view);
        view.performClick();
        // Checked without pumping the looper, so exposure and click must already have been
        // reported during addView and performClick.
        assertEquals(List.of("loaded", "rendered", "exposure", "clicked"), events);
        awaitReports("/m", "/c");
    }

    @Test
    public void notificationAdIsPushedOnceAndItsTapReportsAndOpensThePage() throws Exception {
        replies.put("noti", reply(own(1, 0)));
        // The small icon is looked up by its drawable name through ResourceUtil.
        NotificationAd ad = new NotificationAd(app, "noti", ResourceUtil.getDrawableId(app, "ad_max_notification_small"),
                new AbstractNotificationAdListener() {
                    public void onADLoaded(AdItem item) { events.add("loaded " + item.getTitle()); }
                });
        ad.loadAd();
        await("loaded T");
        // Each push runs on its own thread and is joined before the next; pushing twice still
        // leaves one notification.
        for (int i = 0; i < 2; i++) {
            Thread push = new Thread(ad::push);
            push.start();
            push.join();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        awaitReports("/m");

        // The Intent saved inside the notification's content PendingIntent, which is what a tap
        // would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdConstants.ACTION_AD_NOTIFICATION, tap.getAction());
        // Building AppActivity with the tap Intent plays the tap; it starts a viewer with the
        // landing URL as data and sends /c.
        AppActivity page = Robolectric.buildActivity(AppActivity.class, tap).setup().get();
        step();
        // On this path the %%LAT%% macro is passed on unfilled.
        assertEquals(url("land?lat=%%LAT%%"), shadowOf(page).getNextStartedActivity().getDataString());
        awaitReports("/c");
        // By the end /m has been hit exactly twice.
        assertEquals(2, Collections.frequency(reports, "/m"));
    }

    @Test
    public void downloadAdGivesItemsTheirLinksAndReportsEachStatusOnce() throws Exception {
        // b0 is a type 2 bid with a direct download link, impression, click and key 1 tracking
        // URLs; b1's landing URL points at /gdt, which answers with a click id and a dstlink.
        replies.put("dl", reply("\"type\":2,\"durl\":\"" + url("dl.apk") + "\",\"murl\":[\"" + url("m") + "\"],\"cmurl\":[\"" + url("c") + "\"],"
                        + "\"tracking\":[{\"tracking_key\":1,\"tracking_value\":[\"" + url("t1") + "\"]}]",
                "\"type\":1,\"curl\":\"" + url("gdt?acttype=") + "\",\"murl\":[],\"cmurl\":[]"));
        List<AdDataSource> items = new ArrayList<>();
        new DownloadAD(app, "dl", new DownloadAdListener() {
            public void onADLoaded(List<AdDataSource> list) { items.addAll(list); events.add("loaded " + list.size()); }
            public void onNoAD(int code) { events.add("noad " + code); }
            public void onADLoadFail(int code) { events.add("fail " + code); }
        }).loadAD();
        await("loaded 2");
        // Exposure is looked up by bid id; the second call, with a null view, adds no second /m,
        // as counted below.
        DownloadAD.onExposured(new View(host), "b0");
        DownloadAD.onExposured(null, "b0");
        DownloadInfoListener info = new DownloadInfoListener() {
            public void onSuccess(String link) { events.add(link); }
            public void onFailed() { events.add("failed"); }
        };
        // b0 answers with its own durl; b1 is resolved through /gdt to url("apk"); an unknown id
        // calls onFailed.
        DownloadAD.getDownloadInfo("b0", info);
        await("loaded 2", url("dl.apk"));
        DownloadAD.getDownloadInfo("b1", info);
        await("loaded 2", url("dl.apk"), url("apk"));
        DownloadAD.getDownloadInfo("gone", info);
        await("loaded 2", url("dl.apk"), url("apk"), "failed");
        // Status 1 is reported twice, yet /t1 must appear only once.
        DownloadAD.reportDownloadStatus("b0", 1);
        DownloadAD.reportDownloadStatus("b0", 1);
        awaitReports("/m", "/c", "/gdt?acttype=1", "/t1");
        // One more step so a late duplicate report would be recorded before counting.
        step();
        assertEquals(1, Collections.frequency(reports, "/m"));
        assertEquals(1, Collections.frequency(reports, "/t1"));

        // the next download ad's first load sweeps out expired items
        AdDataSource expired = DownloadAD.adCache.getItemById("b1");
        // An expire time of 0 marks the item as already expired; putItem writes it back into the
        // shared cache.
        expired.setExpireTime(0);
        DownloadAD.adCache.putItem(expired);
        // A null listener is allowed here; the load is only used for its sweep of the cache.
        new DownloadAD(app, "none", null).loadAD();
        until(() -> DownloadAD.adCache.getItemById("b1") == null);
        // Only the expired item goes; b0 keeps its later expire time.
        assertTrue(DownloadAD.adCache.getItemById("b0") != null);
    }

    @Test
    public void everyFormatAnswers2005WithoutPermissionAnd1000WithoutAd() throws Exception {
        // One load per format, each with a listener that records only its no-ad and failure codes.
        Runnable[] loads = {
            () -> new SplashAD(host, container, "none", splashListener),
            () -> {
                BannerView banner = new BannerView(host, "none", 1, 600, 100, false);
                banner.setAdListener(bannerListener);
                banner.loadAD();
            },
            () -> {
                InterstitialAD ad = new InterstitialAD(host, "none");
                ad.setADListener(interstitialListener);
                ad.loadAD();
            },
            () -> new NativeAD(host, "none", new AbstractNativeAdListener() {
                public void onNoAD(int code) { events.add("noad " + code); }
                public void onADLoadFail(int code) { events.add("fail " + code); }
            }).loadAD(),
            () -> new NativeExpressAD(host, "none", new AbstractNativeExpressAdListener() {
                public void onNoAD(int code) { events.add("noad " + code); }
                public void onADLoadFail(int code) { events.add("fail " + code); }
            }).loadAD(),
            () -> new NotificationAd(host, "none", 1, new AbstractNotificationAdListener() {
                public void onNoAD(int code) { events.add("noad " + code); }
                public void onADLoadFail(int code) { events.add("fail " + code); }
            }).loadAd(),
            () -> new DownloadAD(host, "none", new DownloadAdListener() {
                public void onADLoaded(List<AdDataSource> list) { }
                public void onNoAD(int code) { events.add("noad " + code); }
                public void onADLoadFail(int code) { events.add("fail " + code); }
            }).loadAD(),
        };
        for (Runnable load : loads) {
            load.run();
            // With permissions intact and no reply for "none", every format answers "noad 1000".
            await("noad 1000");
            events.clear();
        }
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Clearing the package's requested permissions makes each format fail with 2005 instead of
        // asking for a bid.
        info.requestedPermissions = new String[0];
        for (Runnable load : loads) {
            load.run();
            await("fail 2005");
            events.clear();
        }
    }
}
