/*
 * Stand-in for the Baidu ad SDK's splash ad (com.baidu.mobads.SplashAd). Baidu is an ad service, not
 * rebuilt here: it puts a placeholder view that says what it is into the container and answers on
 * the main thread with the callbacks of a splash shown to its end. See README.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        TextView view = new TextView(context);
        view.setText("Baidu splash ad (stand-in): " + adPlaceId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }
}
