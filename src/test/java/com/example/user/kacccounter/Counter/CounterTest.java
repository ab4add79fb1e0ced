/*
 * Robolectric tests of the Counter screen against a real SQLite file. The @Before step resets the
 * helper singleton and adds one counting session and three item_info rows. It also adds five
 * detail lines: four in this session (A1 twice, D4 and the unregistered X9) and one under another
 * id. Each test starts Counter with an intent carrying the session id in "group_id", then types
 * into views, clicks, or sends key and editor actions. It then reads the resulting labels, toasts,
 * dialogs and database rows. Save and back both finish the screen and start a new one, which tests
 * pick up through shadowOf and start again.
 */
package com.example.user.kacccounter.Counter;

import static com.example.user.kacccounter.Fixtures.freshDatabase;
import static com.example.user.kacccounter.Fixtures.header;
import static com.example.user.kacccounter.Fixtures.item;
import static com.example.user.kacccounter.Fixtures.line;
import static com.example.user.kacccounter.Fixtures.sqlite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.user.kacccounter.Database.TableGroupDetail;
import com.example.user.kacccounter.Models.GroupDetail;
import com.example.user.kacccounter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    /**
     * Before a search each of these five views is GONE, and after one they are all VISIBLE;
     * assertPanels checks them together.
     */
    private static final int[] ITEM_PANELS = {R.id.pr, R.id.pr1, R.id.pr2, R.id.pr3, R.id.pr4};
    /**
     * The session id as insert returned it, passed as the intent extra and compared with saved
     * rows.
     */
    private String group;

    @Before
    public void open() throws ReflectiveOperationException {
        freshDatabase();
        group = header("2026-12-18", "Агуулах 1", "count1");
        item("A1", "1", "Сүү", "Y");
        item("A1", "2", "Сүү", "Y");
        item("D4", "1", "Гурил", "N");
        line(group, "A1", "2", "a");
        line(group, "A1", "1", "b");
        line(group, "D4", "0.5", "d");
        line(group, "X9", "1.5", "unregistered");
        // Its header id matches no session, so its quantity of 10 must stay out of every count and
        // sum for this session.
        line("other", "A1", "10", "other group");
    }

    /** As Android starts the screen: an intent with the group header's id. */
    private Counter start(Intent intent) {
        // setup drives the activity through create, start and resume, so the views are laid out
        // and filled before a test reads them.
        return Robolectric.buildActivity(Counter.class, intent).setup().get();
    }

    private Counter start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Counter.class).putExtra("group_id", group));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static Counter search(Counter screen, String code) {
        type(screen, R.id.search_value, code);
        ((EditText) screen.findViewById(R.id.search_value)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    private static void assertPanels(Activity screen, int visibility) {
        for (int id : ITEM_PANELS) {
            assertEquals(visibility, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void opensTheGroup() {
        Counter screen = start();
        assertEquals("2026-12-18", text(screen, R.id.date_label));
        assertEquals("Агуулах 1", text(screen, R.id.loc_labael));
        assertEquals("count1.txt", text(screen, R.id.headerName));
        // Four lines belong to this session; the line under "other" is not counted.
        assertEquals("№ 4", text(screen, R.id.rowCount));
        assertPanels(screen, View.GONE);
    }

    @Test
    public void findsARegisteredWholeNumberItemBySearchAction() {
        Counter screen = search(start(), "A1");
        assertPanels(screen, View.VISIBLE);
        assertEquals("Сүү", text(screen, R.id.item_name));
        assertEquals("Код : A1\nДотоод код: in-A1", text(screen, R.id.item_code));
        assertEquals("Үнэ : 1500 ₮", text(screen, R.id.item_price));
        // 2 plus 1 from the two A1 lines of this session; the 10 from the other session is left
        // out.
        assertEquals("3", text(screen, R.id.before_count));
        assertEquals("Энэ барааг 2 удаа тоолсон байна", text(screen, R.id.inventoryCounter));
        ListView sections = screen.findViewById(R.id.sections);
        // A1 has rows at locations 1 and 2, so the section list has two entries.
        assertEquals(2, sections.getAdapter().getCount());
        assertEquals("section 2  2  7", ((TextView) sections.getAdapter().getView(1, null, sections)).getText().toString());
    }

    @Test
    public void findsADecimalItem() {
        Counter screen = search(start(), "D4");
        assertEquals("0.5", text(screen, R.id.before_count));
        click(screen, R.id.additionally);
        // From an empty count, + gives 1.0 for an "N" item, and the sum adds it to the 0.5 already
        // counted.
        assertEquals("1.0", text(screen, R.id.countValue));
        assertEquals("1.5", text(screen, R.id.sum));
    }

    @Test
    public void findsAnUnknownCodeByEnterAndDpadCentreOnlyToasts() {
        Counter screen = start();
        EditText field = screen.findViewById(R.id.search_value);
        type(screen, R.id.search_value, "X9");
        // DPAD_CENTER only shows a toast, so the panels stay hidden; ENTER runs the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("DPAD CENTER", ShadowToast.getTextOfLatestToast());
        assertPanels(screen, View.GONE);

        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertPanels(screen, View.VISIBLE);
        assertEquals("X9", text(screen, R.id.item_name));
        // X9 has no item_info row, so the name label shows the code and a fixed text takes the
        // code line, while its one earlier line of 1.5 still counts.
        assertEquals("Бүртгэгдээгүй байн", text(screen, R.id.item_code));
        assertEquals("1.5", text(screen, R.id.before_count));
        assertEquals("Энэ барааг 1 удаа тоолсон байна", text(screen, R.id.inventoryCounter));
    }

    @Test
    public void entersACountByTypingAndButtonsAndMinusStopsAtZero() {
        Counter screen = search(start(), "A1");
        type(screen, R.id.countValue, "2");
        // The sum is the earlier 3 plus the typed 2.
        assertEquals("5", text(screen, R.id.sum));
        click(screen, R.id.additionally);
        assertEquals("3", text(screen, R.id.countValue));
        assertEquals("6", text(screen, R.id.sum));
        for (int i = 0; i < 4; i++) {
            // Four presses from 3 would go below zero, so the count stops at 0 and the sum falls
            // back to the earlier 3.
            click(screen, R.id.subtract);
        }
        assertEquals("0", text(screen, R.id.countValue));
        assertEquals("3", text(screen, R.id.sum));
        // A decimal typed for a whole-number item: + counts from its whole part.
        type(screen, R.id.countValue, "2.5");
        click(screen, R.id.additionally);
        assertEquals("3", text(screen, R.id.countValue));
        assertEquals("6", text(screen, R.id.sum));
    }

    @Test
    public void savesTheCountAndRestartsWithTheNextNumber() {
        Counter screen = search(start(), "A1");
        // A1 is a whole-number item, so 4.7 is saved as "4".
        type(screen, R.id.countValue, "4.7");
        type(screen, R.id.description, "shelf");
        click(screen, R.id.save);
        assertEquals("A1 кодтой бүтээгдхүүнийг амжилттай тооллоо", ShadowToast.getTextOfLatestToast());

        List<GroupDetail> rows = TableGroupDetail.getAllGroupDetail(sqlite().getReadableDatabase());
        GroupDetail saved = rows.get(rows.size() - 1);
        assertEquals(group, saved.getGroupHeaderId());
        assertEquals("A1", saved.getItemCode());
        assertEquals("4", saved.getQuantity());
        assertEquals("shelf", saved.getNote());

        assertTrue(screen.isFinishing());
        // The restarted screen shows the line count including the new line: 4 plus 1.
        assertEquals("№ 5", text(start(shadowOf(screen).getNextStartedActivity()), R.id.rowCount));
    }

    @Test
    public void refusesAnEmptyOrZeroCount() {
        Counter screen = search(start(), "A1");
        for (String count : new String[]{"", "0"}) {
            // Reset so each pass reads its own toast, not the one left by the previous pass.
            ShadowToast.reset();
            type(screen, R.id.countValue, count);
            click(screen, R.id.save);
            assertEquals("Бараанын тоо оруулаагүй байна", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(screen.isFinishing());
        // Still the four seeded lines: neither refused save wrote a row.
        assertEquals(4, TableGroupDetail.getAllRowCount(group, sqlite().getReadableDatabase()));
    }

    @Test
    public void historyListsThisItemNewestFirstAndCloses() {
        Counter screen = search(start(), "A1");
        click(screen, R.id.history);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.custom_list);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: the later A1 line, quantity 1 and note b, heads the list.
        assertEquals("1  b", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        GroupDetail newest = (GroupDetail) list.getAdapter().getItem(0);
        // Clicking a line closes the dialog and toasts the line's detail id and the session id.
        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("Одоогоор устгах боломжгүй байна -->" + newest.getDetailId() + "--->" + group,
                ShadowToast.getTextOfLatestToast());

        click(screen, R.id.history);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's dismiss goes through the main looper's queue, which is run here
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearEmptiesTheSearchField() {
        Counter screen = start();
        type(screen, R.id.search_value, "A1");
        click(screen, R.id.clear);
        assertEquals("", text(screen, R.id.search_value));
        // Clearing the field also leaves the panels hidden.
        assertPanels(screen, View.GONE);
    }

    @Test
    public void backRestartsTheSameGroupCleared() {
        Counter screen = search(start(), "A1");
        type(screen, R.id.countValue, "2");
        click(screen, R.id.backBtn);
        assertTrue(screen.isFinishing());
        // The next intent still carries this session's id, since the new screen shows the same
        // header name.
        Counter again = start(shadowOf(screen).getNextStartedActivity());
        assertEquals("count1.txt", text(again, R.id.headerName));
        assertEquals("", text(again, R.id.search_value));
        assertEquals("", text(again, R.id.countValue));
        assertPanels(again, View.GONE);
    }
}
