/*
 * Saves one shop record at a time into the shops table.
 */
package com.nordevo.alive.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordevo.alive.base.db.DBHelper;
import com.nordevo.alive.vo.SaleListVo;

/**
 * 促销商店的本地保存 (同一 RID 只留最新一条)
 */
public class ShopsDao {

    private DBHelper helper;

    public ShopsDao(Context context) {
        helper = new DBHelper(context);
    }

    public void insert(SaleListVo.SaleVo shop) {
        ContentValues values = new ContentValues();
        values.put("RID", shop.getRID());
        values.put("SHOPIMAGE", shop.getSHOPIMAGE());
        values.put("SHOPNAME", shop.getSHOPNAME());
        values.put("REMARK", shop.getREMARK());
        values.put("TEL", shop.getTEL());
        values.put("ADDRESS", shop.getADDRESS());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removing any rows with the same RID first leaves a single row per RID. For example,
        // inserting RID 7 twice leaves one row holding the second call's values.
        db.delete(DBHelper.TABLE_SHOPS, "RID = ?", new String[]{String.valueOf(shop.getRID())});
        db.insert(DBHelper.TABLE_SHOPS, null, values);
    }
}
