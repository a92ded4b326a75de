/*
 * Shows BaiDialog over a bare activity with two AppIcon entries. It checks that the grid holds one
 * cell per entry, each with its name and with the given drawable as the icon's background. It then
 * checks that tapping an entry's add control shows a whitelist toast naming that app and dismisses
 * the dialog.
 */
package com.example.adream.app.autonomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.example.adream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaiDialogTest {

    @Test
    public void gridShowsTheAppsAndATapWhitelistsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // assertSame is used on this drawable below, so the cell must use this very instance as
        // its background.
        ColorDrawable icon = new ColorDrawable(0xFF1976D2);
        BaiDialog dialog = new BaiDialog(activity, Arrays.asList(new AppIcon(icon, "微信"), new AppIcon(new ColorDrawable(0xFF43A047), "地图")));
        dialog.show();
        // Idling lets the grid lay out its cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dialog.findViewById(R.id.rcy);
        assertEquals(2, grid.getChildCount());
        assertEquals("地图", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        assertSame(icon, grid.getChildAt(0).findViewById(R.id.image).getBackground());

        grid.getChildAt(1).findViewById(R.id.ll_add).performClick();
        assertEquals("已设置白名单地图", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
