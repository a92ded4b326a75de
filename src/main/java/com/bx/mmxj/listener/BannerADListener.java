package com.bx.mmxj.listener;

/** Public callback of a banner ad (BannerView). */
public interface BannerADListener {
    void onADReceiv();

    void onNoAD(int code);

    void onADLoadFail(int code);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onADLeftApplication();
}
