package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Relays TTAdSdk reward video events to the public listener reached through
 * RewardVideoLoadListener, RewardTtLoadTask and RewardVideoAd; each event is skipped while that
 * listener is null.
 */
class RewardInteractionForwarder implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener owner;
    
    RewardInteractionForwarder(RewardVideoLoadListener owner) {
        this.owner = owner;
    }
    
    
    @Override
    public void onAdShow() {
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onADShow();
        }
    }
    
    @Override
    public void onAdVideoBarClick() {
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onADClick();
        }
    }
    
    @Override
    public void onAdClose() {
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onADClose();
        }
    }
    
    @Override
    public void onVideoComplete() {
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onVideoComplete();
        }
    }
    
    @Override
    public void onVideoError() {
        // Playback errors reach the listener as code 2006.
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onError(2006);
        }
    }
    
    /**
     * Only a verified reward reaches the listener; the amount and name are not passed on.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (rewardVerify && owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onReward();
        }
    }
    
    @Override
    public void onSkippedVideo() {
    
    }
    
}
