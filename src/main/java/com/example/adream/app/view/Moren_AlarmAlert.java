package com.example.adream.app.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Toast;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Time;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.Calendar;

/**
 * Alarm screen of the default close method, after Number_AlarmAlert: finds the clock that rings
 * now, plays its sound, vibrates if set, and stops and finishes when the close button is tapped.
 * The shake and photo screens extend it with their own dialogs.
 */
public class Moren_AlarmAlert extends Activity {
    public Clock clock;
    private MediaPlayer mediaPlayer;//音乐播放器
    private Vibrator vibrator;// 震动
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_bg);
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (Clock c : LitePal.findAll(Clock.class)) {
            // The clock of this close method set for now, or one whose interval (volume, in
            // minutes) repeats it now.
            int late = (now - c.getHour() * 60 - c.getMinute() + 1440) % 1440;
            if (c.getCloseclock().equals(closename()) && (late == 0 || c.getVolume() > 0 && late % c.getVolume() == 0)) {
                clock = c;
            }
        }
        if (clock.getBendi_music() == null || clock.getBendi_music().equals("非本地")) {
            mediaPlayer = MediaPlayer.create(this, clock.getMusic_slid());
        } else {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(clock.getBendi_music());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unreadable file rings the default sound instead.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.xl1);
            }
        }
        mediaPlayer.setLooping(true);//设置循环播放音频
        mediaPlayer.start();
        if (clock.isShock()) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(99999999);
        }
        showDialog();
    }

    /** The close method of the clocks this screen rings. */
    String closename() {
        return "默认";
    }

    /** The receiver of the alarms of this close method. */
    Class<?> receiver() {
        return MorenAlarm_Receiver.class;
    }

    void showDialog() {
        final My_Dialog_MorenClose dialog = new My_Dialog_MorenClose(this, R.style.mydialog);
        dialog.setSet_time(new Set_Time() {
            @Override
            public void set_time() {
                dialog.text_time.setText(String.format("%02d:%02d", clock.getHour(), clock.getMinute()));
            }
        });
        dialog.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                close();
            }
        });
        show(dialog);
    }

    /** Shows the close dialog; it cannot be dismissed but by closing the alarm. */
    void show(Dialog dialog) {
        this.dialog = dialog;
        dialog.setCancelable(false);//禁止点击外部退出
        dialog.show();
    }

    /** Switches the clock off, cancels its alarm, stops the sound and the vibration and finishes. */
    void close() {
        clock.setClocktype(0);
        clock.save();
        dialog.cancel();//关闭弹窗
        PendingIntent sender = PendingIntent.getBroadcast(this, clock.getId(), new Intent(this, receiver()), 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(sender);//关闭广播
        Toast.makeText(this, "闹钟已关闭", Toast.LENGTH_SHORT).show();
        mediaPlayer.stop();
        if (vibrator != null) vibrator.cancel();//关闭震动
        finish();
    }
}
