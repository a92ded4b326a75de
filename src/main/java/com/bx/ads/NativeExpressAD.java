/*
 * Loads a native express ad for an activity and placement id, using an ADSize of -1 by -2 when
 * none is given. When the BaseAD permission check passes, the request goes to AdHelper with a
 * NativeExpressAdLoadListener bound to this object. Otherwise the listener receives the permission
 * error code.
 */
package com.bx.ads;

import android.app.Activity;
import android.util.Log;

import com.bx.mmxj.listener.NativeExpressADListener;
import com.qq.e.ads.nativ.ADSize;

public class NativeExpressAD extends BaseAD{


    NativeExpressADListener adListener;
    ADSize adSize;
    Activity act;
    private String pid;
    int type;

    com.qq.e.ads.nativ.NativeExpressAD nativeExpressAD;
    public NativeExpressAD(Activity activity, String pid, NativeExpressADListener adListener) {
        // Delegates to the full constructor below with the default size.
        this(activity, new ADSize(-1, -2), pid, adListener);
    }


    public void loadAD(){
        if(hasPermission(act)){
            AdHelper.requestAd(act, pid, new NativeExpressAdLoadListener(this), 0L, secret);
        }else {
            if(adListener != null){
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }
            Log.e(TAG, "loadAD: permission error!");
        }
    }


    public NativeExpressAD(Activity activity, ADSize adSize, String pid, NativeExpressADListener adListener) {
        this.act = activity;
        this.pid = pid;
        this.adListener = adListener;
        this.adSize = adSize;
    }


}
