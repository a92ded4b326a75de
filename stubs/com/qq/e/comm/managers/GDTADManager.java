/*
 * Stand-in for the GDT ad SDK's setup (com.qq.e.comm.managers.GDTADManager): it only keeps the
 * app id it is given. GDT is an ad service, not rebuilt here: see README.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return appId != null;
    }
}
