/*
 * Edits one stored alarm clock and writes the edits back. onCreate fills fields and views from the
 * starting intent's extras, then attaches listeners. The time picker, the repeat, snooze and
 * interval dialogs, and two child screens (close method under request 1001, sound under 1006)
 * record choices in picked_* fields, week_map, the *_str labels and contentValues. Saving, from
 * the check button or from the confirm callback shown on back, falls back to the original values
 * for anything untouched, updates the row through LitePal, reschedules its alarm and finishes with
 * rcode. A MediaPlayer previews the sound; the leaving paths stop it and onDestroy releases it.
 */
package com.example.adream.app.view;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.beas.BeasActivity;
import com.example.adream.app.utils.MyOnclick_look;
import com.example.adream.app.utils.MyOnclick_out;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Edits one stored Clock row, identified by the "id" extra. Changes collect in contentValues and
 * the fields below. Nothing is written until one of the three save paths calls LitePal.update;
 * each then sets the clock's alarm again (resetAlarm).
 */
public class UpdataActivity extends BeasActivity {

    /**
     * The starting intent. getdata reads the clock's current values from it, and every save path
     * hands it back through setResult.
     */
    public Intent add_intent;

    private ImageView back;

    /**
     * Shows the stored time set in getdata. Its listener only records later changes in picked_hour
     * and picked_minute.
     */
    private TimePicker timepicker;

    /**
     * Vibration switch. getdata sets it from the shock extra before any listener exists, and
     * afterwards its listener copies each change into shock.
     */
    private Switch switch_zd;

    private ImageView chonfu;

    private ImageView clockMusic;

    private ImageView clockTime;

    private ImageView clockJiange;

    private ImageView close_clock;

    private TextView close_clock_text;

    private TextView text_chongfu;

    private TextView text_time;

    private TextView text_music;

    private TextView text_jiange;

    private ImageView img_ok;

    public Intent intent;

    private ImageView closeClock;

    /**
     * Holds whichever dialog was created last: repeat, snooze or interval. The buttons inside each
     * dialog cancel through this field, so they rely on it still pointing at their own dialog,
     * which holds while only one dialog is open at a time.
     */
    private AlertDialog alertDialog;

    RelativeLayout rl_close;

    /**
     * Fixed window sizes in pixels for the interval, snooze and repeat dialogs. Each is applied
     * with Window.setLayout after show().
     */
    public int jiange_width=900,jiange_height=945;
    public int time_width=900,time_height=820;
    public int week_width=900,week_height=1520;

    public EditText editText;

    private ImageView clockSound;

    /**
     * Selection flags for the repeat dialog, Sunday to Saturday. 1 means not chosen, so the next
     * tap adds the day to week_map and drops the flag to 0. 0 means chosen, so the next tap
     * removes it and raises the flag back to 1. They are activity fields, so they survive closing
     * and reopening the dialog.
     */
    public int sunday=1;
    public int monday=1;
    public int tuesday=1;
    public int wednesday=1;
    public int thursday=1;
    public int friday=1;
    public int saturday=1;

    /**
     * Chosen repeat days keyed 0 (Sunday) to 6 (Saturday), each mapped to its label. Its size
     * picks which of the two dialog set-ups runs, and its values build week_str on confirm.
     * Neither cancelling the dialog nor "不重复" clears it.
     */
    public HashMap<Integer,String> week_map=new HashMap<Integer, String>();

    /**
     * An empty string means no repeat choice was confirmed in this screen. Saving then stores
     * week_strs, the repeat text received in the intent. "不重复" is stored when no repeat was
     * chosen.
     */
    public String week_str="";
    /**
     * Label of the snooze length last tapped in its dialog. It stays empty until one of the three
     * options is tapped, and it is shown only when the dialog's button is pressed.
     */
    public String time_str="";
    /**
     * Label of the interval last tapped in its dialog. It stays empty until an option is tapped,
     * and it is shown only when the dialog's button is pressed.
     */
    public String jiange_str="";

    /**
     * Result code given to setResult by every save path.
     */
    public int rcode=1005;

    /**
     * Stored time from the extras. It is written back unchanged unless the picker reports a new
     * value.
     */
    public int hour;
    public int minute;
    /**
     * -1 means the picker has not reported a change since getdata set it. Any other value replaces
     * the stored one on save. Example: stored 7:30, the user turns only the hour to 8, and
     * onTimeChanged receives (8, 30), so picked_hour becomes 8 and picked_minute 30.
     */
    public int picked_hour=-1;
    public int picked_minute=-1;

    /**
     * Snooze length in minutes from the extras. It is written back when picked_clocktime stays -1.
     */
    public int clocktime;
    /**
     * Same -1 rule as picked_hour. Once picked it is always 3, 5 or 10.
     */
    public int picked_clocktime=-1;

    /**
     * Minutes between repeats of the alarm, from the extras. 0 is shown as "关闭", and once saved it
     * makes resetAlarm set one exact alarm instead of a repeating one.
     */
    public int volume;
    /**
     * -1 until an option is tapped in the interval dialog, then 0, 10, 30 or 60. While it is -1,
     * volume is saved as it was.
     */
    public int picked_volume=-1;

    /**
     * Vibration flag. It is put into contentValues by every save path, whether or not the switch
     * was touched.
     */
    public boolean shock;

    /**
     * Repeat text from the "repeat" extra. It is stored again whenever week_str is still empty at
     * save.
     */
    public String week_strs;

    /**
     * Close method the clock had when this screen opened. resetAlarm cancels with this method's
     * receiver, so it must keep the old value even after a new method is picked. The new method
     * goes only into contentValues.
     */
    public String closetype;

    /**
     * Sound name shown in text_music. It is set from the extras, then replaced by the sound
     * screen's result.
     */
    public String music_name=null;

    /**
     * Path of a local sound file, or the marker "非本地" after a built-in sound is picked. Together
     * with rwenjian it decides what the preview plays.
     */
    private String bendi_music;

    /**
     * Columns to write into the Clock row. Child-screen results and the repeat dialog put values
     * here as they arrive, and each save path adds the rest just before LitePal.update. It is
     * never cleared, so a later put for a key replaces the earlier one.
     */
    public ContentValues contentValues=new ContentValues();

    /**
     * Id of the row being edited. resetAlarm also uses it as the request code of the clock's alarm
     * PendingIntent.
     */
    public int clock_id;

    /**
     * Raw resource id of a built-in sound. It is set to -1 after a local file is picked; -1 or 0
     * make the preview play bendi_music instead.
     */
    public int rwenjian;

    /**
     * Preview player. It is null before the first preview and again after the second tap releases
     * it; only the clockSound listener creates it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Preview toggle: 1 means the next tap starts playback, 0 means it stops and releases. It
     * stays 1 if a local file fails to prepare.
     */
    private int play=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        add_intent=getIntent();

        // Order matters. getdata writes into the views, so findview must run first. onclick
        // attaches the listeners afterwards, so the initial setHour, setMinute and setChecked
        // calls fire nothing. That keeps picked_hour and picked_minute at -1 until the user
        // really changes the time.
        findview();
        getdata();
        onclick();
        readytime();
    }

    /**
     * Copies the clock's stored values from the intent extras into fields and views. Missing int
     * extras read as 0 and missing strings as null, per Bundle defaults. The picked_* fields stay
     * -1 and the *_str labels stay empty here, which is how the save paths tell untouched settings
     * from changed ones.
     */
    private void getdata() {
        Bundle msg=add_intent.getExtras();
        week_strs=msg.getString("repeat");
        closetype=msg.getString("closetype");
        hour=msg.getInt("hour");
        minute=msg.getInt("minute");
        clocktime=msg.getInt("clocktime");
        volume=msg.getInt("volume");
        shock=msg.getBoolean("shock");
        music_name=msg.getString("music");
        bendi_music=msg.getString("bendi_music");
        rwenjian=msg.getInt("music_slid");
        close_clock_text.setText(msg.getString("closetype"));
        timepicker.setHour(msg.getInt("hour"));
        timepicker.setMinute(msg.getInt("minute"));
        text_chongfu.setText(msg.getString("repeat"));
        // Snooze minutes shown with the minute suffix, e.g. 5 becomes "5分钟".
        text_time.setText(msg.getInt("clocktime")+"分钟");
        text_music.setText(music_name);
        text_music.setTextSize(10);
        // An interval of 0 shows as "关闭"; any other value shows as minutes, e.g. 30 becomes
        // "30分钟".
        if (volume==0){
            text_jiange.setText("关闭");
        }else {
            text_jiange.setText(volume+"分钟");
        }
        editText.setText(msg.getString("clockname"));
        clock_id=msg.getInt("id");

        // This runs before onclick attaches the switch listener, so shock keeps the extra's value
        // until the user toggles the switch.
        if (msg.getBoolean("shock")){
            switch_zd.setChecked(true);
        }else {
            switch_zd.setChecked(false);
        }
    }

    private void readytime() {
        // 24-hour mode, so the display matches the 0–23 hours that onTimeChanged reports and
        // resetAlarm puts into HOUR_OF_DAY.
        timepicker.setIs24HourView(true);
    }

    /**
     * After a save, moves the alarm of a switched-on clock to its saved time, close method and
     * interval, with the same rules and request code (the clock id) as Add_Clock and ClockAdapter.
     */
    private void resetAlarm() {
        // Reads the row back after the update so the alarm uses the saved values. The row with
        // clock_id must exist, since get(0) is taken on the result.
        Clock clock=LitePal.findAll(Clock.class,clock_id).get(0);
        // clocktype 1 is the only value that schedules anything. For any other value the method
        // returns without cancelling, so an alarm already set stays as it was.
        if (clock.getClocktype()!=1){
            return;
        }
        AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
        // PendingIntents match on their intent's component and on the request code. So the cancel
        // must use the receiver of the close method the clock had before editing (closetype). If
        // the method changed, the new PendingIntent below would not match the old one, and the old
        // alarm would keep firing.
        am.cancel(PendingIntent.getBroadcast(this,clock_id,new Intent(this,receiver(closetype)),0));
        // Built for the saved close method with flags 0, so an equal PendingIntent that already
        // exists is returned rather than a new one.
        PendingIntent pi=PendingIntent.getBroadcast(this,clock_id,new Intent(this,receiver(clock.getCloseclock())),0);
        // The Calendar starts at the current date and time, and only hour, minute, second and
        // millisecond are replaced, so time means today at the saved clock time.
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,clock.getHour());
        calendar.set(Calendar.MINUTE,clock.getMinute());
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        long time=calendar.getTimeInMillis();
        // A time more than 40 s past rings tomorrow.
        if (System.currentTimeMillis()>time+40000){
            time+=24*3600000;
        }
        // An interval of 0 gives a one-shot exact alarm that may also fire while the device idles.
        // Otherwise the alarm repeats every volume minutes, e.g. 30 gives 1,800,000 ms.
        if (clock.getVolume()==0){
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,time,pi);
        }else {
            am.setRepeating(AlarmManager.RTC_WAKEUP,time,clock.getVolume()*60000,pi);
        }
    }

    /** The receiver of the alarms of this close method. */
    static Class<?> receiver(String closename) {
        // Matches the three stored close-method labels; any other label maps to
        // MorenAlarm_Receiver. closename must not be null, since equals is called on it.
        if (closename.equals("摇晃")){
            return YaoyiyaoAlarm_Receiver.class;
        }else if (closename.equals("数学")){
            return NumberAlarm_Receiver.class;
        }else if (closename.equals("照片")){
            return PhotoAlarm_Receiver.class;
        }
        return MorenAlarm_Receiver.class;
    }

    @Override
    public void findview() {
        back=findViewById(R.id.back);
        close_clock=findViewById(R.id.close_clock);
        timepicker=findViewById(R.id.id_timePicker1);
        closeClock=findViewById(R.id.close_clock);
        chonfu=findViewById(R.id.chonfu);
        clockMusic=findViewById(R.id.clock_music);
        clockSound=findViewById(R.id.clock_sound);
        clockTime=findViewById(R.id.clock_time);
        clockJiange=findViewById(R.id.clock_jiange);
        close_clock_text=findViewById(R.id.close_clock_text);
        text_chongfu=findViewById(R.id.text_chongfu);
        text_time=findViewById(R.id.text_time);
        text_jiange=findViewById(R.id.text_jiange);
        text_music=findViewById(R.id.music);
        img_ok=findViewById(R.id.save_ok);
        editText=findViewById(R.id.edit_text);
        switch_zd=findViewById(R.id.switch_zd);
        rl_close=findViewById(R.id.rl_close);
    }

    @Override
    public void onclick() {
        // Both values are recorded on every change, so changing only the minute also sets
        // picked_hour, to the same hour.
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int h, int m) {
                picked_hour=h;
                picked_minute=m;
            }
        });

        // Back arrow: stops any preview, then shows My_Dialogs. Its out() callback finishes
        // without writing, and look() runs the same save as the check button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only stopped here; the player is released in onDestroy.
                if (mediaPlayer!=null){
                    mediaPlayer.stop();
                }

                My_Dialogs dialogs=new My_Dialogs(UpdataActivity.this, R.style.mydialog);
                dialogs.setMyOnclick_out(new MyOnclick_out() {
                    @Override
                    public void out() {
                        finish();
                    }
                });
                dialogs.setMyOnclick_look(new MyOnclick_look() {
                    @Override
                    public void look() {

                        intent=new Intent(UpdataActivity.this,MainActivity.class);

                        //将每个对应控件放进contentValue里面
                        String s=editText.getText().toString();
                        // The name is read from the EditText at save time, so edits to it need no
                        // listener.
                        contentValues.put("clockname",s);
                        if (week_str.equals("")){
                            contentValues.put("repeat",week_strs);
                        }else {
                            contentValues.put("repeat",week_str);
                        }

                        // Each picked_* value of -1 falls back to the value read from the extras,
                        // so untouched settings are written back as they were.
                        if (picked_hour==-1){
                            contentValues.put("hour",hour);
                        }else {
                            contentValues.put("hour",picked_hour);}
                        if (picked_minute==-1){
                            contentValues.put("minute",minute);
                        }else {
                            contentValues.put("minute",picked_minute);
                        }
                        if (picked_clocktime==-1){
                            contentValues.put("clocktime",clocktime);
                        }else {
                            contentValues.put("clocktime",picked_clocktime);
                        }
                        if (picked_volume==-1){
                            contentValues.put("volume",volume);
                        }else {
                            contentValues.put("volume",picked_volume);
                        }

                        contentValues.put("shock",shock);

                        // Writes only the columns present in contentValues to the row with
                        // clock_id. It must come before resetAlarm, which reads the row back.
                        LitePal.update(Clock.class,contentValues,clock_id);
                        resetAlarm();

                        // Returns the starting intent with rcode (1005) to the activity that
                        // started this one.
                        setResult(rcode,add_intent);
                        finish();
                    }
                });
                dialogs.show();
            }
        });

        // Opens the close-method screen; its answer comes back in onActivityResult under request
        // code 1001.
        close_clock_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(UpdataActivity.this,Close_Clock.class);
                startActivityForResult(intent,1001);
            }
        });

        // Builds the repeat dialog from a fresh layout on each tap. With week_map empty it opens
        // with no marks; otherwise it first marks the days already in week_map. The day flags and
        // week_map are activity fields, so choices carry over between openings.
        text_chongfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two branches wire the same listeners. The second one also restores marks
                // from week_map, and it starts week_str differently on confirm.
                if (week_map.size()==0){
                    View v = LayoutInflater.from(UpdataActivity.this).inflate(R.layout.dialog_layout_chongfu, null);

                    RelativeLayout layout_sunday=v.findViewById(R.id.layout_sunday);
                    ImageView img_sunday=v.findViewById(R.id.img_sunday);

                    RelativeLayout layout_monday=v.findViewById(R.id.layout_monday);
                    ImageView img_monday=v.findViewById(R.id.img_monday);

                    RelativeLayout layout_tuesday=v.findViewById(R.id.layout_tuesday);
                    ImageView img_tuesday=v.findViewById(R.id.img_tuesday);

                    RelativeLayout layout_wendesday=v.findViewById(R.id.layout_wendesday);
                    ImageView img_wenday=v.findViewById(R.id.img_wendesday);

                    RelativeLayout layout_thursday=v.findViewById(R.id.layout_thursday);
                    ImageView img_thursday=v.findViewById(R.id.img_thursday);

                    RelativeLayout layout_friday=v.findViewById(R.id.layout_friday);
                    ImageView img_firday=v.findViewById(R.id.img_firday);

                    RelativeLayout layout_staday=v.findViewById(R.id.layout_stuaday);
                    ImageView img_stauday=v.findViewById(R.id.img_stauday);

                    Button button=v.findViewById(R.id.save_button);

                    Button bu_chongfu=v.findViewById(R.id.button_buchongfu);
                    Button tiaoguo_button=v.findViewById(R.id.button_tiaoguo);

                    // "不重复" writes the no-repeat label straight into contentValues and week_str
                    // and closes the dialog. week_map and the day flags are left as they are, so
                    // reopening still shows the earlier marks.
                    bu_chongfu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            text_chongfu.setText("不重复");
                            contentValues.put("repeat","不重复");
                            week_str="不重复";
                            alertDialog.cancel();
                        }
                    });

                    // Weekday shortcut: marks Monday to Friday and sets their flags to 0, so a
                    // later tap on one of them removes it. Saturday and Sunday keep their state,
                    // and the dialog stays open.
                    tiaoguo_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            monday=0;
                            tuesday=0;
                            wednesday=0;
                            thursday=0;
                            friday=0;

                            img_monday.setVisibility(View.VISIBLE);
                            img_tuesday.setVisibility(View.VISIBLE);
                            img_wenday.setVisibility(View.VISIBLE);
                            img_thursday.setVisibility(View.VISIBLE);
                            img_firday.setVisibility(View.VISIBLE);

                            week_map.put(1,"每周一");
                            week_map.put(2,"每周二");
                            week_map.put(3,"每周三");
                            week_map.put(4,"每周四");
                            week_map.put(5,"每周五");

                        }
                    });

                    // A tap on a day row toggles that day by its flag, changing the mark and the
                    // week_map entry together. The log prints the new map size.
                    layout_sunday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sunday==1){
                                week_map.put(0,"每周日");
                                Log.d("D","" + week_map.size());
                                img_sunday.setVisibility(View.VISIBLE);
                                sunday--;
                            }else {
                                week_map.remove(0);
                                Log.d("D","" + week_map.size());
                                img_sunday.setVisibility(View.GONE);
                                sunday++;
                            }

                        }
                    });
                    layout_monday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (monday==1){
                                week_map.put(1,"每周一");
                                img_monday.setVisibility(View.VISIBLE);
                                monday--;
                            }else {
                                week_map.remove(1);
                                img_monday.setVisibility(View.GONE);
                                monday++;
                            }

                        }
                    });
                    layout_tuesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tuesday==1){
                                week_map.put(2,"每周二");
                                img_tuesday.setVisibility(View.VISIBLE);
                                tuesday--;
                            }else {
                                week_map.remove(2);
                                img_tuesday.setVisibility(View.GONE);
                                tuesday++;
                            }

                        }
                    });
                    layout_wendesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wednesday==1){
                                week_map.put(3,"每周三");
                                img_wenday.setVisibility(View.VISIBLE);
                                wednesday--;
                            }else {
                                week_map.remove(3);
                                img_wenday.setVisibility(View.GONE);
                                wednesday++;
                            }

                        }
                    });
                    layout_thursday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (thursday==1){
                                week_map.put(4,"每周四");
                                img_thursday.setVisibility(View.VISIBLE);
                                thursday--;
                            }else {
                                week_map.remove(4);
                                img_thursday.setVisibility(View.GONE);
                                thursday++;
                            }
                        }
                    });
                    layout_friday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (friday==1){
                                week_map.put(5,"每周五");
                                img_firday.setVisibility(View.VISIBLE);
                                friday--;
                            }else {
                                week_map.remove(5);
                                img_firday.setVisibility(View.GONE);
                                friday++;
                            }
                        }
                    });
                    layout_staday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (saturday==1){
                                week_map.put(6,"每周六");
                                img_stauday.setVisibility(View.VISIBLE);
                                saturday--;
                            }else {
                                week_map.remove(6);
                                img_stauday.setVisibility(View.GONE);
                                saturday++;
                            }
                        }
                    });

                    alertDialog=new AlertDialog.Builder(UpdataActivity.this).setView(v).create();

                    alertDialog.show();
                    // Fixed pixel size, applied after show() so it acts on the window that show()
                    // has set up.
                    alertDialog.getWindow().setLayout(week_width,week_height);

                    // Confirm. With no day chosen it acts like "不重复". Otherwise only week_str and
                    // the label change; the repeat column is filled from week_str at save time.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: Monday and Friday chosen gives a map with keys 1 and 5, and
                            // week_str gets two labels, each preceded by a space.
                            if (week_map.size()==0){
                                text_chongfu.setText("不重复");
                                contentValues.put("repeat","不重复");
                                week_str="不重复";
                                alertDialog.cancel();
                            }else {
                                // Labels join in HashMap iteration order, not in the order they
                                // were clicked. Each label gets a leading space, and an earlier
                                // week_str is replaced, not added to.
                                week_str="";
                                for (String s:week_map.values()){
                                    week_str+= " "+s;
                                }
                                text_chongfu.setText(week_str);
                                text_chongfu.setTextSize(10);
                                alertDialog.cancel();
                            }

                        }
                    });

                }else {

                    // The same dialog, rebuilt from new views, because each tap inflates the
                    // layout again. Marks for the days already chosen are restored below, before
                    // the row listeners are set.
                    View v=LayoutInflater.from(UpdataActivity.this).inflate(R.layout.dialog_layout_chongfu,null);

                    RelativeLayout layout_sunday=v.findViewById(R.id.layout_sunday);
                    ImageView img_sunday=v.findViewById(R.id.img_sunday);

                    RelativeLayout layout_monday=v.findViewById(R.id.layout_monday);
                    ImageView img_monday=v.findViewById(R.id.img_monday);

                    RelativeLayout layout_tuesday=v.findViewById(R.id.layout_tuesday);
                    ImageView img_tuesday=v.findViewById(R.id.img_tuesday);

                    RelativeLayout layout_wendesday=v.findViewById(R.id.layout_wendesday);
                    ImageView img_wenday=v.findViewById(R.id.img_wendesday);

                    RelativeLayout layout_thursday=v.findViewById(R.id.layout_thursday);
                    ImageView img_thursday=v.findViewById(R.id.img_thursday);

                    RelativeLayout layout_friday=v.findViewById(R.id.layout_friday);
                    ImageView img_firday=v.findViewById(R.id.img_firday);

                    RelativeLayout layout_staday=v.findViewById(R.id.layout_stuaday);
                    ImageView img_stauday=v.findViewById(R.id.img_stauday);

                    Button button=v.findViewById(R.id.save_button);

                    Button bu_chongfu=v.findViewById(R.id.button_buchongfu);
                    Button tiaoguo_button=v.findViewById(R.id.button_tiaoguo);

                    bu_chongfu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            text_chongfu.setText("不重复");
                            contentValues.put("repeat","不重复");
                            week_str="不重复";
                            alertDialog.cancel();
                        }
                    });

                    tiaoguo_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            monday=0;
                            tuesday=0;
                            wednesday=0;
                            thursday=0;
                            friday=0;

                            img_monday.setVisibility(View.VISIBLE);
                            img_tuesday.setVisibility(View.VISIBLE);
                            img_wenday.setVisibility(View.VISIBLE);
                            img_thursday.setVisibility(View.VISIBLE);
                            img_firday.setVisibility(View.VISIBLE);

                            week_map.put(1,"每周一");
                            week_map.put(2,"每周二");
                            week_map.put(3,"每周三");
                            week_map.put(4,"每周四");
                            week_map.put(5,"每周五");

                        }
                    });

                    // Each key shows the mark of its day, with 0 for Sunday up to 6 for Saturday,
                    // matching the keys the row listeners put.
                    Set<Integer> keys=week_map.keySet();

                    for (Integer key:keys){
                        if (key==0){
                            img_sunday.setVisibility(View.VISIBLE);
                        }else if (key==1){
                            img_monday.setVisibility(View.VISIBLE);
                        }else if (key==2){
                            img_tuesday.setVisibility(View.VISIBLE);
                        }else if (key==3){
                            img_wenday.setVisibility(View.VISIBLE);
                        }else if (key==4){
                            img_thursday.setVisibility(View.VISIBLE);
                        }else if (key==5){
                            img_firday.setVisibility(View.VISIBLE);
                        }else if (key==6){
                            img_stauday.setVisibility(View.VISIBLE);
                        }
                    }
                    // The same flag-driven toggles as in the first branch. Because the flags
                    // persisted, a restored day's first tap removes it.
                    layout_sunday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sunday==1){
                                week_map.put(0,"每周日");
                                Log.d("D","" + week_map.size());
                                img_sunday.setVisibility(View.VISIBLE);
                                sunday--;
                            }else {
                                week_map.remove(0);
                                Log.d("D","" + week_map.size());
                                img_sunday.setVisibility(View.GONE);
                                sunday++;
                            }

                        }
                    });
                    layout_monday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (monday==1){
                                week_map.put(1,"每周一");
                                img_monday.setVisibility(View.VISIBLE);
                                monday--;
                            }else {
                                week_map.remove(1);
                                img_monday.setVisibility(View.GONE);
                                monday++;
                            }

                        }
                    });
                    layout_tuesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tuesday==1){
                                week_map.put(2,"每周二");
                                img_tuesday.setVisibility(View.VISIBLE);
                                tuesday--;
                            }else {
                                week_map.remove(2);
                                img_tuesday.setVisibility(View.GONE);
                                tuesday++;
                            }

                        }
                    });
                    layout_wendesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wednesday==1){
                                week_map.put(3,"每周三");
                                img_wenday.setVisibility(View.VISIBLE);
                                wednesday--;
                            }else {
                                week_map.remove(3);
                                img_wenday.setVisibility(View.GONE);
                                wednesday++;
                            }

                        }
                    });
                    layout_thursday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (thursday==1){
                                week_map.put(4,"每周四");
                                img_thursday.setVisibility(View.VISIBLE);
                                thursday--;
                            }else {
                                week_map.remove(4);
                                img_thursday.setVisibility(View.GONE);
                                thursday++;
                            }
                        }
                    });
                    layout_friday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (friday==1){
                                week_map.put(5,"每周五");
                                img_firday.setVisibility(View.VISIBLE);
                                friday--;
                            }else {
                                week_map.remove(5);
                                img_firday.setVisibility(View.GONE);
                                friday++;
                            }
                        }
                    });
                    layout_staday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (saturday==1){
                                week_map.put(6,"每周六");
                                img_stauday.setVisibility(View.VISIBLE);
                                saturday--;
                            }else {
                                week_map.remove(6);
                                img_stauday.setVisibility(View.GONE);
                                saturday++;
                            }
                        }
                    });

                    alertDialog=new AlertDialog.Builder(UpdataActivity.this).setView(v).create();

                    alertDialog.show();
                    alertDialog.getWindow().setLayout(week_width,week_height);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (week_map.size()==0){
                                text_chongfu.setText("不重复");
                                contentValues.put("repeat","不重复");
                                week_str="不重复";
                                alertDialog.cancel();
                            }else {
                                week_str=" ";
                                for (String s:week_map.values()){
                                    week_str+= " "+s;
                                }
                                text_chongfu.setText(week_str);
                                text_chongfu.setTextSize(10);
                                alertDialog.cancel();
                            }

                        }
                    });

                }
            }

        });

        // Opens the sound screen; its answer comes back in onActivityResult under request code
        // 1006.
        text_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(UpdataActivity.this,Music_Select.class);
                startActivityForResult(intent,1006);
            }
        });

        text_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snooze-length dialog. Only one mark is visible at a time, and picked_clocktime
                // takes the matching minutes.
                View dialog_time= LayoutInflater.from(UpdataActivity.this).inflate(R.layout.dialog_layout_time,null);
                RelativeLayout layout_three=dialog_time.findViewById(R.id.layout_three);
                RelativeLayout layout_five=dialog_time.findViewById(R.id.layout_five);
                RelativeLayout layout_ten=dialog_time.findViewById(R.id.layout_ten);

                final ImageView img_three=dialog_time.findViewById(R.id.img_three);
                final ImageView img_five=dialog_time.findViewById(R.id.img_five);
                final ImageView img_ten=dialog_time.findViewById(R.id.img_ten);

                Button button=dialog_time.findViewById(R.id.save_button);

                layout_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // time_str and picked_clocktime are set on the tap itself, not on confirm.
                        // A pick therefore survives closing the dialog without its button, and
                        // picked_clocktime is saved even if the label was never updated.
                        time_str="3分钟";

                        img_three.setVisibility(View.VISIBLE);
                        img_five.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        picked_clocktime=3;

                    }
                });

                layout_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_three.setVisibility(View.GONE);
                        img_five.setVisibility(View.VISIBLE);
                        img_ten.setVisibility(View.GONE);
                        time_str="5分钟";
                        picked_clocktime=5;
                    }
                });

                layout_ten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_three.setVisibility(View.GONE);
                        img_five.setVisibility(View.GONE);
                        img_ten.setVisibility(View.VISIBLE);
                        time_str="10分钟";
                        picked_clocktime=10;
                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // time_str is still empty only if no option was picked in any opening of
                        // this dialog. picked_clocktime then stays -1 and the stored value is kept
                        // on save.
                        if (time_str.equals("")){
                            text_time.setText("3");
                            alertDialog.cancel();
                        }else {
                            text_time.setText("");
                            text_time.setText(time_str);
                            alertDialog.cancel();
                        }


                    }
                });

                // Created after the option listeners. The shared alertDialog field now points at
                // this dialog, and its button's cancel relies on that.
                alertDialog= new AlertDialog.Builder(UpdataActivity.this)
                        .setView(dialog_time).create();

                alertDialog.show();
                alertDialog.getWindow().setLayout(time_width,time_height);
            }
        });

        text_jiange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interval dialog. Off stores 0 minutes, and the others store 10, 30 or 60 in
                // picked_volume.
                View dialog_view= LayoutInflater.from(UpdataActivity.this).inflate(R.layout.dialog_layout,null);
                RelativeLayout layout_ten=dialog_view.findViewById(R.id.time_ten);
                RelativeLayout layout_thirty=dialog_view.findViewById(R.id.time_thirty);
                RelativeLayout layout_sixty=dialog_view.findViewById(R.id.time_sixty);
                RelativeLayout layout_close=dialog_view.findViewById(R.id.close);
                final ImageView img_ten=dialog_view.findViewById(R.id.img_ten);
                final ImageView img_thirty=dialog_view.findViewById(R.id.img_thirty);
                final ImageView img_sixty=dialog_view.findViewById(R.id.img_sixty);
                final ImageView img_close=dialog_view.findViewById(R.id.img_close);
                Button button=dialog_view.findViewById(R.id.save_button);

                // As in the snooze dialog, picked_volume is set on the tap, so closing without the
                // button still saves the choice. Off stores 0, which makes resetAlarm set a
                // one-shot alarm.
                layout_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jiange_str="关闭";
                        img_close.setVisibility(View.VISIBLE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.GONE);
                        picked_volume=0;
                    }
                });

                layout_ten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jiange_str="10分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.VISIBLE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.GONE);
                        picked_volume=10;
                    }
                });
                layout_thirty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jiange_str="30分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.VISIBLE);
                        img_sixty.setVisibility(View.GONE);
                        picked_volume=30;
                    }
                });
                layout_sixty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jiange_str="60分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.VISIBLE);
                        picked_volume=60;
                    }
                });

                alertDialog= new AlertDialog.Builder(UpdataActivity.this)
                        .setView(dialog_view).create();

                alertDialog.show();
                alertDialog.getWindow().setLayout(jiange_width,jiange_height);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing picked yet, so the label reads "默认" and picked_volume stays -1.
                        if (jiange_str.equals("")){
                            text_jiange.setText("默认");
                            alertDialog.cancel();
                        }else {
                            text_jiange.setText("");
                            text_jiange.setText(jiange_str);
                            alertDialog.cancel();
                        }

                    }
                });

            }
        });

        // Check button: the same write as the dialog paths, but without asking. The preview is
        // stopped first so no sound keeps playing after finish.
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer!=null){
                    mediaPlayer.stop();
                }

                intent=new Intent(UpdataActivity.this,MainActivity.class);

                //将每个对应控件放进contentValue里面
                String s=editText.getText().toString();
                contentValues.put("clockname",s);
                // Repeat precedence: week_str if a choice was confirmed, otherwise the text from
                // the intent. This overrides any "repeat" already put into contentValues.
                if (week_str.equals("")){
                    contentValues.put("repeat",week_strs);
                }else {
                    contentValues.put("repeat",week_str);
                }

                if (picked_hour==-1){
                    contentValues.put("hour",hour);
                }else {
                    contentValues.put("hour",picked_hour);}
                if (picked_minute==-1){
                    contentValues.put("minute",minute);
                }else {
                    contentValues.put("minute",picked_minute);
                }
                // Example: opened with clocktime 5 and the snooze dialog never touched,
                // picked_clocktime is -1, so 5 is written back. Tapping "10分钟" first would write
                // 10.
                if (picked_clocktime==-1){
                    contentValues.put("clocktime",clocktime);
                }else {
                    contentValues.put("clocktime",picked_clocktime);
                }
                // Example: tapping "关闭" set picked_volume to 0, so volume 0 is stored and
                // resetAlarm schedules a single exact alarm.
                if (picked_volume==-1){
                    contentValues.put("volume",volume);
                }else {
                    contentValues.put("volume",picked_volume);
                }

                contentValues.put("shock",shock);

                // The update must come before resetAlarm, which rereads this row.
                LitePal.update(Clock.class,contentValues,clock_id);
                resetAlarm();

                setResult(rcode,add_intent);
                finish();

            }
        });

        // shock follows the switch state in both branches.
        switch_zd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    shock=isChecked;
                }else {
                    shock=isChecked;
                }
            }
        });

        clockSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap starts a preview. A local file plays only when rwenjian is -1 or 0,
                // meaning no built-in sound id. Any other case, including a null bendi_music,
                // plays the raw resource rwenjian. The second tap stops and releases it.
                if (play==1){
                    if (bendi_music!=null&&!bendi_music.equals("非本地")&&(rwenjian==-1||rwenjian==0)){
                        // A prepared player is required before start(). The synchronous
                        // prepare() can throw IOException for a bad path; then the player is
                        // released and play stays 1, so the next tap tries again.
                        mediaPlayer=new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(bendi_music);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer=null;
                            return;
                        }
                    }else {
                        // MediaPlayer.create returns an already prepared player, so start() can
                        // follow directly.
                        mediaPlayer=MediaPlayer.create(UpdataActivity.this,rwenjian);
                        mediaPlayer.start();
                    }
                    // Reached only after a start. The catch above returns first, so play stays 1
                    // after a failed prepare.
                    play--;
                }else {
                    // play is 0 only after a preview started, so mediaPlayer holds that player
                    // here.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;
                    play++;
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data!=null){
            if (requestCode==1001){
                Bundle msg=data.getExtras();
                String name=msg.getString("closename");
                close_clock_text.setText(name);
                // The new method and its settings are put now. closetype keeps the old method so
                // that resetAlarm can cancel the old alarm.
                contentValues.put("closeclock",name);
                // Only the setting columns of the picked method are put; columns of other methods
                // keep their stored values. For example, "数学" writes nandu and shumu, the latter
                // from the "shuliang" extra.
                if (name.equals("摇晃")){
                    int cishu=msg.getInt("cishu");
                    contentValues.put("yao_cishu",cishu);
                }else if (name.equals("数学")){
                    int nandu=msg.getInt("nandu");
                    int shumu=msg.getInt("shuliang");
                    contentValues.put("nandu",nandu);
                    contentValues.put("shumu",shumu);
                }else if (name.equals("照片")){
                    String path=msg.getString("path");
                    contentValues.put("img_lujing",path);
                }
            }else if (requestCode==1006){
                Bundle msg=data.getExtras();
                music_name=msg.getString("music_name");
                int flag=msg.getInt("flag");
                // flag 1 means a built-in sound: rwenjian takes its resource id and bendi_music
                // the "非本地" marker, so the preview plays the resource. Any flag other than 1 or 2
                // changes only music_name and the label, not contentValues.
                if (flag==1){
                    rwenjian=msg.getInt("rwenjian");
                    bendi_music="非本地";
                    contentValues.put("music",music_name);
                    contentValues.put("music_slid",rwenjian);
                    contentValues.put("bendi_music","非本地");
                }else if (flag==2){
                    // flag 2 means a local file: its path is kept and music_slid set to -1, so the
                    // preview plays the file.
                    bendi_music=msg.getString("music_path");
                    rwenjian=-1;
                    contentValues.put("music",music_name);
                    contentValues.put("music_slid",-1);
                    contentValues.put("bendi_music",bendi_music);
                }

                text_music.setText(music_name);
                text_music.setTextSize(10);
            }

        }

    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
        My_Dialogs dialogs=new My_Dialogs(UpdataActivity.this, R.style.mydialog);
        dialogs.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                finish();
            }
        });
        dialogs.setMyOnclick_look(new MyOnclick_look() {
            @Override
            public void look() {

                intent=new Intent(UpdataActivity.this,MainActivity.class);

                //将每个对应控件放进contentValue里面
                String s=editText.getText().toString();
                contentValues.put("clockname",s);
                if (week_str.equals("")){
                    contentValues.put("repeat",week_strs);
                }else {
                    contentValues.put("repeat",week_str);
                }

                if (picked_hour==-1){
                    contentValues.put("hour",hour);
                }else {
                    contentValues.put("hour",picked_hour);}
                if (picked_minute==-1){
                    contentValues.put("minute",minute);
                }else {
                    contentValues.put("minute",picked_minute);
                }
                if (picked_clocktime==-1){
                    contentValues.put("clocktime",clocktime);
                }else {
                    contentValues.put("clocktime",picked_clocktime);
                }
                if (picked_volume==-1){
                    contentValues.put("volume",volume);
                }else {
                    contentValues.put("volume",picked_volume);
                }

                contentValues.put("shock",shock);

                LitePal.update(Clock.class,contentValues,clock_id);
                resetAlarm();

                setResult(rcode,add_intent);
                finish();
            }
        });
        dialogs.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
    }
}
