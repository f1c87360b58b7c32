/*
 * Forwards tagged log messages to android.util.Log after steps that every level method shares.
 * getTag turns a null tag into one taken from the call stack, prefixes "DM-" and cuts the result
 * to 23 characters. Most methods escape the message with the OWASP Java encoder. isLoggable then
 * filters by the single static level that init sets. All logging methods are static synchronized,
 * so they lock on the class and never interleave. Until init gets a recognised name, the level
 * stays INFO.
 */
package com.lanbedex.dm.framework.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.owasp.encoder.Encode;

/**
 *              Logging util used to replace {@link android.util.Log} and {@link android.util.Log#isLoggable(String, int)}
 */

public class LogUtil {

    private static final int TAG_MAX_CHARACTER_COUNT = 23;
    /**
     * Fixed index into the stack trace captured in getTagOrDefault; the frame at this depth
     * supplies the class name when the tag is null.
     */
    private static final int CALL_STACK_INDEX = 5;

    /**
     * Matches one or more trailing "$digits" groups, so "Foo$1$2" loses both groups at once.
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    private static int defaultLogLevel = Log.INFO;

    protected LogUtil() {}

    /**
     * Initialise the log level used.
     * @param logLevel This is a string representation of the log level you wish to use. For example "WARN" or "ERROR".
     */
    public static void init(String logLevel) {
        // Null, blank or unrecognised names leave the current level unchanged; matching ignores
        // case, so "Warn" selects WARN.
        if (logLevel != null && !logLevel.trim().isEmpty()) {

            if (logLevel.equalsIgnoreCase("error")) {
                defaultLogLevel = Log.ERROR;
            } else if (logLevel.equalsIgnoreCase("warn")) {
                defaultLogLevel = Log.WARN;
            } else if (logLevel.equalsIgnoreCase("info")) {
                defaultLogLevel = Log.INFO;
            } else if (logLevel.equalsIgnoreCase("debug")) {
                defaultLogLevel = Log.DEBUG;
            } else if (logLevel.equalsIgnoreCase("verbose")) {
                defaultLogLevel = Log.VERBOSE;
            }

        }
    }

    public static synchronized void error(String tag, String msg, Throwable tr) {
        tag = getTag(tag);

        msg = escapeLogMessage(msg);

        if (isLoggable(tag, Log.ERROR)) {
            if (tr != null) {
                Log.e(tag, msg, tr);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static synchronized void error(Throwable tr) {
        error(null, tr);
    }

    /**
     * The Throwable's localized message becomes the log text, so tr must not be null for this
     * overload.
     */
    public static synchronized void error(String tag, Throwable tr) {
        error(tag, tr.getLocalizedMessage(), tr);
    }

    public static synchronized  void error(String tag, String msg) {
        tag = getTag(tag);

        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, escapeLogMessage(msg));
        }
    }

    public static synchronized void warn(String tag, String msg) {
        tag = getTag(tag);

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, escapeLogMessage(msg));
        }
    }

    public static synchronized void warn(String tag, String msg, Throwable tr) {
        tag = getTag(tag);

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, escapeLogMessage(msg), tr);
        }
    }

    public static synchronized void info(String tag, String msg) {
        tag = getTag(tag);

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, escapeLogMessage(msg));
        }
    }

    public static synchronized void debug(String tag, String msg, Throwable tr) {
        tag = getTag(tag);

        msg = escapeLogMessage(msg);

        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    public static synchronized void debug(String msg) {
        debug(null, msg);
    }

    public static synchronized void debug(String tag, String msg) {
        tag = getTag(tag);

        msg = escapeLogMessage(msg);

        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike the other level methods, this one passes the message to Log.v without escaping it.
     */
    public static synchronized void verbose(String tag, String msg) {
        tag = getTag(tag);

        if (isLoggable(tag, android.util.Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    /**
     * The tag is ignored and only the level is compared, using android.util.Log's order where
     * VERBOSE is lowest and ERROR highest. With the default INFO, debug and verbose calls are
     * dropped while info, warn and error pass.
     */
    public static boolean isLoggable(String tag, int level) {
        return defaultLogLevel <= level;
    }

    private static String getTag(String tag) {
        tag = getTagOrDefault(tag);
        // The prefix is added before truncation, so at most 20 characters of the caller's tag
        // survive: a 25-character tag yields "DM-" plus its first 20 characters.
        return truncateTag("DM-"+tag);
    }

    private static String createStackElementTag(StackTraceElement element) {
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        // Keeps only the simple name after the last dot. A named inner class such as
        // "com.a.Foo$Bar" stays "Foo$Bar", while "com.a.Foo$1" becomes "Foo".
        return tag.substring(tag.lastIndexOf('.') + 1);
    }

    /**
     * Return the given tag, or if it is null, a tag derived from the calling
     * class name without any anonymous class suffixes (e.g., <code>Foo$1</code>
     * becomes <code>Foo</code>).
     */
    public static String getTagOrDefault(String tag) {

        if (tag != null) {
            return tag;
        }

        // The new Throwable records the current call stack without being thrown; which frame is
        // read depends on how many calls sit between the logging entry point and here.
        Throwable stackTrace = new Throwable();
        StackTraceElement[] elements = stackTrace.getStackTrace();

        // When the stack is too shallow the empty string is returned, so getTag produces just
        // "DM-".
        if(elements.length <= CALL_STACK_INDEX) {
            return "";
        }

        return createStackElementTag(elements[CALL_STACK_INDEX]);
    }

    private static String truncateTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            return "";
        }

        int maxLogTagLength = TAG_MAX_CHARACTER_COUNT;
        if (tag.length() > maxLogTagLength) {
            tag = tag.substring(0, Math.min(tag.length(), maxLogTagLength));
        }
        return tag;
    }

    /**
     * Encode.forJava escapes the text as for a Java string literal, so a newline in msg is logged
     * as a backslash and "n" and cannot start a new log line.
     */
    private static String escapeLogMessage(String msg) {
        return Encode.forJava(msg);
    }
}
