package com.fenmerex.navi.util.updateapk;

/** Download states of DownloadApkManager's apk download. */
public interface UpdateApkListener {

    void onDownloadStatusStart();

    void onDownloadStatusDownloading(int progress, int downloadSize, int totalSize);

    void onDownloadStatusFinish();

    void onDownloadStatusFial();
}
