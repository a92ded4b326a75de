/*
 * Adapts the native-ad SDK's event callbacks to a UnifiedAdItem and an optional
 * UnifiedNativeEventListener. Clicks and exposures are first recorded on the item against the
 * container, then forwarded. Errors reach the listener as a message only, and status changes are
 * ignored.
 */
package com.bx.ads;

import android.view.ViewGroup;

import com.bx.mmxj.listener.UnifiedNativeEventListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class NativeAdEventHandler implements NativeADEventListener {
    final UnifiedAdItem adItem;
    final ViewGroup container;
    /**
     * May be null; every callback checks it before forwarding.
     */
    final UnifiedNativeEventListener listener;

    NativeAdEventHandler(UnifiedAdItem unifiedAdItem, ViewGroup viewGroup,
            UnifiedNativeEventListener unifiedNativeEventListener) {
        this.adItem = unifiedAdItem;
        this.container = viewGroup;
        this.listener = unifiedNativeEventListener;
    }

    @Override
    public void onADClicked() {
        this.adItem.handleClick(this.container, null, false);
        if (this.listener != null) {
            this.listener.onADClicked();
        }
    }

    @Override
    public void onADError(AdError adError) {
        if (this.listener != null) {
            this.listener.onADError(adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposed() {
        this.adItem.onExposured(this.container);
        if (this.listener != null) {
            this.listener.onADExposed();
        }
    }

    @Override
    public void onADStatusChanged() {
    }
}
