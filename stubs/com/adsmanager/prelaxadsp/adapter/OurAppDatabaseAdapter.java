// Stand-in for the cross-promotion library's store: the records of promoted apps in its own
// SQLite table, created when missing. Nothing here fills it (see SDKInitForServerData).
package com.adsmanager.prelaxadsp.adapter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OurAppDatabaseAdapter extends SQLiteOpenHelper {
    public OurAppDatabaseAdapter(Context context) {
        super(context, "ourapps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ourapps (id INTEGER PRIMARY KEY, package TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getRecordFoundOrNot() {
        try {
            return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "ourapps");
        } finally {
            close();
        }
    }
}
