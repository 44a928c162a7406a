/*
 * Connects the download of one attachment to RepairDetailFragment. Progress is only logged, while
 * start, success and failure post messages 1, 2 and 3 to the fragment's handler, which shows the
 * toasts. Both success and failure open PdfViewActivity with the bean's file name as the title.
 */
package app.guide.fragment;

import android.content.Intent;

import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.welvivik.serverstation.modules.operateguide.PdfViewActivity;

import app.logging.Logger2;
import app.network.download.DownloadCallback;

public class PdfDownloadCallback implements DownloadCallback {
    public final RepairDetailFragment fragment;
    public final CyreRiaBookBean bean;

    public PdfDownloadCallback(RepairDetailFragment fragment, CyreRiaBookBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onProgress(int progress) {
        Logger2.debug(RepairDetailFragment.TAG, "下载进度" + progress);
    }

    @Override
    public void onError(String message) {
        // On failure the viewer still opens, but it receives the remote URL under pdfUrl instead
        // of a local pdfPath.
        fragment.handler.sendEmptyMessage(3);
        Intent pdfIntent = new Intent(fragment.getActivity(), PdfViewActivity.class);
        pdfIntent.putExtra("pdfTitle", bean.getFile_name());
        pdfIntent.putExtra("pdfUrl", bean.getBook_url());
        fragment.startActivity(pdfIntent);
    }

    public void onDownloadStart() {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String path) {
        fragment.handler.sendEmptyMessage(2);
        Intent pdfIntent = new Intent(fragment.getActivity(), PdfViewActivity.class);
        pdfIntent.putExtra("pdfTitle", bean.getFile_name());
        // path is the local file written by the downloader, passed under pdfPath, the same key
        // PdfViewFragment reads from its arguments.
        pdfIntent.putExtra("pdfPath", path);
        fragment.startActivity(pdfIntent);
    }
}
