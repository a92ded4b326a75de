/*
 * Opens a SQLite database holding one table of stored ad records built from a fixed schema.
 * SQLiteOpenHelper calls onCreate when the file is first made. It calls onUpgrade when the stored
 * version is below DATABASE_VERSION, and that drops and rebuilds the table, so every stored row is
 * lost on upgrade.
 */
package com.bx.mmxj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "download_db";
    /**
     * TABLE_NAME is declared further down, but it is a compile-time constant, so it is inlined
     * here rather than read as null during static initialization. Every NOT NULL column must be
     * supplied on insert.
     */
    private static String CREATE_TABLE_SQL = ("CREATE TABLE IF NOT EXISTS "
            + DownloadDatabaseHelper.TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + "H INTEGER NOT NULL ,"
            + "TYPE INTEGER NOT NULL ,"
            + "W INTEGER NOT NULL ,"
            + "STYPE INTEGER NOT NULL ,"
            + "AURL TEXT,"
            + "TITLE TEXT,"
            + "TEXT TEXT,"
            + "C_URL TEXT,"
            + "D_URL TEXT,"
            + "MURL TEXT,"
            + "CMURL TEXT,"
            + "USED INTEGER NOT NULL ,"
            + "BID_ID INTEGER,"
            + "MACROS TEXT,"
            + "ONLY_ID TEXT,"
            + "STATUS INTEGER NOT NULL ,"
            + "EXPIRE_TIME INTEGER NOT NULL ,"
            + "CLICK_ID TEXT,"
            + "DST_LINK TEXT,"
            + "EXPOSURED INTEGER NOT NULL ,"
            + "ADID TEXT,"//广告ID
            + "TRACKINGS TEXT,"//监测链接
            + "PACKAGENAME TEXT,"//包名
            + "MD5 TEXT);");
    private static final int DATABASE_VERSION = 5;
    public static final String TABLE_NAME = "DOWNLOAD_ITEM";

    public  DownloadDatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase dbase) {
        dbase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 如果表已经存在，删表，重新建表
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}
