/*
 * Reads counting-session rows from the group_header table into GroupHeader objects. createTable
 * builds the table, and both readers map each cursor row through readRow by column name.
 * getGroupHeader looks up one session by id, and getAllGroupHeaders returns every row; each reader
 * closes its cursor before returning. Nothing here writes rows, so the ids read back are the
 * integers SQLite assigned on insert, in string form.
 */
package com.example.user.kacccounter.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.user.kacccounter.Models.GroupHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Constant-free enum used only as a holder for static table helpers.
 */
public enum TableGroupHeader {
    ;

    private static final String MCHeader_id="id";
    private static final String MCDate="date";
    private static final String MCLocation_id="location_id";
    private static final String MCDescription="description";

    /**
     * MCHeader_id is declared INTEGER PRIMARY KEY, so it aliases the rowid. An insert without an
     * id gets the next integer, which getGroupHeader then takes as a string such as "1".
     */
    public static void createTable(SQLiteDatabase db) {
        String CREATE_HEADER_TABLE="CREATE TABLE group_header("+
                MCHeader_id+" INTEGER PRIMARY KEY,"+
                MCDate+" TEXT,"+
                MCLocation_id+" TEXT,"+
                MCDescription+" TEXT"+
                ")";
        db.execSQL(CREATE_HEADER_TABLE);
    }

    public static GroupHeader getGroupHeader(String id, SQLiteDatabase db)
    {
        String selectQuery="SELECT * FROM "+"group_header"+" WHERE "+
                MCHeader_id+"=?";
        // With no match, the caller gets this empty object.
        GroupHeader groupHeader=new GroupHeader();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(id)});
        // Since the id is the primary key, at most one row matches and the loop body runs once.
        if(cursor.moveToFirst()){
            do{
                readRow(cursor,groupHeader);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return groupHeader;
    }

    public static List<GroupHeader> getAllGroupHeaders(SQLiteDatabase db)
    {
        List<GroupHeader> groupHeaderList= new ArrayList<>();
        // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
        String selectQuery="SELECT * FROM group_header";
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor!=null && cursor.moveToFirst())
        {
            do{
                GroupHeader groupHeader=new GroupHeader();
                readRow(cursor,groupHeader);
                groupHeaderList.add(groupHeader);
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return groupHeaderList;
    }

    private static void readRow(Cursor cursor, GroupHeader groupHeader)
    {
        groupHeader.setId(cursor.getString(cursor.getColumnIndex(MCHeader_id)));
        groupHeader.setDate(cursor.getString(cursor.getColumnIndex(MCDate)));
        groupHeader.setLocationId(cursor.getString(cursor.getColumnIndex(MCLocation_id)));
        groupHeader.setDescription(cursor.getString(cursor.getColumnIndex(MCDescription)));
    }
}
