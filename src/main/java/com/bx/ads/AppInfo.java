/*
 * Holds metadata about the host app in a lazily created singleton: package name, signing
 * signature, label, version code and name, target SDK and channel. init reads these from the
 * Context and PackageManager, and it must run first, otherwise the getters and toBundle see null
 * or zero. toBundle packs the values under the string keys "0" to "5" for other code to read back.
 */
package com.bx.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfo {

    private String packageName;

    private String signature;

    private String appName;

    private int versionCode;

    private String versionName;

    private String channel;


    /**
     * Shared instance, created on first use by getInstance or replaced through setInstance.
     */
    private static AppInfo instance;


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    private int targetSdkVersion;

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    public String getSignature() {
        return signature;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private AppInfo() {
    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }


    /**
     * Writes into the given bundle, or into a new one when it is null, so callers can add these
     * entries to an existing bundle. The version code is stored as its decimal string (12 becomes
     * "12"), and key "5" takes ConfigKeys.getExtraInfo().
     */
    public Bundle toBundle(Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        bundle.putString("0", signature);
        bundle.putString("1", appName);
        bundle.putString("2", String.valueOf(versionCode));
        bundle.putString("3", versionName);
        bundle.putString("4", packageName);
        bundle.putString("5", ConfigKeys.getExtraInfo());
        return bundle;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        signature = CommonUtils.getSignature(context, packageName);
        Logger.d("i:520", signature);

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        targetSdkVersion = applicationInfo.targetSdkVersion;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // If the package lookup or label loading throws, the exception is swallowed, and appName,
        // versionCode and versionName keep their earlier values (null or 0 on a first call).
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            appName = packInfo.applicationInfo.loadLabel(packageManager).toString();
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }

        signature = CommonUtils.getSignature(context, context.getPackageName());
    }

    public static void setInstance(AppInfo instance) {
        AppInfo.instance = instance;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }
}
