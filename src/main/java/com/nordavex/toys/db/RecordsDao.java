/*
 * Reads and writes search history in the records table through RecordSQLiteOpenHelper. isHasRecord
 * lets a caller check for a name before addRecords adds it, since addRecords inserts without
 * looking for an existing row.
 */
package com.nordavex.toys.db;

import android.content.Context;
import android.database.Cursor;

import com.nordavex.toys.searchview.RecordSQLiteOpenHelper;

/**
 * 搜索历史的读写。
 */
public class RecordsDao {
    private RecordSQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new RecordSQLiteOpenHelper(context);
    }

    public boolean isHasRecord(String record) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id from records where name = ?", new String[]{record});
        // moveToNext returns true only if at least one row matched the name.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    public void addRecords(String record) {
        helper.getWritableDatabase().execSQL("insert into records(name) values(?)", new Object[]{record});
    }
}
