/*
 * Public entry for a unified native ad. loadAD checks permissions first. If they are granted, it
 * requests ads for placement pid, and the answer is handled by UnifiedAdLoader. Otherwise it
 * reports ERROR_CODE_PERMISSION_ERROR to the app's listener and logs it.
 */
package com.bx.ads;

import android.content.Context;
import android.util.Log;

import com.bx.mmxj.listener.UnifiedNativeAdListener;

/** Unified native ad: the app asks for items and lays them out itself. */
public class UnifiedNativeAD extends BaseAD {
    Context context;
    UnifiedNativeAdListener adListener;
    private String pid;
    int type;
    com.qq.e.ads.nativ.NativeUnifiedAD navAD;

    public UnifiedNativeAD(Context context, String pid, UnifiedNativeAdListener adListener) {
        this.context = context;
        this.pid = pid;
        this.adListener = adListener;
    }

    public void loadAD() {
        if (hasPermission(context)) {
            AdHelper.requestAd(context, pid, new UnifiedAdLoader(this), 0L, secret);
        } else {
            // A missing listener only suppresses the callback; the permission error is logged
            // either way.
            if (adListener != null) {
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "permission error!");
        }
    }
}
