package com.example.adream.app.autonomy;

import android.graphics.drawable.Drawable;

/**
 * An app of the whitelist dialog (BaiDialog): its icon and its name.
 */
public class AppIcon {
    private final Drawable icon;
    private final String app_name;

    public AppIcon(Drawable icon, String app_name) {
        this.icon = icon;
        this.app_name = app_name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getApp_name() {
        return app_name;
    }
}
