package com.example.adream.app.autonomy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The draw-over-other-apps permission that the assist overlay needs.
 */
public class FloatWindowManager {

    public boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system's overlay permission page for this app; the action is read by reflection. */
    public static void commonROMPermissionApplyInternal(Context context) throws NoSuchFieldException, IllegalAccessException {
        String action = (String) Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION").get(null);
        Intent intent = new Intent(action, Uri.parse("package:" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
