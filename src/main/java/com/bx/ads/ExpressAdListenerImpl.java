/*
 * Load listener for express banner ads. On error it posts an error task to the banner activity's
 * UI thread and calls banner.solveAD(). On success it takes only the first ad, attaches the
 * interaction, download and dislike callbacks, and renders it. An empty list or a null first ad is
 * reported to the banner's listener as no ad.
 */
package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class ExpressAdListenerImpl implements TTAdNative.NativeExpressAdListener {
    final BannerView banner;

    ExpressAdListenerImpl(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onError(int code, String message) {
        banner.act.runOnUiThread(new ExpressErrorTask(this));
        banner.solveAD();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            if (banner.adListener != null) {
                banner.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
            return;
        }
        TTNativeExpressAd ad = list.get(0);
        if (ad == null) {
            if (banner.adListener != null) {
                banner.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
            return;
        }
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        banner.bindDownloadListener(ad);
        ad.setDislikeCallback(banner.act, new DislikeCallback(this));
        ad.render();
    }
}
