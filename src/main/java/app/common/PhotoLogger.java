/*
 * Echoes debug messages to logcat and, while enabled is true, appends them as timestamped lines to
 * one text file per day in a DemoPhotolog folder on external storage. debug passes each message
 * through formatLog to writeLog, which names the file with getDateSuffix. dateFormat is shared, so
 * formatting holds its lock.
 */
package app.common;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PhotoLogger {

    public static boolean enabled = true;
    /**
     * Four S letters pad the milliseconds to four digits, so 7 ms becomes 0007.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");

    /**
     * 格式化输出log
     *
     * @param text        string log
     * @param loglocation string tag
     * @param level       string debug
     */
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

    /**
     * 保存log文件的后缀为日期
     *
     * @return 日期 年-月-日
     */
    public static String getDateSuffix() {
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0 and have 1 added before they become text, so index 11 yields
        // "12-"; values are not padded.
        sb.append("_")
                .append(calendar.get(Calendar.YEAR) + "-")
                .append(calendar.get(Calendar.MONTH) + 1 + "-")
                .append(calendar.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    //使用日志tag信息为分类，write日志到sd保存，在logcat中输出
    public static void debug(String loglocation, String text) {
        // Log.d throws on a null message, so null is replaced by an empty string.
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
            // If external storage is not mounted, the line exists only in logcat.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory()
                        .getPath();
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                File f = new File(path + "DemoPhotolog");
                if (!f.exists()) {
                    Log.d("LogPhoto", "Save log flag is true");
                    f.mkdirs();
                }
                // enabled is set to true again on every write that reaches this point.
                enabled = true;
                File fp = new File(path + File.separator + "DemoPhotolog",
                        "DemoPhotolog" + getDateSuffix() + ".txt");

                if (!fp.exists()) {

                    try {
                        fp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                RandomAccessFile raf = new RandomAccessFile(fp, "rw");
                try {
                    // The file is opened read-write, moved to its end and written in the default
                    // charset, so earlier lines stay intact.
                    long oldLength = fp.length();
                    raf.seek(oldLength);
                    raf.write(content.getBytes());
                } finally {
                    raf.close();
                }
            }
        } catch (Exception e) {
            // Nothing is rethrown; any Exception in the write stops here.
            e.printStackTrace();
        }

    }
}
