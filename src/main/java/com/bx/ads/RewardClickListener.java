/*
 * Handles a click on the reward ad: it marks the activity as clicked, tells the listener, records
 * the last known location into the macros and reports the click trackers. It then opens the
 * download URL directly if some activity can handle it, and otherwise opens the landing page in
 * AppActivity with the resolved click URL, the tracking list and the macros.
 */
package com.bx.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bx.ads.model.Geo;

import java.io.Serializable;

class RewardClickListener implements View.OnClickListener {
    final RewardADActivity activity;

    RewardClickListener(RewardADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before anything else, so the activity sees the click even if opening the target
        // fails.
        activity.clicked = true;
        if (RewardADActivity.listener != null) {
            RewardADActivity.listener.onADClick();
        }
        // Latitude and longitude go into the macros before reporting, so tracking URLs can include
        // them; without a known location, the earlier values stay.
        Geo geo = AdUtils.getLastLocation(activity);
        if (geo != null) {
            activity.macros.setLat(geo.getLat());
            activity.macros.setLon(geo.getLon());
        }
        activity.reportTrackingUrls(26);
        // clickUrl stays the template, so each click fills in its own touch point.
        String clickUrl = AdUtils.replaceMacros(activity.clickUrl, activity.macros);
        if (!TextUtils.isEmpty(activity.downloadUrl)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.downloadUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The download URL is only used when some activity can resolve it; otherwise the
            // landing page opens instead.
            if (activity.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        Intent landingIntent = new Intent(activity, AppActivity.class);
        landingIntent.setAction(AdConstants.ACTION_AD_SPLASH);
        landingIntent.putExtra(AdConstants.EXTRA_AD_URL, clickUrl);
        landingIntent.putExtra(AdConstants.EXTRA_VIDEO_TRACKINGS, (Serializable) activity.trackingList);
        landingIntent.putExtra(AdConstants.EXTRA_VIDEO_MACROS, activity.macros);
        activity.startActivity(landingIntent);
    }
}
