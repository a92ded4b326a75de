/*
 * Shows a banner ad inside this view: loadAD checks permissions and requests bids, then bids are
 * tried one at a time until one renders. For each bid, initAD reports its impression URLs and
 * either hands off to one of three third-party banner SDKs or posts a task that draws the bid's
 * own images and text through initViews. solveAD is the shared fallback on every failure path: it
 * takes the next bid, or reports onNoAD when none are left. A Timer drives periodic refreshes, and
 * destroy releases the third-party view and stops the timer.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.bx.ads.model.TouchLocation;
import com.bx.mmxj.listener.AbstractBannerADListener;
import com.bx.mmxj.listener.BannerADListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.comm.managers.GDTADManager;

import java.util.List;
import java.util.Random;
import java.util.Timer;

public class BannerView extends AdView {
    static final String TAG = "BannerView";
    com.qq.e.ads.banner2.UnifiedBannerView gdtBannerView;
    private String pid;
    BannerADListener adListener;
    private int img_width;
    private int img_height;
    private int style;
    private int type;
    private BidExt bidExt;
    public final static int STYLE_WITHOUT_TEXT = 1;
    public final static int STYLE_WITH_TEXT = 2;
    private Handler mhandler;
    private Timer timer;
    /**
     * Refresh bounds in seconds; setRefresh uses the current minimum as a floor, so once raised it
     * cannot be lowered again.
     */
    int minRefreshTime = 60;
    int maxRefreshTime = 120;
    FrameLayout view;
    Activity act;
    private TTAdNative mTTAdNative;
    private String[] cmurl;
    private int max_width;
    int max_height;
    private String appID;
    private String posID;
    private String dUrl;
    private String secret;
    String curl;
    private boolean showClose = false;
    /**
     * Makes onADReceiv fire only on the first locally drawn bid, not again on later refreshes.
     */
    private boolean first_load = true;
    PendingIntent mPendingIntent;
    boolean mHasShowDownloadActive = false;
    /**
     * Touch location and coordinates substituted into the impression and click report URLs.
     */
    TouchLocation macros;
    /**
     * Queue of remaining bids, consumed from the front by solveAD.
     */
    List<Bid> bid_list;

    /**
     * The max sizes are in pixels: max_height sizes the left image, and max_width is converted to
     * dp for the J banner. The Handler is bound to the Looper of the thread that constructs the
     * view, so BannerInitTask runs on that thread.
     */
    public BannerView(Activity act, String pid,int style,int max_view_width,int max_view_height,boolean show_close) {
        super(act);
        this.act = act;
        this.style = style;
        this.pid = pid;
        max_width = max_view_width;
        max_height = max_view_height;
        this.showClose = show_close;
        macros = new TouchLocation();
        mhandler = new Handler();
    }

    private void init() {
        // The secret is read at this moment, so setSecret must be called before loadAD for it to
        // be sent with the request.
        AdHelper.requestAd(act, pid, new AdInitCallback(this), 0L, secret);
    }

    /**
     * Each bid either starts a render or falls back through solveAD to the next bid; a bid whose
     * stype is 0 does neither.
     */
    private void initAD(Bid bidInfo) {
        this.img_width = bidInfo.getW();
        this.img_height = bidInfo.getH();
        bidExt = bidInfo.getExt();
        if (bidExt == null) {
            solveAD();
            return;
        }
        dUrl = bidExt.getDurl();
        appID = bidExt.getAppid();
        posID = bidExt.getPosid();
        if (bidExt != null && bidExt.getStype() != 0) {
            curl = bidExt.getCurl();
            cmurl = bidExt.getCmurl();
            String appName = bidExt.getAppname();
            String packageId = bidExt.getPackageId();
            String [] murl = bidExt.getMurl();
            // Impression URLs are reported as soon as a bid is chosen, before anything is shown.
            if (murl.length > 0) {
                AdHelper.reportUrls(murl, macros);
            }
            type = bidExt.getType();
            // Each SDK branch needs its SDK class present at runtime and the ids it requires; if
            // either is missing, the next bid is tried.
            if (type == AdConstants.AD_TYPE_G) {
                if (AdUtils.isClassAvailable("com.qq.e.ads.banner2.UnifiedBannerView")) {
                    if ((!TextUtils.isEmpty(appID)) && (!TextUtils.isEmpty(posID))) {
                        initBannerG(act, appID, posID);
                    }else {
                        solveAD();
                    }
                }else {
                    Log.e(TAG, "initAD: without class com.qq.e.ads.banner2.UnifiedBannerView");
                    solveAD();
                    return;
                }
            } else if (type == AdConstants.AD_TYPE_J) {
                if (AdUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                    if ((!TextUtils.isEmpty(appID)) && (!TextUtils.isEmpty(posID))
                            && (!TextUtils.isEmpty(appName))) {
                        initBannerJ(appID, posID, appName);
                    }else {
                        solveAD();
                    }
                }else {
                    Log.e(TAG, "initAD: without class com.bytedance.sdk.openadsdk.TTNativeExpressAd");
                    solveAD();
                    return;
                }
            } else if (type == AdConstants.AD_TYPE_B) {
                if (AdUtils.isClassAvailable("com.baidu.mobads.AdView")) {
                    if ((!TextUtils.isEmpty(appID)) && (!TextUtils.isEmpty(posID))) {
                        initBannerB(posID, appID);
                    }else {
                        solveAD();
                    }
                }else {
                    Log.e(TAG, "initAD: without class com.baidu.mobads.AdView");
                    solveAD();
                    return;
                }
            }else if (type != AdConstants.AD_TYPE_INMOBI) {
                mhandler.post(new BannerInitTask(this));
                if (adListener != null && first_load) {
                    first_load = false;
                    adListener.onADReceiv();
                }
            }
        }
    }

    private void initBannerB(String posID,String appID) {
        // The app id is registered before the view is created, and bids from this SDK come back
        // through BannerBaiduListener.
        com.baidu.mobads.AdView.setAppSid(act, appID);
        BannerBaiduListener listener = new BannerBaiduListener(this);
        com.baidu.mobads.AdView mBaiduView = new com.baidu.mobads.AdView(act, posID);
        mBaiduView.setListener(listener);
    }

    private void initBannerG(Activity context,final String appID,final String posID) {
        // The SDK manager is initialised with the app id before the banner view is created; the
        // first load is then started on the UI thread by BannerReloadRunnable.
        GDTADManager.getInstance().initWith(context, appID);
        gdtBannerView = new com.qq.e.ads.banner2.UnifiedBannerView(context, posID, new BannerAdListener(this, context));
        context.runOnUiThread(new BannerReloadRunnable(this));
    }

    private void initBannerJ(String appId,String codeid,String appName) {
        // The SDK is initialised again for every J bid, using that bid's app id and app name.
        TTAdSdk.init(act, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName(appName)
                .debug(true)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G,
                        TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(act);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdUtils.pxToDp(act, max_width), 150)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new ExpressAdListenerImpl(this));
    }

    /**
     * Removes the bid it tries, so the chain ends. Example: with three bids where the first has no
     * ext and the second has no images, the calls run solveAD, initAD, solveAD, initAD, initViews,
     * solveAD, initAD, and the third bid renders. Only an empty queue reaches onNoAD.
     */
    final void solveAD() {
        if (bid_list.size() > 0) {
            Bid bid = bid_list.remove(0);
            initAD(bid);
        }else {
            if (adListener != null) {
                adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }

    final void bindDownloadListener(TTNativeExpressAd ad) {
        // A download listener is attached only to ads whose interaction type is a download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new BannerDownloadListener(this));
    }

    /**
     * time is the first delay in milliseconds; the repeat period is a separate random value of
     * seconds times 1000, fixed for this timer's life.
     */
    final void initTimer(int time) {
        timer = new Timer();
        int refreshTime = getRandom(minRefreshTime,maxRefreshTime);
        BannerRefreshTask task = new BannerRefreshTask(this);
        timer.schedule(task, time, refreshTime * 1000);
    }

    final void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            // Cancel stops future runs, purge drops the cancelled task, and nulling the field
            // turns a second call into a no-op.
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void loadAD() {
        // Without the base permissions no request is made, and the listener gets
        // ERROR_CODE_PERMISSION_ERROR.
        if (BaseAD.hasPermission(act)) {
            init();
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "loadAD: BANNER_VIEW_LOAD_AD permission error");
        }
    }

    @Override
    public void destroy() {
        // Only the G banner holds an SDK view that needs destroying; for other types the locally
        // drawn view is simply dropped. The timer is stopped in both cases.
        if (type == AdConstants.AD_TYPE_G) {
            if (gdtBannerView != null) {
                gdtBannerView.destroy();
                gdtBannerView = null;
            }
        }else{
            view = null;
        }
        destroyTimer();
    }

    public void setAdListener(AbstractBannerADListener adListener) {
        this.adListener = adListener;
    }

    public void setRefresh(int minRefreshTime, int maxRefreshTime) {
        // Rejects a minimum or maximum below the current minimum, or min above max; with the
        // default 60, setRefresh(30, 90) is ignored.
        if ((minRefreshTime < this.minRefreshTime) || (maxRefreshTime < this.minRefreshTime) || (minRefreshTime > maxRefreshTime)) {
            Log.e(TAG, "setRefresh: ==>刷新时间参数设置错误!!!");
            return;
        }
        this.minRefreshTime = minRefreshTime;
        this.maxRefreshTime = maxRefreshTime;
        destroyTimer();
        // Restarts the timer with a fresh random first delay, so the new bounds take effect at
        // once.
        initTimer(getRandom(this.minRefreshTime,this.maxRefreshTime) * 1000);
    }

    final int getRandom(int min, int max) {
        Random random = new Random();
        // With min 60 and max 120, nextInt gives 0 to 119, taking it modulo 61 gives 0 to 60, and
        // adding 60 gives 60 to 120 inclusive.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }

    private void solveImages(LinearLayout layout,String [] images) {
        LinearLayout.LayoutParams images_ll_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every image gets weight 1, so n images share the row width equally.
        images_ll_params.weight = 1;
        for (String url : images ) {
            ImageView image = new ImageView(act);
            image.setLayoutParams(images_ll_params);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            AdHelper.loadImage(url, image);
            layout.addView(image);
        }
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    final void initViews() {
        // Clears the previous banner so that a refresh replaces it instead of stacking a new one
        // on top.
        removeAllViews();
        // Used to scale the left image to the banner height: a 600x300 bid with max_height 150
        // gives ratio 2.0 and a 300x150 image.
        float ratio = (float) img_width / img_height;
        int styleType = bidExt.getStype();
        String [] images = bidExt.getAurl();
        String title = bidExt.getTitle();
        String text = bidExt.getText();
        // A bid without images is dropped and the next bid is tried.
        if (images == null || images.length == 0) {
            solveAD();
            return;
        }
        // Style types 1, 3 and 911 use the left-image layout, the listed others the full-image layout;
        // any other style type leaves the current view unchanged.
        if (style == STYLE_WITHOUT_TEXT) {
            if (styleType == 1 || styleType == 3 || styleType == 911) {
                view = (FrameLayout) LayoutInflater.from(act)
                        .inflate(ResourceUtil.getLayoutId(act, "ad_max_banner_view_left_with_text"), null);
                ImageView iv_icon = (ImageView) view.findViewById(ResourceUtil.getViewId(act, "iv_banner_left"));
                LinearLayout ll_banner_text = (LinearLayout) view.findViewById(ResourceUtil.getViewId(act, "ll_banner_text"));
                TextView tv_title = (TextView) view.findViewById(ResourceUtil.getViewId(act, "tv_title_banner_left"));
                TextView tv_text = (TextView) view.findViewById(ResourceUtil.getViewId(act, "tv_text_banner_left"));
                int show_len = (int) (ratio * max_height);
                LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(show_len,max_height);
                iv_icon.setLayoutParams(img_params);
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                    tv_title.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(text)) {
                        tv_text.setText(text);
                        tv_text.setVisibility(View.VISIBLE);
                    }
                } else if (!TextUtils.isEmpty(text)) {
                    tv_title.setText(text);
                    tv_title.setVisibility(View.VISIBLE);
                }
                AdHelper.loadBitmap(images[0], new BannerBitmapCallback(this, iv_icon));
            } else if (styleType == 301 || styleType == 930 || styleType == 932 || styleType == 201
                    || styleType == 202 || styleType == 915 || styleType == 916) {
                view = (FrameLayout) LayoutInflater.from(act)
                        .inflate(ResourceUtil.getLayoutId(act, "ad_max_banner_view_full"), null);
                LinearLayout ll_images = (LinearLayout) view.findViewById(
                        ResourceUtil.getViewId(act, "ll_banner_full"));
                solveImages(ll_images, images);
                TextView tv_title = (TextView) view.findViewById(
                        ResourceUtil.getViewId(act, "tv_banner_full"));
                tv_title.setVisibility(View.INVISIBLE);
            }
        }else {
            if (styleType == 1 || styleType == 3 || styleType == 911) {
                view = (FrameLayout) LayoutInflater.from(act).inflate(ResourceUtil.getLayoutId(act, "ad_max_banner_view_left"), null);
                ImageView iv_icon = (ImageView) view.findViewById(ResourceUtil.getViewId(act, "iv_banner_left"));
                LinearLayout ll_banner_text = (LinearLayout) view.findViewById(ResourceUtil.getViewId(act, "ll_banner_text"));
                TextView tv_title = (TextView) view.findViewById(ResourceUtil.getViewId(act, "tv_title_banner_left"));
                TextView tv_text = (TextView) view.findViewById(ResourceUtil.getViewId(act, "tv_text_banner_left"));
                int show_len = (int) (ratio * max_height);
                LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(show_len,max_height);
                iv_icon.setLayoutParams(img_params);
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                    tv_title.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(text)) {
                    tv_title.setText(text);
                    tv_title.setVisibility(View.VISIBLE);
                }
                AdHelper.loadBitmap(images[0], new BannerImageCallback(this, iv_icon));
            } else if (styleType == 301 || styleType == 930 || styleType == 932 || styleType == 201
                    || styleType == 202 || styleType == 915 || styleType == 916) {
                view = (FrameLayout) LayoutInflater.from(act).inflate(ResourceUtil.getLayoutId(act, "ad_max_banner_view_full"), null);
                LinearLayout ll_images = (LinearLayout) view.findViewById(ResourceUtil.getViewId(act, "ll_banner_full"));
                solveImages(ll_images, images);
                TextView tv_title = (TextView) view.findViewById(ResourceUtil.getViewId(act,"tv_banner_full"));
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                    tv_title.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(text)) {
                    tv_title.setText(text);
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        }
        // When no layout was inflated into the field, the bid is dropped and the next one is
        // tried.
        if (view == null) {
            solveAD();
            return;
        }
        // The close click listener is always attached; when showClose is false the button is just
        // hidden.
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(act,"rl_close"));
        rl_close.setOnClickListener(new BannerCloseClickListener(this));
        if (!showClose) {
            rl_close.setVisibility(View.GONE);
        }
        view.setOnClickListener(new BannerClickListener(this));
        view.setOnTouchListener(new BannerTouchListener(this));
        this.addView(view);
        // Exposure is reported as soon as the view is added, before its image has finished
        // loading.
        if (adListener != null) {
            adListener.onADExposure();
        }
    }

    final void reportClick() {
        // Click-monitor URLs are reported with the same macros, so the touch location must be
        // filled in before this is called.
        if (cmurl != null && cmurl.length > 0) {
            AdHelper.reportUrls(cmurl, macros);
        }
    }

}
