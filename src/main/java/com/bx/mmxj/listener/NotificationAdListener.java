package com.bx.mmxj.listener;

import com.bx.ads.AdItem;

/**
 * Delivers a single AdItem rather than a list, unlike the native listeners.
 */
public interface NotificationAdListener {
    /**
     * 广告加载成功，可在此回调后进行广告展示
     * @param item 广告数据
     */
    void onADLoaded(AdItem item);

    /**
     * 广告无填充
     * @param errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onNoAD(int errorCode);

    /**
     * 广告加载失败
     * @param errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onADLoadFail(int errorCode);
}
