/*
 * Plays a rewarded video full screen from the static videoPath, using the static bid and listener
 * that are set before the activity is launched. onCreate finds the container and calls loadBid,
 * which copies the fields of the bid's ext and calls initPlayer. initPlayer builds a SurfaceView,
 * a MediaPlayer wired to RewardMediaListener, and a 50 ms ProgressReportTask timer. A separate
 * one-second countdown, started through startCountdown, overlays a label that onCountFinish turns
 * into a close button while it pauses playback. Tracking URLs are looked up by status key and
 * reported through AdHelper, and onDestroy releases the player and its timer.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.mmxj.listener.AbstractMediaListener;
import com.bx.mmxj.listener.AbstractSurfaceCallBack;
import com.bx.mmxj.listener.RewardADListener;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.bx.ads.model.Tracking;
import com.bx.ads.model.TouchLocation;

import java.util.List;
import java.util.Timer;

/**
 * 激励视频播放activity
 */
public class RewardADActivity extends Activity {

    public final String TAG = RewardADActivity.class.getSimpleName();
    private static final int STATUS_AD_LOAD_FAIL = 11;
    private static final int STATUS_AD_REQUESTED = 9;
    private static final int STATUS_AD_LOAD_SUCCESS = 10;
    /**
     * Static handoff from the launching code: onCreate passes bid to loadBid, which dereferences
     * it, so bid must be non-null; videoPath goes to VideoSurfaceCallback.
     */
    public static RewardADListener listener;
    public static String videoPath;
    public static Bid bid;
    private Timer countTimer;
    private ViewGroup container;
    private RelativeLayout rootLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    MediaPlayer player;
    TextView countView;
    private Timer playTimer;
    long duration;
    private   String[]  imageUrls;
    private String[] exposeUrls;
    private int sourceType;
    String downloadUrl;
    String clickUrl;
    List<Tracking> trackingList;
    /**
     * Passed with tracking URLs to AdHelper.reportUrls.
     */
    TouchLocation macros = new TouchLocation();
    int timeoutMillis = 5000;
    boolean isReady;
    boolean quarterReported;
    boolean prepared;
    private boolean closed = false;
    private AbstractMediaListener mediaListener;
    private AbstractSurfaceCallBack surfaceCallback;
    int progress;
    boolean threeQuarterReported;
    boolean clicked = false;
    boolean middleReported;

    /**
     * Must run after container is assigned in onCreate. Any exception is printed, and the activity
     * keeps whatever views were already attached.
     */
    private void initPlayer(){
        try{
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //添加表面视图,展示视频
        surfaceView = new SurfaceView(this);
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.setOnClickListener(new RewardClickListener(this));

        //获取SurfaceHolder处理SurfaceView
        surfaceHolder = surfaceView.getHolder();
        //设置SurfaceHolder回调
        surfaceCallback = new VideoSurfaceCallback(this,videoPath);
        surfaceHolder.addCallback(surfaceCallback);
        //创建media player
        player = new MediaPlayer();
        mediaListener = new RewardMediaListener(this);
        playTimer = new Timer();
        // Starts at once and repeats every 50 ms on the Timer's own thread until releasePlayer
        // cancels playTimer.
        playTimer.schedule(new ProgressReportTask(this),0,50);
        player.setOnCompletionListener(mediaListener);
        player.setOnInfoListener(mediaListener);
        player.setOnErrorListener(mediaListener);
        player.setOnSeekCompleteListener(mediaListener);
        player.setOnPreparedListener(mediaListener);
        player.setOnVideoSizeChangedListener(mediaListener);
        rootLayout.addView(surfaceView);
        // The countdown label is later added to rootLayout, so startCountdown depends on this
        // method having run first.
        container.addView(rootLayout);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

   

   final void notifyExpose() {
        if (listener != null) {
            listener.onADExpose();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }


    /**
     * stop is called only while the player is playing, but release is always called; nulling
     * player makes later pausePlayer calls do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
            player.release();
            player = null;
        }
        if (null != playTimer) {
            playTimer.purge();
            playTimer.cancel();
        }
    }


    /**
     * Uses the first Tracking whose key equals status and reports each of its URLs one by one,
     * without the macros that reportTrackingUrls passes.
     */
    private void reportTracking(int status) {
        Tracking track = null;
        if (trackingList != null&&trackingList.size()>0) {
            for (Tracking tracking : trackingList) {
                if (tracking.getTracking_key() == status) {
                    track = tracking;
                    break;

                }
            }
        }
        if (track != null) {
            String[] trackUrls = track.getTracking_value();
            if (trackUrls.length > 0) {
                for (String url : trackUrls) {
                    AdHelper.reportUrl(url);
                }
            }
        }

    }


    /**
     * countTimer must exist before initCountView, which schedules the countdown task on it.
     */
    final void startCountdown(Context context) {
        countTimer = new Timer();
        initCountView(context);
    }

    private void initCountView(Context context) {
        int scrWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This places the label about 200 px from the right edge; for example, a 1080 px wide
        // screen gives leftMargin 880.
        rlp.leftMargin = scrWidth - 200;
        rlp.topMargin = 20;
        countView = new TextView(context);
        countView.setPadding(AdUtils.dpToPx(context, 5.0F), AdUtils.dpToPx(context, 5.0F), AdUtils.dpToPx(context, 5.0F), AdUtils.dpToPx(context, 5.0F));
        countView.setLayoutParams(rlp);
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundResource(ResourceUtil.getDrawableId(context, "ad_max_count_corner_bg_white"));
        countView.setEllipsize(TextUtils.TruncateAt.END);
        countView.setVisibility(View.GONE);//倒计时默认不显示
        rootLayout.addView(countView);//加入倒计时显示控件
        // Ticks immediately and then every second until onCountFinish cancels countTimer.
        countTimer.schedule(new CountdownTask(this), 0, 1000);

    }

    /**
     * Returns the values of the first entry whose key matches, or null when the list is null,
     * empty or has no match.
     */
    private String[] getTrackingValues(int status) {

        if (trackingList != null&&trackingList.size()>0) {
            for (Tracking tracking : trackingList) {
                if (tracking.getTracking_key() == status) {
                    return tracking.getTracking_value();
                }
            }
        }
        return null;
    }


    /**
     * A null result from getTrackingValues reports nothing.
     */
    final void reportTrackingUrls(int status) {
        String[] urls = getTrackingValues(status);
        if (urls != null) {
            AdHelper.reportUrls(urls, macros);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ad);
        //幕布容器
        container = findViewById(R.id.fl_container);
        loadBid(bid);

    }

    private void loadBid(Bid bid) {
        BidExt bidExt = bid.getExt();
        if (bidExt != null) {
            //点击监控
            this.clickUrl = bidExt.getCurl();
            //曝光监控
            this.exposeUrls = bidExt.getCmurl();
            //视频素材地址
            this.imageUrls = bidExt.getAurl();
        //落地地址
            this.downloadUrl = bidExt.getDurl();
           //获取广告类型
            sourceType = bidExt.getType();
            bidExt.getMurl();
            //行为事件监测
            trackingList = bidExt.getTrackings();
            this.bid=bid;
            initPlayer();
        } else {
            // Without ext, the error goes to the static listener, which must be set here, and the
            // activity closes.
            RewardADActivity.listener.onError(AdConstants.ERROR_CODE_AD_RESOURCES_ERROR);
            finish();
        }
    }

    /**
     * Turns the countdown label into a close button, pauses playback, and stops the countdown
     * timer so that no further ticks arrive.
     */
    public void onCountFinish() {
        Log.d(TAG, "countDestroy: TIME_COUNT_FINISH");
        countView.setOnClickListener(new CloseClickListener(this));
        pausePlayer();
        if (null != countTimer) {
            countTimer.cancel();
            countTimer.purge();
            countTimer = null;
        }

        if(countView!=null){
            countView.setText("关闭");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the progress timer before the activity is torn down.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The empty body swallows the back key, so the activity stays open.
     */
    @Override
    public void onBackPressed() {
    }
}
