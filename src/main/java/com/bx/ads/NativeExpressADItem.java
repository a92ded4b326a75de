/*
 * Pairs an AdItem with the NativeExpressADView that displays it, so one object can destroy the
 * view and pass exposure and click events to the item. Each call does nothing while the field it
 * uses is null.
 */
package com.bx.ads;

import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeExpressADItem {

    public AdItem getAdItem() {
        return adItem;
    }

    private AdItem adItem;
    private NativeExpressADView adView;

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public void destory(){
        if(adView != null){
            adView.destroy();
        }
    }

    public void onExposured(View view){
        if(adItem != null){
            adItem.onExposured(view);
        }
    }

    public void handleClick(View view){
        if(adItem != null){
            // Clicks from here carry no PendingIntent and pass false.
            adItem.handleClick(view, null, false);
        }
    }
}
