package com.bx.ads;

import com.bx.ads.model.Bid;
import com.qq.e.ads.nativ.NativeUnifiedADData;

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
}
