package com.example.adream.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the user's moves between screens, as the system makes them. */
public class Screens {

    /** The players that the screens made and the sounds they were given, newest last. */
    public static final List<MediaPlayer> players = new ArrayList<>();
    public static final List<DataSource> sources = new ArrayList<>();

    /** Lets MediaPlayer take any sound as an hour long (Robolectric decodes none); keeps each player made. */
    public static void sounds() {
        players.clear();
        sources.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(3600000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Runs what the main thread has queued: broadcasts, posted ad loads and renders. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the screen that was started last, after checking that it is this one. */
    public static <T extends Activity> T open(Class<T> screen) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the result of the finished child to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The row at this position of a list, laid out on the screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.getChildAt(position);
    }

    /** Fires an alarm and shows the ringing screen that its receiver opens. */
    public static <T extends Activity> T ring(PendingIntent alarm, Class<T> screen) throws Exception {
        alarm.send();
        return open(screen);
    }
}
