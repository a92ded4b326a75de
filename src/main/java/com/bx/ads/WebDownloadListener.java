/*
 * Handles downloads requested by the landing WebView. On Wi-Fi the download starts at once through
 * AdLandingActivity.startDownload; otherwise a confirmation dialog is shown and
 * DownloadConfirmListener starts it.
 */
package com.bx.ads;

import android.webkit.DownloadListener;
import android.widget.Toast;

class WebDownloadListener implements DownloadListener {
    final AdLandingActivity host;

    WebDownloadListener(AdLandingActivity adLandingActivity) {
        this.host = adLandingActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            if (AdUtils.isWifiConnected(this.host.getActivity())) {
                this.host.startDownload(this.host.getActivity(), fileName, fileName, "", url);
                Toast.makeText(this.host.getActivity(), "开始下载", Toast.LENGTH_LONG).show();
                return;
            }
            AdUtils.showConfirmDialog(this.host.getActivity(), ResourceUtil.getDrawableId(this.host.getActivity(), "ad_max_notification_small"), "下载文件", "是否下载", new DownloadConfirmListener(this, fileName, url));
        } catch (Exception e) {
            // Any failure, including one from the dialog or the service binding, is only printed.
            e.printStackTrace();
        }
    }
}
