package com.example.adream.app.autonomy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The accessibility service (AccessibilityServer) that shows the assist overlay: its settings page
 * and whether the user has turned it on.
 */
public class OpenAccessibilitySettingHelper {

    public static void jumpToSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True when accessibility is on and the enabled services hold this package's serviceClassName. */
    public static boolean isAccessibilitySettingsOn(Context context, String serviceClassName) {
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services != null) {
            for (String service : TextUtils.split(services, ":")) {
                ComponentName name = ComponentName.unflattenFromString(service);
                if (name != null && name.getPackageName().equals(context.getPackageName())
                        && name.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
