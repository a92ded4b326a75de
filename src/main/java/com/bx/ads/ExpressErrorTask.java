package com.bx.ads;

/** On the UI thread after Pangle's banner failed to load: clears the banner for the next bid. */
class ExpressErrorTask implements Runnable {
    final ExpressAdListenerImpl listener;

    ExpressErrorTask(ExpressAdListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.banner.removeAllViews();
    }
}
