package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final ExpressAdListenerImpl banner;

    DislikeCallback(ExpressAdListenerImpl banner) {
        this.banner = banner;
    }

    @Override
    public void onSelected(int position, String value) {
        banner.banner.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {

    }
}
