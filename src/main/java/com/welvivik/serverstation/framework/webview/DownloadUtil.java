package com.welvivik.serverstation.framework.webview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载文件到 filePath。开始时回调 onStart；在后台线程保存，回调进度（百分比）与结果。
 */
public class DownloadUtil {

    public static void download(String url, String filePath, DownloadListener listener) {
        listener.onStart();
        ApiClient.getApiService().download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFail("下载失败：" + response.code());
                    return;
                }
                new Thread(() -> save(body, new File(filePath), listener)).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFail("网络错误");
            }
        });
    }

    private static void save(ResponseBody body, File file, DownloadListener listener) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    listener.onProgress((int) (sum * 100 / total));
                }
            }
        } catch (IOException e) {
            listener.onFail("保存失败");
            return;
        }
        listener.onFinish(file.getAbsolutePath());
    }
}
