package com.example.adream.app.autonomy;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.example.adream.app.MyApp;

/**
 * Screen brightness, 0..255, for the brightness panel of the assist overlay.
 */
public class LightUtils {

    /** The system's screen brightness; 255 where none is set. */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Writes the system brightness (manual mode) when the app may change settings (PermissionActivity's
     * 调节亮度 row), and sets the window brightness of the activity in front, if there is one.
     */
    public static void setBrightness(Activity activity, int brightness) {
        Context context = activity != null ? activity : MyApp.getInst();
        if (Settings.System.canWrite(context)) {
            ContentResolver resolver = context.getContentResolver();
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness / 255f;
            activity.getWindow().setAttributes(params);
        }
    }
}
