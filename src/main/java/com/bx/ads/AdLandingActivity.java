/*
 * Acts as the landing screen for ad clicks. onCreate inflates a layout looked up by name when it
 * exists and wires up the WebView, then solveIntent dispatches on the launching Intent's action.
 * Ad actions either forward to a supplied PendingIntent, open a deep link, hand a non-web URL to
 * the system, or load the URL in the WebView. Notification actions parse a JSON ad item, record
 * exposure and click, and open its click URL. Downloads started from the page reach startDownload,
 * which binds DownloadService and records the bind result in serviceBound.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLandingActivity extends ActivityProxy {
    static final String TAG = "kb";
    ImageButton backButton;
    /**
     * One connection instance is created with the activity, so every bind made by startDownload
     * reuses it.
     */
    ServiceConnection downloadConnection = new DownloadServiceConnection(this);
    Handler handler;
    LinearLayout contentLayout;
    /**
     * Holds bindService's return value from the latest startDownload call, true only when the
     * system accepted the binding.
     */
    boolean serviceBound;
    TextView titleView;
    WebView webView;

    /**
     * Runs only when the layout resource exists; each view is found through a resource name
     * resolved at runtime rather than a generated id.
     */
    private void initViews() {
        getActivity().getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
        handler = new TitleHandler(this);
        contentLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(getActivity(), "main_content"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(getActivity(), "tv_title_lp"));
        backButton = (ImageButton) findViewById(ResourceUtil.getViewId(getActivity(), "ib_back_lp"));
        webView = (WebView) findViewById(ResourceUtil.getViewId(getActivity(), "wv_ad_lp"));
        webView.setWebChromeClient(new KgWebChromeClient(new TitleReceiver(this)));
        webView.setWebViewClient(new AdWebViewClient(getActivity()));
        AdUtils.configureWebView(webView);
        // Downloads started from the page go through WebDownloadListener, which calls back into
        // startDownload on this activity.
        webView.setDownloadListener(new WebDownloadListener(this));
        backButton.setOnClickListener(new LandingBackClickListener(this));
    }

    private void solveIntent() {
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        // Six ad actions share this branch; an empty or unmatched action falls through every
        // branch, so nothing is loaded and the activity is not finished here.
        if (!TextUtils.isEmpty(action) && (action.equals("action.ad.default") || action.equals("action.ad.js") || action.equals("action.ad.banner") || action.equals("action.ad.interstitial") || action.equals("action.ad.native") || action.equals("action.ad.splash"))) {
            // adType is 0 when the extra is absent, which only matters against the deep-link
            // constant compared below.
            int adType = intent.getIntExtra("extra_ad_type", 0);
            String adUrl = intent.getStringExtra("extra_ad_url");
            String deepLink = intent.getStringExtra("extra_ad_deep_link");
            PendingIntent pendingIntent = intent.getParcelableExtra("notification_pending_intent");
            // A caller-supplied PendingIntent takes priority: the source action and URL go in as
            // fill-in extras, and the deep link is added only for the deep-link type with a
            // non-empty link.
            if (pendingIntent != null) {
                try {
                    Intent fillIn = new Intent();
                    fillIn.putExtra("extra_src_action", action);
                    fillIn.putExtra("extra_ad_url", adUrl);
                    if (adType == AdConstants.AD_TYPE_DEEP_LINK && !TextUtils.isEmpty(deepLink)) {
                        fillIn.putExtra("extra_ad_type", AdConstants.AD_TYPE_DEEP_LINK);
                        fillIn.putExtra("extra_ad_deep_link", deepLink);
                    }
                    pendingIntent.send(getActivity(), 0, fillIn);
                } catch (Exception e) {
                    Log.e(TAG, "solveIntent: ", e);
                }
                // Finishing happens even when send throws, so this branch never shows the WebView.
                getActivity().finish();
            } else if (adType == AdConstants.AD_TYPE_DEEP_LINK) {
                Intent viewIntent = new Intent();
                viewIntent.setAction("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(deepLink));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity checks that some app can handle the link; if none can the
                // activity just finishes, and if startActivity throws the empty catch skips
                // finishActivity.
                if (getActivity().getPackageManager().resolveActivity(viewIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        getActivity().startActivity(viewIntent);
                        finishActivity();
                    } catch (Exception e) {
                    }
                } else {
                    finishActivity();
                }
            } else if (TextUtils.isEmpty(adUrl)) {
                finishActivity();
            } else {
                if (webView == null || (!adUrl.startsWith("http") && !adUrl.startsWith("https") && !adUrl.startsWith("file:///android_asset"))) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivity(viewIntent);
                    finishActivity();
                    return;
                }
                webView.loadUrl(adUrl);
            }
        } else if (!TextUtils.isEmpty(action) && action.equals("action.ad.notification")) {
            // The item arrives as a JSON string; exposure and click are recorded on it before its
            // click URL is opened or forwarded, and any failure is logged without finishing the
            // activity.
            try {
                String itemJson = intent.getStringExtra("extra_ad_item");
                AdItem adItem = AdItem.parse(new JSONObject(itemJson));
                adItem.onExposured(webView);
                adItem.handleClick(webView, null, false);
                String cUrl = adItem.getcUrl();
                // When a PendingIntent is present it receives the original JSON and the click URL
                // instead of the URL being opened here.
                if (intent.hasExtra("notification_pending_intent")) {
                    PendingIntent pendingIntent = intent.getParcelableExtra("notification_pending_intent");
                    Intent fillIn = new Intent();
                    fillIn.putExtra("extra_src_action", action);
                    fillIn.putExtra("extra_ad_item", itemJson);
                    fillIn.putExtra("extra_ad_url", cUrl);
                    pendingIntent.send(getActivity(), 0, fillIn);
                    finishActivity();
                    return;
                }
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(cUrl));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                openIntent(viewIntent);
                finishActivity();
            } catch (Exception e) {
                Log.e(TAG, "solveIntent: ", e);
            }
        } else if (!TextUtils.isEmpty(action) && action.equals("action.phan.notification")) {
            try {
                String itemJson = intent.getStringExtra("extra_ad_item");
                AdItem adItem = AdItem.parse(new JSONObject(itemJson));
                // A taskId of 0 means the extra was absent; the click report thread starts only
                // when both a device id and a task id exist.
                long taskId = intent.getLongExtra("extra_phan_taskid", 0);
                adItem.onExposured(webView);
                adItem.handleClick(webView, null, false);
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adItem.getcUrl()));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId()) && taskId != 0) {
                    new Thread(new PushClickReporter(this, taskId)).start();
                }
                openIntent(viewIntent);
            } catch (Exception e) {
                Log.e(TAG, "solveIntent: ", e);
            }
            // Unlike the previous branch, this one finishes even after an exception.
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A result of 0 means the named layout was not found; then a blank View is shown,
        // initViews is skipped and webView stays null for solveIntent.
        if (ResourceUtil.getLayoutId(getActivity(), "ad_max_activity_app") != 0) {
            getActivity().setContentView(ResourceUtil.getLayoutId(getActivity(), "ad_max_activity_app"));
            initViews();
        } else {
            getActivity().setContentView(new View(getActivity()));
        }
        solveIntent();
    }

    final void startDownload(Activity activity, String fileName, String title, String description, String url) {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("download_name", fileName);
        // Tracking and macro extras are copied from the Intent that launched this activity, so a
        // download started from the page carries the same data to DownloadService.
        Serializable trackings = getActivity().getIntent().getSerializableExtra("extra_video_trackings");
        Serializable macros = getActivity().getIntent().getSerializableExtra("extra_video_");
        intent.putExtra("extra_video_trackings", trackings);
        intent.putExtra("extra_video_", macros);
        // BIND_AUTO_CREATE creates the service if it is not running; the result is kept in
        // serviceBound.
        this.serviceBound = getActivity().bindService(intent, this.downloadConnection, Context.BIND_AUTO_CREATE);
    }
}
