/*
 * Handles download-type ads: an instance requests an ad and starts a one-time expiry check, while
 * the static methods work on a shared download-item store keyed by item id. getDownloadInfo looks
 * an item up, reports its click URLs, then resolves the download link on a new thread. onExposured
 * handles the first exposure of an item, and reportDownloadStatus moves an item's status forward
 * and fires its tracking URLs. adCache is only assigned in the constructor, so a DownloadAD must
 * exist before any static method is called.
 */
package com.bx.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bx.ads.model.Geo;
import com.bx.ads.model.Tracking;
import com.bx.ads.model.TouchLocation;
import com.bx.mmxj.db.DownloadItemManager;
import com.bx.mmxj.listener.DownloadAdListener;
import com.bx.mmxj.listener.DownloadInfoListener;

import java.util.List;

import org.json.JSONObject;

/**
 * The static methods read the shared adCache, the download-item store that the first DownloadAD opens.
 */
public class DownloadAD extends BaseAD {
    /**
     * One hour in milliseconds (60 × 60 × 1000), added to the current time as a new expiry on each
     * accepted status change.
     */
    public static final long EXPIRE_INTERVAL = 3600000L;
    /**
     * Items of this type keep their expiry time when reportDownloadStatus advances their status.
     */
    public static final int TYPE_PEAR_APK = 2;
    /**
     * Every constructor reassigns this shared store from its own context.
     */
    public static DownloadItemManager adCache;
    final static String TAG = "DownloadAD";
    /**
     * Cleared on the first permitted loadAD, so each instance starts the expiry thread at most
     * once.
     */
    boolean goCheckExpire = true;
    DownloadAdListener adListener;
    private Context context;
    private PendingIntent mPendingIntent;
    private String pid;

    public DownloadAD(Context context, String pid, DownloadAdListener adListener) {
        this(context, pid, adListener, null);
    }

    public DownloadAD(Context context, String pid, DownloadAdListener adListener,
            PendingIntent pendingIntent) {
        this.context = context;
        this.pid = pid;
        this.adListener = adListener;
        this.mPendingIntent = pendingIntent;
        adCache = DownloadItemManager.getInstance(context);
    }

    public static void getDownloadInfo(final String id, final DownloadInfoListener listener) {
        AdDataSource item = adCache.getItemById(id);
        if (item == null) {
            Log.e(TAG, "getDownloadInfo: download item null");
            listener.onFailed();
            return;
        }
        // Click URLs are reported before the link is resolved, whatever the task's outcome.
        handleClick(item);
        new Thread(new DownloadInfoTask(item, listener)).start();
    }

    /**
     * The listener gets onSuccess(dstlink) only when both clickid and dstlink are non-empty and
     * putItem returns true. An empty request URL or empty response calls onFailed, and JSON parse
     * errors propagate to the caller as exceptions.
     */
    static void getGDTAd(AdDataSource source, DownloadInfoListener downloadInfoListener)
            throws Exception {
        String dstlink = null;
        String clickId = null;

        String requestUrl = source.getRequestUrl();
        if (!(TextUtils.isEmpty(requestUrl))) {
            // A URL holding "acttype=" with no value, as in "a=1&acttype=&b=2", becomes
            // "a=1&acttype=1&b=2". A URL without "acttype=" stays unchanged.
            if (!requestUrl.contains("acttype=1")) {
                requestUrl = requestUrl.replace("acttype=", "acttype=1");
            }
            // The rewritten URL is stored on the item so that the later putItem persists it.
            source.setRequestUrl(requestUrl);
            TouchLocation touchLocation = source.getTouchLocation();
            String result = AdHelper.fetchAd(requestUrl, touchLocation);

            if (TextUtils.isEmpty(result)) {
                if (downloadInfoListener != null) {
                    downloadInfoListener.onFailed();
                }
                return;
            }

            Log.d(TAG, "getGDTAd， Download json:" + result);

            JSONObject resultJson = new JSONObject(result);
            JSONObject dataJson = resultJson.getJSONObject("data");
            if (dataJson != null) {
                clickId = dataJson.getString("clickid");
                dstlink = dataJson.getString("dstlink");
                source.setClickId(clickId);
                source.setDstLink(dstlink);
            }
        } else {
            if (downloadInfoListener != null) {
                downloadInfoListener.onFailed();
            }
            return;
        }


        // With a null listener the resolved item is never written back to the store.
        if (downloadInfoListener != null) {
            boolean ok = false;
            if (!TextUtils.isEmpty(dstlink) && !TextUtils.isEmpty(clickId)) {
                boolean success = adCache.putItem(source);
                if (success) {
                    ok = true;
                }
            }
            if (ok) {
                downloadInfoListener.onSuccess(dstlink);
            } else {
                downloadInfoListener.onFailed();
            }
        }
    }

    /**
     * Failures are only logged, so a reporting error does not stop the download lookup.
     */
    private static void handleClick(AdDataSource source) {
        try {
            String[] clickUrls = source.getClickUrls();
            TouchLocation touch = source.getTouchLocation();
            if (clickUrls != null && clickUrls.length > 0) {
                AdHelper.reportUrls(clickUrls, touch);
            }
        } catch (Exception e) {
            Log.e(TAG, "handleClick: ", e);
        }
    }

    /**
     * Runs once per item: the exposed flag is persisted before anything is reported, so repeat
     * calls return early. Any exception, including a null exposure URL array, is logged and
     * swallowed.
     */
    public static void onExposured(View view, String itemId) {
        try {
            AdDataSource item = adCache.getItemById(itemId);
            if (null == item) {
                return;
            }
            if (item.isExposured()) {
                return;
            }
            item.setExposured(true);
            adCache.putItem(item);
            // A fresh location is attached to the item and filled with the last known coordinates
            // when available. The same object goes to the view's touch listener and to the
            // exposure report.
            TouchLocation tl = new TouchLocation();
            item.setTouchLocation(tl);
            Context context = AppEnvironment.getInstance().getAppContext();
            Geo lastLocation = AdUtils.getLastLocation(context);
            if (lastLocation != null) {
                tl.setLat(lastLocation.getLat());
                tl.setLon(lastLocation.getLon());
            }
            String[] exposureUrls = item.getExposureUrls();
            if (view != null) {
                TouchLocation touchLocation = item.getTouchLocation();
                TouchLocationListener listener = new TouchLocationListener(touchLocation, item);
                view.setOnTouchListener(listener);
            }

            if (exposureUrls.length > 0) {
                AdHelper.reportUrls(exposureUrls, tl);
            }

        } catch (Exception e) {
            Log.e(TAG, "onExposured: ", e);
        }
    }

    /**
     * Status only moves forward. With a stored status of 1, a call with 1 returns at once and a
     * call with 2 proceeds. Only statuses 1 to 3 are persisted; a higher value is set on the
     * in-memory item and still triggers its tracking.
     */
    public static void reportDownloadStatus(String id, int status) {
        try {
            AdDataSource item = adCache.getItemById(id);
            if (item == null) {
                return;
            }
            int oldStatus = item.getStatus();
            if (status <= oldStatus) {
                return;
            }
            item.setStatus(status);
            if (item.getType() != TYPE_PEAR_APK) {
                item.setExpireTime(System.currentTimeMillis() + EXPIRE_INTERVAL);
            }

            switch (status) {
                case 1:
                    adCache.putItem(item);
                    break;
                case 2:
                    adCache.putItem(item);
                    break;
                case 3:
                    adCache.putItem(item);
                    break;
            }

            // status回传
            List<Tracking> trackings = item.getTrackings();
            if (trackings == null) {
                return;
            }
            Tracking tracking = null;
            // The first tracking whose key equals the new status is used; later duplicates are
            // ignored.
            for (Tracking t : trackings) {
                if (t.getTracking_key() == status) {
                    tracking = t;
                    break;
                }
            }
            if (tracking != null) {
                String[] urls = tracking.getTracking_value();
                if (urls.length > 0) {
                    // Status reports use the item's macro location, not the touch location from
                    // exposure.
                    TouchLocation macroLocation = item.getMacroLocation();
                    AdHelper.reportUrls(urls, macroLocation);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "reportDownloadStatus: ", e);
        }
    }

    /**
     * Without permission the listener receives the permission error code and nothing is requested.
     * The secret comes from BaseAD.
     */
    public void loadAD() {
        boolean hasPermission = BaseAD.hasPermission(context);

        if (hasPermission) {
            LoadCallback loadCallback = new LoadCallback(this);
            AdHelper.requestAd(context, pid, loadCallback, 0L, secret);
            if (goCheckExpire) {
                goCheckExpire = false;
                new Thread(new ExpireCheckTask(this)).start();
            }
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }

            Log.e(TAG, "loadAD: permission error");
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }

}
