/*
 * Fans each log call out to every non-null sink in a static list shared by all instances, in list
 * order; Logger2 adds an AndroidLogSink to that list when it initializes.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public class CompositeLogger implements LogSink {
    /**
     * Static, so a sink added here reaches every CompositeLogger instance; an empty list makes
     * every method a no-op.
     */
    public static List<LogSink> sinks;

    static {
        sinks = new ArrayList<LogSink>();
    }

    public CompositeLogger() {
        super();
    }

    @Override
    public void error(String tag, String text) {
        // The index loop re-reads size() on each pass, and null entries are skipped rather than
        // throwing.
        for (int i = 0; i < sinks.size(); i++) {
            LogSink sink = sinks.get(i);
            if (sink != null) {
                sink.error(tag, text);
            }
        }
    }

    @Override
    public void debug(String tag, String text) {
        for (int i = 0; i < sinks.size(); i++) {
            LogSink sink = sinks.get(i);
            if (sink != null) {
                sink.debug(tag, text);
            }
        }
    }

    @Override
    public void exception(String tag, String text, Exception exception) {
        for (int i = 0; i < sinks.size(); i++) {
            LogSink sink = sinks.get(i);
            if (sink != null) {
                sink.exception(tag, text, exception);
            }
        }
    }

    @Override
    public void info(String tag, String text) {
        for (int i = 0; i < sinks.size(); i++) {
            LogSink sink = sinks.get(i);
            if (sink != null) {
                sink.info(tag, text);
            }
        }
    }
}
