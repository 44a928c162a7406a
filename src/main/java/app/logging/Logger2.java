/*
 * Static logging entry point. Its static initializer turns logging on, creates the CompositeLogger
 * and registers an AndroidLogSink in the shared sink list. Each method drops the call when enabled
 * is false or the text is empty, and otherwise forwards it to that composite.
 */
package app.logging;

import android.text.TextUtils;

public class Logger2 {
    public static boolean enabled;
    public static CompositeLogger composite;

    static {
        Logger2.enabled = true;
        Logger2.composite = new CompositeLogger();
        CompositeLogger.sinks.add(new AndroidLogSink());
    }

    public static void debug(String tag, String text) {
        if (!Logger2.enabled) {
            return;
        }

        // TextUtils.isEmpty is true for null and zero-length text alike.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Logger2.composite.debug(tag, text);
    }

    public static void error(String tag, String text) {
        if (!Logger2.enabled) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        Logger2.composite.error(tag, text);
    }

    public static void exception(String tag, String text, Exception e) {
        if (!Logger2.enabled) {
            return;
        }

        // An empty text also drops e, so its stack trace is not logged.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Logger2.composite.exception(tag, text, e);
    }

    public static void info(String tag, String text) {
        if (!Logger2.enabled) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        Logger2.composite.info(tag, text);
    }
}
