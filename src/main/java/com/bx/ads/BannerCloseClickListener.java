/*
 * Close-button handler for a BannerView: it tells the banner's ad listener, if any, that the ad
 * was closed, then destroys the banner and logs the close.
 */
package com.bx.ads;

import android.util.Log;
import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {
    final BannerView banner;
    
    BannerCloseClickListener(BannerView banner) {
        this.banner = banner;
    }
    
    @Override
    public void onClick(View v) {
        if (banner.adListener != null) {
            banner.adListener.onADClosed();
        }
        banner.destroy();
        Log.d(BannerView.TAG, "onClick: BANNER_AD_CLOSED");
    }
}
