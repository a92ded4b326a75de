package com.bx.mmxj.listener;

/**
 * Interstitial lifecycle callbacks. Only onNoAD and onADLoadFail carry an error code; every other
 * event takes no arguments.
 */
public interface InterstitialADListener {
    /**
     * 当广告成功加载时调用
     */
    void onADReceive();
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
    /**
     * 当广告离开应用时调用
     */
    void onADLeftApplication();
    /**
     * 当广告打开时调用
     */
    void onADOpened();
    /**
     * 当广告关闭时调用
     */
    void onADClosed();
    /**
     * 当广告点击时调用
     */
    void onADClicked();
    /**
     * 当广告曝光时调用
     */
    void onADExposure();
}
