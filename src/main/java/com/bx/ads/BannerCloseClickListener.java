package com.bx.ads;

import android.util.Log;
import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {
    final UnifiedBannerView banner;
    
    BannerCloseClickListener(UnifiedBannerView banner) {
        this.banner = banner;
    }
    
    @Override
    public void onClick(View v) {
        // The close callback fires before the banner is destroyed.
        if (banner.adListener != null) {
            banner.adListener.onADClosed();
        }
        banner.destroy();
        Log.d(UnifiedBannerView.TAG, "onClick: BANNER_AD_CLOSED");
    }
}
