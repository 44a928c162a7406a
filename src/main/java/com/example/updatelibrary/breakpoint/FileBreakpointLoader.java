package com.example.updatelibrary.breakpoint;

import android.content.Context;
import android.content.Intent;

import com.example.updatelibrary.BreakpointLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 断点续传下载：文件已有部分时只请求其后的字节（Range），服务器不支持时从头下载。
 * 在后台线程中运行，进度按百分比回调。
 */
public class FileBreakpointLoader {

    public interface Listener {
        void onProgress(int percent);

        void onFinish(File file);

        void onFail(String error);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final Listener listener;
    private volatile boolean stopped;
    private volatile Call call;

    public FileBreakpointLoader(String url, File file, Listener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /** 继续未完成的下载（由下载服务接着下） */
    public static void continueLoad(Context context) {
        context.startService(new Intent(context, BreakpointLoadService.class));
    }

    public void start() {
        new Thread(this::load, "FileBreakpointLoader").start();
    }

    public void stop() {
        stopped = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void load() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long done = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + done + "-").build();
        call = CLIENT.newCall(request);
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (response.code() == 416) {
                listener.onFinish(file);
                return;
            }
            if (!response.isSuccessful() || body == null) {
                listener.onFail("HTTP " + response.code());
                return;
            }
            boolean append = response.code() == 206;
            if (!append) {
                done = 0;
            }
            long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
            listener.onFinish(file);
        } catch (IOException e) {
            if (!stopped) {
                listener.onFail(String.valueOf(e.getMessage()));
            }
        }
    }
}
