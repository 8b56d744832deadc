/*
 * Reads, clears and appends notice titles in the msg table. Each instance opens the database
 * through its own DBHelper.
 */
package com.nordevo.alive.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordevo.alive.base.db.DBHelper;
import com.nordevo.alive.base.db.entity.MsgPo;
import com.nordevo.alive.vo.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知 (跑马灯) 的本地保存
 */
public class MsgDao {

    private DBHelper helper;

    public MsgDao(Context context) {
        helper = new DBHelper(context);
    }

    public List<MsgPo> queryAll() {
        List<MsgPo> list = new ArrayList<MsgPo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by _id returns the titles in the order they were inserted, because
        // AUTOINCREMENT ids only ever increase.
        Cursor cursor = db.query(DBHelper.TABLE_MSG, new String[]{"title"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(new MsgPo(cursor.getString(0)));
        }
        // The cursor is closed once all rows are copied into MsgPo objects, so the caller gets
        // plain objects.
        cursor.close();
        return list;
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        helper.getWritableDatabase().delete(DBHelper.TABLE_MSG, null, null);
    }

    public void insert(Msg msg) {
        ContentValues values = new ContentValues();
        // Only the notice title is stored.
        values.put("title", msg.getNOTICETITLE());
        helper.getWritableDatabase().insert(DBHelper.TABLE_MSG, null, values);
    }
}
