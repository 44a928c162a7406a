/*
 * Starts an asynchronous file download through the shared API service and hands the response to
 * FileDownloadCallback, which writes it to filePath.
 */
package app.network.download;

import app.network.ApiClient;

import app.guide.fragment.PdfDownloadCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class Downloader {

    /**
     * downloadCallback must also be a PdfDownloadCallback, because it is cast before the call
     * starts.
     */
    public static void download(String appUrl, String filePath, DownloadCallback downloadCallback) {
        ((PdfDownloadCallback) downloadCallback).onDownloadStart();
        Call<ResponseBody> commandCall = ApiClient.getApiService().downloadFile(appUrl);
        Callback<ResponseBody> fileCallback = new FileDownloadCallback(filePath, downloadCallback);
        commandCall.enqueue(fileCallback);
    }

}
