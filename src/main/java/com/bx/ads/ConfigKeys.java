package com.bx.ads;

/** SDK settings that AppInfo hands on with the app's identity. */
class ConfigKeys {
    /** Extra information about this integration (ad_extra_info); empty unless the app sets it. */
    static String getExtraInfo() {
        return AdConfig.getInstance().extraInfo;
    }
}
