/*
 * Loads an ad by placement id and shows it as a system notification with a custom RemoteViews
 * layout. loadAd requests the ad through AdHelper with a NotificationLoadListener. push reads item
 * directly, so it must run after item has been set. It downloads the first image, picks a layout
 * by aspect ratio and fills in title, text, image and current time. It then posts a notification
 * that opens AppActivity with the ad item as JSON, records an exposure and marks the item used.
 */
package com.bx.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bx.mmxj.listener.NotificationAdListener;

import java.io.IOException;

public class NotificationAd extends BaseAD {
    
    private final String TAG = NotificationAd.class.getSimpleName();
    
    /**
     * Key under which AppEnvironment stores the last notification id handed out.
     */
    private final String KEY_NOTIFY_ID = "key_notify_id";
    
    /**
     * One channel id and name serve every notification this class posts on API 26 and later.
     */
    private final String CHANNEL_NOTI_ID = "channel_noti";
    
    private final String CHANNEL_NOTI_NAME = "channel_noti";
    
    private Context context;
    
    AdItem item;
    
    NotificationAdListener listener;
    
    private String pid;
    
    private String desc;
    
    /**
     * Small icon resource; push refuses to post while it is 0.
     */
    private int iconSmall;
    
    /**
     * While true every push uses id 0, so a new ad replaces the previous one; false gives each
     * push a fresh id from genNotifyId.
     */
    private boolean notiOverride = true;
    
    NotificationManager nm;
    
    private PendingIntent mPendingIntent;
    
    public NotificationAd(Context context, String pid, int notificationIconSmall, NotificationAdListener listener) {
        this.context = context;
        this.pid = pid;
        this.listener = listener;
        this.iconSmall = notificationIconSmall;
    }
    
    /**
     * Synchronized on this instance so two concurrent calls cannot read the same stored value and
     * return the same id; from an empty store the first call returns 1 and the next 2.
     */
    private synchronized int genNotifyId() {
        int i = AppEnvironment.getInt(KEY_NOTIFY_ID, 0) + 1;
        AppEnvironment.putInt(KEY_NOTIFY_ID, i);
        return i;
    }
    
    /**
     * Builder for platforms below API 26; returns null when construction throws.
     */
    private Notification.Builder getBuilder() {
        Notification.Builder builder = null;
        try {
            builder = new Notification.Builder(context).setSmallIcon(iconSmall).setOngoing(false);
        } catch (Exception e) {
            Log.e(TAG, "getBuilder: ", e);
        }
        return builder;
    }
    
    /**
     * Registers the low-importance channel before building, and repeats this on each push; the
     * platform accepts creating a channel that already exists.
     */
    private Notification.Builder getBuilderO() {
        Notification.Builder builder = null;
        try {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_NOTI_ID, CHANNEL_NOTI_NAME, NotificationManager.IMPORTANCE_LOW);
            nm.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, CHANNEL_NOTI_ID).setSmallIcon(iconSmall).setOngoing(false);
        } catch (Exception e) {
            Log.e(TAG, "getBuilderO: ", e);
        }
        return builder;
    }
    
    /**
     * Returns null when the image cannot be fetched or any step throws; push reports that as a
     * resource error.
     */
    private RemoteViews getRemoteViews(AdItem adItem) throws IOException {
        try {
            Bitmap bitmap = AdHelper.getBitmap(adItem.getAurl()[0], 0);
            if (bitmap == null) {
                return null;
            }
            RemoteViews remoteViews;
            float ratio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
            // Width/height 1.5 (e.g. 600x400) picks the horizontal layout, 1.0 to 1.3 inclusive
            // picks square, and anything below 1.0 picks vertical.
            if (ratio > 1.3) {
                remoteViews = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "ad_max_noti_ad_horizontol"));
            } else if (ratio >= 1.0f) {
                
                remoteViews = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "ad_max_noti_ad_square"));
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "ad_max_noti_ad_vertical"));
            }
            String title = adItem.getTitle();
            String text = adItem.getText();
            // 设置文字
            if (!TextUtils.isEmpty(title)) {
                // An empty title hides the title view instead of leaving a blank line.
                remoteViews.setTextViewText(ResourceUtil.getViewId(context, "tv_title_s_small"), adItem.getTitle());
            } else {
                remoteViews.setViewVisibility(ResourceUtil.getViewId(context, "tv_title_s_small"), View.GONE);
            }
            // Text set through setDesc wins over the ad's own text; with neither, the text view is
            // hidden.
            if (!TextUtils.isEmpty(desc)) {
                remoteViews.setTextViewText(ResourceUtil.getViewId(context, "tv_text_s_small"), desc);
            } else if (!TextUtils.isEmpty(text)) {
                remoteViews.setTextViewText(ResourceUtil.getViewId(context, "tv_text_s_small"), adItem.getText());
            } else {
                remoteViews.setViewVisibility(ResourceUtil.getViewId(context, "tv_text_s_small"), View.GONE);
            }
            // 设置图片
            bitmap.setDensity(240);
            // 设置时间
            remoteViews.setTextViewText(ResourceUtil.getViewId(context, "tv_time"), AdUtils.getCurrentTimeText());
            // This image view also carries the click template that push attaches.
            remoteViews.setImageViewBitmap(ResourceUtil.getViewId(context, "iv_main_s_small"), bitmap);
            return remoteViews;
        } catch (Exception e) {
            Log.e(TAG, "getRemoteViews: ", e);
            return null;
        }
    }
    
    
    /**
     * Any exception from the permission check or the request is logged and swallowed, so the
     * caller gets no callback for it.
     */
    public void loadAd() {
        try {
            
            if (hasPermission(this.context)) {
                AdHelper.requestAd(context, pid, new NotificationLoadListener(this), 0L, secret);
            } else {
                if (listener != null) {
                    listener.onADLoadFail(AdConstants.ERROR_CODE_PERMISSION_ERROR);
                }
                Log.e(TAG, "loadAd: 权限不足！");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadAd: ", e);
        }
    }
    
    public void push() {
        try {
            // The id is generated before the icon and used checks, so a rejected push with
            // override off still consumes an id.
            int notificationId = 0;
            if (!notiOverride) {
                notificationId = genNotifyId();
            }
            // The platform rejects a notification that has no small icon, so push stops here with
            // a log.
            if (iconSmall == 0) {
                Log.d(TAG, "Notification ad notificationIconSmall should be set");
                return;
            }
            // An item already marked used is never shown again.
            if (item.isUsed()) {
                Log.d(TAG, "Notification ad is already pushed...");
                return;
            }
            // nm must be assigned before getBuilderO, which uses it to create the channel.
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews remoteView = getRemoteViews(item);
            Log.d(TAG, "tv_title_s_large==" + item.getTitle() + "  tv_text_s_large==" + item.getText() + "  iv_main_s_large==" + item.getAurl()[0]);
            if (null == remoteView) {
                if (null != listener) {
                    listener.onADLoadFail(AdConstants.ERROR_CODE_AD_RESOURCES_ERROR);
                }
                return;
            }
            // Tapping the notification opens AppActivity with its own action and two extras: the
            // item as JSON and, when set, the host's PendingIntent.
            Intent backIntent = new Intent(context, AppActivity.class);
            backIntent.setAction("action.ad.notification");
            String itemJson = item.toJSON().toString();
            Log.d(TAG, "itemJson: " + itemJson);
            backIntent.putExtra("extra_ad_item", itemJson);
            if (null != mPendingIntent) {
                backIntent.putExtra("notification_pending_intent", mPendingIntent);
            }
            // The notification id is also the request code. With override on, every push shares
            // code 0, and FLAG_UPDATE_CURRENT makes the earlier PendingIntent carry this item's
            // extras.
            PendingIntent intentBack = PendingIntent.getActivity(context, notificationId, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Makes the same intent the click template for the image view.
            remoteView.setPendingIntentTemplate(ResourceUtil.getViewId(context, "iv_main_s_small"), intentBack);
            Notification.Builder builder = null;
            // Android 8.0 (API 26) and later require a channel, so the channel-aware builder is
            // used there.
            if (Build.VERSION.SDK_INT >= 26) {
                builder = getBuilderO();
            } else {
                builder = getBuilder();
            }
            if (Build.VERSION.SDK_INT >= 16) {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }
            Notification notification;
            // From API 16 the custom layout replaces the built content view; older versions fall
            // back to plain title and text.
            if (Build.VERSION.SDK_INT >= 16) {
                notification = builder.setContentIntent(intentBack).build();
                notification.contentView = remoteView;
            } else {
                // compat legacy versions
                notification = builder.setContentTitle(item.getTitle()).setContentText(item.getText()).setContentIntent(intentBack).getNotification();
            }
            // Assignment overwrites any flags the builder set, leaving FLAG_AUTO_CANCEL alone, so
            // the notification is removed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(notificationId, notification);
            Log.d(TAG, "Notification id ==" + notificationId);
            // Exposure is recorded only after notify returns, and setting the used flag next
            // blocks a second push of this item.
            item.onExposured(null);
            item.setUsed(true);
        } catch (IOException e) {
            Log.e(TAG, "push: ", e);
        }
    }
    
    /**
     * A non-empty value replaces the ad's own text in the notification body.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setNotiOverride(boolean notiOverride) {
        this.notiOverride = notiOverride;
    }
    
    /**
     * Carried to AppActivity inside the notification's intent extras.
     */
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }
}
