/*
 * Lets the user set up one alarm entry, then saves it and schedules it. The TimePicker, the
 * repeat-day, ring-length and interval dialogs, and two pickers started for a result all write
 * into fields of this activity. Each save path reads those fields, fills the shared Clock with
 * defaults for anything left unset, calls save(), returns result code 1002 and asks AlarmManager
 * to send a broadcast to the receiver class that matches the close method. The same save steps run
 * from the confirm image, from the dialog opened by the top back image and from the dialog opened
 * by the system back key. onCreate must create the Clock in readytime before any of these clicks
 * can arrive.
 */
package com.example.adream.app.view;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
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
import android.widget.Toast;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.beas.BeasActivity;
import com.example.adream.app.utils.MyOnclick_look;
import com.example.adream.app.utils.MyOnclick_out;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

public class Add_Clock extends BeasActivity {
    private ImageView back;
    private ImageView close_clock;
    private TextView close_clock_text;
    private TextView text_chongfu;
    private TextView text_time;
    private TextView text_jiange;
    /**
     * Only its change listener feeds hour and minute. The picker's value is never read directly,
     * so if the picker is never moved, both fields stay at -1 and the save steps fall back to the
     * calendar.
     */
    private TimePicker timepicker;
    /**
     * Created together with the activity object. Its hour and minute are read as the default when
     * the picker was never moved, so that default is the time the screen was created, not the time
     * of saving. Each scheduling block later resets it to the current time and overwrites its
     * fields, so it also serves as shared scratch state.
     */
    private Calendar calendar=Calendar.getInstance();
    /**
     * Pixel sizes passed to Window.setLayout: jiange_* for the interval dialog, time_* for the
     * duration dialog, week_* for the repeat-days dialog.
     */
    public int jiange_width=900;
    public int jiange_height=945;//当前窗口宽高
    public int time_width=900;
    public int time_height=820;
    public int week_width=900;
    public int week_height=1520;
    private ImageView closeClock;
    private ImageView chonfu;
    private ImageView clockMusic;
    private ImageView clockSound;
    private ImageView clockTime;
    RelativeLayout rl_clock_space;
    RelativeLayout rl_long_clock;
    private ImageView clockJiange;
    private Context context;
    public EditText editText;
    /**
     * Tick state for the repeat dialog: 1 means the day is unticked and 0 means ticked. Each day
     * row flips it with -- or ++, so it stays 0 or 1. Because it is a field, the state survives
     * closing and reopening the dialog.
     */
    public int sunday=1;//默认不选择
    public int monday=1;
    public int tuesday=1;
    public int wednesday=1;
    public int thursday=1;
    public int friday=1;
    public int saturday=1;
    /**
     * Keys 0 to 6 stand for Sunday through Saturday, and each value is the label shown for that
     * day. The size of the map decides which branch of the repeat dialog opens and whether the
     * dialog's save builds any text. A second put for the same key replaces the label, so each day
     * appears at most once.
     */
    public HashMap<Integer,String> week_map=new HashMap<Integer,String>();
    /**
     * Built by the repeat dialog's save button, and cleared by its "不重复" button or a save with
     * no day ticked; "" means no repeat.
     */
    public String week_str="";
    /**
     * Label picked in the ring-length dialog. It stays "" until a row there is tapped, and that
     * dialog's save button reads "" as 3 minutes.
     */
    public String time_str="";
    /**
     * Label picked in the interval dialog. The value "" makes that dialog's save button show 关闭
     * and set volume to 0.
     */
    public String jiange_str="";
    /**
     * Holds whichever of the three dialogs was opened last. Every opener assigns its new dialog
     * here, and the buttons inside cancel whatever this field holds at the moment they are
     * clicked.
     */
    private AlertDialog alertDialog;
    private Switch switch_zd;
    private TextView text_music;
    private ImageView img_ok;
    /**
     * Created in readytime and filled just before save() by each save path. Apart from that, only
     * the repeat dialog's 不重复 button writes to it.
     */
    public Clock clock;
    /**
     * Result code passed to setResult by every save path. The out callbacks finish without calling
     * setResult.
     */
    public int rcode=1002;
    /**
     * The Intent that started this activity. readytime stores it, and each save path hands it back
     * unchanged through setResult.
     */
    public Intent intent;
    RelativeLayout rl_close;
    private String music_path;
    /**
     * Close method returned from Close_Clock, or null until a result arrives. The save steps turn
     * null into 默认 and then choose the receiver class by comparing this field with four names.
     */
    public String closename=null;
    /**
     * Ringtone label from Music_Select. Null means no pick was returned, and then the save steps
     * store 默认 with R.raw.xl1.
     */
    public String music_name=null;
    /**
     * Built-in ringtone resource id, or -1 when none. music_path is the local-file alternative;
     * a choice from the picker sets one and clears the other, and leaving the picker without a
     * choice keeps both.
     */
    private int rwenjian=-1;
    private MediaPlayer mediaPlayer;
    /**
     * Toggle for the preview on clockSound: 1 means the next tap starts playback, and 0 means the
     * next tap stops and releases the player.
     */
    private int play=1;
    /**
     * Stays -1 until the TimePicker reports a change. The save steps then replace -1 with the
     * calendar's hour and write it back here, because scheduling reads this field.
     */
    public int hour=-1;
    public int minute=-1;
    /**
     * Ring length in minutes, set to 3, 5 or 10 by the ring-length dialog. It stays -1 until a row
     * there is tapped, and the save steps store 3 in that case.
     */
    public int clocktime=-1;
    /**
     * Interval choice from the interval dialog: 0, 10, 30 or 60, with -1 until a choice is made.
     * It is stored on the clock, and it also decides whether scheduling sets one exact alarm (0)
     * or an alarm that repeats every that many minutes.
     */
    public int volume=-1;
    /**
     * Follows switch_zd and is copied to the clock at save time.
     */
    public boolean shock=false;
    private String path;//照片存储路径
    /**
     * Stay at the Java defaults, 0 for the ints and null for path, until a Close_Clock result
     * supplies them.
     */
    private int cishu;//摇次数
    private int nandu,shuliang;//数学难度,初始化难度,数量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__clock);
        context=Add_Clock.this;
        // setContentView must come first because findViewById searches that layout, and findview
        // must come before onclick because onclick attaches listeners to the bound views.
        // readytime creates clock last, but clicks are only handled after onCreate returns, so
        // clock exists before any save.
        findview();
        onclick();
        readytime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if one is still held. The second preview tap and the IOException
        // path already release it and set the field to null, so this covers a preview that is
        // still playing or one stopped by the back paths, which call stop() but keep the object.
        if(mediaPlayer!=null)
        {
            mediaPlayer.release();
        }
    }

    private void readytime() {
        // One fresh Clock per screen. All three save paths fill this same object before calling
        // save().
        clock=new Clock();
        intent=getIntent();
        timepicker.setIs24HourView(true); //设置时间制为24小时制
        // This listener is the only writer of hour and minute apart from the save steps' fallback.
        // It fires only on a change, so opening the screen and saving without touching the picker
        // leaves both at -1.
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hours, int min) {//闹钟改变监听事件
                hour=hours;
                minute=min;

            }
        });
    }

    @Override
    public void onclick() {
        // Top back image. It stops any preview and then asks through My_Dialogs whether to leave
        // or to save. The out callback finishes without saving. The look callback runs the full
        // save and scheduling steps, the same ones img_ok runs.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回键监听事件
                if(mediaPlayer!=null)
                {
                    // Calls stop() without release. The player object stays set, so onDestroy can
                    // release it when finish() runs.
                    mediaPlayer.stop();
                }
                My_Dialogs dialogs=new My_Dialogs(Add_Clock.this,R.style.mydialog);
                dialogs.setMyOnclick_out(new MyOnclick_out() {
                    @Override
                    public void out() {
                        finish();
                    }
                });
                dialogs.setMyOnclick_look(new MyOnclick_look() {
                    @Override
                    public void look() {
                        // Read when the callback runs, not when the dialog opens, so the name is
                        // whatever the field holds at that moment.
                        final String name= editText.getText().toString();
                        // A null closename means Close_Clock never returned data. It is written
                        // both to the clock and to the field, because the receiver choice further
                        // down calls equals on the field and would throw on null.
                        if(closename==null)
                        {
                            clock.setCloseclock("默认");
                            closename="默认";
                        }else
                        {
                            // A name other than these four sets no close method on the clock, and
                            // further down it schedules no alarm, although the clock is still
                            // saved.
                            if(closename.equals("默认"))
                            {
                                clock.setCloseclock(closename);
                            }else if(closename.equals("摇晃"))
                            {
                                clock.setCloseclock(closename);
                                // cishu, nandu, shuliang and path were filled by onActivityResult from
                                // the Close_Clock result. Each is copied only for its own close
                                // method.
                                clock.setYao_cishu(cishu);
                            }else if(closename.equals("数学"))
                            {
                                clock.setCloseclock(closename);
                                clock.setNandu(nandu);
                                clock.setShumu(shuliang);
                            }else if(closename.equals("照片"))
                            {
                                clock.setCloseclock(closename);
                                clock.setImg_lujing(path);
                            }
                        }
                        // week_str changes only in the repeat dialog's buttons. The dialog's
                        // "不重复" button calls setRepeat directly, but the value stored on saving is
                        // decided here from week_str.
                        if(week_str.equals(""))//处理周选择
                        {
                            clock.setRepeat("不重复");
                        }else
                        {
                            clock.setRepeat(week_str);
                        }
                        // isEmpty counts only zero-length text as empty, so a name made of spaces
                        // is kept exactly as typed.
                        if(name.isEmpty())//处理闹铃名字
                        {
                            clock.setClockname("闹钟");
                        }else
                        {
                            clock.setClockname(name);
                        }

                        // Example: the screen is created at 07:15 and saved at 07:16 with the
                        // picker untouched, which gives hour 7 and minute 15. The fallback also
                        // writes the field, because the scheduling below reads hour and minute
                        // from the fields rather than from the clock.
                        if(hour==-1)//设置时间点和开关
                        {
                            hour= calendar.get(Calendar.HOUR_OF_DAY);
                            clock.setHour(hour);
                        }else
                        {
                            clock.setHour(hour);
                        }
                        if(minute==-1)
                        {
                            minute=calendar.get(Calendar.MINUTE);
                            clock.setMinute(minute);
                        }else
                        {
                            clock.setMinute(minute);
                        }
                        // 3 matches the default that the ring-length dialog's save button applies
                        // when no row was tapped. 5 and 10 are the other values that dialog sets.
                        if(clocktime==-1)
                        {
                            clocktime=3;
                            clock.setClocktime(clocktime);
                        }else
                        {
                            clock.setClocktime(clocktime);
                        }
                        // -1 means no interval row was tapped and the interval dialog was never
                        // saved. Replacing it with 0 sends scheduling to the single-alarm branch.
                        if(volume==-1)//设置循环
                        {
                            volume=0;
                            clock.setVolume(volume);
                        }else
                        {
                            clock.setVolume(volume);
                        }
                        // music_name is the gate. With no picker result, the built-in R.raw.xl1 is
                        // stored. Otherwise music_path decides the source, and only one of
                        // setMusic_slid or setBendi_music is called.
                        if(music_name==null)//铃声名，地址 或者是秘铃
                        {
                            clock.setMusic("默认");
                            clock.setMusic_slid(R.raw.xl1);
                        }else
                        {
                            clock.setMusic(music_name);
                            if(music_path==null)//自带拥有
                            {
                                clock.setMusic_slid(rwenjian);
                            }else
                            {
                                clock.setBendi_music(music_path);
                            }
                        }
                        // The value 1 is used by all three save paths here.
                        clock.setClocktype(1);//设置闹钟类型
                        clock.setShock(shock);
                        // The clock is saved before any alarm is set, so the entry exists even
                        // when closename matches none of the four names and nothing is scheduled
                        // below.
                        clock.save();
                        // The started Intent goes back with code 1002. The caller receives it only
                        // once finish() at the end of this callback closes the screen.
                        setResult(rcode,intent);//让主页知道已经添加成功
                        // The four close methods differ only in the receiver class named in the
                        // Intent. Time and interval handling is the same in each branch.
                        if(closename.equals("默认"))//开启设计闹钟
                        {
                            Intent it=new Intent(context,MorenAlarm_Receiver.class);
                            // The intent names only the receiver class, and the request code is
                            // the id the clock got from save() above. AlarmManager replaces an
                            // earlier alarm only for an equal PendingIntent, so each saved clock
                            // keeps its own pending alarm, and the switch in ClockAdapter cancels
                            // it with the same id.
                            PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                            // Fetched through context, which onCreate set to this activity.
                            AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                            // The calendar is reset to the current time before hour and minute are
                            // applied, so the date stays today's even when the defaults came from
                            // when the screen was created.
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.HOUR_OF_DAY,hour);
                            calendar.set(Calendar.MINUTE,minute);
                            // Clearing seconds and milliseconds makes the trigger fall exactly on
                            // the chosen minute, so the 40-second check below measures from
                            // hh:mm:00.
                            calendar.set(Calendar.SECOND,0);
                            calendar.set(Calendar.MILLISECOND,0);
                            // 0 sets one exact alarm. 10, 30 and 60 set repeating alarms whose
                            // gaps are given in milliseconds, so 10*60000 is 600000. Any other
                            // value schedules nothing.
                            if(volume==0)
                            {
                                // When Build.VERSION.SDK_INT is below 19, no alarm is set on this
                                // branch.
                                if(Build.VERSION.SDK_INT>=19){
                                    // Example with a 07:15:00 target: saving at 07:15:30 is inside
                                    // the 40000 ms margin, so the alarm is set for today's
                                    // 07:15:00. Saving at 07:16:00 is 60000 ms past it, so
                                    // 24*3600000, which is 86400000 ms, is added and the alarm
                                    // rings at 07:15:00 the next day.
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                                    }else
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                                    }
                                }
                            }else if(volume==10)
                            {
                                // The first firing follows the same one-day rule as the single
                                // alarm, and after that the alarm repeats every 600000 ms until
                                // the PendingIntent is cancelled.
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                                    }
                                }
                            }else if(volume==30)
                            {
                                // Same first firing rule, with a gap of 30*60000, which is 1800000
                                // ms, between firings.
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                                    }
                                }
                            }else if(volume==60)
                            {
                                // Same first firing rule, with a gap of 60*60000, which is 3600000
                                // ms, so the alarm fires hourly from the first trigger.
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                                    }
                                }
                            }
                        }else if(closename.equals("数学"))
                        {
                            // Same time and interval steps as the 默认 branch. Only the receiver
                            // class named in the Intent changes, here NumberAlarm_Receiver.
                            Intent it=new Intent(context,NumberAlarm_Receiver.class);
                            PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                            AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.HOUR_OF_DAY,hour);
                            calendar.set(Calendar.MINUTE,minute);
                            calendar.set(Calendar.SECOND,0);
                            calendar.set(Calendar.MILLISECOND,0);
                            if(volume==0)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                                    }else
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                                    }
                                }
                            }else if(volume==10)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                                    }
                                }
                            }else if(volume==30)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                                    }
                                }
                            }else if(volume==60)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                                    }
                                }
                            }
                        }else if(closename.equals("摇晃"))
                        {
                            // Same steps again, with the broadcast going to
                            // YaoyiyaoAlarm_Receiver.
                            Intent it=new Intent(context,YaoyiyaoAlarm_Receiver.class);
                            PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                            AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.HOUR_OF_DAY,hour);
                            calendar.set(Calendar.MINUTE,minute);
                            calendar.set(Calendar.SECOND,0);
                            calendar.set(Calendar.MILLISECOND,0);
                            if(volume==0)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                                    }else
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                                    }
                                }
                            }else if(volume==10)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                                    }
                                }
                            }else if(volume==30)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                                    }
                                }
                            }else if(volume==60)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                                    }
                                }
                            }
                        }else if(closename.equals("照片"))
                        {
                            // Same steps again, with the broadcast going to PhotoAlarm_Receiver.
                            Intent it=new Intent(context,PhotoAlarm_Receiver.class);
                            PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                            AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.HOUR_OF_DAY,hour);
                            calendar.set(Calendar.MINUTE,minute);
                            calendar.set(Calendar.SECOND,0);
                            calendar.set(Calendar.MILLISECOND,0);
                            if(volume==0)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                                    }else
                                    {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                                    }
                                }
                            }else if(volume==10)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                                    }
                                }
                            }else if(volume==30)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                                    }
                                }
                            }else if(volume==60)
                            {
                                if(Build.VERSION.SDK_INT>=19){
                                    if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                                    }else
                                    {
                                        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                                    }
                                }
                            }
                        }
                        // Runs after save and scheduling in every case, including when closename
                        // matched none of the four names.
                        finish();
                    }
                });
                // A new dialog is built on each tap of the back image, so its callbacks always
                // read the current field values.
                dialogs.show();
            }
        });
        // Opens Close_Clock with request 1001. Its data arrives in onActivityResult, which sets
        // closename and the extra values that belong to it.
        close_clock_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Add_Clock.this,Close_Clock.class);
                startActivityForResult(intent,1001);


            }
        });

        // Opens the repeat-days dialog. Both branches inflate the same layout and wire the same
        // row handlers. The second branch, taken once week_map holds a day, first shows ticks for
        // the days already in the map.
        text_chongfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(week_map.size()==0)
                {
                    View dialog_view= LayoutInflater.from(Add_Clock.this).inflate(R.layout.dialog_layout_chongfu,null);//暂不处理关闭
                    RelativeLayout layout_sunday= (RelativeLayout) dialog_view.findViewById(R.id.layout_sunday);
                    final ImageView img_sunday=(ImageView)dialog_view.findViewById(R.id.img_sunday);
                    RelativeLayout layout_monday=(RelativeLayout) dialog_view.findViewById(R.id.layout_monday);
                    final ImageView img_monday=(ImageView) dialog_view.findViewById(R.id.img_monday);

                    RelativeLayout layout_tuesday=(RelativeLayout) dialog_view.findViewById(R.id.layout_tuesday);
                    final ImageView img_tuesday=(ImageView) dialog_view.findViewById(R.id.img_tuesday);

                    RelativeLayout layout_wendesday=(RelativeLayout) dialog_view.findViewById(R.id.layout_wendesday);
                    final ImageView img_wendesday=(ImageView) dialog_view.findViewById(R.id.img_wendesday);

                    RelativeLayout layout_thursday=(RelativeLayout) dialog_view.findViewById(R.id.layout_thursday);
                    final ImageView img_thursday=(ImageView) dialog_view.findViewById(R.id.img_thursday);

                    RelativeLayout layout_friday=(RelativeLayout) dialog_view.findViewById(R.id.layout_friday);
                    final ImageView img_firday=(ImageView) dialog_view.findViewById(R.id.img_firday);

                    RelativeLayout layout_stuaday=(RelativeLayout) dialog_view.findViewById(R.id.layout_stuaday);
                    final ImageView img_stauday=(ImageView) dialog_view.findViewById(R.id.img_stauday);

                    // Three buttons: save builds week_str from week_map, 不重复 clears the repeat,
                    // and the third ticks Monday to Friday.
                    Button save_button=(Button)dialog_view.findViewById(R.id.save_button);
                    Button bu_chongfu= (Button) dialog_view.findViewById(R.id.button_buchongfu);
                    Button tiaoguo_button=(Button) dialog_view.findViewById(R.id.button_tiaoguo);

                    bu_chongfu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clock.setRepeat("不重复");
                            text_chongfu.setText("不重复");
                            week_str="";
                            // Only the label, the clock and week_str change here. week_map and
                            // the day flags keep their values.
                            alertDialog.cancel();
                        }
                    });
                    // Adds Monday to Friday without removing anything, so a weekend day that is
                    // already ticked stays in week_map. It only ticks days, so tapping it again
                    // changes nothing. Because the flags are set to 0, a later tap on a weekday
                    // row unticks that day.
                    tiaoguo_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//选中周一到周五
                            monday=0;
                            tuesday=0;
                            wednesday=0;
                            thursday=0;
                            friday=0;

                            img_monday.setVisibility(View.VISIBLE);

                            img_tuesday.setVisibility(View.VISIBLE);

                            img_wendesday.setVisibility(View.VISIBLE);

                            img_thursday.setVisibility(View.VISIBLE);

                            img_firday.setVisibility(View.VISIBLE);
                            // put replaces any label already stored under a key, so a weekday
                            // ticked earlier still has a single entry.
                            week_map.put(1,"每周一");
                            week_map.put(2,"每周二");
                            week_map.put(3,"每周三");
                            week_map.put(4,"每周四");
                            week_map.put(5,"每周五");
                        }
                    });


                    // Each row changes three things together: the day's flag, its tick image and
                    // its key in week_map. Example: the first Sunday tap with sunday at 1 puts key
                    // 0, shows the tick and sets sunday to 0. A second tap removes key 0, hides
                    // the tick and sets it back to 1.
                    layout_sunday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(sunday==1)
                            {
                                week_map.put(0,"每周日");
                                img_sunday.setVisibility(View.VISIBLE);
                                sunday--;
                            }else
                            {
                                week_map.remove(0);
                                img_sunday.setVisibility(View.GONE);
                                sunday++;
                            }

                        }
                    });
                    // Key 1. After the Monday-to-Friday button, monday is 0, so the first tap here
                    // removes the day instead of adding it.
                    layout_monday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(monday==1)
                            {
                                week_map.put(1,"每周一");
                                img_monday.setVisibility(View.VISIBLE);
                                monday--;
                            }else
                            {
                                week_map.remove(1);
                                img_monday.setVisibility(View.GONE);
                                monday++;
                            }

                        }
                    });
                    // Key 2, toggled the same way as the other rows.
                    layout_tuesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tuesday==1)
                            {
                                week_map.put(2,"每周二");
                                img_tuesday.setVisibility(View.VISIBLE);
                                tuesday--;
                            }else
                            {
                                week_map.remove(2);
                                img_tuesday.setVisibility(View.GONE);
                                tuesday++;
                            }

                        }
                    });
                    // Key 3, toggled the same way as the other rows.
                    layout_wendesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(wednesday==1)
                            {
                                week_map.put(3,"每周三");
                                img_wendesday.setVisibility(View.VISIBLE);
                                wednesday--;
                            }else
                            {
                                week_map.remove(3);
                                img_wendesday.setVisibility(View.GONE);
                                wednesday++;
                            }
                        }
                    });
                    // Key 4, toggled the same way as the other rows.
                    layout_thursday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(thursday==1)
                            {
                                week_map.put(4,"每周四");
                                img_thursday.setVisibility(View.VISIBLE);
                                thursday--;
                            }else
                            {
                                week_map.remove(4);
                                img_thursday.setVisibility(View.GONE);
                                thursday++;
                            }

                        }
                    });
                    // Key 5, toggled the same way as the other rows.
                    layout_friday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(friday==1)
                            {
                                week_map.put(5,"每周五");
                                img_firday.setVisibility(View.VISIBLE);
                                friday--;
                            }else
                            {
                                week_map.remove(5);
                                img_firday.setVisibility(View.GONE);
                                friday++;
                            }

                        }
                    });
                    // Key 6, toggled the same way as the other rows.
                    layout_stuaday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(saturday==1)
                            {
                                week_map.put(6,"每周六");
                                img_stauday.setVisibility(View.VISIBLE);
                                saturday--;
                            }else
                            {
                                week_map.remove(6);
                                img_stauday.setVisibility(View.GONE);
                                saturday++;
                            }

                        }
                    });
                    // The save listener is attached after show(). Clicks are handled only after
                    // this handler returns, so the button already has its listener by then.
                    alertDialog=new AlertDialog.Builder(Add_Clock.this).setView(dialog_view).create();
                    alertDialog.show();
                    // Sizes the window to week_width by week_height, which is 900 by 1520 pixels.
                    alertDialog.getWindow().setLayout(week_width,week_height);
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(week_map.size()==0)//判断选择了几个周一到周日
                            {
                                // Saving with every day unticked counts as no repeat. The label
                                // reads 不重复 and week_str goes back to "", which the save steps
                                // store on the clock as 不重复.
                                text_chongfu.setText("不重复");
                                week_str="";
                                alertDialog.cancel();
                            }else//处理显示周
                            {

                                // Starts week_str afresh, so an earlier list is replaced, not added
                                // to. Each value gets a leading space.
                                week_str="";
                                // A HashMap guarantees no order, so the labels are joined in
                                // whatever order values() returns, and nothing here sorts by key.
                                // Example: ticking Monday and Wednesday gives " 每周一 每周三", or the
                                // same labels in the opposite order.
                                for (String value : week_map.values())
                                {
                                    week_str+=" "+value;
                                }
                                text_chongfu.setText(week_str);
                                // The smaller text size stays after later saves, because the 不重复
                                // paths change only the text.
                                text_chongfu.setTextSize(10);
                                alertDialog.cancel();
                            }

                        }
                    });

                }else//默认选中情况
                {
                    // Taken when week_map holds at least one day. Row taps change the map at once,
                    // so this also happens after an earlier opening that was closed without
                    // saving.
                    View dialog_view= LayoutInflater.from(Add_Clock.this).inflate(R.layout.dialog_layout_chongfu,null);//暂不处理关闭
                    RelativeLayout layout_sunday= (RelativeLayout) dialog_view.findViewById(R.id.layout_sunday);
                    final ImageView img_sunday=(ImageView)dialog_view.findViewById(R.id.img_sunday);
                    RelativeLayout layout_monday=(RelativeLayout) dialog_view.findViewById(R.id.layout_monday);
                    final ImageView img_monday=(ImageView) dialog_view.findViewById(R.id.img_monday);

                    RelativeLayout layout_tuesday=(RelativeLayout) dialog_view.findViewById(R.id.layout_tuesday);
                    final ImageView img_tuesday=(ImageView) dialog_view.findViewById(R.id.img_tuesday);

                    RelativeLayout layout_wendesday=(RelativeLayout) dialog_view.findViewById(R.id.layout_wendesday);
                    final ImageView img_wendesday=(ImageView) dialog_view.findViewById(R.id.img_wendesday);

                    RelativeLayout layout_thursday=(RelativeLayout) dialog_view.findViewById(R.id.layout_thursday);
                    final ImageView img_thursday=(ImageView) dialog_view.findViewById(R.id.img_thursday);

                    RelativeLayout layout_friday=(RelativeLayout) dialog_view.findViewById(R.id.layout_friday);
                    final ImageView img_firday=(ImageView) dialog_view.findViewById(R.id.img_firday);

                    RelativeLayout layout_stuaday=(RelativeLayout) dialog_view.findViewById(R.id.layout_stuaday);
                    final ImageView img_stauday=(ImageView) dialog_view.findViewById(R.id.img_stauday);

                    Button save_button=(Button)dialog_view.findViewById(R.id.save_button);
                    // Restores the ticks from week_map. Rows whose keys are not in the map keep
                    // the visibility set in the layout. The day flags change only together with
                    // the map, so they agree with the ticks restored here.
                    for ( int key : week_map.keySet() )//根据map显示已选中的日期
                    {
                        if(key==0)
                        {
                            img_sunday.setVisibility(View.VISIBLE);
                        }else if(key==1)
                        {
                            img_monday.setVisibility(View.VISIBLE);
                        }else if(key==2)
                        {
                            img_tuesday.setVisibility(View.VISIBLE);
                        }else if(key==3)
                        {
                            img_wendesday.setVisibility(View.VISIBLE);
                        }else if(key==4)
                        {
                            img_thursday.setVisibility(View.VISIBLE);
                        }else if(key==5)
                        {
                            img_firday.setVisibility(View.VISIBLE);
                        }else if(key==6)
                        {
                            img_stauday.setVisibility(View.VISIBLE);
                        }
                    }
                    // These buttons behave exactly as in the first branch.
                    Button bu_chongfu= (Button) dialog_view.findViewById(R.id.button_buchongfu);
                    Button tiaoguo_button=(Button) dialog_view.findViewById(R.id.button_tiaoguo);

                    bu_chongfu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clock.setRepeat("不重复");
                            text_chongfu.setText("不重复");
                            week_str="";
                            alertDialog.cancel();
                        }
                    });
                    tiaoguo_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//选中周一到周五
                            monday=0;
                            tuesday=0;
                            wednesday=0;
                            thursday=0;
                            friday=0;
                            img_monday.setVisibility(View.VISIBLE);
                            img_tuesday.setVisibility(View.VISIBLE);
                            img_wendesday.setVisibility(View.VISIBLE);
                            img_thursday.setVisibility(View.VISIBLE);
                            img_firday.setVisibility(View.VISIBLE);
                            week_map.put(1,"每周一");
                            week_map.put(2,"每周二");
                            week_map.put(3,"每周三");
                            week_map.put(4,"每周四");
                            week_map.put(5,"每周五");
                        }
                    });


                    layout_sunday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(sunday==1)
                            {
                                week_map.put(0,"每周日");
                                // Logs the map size after each Sunday tap, under the tag D.
                                Log.d("D",week_map.size()+"");
                                img_sunday.setVisibility(View.VISIBLE);
                                sunday--;
                            }else
                            {
                                week_map.remove(0);
                                Log.d("D",week_map.size()+"");
                                img_sunday.setVisibility(View.GONE);
                                sunday++;
                            }

                        }
                    });
                    layout_monday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(monday==1)
                            {
                                week_map.put(1,"每周一");
                                img_monday.setVisibility(View.VISIBLE);
                                monday--;
                            }else
                            {
                                week_map.remove(1);
                                img_monday.setVisibility(View.GONE);
                                monday++;
                            }

                        }
                    });
                    layout_tuesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tuesday==1)
                            {
                                week_map.put(2,"每周二");
                                img_tuesday.setVisibility(View.VISIBLE);
                                tuesday--;
                            }else
                            {
                                week_map.remove(2);
                                img_tuesday.setVisibility(View.GONE);
                                tuesday++;
                            }

                        }
                    });
                    layout_wendesday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(wednesday==1)
                            {
                                week_map.put(3,"每周三");
                                img_wendesday.setVisibility(View.VISIBLE);
                                wednesday--;
                            }else
                            {
                                week_map.remove(3);
                                img_wendesday.setVisibility(View.GONE);
                                wednesday++;
                            }
                        }
                    });
                    layout_thursday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(thursday==1)
                            {
                                week_map.put(4,"每周四");
                                img_thursday.setVisibility(View.VISIBLE);
                                thursday--;
                            }else
                            {
                                week_map.remove(4);
                                img_thursday.setVisibility(View.GONE);
                                thursday++;
                            }

                        }
                    });
                    layout_friday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(friday==1)
                            {
                                week_map.put(5,"每周五");
                                img_firday.setVisibility(View.VISIBLE);
                                friday--;
                            }else
                            {
                                week_map.remove(5);
                                img_firday.setVisibility(View.GONE);
                                friday++;
                            }
                        }
                    });
                    layout_stuaday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(saturday==1)
                            {
                                week_map.put(6,"每周六");
                                img_stauday.setVisibility(View.VISIBLE);
                                saturday--;
                            }else
                            {
                                week_map.remove(6);
                                img_stauday.setVisibility(View.GONE);
                                saturday++;
                            }

                        }
                    });
                    // Built, shown and sized just like the first branch's dialog.
                    alertDialog=new AlertDialog.Builder(Add_Clock.this).setView(dialog_view).create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(week_width,week_height);
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unticking every restored day and then saving clears the repeat, as
                            // in the first branch.
                            if(week_map.size()==0)//判断选择了几个周一到周日
                            {
                                text_chongfu.setText("不重复");
                                week_str="";
                                alertDialog.cancel();
                            }else//处理显示周
                            {
                                week_str=" ";
                                for (String value : week_map.values())
                                {
                                    week_str+=" "+value;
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
        text_music.setOnClickListener(new View.OnClickListener() {//点击自己选择音乐，回传音乐名和地址
            @Override
            public void onClick(View v) {
                // The result sets the chosen source and clears the other, so only the chosen one is
                // set. The preview and the save steps tell the two apart by which one is null or
                // -1.
               Intent intent=new Intent(Add_Clock.this,Music_Select.class);
                // Request 1006. The result's flag tells onActivityResult which of the two sources
                // to set.
                startActivityForResult(intent,1006);


            }
        });
        // Ring-length dialog. Each row sets time_str and clocktime at once and shows only its own
        // tick. The save button only writes the label and closes the dialog.
        text_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialog_time= LayoutInflater.from(Add_Clock.this).inflate(R.layout.dialog_layout_time,null);//暂不处理关闭
                RelativeLayout layout_three= (RelativeLayout) dialog_time.findViewById(R.id.layout_three);
                RelativeLayout layout_five= (RelativeLayout) dialog_time.findViewById(R.id.layout_five);
                RelativeLayout layout_ten= (RelativeLayout) dialog_time.findViewById(R.id.layout_ten);

                final ImageView img_three=(ImageView) dialog_time.findViewById(R.id.img_three);
                final ImageView img_five=(ImageView) dialog_time.findViewById(R.id.img_five);
                final ImageView img_ten= (ImageView) dialog_time.findViewById(R.id.img_ten);

                Button save_button=(Button)dialog_time.findViewById(R.id.save_button);

                // A tap changes clocktime at once, so dismissing the dialog without saving still
                // keeps the tapped length for the next save of the clock.
                layout_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        time_str="3分钟";
                        img_three.setVisibility(View.VISIBLE);
                        img_five.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        clocktime=3;
                    }
                });
                layout_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_three.setVisibility(View.GONE);
                        img_five.setVisibility(View.VISIBLE);
                        img_ten.setVisibility(View.GONE);
                        time_str="5分钟";
                        clocktime=5;
                    }
                });
                layout_ten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_three.setVisibility(View.GONE);
                        img_five.setVisibility(View.GONE);
                        img_ten.setVisibility(View.VISIBLE);
                        time_str="10分钟";
                        clocktime=10;
                    }
                });
                save_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because time_str is a field, it is "" only if no row was tapped in any
                        // opening, and then 3 minutes is applied. A later opening saved without a
                        // tap keeps the earlier label.
                        if(time_str.equals(""))
                        {
                            text_time.setText("3分钟");
                            clocktime=3;
                            alertDialog.cancel();
                        }else
                        {
                            text_time.setText("");
                            text_time.setText(time_str);
                            alertDialog.cancel();
                        }
                    }
                });
                // The save listener above was attached before this assignment. It reads
                // alertDialog only when clicked, and by then the field holds this dialog.
                alertDialog=new AlertDialog.Builder(Add_Clock.this).setView(dialog_time).create();
                alertDialog.show();
                // Sized after show(), as with the other dialogs.
                alertDialog.getWindow().setLayout(time_width,time_height);
            }
        });
        // Interval dialog. Each row sets jiange_str and volume at once, and at save time volume
        // chooses between a single alarm and a repeating one.
        text_jiange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//闹铃间隔选择
                View dialog_view= LayoutInflater.from(Add_Clock.this).inflate(R.layout.dialog_layout,null);//暂不处理关闭
                RelativeLayout layout_close= (RelativeLayout) dialog_view.findViewById(R.id.close);
                RelativeLayout layout_ten=(RelativeLayout) dialog_view.findViewById(R.id.time_ten);
                RelativeLayout layout_thirty=(RelativeLayout) dialog_view.findViewById(R.id.time_thirty);
                RelativeLayout layout_sixty=(RelativeLayout) dialog_view.findViewById(R.id.time_sixty);

                final ImageView img_ten=(ImageView) dialog_view.findViewById(R.id.img_ten);
                final ImageView img_thirty=(ImageView) dialog_view.findViewById(R.id.img_thirty);
                final ImageView img_sixty= (ImageView) dialog_view.findViewById(R.id.img_sixty);
                final ImageView img_close=(ImageView) dialog_view.findViewById(R.id.img_close);

                Button save_button=(Button)dialog_view.findViewById(R.id.save_button);

                // 关闭 gives volume 0, which scheduling turns into one exact alarm with no repeats.
                layout_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jiange_str="关闭";
                        img_close.setVisibility(View.VISIBLE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.GONE);
                        volume=0;
                    }
                });
                // 10 minutes between repeats, which scheduling turns into 600000 ms.
                layout_ten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jiange_str="10分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.VISIBLE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.GONE);
                        volume=10;
                    }
                });
                // 30 minutes between repeats, which scheduling turns into 1800000 ms.
                layout_thirty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jiange_str="30分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.VISIBLE);
                        img_sixty.setVisibility(View.GONE);
                        volume=30;
                    }
                });
                // 60 minutes between repeats, which scheduling turns into 3600000 ms.
                layout_sixty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jiange_str="60分钟";
                        img_close.setVisibility(View.GONE);
                        img_ten.setVisibility(View.GONE);
                        img_thirty.setVisibility(View.GONE);
                        img_sixty.setVisibility(View.VISIBLE);
                        volume=60;
                    }
                });
                alertDialog=new AlertDialog.Builder(Add_Clock.this).setView(dialog_view).create();
                alertDialog.show();
                // Sized to jiange_width by jiange_height, which is 900 by 945 pixels.
                alertDialog.getWindow().setLayout(jiange_width,jiange_height);
                save_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving when no row was ever tapped shows 关闭 and sets volume to 0, the
                        // same value the save steps use in place of -1.
                        if(jiange_str.equals(""))
                        {
                            text_jiange.setText("关闭");
                            volume=0;
                            alertDialog.cancel();
                        }else
                        {
                            text_jiange.setText("");
                            text_jiange.setText(jiange_str);
                            alertDialog.cancel();
                        }
                    }
                });

            }
        });
        // Confirm image: the direct save path, with no confirmation dialog. It fills the clock,
        // saves it, sets result 1002, schedules the alarm and finishes, the same steps as the look
        // callbacks of both back paths.
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer!=null)
                {
                    // Stops the preview before leaving. The player object is released later, in
                    // onDestroy.
                    mediaPlayer.stop();
                }
                final String name= editText.getText().toString();
                // Same defaulting as the back dialog: a null closename becomes 默认, so the receiver
                // choice below has a name to compare.
                if(closename==null)
                {
                    clock.setCloseclock("默认");
                    closename="默认";
                }else
                {
                    if(closename.equals("默认"))
                    {
                        clock.setCloseclock(closename);
                    }else if(closename.equals("摇晃"))
                    {
                        clock.setCloseclock(closename);
                        clock.setYao_cishu(cishu);
                    }else if(closename.equals("数学"))
                    {
                        clock.setCloseclock(closename);
                        clock.setNandu(nandu);
                        clock.setShumu(shuliang);
                    }else if(closename.equals("照片"))
                    {
                        clock.setCloseclock(closename);
                        clock.setImg_lujing(path);
                    }
                }
                // Any other week_str is stored exactly as the repeat dialog built it, leading
                // spaces included.
                if(week_str.equals(""))//处理周选择
                {
                    clock.setRepeat("不重复");
                }else
                {
                    clock.setRepeat(week_str);
                }
                if(name.isEmpty())//处理闹铃名字
                {
                    clock.setClockname("闹钟");
                }else
                {
                    clock.setClockname(name);
                }

                // Example: the screen is created at 23:59 and saved at 00:01 with the picker
                // untouched, which gives 23 and 59. Scheduling applies these to the new date, so
                // the alarm is set for 23:59 on that same new day.
                if(hour==-1)//设置时间点和开关
                {
                    hour= calendar.get(Calendar.HOUR_OF_DAY);
                    clock.setHour(hour);
                }else
                {
                    clock.setHour(hour);
                }
                if(minute==-1)
                {
                    minute=calendar.get(Calendar.MINUTE);
                    clock.setMinute(minute);
                }else
                {
                    clock.setMinute(minute);
                }
                // clocktime keeps any tapped length even when the ring-length dialog was dismissed
                // without its save.
                if(clocktime==-1)
                {
                    clocktime=3;
                    clock.setClocktime(clocktime);
                }else
                {
                    clock.setClocktime(clocktime);
                }
                // Likewise, volume keeps any tapped interval even when the interval dialog was
                // dismissed without saving.
                if(volume==-1)//设置循环
                {
                    volume=0;
                    clock.setVolume(volume);
                }else
                {
                    clock.setVolume(volume);
                }
                // If the picker returned a flag other than 1 or 2, music_name is set but neither
                // source was changed, so the earlier source, or rwenjian as it stands with a null
                // path, is what gets stored.
                if(music_name==null)//铃声名，地址 或者是秘铃
                {
                    clock.setMusic("默认");
                    clock.setMusic_slid(R.raw.xl1);
                }else
                {
                    clock.setMusic(music_name);
                    if(music_path==null)//自带拥有
                    {
                        clock.setMusic_slid(rwenjian);
                    }else
                    {
                        clock.setBendi_music(music_path);
                    }
                }
                clock.setClocktype(1);//设置闹钟类型
                clock.setShock(shock);
                // Saved before scheduling, so the entry exists even when no alarm branch matches.
                clock.save();
                // setResult only records the result. The caller receives it when finish() below
                // ends the activity.
                setResult(rcode,intent);
                // closename cannot be null here, because the null case was replaced with 默认 above.
                if(closename.equals("默认"))//开启设计闹钟
                {
                    Intent it=new Intent(context,MorenAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    // Today's date with hour:minute:00.000, built the same way as in every other
                    // branch.
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    // Example with volume 30 and a 06:30:00 target saved at 06:00: the first
                    // firing is at 06:30 today, and later firings follow every 1800000 ms, at
                    // 07:00, 07:30 and so on.
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            // currentTimeMillis is read again here, after the calendar was set.
                            // The gap between the two reads is tiny next to the 40000 ms margin.
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("数学"))
                {
                    // NumberAlarm_Receiver receives the broadcast. The time and interval steps
                    // match the 默认 branch.
                    Intent it=new Intent(context,NumberAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("摇晃"))
                {
                    // YaoyiyaoAlarm_Receiver receives the broadcast. The time and interval steps
                    // match the 默认 branch.
                    Intent it=new Intent(context,YaoyiyaoAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("照片"))
                {
                    // PhotoAlarm_Receiver receives the broadcast. The time and interval steps
                    // match the 默认 branch.
                    Intent it=new Intent(context,PhotoAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }
               // Ends the screen whether or not an alarm was scheduled.
               finish();
            }
        });
        // shock follows the switch on every change. Both branches assign isChecked, so shock ends
        // up true exactly when the switch is on.
        switch_zd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    shock=isChecked;
                }else
                {
                    shock=isChecked;
                }
            }
        });
        clockSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//听一听 判断是否点击列表的音乐那一项
                //首先判断是否选择了铃声，未选择则提示
                if(music_path==null&&rwenjian==-1)
                {
                    // No source is set until the music picker returns flag 1 or 2, so the default
                    // R.raw.xl1 stored at save time cannot be previewed here.
                    Toast.makeText(Add_Clock.this,"你未选择铃声",Toast.LENGTH_SHORT).show();
                }else//有铃声
                {
                     // play alternates between 1 and 0 across taps: a tap on 1 starts playback,
                     // and a tap on 0 stops and releases the player.
                     if(play==1){//第一次是播放
                         if(music_path==null)//自带铃声
                         {
                             // MediaPlayer.create prepares the resource itself, so start() can
                             // follow at once.
                             mediaPlayer=MediaPlayer.create(Add_Clock.this,rwenjian);
                             mediaPlayer.start();
                         }else if(rwenjian==-1)//用户本地铃声
                         {
                             mediaPlayer=new MediaPlayer();
                             try {
                                 // A local file needs its data source set and prepare() called
                                 // before start(). On an IOException the player is released and
                                 // play stays 1, so the next tap tries again instead of stopping.
                                 mediaPlayer.setDataSource(music_path);
                                 mediaPlayer.prepare();
                                 mediaPlayer.start();
                             } catch (IOException e) {
                                 e.printStackTrace();
                                 mediaPlayer.release();
                                 mediaPlayer=null;
                                 return;
                             }
                         }
                         // Reached only after a successful start, so play becomes 0 and the next
                         // tap stops playback.
                         play--;
                     }else
                     {
                         // Stops and releases the player from the previous tap. The next start
                         // builds a new player.
                         mediaPlayer.stop();
                         mediaPlayer.release();
                         mediaPlayer=null;
                         play++;
                     }
                }
            }
        });
    }

    @Override
    public void findview() {
        // Binds every view field. close_clock and closeClock are both bound to R.id.close_clock.
        // This must run after setContentView, because each lookup searches the content layout.
        back=(ImageView) findViewById(R.id.back);
        close_clock=(ImageView) findViewById(R.id.close_clock);
        timepicker=(TimePicker) findViewById(R.id.id_timePicker1);//整个时间控件
        closeClock=(ImageView) findViewById(R.id.close_clock);
        chonfu=(ImageView) findViewById(R.id.chonfu);
        clockMusic=(ImageView) findViewById(R.id.clock_music);
        clockSound=(ImageView) findViewById(R.id.clock_sound);
        clockTime=(ImageView) findViewById(R.id.clock_time);
        rl_clock_space=(RelativeLayout) findViewById(R.id.rl_clock_space);
        rl_long_clock=(RelativeLayout) findViewById(R.id.rl_long_clock);
        clockJiange=(ImageView) findViewById(R.id.clock_jiange);
        close_clock_text=(TextView) findViewById(R.id.close_clock_text);
        text_chongfu=(TextView) findViewById(R.id.text_chongfu);//重复文字
        text_time=(TextView) findViewById(R.id.text_time);
        text_jiange=(TextView) findViewById(R.id.text_jiange);
        text_music=(TextView)findViewById(R.id.music);
        img_ok=(ImageView) findViewById(R.id.save_ok);
        editText=(EditText) findViewById(R.id.edit_text);
        switch_zd=(Switch) findViewById(R.id.switch_zd);
        rl_close=(RelativeLayout)findViewById(R.id.rl_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//设置关闭显示
        // resultCode is never checked, so any return that carries data is applied. A return with
        // null data changes nothing, and every field keeps its earlier value.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            // The request codes match the two pickers: 1001 comes from close_clock_text and 1006
            // from text_music.
            if(requestCode==1001)//设置关闭闹钟
            {
                Bundle bundle=data.getExtras();
                 // closename is stored before it is compared, so any string the picker returns
                 // becomes the close method. For a string outside the four names, only the field
                 // changes and the label keeps its old text.
                 closename=bundle.getString("closename");
                if(closename.equals("默认"))
                {
                    close_clock_text.setText(closename);
                }else if(closename.equals("摇晃"))
                {
                   cishu=bundle.getInt("cishu");
                    close_clock_text.setText(closename);
                }else if(closename.equals("数学"))
                {
                    close_clock_text.setText(closename);
                     nandu=bundle.getInt("nandu");
                     shuliang=bundle.getInt("shuliang");
                }else if(closename.equals("照片"))
                {
                    path=bundle.getString("path");
                    close_clock_text.setText(closename);
                }
            }else if(requestCode==1006)//设置铃声回传
            {
                Bundle bundle=data.getExtras();
                music_name=bundle.getString("music_name");//音乐名字
                // flag 1 means the built-in list, with the id in "rwenjian"; flag 2 means the
                // local list, with the path in "music_path". Each clears the other source. Any
                // other flag sets neither, so both keep the earlier choice.
                int flag=bundle.getInt("flag");//判断选择音乐从哪个列表点击出来
                Log.d("T",music_name);
                if(flag==1)//自带点击
                {
                    rwenjian=bundle.getInt("rwenjian");
                    music_path=null;
                    text_music.setText(music_name);
                }else if (flag==2)//本地点击
                {
                    music_path=bundle.getString("music_path");
                    rwenjian=-1;
                    text_music.setText(music_name);
                }
                // Text size 10 is set even when the flag matched neither list.
                text_music.setTextSize(10);
            }
        }
    }
    /**
     * Replaces the default back handling. It does not call super, so the activity stays open until
     * one of the dialog's callbacks calls finish(). Its save steps are the same as those behind
     * the top back image.
     */
    @Override
    public void onBackPressed() {//界面的回退键
        if(mediaPlayer!=null)
        {
            // Stops the preview but keeps the player object, which onDestroy releases.
            mediaPlayer.stop();
        }
        // A new dialog on every back press, with the same two callbacks as the top back image.
        My_Dialogs dialogs=new My_Dialogs(Add_Clock.this,R.style.mydialog);
        dialogs.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                finish();
            }
        });
        dialogs.setMyOnclick_look(new MyOnclick_look() {
            @Override
            public void look() {
                final String name= editText.getText().toString();
                // The null closename becomes 默认 here as well, before the receiver choice compares
                // it.
                if(closename==null)
                {
                    clock.setCloseclock("默认");
                    closename="默认";
                }else
                {
                    if(closename.equals("默认"))
                    {
                        clock.setCloseclock(closename);
                    }else if(closename.equals("摇晃"))
                    {
                        clock.setCloseclock(closename);
                        clock.setYao_cishu(cishu);
                    }else if(closename.equals("数学"))
                    {
                        clock.setCloseclock(closename);
                        clock.setNandu(nandu);
                        clock.setShumu(shuliang);
                    }else if(closename.equals("照片"))
                    {
                        clock.setCloseclock(closename);
                        clock.setImg_lujing(path);
                    }
                }
                // week_str decides the stored repeat text: "" becomes 不重复, and anything else is
                // stored as built.
                if(week_str.equals(""))//处理周选择
                {
                    clock.setRepeat("不重复");
                }else
                {
                    clock.setRepeat(week_str);
                }
                if(name.isEmpty())//处理闹铃名字
                {
                    clock.setClockname("闹钟");
                }else
                {
                    clock.setClockname(name);
                }

                // Falls back to the time the activity was created, and writes the field because
                // scheduling reads it.
                if(hour==-1)//设置时间点和开关
                {
                    hour= calendar.get(Calendar.HOUR_OF_DAY);
                    clock.setHour(hour);
                }else
                {
                    clock.setHour(hour);
                }
                if(minute==-1)
                {
                    minute=calendar.get(Calendar.MINUTE);
                    clock.setMinute(minute);
                }else
                {
                    clock.setMinute(minute);
                }
                // 3 minutes when no ring-length row was tapped.
                if(clocktime==-1)
                {
                    clocktime=3;
                    clock.setClocktime(clocktime);
                }else
                {
                    clock.setClocktime(clocktime);
                }
                if(volume==-1)//设置循环
                {
                    volume=0;
                    clock.setVolume(volume);
                }else
                {
                    clock.setVolume(volume);
                }
                // The same source choice as the other save paths: R.raw.xl1 without a pick,
                // otherwise the resource id or the file path.
                if(music_name==null)//铃声名，地址 或者是秘铃
                {
                    clock.setMusic("默认");
                    clock.setMusic_slid(R.raw.xl1);
                }else
                {
                    clock.setMusic(music_name);
                    if(music_path==null)//自带拥有
                    {
                        clock.setMusic_slid(rwenjian);
                    }else
                    {
                        clock.setBendi_music(music_path);
                    }
                }
                clock.setClocktype(1);//设置闹钟类型
                clock.setShock(shock);
                // Saved before scheduling, so the entry exists even when closename matches no
                // branch.
                clock.save();
                setResult(rcode,intent);//让主页知道已经添加成功
                // One branch per close method, and each names its own receiver class.
                if(closename.equals("默认"))//开启设计闹钟
                {
                    Intent it=new Intent(context,MorenAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    // Today at hour:minute:00.000, with the calendar reset to the current time
                    // first.
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    // Example with volume 0 and a 08:00:00 target saved at 08:00:20: that is
                    // inside the 40000 ms margin, so the single exact alarm is set for today's
                    // 08:00:00.
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("数学"))
                {
                    // NumberAlarm_Receiver again, with the same steps as the 默认 branch.
                    Intent it=new Intent(context,NumberAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("摇晃"))
                {
                    // YaoyiyaoAlarm_Receiver again, with the same steps as the 默认 branch.
                    Intent it=new Intent(context,YaoyiyaoAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }else if(closename.equals("照片"))
                {
                    // PhotoAlarm_Receiver again, with the same steps as the 默认 branch.
                    Intent it=new Intent(context,PhotoAlarm_Receiver.class);
                    PendingIntent pi=PendingIntent.getBroadcast(context,clock.getId(),it,0);
                    AlarmManager am=(AlarmManager)context.getSystemService(ALARM_SERVICE);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    if(volume==0)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,pi);
                            }else
                            {
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
                            }
                        }
                    }else if(volume==10)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,10*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),10*60000,pi);
                            }
                        }
                    }else if(volume==30)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,30*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),30*60000,pi);
                            }
                        }
                    }else if(volume==60)
                    {
                        if(Build.VERSION.SDK_INT>=19){
                            if(System.currentTimeMillis()>calendar.getTimeInMillis()+40000)//当前设定时间已过，延迟1天；防在timepick选中时间点响应闹钟问题
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+24*3600000,60*60000,pi);
                            }else
                            {
                                am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),60*60000,pi);
                            }
                        }
                    }
                }
                // Closes the screen after saving, and the recorded result then reaches the caller.
                finish();
            }
        });
        // Nothing else runs after show(). The screen stays open until a callback calls finish().
        dialogs.show();
    }
}
