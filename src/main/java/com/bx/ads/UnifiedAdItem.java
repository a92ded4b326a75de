package com.bx.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bx.ads.model.Bid;
import com.bx.mmxj.listener.UnifiedNativeEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/** An item of a unified native ad: an AdItem that a GDT unified ad may fill (type 101). */
public class UnifiedAdItem extends AdItem {
    private String iUrl;
    private NativeUnifiedADData unifiedADData;

    public UnifiedAdItem(Bid bid) {
        super(bid);
    }

    public int getType() {
        return bid.getExt().getType();
    }

    public String getAppID() {
        return bid.getExt().getAppid();
    }

    public String getPosID() {
        return bid.getExt().getPosid();
    }

    /** The icon of a GDT ad. */
    public void setiUrl(String iUrl) {
        this.iUrl = iUrl;
    }

    public NativeUnifiedADData getUnifiedADData() {
        return unifiedADData;
    }

    public void setUnifiedADData(NativeUnifiedADData unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    /**
     * Binds a GDT item to the host's container and click views: its exposure and clicks are
     * reported and reach listener. Other items are reported by the host (onExposured, handleClick).
     */
    public void bindAdToView(ViewGroup container, List<View> clickViews, UnifiedNativeEventListener listener) {
        if (unifiedADData != null) {
            unifiedADData.setNativeAdEventListener(new NativeAdEventHandler(this, container, listener));
            unifiedADData.bindAdToView(container, clickViews);
        }
    }
}
