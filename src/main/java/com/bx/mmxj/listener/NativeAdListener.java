package com.bx.mmxj.listener;

import com.bx.ads.AdItem;

import java.util.List;

public interface NativeAdListener {

    /**
     * 广告加载成功，可在此回调后进行广告展示
     *
     * @param nativeADDataList 存放广告数据源AdItem的数组
     */
    void onADLoaded(List<AdItem> nativeADDataList);

    /**
     * 广告无填充
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onNoAD(int errorCode);

    /**
     * Load failure, as distinct from onNoAD, which means no ad was filled; errorCode gives the
     * cause.
     */
    void onADLoadFail(int errorCode);
}
