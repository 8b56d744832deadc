/*
 * Opens the app's SQLite database and, on first use, creates its two tables: one for notice titles
 * and one for shop records. onUpgrade does nothing, so after raising VERSION the existing tables
 * stay as they are.
 */
package com.nordevo.alive.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 通知 (msg) 与商家 (shops)
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "alive.db";
    private static final int VERSION = 1;

    public static final String TABLE_MSG = "msg";
    public static final String TABLE_SHOPS = "shops";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
        // RID is a plain column without a unique constraint. ShopsDao keeps one row per RID by
        // deleting before it inserts.
        db.execSQL("CREATE TABLE " + TABLE_SHOPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, RID INTEGER,"
                + " SHOPIMAGE TEXT, SHOPNAME TEXT, REMARK TEXT, TEL TEXT, ADDRESS TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
