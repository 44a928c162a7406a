/*
 * Receives a Retrofit download response and streams its body into a file on a new thread,
 * reporting percent progress, the absolute path on success, or an error string through
 * DownloadCallback. Transport failures reach onError directly on Retrofit's callback executor.
 */
package app.network.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloadCallback implements Callback<ResponseBody> {

    public final String filePath;
    public final DownloadCallback callback;

    public FileDownloadCallback(String filePath, DownloadCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onError("网络错误");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Copying runs on its own thread because Retrofit delivers this callback on the main
        // looper, so progress, success and error from saveFile arrive on that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveFile(filePath, response, callback);
            }
        }).start();
    }

    private void saveFile(String filePath, Response<ResponseBody> response, DownloadCallback callback) {
        File file = new File(filePath);
        InputStream is = null;
        byte[] buf = new byte[8192];
        int len;
        OutputStream fos = null;

        // Retrofit leaves body() null for non-2xx responses, so an HTTP error status ends here
        // with onError.
        if (response.body() == null) {
            callback.onError("网络错误");
            return;
        }
        is = response.body().byteStream();
        // contentLength is -1 when the length is unknown, and progress is then never reported.
        final long total = response.body().contentLength();
        long sum = 0;
        if (!file.exists()) {
            if (file.getParentFile().exists()) {
            } else {
                // mkdir creates only the immediate parent, not any missing ancestors.
                file.getParentFile().mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError("createNewFile IOException");
            }
        }

        try {
            fos = new BufferedOutputStream(new FileOutputStream(file));
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // Long arithmetic before the cast avoids overflow; for example, 4096 of 16384
                    // bytes gives 25.
                    int progress = (int) (sum * 100 / total);
                    callback.onProgress(progress);
                }
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("IOException");
        } finally {
            // Close failures are only printed, never reported to the callback.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
