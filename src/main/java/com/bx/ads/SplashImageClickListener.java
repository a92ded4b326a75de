/*
 * Handles a tap on the own image splash. It marks the ad clicked and tells the app's listener of
 * the click and a dismissal. It then fills the location macros, substitutes the macros into the
 * click URLs, reports the click and opens those URLs in AppActivity.
 */
package com.bx.ads;

import android.content.Intent;
import android.view.View;

import com.bx.ads.model.Geo;

class SplashImageClickListener implements View.OnClickListener {
    final SplashAD splashAd;

    SplashImageClickListener(SplashAD splashAD) {
        this.splashAd = splashAD;
    }

    @Override
    public void onClick(View v) {
        this.splashAd.ad_clicked = true;
        if (this.splashAd.adListener != null) {
            this.splashAd.adListener.onADClicked(false);
            this.splashAd.adListener.onADDismissed();
        }
        // Without a last location, lat and lon keep the values the macros already had.
        Geo geo = AdUtils.getLastLocation(this.splashAd.activity);
        if (geo != null) {
            this.splashAd.macros.setLat(geo.getLat());
            this.splashAd.macros.setLon(geo.getLon());
        }
        // Substitution happens before reportClick and before the intent is built, so both use the
        // filled URLs.
        this.splashAd.cUrls = AdUtils.replaceMacros(this.splashAd.cUrls, this.splashAd.macros);
        this.splashAd.reportClick();
        Intent openIntent = new Intent(this.splashAd.activity, AppActivity.class);
        openIntent.setAction("action.ad.splash");
        openIntent.putExtra("extra_ad_url", this.splashAd.cUrls);
        // The pending intent is passed to AppActivity only when the SplashAD holds one.
        if (this.splashAd.mPendingIntent != null) {
            openIntent.putExtra("notification_pending_intent", this.splashAd.mPendingIntent);
        }
        this.splashAd.activity.startActivity(openIntent);
    }
}
