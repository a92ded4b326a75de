/*
 * Handles a tap on the banner in three steps: it reports the click, tells the app's listener, and
 * then opens AppActivity with the landing URL. That URL has its macros filled from the touch
 * points BannerTouchListener recorded.
 */
package com.bx.ads;

import android.content.Intent;
import android.view.View;

/** A tap on the own banner: reports the click and opens its landing page. */
class BannerClickListener implements View.OnClickListener {
    final BannerView banner;

    BannerClickListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // The click report goes out before the app is told and before the page opens.
        banner.reportClick();
        if (banner.adListener != null) {
            banner.adListener.onADClicked();
        }
        Intent intent = new Intent(banner.act, AppActivity.class);
        intent.setAction(AdConstants.ACTION_AD_BANNER);
        intent.putExtra(AdConstants.EXTRA_AD_URL, AdUtils.replaceMacros(banner.curl, banner.macros));
        // The pending intent is added only when the app set one; otherwise the landing page gets
        // none.
        if (banner.mPendingIntent != null) {
            intent.putExtra(AdConstants.EXTRA_PENDING_INTENT, banner.mPendingIntent);
        }
        banner.act.startActivity(intent);
    }
}
