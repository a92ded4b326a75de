/*
 * Keeps an alarm ringing until enough arithmetic questions are answered. onCreate loads every
 * stored Clock and takes each one marked 数学 that is due this minute. For it, onCreate starts a
 * looping sound and optional vibration, and gives the non-cancelable dialog a Set_Time callback
 * chosen by difficulty. The confirm callback checks the typed answer against the shared x, y and
 * operator fields, draws the next question and counts shumu down. At zero it resets and saves the
 * clock, cancels its pending broadcast, stops sound and vibration and finishes. For clocks with a
 * built-in sound, a timer of clocktime minutes can also end the alarm.
 */
package com.example.adream.app.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Time;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class  Number_AlarmAlert extends Activity {
    /**
     * Indexed by a random 0 or 1, so each question is an addition or a subtraction with equal
     * odds.
     */
    private char[] operators = {'+', '-'};
    private Calendar calendar = Calendar.getInstance(); //获取calendar日历对象
    private CountDownTimer timer;
    /**
     * Timer length in milliseconds, set only for built-in sounds.
     */
    private long mCount;
    private Clock clock;
    private MediaPlayer mediaPlayer;//音乐播放器
    public My_Dialog_NumberClose my_dialog_numberClose;
    private char operator;
    /**
     * Written by the creatTitle methods and read by the answer check, so the check always refers
     * to the question drawn last.
     */
    private int x, y,sum,index;//数字一 ，数字二，答案，计算方法
    /**
     * Correct answers still needed. Only correct answers lower it.
     */
    public int shumu;//需要回答的题目数
    public Context context;
    private Vibrator vibrator;// 震动
    /**
     * Vibration length in milliseconds: 99999999 ms is about 27.8 hours.
     */
    private long shock = 99999999;
    /**
     * Difficulty: 1, 2 and 3 give operands up to 10, 50 and 100. Any other value sets no Set_Time
     * callback.
     */
    public int nandu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_bg);
        // The calendar is read when the activity instance is created, and only clocks whose hour
        // and minute equal that moment, or whose interval (volume, in minutes) repeats them then,
        // are handled.
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        context= Number_AlarmAlert.this;
        my_dialog_numberClose=new My_Dialog_NumberClose(this, R.style.mydialog);
        my_dialog_numberClose.setCancelable(false);//禁止点击外部退出
        List<Clock> clocks = LitePal.findAll(Clock.class);
        // Every matching math clock is processed, so when several match, the later one takes over
        // mediaPlayer, nandu and shumu; the earlier player is released.
        for (int i = 0; i < clocks.size(); i++) {
            // Minutes since the clock's set time, wrapped into 0..1439; adding 1440 keeps the
            // remainder non-negative. Example: now 00:10 and clock 23:50 give (10 - 1430 + 1440) %
            // 1440 = 20, so the next line matches when volume is, say, 5 or 10.
            int late = (hour * 60 + minute - clocks.get(i).getHour() * 60 - clocks.get(i).getMinute() + 1440) % 1440;
            if ("数学".equals(clocks.get(i).getCloseclock()) && (late == 0 || clocks.get(i).getVolume() > 0 && late % clocks.get(i).getVolume() == 0)) {
                if (mediaPlayer != null) mediaPlayer.release();
                // A null or 非本地 value plays the built-in sound resource music_slid. Only this
                // branch sets clock, mCount and the timer.
                if (clocks.get(i).getBendi_music()==null||clocks.get(i).getBendi_music().equals("非本地")) {
                    mediaPlayer = MediaPlayer.create(this, clocks.get(i).getMusic_slid());
                    clock = clocks.get(i);
                    // Minutes to milliseconds: a clocktime of 2 gives 120000.
                    mCount =clock.getClocktime() * 60000;//音乐播放时长
                    // Ticks every second, but only onFinish acts.
                    timer = new CountDownTimer(mCount, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        @Override
                        public void onFinish() {
                            // With volume 0 the sound and the vibration stop and the screen
                            // closes, but the clock type is not reset.
                            if (clock.getVolume()==0) {
                                mediaPlayer.stop();
                                my_dialog_numberClose.cancel();
                                if (vibrator!=null){vibrator.cancel();}//关闭震动
                                finish();
                            }else {
                                // Otherwise the alarm is switched off the same way as after the
                                // last correct answer.
                                clock.setClocktype(0);
                                clock.save();
                                my_dialog_numberClose.cancel();//关闭弹窗
                                Intent intent = new Intent(context, NumberAlarm_Receiver.class);
                                // AlarmManager.cancel matches a PendingIntent with the same
                                // request code, here the clock id, and an equal intent for
                                // NumberAlarm_Receiver.
                                PendingIntent sender = PendingIntent.getBroadcast(context,clock.getId(), intent, 0);
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                                alarmManager.cancel(sender);	//关闭广播
                                mediaPlayer.stop();
                                if (vibrator!=null){vibrator.cancel();}//关闭震动
                                finish();
                            }
                            }
                    };
                } else if ((clocks.get(i).getMusic_slid()!=0)&&(clocks.get(i).getMusic_slid()!=-1)) {
                } else {
                        // Here getBendi_music holds a file path, and prepare() loads it
                        // synchronously so start() can follow directly.
                        clock = clocks.get(i);
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(clocks.get(i).getBendi_music());
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A missing or unreadable file rings the default sound instead.
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.xl1);
                        }

                }
                if (clocks.get(i).isShock()){
                    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(shock);
                }
                mediaPlayer.setLooping(true);//设置循环播放音频
                mediaPlayer.start();//开始播放报警音乐
                nandu=clocks.get(i).getNandu();
                shumu=clocks.get(i).getShumu();
                // The dialog keeps this callback. Each call draws a question for the chosen range
                // and writes it to the dialog's text view.
                if (nandu==1) {
                    my_dialog_numberClose.setSet_time(new Set_Time() {
                        @Override
                        public void set_time() {
                            creatTitleUpTo10();
                            setmessage(my_dialog_numberClose);
                        }
                    });
                }else if (nandu==2){
                    my_dialog_numberClose.setSet_time(new Set_Time() {
                        @Override
                        public void set_time() {
                            creatTitleUpTo50();
                            setmessage(my_dialog_numberClose);
                        }
                    });
                }else if (nandu==3){
                    my_dialog_numberClose.setSet_time(new Set_Time() {
                        @Override
                        public void set_time() {
                            creatTitle();
                            setmessage(my_dialog_numberClose);
                        }
                    });
                }
            }
        }
        my_dialog_numberClose.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                // Anything but a whole number of up to nine digits (empty input, a lone sign, a
                // longer number) only shows a prompt, so parseInt always gets an int.
                String answerText=my_dialog_numberClose.editText.getText().toString();
                if (!answerText.matches("[-+]?\\d{1,9}")){
                    Toast.makeText(Number_AlarmAlert.this,"请填写答案",Toast.LENGTH_SHORT).show();
                }else {
                    int answer=Integer.parseInt(answerText);
                    // sum comes from the question now shown, before a new one replaces x, y and
                    // operator.
                    if (operator=='+'){
                       sum=x+y;
                    }else if (operator=='-'){
                        sum=x-y;
                    }
                    if (answer==sum){
                        // Every follow-up question, after a right or a wrong answer, comes from
                        // creatTitle with operands 1 to 100, whatever nandu is.
                        creatTitle();
                        setmessage(my_dialog_numberClose);
                        // Example: with shumu 3, the third correct answer brings it to 0 and
                        // closes the alarm.
                        shumu--;
                        if (shumu==0) {
                            clock.setClocktype(0);
                            clock.save();
                            my_dialog_numberClose.cancel();//关闭弹窗
                            Intent intent = new Intent(context, NumberAlarm_Receiver.class);
                            PendingIntent sender = PendingIntent.getBroadcast(context, clock.getId(), intent, 0);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                            alarmManager.cancel(sender);    //关闭广播
                            Toast.makeText(context,"闹钟已关闭",Toast.LENGTH_SHORT).show();
                            mediaPlayer.stop();
                            if (vibrator != null) vibrator.cancel();//关闭震动
                            finish();
                        }
                        // This toast follows every correct answer, including the one that closes
                        // the alarm.
                        Toast.makeText(context, "回答正确", Toast.LENGTH_SHORT).show();
                    }else {
                        // Shows the correct result and the count still needed; shumu stays
                        // unchanged.
                        Toast.makeText(context, "正确答案 " + sum + "你还需要答对" + shumu + "道题才可以关闭闹钟", Toast.LENGTH_SHORT).show();
                        creatTitle();
                        setmessage(my_dialog_numberClose);
                    }
                }
                // The field is cleared after every press, valid or not.
                my_dialog_numberClose.editText.setText("");
            }
        });
        my_dialog_numberClose.show();
        // Only the built-in sound branch creates a timer, so for other clocks only the answers can
        // end the alarm.
        if (timer != null) {
            timer.start();
        }
    }
    /**
     * (int)(Math.random() * 100 + 1) truncates a value in [1, 101) to 1..100. For example, 0.995
     * gives 100.5 and so 100. index is 0 or 1.
     */
    public void creatTitle() {
            x = (int) (Math.random() * 100 + 1);
            y = (int) (Math.random() * 100 + 1);
            index = (int) (Math.random() * 2);
            Log.d("TAG", index + "");
            operator = operators[index];
            Log.d("TAG", operator + "");
    }
    /**
     * Same as creatTitle, with operands 1 to 50.
     */
    public void creatTitleUpTo50() {
        x = (int) (Math.random() * 50 + 1);
        y = (int) (Math.random() * 50 + 1);
        index = (int) (Math.random() * 2);
        Log.d("TAG", index + "");
        operator = operators[index];
        Log.d("TAG", operator + "");
    }
    /**
     * Same again with operands 1 to 10, used for difficulty 1.
     */
    public void creatTitleUpTo10() {
        x = (int) (Math.random() * 10 + 1);
        y = (int) (Math.random() * 10 + 1);
        index = (int) (Math.random() * 2);
        Log.d("TAG", index + "");
        operator = operators[index];
        Log.d("TAG", operator + "");
    }
    /**
     * Writes the question as text: x 7, '-' and y 12 give "7-12=". Subtraction can need a negative
     * answer, which the input check accepts.
     */
    public void setmessage(My_Dialog_NumberClose view){
        String title;
        title=x+""+operator+y+"=";
        view.text_time.setText(title );
    }
    @Override
    protected void onResume() {
        super.onResume();
        Window _window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window _window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
