/*
 * Timer task that reads the player position and sends each quartile tracking key once: 22 at a
 * quarter, 23 at half, and 24 at three quarters of the duration. Flags on the activity record
 * which keys have been sent.
 */
package com.bx.ads;

import android.util.Log;

import java.util.TimerTask;

class ProgressReportTask extends TimerTask {
    final RewardADActivity activity;

    ProgressReportTask(RewardADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.player == null) {
            return;
        }
        long position = activity.player.getCurrentPosition();
        // A zero duration means the video is not prepared yet, so nothing is checked.
        if (activity.duration != 0) {
            // At most one key fires per tick, and the half check comes first. Example: duration
            // 8000 and a first tick at 4100 send 23; the next tick sends 22, because the half flag
            // now skips to the quarter check; 24 follows at 6000.
            if (position >= (activity.duration / 2) && !activity.middleReported) {
                activity.reportTrackingUrls(23);
                activity.middleReported = true;
                Log.d(activity.TAG, "run: mid report");

            } else if (position >= (activity.duration / 4) && !activity.quarterReported) {
                activity.reportTrackingUrls(22);
                activity.quarterReported = true;
                Log.d(activity.TAG, "run: quarter_report report");

            } else if (position >= (activity.duration * 3 / 4) && !activity.threeQuarterReported) {
                activity.reportTrackingUrls(24);
                activity.threeQuarterReported = true;
                Log.d(activity.TAG, "run: three_quarter_report report");

            }
        }

    }
}
