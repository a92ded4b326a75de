package com.bx.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Base class for ad types; it holds the secret and provides a static check of
 * AppEnvironment.base_permissions.
 */
public class BaseAD {
    public final String TAG = getClass().getSimpleName();
    protected String secret;

    public static boolean hasPermission(Context context) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean granted = true;
        // Stops at the first permission that is denied; an empty permission list counts as
        // granted.
        for (String permission : AppEnvironment.base_permissions) {
            if (granted) {
                granted = (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            } else {
                break;
            }
        }
        return granted;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return this.secret;
    }
}
