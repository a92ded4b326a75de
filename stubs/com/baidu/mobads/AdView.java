/*
 * Stand-in for the Baidu ad SDK's banner view (com.baidu.mobads.AdView). Baidu is an ad service, not
 * rebuilt here: the view is a placeholder that says what it is, and setListener answers on the main
 * thread with onAdReady and onAdShow. See README.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("Baidu banner ad (stand-in): " + adPlaceId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /** The app id of a real SDK; the placeholder needs none. */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(final AdViewListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}
