package com.example.adream.app.autonomy;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/**
 * The app in front, from the usage events (usage access, PermissionActivity's first row).
 */
public class ForegroundUtil {

    /**
     * The package of the last activity moved to the foreground within the last hour; "" when
     * there is none, or no usage access.
     */
    public static String getForegroundActivityName(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60 * 60 * 1000, now);
        String name = "";
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                name = event.getPackageName();
            }
        }
        return name;
    }
}
