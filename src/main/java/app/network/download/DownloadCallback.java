/*
 * Reports a download's saved path, progress percentage, or error message.
 */
package app.network.download;

public interface DownloadCallback {
    void onSuccess(String filePath);
    void onProgress(int progress);
    void onError(String errorMessage);
}
