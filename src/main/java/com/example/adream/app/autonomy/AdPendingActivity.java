/*
 * Opens an ad target passed in the starting intent. For ad type 4 it tries the deep link in
 * another app; otherwise, or when no app can take the link or the start fails, it loads the ad URL
 * in its WebView. The WebView first gets the shared defaults from setDefaultWebSettings, then
 * onCreate turns file and content access back off, so the order of those calls matters.
 * solveIntent runs last, after both clients are set.
 */
package com.example.adream.app.autonomy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.adream.R;

public class AdPendingActivity extends Activity {

    private static final String TAG = AdPendingActivity.class.getSimpleName();
    private WebView wv_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_pending);
        wv_webview = findViewById(R.id.wv_webview);
        // The defaults turn file and content access on; the four settings below override them for
        // this screen, and moving this call after them would leave access enabled.
        setDefaultWebSettings(wv_webview);
        WebSettings settings = wv_webview.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        wv_webview.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of going to a browser.
        wv_webview.setWebViewClient(new WebViewClient());
        solveIntent();

    }

    private void solveIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // adUrl is read only for the six listed ad actions or the notification action. An
            // empty or other action leaves it null, so nothing loads.
            String src_action = intent.getStringExtra("extra_src_action");
            String adUrl = null;
            if (!TextUtils.isEmpty(src_action) && (src_action.equals("action.ad.default")
                    || src_action.equals("action.ad.js") || src_action.equals("action.ad.banner")
                    || src_action.equals("action.ad.interstitial") || src_action.equals("action.ad.native")
                    || src_action.equals("action.ad.splash"))) {
                Log.d(TAG, "ACTION==" + src_action);
                adUrl = intent.getStringExtra("extra_ad_url");
            } else if (!TextUtils.isEmpty(src_action) && src_action.equals("action.ad.notification")) {
                adUrl = intent.getStringExtra("extra_ad_url");
            }
            // -1 means the deep link was started; 1 means the page should load.
            int isWeb = -1;
            int adtype = intent.getIntExtra("extra_ad_type", 0);
            // Only ad type 4 tries the deep link; the default 0 and every other type go straight
            // to the page.
            if (adtype == 4) {
                String deepLink = intent.getStringExtra("extra_ad_deep_link");
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                // With no component or selector, resolution goes only by the view action, the
                // BROWSABLE category and the data URI.
                intent1.setComponent(null);
                intent1.setSelector(null);
                intent1.setData(Uri.parse(deepLink));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; null
                // means no app can take the link.
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    // If the start fails, isWeb falls back to 1 and the page loads instead.
                    try {
                        startActivity(intent1);
                        // Finishing after a successful start keeps this empty screen from staying
                        // behind the opened app.
                        finish();
                    } catch (Exception e) {
                        isWeb = 1;
                    }
                } else {
                    isWeb = 1;
                }
            }else {
                isWeb =1;
            }

            if (isWeb == 1){
                // A null or empty URL leaves the WebView blank.
                if (!TextUtils.isEmpty(adUrl)) {
                    wv_webview.loadUrl(adUrl);
                }
            }

        }
    }


    /**
     * Static, so any screen can apply the same setup. It enables JavaScript, DOM storage,
     * database, app cache, zoom and script-opened windows, and turns geolocation off.
     */
    public static void setDefaultWebSettings(WebView webView) {
        WebSettings s = webView.getSettings();

        s.setUseWideViewPort(true);

        s.setJavaScriptEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setDatabaseEnabled(true);
        s.setGeolocationEnabled(false);
        s.setDomStorageEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAppCacheEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportZoom(true);

        // Focus and long-click let the page take input and selection. Scrollbars fade, draw inside
        // the content, and the horizontal one is hidden.
        webView.requestFocus();
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
    }

}
