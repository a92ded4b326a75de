package com.bx.mmxj.listener;

/**
 * Rewarded ad events; every error arrives only through onError as an integer code.
 */
public interface RewardADListener {
    /**
     * 广告加载完成
     */
    void onADLoad();

    /**
     * 视频缓存成功
     */
    void onVideoCached();

    /**
     * 广告出错
     *
     * @param error 错误码
     */
    void onError(int error);

    /**
     * 广告展示
     */
    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    /**
     * 视频播放结束
     */
    void onVideoComplete();

    /**
     * 广告关闭
     */
    void onADClose();
}
