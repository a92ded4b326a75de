/*
 * Binds the reward activity's MediaPlayer to its surface's lifecycle, sharing the activity's
 * player, isReady and progress fields. Destroying the surface saves the playback position and
 * stops the player. Creating it reloads the video and seeks back to that position.
 */
package com.bx.ads;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bx.mmxj.listener.AbstractSurfaceCallBack;

import java.io.IOException;

class VideoSurfaceCallback extends AbstractSurfaceCallBack
{
    final RewardADActivity activity;

    final String videoUrl;

    VideoSurfaceCallback(RewardADActivity rewardADActivity, String videoUrl)
    {
        super();
        this.activity = rewardADActivity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.d(this.activity.TAG, "surfaceCreated");
        this.activity.isReady = true;
        this.activity.player.setDisplay(holder);
        // Reload is skipped for an empty URL or a player that is still playing.
        if (!"".equals(videoUrl) && !this.activity.player.isPlaying()) {
            try {
                // The player is reset to idle so it accepts a new data source after an earlier
                // stop. prepare runs synchronously, and playback is not started here.
                activity.player.reset();
                activity.player.setDataSource(this.activity, Uri.parse(videoUrl));
                activity.player.prepare();
                activity.player.seekTo(activity.progress);
                Log.d(this.activity.TAG,
                        new StringBuilder()
                                .append("续播时间：")
                                .append(this.activity.progress).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.d(this.activity.TAG, "surfaceDestroyed");
        this.activity.isReady = false;
        // Progress is saved only while playing, so a paused player keeps the last saved position
        // for the next resume.
        if (this.activity.player != null && this.activity.player.isPlaying()) {
            this.activity.progress = this.activity.player
                    .getCurrentPosition();
            Log.d(this.activity.TAG, new StringBuilder()
                    .append("当前播放时间：")
                    .append(this.activity.progress).toString());
            this.activity.player.stop();
        }
    }
}
