/*
 * Finds the caller of a DebugLog method by taking a fresh stack trace and formats that frame as
 * class, method, file and line.
 */
package com.jalnevan.laborunion.image.logging;

/**
 * Tells a log line where it was written from.
 */
public final class LogLocation {

	/** "Class.method(File:line)" of the code that called DebugLog. */
	public static String callerLocation() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		// [0] is this method, [1] the DebugLog method, [2] its caller.
		StackTraceElement e = trace[Math.min(2, trace.length - 1)];
		// The file name may be null, and the line number negative, when that information is
		// missing from the frame.
		return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
	}
}
