/*
 * Runnable that shows the stored text as a short Toast in the host XWebView's context whenever it
 * is run.
 */
package app.resources;

import android.widget.Toast;

import com.welvivik.hybrid.XWebView;

public class ToastRunnable implements Runnable {
    public final XWebView host;
    public final String text;

    public ToastRunnable(XWebView host, String text) {
        super();
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        // Showing a toast needs a Looper thread.
        Toast.makeText(this.host.getContext(), this.text, Toast.LENGTH_SHORT).show();
    }
}
