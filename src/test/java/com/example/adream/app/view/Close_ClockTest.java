/*
 * Drives the close-method picker under Robolectric. Each addition starts the main list, opens the
 * add screen, enters Close_Clock, picks a card and its settings, then saves. The test then reads
 * the newest Clock row from LitePal and the receiver of the next scheduled alarm. addWith owns
 * that path, and a Chooser lambda supplies only the card-specific steps. The adServer field is
 * state shared with awaitRewardAd: while it is set, each addition waits for ad traffic, so it must
 * be shut down and nulled before additions that should not wait.
 */
package com.example.adream.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adream.R;
import com.example.adream.app.Screens;
import com.example.adream.app.bean.Clock;

import com.bx.ads.AdConfig;
import com.bx.ads.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 6: the close methods, each with its settings, chosen for a new alarm. */
@RunWith(RobolectricTestRunner.class)
public class Close_ClockTest {
    /**
     * Robolectric's shadow of this service records the alarms the app sets and cancels; receiver()
     * reads it.
     */
    private final AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);

    /** Adds an alarm whose close method is chosen on Close_Clock by `choose`; returns it saved. */
    private Clock addWith(int card, Chooser choose) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.add).performClick();
        Add_Clock add = Screens.open(Add_Clock.class);
        add.findViewById(R.id.close_clock_text).performClick();
        Close_Clock close = Screens.open(Close_Clock.class);
        // Runs before the ad-container check, since the ad view appears only after pending
        // main-looper work has run.
        awaitRewardAd();
        assertEquals(1, ((ViewGroup) close.findViewById(R.id.mExpressContainer)).getChildCount()); // the Pangle ad
        close.findViewById(card).performClick();
        choose.settings(close);
        close.findViewById(R.id.img_ok).performClick();
        // Back on the add screen, so close_clock_text shows the confirmed choice when it is read.
        Screens.back(add, close);
        String name = ((TextView) add.findViewById(R.id.close_clock_text)).getText().toString();
        add.findViewById(R.id.save_ok).performClick();
        List<Clock> clocks = LitePal.findAll(Clock.class);
        Clock clock = clocks.get(clocks.size() - 1);
        assertEquals(name, clock.getCloseclock());
        return clock;
    }

    /** Serves the reward ad that Close_Clock loads (a GDT bid), when a test starts it. */
    private MockWebServer adServer;

    /**
     * With no server this only drains the main looper. Otherwise each takeRequest waits up to 10 s
     * and returns null on timeout rather than failing.
     */
    private void awaitRewardAd() throws InterruptedException {
        if (adServer != null) {
            adServer.takeRequest(10, TimeUnit.SECONDS); // the bid
            adServer.takeRequest(10, TimeUnit.SECONDS); // its exposure report, sent before the GDT load
            // 20 rounds of a 25 ms sleep plus idle give about 500 ms for background replies to
            // post their work to the main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                Screens.idle();
            }
        }
        Screens.idle();
    }

    /**
     * Runs while Close_Clock is in front, between the card tap and the img_ok confirmation.
     */
    interface Chooser {
        void settings(Close_Clock close);
    }

    /** Taps these buttons on the settings screen that Close_Clock opened, and confirms. */
    private void settings(Close_Clock close, Class<? extends Activity> screen, int... buttons) {
        Activity settings = Screens.open(screen);
        // Buttons are tapped in the given order, so a later button in the same group can override
        // an earlier one.
        for (int button : buttons) {
            settings.findViewById(button).performClick();
        }
        settings.findViewById(R.id.ok).performClick();
        Screens.back(close, settings);
    }

    /**
     * Unwraps the next scheduled alarm's PendingIntent to the class name of its target component.
     */
    private String receiver() {
        return shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void mathAndShakeBringTheirSettingsAndTheirReceivers() throws Exception {
        // The test expects difficulty button nandu_3 to store 3 and count button shuliang_2 to
        // store a shumu of 3.
        Clock shuxue = addWith(R.id.layout_number, close -> settings(close, Mathe_Activity.class, R.id.nandu_3, R.id.shuliang_2));
        assertEquals("数学", shuxue.getCloseclock());
        assertEquals(3, shuxue.getNandu());
        assertEquals(3, shuxue.getShumu());
        assertEquals(NumberAlarm_Receiver.class.getName(), receiver());

        Clock yao = addWith(R.id.layout_huang, close -> settings(close, YaoyiYaoContent.class, R.id.cishu_2));
        assertEquals("摇晃", yao.getCloseclock());
        assertEquals(20, yao.getYao_cishu());
        assertEquals(YaoyiyaoAlarm_Receiver.class.getName(), receiver());
    }

    @Test
    public void theShakeCountIsTheLastOneSet() throws Exception {
        // The card is confirmed twice, with cishu_3 and then cishu_1; the second choice must
        // replace the first, giving 10.
        Clock yao = addWith(R.id.layout_huang, close -> {
            settings(close, YaoyiYaoContent.class, R.id.cishu_3);
            close.findViewById(R.id.layout_huang).performClick();
            settings(close, YaoyiYaoContent.class, R.id.cishu_1);
        });
        assertEquals(10, yao.getYao_cishu());
    }

    @Test
    public void aPhotoIsPickedAfterTheRewardAdAndTheDefaultNeedsNothing() throws Exception {
        // Set before addWith so awaitRewardAd waits for this ad's bid and exposure requests.
        adServer = new MockWebServer();
        String u = adServer.url("/").toString();
        adServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths starting with /bid get the bid JSON; any other request, such as the
                // exposure report to the murl (the /m path here), gets an empty body.
                return new MockResponse().setBody(!request.getPath().startsWith("/bid") ? "" : "{\"code\":0,\"seatbid\":[{\"bid\":"
                        + "[{\"id\":\"b\",\"ext\":{\"type\":101,\"appid\":\"a\",\"posid\":\"p\",\"murl\":[\"" + u + "m\"]}}]}]}");
            }
        });
        AppEnvironment.start(RuntimeEnvironment.getApplication());
        AdConfig.getInstance().apiUrl = u + "bid?pid=%s";
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Clock zhaopian = addWith(R.id.layout_photo, close -> {
            Screens.idle(); // the reward ad plays to its end
            Intent pick = shadowOf(close).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The cancelled result comes first and is expected to store nothing; only the OK
            // result's URI must end up as img_lujing.
            shadowOf(close).receiveResult(pick, Activity.RESULT_CANCELED, new Intent()); // a picker's empty answer
            shadowOf(close).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        });
        assertEquals("照片", zhaopian.getCloseclock());
        assertEquals(photo.toString(), zhaopian.getImg_lujing());
        assertEquals(PhotoAlarm_Receiver.class.getName(), receiver());

        adServer.shutdown();
        // With the field null, awaitRewardAd skips the network waits for the default card.
        adServer = null;
        Clock moren = addWith(R.id.layout_clock, close -> { });
        assertEquals("默认", moren.getCloseclock());
        assertEquals(MorenAlarm_Receiver.class.getName(), receiver());
    }

    @Test
    public void eachPreviewLinkShowsItsImage() {
        Close_Clock close = Robolectric.buildActivity(Close_Clock.class).setup().get();
        // Each pair holds a preview link id and the mipmap its preview screen must display.
        int[][] links = {{R.id.colock_yulan, R.mipmap.moren_yl}, {R.id.number_yulan, R.mipmap.number_yl},
                {R.id.huang_yulan, R.mipmap.yaoyiyao_yl}, {R.id.photo_yulan, R.mipmap.photo_yl}};
        for (int[] link : links) {
            close.findViewById(link[0]).performClick();
            Yulan_Activity preview = Screens.open(Yulan_Activity.class);
            ImageView image = preview.findViewById(R.id.img);
            // getCreatedFromResId gives the resource the drawable came from, so resource ids are
            // compared rather than pixels.
            assertEquals(link[1], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
