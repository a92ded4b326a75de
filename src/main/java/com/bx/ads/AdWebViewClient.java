/*
 * WebView client that keeps the default page loading and link handling, but when a page starts
 * loading a URL outside the http, https and bundled-asset schemes, it hands that URL to an
 * external app. It does this with a browsable view intent started from the given activity.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    private static final String logTag = "\u0435\u043d\u043d\u043e\u0433\u043e\u043f\u0440\u043e\u0441\u0442\u0438\u0447\u044c\u0442\u0440\u043b\u043d\u0445\u0443\u0445\u0443\u043d\u043a\u0443\u043d\u044c\u043e\u0442\u043c";

    private Activity activity;

    public AdWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String lowerCaseUrl = url.toLowerCase();
        // Non-web schemes are handed to an external app
        if (!lowerCaseUrl.startsWith("http")
                && !lowerCaseUrl.startsWith("https")
                && !lowerCaseUrl.startsWith("file:///android_asset")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component lets the system pick any app that handles the URI, and
                // NEW_TASK with SINGLE_TOP starts that app in its own task without stacking a
                // duplicate on top.
                intent.setComponent(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                // Failures such as no app handling the scheme are only logged, and the WebView
                // carries on.
                Log.e(logTag, "onPageStarted: ", e);
            }
        }
    }
}
