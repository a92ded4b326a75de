package com.bx.mmxj.listener;

import com.bx.ads.AdDataSource;

import java.util.List;

/**
 * Load outcome for download ads: success delivers AdDataSource items, otherwise onNoAD or
 * onADLoadFail carries an error code.
 */
public interface DownloadAdListener {
    /**
     * 广告加载成功，可通过AdDataSource返回的广告素材信息进行广告展示
     *
     * @param list 存放广告数据源AdDataSource的数组
     */
    void onADLoaded(List<AdDataSource> list);

    /**
     * 广告无填充
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onNoAD(int errorCode);

    /**
     * 广告加载失败
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onADLoadFail(int errorCode);
}
