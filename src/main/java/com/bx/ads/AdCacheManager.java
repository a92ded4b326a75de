package com.bx.ads;

import android.app.Application;

import com.bx.mmxj.db.DownloadItemManager;

/** The SDK's ad cache: the download-item store (DownloadAD.adCache); start() sweeps out expired items. */
class AdCacheManager {
    private static AdCacheManager instance;
    private DownloadItemManager store;
    private int debug;

    static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /** debug 1 logs each sweep. */
    AdCacheManager init(Application app, int debug) {
        this.store = DownloadItemManager.getInstance(app);
        this.debug = debug;
        return this;
    }

    /** Runs the expiry sweep on the calling thread. */
    void start() {
        store.checkExpired();
        if (debug == 1) {
            Logger.d("ad cache: expired items removed");
        }
    }
}
