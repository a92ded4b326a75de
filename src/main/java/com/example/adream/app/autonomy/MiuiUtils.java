package com.example.adream.app.autonomy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * MIUI's own permission page (background pop-up), PermissionActivity's Xiaomi row.
 */
public class MiuiUtils {

    /**
     * Opens the MIUI security center's permission editor for this app; where that activity is
     * missing, the security center's own choice for the action; elsewhere nothing.
     */
    public static void goToMiuiPermissionActivity_V8(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setComponent(null);
            intent.setPackage("com.miui.securitycenter");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException notMiui) {
            }
        }
    }
}
