/*
 * Dislike handler for a rendered banner ad: choosing a dislike reason clears the banner's views,
 * while cancel and refuse do nothing.
 */
package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final ExpressAdListenerImpl listener;

    DislikeCallback(ExpressAdListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int position, String value) {
        listener.banner.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {

    }
}
