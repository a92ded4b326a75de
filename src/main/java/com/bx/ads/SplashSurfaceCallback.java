/*
 * Ties the splash MediaPlayer to the life of its surface. When the surface appears, the video is
 * loaded and seeked to the saved position; when it goes away, the position is saved and playback
 * stops, so a splash that loses its surface resumes where it left off.
 */
package com.bx.ads;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bx.mmxj.listener.AbstractSurfaceCallBack;

import java.io.IOException;

class SplashSurfaceCallback extends AbstractSurfaceCallBack {

    final SplashAD splashAd;
    final String videoUrl;

    SplashSurfaceCallback(SplashAD splashAd, String videoUrl){
        this.splashAd = splashAd;
        this.videoUrl = videoUrl;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(splashAd.TAG, "surfaceCreated");
        splashAd.isReady = true;
        splashAd.mp.setDisplay(holder);
        // An empty URL or a player that is already playing skips reloading; reset clears the
        // stopped state so setDataSource can be called again.
        if (!"".equals(videoUrl) && !splashAd.mp.isPlaying()) {
            try {
                splashAd.mp.reset();
                splashAd.mp.setDataSource(splashAd.activity, Uri.parse(videoUrl));
                splashAd.mp.prepare();
                // prepare blocks until the source is ready, so seeking here resumes from the
                // position saved in surfaceDestroyed.
                splashAd.mp.seekTo(splashAd.position);
                Log.d(splashAd.TAG, "续播时间：" + splashAd.position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(splashAd.TAG, "surfaceDestroyed");
        splashAd.isReady = false;
        // Only a playing player has its position saved; after stop, the next surfaceCreated must
        // reset and prepare again.
        if (splashAd.mp != null && splashAd.mp.isPlaying()) {
            splashAd.position = splashAd.mp.getCurrentPosition();
            Log.d(splashAd.TAG, "当前播放时间：" + splashAd.position);
            splashAd.mp.stop();
        }
    }
}
