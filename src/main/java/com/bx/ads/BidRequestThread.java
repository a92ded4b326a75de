package com.bx.ads;

import android.content.Context;

final class BidRequestThread extends Thread {
    final Context context;
    final long timeout;
    final String tag;
    final AdHelper.BidCallback callback;
    final String param;

    BidRequestThread(Context context, String str, AdHelper.BidCallback bidCallback, long j, String str2) {
        this.context = context;
        this.param = str;
        this.callback = bidCallback;
        this.timeout = j;
        this.tag = str2;
    }

    @Override
    public void run() {
        AdHelper.requestBid(this.context, String.format(AdConfig.getInstance().getApiUrl(), new Object[]{this.param}), this.callback, this.timeout < 3000 ? 3000 : this.timeout, this.tag);
    }
}
