package com.bx.ads;

import android.util.Log;

import java.util.TimerTask;

class ProgressReportTask extends TimerTask {
    final RewardADActivity activity;

    ProgressReportTask(RewardADActivity producedRewardAd) {
        activity = producedRewardAd;
    }

    @Override
    public void run() {
        if (activity.player == null) {
            return;
        }
        long position = activity.player.getCurrentPosition();
        if (activity.fetchDelay != 0) {
            if (position >= (activity.fetchDelay / 2) && !activity.finished) {
                activity.reportTrackingUrls(23);
                activity.finished = true;
                Log.d(activity.TAG, "run: mid report");

            } else if (position >= (activity.fetchDelay / 4) && !activity.loaded) {
                activity.reportTrackingUrls(22);
                activity.loaded = true;
                Log.d(activity.TAG, "run: quarter_report report");

            } else if (position >= (activity.fetchDelay * 3 / 4) && !activity.paused) {
                activity.reportTrackingUrls(24);
                activity.paused = true;
                Log.d(activity.TAG, "run: three_quarter_report report");

            }
        }

    }
}
