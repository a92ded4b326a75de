/*
 * Renders the built-in image splash inside a FrameLayout. prepareAd loads the bid's first image
 * through AdHelper with a bitmap listener. setupAdView inflates a vertical or horizontal layout,
 * sizes the image by material type and then starts a countdown. The countdown runs on a Timer
 * every second and drives either its own top-right label or the caller's skip view; countDestroy
 * stops it and tells the TimeCountListener.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;

import java.util.Timer;

public class SplashView extends FrameLayout {
    static final String TAG = "SplashView";
    public final static int STYLE_VERTICAL = 1;
    View contentView;
    TextView titleView;
    TextView textView;
    ImageView imageView;
    int style;
    Activity activity;
    TextView countTextView;
    int countTime = 5000;
    private Timer timer;
    TimeCountListener timeCountListener;
    private LinearLayout verticalLayout;
    View skipContainer;

    /**
     * Without a skip view the countdown later builds its own label.
     */
    public SplashView(Activity context, int style) {
        super(context);
        this.style = style;
        activity = context;

    }

    public SplashView(Activity context, int style, View skipContainer) {
        super(context);
        this.style = style;
        activity = context;
        this.skipContainer = skipContainer;
    }

    /**
     * Needs the timer that startCountDown creates first. The caller's view is forced visible, and
     * it is both the skip button and the target of the countdown task.
     */
    private void bindSkipContainer(Context context) {
        if (skipContainer.getVisibility() != View.VISIBLE) {
            skipContainer.setVisibility(View.VISIBLE);
        }
        skipContainer.setOnClickListener(new SplashImageSkipClickListener(this));
        timer.schedule(new SplashImageSkipViewCountdownTask(this), 0, 1000);
    }

    /**
     * Creates a new Timer on each call, so calling it twice leaves the first timer running.
     */
    private void startCountDown(Context context) {
        timer = new Timer();
        if (skipContainer == null) {
            initCountView(context);
        } else {
            bindSkipContainer(context);
        }
    }


    /**
     * The label is pinned top-right with 20 px margins and starts hidden. Clicking it skips the
     * ad, the same as the caller's skip view.
     */
    private void initCountView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 20;
        layoutParams.topMargin = 20;
        layoutParams.gravity = Gravity.RIGHT;
        countTextView = new TextView(context);
        countTextView.setPadding(AdUtils.dpToPx(context, 10), AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 10), AdUtils.dpToPx(context, 5));
        countTextView.setLayoutParams(layoutParams);
        countTextView.setGravity(Gravity.CENTER);
        countTextView.setTextColor(Color.WHITE);
        countTextView.setBackgroundResource(ResourceUtil.getDrawableId(context, "ad_max_count_corner_bg_white"));
        countTextView.setEllipsize(TextUtils.TruncateAt.END);
        countTextView.setVisibility(View.GONE);
        countTextView.setOnClickListener(new SplashImageSkipClickListener(this));
        addView(countTextView);

        timer.schedule(new SplashImageLabelCountdownTask(this), 0, 1000);
    }


    public void setTimeCountListener(TimeCountListener timeCountListener) {
        this.timeCountListener = timeCountListener;
    }

    /**
     * Safe to call more than once for the timer, but the listener is notified on every call.
     */
    public void countDestroy() {
        Log.d(TAG, "TIME_COUNT_FINISH");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (countTextView != null) {
            countTextView.setVisibility(View.GONE);
        }

        if (timeCountListener != null) {
            timeCountListener.onTimeCountFinish();
        }
    }

    /**
     * The vertical layout is used only when style is STYLE_VERTICAL and adViewHeight exceeds 0.8.
     * Inflating with this view as root attaches the layout directly.
     */
    public void setupAdView(final Activity activity, final ViewGroup container, int materialType, float adViewHeight, float imgHeight) {
        if (style == STYLE_VERTICAL && adViewHeight > 0.8) {
            Log.d(TAG, "splash vertical");
            contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "ad_max_splash_view_vertical"), this);
            // Only the vertical layout provides this view; in the horizontal case it keeps its
            // earlier value, null on first use.
            verticalLayout = findViewById(ResourceUtil.getViewId(activity, "ll_vertical"));
        } else {
            Log.d(TAG, "splash horizontal");
            contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "ad_max_splash_view_horizontal"), this);
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = contentView.findViewById(ResourceUtil.getViewId(activity, "tv_title_splash"));
        textView = contentView.findViewById(ResourceUtil.getViewId(activity, "tv_text_splash"));
        imageView = contentView.findViewById(ResourceUtil.getViewId(activity, "iv_ad_splash"));

        // The listed material codes fill the whole view with the image and hide the title and
        // text.
        switch (materialType) {
            case 901:
            case 929:
            case 933:
            case 936:
            case 937:
                Log.d(TAG, "splash full screen");
                if (verticalLayout != null){
                    verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                titleView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
            default:
                Log.d(TAG, "splash no full screen");
                // imgHeight is a height-to-width ratio: a 1080 px wide container with 0.5 gives
                // 540 px. With 2.0 it would be 2160 px, clamped to the container's measured
                // height, such as 1920. An unmeasured container gives 0.
                int imageHeight = (int) (container.getMeasuredWidth() * imgHeight);
                if (imageHeight > container.getMeasuredHeight()) {
                    imageHeight = container.getMeasuredHeight();
                }
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
                break;
        }

        // Started last, so the default label is added after the inflated content and drawn on top
        // of it.
        startCountDown(activity);

    }

    public void prepareAd(final Bid bid, final ViewGroup container, final SplashPrepareListener listener, final int fetchDelay) {
        // loads the first image before the ad is shown
        BidExt ext = bid.getExt();
        // Only the first aUrl is loaded, so ext and a non-empty aUrl array are required.
        AdHelper.loadBitmap(ext.getAurl()[0], new SplashBitmapListener(this, container, ext, listener), fetchDelay);

    }

    /**
     * SplashAD supplies this listener. onTimeCount receives the remaining milliseconds and
     * onTimeCountFinish follows countDestroy.
     */
    interface TimeCountListener {
        void onTimeClick();

        void onTimeCount(long millisUntilFinished);

        void onTimeCountFinish();
    }

    /**
     * Tells the caller whether the image was prepared for showing or failed to load.
     */
    interface SplashPrepareListener {

        void onADPrepared();

        void onADLoadFail();
    }

}
