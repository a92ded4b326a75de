/*
 * Loads a rewarded video from TTAdSdk. It initializes the SDK with the given app id and name,
 * creates an ad loader for the owner's activity and builds a portrait request for the code id.
 * Results go to a RewardVideoLoadListener bound to this task, which reaches the RewardVideoAd
 * through owner.
 */
package com.bx.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The fields hold the SDK app id, app name and ad code id that run uses.
 */
class RewardTtLoadTask implements Runnable {
    final RewardVideoAd owner;
    final String appId;
    final String appName;
    final String codeId;
    
    RewardTtLoadTask(RewardVideoAd owner, String appId, String appName, String codeId) {
        this.owner = owner;
        this.appId = appId;
        this.appName = appName;
        this.codeId = codeId;
    }
    
    /**
     * Direct downloads are allowed only on Wi-Fi, 4G and 3G, and debug mode is on. The request
     * asks for 1080x1920 images and a reward amount of 1, with an empty user id.
     */
    @Override
    public void run() {
        // 初始化 TTAdSdk
        TTAdSdk.init(owner.activity, new TTAdConfig.Builder().appId(appId).useTextureView(false).appName(appName).debug(true).directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_3G).supportMultiProcess(false).build());
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(owner.activity);
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(1080.0F, 1920.0F).setRewardName("奖励次数").setRewardAmount(1).setUserID("")//用户id
                .setMediaExtra("media_extra")//附加参数
                .setOrientation(1)//期望视频的播放方向
                .build();
        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this));
    }
}
