package com.bx.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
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
    ServiceConnection downloadConnection = new DownloadServiceConnection(this);
    Handler handler;
    LinearLayout contentLayout;
    boolean serviceBound;
    TextView titleView;
    WebView webView;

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
        webView.setDownloadListener(new WebDownloadListener(this));
        backButton.setOnClickListener(new LandingBackClickListener(this));
    }

    private void solveIntent() {
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && (action.equals("action.ad.default") || action.equals("action.ad.js") || action.equals("action.ad.banner") || action.equals("action.ad.interstitial") || action.equals("action.ad.native") || action.equals("action.ad.splash"))) {
            int intExtra = intent.getIntExtra("extra_ad_type", 0);
            String stringExtra = intent.getStringExtra("extra_ad_url");
            String stringExtra2 = intent.getStringExtra("extra_ad_deep_link");
            PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("notification_pending_intent");
            if (pendingIntent != null) {
                try {
                    Intent intent2 = new Intent();
                    intent2.putExtra("extra_src_action", action);
                    intent2.putExtra("extra_ad_url", stringExtra);
                    if (intExtra == 4 && !TextUtils.isEmpty(stringExtra2)) {
                        intent2.putExtra("extra_ad_type", 4);
                        intent2.putExtra("extra_ad_deep_link", stringExtra2);
                    }
                    pendingIntent.send(getActivity(), 0, intent2);
                } catch (Exception e) {
                    Log.e(TAG, "solveIntent: ", e);
                }
                getActivity().finish();
            } else if (intExtra == 4) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse(stringExtra2));
                intent2.setFlags(268435456);
                if (getActivity().getPackageManager().resolveActivity(intent2, 65536) != null) {
                    try {
                        getActivity().startActivity(intent2);
                        finishActivity();
                    } catch (Exception e2) {
                    }
                } else {
                    finishActivity();
                }
            } else if (TextUtils.isEmpty(stringExtra)) {
                finishActivity();
            } else {
                if (webView == null || (!stringExtra.startsWith("http") && !stringExtra.startsWith("https") && !stringExtra.startsWith("file:///android_asset"))) {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(stringExtra));
                    intent2.setFlags(805306368);
                    getActivity().startActivity(intent2);
                    finishActivity();
                    return;
                }
                webView.loadUrl(stringExtra);
            }
        } else if (!TextUtils.isEmpty(action) && action.equals("action.ad.notification")) {
            try {
                String stringExtra3 = intent.getStringExtra("extra_ad_item");
                AdItem adItem = AdItem.parse(new JSONObject(stringExtra3));
                adItem.onExposured(webView);
                adItem.handleClick(webView, null, false);
                String cUrl = adItem.getcUrl();
                if (intent.hasExtra("notification_pending_intent")) {
                    PendingIntent pendingIntent2 = (PendingIntent) intent.getParcelableExtra("notification_pending_intent");
                    Intent intent3 = new Intent();
                    intent3.putExtra("extra_src_action", action);
                    intent3.putExtra("extra_ad_item", stringExtra3);
                    intent3.putExtra("extra_ad_url", cUrl);
                    pendingIntent2.send(getActivity(), 0, intent3);
                    finishActivity();
                    return;
                }
                Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(cUrl));
                intent4.setFlags(805306368);
                openIntent(intent4);
                finishActivity();
            } catch (Exception e3) {
                Log.e(TAG, "solveIntent: ", e3);
            }
        } else if (!TextUtils.isEmpty(action) && action.equals("action.phan.notification")) {
            try {
                String stringExtra4 = intent.getStringExtra("extra_ad_item");
                AdItem adItem2 = AdItem.parse(new JSONObject(stringExtra4));
                long longExtra = intent.getLongExtra("extra_phan_taskid", 0);
                adItem2.onExposured(webView);
                adItem2.handleClick(webView, null, false);
                Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse(adItem2.getcUrl()));
                intent5.setFlags(805306368);
                if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId()) && longExtra != 0) {
                    new Thread(new PushClickReporter(this, longExtra)).start();
                }
                openIntent(intent5);
            } catch (Exception e4) {
                Log.e(TAG, "solveIntent: ", e4);
            }
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (ResourceUtil.getLayoutId(getActivity(), "ad_max_activity_app") != 0) {
            getActivity().setContentView(ResourceUtil.getLayoutId(getActivity(), "ad_max_activity_app"));
            initViews();
        } else {
            getActivity().setContentView(new View(getActivity()));
        }
        solveIntent();
    }

    final void startDownload(Activity activity, String str, String str2, String str3, String str4) {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("download_url", str4);
        intent.putExtra("download_name", str);
        Serializable serializableExtra = getActivity().getIntent().getSerializableExtra("extra_video_trackings");
        Serializable serializableExtra2 = getActivity().getIntent().getSerializableExtra("extra_video_");
        intent.putExtra("extra_video_trackings", serializableExtra);
        intent.putExtra("extra_video_", serializableExtra2);
        this.serviceBound = getActivity().bindService(intent, this.downloadConnection, 1);
    }
}
