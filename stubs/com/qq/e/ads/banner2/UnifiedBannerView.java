/*
 * Stand-in for the GDT ad SDK's banner (com.qq.e.ads.banner2.UnifiedBannerView). GDT is an ad
 * service, not rebuilt here: the view is a placeholder that says what it is, and loadAD answers on
 * the main thread with onADReceive and onADExposure. See README.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setText("GDT banner ad (stand-in): " + posId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /** Seconds between a real SDK's own refreshes; the placeholder does not refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
    }
}
