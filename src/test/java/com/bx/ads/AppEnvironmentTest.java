/*
 * Checks that the splash activity, InitService and the broadcast receiver each start the SDK with
 * the application context. It also checks that AppInfo exposes this app's identity as a bundle
 * keyed by digit strings, and that error reports are throttled. Only the error test starts a
 * MockWebServer, and it shuts that server down itself.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashActivityStartsTheSdk() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(app, AppEnvironment.getInstance().getAppContext());
        // Besides the context, starting from the splash must fill a non-empty user agent, a
        // 32-character dpid and the default bid URL, a format whose %s takes the pid.
        assertFalse(SdkConfig.getInstance().getUserAgent().isEmpty());
        assertEquals(32, SdkConfig.getInstance().getDpid().length());
        assertEquals("http://127.0.0.1:8080/api/bid?pid=%s", AdConfig.getInstance().getApiUrl());
        assertTrue(BaseAD.hasPermission(app));
    }

    @Test
    public void initServiceStartsTheSdk() {
        // startCommand(0, 1) passes no flags and start id 1; creating and starting the service is
        // enough to set the context.
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        assertSame(app, AppEnvironment.getInstance().getAppContext());
    }

    @Test
    public void anyBroadcastStartsTheSdk() {
        // Boot completed serves as an arbitrary action here, since the test expects any broadcast
        // to start the SDK.
        new AdBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertSame(app, AppEnvironment.getInstance().getAppContext());
    }

    @Test
    public void appInfoGivesThisAppsIdentity() {
        AppEnvironment.start(app);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The signature is set on the shadow package info before init so AppInfo can read it;
        // bundle key 0 then holds its hex string, 0a1b2c.
        info.signatures = new Signature[]{new Signature("0a1b2c")};
        AppInfo.getInstance().init(app);
        Bundle bundle = AppInfo.getInstance().toBundle(null);
        assertEquals("0a1b2c", bundle.getString("0"));
        assertEquals("匠心美梦", bundle.getString("1"));
        assertEquals("1", bundle.getString("2"));
        assertEquals("1.0", bundle.getString("3"));
        assertEquals("com.example.adream", bundle.getString("4"));
        // Key 5 is expected to be an empty string rather than null.
        assertEquals("", bundle.getString("5"));
    }

    @Test
    public void anErrorIsReportedAtMostOnceAMinute() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        AppEnvironment.start(app);
        AdConfig.getInstance().baseUrl = server.url("").toString().replaceAll("/$", "");
        // The first report is posted to /api/ReportError.ashx with type 3 and the exception's
        // toString as message.
        new ErrorReportTask(new IllegalStateException("boom")).run();
        RecordedRequest report = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/ReportError.ashx", report.getPath());
        JSONObject body = new JSONObject(report.getBody().readUtf8());
        assertEquals(3, body.getInt("type"));
        assertEquals("java.lang.IllegalStateException: boom", body.getString("message"));
        // A second error right after falls inside the one-minute window, so the server's request
        // count stays at 1.
        new ErrorReportTask(new IllegalStateException("again")).run();
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }
}
