/*
 * LogSink that forwards each call unchanged to android.util.Log at the matching level; exception
 * also uses the error level.
 */
package app.logging;

import android.util.Log;

public class AndroidLogSink implements LogSink {
    public AndroidLogSink() {
        super();
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void exception(String tag, String msg, Exception e) {
        // Passing e makes Log append its stack trace.
        Log.e(tag, msg, e);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
