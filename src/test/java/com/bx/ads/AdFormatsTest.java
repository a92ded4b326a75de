package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.mmxj.listener.AbstractBannerADListener;
import com.bx.mmxj.listener.SplashADListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    final Set<String> reports = Collections.synchronizedSet(new HashSet<>());
    /** Bid replies by placement id; other ids get no ad. */
    final Map<String, String> replies = new HashMap<>();
    Activity host;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/bid")) {
                    return new MockResponse().setBody(replies.getOrDefault(request.getRequestUrl().queryParameter("pid"), "{\"code\":1000}"));
                }
                if (path.equals("/img.png")) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
                reports.add(path);
                if (path.startsWith("/gdt")) {
                    return new MockResponse().setBody("{\"data\":{\"clickid\":\"ck\",\"dstlink\":\"" + url("apk") + "\"}}");
                }
                return new MockResponse();
            }
        });
        server.start();
        AppEnvironment.start(app);
        AdConfig.getInstance().apiUrl = url("bid") + "?pid=%s";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        StringBuilder bids = new StringBuilder();
        for (int i = 0; i < exts.length; i++) {
            bids.append(i == 0 ? "" : ",").append("{\"id\":\"b").append(i).append("\",\"price\":1,\"w\":64,\"h\":32,\"ext\":{").append(exts[i]).append("}}");
        }
        return "{\"code\":0,\"seatbid\":[{\"bid\":[" + bids + "]}]}";
    }

    /** An own image ad: image, title, text, landing page, impression, click and status (9, 10, 11) URLs. */
    String own(int type, int stype) {
        return "\"type\":" + type + ",\"stype\":" + stype + ",\"aurl\":[\"" + url("img.png") + "\"],\"title\":\"T\",\"text\":\"X\","
                + "\"curl\":\"" + url("land?lat=%%LAT%%") + "\",\"durl\":\"" + url("dl.apk") + "\",\"murl\":[\"" + url("m") + "\"],\"cmurl\":[\"" + url("c") + "\"],"
                + "\"tracking\":[{\"tracking_key\":1,\"tracking_value\":[\"" + url("t1") + "\"]},{\"tracking_key\":10,\"tracking_value\":[\"" + url("t10") + "\"]}]";
    }

    static String sdk(int type) {
        return "\"type\":" + type + ",\"stype\":1,\"appid\":\"a1\",\"posid\":\"p1\",\"appname\":\"n\",\"aurl\":[],\"murl\":[]";
    }

    static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }

    void await(String... expected) throws InterruptedException {
        List<String> want = List.of(expected);
        for (int i = 0; i < 400 && !events.equals(want); i++) {
            step();
        }
        assertEquals(want, events);
    }

    void awaitReports(String... paths) throws InterruptedException {
        until(() -> reports.containsAll(List.of(paths)));
    }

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
        public void onADTick(long ms) { }
        public void onADDismissed() { events.add("dismissed"); }
    };

    @Test
    public void ownImageSplashShowsCountsDownAndOpensItsLandingPage() throws Exception {
        replies.put("splash", reply(own(1, 0)));
        new SplashAD(host, container, "splash", splashListener);
        await("present");
        awaitReports("/m", "/t10");
        SplashView splash = (SplashView) container.getChildAt(0);
        ImageView image = splash.imageView;
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
        assertEquals(container.getWidth() / 2, image.getLayoutParams().height);
        assertEquals("T", splash.titleView.getText().toString());
        until(() -> find(splash, "跳过") != null && ((TextView) find(splash, "跳过")).getText().toString().startsWith("4"));

        splash.performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_SPLASH, landing.getAction());
        assertEquals(url("land?lat=0.0"), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        awaitReports("/c");
        assertEquals(List.of("present", "clicked", "dismissed"), events);
    }

    @Test
    public void splashFallsThroughBidsItCannotShowToTheThirdPartySdks() throws Exception {
        // a GDT bid without ids and an own bid without images are skipped; Baidu shows
        replies.put("b", reply("\"type\":101,\"murl\":[]", "\"type\":1,\"aurl\":[],\"murl\":[]", sdk(104)));
        new SplashAD(host, container, "b", splashListener);
        await("present", "dismissed");
        assertTrue(find(container, "Baidu splash ad") != null);

        for (int type : new int[]{101, 103}) {
            events.clear();
            container.removeAllViews();
            replies.put("s" + type, reply(sdk(type)));
            new SplashAD(host, container, "s" + type, splashListener);
            await(type == 101 ? new String[]{"present", "exposure", "dismissed"} : new String[]{"present", "dismissed"});
            assertTrue(find(container, (type == 101 ? "GDT" : "Pangle") + " splash ad") != null);
        }

        events.clear();
        new SplashAD(host, container, "none", splashListener);
        await("noad 1000");
    }

    final List<String> bannerEvents = events;
    final AbstractBannerADListener bannerListener = new AbstractBannerADListener() {
        public void onADReceiv() { bannerEvents.add("receive"); }
        public void onNoAD(int code) { bannerEvents.add("noad " + code); }
        public void onADExposure() { bannerEvents.add("exposure"); }
        public void onADClicked() { bannerEvents.add("clicked"); }
        public void onADClosed() { bannerEvents.add("closed"); }
    };

    @Test
    public void ownBannerShowsItsImageOpensItsPageAndCloses() throws Exception {
        replies.put("banner", reply(own(1, 1)));
        BannerView banner = new BannerView(host, "banner", BannerView.STYLE_WITH_TEXT, 600, 100, true);
        banner.setAdListener(bannerListener);
        container.addView(banner);
        banner.loadAD();
        await("receive", "exposure");
        awaitReports("/m");
        ImageView image = (ImageView) find(banner, "T").getRootView().findViewById(ResourceUtil.getViewId(app, "iv_banner_left"));
        until(() -> image.getDrawable() != null);
        assertEquals(200, image.getLayoutParams().width);

        banner.view.performClick();
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(AdConstants.ACTION_AD_BANNER, landing.getAction());
        assertEquals(url("land?lat=0.0"), landing.getStringExtra(AdConstants.EXTRA_AD_URL));
        awaitReports("/c");
        banner.view.findViewById(ResourceUtil.getViewId(app, "rl_close")).performClick();
        assertEquals(List.of("receive", "exposure", "clicked", "closed"), events);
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
            until(() -> find(banner, names[n] + " banner ad") != null || find(banner, names[n] + " express ad") != null);
            assertTrue(events.contains("receive"));
        }
        events.clear();
        BannerView banner = new BannerView(host, "none", BannerView.STYLE_WITH_TEXT, 600, 100, false);
        banner.setAdListener(bannerListener);
        banner.loadAD();
        await("noad 1000");
    }
}
