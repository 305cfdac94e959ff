/*
 * Static logging front end that records the caller's location and hands each message to one shared
 * Logger instance.
 */
package com.jalnevan.laborunion.util;

import com.jalnevan.laborunion.image.logging.LogLocation;
import com.jalnevan.laborunion.image.logging.Logger;

public final class DebugLog {
    public static boolean enabled = false;
    /**
     * Copied from enabled once, when the class initialises, so setting enabled later does not
     * change verbose.
     */
    public static boolean verbose = enabled;

    private static int[] debugFlags = {0x6b};
    public static String tagPrefix = "test_";

    private static Logger delegate = new Logger();

    public static void logError(Object message) {
        delegate.error(LogLocation.callerLocation(), message);
    }

    public static void logErrorWithTag(String tag, Object message) {
        delegate.infoWithPrefix(LogLocation.callerLocation(), tag, message);
    }

    /**
     * Logs body as JSON only while verbose is set. With a non-null debugFlags it logs only when
     * flag equals a listed value, stopping at the first match; with a null debugFlags it logs
     * every flag.
     */
    public static void logFlagged(String tag, Object body, int flag) {
        if (verbose) {
            if (debugFlags != null) {
                for (int i : debugFlags) {
                    if (i == flag) {
                        delegate.logJson(LogLocation.callerLocation(), tag + "---------flag:" + flag + "------------", body);
                        return;
                    }
                }
            } else {
                delegate.logJson(LogLocation.callerLocation(), tag + "---------flag:" + flag + "------------", body);
            }
        }
    }

    public static void logDebug(Object message) {
        delegate.info(LogLocation.callerLocation(), message);
    }

    public static void logDebugWithTag(String tag, Object message) {
        delegate.logJson(LogLocation.callerLocation(), tag, message);
    }
}
