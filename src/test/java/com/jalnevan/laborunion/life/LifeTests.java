/*
 * Helpers shared by the Life tests for driving screens under Robolectric's paused main looper,
 * where posted work runs only when a test idles the looper or advances its clock. waitFor and
 * nextRequest poll for results from StubServer replies, idleFor and instant move timed UI work
 * along, and scrollToEnd, open and pick imitate gestures on LoadListView and DropDownMenu.
 * addMerchants grows the server's merchant list for the paging tests.
 */
package com.jalnevan.laborunion.life;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import stubserver.StubServer;

/** Waiting for the stand-in server's replies on the paused main looper, shared by the Life tests. */
public final class LifeTests {

    private LifeTests() {
    }

    /** Runs the main looper until the condition holds (the HTTP replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds with a 50 ms sleep each, so about 10 s of real time pass before the
        // test fails.
        for (int i = 0; i < 200; i++) {
            // Idles before each check, so work the replies have posted to the main thread runs and
            // can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown unchecked so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Makes a pull-to-refresh header move at once. Its scroller reads the paused clock and reposts
     * itself without delay, so on the paused main looper a timed scroll would never end.
     */
    public static void instant(PtrFrameLayout frame) {
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setLoadingMinTime(0);
    }

    /** Runs the delayed tasks of the next {@code ms} milliseconds. */
    public static void idleFor(long ms) {
        // Moves the paused clock forward and runs every task due within that span; a plain idle()
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the server has received a request on that url different from {@code before}. */
    public static JsonObject nextRequest(String url, JsonObject before) {
        waitFor(() -> {
            JsonObject now = StubServer.lastRequest(url);
            // Compared by JSON content, so a repeat identical to the previous request body does
            // not count as new.
            return now != null && !now.equals(before);
        });
        // Reads the url again rather than returning the polled value; a request that arrives
        // between the two reads is the one returned.
        return StubServer.lastRequest(url);
    }

    /** Scrolls a list to its end and lets it settle, as a finger does; it asks for the next page if it has one. */
    public static void scrollToEnd(LoadListView list) {
        int count = list.getCount();
        // Reports the last five rows as visible: a count of 11 gives first visible row 6, and a
        // list shorter than five rows starts at 0.
        list.onScroll(list, Math.max(0, count - 5), 5, count);
        // The position is reported before the idle state, so the list sees itself at the end when
        // scrolling stops.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Opens a column of a drop-down menu by its title, as a finger does; returns the list shown. */
    public static PopupWindow open(DropDownMenu menu, int column) {
        // The menu's first child is taken as the row of titles; only children with click listeners
        // count as columns, so column 0 is the first clickable title.
        ViewGroup titles = (ViewGroup) menu.getChildAt(0);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (titles.getChildAt(i).hasOnClickListeners()) {
                cells.add(titles.getChildAt(i));
            }
        }
        cells.get(column).performClick();
        // The column's list comes from the latest PopupWindow Robolectric recorded, which must be
        // the one this click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks row {@code row} of column {@code column} of a drop-down menu. */
    public static void pick(DropDownMenu menu, int column, int row) {
        PopupWindow popup = open(menu, column);
        // The list is the first child of the popup's content view.
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        list.performItemClick(null, row, row);
        // Idles so that work posted by the pick runs before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds {@code n} more merchants of city 1, type 1-11, so that a first page is full. */
    public static void addMerchants(int n) {
        JsonObject db = StubServer.state();
        // Locks the shared state while changing it, as the other tests do.
        synchronized (db) {
            JsonArray merchants = db.getAsJsonArray("merchants");
            for (int i = 0; i < n; i++) {
                // Each copy clones the first merchant, so it keeps that merchant's city and type;
                // ids run 100, 101 and on, and each name carries the loop index.
                JsonObject m = merchants.get(0).getAsJsonObject().deepCopy();
                m.addProperty("id", 100 + i);
                m.addProperty("merchantName", "Noodle Corner " + i);
                merchants.add(m);
            }
        }
    }
}
