/*
 * Stores and queries the group_detail SQLite table, in which each row ties an item code, a
 * quantity and a note to a header id. Every method is static and takes its SQLiteDatabase from the
 * caller. The insert and delete methods close that database when they finish, while the query
 * methods leave it open and close only their cursors. Reads map rows onto GroupDetail objects.
 * Several queries group rows by item code and sum their quantity, and some join item_info by code
 * to pick up the item name.
 */
package com.example.user.kacccounter.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.user.kacccounter.Models.GroupDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no constants, so it serves only as a holder for static members and cannot be instantiated.
 */
public enum TableGroupDetail {
    ;

    /**
     * These column names are shared by the CREATE statement, the inserts and the cursor lookups,
     * so renaming one changes the schema and every query built from it.
     */
    private static final String MCDetail_id="id";
    private static final String MCGROUP_HEADER_id="header_id";
    private static final String MCItemCode="item_code";
    private static final String MCQuantity="quantity";
    private static final String MCNote="note";

    public static void createTable(SQLiteDatabase db) {
        // Quantity is stored as TEXT, so the SUM queries below rely on SQLite converting numeric
        // text when adding. AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        String CREATE_DETAIL_TABLE="CREATE TABLE group_detail("+
                MCDetail_id+" INTEGER PRIMARY KEY   AUTOINCREMENT,"+
                MCGROUP_HEADER_id+" TEXT,"+
                MCItemCode+" TEXT,"+
                MCQuantity+" TEXT,"+
                MCNote+" TEXT"+
                ")";
        db.execSQL(CREATE_DETAIL_TABLE);
    }

    /**
     * Inserts one row without an id so that SQLite assigns it, then closes the database it was
     * given. A caller must therefore open the database again before any later call.
     */
    public static void addGroupDetail(GroupDetail group_detail, SQLiteDatabase database) {
        Log.v("log", "inserted");
        ContentValues values = new ContentValues();
        values.put(MCGROUP_HEADER_id,group_detail.getGroupHeaderId());
        values.put(MCItemCode, group_detail.getItemCode());
        values.put(MCQuantity, group_detail.getQuantity());
        values.put(MCNote, group_detail.getNote());
        database.insert("group_detail", null, values);
        database.close();
        Log.d("test", "success"+group_detail.getItemCode());
    }
    public static  void deleteGroupDetail(String header_id, SQLiteDatabase database)
    {
        // Removes every detail row of the given header; matching zero rows is not an error.
        database.delete("group_detail",MCGROUP_HEADER_id+"=?", new String[]{header_id});
        database.close();
    }
    public static List<GroupDetail> getAllGroupDetail(SQLiteDatabase db)
    {
        List<GroupDetail> groupDetailList= new ArrayList<>();
        String selectQuery="SELECT * FROM group_detail";
        // Reads every row regardless of header; an empty table gives an empty list.
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor!=null)
        {
            if(cursor.moveToFirst())
            {
                do{
                    GroupDetail groupDetail=new GroupDetail();
                    groupDetail.setDetailId(cursor.getString(cursor.getColumnIndex(MCDetail_id)));
                    groupDetail.setGroupHeaderId(cursor.getString(cursor.getColumnIndex(MCGROUP_HEADER_id)));
                    groupDetail.setItemCode(cursor.getString(cursor.getColumnIndex(MCItemCode)));
                    groupDetail.setQuantity(cursor.getString(cursor.getColumnIndex(MCQuantity)));
                    groupDetail.setNote(cursor.getString(cursor.getColumnIndex(MCNote)));
                    groupDetailList.add(groupDetail);
                }while (cursor.moveToNext());
            }
            cursor.close();
        }

    return groupDetailList;
    }

    public static void deleteAllDetail(SQLiteDatabase db)
        {
        // A null where clause deletes all rows of every header before the database is closed.
        db.delete("group_detail",null,null);
        db.close();
    }
    public static float getDetailQuantitySum(String item_code, String header_id,SQLiteDatabase db)
    {
        float sum_quantity=0;
        // Adds up the quantities of one item under one header; for example, rows with quantity 2
        // and 3.5 give 5.5.
        String selectQuery="SELECT SUM("+MCQuantity+") FROM "+"group_detail"+" WHERE "+
        MCItemCode+"=?"+" AND "+MCGROUP_HEADER_id+"=?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(item_code), String.valueOf(header_id)});
        // An aggregate query returns a single row, so the loop body runs once and reads column 0.
        if (cursor!=null && cursor.moveToFirst()){
            do{
               sum_quantity=cursor.getFloat(0);

    }while (cursor.moveToNext());
            }
        if(cursor!=null) cursor.close();
    return  sum_quantity;
}
    public static GroupDetail getGroupDetail(String header_id, SQLiteDatabase db)
    {

        String selectQuery="SELECT * FROM "+"group_detail"+" WHERE "+
        MCGROUP_HEADER_id+"=?";
        GroupDetail groupdetail= new GroupDetail();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(header_id)});
        // Each pass overwrites the same object, so with several rows for the header the result
        // holds the last row read. With no rows it is a GroupDetail with no fields set.
        if(cursor.moveToFirst()){
            do{
                groupdetail.setDetailId(cursor.getString(cursor.getColumnIndex(MCDetail_id)));
                groupdetail.setGroupHeaderId(cursor.getString(cursor.getColumnIndex(MCGROUP_HEADER_id)));
                groupdetail.setItemCode(cursor.getString(cursor.getColumnIndex(MCItemCode)));
                groupdetail.setQuantity(cursor.getString(cursor.getColumnIndex(MCQuantity)));
                groupdetail.setNote(cursor.getString(cursor.getColumnIndex(MCNote)));
            }while (cursor.moveToNext());

        }
        cursor.close();
      return groupdetail;
    }
    //get row count of selected item code in detail table
    public static int getRowCount(String item_code, String header_id,SQLiteDatabase db)
    {
        int sum_row=0;
        // Counts the rows of one item under one header. With rows A, A and B under a header, this
        // gives 2 for A, getItemsRowCount gives 2 distinct codes and getAllRowCount gives 3.
        String selectQuery="SELECT COUNT(*) FROM "+"group_detail"+" WHERE "+
                MCItemCode+"=?"+" AND "+MCGROUP_HEADER_id+"=?";
        Log.d("TestQuery", selectQuery);
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(item_code), String.valueOf(header_id)});
        if (cursor!=null && cursor.moveToFirst()){
            do{
                sum_row=cursor.getInt(0);

            }while (cursor.moveToNext());
            }
            if(cursor!=null) cursor.close();
            return sum_row;
        }
    public static int getItemsRowCount(String header_id,SQLiteDatabase db)
    {
        int sum_item_row=0;
        // Counts distinct item codes, so repeated entries of the same item under the header count
        // once.
        String selectQuery="SELECT COUNT ("+"distinct "+MCItemCode+") FROM "+"group_detail"+" WHERE "+
                MCGROUP_HEADER_id+"=?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(header_id)});
        if (cursor!=null && cursor.moveToFirst()){
            do{
                sum_item_row=cursor.getInt(0);

            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return sum_item_row;
    }

    public static int getAllRowCount(String header_id,SQLiteDatabase db)
    {
        int sum_all_row=0;
        String selectQuery="SELECT COUNT (*) FROM group_detail WHERE "+
                MCGROUP_HEADER_id+"=?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(header_id)});
        if (cursor!=null && cursor.moveToFirst()){
            do{
                sum_all_row=cursor.getInt(0);

            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return sum_all_row;
    }

//get Group Details of a Header ID, summed per Item Code
    public static List<GroupDetail> getAllGroupDetails(String header_id, SQLiteDatabase db)
    {
        List<GroupDetail> groupDetailList= new ArrayList<>();
        // item_info is grouped by code first, so a code stored more than once still joins to one
        // row and does not multiply the sums. The LEFT JOIN keeps detail rows whose code has no
        // item_info row, leaving their name null. Grouping by item_code yields one row per item,
        // with sum holding the total (quantities 2 and 3 give 5), while id, quantity and note come
        // from a single row of the group.
        String selectQuery="SELECT "+"*,"+ "SUM("+MCQuantity+")"+" AS sum"+" FROM group_detail a LEFT JOIN " +
                "(SELECT * FROM item_info GROUP BY code) b " +
                "ON a."+"'"+MCItemCode+"'"+"="+"b.'code'"
                +" WHERE "+TableGroupDetail.MCGROUP_HEADER_id+"=?"+" GROUP BY item_code";
        Log.v("testQuery",selectQuery);
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(header_id)});

        if(cursor!=null && cursor.moveToFirst())
        {

            do{
                GroupDetail groupDetail=new GroupDetail();
                groupDetail.setDetailId(cursor.getString(cursor.getColumnIndex(MCDetail_id)));
                groupDetail.setGroupHeaderId(cursor.getString(cursor.getColumnIndex(MCGROUP_HEADER_id)));
                groupDetail.setItemCode(cursor.getString(cursor.getColumnIndex(MCItemCode)));
                groupDetail.setQuantity(cursor.getString(cursor.getColumnIndex(MCQuantity)));
                groupDetail.setNote(cursor.getString(cursor.getColumnIndex(MCNote)));
                // The name column comes from the joined item_info row.
                groupDetail.setItem_name(cursor.getString(cursor.getColumnIndex("name")));
                groupDetail.setSum_quantity(cursor.getString(cursor.getColumnIndex("sum")));

                groupDetailList.add(groupDetail);
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();

        return groupDetailList;
    }

    public static List<GroupDetail> exportGroupDetails(String header_id, SQLiteDatabase db)
    {
        List<GroupDetail> groupDetailList= new ArrayList<>();
        // Uses the same per-item grouping and sum as getAllGroupDetails but without the join, so
        // no name is read and the detail id is not set on the results.
        String selectQuery="SELECT *, SUM("+MCQuantity+")"+" AS sum FROM "+"group_detail"+" "+
                "WHERE "+TableGroupDetail.MCGROUP_HEADER_id+"=?"
                +" GROUP BY item_code";
        Log.v("testQuery",selectQuery);
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(header_id)});

        if(cursor!=null && cursor.moveToFirst())
        {

            do{
                GroupDetail groupDetail=new GroupDetail();
                groupDetail.setGroupHeaderId(cursor.getString(cursor.getColumnIndex(MCGROUP_HEADER_id)));
                groupDetail.setItemCode(cursor.getString(cursor.getColumnIndex(MCItemCode)));
                groupDetail.setQuantity(cursor.getString(cursor.getColumnIndex(MCQuantity)));
                groupDetail.setNote(cursor.getString(cursor.getColumnIndex(MCNote)));
                groupDetail.setSum_quantity(cursor.getString(cursor.getColumnIndex("sum")));
                groupDetailList.add(groupDetail);
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();

        return groupDetailList;
    }

    public static List<GroupDetail> getItemDetailHistory(String header_id,String item_code,SQLiteDatabase db)
    {
        List<GroupDetail> groupDetailList= new ArrayList<>();
        // The INNER JOIN drops detail rows whose code has no item_info row. The outer query has no
        // GROUP BY, so each matching detail row is returned separately instead of being summed.
        String selectQuery="SELECT * FROM group_detail a" +
                " INNER JOIN "+"(SELECT * FROM item_info WHERE code=?"+" GROUP BY code) b "+
                "ON a."+MCItemCode+"="+"b.code"
                +" WHERE "+TableGroupDetail.MCGROUP_HEADER_id+"=?"+
                " AND "+TableGroupDetail.MCItemCode+"=?";
        Log.v("QUERY_TEST",selectQuery);

        // The arguments follow the order of the placeholders: the code for the subquery, then the
        // header id, then the code again.
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(item_code), String.valueOf(header_id), String.valueOf(item_code)});
        if(cursor!=null && cursor.moveToFirst())
        {

            do{
            GroupDetail groupDetail=new GroupDetail();
            groupDetail.setDetailId(cursor.getString(cursor.getColumnIndex(MCDetail_id)));
            Log.v("QUERY_TEST",cursor.getString(cursor.getColumnIndex(MCDetail_id)));
            groupDetail.setGroupHeaderId(cursor.getString(cursor.getColumnIndex(MCGROUP_HEADER_id)));
            groupDetail.setItemCode(cursor.getString(cursor.getColumnIndex(MCItemCode)));
            groupDetail.setQuantity(cursor.getString(cursor.getColumnIndex(MCQuantity)));
            groupDetail.setNote(cursor.getString(cursor.getColumnIndex(MCNote)));
            groupDetail.setItem_name(cursor.getString(cursor.getColumnIndex("name")));
            groupDetailList.add(groupDetail);
            }while (cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return groupDetailList;
    }

    public static void deleteSelectedItemDetail(String id, SQLiteDatabase database)
    {
        Log.v("testing",id);
        // Deletes a single row by its primary key id, then closes the database.
        database.delete("group_detail",MCDetail_id+"=?", new String[]{id});
        database.close();
    }
    }
