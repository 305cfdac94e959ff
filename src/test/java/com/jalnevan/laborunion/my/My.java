/*
 * Static helpers shared by this package's Robolectric tests. freshStart resets the stub server and
 * clears the app's static state, then loggedIn fills a new Preferences for the seed user. The
 * answered methods block until an HTTP reply has been delivered on the main looper. The remaining
 * helpers read toasts and dialog contents and click buttons by their visible text. Tests call
 * freshStart first, then loggedIn when they need a user, and answered after every action that
 * sends a request.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.server.Wait;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What the tests of this package share: a fresh start, the main looper while requests run, the app's toasts and dialogs. */
final class My {

    private My() {
    }

    /** The server back at its seed, and the app's static state (preferences, the reused toast) as on a first start. */
    static void freshStart() throws Exception {
        // The server must be running before it can be reset to its seed.
        StubServer.ensureStarted();
        StubServer.reset();
        // Nulling the singleton and its cached ids through reflection makes the next getInstance
        // build a new Preferences, so nothing from an earlier test's login carries over.
        for (String name : new String[]{"instance", "cachedUid", "cachedUnionId", "cachedCityId"}) {
            Field f = Preferences.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Cleared so that the next toast is created anew rather than reusing a toast made under an
        // earlier test's application.
        ToastUtil.toast = null;
    }

    /** The seed's user 1 (the test account) as logged in. */
    static Preferences loggedIn() {
        // Returns the same instance the app gets from getInstance, so tests can later read what
        // the app wrote.
        Preferences p = Preferences.getInstance(RuntimeEnvironment.getApplication());
        p.setLogin(true);
        p.setUid("1");
        p.setTel("13000000000");
        p.setUsername("Test User");
        p.setUnionName("City One Workers Union");
        return p;
    }

    /** Waits for the answer to a request to {@code path}: the server has seen it, the app's HTTP threads are done, the looper has run. */
    static void answered(String path) throws InterruptedException {
        // The wait has two stages: first the server has received the request, then replied() waits
        // for the client side to finish.
        Wait.until("a request to " + path, () -> StubServer.lastRequest(path) != null);
        replied();
    }

    /** The same, for a request to {@code path} whose {@code key} is {@code value} (when other screens call the same path). */
    static void answeredWith(String path, String key, String value) throws InterruptedException {
        // The check passes only when the latest request to path carries key with exactly value. An
        // earlier request to the same path with another value keeps the wait going.
        Wait.until("a request to " + path + " with " + key + "=" + value, () -> StubServer.lastRequest(path) != null
                && StubServer.lastRequest(path).has(key) && value.equals(StubServer.lastRequest(path).get(key).getAsString()));
        replied();
    }

    private static void replied() throws InterruptedException {
        // The HTTP pool counts as done when no thread is working and nothing is queued. The 50 ms
        // looper run afterwards lets the callbacks the threads posted to the main thread execute.
        Wait.until("the replies", () -> {
            ThreadPoolExecutor pool = httpThreads();
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        });
        Wait.run(50);
    }

    private static ThreadPoolExecutor httpThreads() {
        try {
            // AsyncHttpClient keeps its executor in a private field. The cast assumes the shared
            // client holds a ThreadPoolExecutor, and any reflection failure becomes an
            // IllegalStateException.
            Field f = AsyncHttpClient.class.getDeclaredField("threadPool");
            f.setAccessible(true);
            return (ThreadPoolExecutor) f.get(HttpUtil.getClient());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks item {@code row} of menu {@code column} of a drop-down menu, as a tap on its title and then on the item. */
    static void pickFilter(View dropDownMenu, int column, int row) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) dropDownMenu).getChildAt(0);
        // Only ViewGroup children count as title cells: for children [cell, other view, cell],
        // column 1 clicks index 2.
        int cell = -1;
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (titles.getChildAt(i) instanceof ViewGroup && ++cell == column) {
                titles.getChildAt(i).performClick();
            }
        }
        // The popup the title click opened is taken as the latest popup. Its content's first child
        // is the item list, and row is passed as both the position and the id.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = (android.widget.ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        items.performItemClick(null, row, row);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown dialog (CustomDialogBuilder's, or another one). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button with this text in the latest dialog. */
    static void clickInDialog(String label) {
        View root = dialog().getWindow().getDecorView();
        View b = find(root, label);
        assertTrue("no button " + label, b != null);
        b.performClick();
    }

    private static View find(View v, String label) {
        // Searches depth-first in child order. The first Button whose text equals label exactly
        // wins, and null means there is no such button.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The texts of a dialog, joined. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(dialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Every TextView, Buttons included, adds its text followed by '|', so a dialog with a
            // title and one button gives "Title|OK|".
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
