/*
 * Runs one bid request off the caller's thread, formatting the configured API URL with the
 * placement id and passing the callback and secret to AdHelper.requestBid.
 */
package com.bx.ads;

import android.content.Context;

final class BidRequestThread extends Thread {
    final Context context;
    final long timeout;
    final String secret;
    final AdHelper.BidCallback callback;
    final String pid;

    BidRequestThread(Context context, String pid, AdHelper.BidCallback callback, long timeout, String secret) {
        this.context = context;
        this.pid = pid;
        this.callback = callback;
        this.timeout = timeout;
        this.secret = secret;
    }

    @Override
    public void run() {
        // Timeouts below 3000 are raised to 3000, e.g. 1500 becomes 3000 while 5000 stays 5000.
        AdHelper.requestBid(this.context, String.format(AdConfig.getInstance().getApiUrl(), this.pid), this.callback, this.timeout < 3000 ? 3000 : this.timeout, this.secret);
    }
}
