/*
 * Packages an error code, label and detail with a host XWebView so the report can be posted and
 * later handed to the host's listener through onReceiveError.
 */
package app.resources;

import com.welvivik.hybrid.XWebView;
import com.welvivik.hybrid.XWebViewListener;

public class ReportRunnable implements Runnable {
    public final int code;
    public final String detail;
    public final String label;
    public final XWebView host;

    public ReportRunnable(XWebView host, int code, String label, String detail) {
        super();
        this.host = host;
        this.code = code;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The listener is read at run time, and a null listener drops the report.
        XWebViewListener listener = this.host.webViewListener;
        if (listener != null) {
            listener.onReceiveError(this.code, this.label, this.detail);
        }
    }
}
