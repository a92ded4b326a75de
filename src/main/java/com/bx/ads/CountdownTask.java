/*
 * Timer task that passes each tick to the view's thread.
 */
package com.bx.ads;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final RewardADActivity activity;

    CountdownTask(RewardADActivity rewardADActivity) {
        activity = rewardADActivity;
    }


    @Override
    public void run() {
        // TimerTask runs on the Timer's own thread, so the tick is posted through countView in
        // order to touch views safely.
        activity.countView.post(new CountdownTick(this));
    }
}
