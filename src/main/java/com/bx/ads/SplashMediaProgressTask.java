/*
 * Polls the SplashAD's MediaPlayer and reports playback milestones. It reads the player, the
 * prepared flag and the duration from the SplashAD. It keeps one flag per milestone there, so each
 * milestone is sent once while its flag stays set.
 */
package com.bx.ads;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.TimerTask;

/** Every 50 ms: reports the splash video's quarter (22), middle (23) and three quarters (24) once each. */
class SplashMediaProgressTask extends TimerTask {
    final SplashAD splashAd;

    SplashMediaProgressTask(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        MediaPlayer mp = splashAd.mp;
        // A zero duration would make position pass every threshold at once, so nothing is checked
        // until the player exists, is prepared and has a positive duration.
        if (mp == null || !splashAd.prepared || splashAd.duration <= 0) {
            return;
        }
        try {
            long position = mp.getCurrentPosition();
            // For a 15000 ms video the thresholds are 3750, 7500 and 11250 ms. The checks are
            // independent, so a position that jumps past several thresholds reports each in the
            // same run.
            if (!splashAd.quarter_report && position >= splashAd.duration / 4) {
                splashAd.quarter_report = true;
                splashAd.reportVideoState(22);
            }
            if (!splashAd.middle_report && position >= splashAd.duration / 2) {
                splashAd.middle_report = true;
                splashAd.reportVideoState(23);
            }
            if (!splashAd.three_quarter_report && position >= splashAd.duration * 3 / 4) {
                splashAd.three_quarter_report = true;
                splashAd.reportVideoState(24);
            }
        } catch (IllegalStateException e) {
            Log.e(splashAd.TAG, "progress: ", e);
        }
    }
}
