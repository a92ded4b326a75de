/* Stand-in for the GDT ad SDK's splash callbacks (com.qq.e.ads.splash.SplashADListener); see SplashAD. */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADDismissed();
}
