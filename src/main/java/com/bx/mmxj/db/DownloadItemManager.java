/*
 * Wraps a DownloadItemStore in a process-wide singleton that keys records by their only-id. Every
 * store call is wrapped in try/catch, so a failure is logged and turned into a fallback: an empty
 * list, null or false. Expiry compares the current wall-clock milliseconds with each record's
 * expire time. checkExpired deletes stale rows that getItemById would otherwise still return.
 */
package com.bx.mmxj.db;

import android.content.Context;
import android.util.Log;

import com.bx.ads.AdDataSource;

import java.util.ArrayList;
import java.util.List;

public class DownloadItemManager {
    private static final String TAG = "\u30d5\u30a1\u30fc\ud070\u0441\u043d\u0438\u0435\u043e\u0431\u0449\u0435\ube14\ub8e8\ubc14\u30a6\u30a7\u30a4\u306f";

    private static DownloadItemManager instance;
    private static DownloadItemStore store;

    private DownloadItemManager(Context ctx) {
        store = new DownloadItemStore(ctx);
    }

    /**
     * Only the first call's context builds the store; contexts passed on later calls are ignored.
     */
    public static DownloadItemManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DownloadItemManager.class) {
                if (instance == null) {
                    instance = new DownloadItemManager(ctx);
                }
            }
        }
        return instance;
    }

    public void checkExpired() {
        try {
            List<AdDataSource> itemList = store.loadAll();
            if (itemList != null && itemList.size() > 0) {
                for (AdDataSource item : itemList) {
                    // Uses >= so a record whose expire time equals now is removed, e.g. expire
                    // time 1000 at now 1000. isAvailable's strict < agrees and treats the same
                    // instant as expired.
                    if (System.currentTimeMillis() >= item.getExpireTime()) {
                        removeItem(item);
                        Log.d(TAG, "DownloadItem onexpire onlyID:" + item.getOnlyId());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "CheckExpire: ", e);
        }
    }

    public List<AdDataSource> loadAllItems() {
        try {
            return store.loadAll();
        } catch (Exception e) {
            Log.e(TAG, "loadAllItemsFromDB: ", e);
        }
        return new ArrayList<>();
    }

    public void removeAllItems() {
        try {
            store.removeAll();
        } catch (Exception e) {
            Log.e(TAG, "removeAllItems: ", e);
        }
    }

    public void removeItem(AdDataSource downloadItem) {
        try {
            store.removeById(downloadItem.getOnlyId());
        } catch (Exception e) {
            Log.e(TAG, "removeItem: ", e);
        }
    }

    /**
     * Upserts by only-id: an existing row is updated, otherwise a new row is inserted. The lookup
     * and the write are separate store calls.
     */
    public boolean putItem(AdDataSource downloadItem) {
        try {
            if (store.findById(downloadItem.getOnlyId()) != null) {
                return store.update(downloadItem);
            }

            return store.insert(downloadItem);
        } catch (Exception e) {
            Log.e(TAG, "putItem: ", e);
        }

        return false;
    }

    public AdDataSource getItemById(String id) {
        try {
            return store.findById(id);
        } catch (Exception e) {
            Log.e(TAG, "getItemByIDFromDB: ", e);
        }

        return null;
    }

    /** Whether the item is still in the store and not expired. */
    public boolean isAvailable(AdDataSource item) {
        // item must be non-null, because getOnlyId is called outside any try. The fresh read means
        // a deleted record counts as unavailable even if the passed object looks current.
        AdDataSource stored = getItemById(item.getOnlyId());
        return stored != null && System.currentTimeMillis() < stored.getExpireTime();
    }
}
