/*
 * Echoes debug messages to logcat and, while enabled is true, appends each one as a timestamped
 * line to a per-day text file in a DemoSavelog folder on external storage. debug tags logcat
 * output plusAll.<location>, formatLog builds the line [time][location][level]text, and writeLog
 * appends that line to the file named with getDateSuffix. dateFormat is locked while it formats
 * because SimpleDateFormat is not thread-safe. getCallerInfo builds a process, thread and
 * calling-method label on its own.
 */
package app.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LocationLogger {

    public static boolean enabled = true;
    /**
     * SSSS zero-pads the milliseconds to four digits, so 45 ms prints as 0045.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");

    public static String formatLog(String text, String loglocation, String level) {

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        synchronized (dateFormat) {
            sb.append(dateFormat.format(Calendar.getInstance().getTime()));
        }
        sb.append("][").append(loglocation).append("][").append(level);
        sb.append("]").append(text).append("\n");
        return sb.toString();
    }

    public static String getDateSuffix() {
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // MONTH counts from 0, and the int addition runs before the concatenation, so month index
        // 2 gives "3-"; no part is zero-padded.
        sb.append("_")
                .append(calendar.get(Calendar.YEAR) + "-")
                .append(calendar.get(Calendar.MONTH) + 1 + "-")
                .append(calendar.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    public static String getCallerInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            int pid = android.os.Process.myPid();
            String pidStr = "Pid:" + pid;
            sb.append(pidStr + ",");//pid,thread
            sb.append(Thread.currentThread().getName());//pid,thread
            sb.append("-> ");
            // Frame 3 is a fixed stack position, and which method it names depends on call depth;
            // a shorter stack throws into the catch, which returns the text built so far.
            sb.append(Thread.currentThread().getStackTrace()[3].getMethodName());
            sb.append("()");

            sb.append(" ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    //使用日志tag信息为分类，write日志到sd保存，在logcat中输出
    public static void debug(String loglocation, String text) {
        // Log.d throws on a null message, so null is logged as an empty string.
        if (text == null) {
            text = "";
        }
        Log.d("plusAll." + loglocation, text);
        if (enabled) {
            try {
                writeLog(formatLog(text, loglocation, "D"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeLog(String content) throws Exception {
        try {
            // When storage is not mounted, nothing is written and the message reaches logcat only.
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                String path = android.os.Environment.getExternalStorageDirectory()
                        .getPath();
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                File f = new File(path + "DemoSavelog");
                if (!f.exists()) {
                    Log.d("LogLocation", "Save log flag is true");
                    f.mkdirs();
                }
                // Every write that gets this far sets enabled back to true.
                enabled = true;
                File fp = new File(path + File.separator + "DemoSavelog",
                        "DemoLocationLog" + getDateSuffix() + ".txt");

                if (!fp.exists()) {

                    try {
                        fp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                RandomAccessFile raf = new RandomAccessFile(fp, "rw");
                try {
                    // Seeking to the current length makes each call append after the earlier lines
                    // instead of overwriting from the start.
                    long oldLength = fp.length();
                    raf.seek(oldLength);
                    raf.write(content.getBytes());
                } finally {
                    raf.close();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed here and not rethrown, so none reaches callers despite the
            // throws clause.
            e.printStackTrace();
        }

    }
}
