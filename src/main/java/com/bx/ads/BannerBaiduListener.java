/*
 * Connects Baidu's banner callbacks to the BannerView. When Baidu has a view ready it is added to
 * the banner and the app is told the ad arrived, and Baidu's show event becomes onADExposure.
 */
package com.bx.ads;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

/** Baidu's banner (type 104): a ready view goes into the banner. */
class BannerBaiduListener implements AdViewListener {
    final BannerView container;

    BannerBaiduListener(BannerView container) {
        this.container = container;
    }

    @Override
    public void onAdReady(AdView adView) {
        // Views may only be changed on the UI thread. When this callback runs on another thread,
        // the add is posted and may happen after onADReceiv below.
        container.act.runOnUiThread(new AdViewAdder(this, adView));
        if (container.adListener != null) {
            container.adListener.onADReceiv();
        }
    }

    @Override
    public void onAdShow(org.json.JSONObject info) {
        if (container.adListener != null) {
            container.adListener.onADExposure();
        }
    }
}
