/*
 * Four-level logging target that CompositeLogger fans out to and AndroidLogSink implements.
 */
package app.logging;

public interface LogSink {
    void debug(String tag, String text);

    void error(String tag, String text);

    void exception(String tag, String text, Exception e);

    void info(String tag, String text);
}
