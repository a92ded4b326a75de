package com.bx.mmxj.listener;

import com.bx.ads.NativeExpressADItem;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Callbacks for template native ads. Load results arrive as NativeExpressADItem lists, while
 * display events identify the ad by its NativeExpressADView, so one listener can follow several
 * views. Render success and failure are reported separately from loading.
 */
public interface NativeExpressADListener {
    /**
     * 广告加载成功，可在此回调后进行广告展示
     *
     * @param adList List<NativeExpressADItem> 存放NativeExpressADItem的数组
     */
    void onADLoaded(List<NativeExpressADItem> adList);
    /**
     * 广告曝光时回调
     *
     * @param view NativeExpressADView
     */
    void onADExposure(NativeExpressADView view);
    /**
     * 广告点击时回调
     *
     * @param view NativeExpressADView
     */
    void onADClicked(NativeExpressADView view);
    /**
     * 广告被关闭时回调
     *
     * @param view NativeExpressADView
     */
    void onADClosed(NativeExpressADView view);
    /**
     * 广告点击离开应用时回调
     *
     * @param view NativeExpressADView
     */
    void onADLeftApplication(NativeExpressADView view);
    /**
     * 表示即将进入广告落地页或者应用内浏览器
     *
     * @param view NativeExpressADView
     */
    void onADOpenOverlay(NativeExpressADView view);
    /**
     * 表示从广告落地页返回或关闭应用内浏览器
     *
     * @param view NativeExpressADView
     */
    void onADCloseOverlay(NativeExpressADView view);
    /**
     * 广告加载失败
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onADLoadFail(int errorCode);
    /**
     * 广告无填充
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onNoAD(int errorCode);
    /**
     * 模板广告渲染成功回调
     *
     * @param view NativeExpressADView
     */
    void onRenderSuccess(NativeExpressADView view);
    /**
     * 模板广告渲染失败回调
     *
     * @param view NativeExpressADView
     */
    void onRenderFail(NativeExpressADView view);
}
