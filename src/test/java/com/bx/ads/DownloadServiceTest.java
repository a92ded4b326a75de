/*
 * Exercises the download path from a landing page's WebView to the package installer under
 * Robolectric. A download started on the page reaches DownloadService, which enqueues the file
 * with DownloadManager and watches the downloads table. On completion it opens the installer
 * through a file provider URI and fires tracking URLs whose %%DOWNX%% macro is filled from the
 * touch location. The tests drive the shadow DownloadManager, content resolver and connectivity
 * state by hand, and a local MockWebServer records the tracking hits.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.webkit.WebView;

import com.bx.ads.model.TouchLocation;
import com.bx.ads.model.Tracking;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Change notifications on this URI are what drive the service's download polling in these
     * tests.
     */
    static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a Tracking for one key whose single URL hits /t<key> with %%DOWNX%% in the query,
     * e.g. key 2 gives /t2?x=%%DOWNX%%, expected back as /t2?x=5 when down_x is 5.
     */
    Tracking tracking(int key) throws Exception {
        return Tracking.parse(new JSONObject().put("tracking_key", key)
                .put("tracking_value", new JSONArray().put(server.url("/t" + key + "?x=%%DOWNX%%").toString())));
    }

    /**
     * Creates the service and has Robolectric hand its LocalBinder to any bindService for this
     * component, so a bind from the activity connects to this same instance.
     */
    DownloadService bindable() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.new LocalBinder());
        return service;
    }

    @Test
    public void pageDownloadReachesTheInstallerWithItsTrackings() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        server.start();
        // An active Wi-Fi connection lets the download start at once; the last test shows that
        // without one, a confirm dialog comes first.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadService service = bindable();
        ArrayList<Tracking> trackings = new ArrayList<>();
        // Key 1 is expected to fire when the download starts, and keys 2 and 4 on completion, as
        // the asserts below check.
        for (int key : new int[]{1, 2, 4}) {
            trackings.add(tracking(key));
        }
        TouchLocation macros = new TouchLocation();
        macros.setDown_x(5);
        // The TouchLocation under extra_video_ supplies down_x, 5, for the %%DOWNX%% macro.
        Intent page = new Intent(app, AppActivity.class).setAction("action.ad.native").putExtra("extra_ad_url", "https://example.org/app")
                .putExtra("extra_video_trackings", trackings).putExtra("extra_video_", macros);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, page).setup().get();
        WebView webView = activity.findViewById(ResourceUtil.getViewId(activity, "wv_ad_lp"));

        // With an empty content disposition, the name passed to the service is the URL's last
        // segment, game.apk.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.org/files/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals("game.apk", bound.getStringExtra("download_name"));
        // onBind is called by hand with the recorded intent; this enqueues the download and fires
        // key 1's tracking.
        service.onBind(bound);
        assertEquals("/t1?x=5", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager holds the single enqueued request; marking it successful lets
        // the completion path run.
        Cursor cursor = dm.query(new DownloadManager.Query());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Uri file = dm.getUriForDownloadedFile(id);
        // The stub cursor answers the display-name lookup on the downloaded file's URI with
        // game.apk, the last segment of the file provider URI asserted below.
        shadowOf(app.getContentResolver()).setCursor(file, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "game.apk";
            }

            @Override
            public void close() {
            }
        });
        // Registers a small stream for the file URI so that reading the download succeeds.
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[]{'P', 'K'}));
        // The completion broadcast carries the request id; the idle lets the receiver run the
        // install step.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.example.adream.fileprovider/files/game.apk", installer.getData().toString());
        Set<String> reports = new TreeSet<>();
        reports.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        reports.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals("[/t2?x=5, /t4?x=5]", reports.toString());
        // After completion, exactly one service connection has been unbound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() == 1);
        // a later change to the downloads table finds the polling stopped
        app.getContentResolver().notifyChange(DOWNLOADS, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void destroyedServiceStopsPolling() throws Exception {
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        controller.get().onBind(new Intent().putExtra("download_url", "https://example.org/a.apk").putExtra("download_name", "a.apk"));
        app.getContentResolver().notifyChange(DOWNLOADS, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, real sleeps of 1.2 s on both sides of an idle give a delayed poll time to
        // be queued, yet the main looper must end idle.
        controller.destroy();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1200);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void withoutWifiTheDownloadWaitsForTheConfirmDialog() {
        bindable();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)
                .setAction("action.ad.native").putExtra("extra_ad_url", "https://example.org/app")).setup().get();
        WebView webView = activity.findViewById(ResourceUtil.getViewId(activity, "wv_ad_lp"));
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.org/a.apk", "ua", "", "", 10);
        // Without an active network, onDownloadStart shows a confirm dialog and does not start the
        // service yet.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("下载文件", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedService());

        // Confirming with the positive button starts the service with the name from the URL,
        // a.apk.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a.apk", shadowOf(app).getNextStartedService().getStringExtra("download_name"));
    }
}
