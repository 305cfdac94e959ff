/*
 * Robolectric tests that drive a two-column DropDownMenu through its title cells and popup list,
 * checking what the two listeners record, which titles are shown, and whether the popup is gone
 * afterwards. setUp sets the column count, default titles and item arrays, attaches listeners that
 * append to the shared events list, and attaches the menu to a resumed activity. Each test then
 * clicks, lets the main looper run the posted work, and asserts. Comparing events.toString()
 * checks which callbacks fired and also their order.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking an item of a column's list: the listener hears (row, column), the item becomes that
 * column's title, the list closes and the close listener hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {

    private DropDownMenu menu;
    /**
     * Each listener call appends one string here. JUnit 4 makes a new test instance for every test
     * method, so the list starts empty in each test.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the menu gets attached
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new DropDownMenu(activity);
        // The count, the two default titles and the two item arrays all describe the same two
        // columns. titleCell and title index into them from 0.
        menu.setmMenuCount(2);
        menu.setShowCheck(true);
        menu.setDefaultMenuTitle(new String[] {"全部分类", "默认排序"});
        List<String[]> items = new ArrayList<String[]>();
        // Row 0 of each list repeats the column's default title, so the tests pick rows 1 or 2.
        // For example, row 2 of column 1 is "销量最高".
        items.add(new String[] {"全部分类", "食品", "家电"});
        items.add(new String[] {"默认排序", "价格最低", "销量最高"});
        menu.setmMenuItems(items);
        // Records "selected row,column", so picking row 2 of column 1 adds "selected 2,1".
        menu.setMenuSelectedListener(new DropDownMenuListener() {
            @Override
            public void onItemSelected(View view, int row, int column) {
                events.add("selected " + row + "," + column);
            }
        });
        menu.setOnCloseListener(new DropdownCloseListener() {
            @Override
            public void onDismiss() {
                events.add("closed");
            }
        });
        activity.setContentView(menu);
        // Runs whatever the attach and layout left queued on the main looper before any test reads
        // the menu's children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null for an index past the last column, because getChildAt does, and a click on it
     * then throws NullPointerException.
     */
    private View titleCell(int column) {
        // Title cells sit in the first row; with no dividers there is one child per column.
        return ((ViewGroup) menu.getChildAt(0)).getChildAt(column);
    }

    /**
     * Expects each title cell to be a ViewGroup whose first child is a TextView. Any other layout
     * makes these casts throw ClassCastException.
     */
    private String title(int column) {
        return ((TextView) ((ViewGroup) titleCell(column)).getChildAt(0)).getText().toString();
    }

    @Test
    public void pickingAnItemReportsRowAndColumnRetitlesAndCloses() {
        // Opening a column takes a click on its title cell plus a looper idle before the popup
        // reports that it is showing.
        titleCell(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // popupWindow and listView are read as fields, which the shared package allows.
        assertTrue(menu.popupWindow.isShowing());
        // The count is 3 because column 1's list holds all three strings, including the default
        // title at row 0.
        assertEquals(3, menu.listView.getAdapter().getCount());
        assertEquals("价格最低", menu.listView.getAdapter().getItem(1));

        View row = menu.listView.getAdapter().getView(2, null, menu.listView);
        // The id argument is given the same value as the position, 2.
        menu.listView.performItemClick(row, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // The selection is reported before the close, and each is reported exactly once.
        assertEquals("[selected 2,1, closed]", events.toString());
        assertEquals("销量最高", title(1));
        // Only the column whose list was used gets a new title; column 0 keeps its default.
        assertEquals("全部分类", title(0));
        // After closing, the menu is expected to drop its popup reference, not just hide the
        // popup.
        assertNull(menu.popupWindow);
    }

    @Test
    public void tappingTheOpenTitleAgainClosesWithoutSelecting() {
        titleCell(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.popupWindow.isShowing());

        // A second click on the title of the column that is already open counts as a dismissal.
        // The close listener hears it, the selection listener does not, and the title stays the
        // same.
        titleCell(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(menu.popupWindow);
        assertEquals("[closed]", events.toString());
        assertEquals("全部分类", title(0));
    }

    @Test
    public void updatedItemsOfAColumnAreWhatItsListOffers() {
        // The items are replaced before the list is opened, so column 0 offers the two new strings
        // instead of its three original ones.
        menu.updateMenuItems(0, new String[] {"全部", "数码"});
        titleCell(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, menu.listView.getAdapter().getCount());
        // This passes a null row view, and there is no looper idle before the asserts. The retitle
        // and both callbacks are expected to happen inside performItemClick itself, and to depend
        // only on position 1.
        menu.listView.performItemClick(null, 1, 1);
        assertEquals("数码", title(0));
        assertEquals("[selected 1,0, closed]", events.toString());
    }
}
