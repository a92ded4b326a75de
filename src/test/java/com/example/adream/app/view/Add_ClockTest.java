/*
 * Drives the add and edit screens from the main list the way a user would, then checks what they
 * store through LitePal and what alarm they hand to AlarmManager, as Robolectric's shadow records
 * it. setUp registers a fake media provider so the local-music tab lists one file, then starts
 * MainActivity. Each test opens Add_Clock from the list's add button. For editing, a test pauses
 * and resumes the list and taps the saved row. Helpers wrap the repeated gestures: choosing rows
 * in a choice dialog, setting the time picker, picking a ringtone on a tab of Music_Select, and
 * tapping the preview button.
 */
package com.example.adream.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.adream.R;
import com.example.adream.app.Screens;
import com.example.adream.app.bean.Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/** Job 2, add an alarm, and job 7, its ringtone; the rules of the trigger time. */
@RunWith(RobolectricTestRunner.class)
public class Add_ClockTest {
    /**
     * The application's AlarmManager; its shadow is where the tests read the scheduled trigger
     * times, intervals and receivers.
     */
    private final AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    /**
     * Kept for the whole test so later steps can pause and resume the list before tapping its
     * rows.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Screens.sounds();
        // The device's audio, as MediaStore lists it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            // Answers every query with the same one row, whatever the uri or selection, so the
            // local tab always shows 晨曦.mp3 with the path /sdcard/Music/chenxi.mp3, under the
            // MediaStore column names _data and _display_name.
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name"});
                cursor.addRow(new Object[]{"/sdcard/Music/chenxi.mp3", "晨曦.mp3"});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // setup() takes MainActivity through create, start and resume, so its add button and list
        // can be tapped at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Taps the add button on the list and returns the Add_Clock screen that the tap starts, as
     * Screens.open gives it back.
     */
    private Add_Clock add() {
        main.get().findViewById(R.id.add).performClick();
        return Screens.open(Add_Clock.class);
    }

    /** Opens a choice dialog of the screen, taps these rows and saves. */
    private void choose(View opener, int... rows) {
        opener.performClick();
        // The dialog that the tap just opened is taken as the latest alert dialog shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int row : rows) {
            dialog.findViewById(row).performClick();
        }
        // Only the save button commits the rows; the repeat-day test shows that a cancelled dialog
        // is not kept.
        dialog.findViewById(R.id.save_button).performClick();
    }

    /** Now moved by these minutes, on the minute. */
    private Calendar minutesFromNow(int minutes) {
        // Seconds and milliseconds are zeroed because the picker holds only hour and minute, so a
        // trigger time the screen computes can equal this value exactly. Example: 07:15:42.310
        // plus 2 minutes becomes 07:17:00.000.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    private void setTime(Activity screen, Calendar time) {
        TimePicker picker = screen.findViewById(R.id.id_timePicker1);
        picker.setHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(Calendar.MINUTE));
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a ringtone on this tab of the picker that the screen opens, or (no name) backs out. */
    private void pick(Activity screen, int tab, String name) {
        screen.findViewById(R.id.music).performClick();
        Music_Select select = Screens.open(Music_Select.class);
        select.findViewById(tab).performClick();
        // A null name only switches the tab and backs out, so the ringtone chosen before stays.
        if (name != null) {
            shadowOf((ListView) select.findViewById(R.id.list_view)).clickFirstItemContainingText(name);
        }
        select.findViewById(R.id.back).performClick();
        Screens.back(screen, select);
    }

    /** Taps the preview; a stop on an unprepared player then fails as on a device. */
    private MediaPlayer preview(Activity screen) {
        // The player made by this tap is taken as the newest entry in Screens.players.
        screen.findViewById(R.id.clock_sound).performClick();
        MediaPlayer player = Screens.players.get(Screens.players.size() - 1);
        // ASSERT makes the shadow fail the test on any call that the player's state does not
        // allow, such as stop before prepare, instead of ignoring it.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        return player;
    }

    private String receiver(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads which receiver class the alarm targets, from the component of the intent its
        // PendingIntent was made with.
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void savesTheFilledInAlarmAfterTheBackConfirmAndSetsItsAlarm() {
        Add_Clock add = add();
        // Ninety minutes ahead; the checks below accept a trigger on today's date or the next one,
        // so crossing midnight does not matter.
        Calendar time = minutesFromNow(90);
        setTime(add, time);
        ((TextView) add.findViewById(R.id.edit_text)).setText("起床");
        // Monday and Friday are tapped in one dialog; the next two dialogs take one row each, for
        // the ring length and the interval.
        choose(add.findViewById(R.id.text_chongfu), R.id.layout_monday, R.id.layout_friday);
        choose(add.findViewById(R.id.text_time), R.id.layout_five);
        choose(add.findViewById(R.id.text_jiange), R.id.time_ten);
        assertEquals("5分钟", text(add, R.id.text_time));
        assertEquals("10分钟", text(add, R.id.text_jiange));
        ((Switch) add.findViewById(R.id.switch_zd)).setChecked(true);

        // Going back does not save at once; it opens a confirm dialog, and only its button_look
        // saves the clock and finishes the screen.
        add.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Lets pending work run so the container is filled before its children are counted.
        Screens.idle();
        assertEquals(1, ((android.view.ViewGroup) confirm.findViewById(R.id.mExpressContainer)).getChildCount()); // the Pangle ad
        confirm.findViewById(R.id.button_look).performClick();
        assertTrue(add.isFinishing());

        Clock clock = LitePal.findAll(Clock.class).get(0);
        assertEquals("起床", clock.getClockname());
        assertEquals(time.get(Calendar.HOUR_OF_DAY), clock.getHour());
        assertEquals(time.get(Calendar.MINUTE), clock.getMinute());
        assertTrue(clock.getRepeat().contains("每周一") && clock.getRepeat().contains("每周五"));
        assertFalse(clock.getRepeat().contains("每周二"));
        // The 5-minute ring length is stored in clocktime and the 10-minute interval in volume;
        // the ringing tests also read a nonzero volume as the repeat interval in minutes.
        assertEquals(5, clock.getClocktime());
        assertEquals(10, clock.getVolume());
        assertTrue(clock.isShock());
        // Fields the screen left alone keep their defaults: close method 默认, the built-in ringtone
        // xl1, and clocktype 1, which the ringing tests see turned to 0 once an alarm is closed.
        assertEquals("默认", clock.getCloseclock());
        assertEquals(R.raw.xl1, clock.getMusic_slid());
        assertEquals(1, clock.getClocktype());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(MorenAlarm_Receiver.class.getName(), receiver(alarm));
        assertEquals(10 * 60000, alarm.getIntervalMs()); // the interval repeats it
        long today = minutesFromNow(0).getTimeInMillis();
        // Comparing remainders of a day's milliseconds checks the time of day whatever the date,
        // because two values exactly one day apart leave the same remainder.
        assertEquals(time.getTimeInMillis() % (24 * 3600000L), alarm.getTriggerAtMs() % (24 * 3600000L));
        // The trigger also lies within one day from now, so it is today's or tomorrow's occurrence
        // and not a later one.
        assertTrue(alarm.getTriggerAtMs() >= today - 40000 && alarm.getTriggerAtMs() < today + 24 * 3600000L);
    }

    @Test
    public void aTimeAlreadyPassedRingsTomorrowAndATimeStillAheadRingsToday() {
        Add_Clock add = add();
        // Two minutes back, so today's occurrence has already passed.
        Calendar passed = minutesFromNow(-2);
        setTime(add, passed);
        add.findViewById(R.id.save_ok).performClick();
        assertTrue(add.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // Example: at 10:05 the picker shows 10:03, which is past, so the alarm is set for 10:03
        // tomorrow, exactly 24 × 3,600,000 ms later.
        assertEquals(passed.getTimeInMillis() + 24 * 3600000L, alarm.getTriggerAtMs());
        assertEquals(0, alarm.getIntervalMs()); // no interval: rings once

        add = add();
        Calendar ahead = minutesFromNow(2);
        setTime(add, ahead);
        add.findViewById(R.id.save_ok).performClick();
        // Two minutes ahead stays on today's date, at exactly the picked minute.
        assertEquals(ahead.getTimeInMillis(), shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
        // Each save stored its own row; the second did not replace the first.
        assertEquals(2, LitePal.findAll(Clock.class).size());
    }

    @Test
    public void theChosenRingtoneComesBackToAddAndEditAndThePreviewPlaysIt() {
        Add_Clock add = add();
        add.findViewById(R.id.music).performClick();
        Music_Select select = Screens.open(Music_Select.class);
        // The qiguai tab lists built-in sounds, and Windows_Music is one of them.
        select.findViewById(R.id.qiguai).performClick();
        shadowOf((ListView) select.findViewById(R.id.list_view)).clickFirstItemContainingText("Windows_Music");
        select.findViewById(R.id.back).performClick();
        Screens.back(add, select);
        assertEquals("Windows_Music", text(add, R.id.music));
        add.findViewById(R.id.clock_sound).performClick();
        assertTrue(Screens.players.get(0).isPlaying());
        // A built-in sound is played through an android.resource uri made of the app's package and
        // the raw resource id.
        assertEquals(DataSource.toDataSource("android.resource://com.example.adream/" + R.raw.qg3), Screens.sources.get(0));
        // A second tap on the preview stops the same player.
        add.findViewById(R.id.clock_sound).performClick();
        assertFalse(Screens.players.get(0).isPlaying());
        add.findViewById(R.id.save_ok).performClick();
        // A built-in choice is stored as its resource id in music_slid.
        assertEquals(R.raw.qg3, LitePal.findAll(Clock.class).get(0).getMusic_slid());

        main.pause().resume(); // back on the list
        // Tapping the first row opens the edit screen for the one saved clock, which shows the
        // stored ringtone name.
        Screens.row(main.get().findViewById(R.id.recycler_view), 0).performClick();
        UpdataActivity edit = Screens.open(UpdataActivity.class);
        assertEquals("Windows_Music", text(edit, R.id.music));
        edit.findViewById(R.id.music).performClick();
        select = Screens.open(Music_Select.class);
        select.findViewById(R.id.bendi).performClick();
        shadowOf((ListView) select.findViewById(R.id.list_view)).clickFirstItemContainingText("晨曦.mp3");
        select.findViewById(R.id.back).performClick();
        Screens.back(edit, select);
        assertEquals("晨曦.mp3", text(edit, R.id.music));
        edit.findViewById(R.id.clock_sound).performClick();
        assertTrue(Screens.players.get(1).isPlaying());
        // A local file is played by its path from the fake provider's _data column.
        assertEquals(DataSource.toDataSource("/sdcard/Music/chenxi.mp3"), Screens.sources.get(1));
        edit.findViewById(R.id.save_ok).performClick();
        Clock clock = LitePal.findAll(Clock.class).get(0);
        // A local choice stores both the display name and the path, and sets music_slid to -1 in
        // place of the qg3 id.
        assertEquals("晨曦.mp3", clock.getMusic());
        assertEquals("/sdcard/Music/chenxi.mp3", clock.getBendi_music());
        assertEquals(-1, clock.getMusic_slid());
    }

    @Test
    public void aPickLeftBehindOnAnotherTabIsNotReturned() {
        Add_Clock add = add();
        // Each pair gives the tab to pick on and the tab switched to before leaving: first the
        // local tab then xiangling, then qiguai then the local tab.
        int[][] tabs = {{R.id.bendi, R.id.xiangling}, {R.id.qiguai, R.id.bendi}};
        String[] picks = {"晨曦.mp3", "Windows_Music"};
        for (int i = 0; i < 2; i++) {
            add.findViewById(R.id.music).performClick();
            Music_Select select = Screens.open(Music_Select.class);
            select.findViewById(tabs[i][0]).performClick();
            shadowOf((ListView) select.findViewById(R.id.list_view)).clickFirstItemContainingText(picks[i]);
            // Switching tabs after the pick drops it, so leaving returns nothing and the label
            // stays 默认.
            select.findViewById(tabs[i][1]).performClick();
            select.findViewById(R.id.back).performClick();
            Screens.back(add, select);
        }
        assertEquals("默认", text(add, R.id.music));
        add.findViewById(R.id.save_ok).performClick();
        Clock clock = LitePal.findAll(Clock.class).get(0);
        assertEquals("默认", clock.getMusic());
        // With nothing returned, the default built-in sound xl1 is saved.
        assertEquals(R.raw.xl1, clock.getMusic_slid());
    }

    @Test
    public void twoAlarmsOfOneCloseMethodEachKeepTheirOwnAlarm() {
        // Two clocks, 30 and 60 minutes ahead, both with the default close method.
        for (int minutes : new int[]{30, 60}) {
            Add_Clock add = add();
            setTime(add, minutesFromNow(minutes));
            add.findViewById(R.id.save_ok).performClick();
        }
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Both alarms remain even though both target MorenAlarm_Receiver, so the second did not
        // replace the first.
        assertEquals(2, alarms.size());
        assertEquals(MorenAlarm_Receiver.class.getName(), receiver(alarms.get(0)));
        assertEquals(MorenAlarm_Receiver.class.getName(), receiver(alarms.get(1)));
        // abs is used so the order of the listed alarms does not matter: 60 − 30 = 30 minutes,
        // which is 1,800,000 ms.
        assertEquals(30 * 60000, Math.abs(alarms.get(1).getTriggerAtMs() - alarms.get(0).getTriggerAtMs()));
    }

    @Test
    public void theRepeatDaysAreTheLastOnesChosenOnAddAndEdit() {
        Add_Clock add = add();
        // Monday is saved as the repeat first.
        choose(add.findViewById(R.id.text_chongfu), R.id.layout_monday);
        add.findViewById(R.id.text_chongfu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout_monday).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // Monday off, dialog left without saving
        choose(add.findViewById(R.id.text_chongfu), R.id.layout_tuesday);
        // Only Tuesday is listed, the day of the last dialog that was saved; each day in the label
        // has a space before it.
        assertEquals(" 每周二", text(add, R.id.text_chongfu));
        add.findViewById(R.id.text_chongfu).performClick();
        // The no-repeat button is enough without a save tap, and the row then stores 不重复.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_buchongfu).performClick();
        add.findViewById(R.id.save_ok).performClick();
        assertEquals("不重复", LitePal.findAll(Clock.class).get(0).getRepeat());

        main.pause().resume();
        Screens.row(main.get().findViewById(R.id.recycler_view), 0).performClick();
        UpdataActivity edit = Screens.open(UpdataActivity.class);
        choose(edit.findViewById(R.id.text_chongfu), R.id.layout_wendesday);
        choose(edit.findViewById(R.id.text_chongfu), R.id.layout_wendesday); // saved with no day
        // Thursday chosen alone appears in the label.
        choose(edit.findViewById(R.id.text_chongfu), R.id.layout_thursday);
        assertEquals(" 每周四", text(edit, R.id.text_chongfu));
        // Tapping Thursday again in a new dialog leaves no day, so the label falls back to 不重复, as
        // the Wednesday pair did.
        choose(edit.findViewById(R.id.text_chongfu), R.id.layout_thursday);
        assertEquals("不重复", text(edit, R.id.text_chongfu));
        edit.findViewById(R.id.save_ok).performClick();
        assertEquals("不重复", LitePal.findAll(Clock.class).get(0).getRepeat());
    }

    @Test
    public void previewsAreReleasedAndAnUnreadableFileIsTriedAgain() {
        // Any player given this path throws IOException when its data source is set, as an
        // unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/chenxi.mp3"), new IOException("unreadable"));
        Add_Clock add = add();
        pick(add, R.id.bendi, "晨曦.mp3");
        // A failed preview must still release its player: both players end in END, and with ASSERT
        // on, a stop of the player that never started would fail the test.
        MediaPlayer failed = preview(add);
        MediaPlayer again = preview(add); // not a stop of the player that never started
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        pick(add, R.id.qiguai, "Windows_Music");
        pick(add, R.id.qiguai, null); // leaving the picker keeps the choice
        MediaPlayer played = preview(add);
        assertTrue(played.isPlaying());
        add.findViewById(R.id.clock_sound).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        add.findViewById(R.id.save_ok).performClick();
        Clock clock = LitePal.findAll(Clock.class).get(0);
        assertEquals(R.raw.qg3, clock.getMusic_slid());
        clock.setBendi_music("/sdcard/Music/chenxi.mp3"); // a file as well as a built-in id
        clock.save();

        main.pause().resume();
        Screens.row(main.get().findViewById(R.id.recycler_view), 0).performClick();
        // The edit screen is built here from the intent that the row tap started, so the test
        // holds its controller and can destroy it at the end.
        Screens.idle();
        ActivityController<UpdataActivity> edit = Robolectric.buildActivity(UpdataActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // It plays even though bendi_music names the file that is set to throw.
        played = preview(edit.get());
        assertTrue(played.isPlaying());
        edit.get().findViewById(R.id.clock_sound).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        pick(edit.get(), R.id.bendi, "晨曦.mp3");
        failed = preview(edit.get());
        again = preview(edit.get());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
        pick(edit.get(), R.id.xiangling, "英超主题曲");
        played = preview(edit.get());
        // Destroying the edit screen while a preview is playing releases that player.
        edit.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    @Test
    public void anEditedTimeMovesTheAlarmOfTheClock() {
        Add_Clock add = add();
        // Saved 30 minutes ahead; the edit below moves it to 90.
        setTime(add, minutesFromNow(30));
        add.findViewById(R.id.save_ok).performClick();
        main.pause().resume();
        Screens.row(main.get().findViewById(R.id.recycler_view), 0).performClick();
        UpdataActivity edit = Screens.open(UpdataActivity.class);
        Calendar later = minutesFromNow(90);
        setTime(edit, later);
        edit.findViewById(R.id.save_ok).performClick();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // There is still only one alarm, so the edit replaced the clock's alarm and did not add a
        // second.
        assertEquals(1, alarms.size());
        assertEquals(later.getTimeInMillis(), alarms.get(0).getTriggerAtMs());
        assertEquals(MorenAlarm_Receiver.class.getName(), receiver(alarms.get(0)));
    }
}
