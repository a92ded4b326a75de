/*
 * A tap first fires the click-report URLs with the recorded touch macros, then tells the app's
 * listener, then starts AppActivity with the macro-filled landing URL and any pending intent.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A tap on the interstitial's image: reports the click and opens its landing page. */
class InterstitialClickListener implements View.OnClickListener {
    final InterstitialAD ad;
    final Activity activity;

    InterstitialClickListener(InterstitialAD ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty cmurl only skips the reporting; the listener call and the landing page
        // still happen.
        if (ad.cmurl != null && ad.cmurl.length > 0) {
            AdHelper.reportUrls(ad.cmurl, ad.macros);
        }
        if (ad.adListener != null) {
            ad.adListener.onADClicked();
        }
        Intent intent = new Intent(activity, AppActivity.class);
        intent.setAction(AdConstants.ACTION_AD_INTERSTITIAL);
        intent.putExtra(AdConstants.EXTRA_AD_URL, AdUtils.replaceMacros(ad.cUrl, ad.macros));
        if (ad.mPendingIntent != null) {
            intent.putExtra(AdConstants.EXTRA_PENDING_INTENT, ad.mPendingIntent);
        }
        activity.startActivity(intent);
    }
}
