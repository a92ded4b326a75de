/*
 * Public entry point for loading a native ad by placement id. loadAD checks permissions through
 * BaseAD.hasPermission. If they are granted, it sends the request through AdHelper with a
 * NativeAdLoadListener bound to this instance; otherwise it reports a permission error to the
 * listener. handleClick delegates to the AdItem and passes the PendingIntent set at construction
 * or through setPendingIntent.
 */
package com.bx.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bx.mmxj.listener.NativeAdListener;

public class NativeAD extends BaseAD {
    
    Context context;
    NativeAdListener adListener;
    private PendingIntent mPendingIntent;
    private String pid;
    int type;
    com.qq.e.ads.nativ.NativeAD navAD;
    
    public NativeAD(Context context, String pid, NativeAdListener adListener) {
        this(context, pid, adListener, null);
    }
    
    public NativeAD(Context context, String pid, NativeAdListener adListener, PendingIntent mPendingIntent) {
        this.context = context;
        this.pid = pid;
        this.adListener = adListener;
        this.mPendingIntent = mPendingIntent;
    }
    
    public void handleClick(View view, AdItem adItem) {
        // Passes true to AdItem.handleClick; NativeExpressADItem passes false and no
        // PendingIntent.
        adItem.handleClick(view, mPendingIntent, true);
    }
    
    
    public void loadAD() {
        
        if (hasPermission(this.context)) {
            // The 0L argument and the secret inherited from BaseAD go unchanged to
            // AdHelper.requestAd.
            AdHelper.requestAd(context, pid, new NativeAdLoadListener(this), 0L, secret);
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "permission error!");
        }
    }
    
    public void setPendingIntent(PendingIntent mPendingIntent) {
        this.mPendingIntent = mPendingIntent;
    }
    
}
