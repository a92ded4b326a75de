/* Stand-in for the Pangle SDK's constants, com.bytedance.sdk.openadsdk.TTAdConstant (see TTAdSdk): the ones the app names. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
