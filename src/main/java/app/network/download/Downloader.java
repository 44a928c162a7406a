package app.network.download;

import app.network.ApiClient;

import app.guide.fragment.PdfDownloadCallback;

import i.j0;

import retrofit2.Call;
import m.f_2;

public class Downloader {

    public static void download(String appUrl, String filePath, DownloadCallback downloadCallback) {
        ((PdfDownloadCallback) downloadCallback).onDownloadStart();
        Call<j0> commandCall = ApiClient.getApiService().downloadFile(appUrl);
        f_2<j0> fileCallback = new FileDownloadCallback(filePath, downloadCallback);
        commandCall.enqueue(fileCallback);
    }

}
