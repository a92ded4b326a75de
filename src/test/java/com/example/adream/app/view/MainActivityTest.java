/*
 * Exercises the alarm list screen under Robolectric. Tests save Clock rows through LitePal, start
 * MainActivity, and act on its rows, exit dialog, edit screen and delete screen. They then check
 * the stored rows, the alarms held by the shadow AlarmManager, and toasts. The controller in main
 * is shared: start() creates it and row() and comeBack() reuse it, so start() must run first.
 * After a child screen saves or deletes, comeBack() replays pause and resume, and later assertions
 * expect the list to show the new data.
 */
package com.example.adream.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.Screens;
import com.example.adream.app.bean.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 1, 3, 4 and 5: the alarm list, its switch, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The shadow of this service keeps each alarm set and drops each cancelled one, so tests can
     * count and inspect them.
     */
    private final AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    private ActivityController<MainActivity> main;

    /**
     * Saves a clock with fixed repeat, ring length and music. clocktype is its on/off state: the
     * tests expect 1 to show a checked row switch and 0 an unchecked one. The tests also assume
     * rows appear in save order.
     */
    private Clock clock(String name, String closeclock, int hour, int minute, int clocktype) {
        Clock clock = new Clock();
        clock.setClockname(name);
        clock.setCloseclock(closeclock);
        clock.setRepeat("不重复");
        clock.setHour(hour);
        clock.setMinute(minute);
        clock.setClocktime(3);
        clock.setMusic("默认");
        clock.setMusic_slid(R.raw.xl1);
        clock.setClocktype(clocktype);
        clock.save();
        return clock;
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and a first layout, so rows can
        // be read at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Back from a screen that the list started: the list is shown again. */
    private void comeBack() {
        // Replays the lifecycle that a return to the list causes; idling then runs any refresh the
        // list posted.
        main.pause().resume();
        Screens.idle();
    }

    private View row(int position) {
        return Screens.row(main.get().findViewById(R.id.recycler_view), position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A back press is expected to open the exit dialog, not finish. Idling lets the ad view reach
     * its container before the check. button_look must keep the activity and button_out must
     * finish it.
     */
    private void exitDialog(int button) {
        main.get().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.idle();
        ViewGroup ad = dialog.findViewById(R.id.mExpressContainer);
        assertTrue(((TextView) ad.getChildAt(0)).getText().toString().startsWith("Pangle express ad (stand-in)"));
        dialog.findViewById(button).performClick();
    }

    @Test
    public void listsTheSavedClocksOpensAddAndAsksBeforeLeaving() {
        clock("起床", "数学", 7, 5, 1);
        clock("午睡", "默认", 13, 30, 0);
        start();
        assertEquals(2, ((RecyclerView) main.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Hour and minute are padded to two digits (7 and 5 give 07:05), and the message joins
        // name and repeat with a comma.
        assertEquals("07:05", text(row(0), R.id.text_time));
        assertEquals("起床,不重复", text(row(0), R.id.meeage));
        assertTrue(((Switch) row(0).findViewById(R.id.switch_clock)).isChecked());
        assertEquals("13:30", text(row(1), R.id.text_time));
        assertFalse(((Switch) row(1).findViewById(R.id.switch_clock)).isChecked());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layou_bj).getVisibility());

        main.get().findViewById(R.id.add).performClick();
        Screens.open(Add_Clock.class);

        exitDialog(R.id.button_look);
        assertFalse(main.get().isFinishing());
        exitDialog(R.id.button_out);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void theExitAndSaveDialogsShowTheirAdWhicheverConstructorMadeThem() {
        start();
        // Both constructors of each dialog class must give a dialog whose ad container holds one
        // child once shown and idled.
        Dialog[] dialogs = {new My_Dialog(main.get()), new My_Dialog(main.get(), true, null),
                new My_Dialogs(main.get()), new My_Dialogs(main.get(), true, null)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            Screens.idle();
            assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.mExpressContainer)).getChildCount());
        }
    }

    @Test
    public void theRowSwitchSavesTheClockAndSetsOrCancelsItsAlarm() {
        Clock clock = clock("跑步", "摇晃", 6, 30, 0);
        // With volume 30, the test expects a repeat interval of 30 × 60000 = 1,800,000 ms.
        clock.setVolume(30);
        clock.save();
        start();
        Switch on = row(0).findViewById(R.id.switch_clock);
        // Switching on must store clocktype 1, schedule an alarm aimed at the receiver for this
        // close method, and show a toast.
        on.performClick();
        assertEquals(1, LitePal.findAll(Clock.class).get(0).getClocktype());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(30 * 60000, alarm.getIntervalMs());
        assertEquals(YaoyiyaoAlarm_Receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("闹钟已开启", ShadowToast.getTextOfLatestToast());

        // Switching off stores clocktype 0 and must cancel the alarm, leaving none scheduled.
        on.performClick();
        assertEquals(0, LitePal.findAll(Clock.class).get(0).getClocktype());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertEquals("闹钟已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowTapEditsTheClockAndTheListShowsTheChange() {
        Clock clock = clock("起床", "默认", 7, 5, 1);
        clock.setShock(true);
        clock.save();
        start();
        row(0).performClick();
        UpdataActivity edit = Screens.open(UpdataActivity.class);
        EditText name = edit.findViewById(R.id.edit_text);
        TimePicker time = edit.findViewById(R.id.id_timePicker1);
        assertEquals("起床", name.getText().toString());
        assertEquals(7, (int) time.getHour());
        assertEquals(5, (int) time.getMinute());
        // shock was saved as true, so switch_zd must start checked.
        assertTrue(((Switch) edit.findViewById(R.id.switch_zd)).isChecked());

        name.setText("早起");
        time.setHour(6);
        // The tap flips shock to false. Only the hour changes, to 6, so minute 5 is kept and 06:05
        // is expected.
        edit.findViewById(R.id.switch_zd).performClick();
        edit.findViewById(R.id.save_ok).performClick();
        assertTrue(edit.isFinishing());
        Clock saved = LitePal.findAll(Clock.class).get(0);
        assertEquals("早起", saved.getClockname());
        assertEquals(6, saved.getHour());
        assertEquals(5, saved.getMinute());
        assertFalse(saved.isShock());

        comeBack();
        assertEquals("06:05", text(row(0), R.id.text_time));
        assertEquals("早起,不重复", text(row(0), R.id.meeage));
    }

    @Test
    public void aLongPressOpensTheDeleteScreenWhichDeletesTheMarkedClocksAndTheirAlarms() {
        clock("一", "默认", 6, 0, 0);
        clock("二", "数学", 7, 0, 1);
        clock("三", "照片", 8, 0, 0);
        start();
        ((Switch) row(0).findViewById(R.id.switch_clock)).performClick(); // its alarm is set
        // Only the first clock is on, so exactly one alarm exists before the delete.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        View first = row(0);
        long down = SystemClock.uptimeMillis();
        // Replays a real long press: ACTION_DOWN, then the main looper advanced 100 ms past the
        // long-press timeout so the long click fires, then ACTION_UP at the same point.
        first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Delete_Clock delete = Screens.open(Delete_Clock.class);
        // The release that ends the press must not also count as a tap that starts another screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity()); // the edit screen does not open too

        RecyclerView rows = delete.findViewById(R.id.recycler_view);
        // Rows 0 and 2 are marked; idling lets the delete button's count refresh to 2.
        Screens.row(rows, 0).performClick();
        Screens.row(rows, 2).performClick();
        Screens.idle();
        Button button = delete.findViewById(R.id.delete);
        assertEquals("删除(2)", button.getText().toString());
        button.performClick();
        assertTrue(delete.isFinishing());
        List<Clock> left = LitePal.findAll(Clock.class);
        assertEquals(1, left.size());
        assertEquals("二", left.get(0).getClockname());
        // Deleting the first clock must also cancel its alarm, since it was on.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        comeBack();
        assertEquals(1, ((RecyclerView) main.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("二,不重复", text(row(0), R.id.meeage));
    }

    @Test
    public void scrolledRowsShowTheirOwnStateAndIconAndSaveNoOtherClock() {
        clock("开", "数学", 6, 0, 1);
        // Twenty rows, only the first on, so the list outgrows the screen and its holders are
        // reused while scrolling.
        for (int i = 1; i < 20; i++) {
            clock("关" + i, "默认", 7, i, 0);
        }
        start();
        assertEquals(R.mipmap.shuzi_blue, icon(row(0)));
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        for (int i = 0; i < 40; i++) { // down to the end and up again: the rows' holders are reused
            list.scrollBy(0, i < 20 ? 100 : -100);
        }
        assertEquals(R.mipmap.shuzi_blue, icon(row(0)));
        assertTrue(((Switch) row(0).findViewById(R.id.switch_clock)).isChecked());
        assertEquals(R.mipmap.naozhong_hui, icon(row(1)));
        // Rebinding reused holders must not fire the switch listener: no stored clocktype may
        // change, no alarm may be set and no toast may show.
        List<Clock> clocks = LitePal.findAll(Clock.class);
        for (int i = 0; i < 20; i++) {
            assertEquals(i == 0 ? 1 : 0, clocks.get(i).getClocktype());
        }
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onTheDeleteScreenRedrawnRowsKeepTheirMarksAndATapUnmarksAMarkedRow() {
        clock("一", "默认", 6, 0, 1);
        clock("二", "数学", 7, 0, 1);
        clock("三", "照片", 8, 0, 0);
        start();
        row(0).performLongClick();
        Delete_Clock delete = Screens.open(Delete_Clock.class);
        RecyclerView rows = delete.findViewById(R.id.recycler_view);
        Screens.row(rows, 0).performClick();
        Screens.row(rows, 1).performClick();
        Screens.row(rows, 1).performClick(); // unmarked: every row is drawn again
        assertEquals(View.VISIBLE, Screens.row(rows, 0).findViewById(R.id.blue_ok).getVisibility());
        assertEquals(View.GONE, Screens.row(rows, 1).findViewById(R.id.blue_ok).getVisibility());
        // Tapping the marked row 0 unmarks it, so after idling the count is 0.
        Screens.row(rows, 0).performClick();
        Screens.idle();
        Button button = delete.findViewById(R.id.delete);
        assertEquals("删除(0)", button.getText().toString());
        // Row 2 is marked and the screen is left without deleting; the test expects that mark to
        // be counted when the delete screen opens again.
        Screens.row(rows, 2).performClick();
        delete.findViewById(R.id.back).performClick(); // the mark stays for the next visit
        row(0).performLongClick();
        delete = Screens.open(Delete_Clock.class);
        rows = delete.findViewById(R.id.recycler_view);
        // Row 1 plus the kept mark on row 2 make 2; deleting them leaves only the first clock.
        Screens.row(rows, 1).performClick();
        Screens.idle();
        button = delete.findViewById(R.id.delete);
        assertEquals("删除(2)", button.getText().toString()); // the one left marked counts too
        button.performClick();
        assertEquals(1, LitePal.findAll(Clock.class).size());
    }

    @Test
    public void twoClocksOfOneCloseMethodAreSwitchedOnAndOffEachOnItsOwn() {
        // Both clocks share one close method, yet each needs an alarm of its own.
        clock("一", "数学", 6, 0, 0);
        clock("二", "数学", 7, 0, 0);
        start();
        Switch first = row(0).findViewById(R.id.switch_clock);
        first.performClick();
        ((Switch) row(1).findViewById(R.id.switch_clock)).performClick();
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // Switching the first clock off must cancel only its own alarm.
        first.performClick();
        List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, left.size());
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(left.get(0).getTriggerAtMs());
        assertEquals(7, time.get(java.util.Calendar.HOUR_OF_DAY)); // the second clock's alarm is left
    }
}
