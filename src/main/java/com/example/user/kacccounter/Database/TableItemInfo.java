/*
 * Creates and reads the item_info table, which holds one row per stored item with its code, name,
 * price, location, section, balance and integer flag, all as TEXT. The static methods take an open
 * SQLiteDatabase. addItem and deleteAllItem close it afterwards, while the readers close only
 * their cursors. Nothing makes code unique, so one code may match several rows: getItems returns
 * each of them and getItem keeps only the last.
 */
package com.example.user.kacccounter.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.user.kacccounter.Models.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no constants, so it only groups static members and cannot be instantiated.
 */
public enum TableItemInfo {
    ;

    private static final String MCItem_id="id";
    private static final String MCLocation_id="location_id";
    private static final String MCCode="code";
    private static final String MCInternalCode="internal_code";
    private static final String MCItemName="name";
    private static final String MCItemPrice="price";
    private static final String MCSectionName="section_name";
    private static final String MCBalance="balance";
    private static final String MCIsInteger="isInteger";
    public static void createTable(SQLiteDatabase db) {
        // The id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert because addItem never
        // sets it.
        String CREATE_ITEM_TABLE="CREATE TABLE item_info("+
                MCItem_id+" INTEGER PRIMARY KEY,"+
                MCLocation_id+" TEXT,"+
                MCCode+" TEXT,"+
                MCInternalCode+" TEXT,"+
                MCItemName+" TEXT,"+
                MCItemPrice+" TEXT,"+
                MCSectionName+" TEXT,"+
                MCBalance+" TEXT," +
                MCIsInteger+" TEXT"+
                ")";
        db.execSQL(CREATE_ITEM_TABLE);
    }

    /**
     * Puts every column except id, then inserts the row and closes the database, so the caller
     * must reopen it before the next call.
     */
    public static void addItem(ItemInfo item, SQLiteDatabase database) {
        Log.v("log", "add insert item");
        ContentValues values = new ContentValues();
        values.put(MCLocation_id,item.getLocationId());
        values.put(MCCode, item.getCode());
        values.put(MCInternalCode, item.getInternal_code());
        values.put(MCItemName, item.getName());
        values.put(MCItemPrice, item.getPrice());
        values.put(MCSectionName, item.getSectionName());
        values.put(MCBalance, item.getBalance());
        values.put(MCIsInteger, item.getIsInteger());
        database.insert("item_info", null, values);
        database.close();
    }
    public static List<ItemInfo> getAllItem(SQLiteDatabase db)
    {
        List<ItemInfo> itemList= new ArrayList<>();
        String selectQuery="SELECT * FROM item_info";
        // The id column is not copied into ItemInfo, here or in the other readers.
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor!=null)
        {
            if(cursor.moveToFirst())
            {
                do{
                    ItemInfo item=new ItemInfo();
                    item.setLocationId(cursor.getString(cursor.getColumnIndex(MCLocation_id)));
                    item.setCode(cursor.getString(cursor.getColumnIndex(MCCode)));
                    item.setInternal_code(cursor.getString(cursor.getColumnIndex(MCInternalCode)));
                    item.setName(cursor.getString(cursor.getColumnIndex(MCItemName)));
                    item.setPrice(cursor.getString(cursor.getColumnIndex(MCItemPrice)));
                    item.setBalance(cursor.getString(cursor.getColumnIndex(MCBalance)));
                    item.setIsInteger(cursor.getString(cursor.getColumnIndex(MCIsInteger)));
                    item.setSectionName(cursor.getString(cursor.getColumnIndex(MCSectionName)));
                    itemList.add(item);
                }while (cursor.moveToNext());
            }
            cursor.close();
        }

        return itemList;
    }
    public static ItemInfo getItem(String code, SQLiteDatabase db)
    {
        String selectQuery="SELECT * FROM "+"item_info"+" WHERE "+
                MCCode+"=?";
        ItemInfo item= new ItemInfo();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(code)});
        // A null cursor gives an ItemInfo built with an empty string. A cursor with no rows
        // returns the default-constructed ItemInfo untouched.
        if(cursor==null){
           item=new ItemInfo("");
        }
      else if(cursor.moveToFirst()){

            // Each row overwrites the same object, so when a code is stored more than once the
            // values of the last row read are returned.
            do{
                item.setLocationId(cursor.getString(cursor.getColumnIndex(MCLocation_id)));
                item.setCode(cursor.getString(cursor.getColumnIndex(MCCode)));
                item.setInternal_code(cursor.getString(cursor.getColumnIndex(MCInternalCode)));
                item.setName(cursor.getString(cursor.getColumnIndex(MCItemName)));
                item.setPrice(cursor.getString(cursor.getColumnIndex(MCItemPrice)));
                item.setBalance(cursor.getString(cursor.getColumnIndex(TableItemInfo.MCBalance)));
                item.setIsInteger(cursor.getString(cursor.getColumnIndex(MCIsInteger)));
                item.setSectionName(cursor.getString(cursor.getColumnIndex(MCSectionName)));
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return item;
    }

    public static List<ItemInfo> getItems(String code, SQLiteDatabase db)
    {
       List<ItemInfo> itemList= new ArrayList<>();
        String selectQuery="SELECT * FROM "+"item_info"+" WHERE "+
                MCCode+"=?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(code)});
        // Unlike getItem, this builds a new ItemInfo per row, so every row with the code is kept;
        // no match gives an empty list.
        if(cursor!=null && cursor.moveToFirst()){

            do{
                ItemInfo item=new ItemInfo();
                item.setLocationId(cursor.getString(cursor.getColumnIndex(MCLocation_id)));
                item.setCode(cursor.getString(cursor.getColumnIndex(MCCode)));
                item.setInternal_code(cursor.getString(cursor.getColumnIndex(MCInternalCode)));
                item.setName(cursor.getString(cursor.getColumnIndex(MCItemName)));
                item.setPrice(cursor.getString(cursor.getColumnIndex(MCItemPrice)));
                item.setBalance(cursor.getString(cursor.getColumnIndex(MCBalance)));
                item.setIsInteger(cursor.getString(cursor.getColumnIndex(MCIsInteger)));
                item.setSectionName(cursor.getString(cursor.getColumnIndex(MCSectionName)));
                itemList.add(item);
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return itemList;
    }
    public static void deleteAllItem(SQLiteDatabase db)
    {
        // A null where clause removes every item row, after which the database is closed.
        db.delete("item_info",null,null);
        db.close();
    }
}
