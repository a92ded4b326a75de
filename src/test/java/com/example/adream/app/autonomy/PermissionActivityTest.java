/*
 * Tests PermissionActivity's rows, one per permission that assist mode needs. The helpers read a
 * row's text, click a button and return the intent it started, and set the usage-access and
 * write-settings app-ops in the shadow AppOpsManager; AssistModeTest also uses usageAccess. The
 * first test denies the grants, checks each row's text and each settings intent, then grants
 * everything and resumes the activity to see the rows change. The second test sets the device
 * brand and a vendor app-op so that an extra row appears.
 */
package com.example.adream.app.autonomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.example.adream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    static String text(PermissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This returns null if the click started no activity.
     */
    static Intent click(PermissionActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * The app-op is set for this process's uid and the app's own package. As used here,
     * MODE_DEFAULT leaves usage access counted as not granted.
     */
    static void usageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    static void writeSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void rowsShowEachPermissionAndTheButtonsOpenItsSettings() {
        usageAccess(AppOpsManager.MODE_DEFAULT);
        // Write settings is denied with MODE_IGNORED and usage access is left at MODE_DEFAULT.
        // Both rows then report the grant as missing.
        writeSettings(AppOpsManager.MODE_IGNORED);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        assertEquals("访问权限尚未开启", text(activity, R.id.tv_one));
        assertEquals("悬浮窗权限尚未开启", text(activity, R.id.tv_two));
        assertEquals("辅助权限尚未开启", text(activity, R.id.tv_four));
        assertEquals("修改权限 尚未开启（调节亮度）", text(activity, R.id.tv_five));
        // The background pop-up row stays gone under the default brand.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_three).getVisibility());

        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, click(activity, R.id.btn_one).getAction());
        Intent overlay = click(activity, R.id.btn_two);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.example.adream", overlay.getDataString());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click(activity, R.id.btn_four).getAction());
        // Opening the accessibility settings also shows a toast that tells the user where to find
        // the service.
        assertEquals("权限位置- ->>已下载的服务 ->>匠心美梦", ShadowToast.getTextOfLatestToast());
        Intent write = click(activity, R.id.btn_five);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        assertEquals("package:com.example.adream", write.getDataString());

        // the user grants them in the settings and comes back
        usageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Accessibility counts as granted when this app's service appears in the colon-separated
        // list, here after another service.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:com.example.adream/.app.autonomy.AccessibilityServer");
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // A pause and resume stands for the user coming back from settings, after which every row
        // is read again.
        controller.pause().resume();
        assertEquals("修改权限 已开启（调节亮度）", text(activity, R.id.tv_five));
        assertEquals("访问权限已开启", text(activity, R.id.tv_one));
        assertEquals("悬浮窗权限已开启", text(activity, R.id.tv_two));
        assertEquals("辅助权限已开启", text(activity, R.id.tv_four));

        // With accessibility switched off again, btn_q refreshes that row without a resume.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        activity.findViewById(R.id.btn_q).performClick();
        assertEquals("辅助权限尚未开启", text(activity, R.id.tv_four));

        // Clicking ll_finsh finishes the activity.
        activity.findViewById(R.id.ll_finsh).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xiaomiShowsTheBackgroundPopUpRowThatOpensMiuiSecurityCenter() {
        // BRAND is a static final field, so it is set by reflection and restored in finally.
        // Otherwise later tests in the same JVM would see the changed brand.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // MIUI's background pop-up app-op
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(10021, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_three).getVisibility());
            assertEquals("后台弹出权限尚未开启", text(activity, R.id.tv_three));
            // The button opens the vendor's permission editor by explicit component and names this
            // package in the extra.
            Intent miui = click(activity, R.id.btn_three);
            assertEquals("miui.intent.action.APP_PERM_EDITOR", miui.getAction());
            assertEquals("com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity", miui.getComponent().flattenToString());
            assertEquals("com.example.adream", miui.getStringExtra("extra_pkgname"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "robolectric");
        }
    }
}
