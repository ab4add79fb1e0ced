/*
 * Robolectric tests of the three table helpers against the app's SQLite file. Each test first
 * resets the helper singleton, then seeds rows through Fixtures. Fixtures writes through the
 * helpers' own add methods, or through a plain insert for headers. Each test then checks what the
 * read, count and delete methods return. One test opens a second connection on the same file with
 * a recording cursor factory, to check that each read closes its cursor.
 */
package com.example.user.kacccounter.Database;

import static com.example.user.kacccounter.Fixtures.freshDatabase;
import static com.example.user.kacccounter.Fixtures.header;
import static com.example.user.kacccounter.Fixtures.item;
import static com.example.user.kacccounter.Fixtures.line;
import static com.example.user.kacccounter.Fixtures.sqlite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.user.kacccounter.Models.GroupDetail;
import com.example.user.kacccounter.Models.GroupHeader;
import com.example.user.kacccounter.Models.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Before
    public void open() throws ReflectiveOperationException {
        freshDatabase();
    }

    /**
     * Reading through the helper creates the file and its tables on first use, via onCreate.
     */
    private static SQLiteDatabase db() {
        return sqlite().getReadableDatabase();
    }

    @Test
    public void oneHelperMakesTheThreeTablesOnFirstUse() {
        // getInstance returns the same helper the fixtures use, as the singleton is built once per
        // test.
        assertSame(sqlite(), SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()));
        Cursor cursor = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name IN ('item_info','group_header','group_detail')", null);
        // The query asks only for the three app tables by name, so other tables Android keeps in
        // sqlite_master do not change the count.
        assertEquals(3, cursor.getCount());
    }

    @Test
    public void itemCatalogue() {
        item("A1", "1", "Сүү", "Y");
        item("A1", "2", "Сүү", "Y");
        item("B2", "1", "Талх", "N");
        assertEquals(3, TableItemInfo.getAllItem(db()).size());
        List<ItemInfo> items = TableItemInfo.getItems("A1", db());
        assertEquals(2, items.size());
        // The A1 row at location 2 comes second, after the one at location 1 that was added first.
        assertEquals("2", items.get(1).getLocationId());
        ItemInfo bread = TableItemInfo.getItem("B2", db());
        assertEquals("Талх", bread.getName());
        assertEquals("in-B2", bread.getInternal_code());
        assertEquals("N", bread.getIsInteger());
        // A missing code gives an empty ItemInfo with a null code, not a null result.
        assertNull(TableItemInfo.getItem("none", db()).getCode());
        TableItemInfo.deleteAllItem(sqlite().getWritableDatabase());
        assertTrue(TableItemInfo.getAllItem(db()).isEmpty());
    }

    @Test
    public void countLinesDeleteOneLineOrAWholeGroup() {
        line("1", "A1", "2", "first");
        line("1", "A1", "3", "second");
        line("2", "B2", "4", "other");
        List<GroupDetail> all = TableGroupDetail.getAllGroupDetail(db());
        assertEquals(3, all.size());
        // Quantity "3" is the later of group 1's two lines, so the lookup by "1" ends on the last
        // matching row.
        assertEquals("3", TableGroupDetail.getGroupDetail("1", db()).getQuantity());
        assertNull(TableGroupDetail.getGroupDetail("9", db()).getDetailId());

        // Deletes by detail id, so only the first line goes and group 1 keeps one line.
        TableGroupDetail.deleteSelectedItemDetail(all.get(0).getDetailId(), sqlite().getWritableDatabase());
        assertEquals(2, TableGroupDetail.getAllGroupDetail(db()).size());
        assertEquals(1, TableGroupDetail.getAllRowCount("1", db()));

        line("1", "A1", "5", "third");
        // Removes every line of group 1, both the remaining one and the one just added, and leaves
        // group 2's line.
        TableGroupDetail.deleteGroupDetail("1", sqlite().getWritableDatabase());
        all = TableGroupDetail.getAllGroupDetail(db());
        assertEquals(1, all.size());
        assertEquals("other", all.get(0).getNote());

        TableGroupDetail.deleteAllDetail(sqlite().getWritableDatabase());
        assertTrue(TableGroupDetail.getAllGroupDetail(db()).isEmpty());
    }

    @Test
    public void groupSummariesPerItem() {
        item("A1", "1", "Сүү", "N");
        item("A1", "2", "Сүү", "N");
        line("1", "A1", "2", "a");
        line("1", "A1", "1.5", "b");
        line("1", "X9", "3", "unregistered");
        line("2", "A1", "10", "other group");

        // 2 + 1.5 = 3.5 for A1 in group 1; the 10 in group 2 is not added.
        assertEquals(3.5f, TableGroupDetail.getDetailQuantitySum("A1", "1", db()), 0f);
        assertEquals(0f, TableGroupDetail.getDetailQuantitySum("none", "1", db()), 0f);
        assertEquals(2, TableGroupDetail.getRowCount("A1", "1", db()));
        // The same three lines count 2 here and 3 in getAllRowCount.
        assertEquals(2, TableGroupDetail.getItemsRowCount("1", db()));
        assertEquals(3, TableGroupDetail.getAllRowCount("1", db()));

        // A code registered at two locations is still summed once per detail line.
        List<GroupDetail> perItem = TableGroupDetail.getAllGroupDetails("1", db());
        assertEquals(2, perItem.size());
        assertEquals("A1", perItem.get(0).getItemCode());
        assertEquals("Сүү", perItem.get(0).getItem_name());
        // 2 + 1.5 = 3.5, not 7, though A1 has two item_info rows.
        assertEquals(3.5, Double.parseDouble(perItem.get(0).getSum_quantity()), 0);
        // X9 has no item_info row, so its entry has no item name.
        assertNull(perItem.get(1).getItem_name());

        List<GroupDetail> export = TableGroupDetail.exportGroupDetails("1", db());
        assertEquals(2, export.size());
        // The second entry is X9's single line of 3.
        assertEquals(3.0, Double.parseDouble(export.get(1).getSum_quantity()), 0);

        List<GroupDetail> history = TableGroupDetail.getItemDetailHistory("1", "A1", db());
        assertEquals(2, history.size());
        // The later line, note "b", is second here, and it carries its group id.
        assertEquals("b", history.get(1).getNote());
        assertEquals("1", history.get(1).getGroupHeaderId());
        assertTrue(TableGroupDetail.getItemDetailHistory("1", "X9", db()).isEmpty());
    }

    @Test
    public void everyQueryClosesItsCursor() {
        item("A1", "1", "Сүү", "N");
        line("1", "A1", "2", "a");
        final List<Cursor> opened = new ArrayList<>();
        // The factory builds each cursor itself and records it, so the test sees every cursor the
        // helpers open on this connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(db().getPath(), (database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        TableItemInfo.getAllItem(db);
        TableItemInfo.getItem("A1", db);
        TableItemInfo.getItems("A1", db);
        TableGroupDetail.getAllGroupDetail(db);
        TableGroupDetail.getDetailQuantitySum("A1", "1", db);
        TableGroupDetail.getGroupDetail("1", db);
        TableGroupDetail.getRowCount("A1", "1", db);
        TableGroupDetail.getItemsRowCount("1", db);
        TableGroupDetail.getAllRowCount("1", db);
        TableGroupDetail.getAllGroupDetails("1", db);
        TableGroupDetail.exportGroupDetails("1", db);
        TableGroupDetail.getItemDetailHistory("1", "A1", db);
        TableGroupHeader.getGroupHeader("1", db);
        TableGroupHeader.getAllGroupHeaders(db);
        // The fourteen calls above each open one cursor, so 14 are recorded; all must be closed
        // once the calls return.
        assertEquals(14, opened.size());
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
        db.close();
    }

    @Test
    public void groupHeaders() {
        String first = header("2026-12-01", "Агуулах 1", "december");
        header("2026-12-02", "Агуулах 2", "second");
        GroupHeader group = TableGroupHeader.getGroupHeader(first, db());
        assertEquals(first, group.getId());
        assertEquals("2026-12-01", group.getDate());
        assertEquals("Агуулах 1", group.getLocationId());
        assertEquals("december", group.getDescription());
        // A missing id gives an empty GroupHeader whose id is null.
        assertNull(TableGroupHeader.getGroupHeader("99", db()).getId());
        assertEquals(2, TableGroupHeader.getAllGroupHeaders(db()).size());
    }
}
