/*
 * Runs when the download confirmation dialog that WebDownloadListener shows off Wi-Fi is clicked.
 * It starts the same download the Wi-Fi path would, with the file name used as both name and
 * title. The which argument is ignored.
 */
package com.bx.ads;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final WebDownloadListener owner;
    final String fileName;
    final String url;

    DownloadConfirmListener(WebDownloadListener owner, String fileName, String url) {
        this.owner = owner;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.host.startDownload(owner.host.getActivity(), fileName, fileName, "", url);
        Toast.makeText(owner.host.getActivity(), "开始下载", Toast.LENGTH_LONG).show();
    }
}
