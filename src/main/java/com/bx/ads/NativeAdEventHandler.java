package com.bx.ads;

import android.view.ViewGroup;

import com.bx.mmxj.listener.UnifiedNativeEventListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * Passes SDK native ad events to the ad item first, then to the app listener, which may be null.
 */
class NativeAdEventHandler implements NativeADEventListener {
    final UnifiedAdItem adItem;
    final ViewGroup container;
    final UnifiedNativeEventListener listener;

    NativeAdEventHandler(UnifiedAdItem unifiedAdItem, ViewGroup viewGroup,
            UnifiedNativeEventListener unifiedNativeEvenListener) {
        this.adItem = unifiedAdItem;
        this.container = viewGroup;
        this.listener = unifiedNativeEvenListener;
    }

    @Override
    public void onADClicked() {
        // The item handles the click before the listener is told about it.
        this.adItem.handleClick(this.container, null, false);
        final UnifiedNativeEventListener nativeEvenListener = this.listener;
        if (nativeEvenListener != null) {
            nativeEvenListener.onADClicked();
        }
    }

    @Override
    public void onADError(AdError adError) {
        final UnifiedNativeEventListener nativeEvenListener = this.listener;
        if (nativeEvenListener != null) {
            // Only the error message text is passed on. The error code is dropped.
            nativeEvenListener.onADError(adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposed() {
        this.adItem.onExposured(this.container);
        final UnifiedNativeEventListener nativeEvenListener = this.listener;
        if (nativeEvenListener != null) {
            nativeEvenListener.onADExposed();
        }
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onADStatusChanged() {
    }
}
