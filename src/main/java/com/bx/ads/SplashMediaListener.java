/*
 * Drives the splash video from MediaPlayer events. On the first preparation it starts playback,
 * starts the countdown from the video length, presents the splash and reports the start state; any
 * later preparation only restarts playback.
 */
package com.bx.ads;

import android.media.MediaPlayer;
import android.util.Log;

import com.bx.mmxj.listener.AbstractMediaListener;

class SplashMediaListener extends AbstractMediaListener {

    final SplashAD  splashAd;

    SplashMediaListener(SplashAD splashAd){
        this.splashAd = splashAd;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(splashAd.TAG, "onCompletion");
        super.onCompletion(mp);
        if (splashAd.trackings != null && splashAd.trackings.size() >= 3) {
            Log.d(splashAd.TAG, "onCompletion: end report");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return super.onError(mp, what, extra);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(splashAd.TAG, "MediaPlayer");
        splashAd.mp.start();
        // surfaceCreated prepares the player again whenever the surface is recreated, so this flag
        // keeps the countdown, onPresent and the start report to a single run.
        if (splashAd.prepared) {
            return;
        }
        splashAd.duration = splashAd.mp.getDuration();
        // MediaPlayer.getDuration gives milliseconds, so count_time holds the video length in
        // milliseconds.
        splashAd.count_time = (int) splashAd.duration;
        splashAd.initTimeCount(splashAd.activity);
        splashAd.onPresent(false);
        // The start state 21 is reported only when at least one tracking entry exists.
        if (splashAd.trackings != null && splashAd.trackings.size() >= 1) {
            splashAd.reportVideoState(21);
            Log.d(splashAd.TAG, "onPrepared: start report");
        }
        splashAd.prepared = true;
    }

}
