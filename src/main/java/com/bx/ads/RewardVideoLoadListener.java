/*
 * Receives TTAdSdk load results for a RewardTtLoadTask and relays them to the RewardVideoAd's
 * listener. Errors pass on the SDK's code. A loaded ad is first stored on the RewardVideoAd with
 * interaction and download listeners attached. Caching completion becomes onVideoCached.
 */
package com.bx.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardTtLoadTask owner;
    
    RewardVideoLoadListener(RewardTtLoadTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onError(int code, String message) {
        // The SDK's message text is dropped; only the numeric code reaches the listener.
        if (owner.owner.listener != null) {
            owner.owner.listener.onError(code);
        }
    }
    
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The ad is stored and its listeners attached before onADLoad, so the host can show it
        // from inside that callback.
        owner.owner.mttRewardVideoAd = ad;
        owner.owner.mttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionForwarder(this));
        // 设置下载监听
        owner.owner.mttRewardVideoAd.setDownloadListener(new RewardDownloadListener(this));
        if (owner.owner.listener != null) {
            owner.owner.listener.onADLoad();
        }
    }
    
    @Override
    public void onRewardVideoCached() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onVideoCached();
        }
    }
}
