/*
 * Tests how AdPendingActivity handles ad clicks. click builds the extras that the activity reads.
 * forwarded sends the same extras through the SDK's AppActivity along with a mutable
 * PendingIntent, and returns the intent that AppActivity starts. loaded reads the URL that the
 * page's WebView loaded last. The tests check that a deep link with an installed handler is
 * started in place of the page, and that an unknown source action loads nothing.
 */
package com.example.adream.app.autonomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.bx.ads.AppActivity;
import com.example.adream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landing page that the ad SDK's clicks reach through the app's PendingIntent. */
@RunWith(RobolectricTestRunner.class)
public class AdPendingActivityTest {

    /**
     * The intent carries four extras: the source action, the landing URL, the ad type and the deep
     * link. It targets AdPendingActivity, so it can be used as it is or retargeted by forwarded.
     */
    static Intent click(String action, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), AdPendingActivity.class)
                .putExtra("extra_src_action", action)
                .putExtra("extra_ad_url", "http://land.example/page")
                .putExtra("extra_ad_type", type)
                .putExtra("extra_ad_deep_link", "shop://item/7");
    }

    /** An ad click as the SDK's landing host hands it on through the app's PendingIntent. */
    static Intent forwarded(String action, int type) {
        Application app = RuntimeEnvironment.getApplication();
        // The PendingIntent is mutable so that extras can be filled in when it is sent.
        PendingIntent pending = PendingIntent.getActivity(app, 0, new Intent(app, AdPendingActivity.class), PendingIntent.FLAG_MUTABLE);
        Intent click = click(action, type).setClass(app, AppActivity.class).setAction(action).putExtra("notification_pending_intent", pending);
        Robolectric.buildActivity(AppActivity.class, click).setup();
        // AppActivity is only set up. The intent it started is taken from the application's queue
        // of started activities and becomes the input for AdPendingActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    static String loaded(AdPendingActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    @Test
    public void deepLinkOpensItsAppElseThePageLoads() {
        // No activity handles the shop scheme yet, so the landing URL is loaded and the page stays
        // open.
        AdPendingActivity web = Robolectric.buildActivity(AdPendingActivity.class, forwarded("action.ad.banner", 4)).setup().get();
        assertEquals("http://land.example/page", loaded(web));
        assertFalse(web.isFinishing());

        ComponentName shop = new ComponentName("com.shop", "com.shop.Item");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shop");
        // Registering an activity with a VIEW, BROWSABLE and DEFAULT filter for the shop scheme
        // lets the package manager resolve the deep link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(shop);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(shop, filter);
        AdPendingActivity deep = Robolectric.buildActivity(AdPendingActivity.class, forwarded("action.ad.banner", 4)).setup().get();
        // Now the deep link is started in place of the page. The activity finishes, and its
        // WebView never loads a URL.
        Intent started = shadowOf(deep).getNextStartedActivity();
        assertEquals("shop://item/7", started.getDataString());
        assertTrue(deep.isFinishing());
        assertNull(loaded(deep));
    }

    @Test
    public void onlyTheSdkActionsLoadTheirUrl() {
        assertEquals("http://land.example/page", loaded(Robolectric.buildActivity(AdPendingActivity.class, click("action.ad.notification", 0)).setup().get()));
        // An action other than the SDK's leaves the WebView empty even though the extras carry a
        // URL.
        assertNull(loaded(Robolectric.buildActivity(AdPendingActivity.class, click("other", 0)).setup().get()));
    }
}
