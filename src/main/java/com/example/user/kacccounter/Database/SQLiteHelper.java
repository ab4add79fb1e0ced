package com.example.user.kacccounter.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database helper. The tables are made on first use by each table helper's
 * createTable.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME="kacccounter.db";
    private static final int DATABASE_VERSION=1;
    private static SQLiteHelper instance;

    public static synchronized SQLiteHelper getInstance(Context context) {
        if(instance==null){
            instance=new SQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableItemInfo.createTable(db);
        TableGroupHeader.createTable(db);
        TableGroupDetail.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version of the schema.
    }
}
