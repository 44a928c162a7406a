package app.resources;

import app.network.download.ShowErrorRunnable;
import app.network.download.WebPageListener;
import app.network.download.WebViewFragment;

/**
 * Passes an error code, label and detail to the web view's page listener, if one is set.
 */
public class ReportRunnable implements Runnable {
    public final int code;
    public final String detail;
    public final String label;
    public final ProgressWebView host;

    public ReportRunnable(ProgressWebView host, int code, String label, String detail) {
        super();
        this.host = host;
        this.code = code;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public void run() {
        Marker2 listener = this.host.webViewListener;
        if (listener != null) {
            // The listener must be a WebPageListener, or the cast throws ClassCastException.
            WebViewFragment fragment = ((WebPageListener) listener).fragment;
            // The error is handed on through the fragment rather than shown from here.
            fragment.postIfAttached(new ShowErrorRunnable(fragment, null, this.code, this.label, this.detail));
        }
    }
}
