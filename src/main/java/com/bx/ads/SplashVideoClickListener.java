/*
 * Handles a tap on the splash video. It marks the ad clicked, tells the listener it was clicked
 * and dismissed, fills the location macros, reports click state 26 and expands the macros in the
 * click URLs. It then opens dUrl in an outside app if one resolves it, and otherwise launches
 * AppActivity with the click URLs, trackings and macros.
 */
package com.bx.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bx.ads.model.Geo;

import java.io.Serializable;

class SplashVideoClickListener implements View.OnClickListener{

    final SplashAD splashAd;

    SplashVideoClickListener(SplashAD splashAd){
        this.splashAd = splashAd;
    }

    @Override
    public void onClick(View v) {
        splashAd.ad_clicked = true;
        if (splashAd.adListener != null) {
            splashAd.adListener.onADClicked(false);
            splashAd.adListener.onADDismissed();
        }
        Geo location = AdUtils.getLastLocation(splashAd.activity);
        // With no known location, the lat and lon macros keep whatever values they already held.
        if (location != null){
            splashAd.macros.setLat(location.getLat());
            splashAd.macros.setLon(location.getLon());
        }
        splashAd.reportVideoState(26);
        // The macros must be filled before this replacement; the result is stored back, so the
        // fallback intent carries the expanded URLs.
        splashAd.cUrls = AdUtils.replaceMacros(splashAd.cUrls, splashAd.macros);
        if (!TextUtils.isEmpty(splashAd.dUrl)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(splashAd.dUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MATCH_DEFAULT_ONLY checks that some app can handle the link before starting it, and
            // returning here skips the in-app fallback.
            if (splashAd.activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                splashAd.activity.startActivity(intent);
                return;
            }
        }
        // No app handles the deep link: open the ad in the in-app activity
        Intent intent = new Intent(splashAd.activity, AppActivity.class);
        intent.setAction("action.ad.splash");
        intent.putExtra("extra_ad_url", splashAd.cUrls);
        // The cast succeeds only if the trackings list object itself implements Serializable.
        intent.putExtra("extra_video_trackings", (Serializable) splashAd.trackings);
        intent.putExtra("extra_video_", splashAd.macros);
        splashAd.activity.startActivity(intent);
    }

}
