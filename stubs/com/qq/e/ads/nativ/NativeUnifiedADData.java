/*
 * Stand-in for the GDT ad SDK's unified native ad data (com.qq.e.ads.nativ.NativeUnifiedADData): the
 * placeholder of NativeADDataRef; see NativeUnifiedAD. Bound to a container, it answers exposure on
 * the main thread, and a tap on one of its click views answers click.
 */
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeUnifiedADData extends NativeADDataRef {
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        super(posId);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }
}
