/*
 * Interstitial ad for one placement. It displays either through a unified interstitial SDK object
 * or through its own popup window, and type 101 selects the SDK object. The constructor wires
 * click, touch and close listeners into the popup. loadAD checks permissions and sends a request
 * whose AdLoadCallback fills in the fields. solveAD and show hand their work to the UI thread.
 * close notifies the listener, then releases the active display.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.util.Log;
import android.widget.PopupWindow;

import com.bx.mmxj.listener.InterstitialADListener;
import com.bx.ads.model.Bid;
import com.bx.ads.model.TouchLocation;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialAD extends BaseAD {

    /**
     * Cleared by destroy, so no callbacks arrive after close or destroy.
     */
    InterstitialADListener adListener;

    UnifiedInterstitialAD inAD;
    Bid bid;
    String cUrl;
    String[] cmurl;
    String aUrl;
    InterstitialAdPopWindow adview;

    PendingIntent mPendingIntent;
    Activity activity;
    private String pid;
    int type;

    TouchLocation macros;

    /**
     * 插屏广告构造函数
     * @param activity  容器Activity，用于显示插屏广告
     * @param pid       Placement ID，代码位ID
     */
    public InterstitialAD(final Activity activity, final String pid) {
        // Delegates with no PendingIntent.
        this(activity, pid, null);
    }

    final void solveAD(String imageUrl, String url) {
        // Posted to the UI thread because it builds the ad's views.
        activity.runOnUiThread(new SolveAdRunnable(this, imageUrl, url));
    }



    public void close() {
        if (adListener != null) {
            adListener.onADClosed();
        }
        // The listener is notified before destroy, because destroy clears adListener.
        destroy();
    }

    /**
     * 释放资源。
     */
    public void destroy() {
        adListener = null;
        // Type 101 releases the SDK object. Any other type dismisses the popup, and only while it
        // is showing.
        if (type == 101) {
            if (inAD != null) {
                inAD.destroy();
            }
        } else {
            if (adview != null && adview.isShowing()) {
                adview.dismiss();
            }
        }

    }

    /**
     * 加载插屏广告。
     */
    public void loadAD() {
        if (hasPermission(activity)) {
            // secret is the value inherited from BaseAD.
            AdHelper.requestAd(activity, pid, new AdLoadCallback(this), 0, secret);
        } else {
            if (adListener != null) {
                // With missing permissions no request is made, and only the listener hears about
                // the failure.
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "权限不足！");
        }
    }

    /**
     * 设置插屏广告的监听器
     *
     * @param adListener 监听器对象，当广告状态产生变化时，会回调到监听器的相应方法
     */
    public void setADListener(InterstitialADListener adListener) {
        this.adListener = adListener;
    }

    public void setPendingIntent(PendingIntent intent) {
        mPendingIntent = intent;
    }

    /**
     * 展示广告。
     */
    public void show() {
        // With a null activity nothing happens, and no callback is sent.
        if (activity != null) {
            activity.runOnUiThread(new ShowAdRunnable(this));
        }
    }

    /**
     * 公用的构造函数
     *
     * @param activity 容器Activity，用于显示插屏广告
     * @param pid      代码位ID
     */
    public InterstitialAD(Activity activity, final String pid, PendingIntent intent) {
        this.activity = activity;
        this.mPendingIntent = intent;
        this.pid = pid;
        macros = new TouchLocation();
        //用激活的Activity作为广告弹窗
        adview = new InterstitialAdPopWindow(activity);
        adview.setImageClickListener(new InterstitialClickListener(this, activity));
        adview.setImageTouchListener(new InterstitialTouchListener(this));
        adview.setPopOncloseListener(new PopCloseListenerImpl(this));
    }
}
