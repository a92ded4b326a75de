package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashActivityStartsTheSdk() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(app, AppEnvironment.getInstance().getAppContext());
        assertFalse(SdkConfig.getInstance().getUserAgent().isEmpty());
        assertEquals(32, SdkConfig.getInstance().getDpid().length());
        assertEquals("http://127.0.0.1:8080/api/bid?pid=%s", AdConfig.getInstance().getApiUrl());
        assertTrue(BaseAD.hasPermission(app));
    }

    @Test
    public void initServiceStartsTheSdk() {
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        assertSame(app, AppEnvironment.getInstance().getAppContext());
    }

    @Test
    public void anyBroadcastStartsTheSdk() {
        new AdBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertSame(app, AppEnvironment.getInstance().getAppContext());
    }
}
