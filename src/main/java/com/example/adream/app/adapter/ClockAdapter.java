/*
 * Shows a list of Clock records in a RecyclerView, one row per clock, and makes each row's switch
 * save the clock's on/off state and schedule or cancel its alarm through AlarmManager.
 * onBindViewHolder formats the time as HH:MM, sets the switch, the grey overlay and a blue or grey
 * icon from clocktype and the close-type string, then attaches three listeners. Turning the switch
 * on picks a receiver class from the close type and a one-shot or repeating schedule from the
 * volume value; turning it off rebuilds the same PendingIntent and cancels it. A tap opens
 * UpdataActivity with the clock's fields in a Bundle, and a long press starts Delete_Clock for a
 * result. The Calendar field and the static text_time are shared by the listeners of every row.
 */
package com.example.adream.app.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.view.Delete_Clock;
import com.example.adream.app.view.MainActivity;
import com.example.adream.app.view.MorenAlarm_Receiver;
import com.example.adream.app.view.NumberAlarm_Receiver;
import com.example.adream.app.view.PhotoAlarm_Receiver;
import com.example.adream.app.view.UpdataActivity;
import com.example.adream.app.view.YaoyiyaoAlarm_Receiver;

import java.util.Calendar;
import java.util.List;

public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ViewHolder>  {
    /**
     * The caller's list itself, not a copy: the constructor only stores the reference. Rows,
     * switch listeners and click handlers all read it by index, so later changes to it show after
     * the adapter is told of them.
     */
    private List<Clock> list;
    /**
     * Kept as an Activity, not a plain Context, because the long-press handler needs
     * startActivityForResult. It also inflates rows, gets the AlarmManager and shows the toasts.
     */
    private Activity context;
    /**
     * One Calendar shared by the switch listeners of all rows. Each scheduling branch first resets
     * it to the current time, so a value left by an earlier toggle never carries over.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Public and static, so it outlives the adapter. It is written only when a "默认" clock is
     * switched on, and keeps its last value otherwise. It has no tie to the R.id.text_time view in
     * ViewHolder beyond the name.
     */
    public static String text_time = "";

    public ClockAdapter(List<Clock> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ClockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only creates the view and its holder. All row content, and every listener, is set later
        // in onBindViewHolder, so a recycled holder gets fresh values each time it is bound.
        View view = LayoutInflater.from(context).inflate(R.layout.clock_item,null);
        ClockAdapter.ViewHolder viewHolder = new ClockAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ClockAdapter.ViewHolder holder, final int position) {
        String h = "";
        String m = "";
        // Pads one-digit values so the label always shows two digits per part: hour 7 and minute 5
        // give "07:05", while hour 14 and minute 30 give "14:30". Values of 10 or more are used as
        // they are.
        if (list.get(position).getHour()<10){
            h="0"+list.get(position).getHour();
        }else {
            h=""+list.get(position).getHour();
        }
        if (list.get(position).getMinute()<10){
            m="0"+list.get(position).getMinute();
        }else {
            m=""+list.get(position).getMinute();
        }
        // 1 means enabled and 0 means disabled. Any other value leaves the switch and overlay as
        // the recycled holder last had them. The listener of the row this holder showed before is
        // taken off first, so setting this row's state does not save or schedule that row.
        holder.switch_clock.setOnCheckedChangeListener(null);
        // clocktype drives the row's look: 1 gives a checked switch, a hidden overlay and a blue
        // icon, and 0 gives an unchecked switch, a visible overlay and a grey icon. The icon is
        // picked by comparing getCloseclock() with the four close-type strings. That value must be
        // non-null, since equals is called on it. A string matching none of the four leaves the
        // icon the recycled holder already had.
        if (list.get(position).getClocktype() == 1) {
            holder.switch_clock.setChecked(true);
            holder.layout_bj.setVisibility(View.GONE);
            if (list.get(position).getCloseclock().equals("默认")) {
                holder.img_type.setImageResource(R.mipmap.naozhong_blue);
            } else if (list.get(position).getCloseclock().equals("摇晃")) {
                holder.img_type.setImageResource(R.mipmap.yaohuang_blue);
            } else if (list.get(position).getCloseclock().equals("数学")) {
                holder.img_type.setImageResource(R.mipmap.shuzi_blue);
            } else if (list.get(position).getCloseclock().equals("照片")) {
                holder.img_type.setImageResource(R.mipmap.zhaopian_blue);
            }
            // Decrements the static counter in MainActivity once for every bind of an enabled row;
            // what the counter is used for is decided in MainActivity.
            MainActivity.index--;
        }else if (list.get(position).getClocktype() == 0) {
            holder.switch_clock.setChecked(false);
            holder.layout_bj.setVisibility(View.VISIBLE);
            if (list.get(position).getCloseclock().equals("默认")) {
                holder.img_type.setImageResource(R.mipmap.naozhong_hui);
            } else if (list.get(position).getCloseclock().equals("摇晃")) {
                holder.img_type.setImageResource(R.mipmap.yaohuang_hui);
            } else if (list.get(position).getCloseclock().equals("数学")) {
                holder.img_type.setImageResource(R.mipmap.shuzi_hui);
            } else if (list.get(position).getCloseclock().equals("照片")) {
                holder.img_type.setImageResource(R.mipmap.zhaopian_hui);
            }
        }
        holder.tv_clock_time.setText(h + ":" + m);
        // Second line of the row: the clock name and its repeat text joined by a comma, e.g.
        // "Work,每天" for name "Work" and repeat "每天".
        holder.tv_clock_message.setText(list.get(position).getClockname() + "," + list.get(position).getRepeat());

        // An enabled row keeps the blue icon set above.
        if (list.get(position).getClocktype() != 1) {
            // For clocktype 0 this sets the same grey icon the branch above already set. For any
            // clocktype other than 0 or 1, this is the only place the row's icon is set.
            if (list.get(position).getCloseclock().equals("默认")) {
                holder.img_type.setImageResource(R.mipmap.naozhong_hui);
            } else if (list.get(position).getCloseclock().equals("摇晃")) {
                holder.img_type.setImageResource(R.mipmap.yaohuang_hui);
            } else if (list.get(position).getCloseclock().equals("数学")) {
                holder.img_type.setImageResource(R.mipmap.shuzi_hui);
            } else if (list.get(position).getCloseclock().equals("照片")) {
                holder.img_type.setImageResource(R.mipmap.zhaopian_hui);
            }
        }

        // A new listener is attached on every bind. It captures this holder and the position it
        // was bound at, and reads the clock from the list at that position each time the switch
        // changes.
        holder.switch_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // The clock's state is changed and saved before the alarm is scheduled, so a
                    // later bind, which reads getClocktype(), shows the switch as on even if no
                    // close-type or volume branch below matches.
                    Clock clock=list.get(position);
                    clock.setClocktype(1);
                    clock.save();
                    holder.layout_bj.setVisibility(View.GONE);
                    if (list.get(position).getCloseclock().equals("默认")){
                        holder.img_type.setImageResource(R.mipmap.naozhong_blue);
                    }else  if (list.get(position).getCloseclock().equals("摇晃")){
                        holder.img_type.setImageResource(R.mipmap.yaohuang_blue);
                    }else  if (list.get(position).getCloseclock().equals("数学")) {
                        holder.img_type.setImageResource(R.mipmap.shuzi_blue);
                    }else  if (list.get(position).getCloseclock().equals("照片")){
                        holder.img_type.setImageResource(R.mipmap.zhaopian_blue);
                    }
                    // The close type chooses which receiver class the alarm broadcast goes to. The
                    // volume value then chooses the schedule, and every branch shares the same
                    // calendar steps. A close type outside the four strings schedules nothing and
                    // shows no toast.
                    if (list.get(position).getCloseclock().equals("默认")) {
                        // Unlike the row label this is not zero-padded: hour 7 and minute 5 give
                        // "7:5".
                        text_time = list.get(position).getHour() + ":" + list.get(position).getMinute();
                        final Intent intent = new Intent(context, MorenAlarm_Receiver.class);
                        // The PendingIntent is identified by the receiver class and the clock's
                        // id as request code, so the cancel branch must rebuild it with the same
                        // class and code for the cancel to match. Each clock has its own alarm
                        // slot, so clocks of the same close type do not replace each other.
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // Starting from now keeps today's date; the hour and minute come from the
                        // clock. Zeroing seconds and milliseconds puts the trigger exactly on the
                        // minute, e.g. 07:30:00.000.
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, list.get(position).getHour());
                        calendar.set(Calendar.MINUTE, list.get(position).getMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Volume picks the schedule. 0 sets one exact alarm, and 10, 30 and 60 set
                        // a repeating alarm whose interval in minutes equals the volume. Any other
                        // value schedules nothing and shows no toast.
                        if (list.get(position).getVolume() == 0) {
                            // Below API 19 nothing is scheduled in any volume branch, yet the
                            // "闹钟已开启" toast after this block is still shown.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                // a time more than 40 seconds in the past is moved to the next day
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    // Adds 24 hours in milliseconds. Switching on a 07:00 clock at
                                    // 09:00 gives today 07:00:00, which is more than 40 s past, so
                                    // the alarm is set for 07:00 tomorrow. Switching it on at
                                    // 07:00:20 is within the 40 s window, so the time stays at
                                    // today 07:00:00.
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, basePendingIntent);
                                } else {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==10) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    // Interval 10*1000*60 = 600,000 ms, i.e. every 10 minutes
                                    // after the first trigger, until the PendingIntent is
                                    // cancelled. The first trigger uses the same 40-second rule as
                                    // the one-shot case. setRepeating is inexact from API 19, so
                                    // the system may shift these repeats.
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 60, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 60, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==30) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    // Interval 10*1000*180 = 1,800,000 ms, i.e. every 30 minutes,
                                    // matching volume 30.
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 180, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 180, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() == 60) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    // Interval 10*1000*360 = 3,600,000 ms, i.e. every 60 minutes,
                                    // matching volume 60.
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 360, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 360, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }
                    }else  if (list.get(position).getCloseclock().equals("数学")) {
                        // Same calendar and volume logic as the "默认" branch, but the broadcast
                        // goes to NumberAlarm_Receiver and text_time is left unchanged.
                        final Intent intent = new Intent(context, NumberAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, list.get(position).getHour());
                        calendar.set(Calendar.MINUTE, list.get(position).getMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (list.get(position).getVolume() == 0) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, basePendingIntent);
                                } else {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==10) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 60, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 60, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==30) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 180, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 180, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() == 60) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 360, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 360, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }
                    } else if (list.get(position).getCloseclock().equals("摇晃")) {
                        // Same scheduling as the branches above, with YaoyiyaoAlarm_Receiver as
                        // the target; text_time is left unchanged.
                        final Intent intent = new Intent(context, YaoyiyaoAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, list.get(position).getHour());
                        calendar.set(Calendar.MINUTE, list.get(position).getMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (list.get(position).getVolume() == 0) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, basePendingIntent);
                                } else {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==10) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 60, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 60, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==30) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 180, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 180, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() == 60) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 360, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 360, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }
                    }else if (list.get(position).getCloseclock().equals("照片")){
                        // Same scheduling as the branches above, with PhotoAlarm_Receiver as the
                        // target; text_time is left unchanged.
                        final Intent intent = new Intent(context, PhotoAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, list.get(position).getHour());
                        calendar.set(Calendar.MINUTE, list.get(position).getMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (list.get(position).getVolume() == 0) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, basePendingIntent);
                                } else {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==10) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 60, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 60, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() ==30) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 180, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 180, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }else if (list.get(position).getVolume() == 60) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40 * 1000) {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24, 10*1000 * 360, basePendingIntent);
                                } else {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10*1000 * 360, basePendingIntent);
                                }
                            }
                            Toast.makeText(context, "闹钟已开启", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // Switching off mirrors switching on. clocktype 0 is saved, the overlay comes
                    // back and the grey icon is set. The alarm is then cancelled through a
                    // PendingIntent rebuilt from the receiver class that this close type used when
                    // it was scheduled.
                    Clock clock=list.get(position);
                    clock.setClocktype(0);
                    clock.save();
                    holder.layout_bj.setVisibility(View.VISIBLE);
                    if (list.get(position).getCloseclock().equals("默认")){
                        holder.img_type.setImageResource(R.mipmap.naozhong_hui);
                    }else  if (list.get(position).getCloseclock().equals("摇晃")){
                        holder.img_type.setImageResource(R.mipmap.yaohuang_hui);
                    }else  if (list.get(position).getCloseclock().equals("数学")) {
                        holder.img_type.setImageResource(R.mipmap.shuzi_hui);
                    }else  if (list.get(position).getCloseclock().equals("照片")){
                        holder.img_type.setImageResource(R.mipmap.zhaopian_hui);
                    }
                    if (list.get(position).getCloseclock().equals("默认")) {
                        final Intent intent = new Intent(context, MorenAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // Cancels this clock's own alarm; other clocks of the same close type
                        // keep theirs.
                        alarmManager.cancel(basePendingIntent);
                        // Shown after the cancel call whether or not an alarm had been scheduled
                        // for this clock.
                        Toast.makeText(context, "闹钟已关闭", Toast.LENGTH_SHORT).show();
                    }else  if (list.get(position).getCloseclock().equals("摇晃")){
                        // YaoyiyaoAlarm_Receiver matches the class used by the "摇晃" on-branch, so
                        // this cancels the alarm that branch set for this id.
                        final Intent intent = new Intent(context, YaoyiyaoAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(basePendingIntent);
                        Toast.makeText(context, "闹钟已关闭", Toast.LENGTH_SHORT).show();
                    }else  if (list.get(position).getCloseclock().equals("数学")) {
                        // NumberAlarm_Receiver matches the "数学" on-branch.
                        final Intent intent = new Intent(context, NumberAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(basePendingIntent);
                        Toast.makeText(context, "闹钟已关闭", Toast.LENGTH_SHORT).show();
                    }else  if (list.get(position).getCloseclock().equals("照片")){
                        // PhotoAlarm_Receiver matches the "照片" on-branch.
                        final Intent intent = new Intent(context, PhotoAlarm_Receiver.class);
                        final PendingIntent basePendingIntent = PendingIntent.getBroadcast(context, list.get(position).getId(), intent, 0);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(basePendingIntent);
                        Toast.makeText(context, "闹钟已关闭", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // A tap opens UpdataActivity with every field of the clock copied into a Bundle. The keys
        // here must match the ones UpdataActivity reads; a mismatched key would leave that field
        // at the reader's default.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,UpdataActivity.class);
                Bundle bundle=new Bundle();
                // The key is "closetype", although the getter is getCloseclock(); any reader has
                // to use this key.
                bundle.putString("closetype",list.get(position).getCloseclock());
                bundle.putString("clockname",list.get(position).getClockname());
                bundle.putInt("hour",list.get(position).getHour());
                bundle.putInt("minute",list.get(position).getMinute());
                bundle.putInt("volume",list.get(position).getVolume());
                bundle.putInt("clocktime",list.get(position).getClocktime());
                bundle.putString("repeat",list.get(position).getRepeat());
                bundle.putBoolean("shock",list.get(position).isShock());
                // The record's id goes along with its field values. It is the same id used as the
                // request code for this clock's alarm PendingIntent.
                bundle.putInt("id",list.get(position).getId());
                bundle.putString("music",list.get(position).getMusic());
                bundle.putString("bendi_music",list.get(position).getBendi_music());
                bundle.putInt("music_slid",list.get(position).getMusic_slid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // A long press hands control to Delete_Clock. Which clock is meant is not carried on the
        // intent, so the receiving side has to work it out itself.
        holder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent=new Intent(context,Delete_Clock.class);
                // The result comes back to the hosting activity's onActivityResult with request
                // code 1006. No clock id or position is put on this intent. true: the press is used
                // up, so the lifting finger does not tap the row (edit) as well.
                context.startActivityForResult(intent,1006);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size; an empty list shows no rows and binds nothing.
        return list.size();
    }

    /**
     * Caches the six views of a row, looked up once when the holder is created, so binding does
     * not search the layout again. The fields are private but the adapter, as the outer class,
     * reads them directly. layout_bj is the overlay that is visible only while a clock is off.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_type;
        private TextView tv_clock_time;
        private TextView tv_clock_message;
        private RelativeLayout layout_bj;
        private Switch switch_clock;
        private RelativeLayout layout_item;


        public ViewHolder(View itemView) {
            super(itemView);
            img_type= (ImageView)itemView.findViewById(R.id.img_type);
            // The message view comes from R.id.meeage and the time view from R.id.text_time; the
            // ids must exist in clock_item, or findViewById returns null and binding fails on
            // first use.
            tv_clock_message= (TextView)itemView.findViewById(R.id.meeage);
            tv_clock_time =(TextView)itemView.findViewById(R.id.text_time);
            layout_bj = (RelativeLayout)itemView.findViewById(R.id.layou_bj);
            switch_clock =(Switch)itemView.findViewById(R.id.switch_clock);
            layout_item = (RelativeLayout)itemView.findViewById(R.id.layout_item);

        }
    }

}
