/*
 * Stores download items in the download table. Each method gets the database from the helper,
 * converts AdDataSource to rows with toRow and back with fromRow, and matches items on ONLY_ID.
 * Reads come back in _id order.
 */
package com.bx.mmxj.db;

import android.content.Context;
import android.database.Cursor;

import com.bx.ads.AdDataSource;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The rows of table DOWNLOAD_ITEM (DownloadDatabaseHelper), one AdDataSource each, keyed by ONLY_ID. */
class DownloadItemStore {
    private final DownloadDatabaseHelper helper;

    DownloadItemStore(Context context) {
        helper = new DownloadDatabaseHelper(context);
    }

    List<AdDataSource> loadAll() throws JSONException {
        return query(null, null);
    }

    AdDataSource findById(String onlyId) throws JSONException {
        List<AdDataSource> items = query("ONLY_ID = ?", new String[]{onlyId});
        // If several rows share an ONLY_ID, the one with the lowest _id is returned; when none
        // match, the result is null.
        return items.isEmpty() ? null : items.get(0);
    }

    boolean insert(AdDataSource item) {
        // SQLiteDatabase.insert returns -1 on failure, so false means the row was not written.
        return helper.getWritableDatabase().insert(DownloadDatabaseHelper.TABLE_NAME, null, item.toRow()) != -1;
    }

    boolean update(AdDataSource item) {
        // True only when at least one row with the item's ONLY_ID changed; an item never inserted
        // gives false, and no row is inserted in its place.
        return helper.getWritableDatabase().update(DownloadDatabaseHelper.TABLE_NAME, item.toRow(), "ONLY_ID = ?",
                new String[]{item.getOnlyId()}) > 0;
    }

    /**
     * Deleting an ID that is not stored is not an error and is not reported.
     */
    void removeById(String onlyId) {
        helper.getWritableDatabase().delete(DownloadDatabaseHelper.TABLE_NAME, "ONLY_ID = ?", new String[]{onlyId});
    }

    void removeAll() {
        helper.getWritableDatabase().delete(DownloadDatabaseHelper.TABLE_NAME, null, null);
    }

    private List<AdDataSource> query(String where, String[] args) throws JSONException {
        List<AdDataSource> items = new ArrayList<>();
        // try-with-resources closes the cursor even when fromRow throws JSONException. That
        // exception reaches the caller, and the rows read so far are lost.
        try (Cursor c = helper.getReadableDatabase().query(DownloadDatabaseHelper.TABLE_NAME, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                items.add(AdDataSource.fromRow(c));
            }
        }
        return items;
    }
}
