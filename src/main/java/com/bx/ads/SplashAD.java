/*
 * Runs one splash ad from cached or fresh bid data to dismissal. The constructor posts a load task
 * to the container. loadAD either shows a cached "local" result and then refreshes bids silently,
 * or requests bids with callbacks. Bids are used as a waterfall: solveAD takes the head of
 * bid_list and initAD sends it by ext type to an SDK task, an open-URL task, the built-in
 * SplashView image path, or back to solveAD. The current bid's URLs and trackings are kept in
 * fields for the report methods. Video splashes play through a MediaPlayer on a SurfaceView, and
 * countdown timers tick every second until countDestroy tears them down.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.bx.ads.model.SeatBid;
import com.bx.ads.model.TouchLocation;
import com.bx.ads.model.Tracking;
import com.bx.mmxj.listener.AbstractMediaListener;
import com.bx.mmxj.listener.AbstractSurfaceCallBack;
import com.bx.mmxj.listener.SplashADListener;

import java.io.File;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class SplashAD extends BaseAD {

    private String pid;
    SplashADListener adListener;
    View skipContainer;
    Activity activity;
    private SplashView splashView;
    private Timer timer;
    List<Tracking> trackings;
    boolean isReady;
    TextView tv_time_count_splash;
    TouchLocation macros;
    /**
     * Milliseconds handed to the bid request and to the image load, never below 3000.
     */
    int fetchDelay;
    SplashView.TimeCountListener timeCountListener;
    String dUrl;
    /**
     * Tracking keys matched against Tracking.getTracking_key() by reportStatus.
     */
    private static final int STATUS_AD_LOAD_SUCCESS = 10;
    private static final int STATUS_AD_REQUESTED = 9;
    private static final int STATUS_AD_LOAD_FAIL = 11;

    /**
     * True once a cached "local" result is being shown; initAD then honours each bid's storage
     * flag.
     */
    private boolean local = false;

    private String appID;
    private String posID;
    private Bid bid;
    List<Bid> bid_list;
    String cUrls;
    private String[] cmUrls;
    private String[] aUrls;

    private Timer progressTimer;
    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;
    private int stopPosition;

    private RelativeLayout adVideoContainer;
    private AbstractMediaListener mediaListener;

    private AbstractSurfaceCallBack surfaceCallback;
    /**
     * Computed once when the class loads; downloaded splash videos are cached directly under this
     * directory.
     */
    private static String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    ViewGroup adContainer;
    int type;

    boolean ad_clicked = false;
    boolean middle_report;
    boolean quarter_report;
    boolean three_quarter_report;
    long duration;
    int position;
    boolean prepared;
    int count_time = 5000;
    PendingIntent mPendingIntent;

    MediaPlayer mp;

    /**
     * Teardown order: the listener hears onADDismissed first, then playback and the countdown
     * timer stop, the default label is hidden, and the time-count listener is told last. A second
     * call still fires both callbacks, because only the timer is null-checked.
     */
    public void countDestroy() {
        Log.d(TAG, "countDestroy: TIME_COUNT_FINISH");
        if (adListener != null) {
            adListener.onADDismissed();
        }
        releaseMediaPlayer();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (tv_time_count_splash != null) {
            tv_time_count_splash.setVisibility(View.GONE);
        }

        if (timeCountListener != null) {
            timeCountListener.onTimeCountFinish();
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }

    com.qq.e.ads.splash.SplashAD gdtSplashAD;
    SplashAd baiduSplashAd;


    /**
     * The shorter constructors pass a null skip view, so the built-in countdown label is used, and
     * a fetchDelay of 0, which becomes 3000.
     */
    public SplashAD(Activity activity, ViewGroup adContainer, String pid, SplashADListener splashListener) {
        this(activity, adContainer, null, pid, splashListener, 0);
    }

    public SplashAD(Activity activity, ViewGroup adContainer, String pid, SplashADListener splashListener, int fetchDelay) {
        this(activity, adContainer, null, pid, splashListener, fetchDelay);
    }

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String pid, SplashADListener adListener) {
        this(activity, adContainer, skipContainer, pid, adListener, 0);
    }

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String pid, SplashADListener adListener, int fetchDelay) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.pid = pid;
        // Clamped to at least 3000 ms: 0 or 3000 gives 3000, and 5000 stays 5000.
        this.fetchDelay = fetchDelay > 3000 ? fetchDelay : 3000;
        this.adListener = adListener;
        this.skipContainer = skipContainer;
        macros = new TouchLocation();
        adVideoContainer = new RelativeLayout(activity);
        adVideoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted to the container's message queue, so loading runs on the UI thread after
        // construction finishes instead of inside the constructor.
        this.adContainer.post(new SplashLoadTask(this, activity, adListener));
    }

    /**
     * The style depends on the container's current height, so the container must already be laid
     * out for the vertical style to be chosen.
     */
    final void initViews() {
        splashView = new SplashView(activity, getSplashADStyle(activity, adContainer), skipContainer);
        splashView.setOnClickListener(new SplashImageClickListener(this));
        splashView.setOnTouchListener(new SplashViewTouchListener(this));
        splashView.setTimeCountListener(new SplashTimeListenerAdapter(this));
    }

    /**
     * Reads the last bid response stored under "bid_res". Any exception here, such as malformed
     * JSON, ends in onNoAD, and no request is made.
     */
    final void loadAD() {
        try {
            AdResult adResult;
            String adResultJson = AppEnvironment.getPrefs(activity).getString("bid_res", "");
            adResult = TextUtils.isEmpty(adResultJson) ? null : AdResult.parse(new JSONObject(adResultJson));
            String adStatus = null;
            SeatBid seatBid = null;
            // Only the first seat bid is used; its bids become the waterfall list.
            if (adResult != null && adResult.getSeatBids().size() > 0) {
                seatBid = adResult.getSeatBids().get(0);
                adStatus = adResult.getStatus();
            }
            // a cached "local" result is shown right away, the fresh request then runs without callbacks
            if (seatBid != null && !TextUtils.isEmpty(adStatus) && adStatus.equals("local")) {
                local = true;
                bid_list = seatBid.getBids();
                solveAD();
                requestAD(false);
            } else {
                requestAD(true);
            }
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }

    /**
     * callback decides whether a missing permission is reported as onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR). The message
     * is only logged either way.
     */
    private void requestAD(final boolean callback) {
        // The request listener gets the callback flag, so a silent refresh after a cached result
        // does not report to adListener again.
        if (BaseAD.hasPermission(activity)) {
            AdHelper.loadSplashAd(activity, pid, new SplashRequestListener(this, callback), fetchDelay, secret);
        } else {
            if (adListener != null && callback) {
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "权限不足！");
        }
    }

    /**
     * Needs initViews to have created splashView and initAD to have set bid; the listener argument
     * is not used, because the prepare adapter reports through this object.
     */
    public void showAD(SplashADListener adListener) {
        this.splashView.prepareAd(bid, adContainer, new SplashPrepareAdapter(this), fetchDelay);

    }

    /**
     * Works as a waterfall: each call removes and tries the head of bid_list, so a failed bid is
     * never retried. An empty list ends with onNoAD(AdConstants.ERROR_CODE_NO_AD). bid_list must already be set.
     */
    final void solveAD() {
        if (bid_list.size() > 0) {
            // The bid is removed before it is tried, so when initAD calls solveAD again on a bad
            // bid the list shrinks, and the chain stops at the empty list.
            initAD(bid_list.remove(0));
        } else {
            if (adListener != null) {
                adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }

    /**
     * The LOAD_FAIL report must come before solveAD, because initAD overwrites trackings with
     * the next bid's trackings.
     */
    final void solveNoAD() {
        reportStatus(STATUS_AD_LOAD_FAIL);
        solveAD();
    }

    /**
     * Sets up one bid. A null ext, a missing SDK class or missing ids all skip to the next bid
     * through solveAD.
     */
    private void initAD(Bid bid) {
        BidExt ext = bid.getExt();
        if (ext != null) {

            // Only a cached result honours the storage flag: a bid marked "no" is skipped without
            // being exposed or reported.
            if (local) {
                if (!TextUtils.isEmpty(ext.getStorage())) {
                    if (ext.getStorage().equals("no")) {
                        solveAD();
                        return;
                    }
                }
            }

            // These fields are overwritten per bid, so click, status and video reports always use
            // the bid currently being tried.
            cUrls = ext.getCurl();
            cmUrls = ext.getCmurl();
            aUrls = ext.getAurl();
            dUrl = ext.getDurl();
            type = ext.getType();
            appID = ext.getAppid();
            posID = ext.getPosid();
            String[] exposureUrls = ext.getMurl();

            trackings = ext.getTrackings();

            // Exposure is reported before the type checks, so a bid later skipped for a missing
            // SDK class or id has still been counted as exposed.
            onExposured(exposureUrls);

            this.bid = bid;

            // Types 101, 103 and 104 each need their SDK class and non-empty appID and posID; type
            // 103 also needs an app name.
            if (type == 101) {
                if (!AdUtils.isClassAvailable("com.qq.e.ads.splash.SplashAD")) {
                    Log.e(TAG, "without class com.qq.e.ads.splash.SplashAD");
                    solveAD();
                    return;
                }
                if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
                    solveAD();
                    return;
                }
                initSplashG(ext, appID, posID);
            } else if (type == 103) {
                // Hidden before the class check, so the skip view stays hidden even if this bid
                // falls through to the next one, unless a later path shows it again.
                hideSkipContainer();
                if (!AdUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTSplashAd")) {
                    Log.e(TAG, "without class com.bytedance.sdk.openadsdk.TTSplashAd");
                    solveAD();
                    return;
                }
                String app_name = ext.getAppname();
                if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID) || TextUtils.isEmpty(app_name)) {
                    solveAD();
                    return;
                }
                initSplashJ(appID, posID, app_name);

            } else if (type == 104) {
                if (!AdUtils.isClassAvailable("com.baidu.mobads.SplashAd")) {
                    Log.e(TAG, "without class com.baidu.mobads.SplashAd");
                    solveAD();
                    return;
                }
                if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
                    solveAD();
                    return;
                }
                initSplashB(posID, appID);
            } else if (type == 5) {
                // Type 5 opens only the first aUrl on the UI thread; with no aUrls the bid is
                // skipped.
                if (aUrls != null && aUrls.length > 0) {
                    String url = aUrls[0];
                    activity.runOnUiThread(new SplashOpenUrlTask(this, url));

                } else {
                    solveAD();
                }
            } else {
                // Any other type falls back to the built-in image splash.
                initSplashView(ext);
            }
        } else {
            solveAD();
        }
    }

    /**
     * Does nothing without an activity; otherwise the work is posted to the UI thread.
     */
    private void hideSkipContainer() {
        if (activity != null) {
            activity.runOnUiThread(new SplashHideSkipTask(this));
        }
    }

    /**
     * REQUESTED is reported against this bid's trackings, and the app id is set before the SDK
     * task is posted.
     */
    private void initSplashB(final String posID, final String appID) {
        reportStatus(STATUS_AD_REQUESTED);
        AdView.setAppSid(activity, appID);
        activity.runOnUiThread(new SplashBaiduTask(this, posID));
    }

    private void initSplashJ(final String appID, final String posID, final String app_name) {
        reportStatus(STATUS_AD_REQUESTED);

        activity.runOnUiThread(new SplashTtTask(this, appID, app_name, posID));
    }

    /**
     * Creates a new Timer on each call. With no caller skip view a default label is built;
     * otherwise the caller's view drives the countdown.
     */
    final void initTimeCount(Context context) {
        timer = new Timer();

        if (skipContainer == null) {
            initCountViewDefault(context);
        } else {
            initUserSkip(context);
        }
    }

    /**
     * The label sits 200 px in from the right edge: on a 1080 px wide screen leftMargin is 880. It
     * starts hidden and its countdown task runs at once, then every 1000 ms.
     */
    private void initCountViewDefault(Context context) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = width - 200;
        layoutParams.topMargin = 20;
        tv_time_count_splash = new TextView(context);
        tv_time_count_splash.setPadding(AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 5), AdUtils.dpToPx(context, 5));
        tv_time_count_splash.setLayoutParams(layoutParams);
        tv_time_count_splash.setGravity(Gravity.CENTER);
        tv_time_count_splash.setTextColor(Color.WHITE);
        tv_time_count_splash.setBackgroundResource(ResourceUtil.getDrawableId(context, "ad_max_count_corner_bg_white"));
        tv_time_count_splash.setEllipsize(TextUtils.TruncateAt.END);
        tv_time_count_splash.setVisibility(View.GONE);
        tv_time_count_splash.setOnClickListener(new SplashVideoLabelClickListener(this));
        adVideoContainer.addView(tv_time_count_splash);
        timer.schedule(new SplashVideoLabelCountdownTask(this), 0, 1000);
    }

    /**
     * The caller's view acts as the skip button, and timeCountListener is only set on this path.
     */
    private void initUserSkip(Context context) {
        timeCountListener = new SplashTimeListenerAdapter(this);
        skipContainer.setOnClickListener(new SplashVideoSkipViewClickListener(this));
        timer.schedule(new SplashVideoSkipViewCountdownTask(this), 0, 1000);
    }

    /**
     * The cache file name is the part of the URL from its last "/" onward, slash included:
     * ".../a/v.mp4" gives "/v.mp4". An empty path is used as given.
     */
    final void initSplashVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            String videoName = path.substring(path.lastIndexOf("/"));
            Log.d(TAG, "initSplashVideo: fileName=" + videoName);
            if (!TextUtils.isEmpty(videoName)) {
                String filePath = SAVE_PATH + "/" + videoName;
                File file = new File(filePath);
                Log.d(TAG, "video info " + file.getAbsolutePath());
                // If the file is not cached, the download starts on a new thread and this showing
                // ends at once with onADDismissed, with no video.
                if (!file.exists()) {
                    new Thread(new SplashVideoDownloadTask(this, path, filePath)).start();
                    if (adListener != null) {
                        adListener.onADDismissed();
                    }
                    return;
                }
                // From here on playback reads the local copy, not the URL.
                path = filePath;
            }
        }

        try {
            // The surface callback is registered before the view is added, so the callback sees
            // the surface being created. Failures here are only printed and no listener is told.
            surfaceView = new SurfaceView(activity);
            surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.setOnClickListener(new SplashVideoClickListener(this));
            surfaceHolder = surfaceView.getHolder();
            // 设置surface回调

            surfaceCallback = new SplashSurfaceCallback(this, path);
            surfaceHolder.addCallback(surfaceCallback);

            mp = new MediaPlayer();

            mediaListener = new SplashMediaListener(this);

            progressTimer = new Timer();
            // Playback progress is polled every 50 ms until releaseMediaPlayer cancels this timer.
            progressTimer.schedule(new SplashMediaProgressTask(this), 0, 50);

            mp.setOnCompletionListener(mediaListener);
            mp.setOnInfoListener(mediaListener);
            mp.setOnErrorListener(mediaListener);
            mp.setOnSeekCompleteListener(mediaListener);
            mp.setOnPreparedListener(mediaListener);
            mp.setOnVideoSizeChangedListener(mediaListener);
            adVideoContainer.addView(surfaceView);
            adContainer.addView(adVideoContainer);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * An image bid needs at least one aUrl and a click URL. Otherwise solveNoAD reports LOAD_FAIL
     * for this bid and moves to the next one.
     */
    private void initSplashView(BidExt ext) {
        String[] aUrls = ext.getAurl();
        if (aUrls == null || aUrls.length == 0 || cUrls == null) {

            solveNoAD();
            return;
        }
        activity.runOnUiThread(new SplashViewTask(this));

    }

    private void initSplashG(BidExt ext, String appID, String posID) {
        reportStatus(STATUS_AD_REQUESTED);

        activity.runOnUiThread(new SplashGdtTask(this, appID, posID));
    }

    /**
     * A container taller than 90% of the screen gets the vertical style, otherwise style 2. On a
     * 1920 px screen, 1800 px (0.94) is vertical and 1500 px (0.78) is not. An unmeasured
     * container of height 0 always gets 2.
     */
    private int getSplashADStyle(Activity context, ViewGroup container) {
        int screenHeight = AdUtils.getScreenHeight(context);
        float heightRatio = (float) container.getHeight() / screenHeight;
        return heightRatio > 0.90 ? SplashView.STYLE_VERTICAL : 2;
    }

    private void onExposured(String[] exposureUrls) {
        if (exposureUrls.length > 0) {
            AdHelper.reportUrls(exposureUrls, macros);
        }
    }

    /**
     * Click URLs are sent with the touch macros gathered for this ad.
     */
    final void reportClick() {
        if (cmUrls != null && cmUrls.length > 0) {
            AdHelper.reportUrls(cmUrls, macros);

        }
    }

    /**
     * Uses the first tracking whose key equals type and reports each of its URLs one by one
     * without macros. No match or no trackings means nothing is sent.
     */
    private void reportStatus(int type) {
        Tracking mTracking = null;
        if (this.trackings != null && this.trackings.size() > 0) {
            for (Tracking tracking : this.trackings) {
                if (tracking.getTracking_key() == type) {
                    mTracking = tracking;
                    break;
                }
            }
        }
        if (mTracking != null) {
            String[] urls = mTracking.getTracking_value();
            if (urls.length > 0) {
                for (String url : urls) {
                    AdHelper.reportUrl(url);
                }
            }
        }

    }

    /**
     * The listener is told before LOAD_SUCCESS is reported, with the current bid's trackings.
     */
    final void onPresent(boolean isCache) {
        if (adListener != null) {
            adListener.onADPresent(isCache);
        }
        reportStatus(STATUS_AD_LOAD_SUCCESS);
    }

    /**
     * Unlike reportStatus, video-state URLs are sent together with the touch macros.
     */
    final void reportVideoState(int type) {
        String[] url = getTrackingValue(type);
        if (url != null) {
            AdHelper.reportUrls(url, macros);
        }
    }


    /**
     * Returns the URLs of the first tracking with a matching key, or null when none matches.
     */
    private String[] getTrackingValue(int type) {
        Tracking mTracking = null;
        if (this.trackings != null && this.trackings.size() > 0) {
            for (Tracking tracking : this.trackings) {
                if (tracking.getTracking_key() == type) {
                    mTracking = tracking;
                    break;
                }
            }
        }
        if (mTracking != null) {
            return mTracking.getTracking_value();
        }

        return null;
    }

    /**
     * A player is paused and stopped only while playing, but always released and dropped. The
     * progress timer is cancelled, but its field is kept.
     */
    private void releaseMediaPlayer() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                mp.stop();
            }
            mp.release();
            mp = null;
        }

        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
        }
    }
}
