/*
 * Implements all three NativeAdListener callbacks as no-ops, so a subclass overrides only the load
 * results it cares about.
 */
package com.bx.mmxj.listener;

import com.bx.ads.AdItem;

import java.util.List;

public abstract class AbstractNativeAdListener implements NativeAdListener {
    @Override
    public void onADLoaded(List<AdItem> list) {

    }

    @Override
    public void onNoAD(int errorCode) {

    }

    @Override
    public void onADLoadFail(int errorCode) {

    }
}
