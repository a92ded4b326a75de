/*
 * Each run shows the whole seconds left before the reward and takes 1000 ms off the activity's
 * timeoutMillis; once that is below zero it calls onCountFinish.
 */
package com.bx.ads;

import android.view.View;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask countdownTask) {
        task = countdownTask;
    }

    @Override
    public void run() {
        if (task.activity.timeoutMillis >= 0) {
            task.activity.countView.setVisibility(View.VISIBLE);
            task.activity.countView.setText(task.activity.timeoutMillis / 1000 + " 秒后获取奖励");
            // The check is >= 0, so a run at exactly 0 still shows "0" and only the next run
            // finishes.
            task.activity.timeoutMillis -= 1000;
        } else {
            task.activity.onCountFinish();
        }
    }
}
