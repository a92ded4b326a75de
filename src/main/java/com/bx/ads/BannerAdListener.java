/*
 * Connects the unified banner callbacks to the BannerView. Every event is passed on to the
 * banner's own adListener when one is set. A click is also reported through the banner first. A
 * received ad also queues a UI-thread swap of the displayed view.
 */
package com.bx.ads;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

class BannerAdListener implements UnifiedBannerADListener {
    final BannerView banner;
    final Activity activity;

    BannerAdListener(BannerView banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError adError) {
        //请求广告失败时回调
    }

    @Override
    public void onADReceive() {
        // 广告获取到的时候加入
        if (banner.adListener != null) {
            // The listener hears about the ad before the view swap, because the swap is only
            // queued here and has not run yet.
            banner.adListener.onADReceiv();
        }
        // View changes must happen on the UI thread. The runnable clears the banner and then
        // attaches gdtBannerView.
        activity.runOnUiThread(new BannerAddViewRunnable(this));

    }

    @Override
    public void onADClicked() {
        // 每次点击上报数据
        banner.reportClick();
        // The click is reported whether or not a listener is set.
        if (banner.adListener != null) {
            banner.adListener.onADClicked();
        }
    }

    @Override
    public void onADCloseOverlay() {
        if (banner.adListener != null) {
            banner.adListener.onADCloseOverlay();
        }
    }

    @Override
    public void onADClosed() {
        if (banner.adListener != null) {
            banner.adListener.onADClosed();
        }
    }


    @Override
    public void onADExposure() {
        if (banner.adListener != null) {
            banner.adListener.onADExposure();
        }
    }

    @Override
    public void onADLeftApplication() {
        if (banner.adListener != null) {
            banner.adListener.onADLeftApplication();
        }
    }

    @Override
    public void onADOpenOverlay() {
        if (banner.adListener != null) {
            banner.adListener.onADOpenOverlay();
        }
    }

}
