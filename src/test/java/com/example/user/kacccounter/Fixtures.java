package com.example.user.kacccounter;

import android.content.ContentValues;

import com.example.user.kacccounter.Database.SQLiteHelper;
import com.example.user.kacccounter.Database.TableGroupDetail;
import com.example.user.kacccounter.Database.TableItemInfo;
import com.example.user.kacccounter.Models.GroupDetail;
import com.example.user.kacccounter.Models.ItemInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Rows for the tests, written through the app's own table helpers where the app has one. */
public final class Fixtures {
    private Fixtures() {
    }

    /** The helper is one per process: each test starts it again on its own application. */
    public static void freshDatabase() throws ReflectiveOperationException {
        Field instance = SQLiteHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static SQLiteHelper sqlite() {
        return SQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** No app code writes group_header, so the row goes in as the program's other callers would. */
    public static String header(String date, String location, String description) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("location_id", location);
        values.put("description", description);
        return String.valueOf(sqlite().getWritableDatabase().insert("group_header", null, values));
    }

    public static void item(String code, String location, String name, String isInteger) {
        ItemInfo item = new ItemInfo(code);
        item.setLocationId(location);
        item.setInternal_code("in-" + code);
        item.setName(name);
        item.setPrice("1500");
        item.setSectionName("section " + location);
        item.setBalance("7");
        item.setIsInteger(isInteger);
        TableItemInfo.addItem(item, sqlite().getWritableDatabase());
    }

    public static void line(String headerId, String code, String quantity, String note) {
        GroupDetail detail = new GroupDetail();
        detail.setGroupHeaderId(headerId);
        detail.setItemCode(code);
        detail.setQuantity(quantity);
        detail.setNote(note);
        TableGroupDetail.addGroupDetail(detail, sqlite().getWritableDatabase());
    }
}
