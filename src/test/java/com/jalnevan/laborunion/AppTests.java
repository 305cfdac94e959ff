/*
 * Resets the state that static singletons carry from one Robolectric test to the next, and gives
 * tests two ways to let background HTTP work and main-looper tasks run. freshStart belongs at the
 * start of each test's set-up: it starts and resets the stub server, blanks the sign-in fields of
 * Preferences, and then writes private fields by reflection. A renamed field makes those writes
 * throw NoSuchFieldException, so the set-up fails loudly rather than leaving stale state. waitFor
 * polls a condition and fails on time-out, while settle only lets time pass.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.core.ServerClock;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared set-up of the app-start tests: the server replacement, and the state that outlives a test
 * (the Preferences object, the stat throttle and the server clock are static).
 */
public final class AppTests {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private AppTests() {
    }

    /** Server running and reset; a signed-out user who has already seen this version's guide. */
    public static Preferences freshStart() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        Preferences prefs = Preferences.getInstance(app);
        prefs.setLogin(false);
        prefs.setTel("");
        prefs.setUid("");
        prefs.setUnionId("");
        prefs.setUnionName("");
        prefs.setLoadingImgUrl("");
        prefs.setUpgrade(false);
        prefs.setUpgradeApkPath("");
        // Storing the current version code makes the app treat this version's guide as already
        // seen; GuideActivityTest sets it back to 0 afterwards.
        prefs.setFirstOpenVersion(CommonUtils.getVersionCode(app));
        // Robolectric's clock starts again with each test, so the last stat time of an earlier test
        // would lie in this test's future; and the clock synced by an earlier test stays synced.
        setStatic(CommonUtils.class, "lastStatTime", 0L);
        set(ServerClock.getInstance(), "synced", false);
        set(ServerClock.getInstance(), "requesting", false);
        // the downloader singleton keeps the context of the test that first used it
        setStatic(NetworkUtil.class, "appContext", app);
        // The pool swap comes last, after every other static reset.
        freshConnectionPool();
        return prefs;
    }

    /**
     * The shared client's pool (10 connections) outlives a test, and android-async-http 1.4.3 never
     * hands back the connection of a request whose worker was cut off when a test ended; so each
     * test starts from an empty pool.
     */
    public static void freshConnectionPool() throws Exception {
        // The connManager field is declared on AbstractHttpClient itself, so it is looked up on
        // that class; getDeclaredField on the runtime subclass would not find it.
        AbstractHttpClient client = (AbstractHttpClient) HttpUtil.getClient().getHttpClient();
        ClientConnectionManager old = client.getConnectionManager();
        Field f = AbstractHttpClient.class.getDeclaredField("connManager");
        f.setAccessible(true);
        // The new manager takes the client's params and the old scheme registry, so the connection
        // limits and registered schemes carry over to the fresh pool.
        f.set(client, new ThreadSafeClientConnManager(client.getParams(), old.getSchemeRegistry()));
        // The old manager is shut down only after the field points at the new one, so no request
        // can be handed a manager that is already shut down.
        old.shutdown();
    }

    /**
     * Each round sleeps 25 ms and then runs what the HTTP threads posted to the main looper, for
     * at most 200 rounds, about 5 s. The final assert checks once more, so a condition that turns
     * true during the last round still passes.
     */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Lets the app's HTTP threads run a while, for checks that nothing arrives. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms give about half a second, with the main looper idled after each
        // round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // A null target is how reflection writes a static field.
        f.set(null, value);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, not inherited
        // ones, so the field has to live on the exact class of the target.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
