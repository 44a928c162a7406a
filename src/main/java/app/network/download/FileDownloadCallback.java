package app.network.download;

import i.j0;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m.b0;
import m.d_2;
import m.f_2;

public class FileDownloadCallback implements f_2<j0> {

    public final String filePath;
    public final DownloadCallback callback;

    public FileDownloadCallback(String filePath, DownloadCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onFailure(d_2<j0> call, Throwable t) {
        callback.onError("网络错误");
    }

    @Override
    public void onResponse(d_2<j0> call, b0<j0> response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveFile(filePath, response, callback);
            }
        }).start();
    }

    private void saveFile(String filePath, b0<j0> response, DownloadCallback callback) {
        File file = new File(filePath);
        InputStream is = null;
        byte[] buf = new byte[8192];
        int len;
        OutputStream fos = null;

        is = response.b.byteStream();
        final long total = response.b.contentLength();
        long sum = 0;
        if (!file.exists()) {
            if (file.getParentFile().exists()) {
            } else {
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
                int progress = (int) (sum * 100 / total);
                callback.onProgress(progress);
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("IOException");
        } finally {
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
