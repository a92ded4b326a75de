/* Stand-in for the Baidu ad SDK's splash callbacks (com.baidu.mobads.SplashAdListener); see SplashAd. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();
}
