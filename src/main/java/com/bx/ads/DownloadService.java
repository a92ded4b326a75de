/*
 * Bound service that downloads a file with the system DownloadManager, opens the package installer
 * when the download finishes, and reports tracking URLs along the way. The URL, file name,
 * tracking list and macro values arrive as bind-intent extras; onBind reads them and starts the
 * download before returning the binder. A content observer on the downloads table starts a
 * once-per-second poll, and the poll sends bytes and status to the Handler. A broadcast receiver
 * waits for this download's completion event, then stops polling, launches the installer and
 * notifies the static progress listener. Tracking keys 1, 2 and 4 mark start, completion and
 * install.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.mobads.openad.FileProvider;
import com.bx.ads.model.Tracking;
import com.bx.ads.model.TouchLocation;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_DOWNLOAD_NAME = "download_name";
    /**
     * The "what" code of progress messages: arg1 holds bytes so far, arg2 holds total bytes, and
     * obj holds the status.
     */
    public static final int MSG_PROGRESS = 1;
    /**
     * 下载完成时回调的进度值
     */
    @SuppressWarnings("WeakerAccess")
    public static final float PROGRESS_COMPLETE = 2;
    private static final String TAG = "DownloadService";
    /**
     * This field is static, so a listener set through any instance is shared by all instances. The
     * completion receiver calls it with PROGRESS_COMPLETE.
     */
    public static OnProgressListener progressListener;
    /**
     * DownloadManager用来实现下载
     */
    private DownloadManager downloadManager;
    /**
     * “下载完成”的广播接收者
     */
    private BroadcastReceiver receiver;
    private LocalBinder binder;
    /**
     * Also passed to the content observer, so onChange is delivered through this handler.
     */
    public Handler handler = new ProgressHandler(this);
    /**
     * Tracking entries read from the bind intent and searched by key in getTrackingValue.
     */
    List<Tracking> trackings;
    /**
     * Passed with every tracking report to AdHelper.reportUrls.
     */
    TouchLocation macros;
    private Activity activity;
    /**
     * Run by the scheduler every second after a content change.
     */
    private Runnable progressRunnable = new DownloadRunnable(this);
    /**
     * Created when the DownloadObserver is constructed, so it exists only after startDownload has
     * run.
     */
    private ScheduledExecutorService scheduler;
    /**
     * 启动成功的下载事件的id
     */
    private long downloadId;
    /**
     * 监听下载状态并更新进度条
     */
    private DownloadObserver downloadObserver;
    private String downloadUrl;
    private String downloadName;

    /**
     * Stops the poller and drops every pending message and callback on the handler, so no progress
     * update arrives after this point.
     */
    private void stopPolling() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 注册DownloadManager的下载完成广播接收者
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are also delivered, but the receiver ignores them.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        receiver = new DownloadCompleteReceiver();
        registerReceiver(receiver, intentFilter);
    }

    // 注册DownloadManager的状态变化的内容观察者
    private void registerDownloadObserver() {
        // Does nothing unless startDownload has already created the observer.
        if (downloadObserver != null) {
            getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false,
                    downloadObserver);
        }
    }

    // 反注册DownloadManager的下载完成广播接收者
    private void unregisterDownloadReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Clearing the field makes a second call do nothing instead of unregistering twice.
            receiver = null;
        }
    }

    // 反注册DownloadManager的状态变化的内容观察者
    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    final void reportProgress() {
        // Before the download row exists, the message carries -1, -1 and 0.
        int[] progress = queryDownloadStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, progress[0],
                progress[1], progress[2]));
    }

    /**
     * Returns the URL array of the first tracking whose key matches. Returns null when the list is
     * null, empty, or has no match.
     */
    private String[] getTrackingValue(int key) {
        if (trackings != null && trackings.size() > 0) {
            for (Tracking tracking : trackings) {
                if (tracking.getTracking_key() == key) {
                    return tracking.getTracking_value();
                }
            }
        }
        return null;
    }

    private void reportTracking(int key) {
        String[] urls = getTrackingValue(key);
        // Keys missing from the list send nothing.
        if (urls != null) {
            AdHelper.reportUrls(urls, macros);
        }
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public IBinder onBind(Intent intent) {
        // Extras must be put by the caller under exactly these keys; the trackings and macros
        // extras are read as serialized objects.
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        downloadName = intent.getStringExtra(EXTRA_DOWNLOAD_NAME);
        trackings = (List<Tracking>) intent.getSerializableExtra("extra_video_trackings");
        macros = (TouchLocation) intent.getSerializableExtra("extra_video_");
        startDownload(downloadUrl, downloadName);
        // The binder was created in onCreate, which runs before onBind.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册DownloadManager的下载完成广播接收者
        unregisterDownloadReceiver();
        // 反注册DownloadManager的状态变化的内容观察者
        unregisterDownloadObserver();
        // Polling stops last, after both registrations are removed.
        stopPolling();
    }

    /**
     * 获取下载进度
     *
     * @param downloadId 下载ID
     * @return int[]{当前大小, 总大小, 当前状态}
     */
    private int[] queryDownloadStatus(final long downloadId) {
        // These defaults are returned unchanged when the id has no row, for example after the
        // download has been removed.
        int[] infos = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // 当前的下载大小
                infos[0] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总下载大小
                infos[1] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 当前状态
                infos[2] = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                // The cursor is closed even when a column lookup throws.
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 开始下载
     *
     * @param url      下载链接
     * @param savePath 保存路径，只需要文件名即可，路径会自动加上"/Android/data/packageName/files/"
     */
    private void startDownload(String url, String savePath) {
        // Key 1 is reported before the request is built, so it is sent even if enqueue fails.
        reportTracking(1);
        // 1.获取DownloadManager
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 2.绑定监听
        downloadObserver = new DownloadObserver();
        // 注册DownloadManager的状态变化的内容观察者
        registerDownloadObserver();
        // 3.开始下载
        // 设置下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // With a null type, savePath is used as a file name directly under the app's external
        // files directory.
        request.setDestinationInExternalFilesDir(this, null, savePath);
        request.setTitle(savePath);
        // Visibility of the download Notification
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 指定允许使用者下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //使得下载任务列表中会显示该任务
        request.setVisibleInDownloadsUi(true);
        // 能被MediaScanner发现
        request.allowScanningByMediaScanner();
        // The receiver is registered only after this line, so every completion event it sees can
        // be compared with a set downloadId.
        downloadId = downloadManager.enqueue(request);
        // 注册DownloadManager的下载完成广播接收者
        registerDownloadReceiver();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Reports key 4, then opens the package installer. From API 24 (N), the download is copied to
     * a file and exposed through FileProvider under authority package name + ".fileprovider", with
     * read permission granted. Below that, the DownloadManager URI is passed directly. Any failure
     * is only printed.
     */
    public void installApk(Context context, Uri fileUri) {
        reportTracking(4);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(AdUtils.copyUriToFile(context, fileUri));
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The activity is started from a Service, not an Activity, so a new task is
                // required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only value sent in this service is PROGRESS_COMPLETE (2).
     */
    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public class LocalBinder extends Binder {

        public DownloadService getService() {
            // 返回当前对象DownloadService,这样我们就可在外部调用Service里的方法
            return DownloadService.this;
        }
    }

    /**
     * Its constructor also creates the scheduler.
     */
    private class DownloadObserver extends ContentObserver {

        DownloadObserver() {
            super(handler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change adds one more fixed-rate task that starts now and repeats each second.
            // stopPolling ends them all together.
            scheduler.scheduleAtFixedRate(progressRunnable, 0, 1,
                    TimeUnit.SECONDS);
        }
    }

    // 接收下载完成后的intent
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -1 when the extra is missing is rejected by the check below.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // 如果下载的不是该app下载的文件,退出
            String action = intent.getAction();// 获取启动该BroadcastReceiver的Intent的Action
            switch (action) {
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    break;
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // downloadManager is checked too because it is assigned only in startDownload.
                    if (downloadId == completeDownloadId && completeDownloadId != -1 && downloadManager != null) {
                        reportTracking(2);
                        // This returns null when the download did not succeed. Install is then
                        // skipped, while keys 2 and the completion callback still fire.
                        Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                        // 停止轮询
                        stopPolling();
                        // Stops further onChange calls, so no new pollers start after completion.
                        unregisterDownloadObserver();
                        if (fileUri != null) {
                            installApk(context, fileUri);
                        }

                        if (progressListener != null) {
                            progressListener.onProgress(PROGRESS_COMPLETE);
                        }
                    }
                    break;
            }

        }
    }

}
