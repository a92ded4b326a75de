/*
 * Close-button handler for the reward activity. It reports tracking key 27, notifies the shared
 * static listener, then finishes the activity.
 */
package com.bx.ads;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RewardADActivity activity;

    CloseClickListener(RewardADActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.reportTrackingUrls(27);
        if (RewardADActivity.listener != null) {
            RewardADActivity.listener.onADClose();
        }
        activity.finish();
    }
}
