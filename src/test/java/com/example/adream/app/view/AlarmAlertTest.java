/*
 * Rings saved clocks the way the alarm screens would on a device and checks how each close method
 * shuts them. Each test saves a Clock with the clock helper, which records its id. It then
 * schedules a PendingIntent for a receiver, using that id as the request code, and lets
 * Screens.ring bring up the ringing screen. The test works the dialog that screen shows, by
 * answering math questions, tapping the close button or photo, feeding accelerometer events or
 * letting time run out. It then checks the sound, the vibration, whether the screen is finishing,
 * the stored clocktype and the alarms left in AlarmManager.
 */
package com.example.adream.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;

import com.example.adream.R;
import com.example.adream.app.Screens;
import com.example.adream.app.bean.Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/** Job 8, ringing: an alarm opens the ringing screen of its close method, which closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the chosen photo
public class AlarmAlertTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    private int id; // of the clock made last

    @Before
    public void setUp() {
        Screens.sounds();
    }

    /** A switched-on clock of this close method, set `before` minutes ago, that vibrates. */
    private Clock clock(String closeclock, int before, int volume) throws InterruptedException {
        Calendar time = Calendar.getInstance();
        // Example: at 08:14:58 the wait moves past 08:15:00, so the clock gets 08:15 and the
        // screen sees the same minute.
        if (time.get(Calendar.SECOND) > 57) {
            Thread.sleep(3000); // so that the ringing screen looks within the same minute
            time = Calendar.getInstance();
        }
        // before counts minutes back: 0 is the current minute, and 30 is half an hour ago, as for
        // a clock whose repeats have already begun.
        time.add(Calendar.MINUTE, -before);
        Clock clock = new Clock();
        clock.setCloseclock(closeclock);
        clock.setHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(time.get(Calendar.MINUTE));
        // volume holds the repeat interval in minutes, 0 for a single alarm, and clocktime holds
        // the ring length, 3 minutes here, which the timeout tests wait out.
        clock.setVolume(volume);
        clock.setClocktime(3);
        clock.setMusic_slid(R.raw.qg2);
        clock.setShock(true);
        // clocktype 1 is the switched-on state that closing turns back to 0.
        clock.setClocktype(1);
        clock.save();
        id = clock.getId();
        return clock;
    }

    /** The alarm as Add_Clock and ClockAdapter set it for the clock made last: its id is the request code. */
    private PendingIntent alarm(Class<?> receiver, int volume) {
        // The intent and request code decide which PendingIntent this is, so a different receiver
        // or clock id gives a separate alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(context, id, new Intent(context, receiver), 0);
        // Volume 0 sets one exact alarm; any other volume repeats every volume minutes, for
        // example 10 gives 600,000 ms.
        if (volume == 0) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarm);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), volume * 60000, alarm);
        }
        return alarm;
    }

    /** The right answer to the question on the math dialog, such as "7-3=" or "7+3=". */
    private static int answer(My_Dialog_NumberClose dialog) {
        // Example: "7-3=" splits on -, + and = into 7 and 3, and the empty part after = is
        // dropped; with no + the answer is 7 − 3 = 4.
        String question = dialog.text_time.getText().toString();
        String[] xy = question.split("[-+=]");
        int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
        return question.contains("+") ? x + y : x - y;
    }

    private Clock saved(Clock clock) {
        // The row is read again from the database, because the screen changes the row there and
        // not this object.
        return LitePal.findAll(Clock.class, clock.getId()).get(0);
    }

    @Test
    public void eachAlarmRingsOnTheScreenOfItsCloseMethodUntilClosed() throws Exception {
        Clock moren = clock("默认", 0, 0);
        // Screens.ring returns the ringing screen of the given class that the alarm brought up.
        Moren_AlarmAlert screen = Screens.ring(alarm(MorenAlarm_Receiver.class, 0), Moren_AlarmAlert.class);
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Screens.players.get(0).isPlaying());
        assertTrue(Screens.players.get(0).isLooping());
        assertTrue(shadowOf(vibrator).isVibrating());
        My_Dialog_MorenClose moren_dialog = (My_Dialog_MorenClose) ShadowDialog.getLatestDialog();
        // The dialog shows the clock's time as two-digit hours and minutes, so 7:05 reads 07:05.
        assertEquals(String.format("%02d:%02d", moren.getHour(), moren.getMinute()), moren_dialog.text_time.getText().toString());
        moren_dialog.close_button.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(Screens.players.get(0).isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        // Closing switches the clock off and cancels its alarm, which leaves AlarmManager with no
        // alarms.
        assertEquals(0, saved(moren).getClocktype());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×30 PNG in the app's files; a drawable 40 wide shows that the dialog decoded
            // this file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Clock zhaopian = clock("照片", 0, 0);
        // The photo is stored as a file uri string.
        zhaopian.setImg_lujing(Uri.fromFile(photo).toString());
        zhaopian.save();
        Photo_AlarmAlert photoScreen = Screens.ring(alarm(PhotoAlarm_Receiver.class, 0), Photo_AlarmAlert.class);
        My_Dialog_PhotoClose photo_dialog = (My_Dialog_PhotoClose) ShadowDialog.getLatestDialog();
        assertEquals(40, photo_dialog.img.getDrawable().getIntrinsicWidth());
        // On this dialog, tapping the photo is what closes the alarm.
        photo_dialog.img.performClick();
        assertTrue(photoScreen.isFinishing());
        assertEquals(0, saved(zhaopian).getClocktype());
    }

    @Test
    public void mathAnswersCountOnlyWhenRightAndTheLastOneCloses() throws Exception {
        Clock shuxue = clock("数学", 0, 0);
        // With shumu 2, two right answers close the alarm, as the loop below shows.
        shuxue.setNandu(1);
        shuxue.setShumu(2);
        shuxue.save();
        Number_AlarmAlert screen = Screens.ring(alarm(NumberAlarm_Receiver.class, 0), Number_AlarmAlert.class);
        My_Dialog_NumberClose dialog = (My_Dialog_NumberClose) ShadowDialog.getLatestDialog();
        String[] question = dialog.text_time.getText().toString().split("[-+=]");
        int x = Integer.parseInt(question[0]), y = Integer.parseInt(question[1]);
        assertTrue(x >= 1 && x <= 10 && y >= 1 && y <= 10); // nandu 1: the first numbers are 1-10

        // An empty answer, a lone minus and an eleven-digit number, too large for an int, each get
        // the fill-in toast and do not count.
        for (String unfinished : new String[] {"", "-", "12345678901"}) {
            dialog.editText.setText(unfinished);
            dialog.close_button.performClick();
            assertEquals("请填写答案", ShadowToast.getTextOfLatestToast());
        }
        // A wrong answer, one more than the right one, shows the right answer and the two still
        // needed, and does not reduce the count.
        int first = answer(dialog);
        dialog.editText.setText(String.valueOf(first + 1));
        dialog.close_button.performClick();
        assertEquals("正确答案 " + first + "你还需要答对2道题才可以关闭闹钟", ShadowToast.getTextOfLatestToast());
        // Each pass answers the question the dialog shows at that moment; the second right answer
        // finishes the screen.
        for (int i = 0; i < 2; i++) {
            assertFalse(screen.isFinishing());
            dialog.editText.setText(String.valueOf(answer(dialog)));
            dialog.close_button.performClick();
        }
        assertTrue(screen.isFinishing());
        assertFalse(Screens.players.get(0).isPlaying());
        assertEquals(0, saved(shuxue).getClocktype());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aRepeatingMathAlarmStopsAndIsCancelledAfterItsRingLength() throws Exception {
        Clock shuxue = clock("数学", 0, 10);
        shuxue.setNandu(2);
        shuxue.setShumu(3);
        shuxue.save();
        Number_AlarmAlert screen = Screens.ring(alarm(NumberAlarm_Receiver.class, 10), Number_AlarmAlert.class);
        // Three minutes of looper time is the ring length set by the clock helper; with no answer
        // given, the screen finishes, the clock is switched off and its repeating alarm is
        // cancelled.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.MINUTES);
        assertTrue(screen.isFinishing());
        assertEquals(0, saved(shuxue).getClocktype());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aSingleMathAlarmStopsItsSoundAndVibrationAndClosesAfterItsRingLength() throws Exception {
        Clock shuxue = clock("数学", 0, 0);
        shuxue.setNandu(1);
        shuxue.save();
        Number_AlarmAlert screen = Screens.ring(alarm(NumberAlarm_Receiver.class, 0), Number_AlarmAlert.class);
        // When the ring length runs out, the sound and vibration stop as well.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.MINUTES);
        assertFalse(Screens.players.get(0).isPlaying());
        assertFalse(shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clocksOfTheSameMinuteRingOneSoundThatTheMathAnswersStop() throws Exception {
        // Three clocks for the current minute: two math and one default. The alarm below carries
        // the id of the default clock made last but goes to the math receiver.
        clock("数学", 0, 0);
        Clock shuxue = clock("数学", 0, 0);
        shuxue.setNandu(3);
        shuxue.setShumu(1);
        shuxue.save();
        clock("默认", 0, 0);
        Number_AlarmAlert screen = Screens.ring(alarm(NumberAlarm_Receiver.class, 0), Number_AlarmAlert.class);
        My_Dialog_NumberClose dialog = (My_Dialog_NumberClose) ShadowDialog.getLatestDialog();
        dialog.editText.setText(String.valueOf(answer(dialog)));
        dialog.close_button.performClick();
        assertTrue(screen.isFinishing());
        for (android.media.MediaPlayer player : Screens.players) {
            // One right answer, shumu 1, leaves no player started for any clock of the minute.
            assertTrue(shadowOf(player).getState() != ShadowMediaPlayer.State.STARTED);
        }
    }

    @Test
    public void aLocalSoundThatCannotBeReadRingsTheDefaultSoundUntilClosed() throws Exception {
        String missing = new File(context.getFilesDir(), "gone.mp3").getPath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("missing"));
        Clock shuxue = clock("数学", 0, 0);
        shuxue.setBendi_music(missing);
        // With music_slid -1 the unreadable file is the only sound named, yet the newest player is
        // playing.
        shuxue.setMusic_slid(-1);
        shuxue.setNandu(2);
        shuxue.setShumu(1);
        shuxue.save();
        Number_AlarmAlert screen = Screens.ring(alarm(NumberAlarm_Receiver.class, 0), Number_AlarmAlert.class);
        assertTrue(Screens.players.get(Screens.players.size() - 1).isPlaying());
        My_Dialog_NumberClose dialog = (My_Dialog_NumberClose) ShadowDialog.getLatestDialog();
        dialog.editText.setText(String.valueOf(answer(dialog)));
        dialog.close_button.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, saved(shuxue).getClocktype());

        // The default close method keeps ringing too, with the file unreadable; this clock still
        // has the qg2 id from the helper.
        Clock moren = clock("默认", 0, 0);
        moren.setBendi_music(missing);
        moren.save();
        Screens.ring(alarm(MorenAlarm_Receiver.class, 0), Moren_AlarmAlert.class);
        assertTrue(Screens.players.get(Screens.players.size() - 1).isPlaying());
    }

    @Test
    public void strongShakesHalfASecondApartAreCountedDownToClose() throws Exception {
        SensorManager sensors = context.getSystemService(SensorManager.class);
        // Adds an accelerometer so the screen has a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Clock yao = clock("摇晃", 0, 0);
        yao.setYao_cishu(3);
        yao.save();
        Yaoyiyao_AlarmAlert screen = Screens.ring(alarm(YaoyiyaoAlarm_Receiver.class, 0), Yaoyiyao_AlarmAlert.class);
        My_Dialog_YaoyiYaoClose dialog = (My_Dialog_YaoyiYaoClose) ShadowDialog.getLatestDialog();
        assertEquals("3", dialog.content.getText().toString());
        // Timestamps are tenths of a second × 100,000,000, which gives nanoseconds. Trace: a
        // gentle move at 1.0 s leaves 3; x of 20 at 2.0 s gives 2; y of −22 at 2.2 s, only 0.2 s
        // later, still gives 2; z of 30 at 3.0 s gives 1; x of 18 at 4.0 s closes the alarm.
        float[][] moves = {{3, 5, 9.8f}, {20, 0, 9.8f}, {0, -22, 9.8f}, {0, 0, 30}, {18, 0, 9.8f}};
        long[] seconds10 = {10, 20, 22, 30, 40}; // in tenths of a second
        String[] left = {"3", "2", "2", "1"};
        for (int i = 0; i < moves.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(moves[i]).setTimestamp(seconds10[i] * 100000000L).build());
            // The fifth event has no count to check because it closes the screen.
            if (i < left.length) {
                assertEquals(left[i], dialog.content.getText().toString());
                assertFalse(screen.isFinishing());
            }
        }
        assertTrue(screen.isFinishing());
        assertEquals(0, saved(yao).getClocktype());
    }

    @Test
    public void aClockWithAnIntervalRingsAgainAtEachRepeat() throws Exception {
        clock("默认", 7, 10); // its repeats are 3 and 13 minutes away
        // Set 30 minutes ago with a 10-minute interval, so its third repeat falls on this minute;
        // the dialog shows this clock's time, not the time of the other clock.
        Clock repeating = clock("默认", 30, 10);
        Screens.ring(alarm(MorenAlarm_Receiver.class, 10), Moren_AlarmAlert.class);
        My_Dialog_MorenClose dialog = (My_Dialog_MorenClose) ShadowDialog.getLatestDialog();
        assertEquals(String.format("%02d:%02d", repeating.getHour(), repeating.getMinute()), dialog.text_time.getText().toString());

        Clock shuxue = clock("数学", 20, 10); // a math alarm still ringing when its repeat comes
        shuxue.setNandu(1);
        shuxue.save();
        Screens.ring(alarm(NumberAlarm_Receiver.class, 10), Number_AlarmAlert.class);
        // An answer of at most 20 fits nandu 1, whose numbers are 1 to 10, so this is the math
        // clock's question.
        assertTrue(answer((My_Dialog_NumberClose) ShadowDialog.getLatestDialog()) <= 20);
        // The repeat plays its sound while the earlier ring is still open.
        assertTrue(Screens.players.get(Screens.players.size() - 1).isPlaying());
    }
}
