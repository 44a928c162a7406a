/*
 * Stand-in for Luban (top.zibin.luban, not served by any registry here): compresses an image file
 * off the main thread and reports on it. A file no larger than the ignoreBy size (KB) comes back
 * as it is; a larger one is fitted into 1280 x 1280 and written as a JPEG of quality 60 to the
 * cache directory (by the CompressHelper stand-in).
 */
package top.zibin.luban;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.IOException;

public final class Luban {

    private final Context context;
    private File file;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File result = file.length() <= ignoreBy * 1024L ? file
                    : new CompressHelper.Builder(context).setMaxWidth(1280).setMaxHeight(1280).setQuality(60)
                    .setFileNamePrefix("luban_").build().compressToUri(Uri.fromFile(file));
            if (result != null && file.exists()) {
                main.post(() -> listener.onSuccess(result));
            } else {
                main.post(() -> listener.onError(new IOException("cannot compress " + file)));
            }
        }, "Luban").start();
    }
}
