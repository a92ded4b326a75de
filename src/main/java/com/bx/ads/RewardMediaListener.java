/*
 * MediaPlayer callbacks for the reward video. On prepare, it starts playback and, only the first
 * time, records the duration, starts the countdown, marks exposure and reports start key 21. On
 * completion, it tells the static listener that the video finished and grants the reward.
 */
package com.bx.ads;

import android.media.MediaPlayer;
import android.util.Log;

import com.bx.mmxj.listener.AbstractMediaListener;
import com.bx.mmxj.listener.RewardADListener;

class RewardMediaListener extends AbstractMediaListener {
    final RewardADActivity activity;

    RewardMediaListener(RewardADActivity rewardADActivity) {
        activity = rewardADActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(activity.TAG, "onCompletion");
        super.onCompletion(mp);
        RewardADListener listener = RewardADActivity.listener;
        if (listener != null) {
            listener.onVideoComplete();
            RewardADActivity.listener.onReward();
        }
        // This only logs; no end tracking is sent here.
        if (activity.trackingList != null && activity.trackingList.size() >= 3) {
            Log.d(activity.TAG, "onCompletion: " + "end report");

        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return super.onError(mp, what, extra);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(activity.TAG, "MediaPlayer" );

        // Playback starts on every prepare, including repeats, before the guard is checked.
        activity.player.start();
        if (activity.prepared) { // 处理重复
            return;
        }
        activity.duration = activity.player.getDuration();

        // The countdown length equals the video duration in milliseconds; for example, a 15000 ms
        // video gives 15000.
        activity.timeoutMillis = (int) activity.duration;
        activity.startCountdown(activity);
        activity.notifyExpose();

        if (activity.trackingList != null && activity.trackingList.size() >= 1) {
            // Key 21 is sent only when the tracking list has at least one entry.
            activity.reportTrackingUrls(21);
            Log.d(activity.TAG, "onPrepared: " + "start report");
        }
        // Set last, so a repeated prepare only restarts playback.
        activity.prepared = true;
    }

}
