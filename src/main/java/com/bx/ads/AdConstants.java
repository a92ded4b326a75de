/*
 * Shared constants for the ad code: the AD_TYPE values are matched against a bid's type to pick
 * how a banner is rendered, the ERROR_CODE values are passed to listener failure callbacks, and
 * the ACTION and EXTRA strings are Intent actions and extra keys used when launching ad screens.
 * The static getters read the package name, version code and tag from BuildConfig.
 */
package com.bx.ads;

import java.lang.ref.WeakReference;

public class AdConstants {
    //广告方式
    public static final int AD_TYPE_G = 101;
    public static final int AD_TYPE_INMOBI = 102;
    public static final int AD_TYPE_J = 103;
    public static final int AD_TYPE_B = 104;

    public static final int AD_TYPE_W = 105;

    public static final int AD_TYPE_SPLASH_VIDEO = 5;

    public static final int AD_TYPE_DEEP_LINK = 4;

    /**
     * Codes in the 1000 range reach the listener's onNoAD, and those in the 2000 range cover
     * failures after a request is made.
     */
    public static final int ERROR_CODE_NO_AD = 1000;//无广告
    public static final int ERROR_CODE_REQUEST_PARAMS_ERROR = 1001;//开发者参数有误

    public static final int ERROR_CODE_SIGN_CHECK_FAIL = 2000;//广告返回校验错误
    public static final int ERROR_CODE_RESPONSE_DATA_ERROR = 2001;//服务器返回异常数据
    public static final int ERROR_CODE_SERVER_ERROR = 2002;//服务器错误返回错误码
    public static final int ERROR_CODE_NETWORK_ERROR = 2003;//网络出错
    public static final int ERROR_CODE_AD_RESOURCES_ERROR = 2004;//广告物料加载失败
    public static final int ERROR_CODE_PERMISSION_ERROR = 2005;//权限错误
    public static final int ERROR_CODE_SDK_INITIATE_ERROR = 2006;//sdk初始化失败

    public static final String ACTION_AD_DEFAULT = "action.ad.default";
    public static final String ACTION_AD_INTERSTITIAL = "action.ad.interstitial";
    public static final String ACTION_AD_SPLASH = "action.ad.splash";
    public static final String ACTION_AD_BANNER = "action.ad.banner";
    public static final String ACTION_AD_NOTIFICATION = "action.ad.notification";
    public static final String ACTION_AD_NATIVE = "action.ad.native";
    public static final String ACTION_AD_JS = "action.ad.js";

    public static final String ACTION_PHAN_NOTIFICATION = "action.phan.notification";

    /**
     * Keys for Intent extras; RewardClickListener puts the landing URL, tracking list and macros
     * under EXTRA_AD_URL, EXTRA_VIDEO_TRACKINGS and EXTRA_VIDEO_MACROS.
     */
    public static final String EXTRA_AD_ITEM = "extra_ad_item";
    public static final String EXTRA_AD_URL = "extra_ad_url";
    public static final String EXTRA_AD_DEEP_LINK = "extra_ad_deep_link";
    public static final String EXTRA_AD_TYPE = "extra_ad_type";
    public static final String EXTRA_AD_LOAD_BC = "extra_ad_load_bc";
    public static final String EXTRA_PENDING_INTENT = "notification_pending_intent";
    public static final String EXTRA_VIDEO_TRACKINGS = "extra_video_trackings";
    public static final String EXTRA_VIDEO_MACROS = "extra_video_";
    public static final String EXTRA_PHAN_TASKID = "extra_phan_taskid";
    public static final String EXTRA_SRC_ACTION = "extra_src_action";

    public static int getSdkVersion() {
        return BuildConfig.VERSION_CODE;
    }
    public static String getTag() {
        return BuildConfig.tag;
    }
    public static String getSdkPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * Starts null, and being a WeakReference it does not keep the class loader from being
     * collected, so readers must handle both null and a cleared reference.
     */
    public static WeakReference<ClassLoader> loc = null;
}
