/*
 * Stand-in for the GDT ad SDK's native ad data (com.qq.e.ads.nativ.NativeADDataRef), also the data
 * of a unified native ad (NativeUnifiedADData). GDT is an ad service, not rebuilt here: a plain ad
 * object whose title says what it is and that has no images. See README.
 */
package com.qq.e.ads.nativ;

public class NativeADDataRef {
    private final String posId;

    NativeADDataRef(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT native ad (stand-in)";
    }

    public String getDesc() {
        return posId;
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    /** 1: a picture-and-text ad. */
    public int getAdPatternType() {
        return 1;
    }
}
