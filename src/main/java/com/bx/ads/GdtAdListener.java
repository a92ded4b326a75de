/*
 * Each GDT reward video callback goes to the same-named method of the owner's listener. The
 * listener is read again at every event, so one set or cleared after loading still takes effect.
 */
package com.bx.ads;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Relays GDT reward video events to the public listener of its RewardVideoAd; each event is
 * skipped while that listener is null.
 */
class GdtAdListener implements RewardVideoADListener {
    /**
     * Held by reference, not copied: later changes to owner.listener apply to the callbacks that
     * follow.
     */
    final RewardVideoAd owner;

    GdtAdListener(RewardVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoad() {
        if (owner.listener != null) {
            owner.listener.onADLoad();
        }
    }

    @Override
    public void onVideoCached() {
        if (owner.listener != null) {
            owner.listener.onVideoCached();
        }
    }

    @Override
    public void onADShow() {
        if (owner.listener != null) {
            owner.listener.onADShow();
        }
    }

    @Override
    public void onADExpose() {
        if (owner.listener != null) {
            owner.listener.onADExpose();
        }
    }

    @Override
    public void onReward() {
        if (owner.listener != null) {
            owner.listener.onReward();
        }
    }

    @Override
    public void onADClick() {
        if (owner.listener != null) {
            owner.listener.onADClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (owner.listener != null) {
            owner.listener.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (owner.listener != null) {
            owner.listener.onADClose();
        }
    }

    /**
     * GDT error codes pass straight through; the message is dropped.
     */
    @Override
    public void onError(AdError adError) {
        if (owner.listener != null) {
            // Only the numeric GDT code reaches the app, so callers that tell errors apart must
            // compare against GDT's own code values.
            owner.listener.onError(adError.getErrorCode());
        }
    }
}
