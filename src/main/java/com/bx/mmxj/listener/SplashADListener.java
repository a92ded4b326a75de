package com.bx.mmxj.listener;

/**
 * Splash callbacks. isNativeAd on present and click says whether the splash is native, and
 * onADTick reports the remaining time in milliseconds.
 */
public interface SplashADListener {
    /**
     * 开屏广告曝光回调
     */
    void onADExposure();
    /**
     * 开屏广告展示
     */
    void onADPresent(boolean isNativeAd);
    /**
     * 开屏广告点击回调
     */
    void onADClicked(boolean isNativeAd);
    /**
     * 开屏广告无填充回调
     */
    void onNoAD(int errorCode);

    /**
     * 广告加载失败回调
     *
     * @param errorCode errorCode 拉取过程或渲染过程中发生的错误码
     */
    void onADLoadFail(int errorCode);

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间
     * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
     *
     * @param millisUntilFinished 剩余的时间
     */
    void onADTick(long millisUntilFinished);
    /**
     * 开屏广告消失时的回调
     */
    void onADDismissed();
}
