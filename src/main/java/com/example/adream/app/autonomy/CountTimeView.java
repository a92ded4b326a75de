/*
 * Draws a circular countdown: a stroked ring with the remaining time inside, as hh:mm:ss from one
 * hour up and mm:ss below, and a listener is called once time reaches zero. setTime stores
 * milliseconds, and startTime starts a Timer that subtracts 1000 each second on its own thread and
 * asks for a redraw with postInvalidate. time is volatile because the timer thread writes it while
 * onDraw reads it on the UI thread. The timer stops at zero or when the view leaves its window.
 * The static helpers format and parse times with SimpleDateFormat.
 */
package com.example.adream.app.autonomy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.adream.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountTimeView extends View {

    private int mWidth;//宽
    private int mHeight;//高
    private Paint mCircle;//画圆的画笔
    private Paint mText;//画提示文字的画笔
    /**
     * Only shifts the text baseline in onDraw; the drawn text size is fixed there.
     */
    private int mTextSize = 22;//字体大小
    private int textColor = Color.WHITE;
    private int ringColor = Color.WHITE;
    private float ringWidth = 10;
    private RectF mRectF;
    /**
     * Remaining milliseconds, set by setTime and lowered by the timer thread.
     */
    private volatile long time;
    Timer mTimer;
    private OnCountDownFinishListener mListener;



    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, by index 0 to 3, also for a view inflated from XML. The
     * one-argument constructor keeps the field defaults: text size 22, white colors and ring
     * width 10.
     */
    public CountTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountTimeView);
        // A missing attribute falls back to colorAccent for both colors, 40 px for text size and 5
        // for ring width.
        textColor = a.getColor(0, context.getResources().getColor(R.color.colorAccent));
        mTextSize = a.getDimensionPixelSize(1, 40);
        ringColor = a.getColor(2, context.getResources().getColor(R.color.colorAccent));
        ringWidth = a.getDimension(3, 5f);
        a.recycle();

        InitPaint();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mText = new Paint();
        mText.setColor(textColor);
        mText.setAntiAlias(true);
        mCircle = new Paint();
        //抗锯齿
        mCircle.setAntiAlias(true);
        //半径，给padding是为了不让画出的图像没显示完整
        int center = getWidth()/2;
        // center uses half the width for both x and y, so the ring assumes a square view. Half the
        // stroke is subtracted so the ring stays inside: width 300 and ringWidth 10 give center
        // 150 and radius 145, with the stroke covering 140 to 150.
        int radius = (int) (center - ringWidth/2);
        //设置画笔颜色
        mCircle.setColor(ringColor);
        //设置样式为描边
        mCircle.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        mCircle.setStrokeWidth(ringWidth);
        mCircle.setAntiAlias(true);
        //画圆
        canvas.drawCircle(center, center, radius, mCircle);

        //设置字体大小和颜色
        mText.setColor(textColor);
        // Text is always 80 px here; mTextSize only moves the baseline to center + mTextSize / 2.
        mText.setTextSize(80);
        if (time > 0) {
            //剩余时间超过1小时显示时:分:秒
            if (time >= 3600000){
                // One hour or more uses hh:mm:ss; less uses mm:ss.
                canvas.drawText(getFriendlyMusicDuration(time) + "", center - center/2, center + mTextSize / 2, mText);
            }else {
                // Formats the millisecond count as a Date with pattern mm:ss, shifted 40 px right
                // because the text is shorter than hh:mm:ss.
                canvas.drawText(getDateToString(time, pattern4) + "", center - center/2 + 40, center + mTextSize / 2, mText);
            }
        } else {
            canvas.drawText("已完成", center - center/2 + 40, center + mTextSize / 2, mText);
            // This runs on every draw while time is 0 or less; the timer stops at zero, so its last
            // tick draws this once. Without a listener nothing is called.
            if (mListener != null) {
                mListener.countDownFinished();
            }
        }
    }

    private void InitPaint() {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
        // Bounds inset by half the ring width: a 200 by 200 view with ring 10 gives 5, 5, 195,
        // 195.
        mRectF = new RectF(0 + ringWidth / 2, 0 + ringWidth / 2, mWidth - ringWidth / 2, mHeight - ringWidth / 2);
    }

    public void setTime(long time){
        this.time = time;
    }

    public void startTime(){
        // Canceling the old timer first keeps two timers from both subtracting from time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                drawT();
            }
        };
        // The first tick comes after one second, then one every second, until time reaches zero
        // or the view leaves its window.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    public long getTime(){
        return time;
    }

    /**
     * Runs on the timer thread, so it redraws with postInvalidate rather than invalidate.
     * setTime(2500) goes 1500, 500, then -500, which cancels the timer and draws the finished
     * text.
     */
    private void drawT() {
        time = time - 1000;
        if (time <= 0) {
            mTimer.cancel();
        }
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    String pattern = "yyyy-MM-dd";
    String pattern2 = "yyyy-MM-dd HH:mm:ss";
    String pattern3 = "HH:mm:ss";
    /**
     * pattern4 gives the under-an-hour display in onDraw.
     */
    String pattern4 = "mm:ss";



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One listener at a time; a new call replaces the old one, and null stops notifications.
     */
    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    public interface OnCountDownFinishListener{
        void countDownFinished();
    }
    /**
     * 时间戳转自定义格式时间字符串
     *
     * @return 日期字符串
     */
    public static String getDateToString(long time,String pattern) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(d);
    }
    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String user_time,String pattern) {
        // A new formatter is built per call. If parsing fails, d keeps the current time, so the
        // result is now rather than an error.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = new Date();
        try {
            d = sdf.parse(user_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    public static String getFriendlyMusicDuration(long durationInMills) {
        // Splits whole seconds into two-digit fields: 3725000 ms gives t 3725, hours 3725 / 3600 =
        // 1 ("01"), minutes 125 / 60 = 2 ("02") and seconds 5 ("05"), so "01:02:05". Hours of 100
        // or more print with three digits.
        int t = (int) (durationInMills / 1000);
        String hourDuration = t / (60 * 60) >= 10 ? t / (60 * 60) + "" : "0" + t / (60 * 60);
        String mDuration = (t % (60 * 60)) / 60 >= 10 ? (t % (60 * 60)) / 60 + "" : "0" + (t % (60 * 60)) / 60;
        t = t % (60 * 60) % 60;
        String sDuration = t / 1 >= 10 ? t / 1 + "" : "0" + t / 1;
        return hourDuration + ":" + mDuration +":"+ sDuration;
    }
}
