/*
 * Shows a full-size error view over the fragment's WebView after a page load fails, creating that
 * view on first use. On API 23 and newer it logs and displays the failure from the
 * WebResourceError; on older systems it uses the plain code, description and URL. The created view
 * is stored on the fragment, so later runs only swap visibility and RetryClickListener can undo
 * the swap.
 */
package app.network.download;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.widget.FrameLayout;

import com.welvivik.serverstation.widget.ErrorView;

import app.logging.Logger2;
import app.view.NoNetworkErrorUpdater;

public class ShowErrorRunnable implements Runnable {

    public final WebViewFragment fragment;
    public final WebResourceError error;
    public final int errorCode;
    public final String description;
    public final String failingUrl;

    public ShowErrorRunnable(WebViewFragment that, WebResourceError error, int errorCode, String description, String
            failingUrl) {
        this.fragment = that;
        this.error = error;
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
    }

    @Override
    public void run() {

        // WebResourceError only exists from API 23, so older devices fall back to the separate
        // code, description and failing URL fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.debug(WebViewFragment.LOG_TAG, "errorCode : " + (error == null ? "null" : error.getErrorCode()) + (error == null ? "null" : error
                    .getDescription()));
        } else {
            Logger2.debug(WebViewFragment.LOG_TAG, "errorCode : " + errorCode + " description : " + description + " failingUrl ：" + failingUrl);
        }

        // Only the first failure builds the view and sets its text; later failures reuse it and
        // keep the text from that first failure.
        if (fragment.errorView == null) {

            ErrorView errorView = new ErrorView(fragment.getContext());
            errorView.post(new NoNetworkErrorUpdater(errorView));
            errorView.setOnConfirmButtonClick(new RetryClickListener(this.fragment));
            fragment.errorView = errorView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.errorView.setText("errorCode : " + (error == null ? "null" : error.getErrorCode()) + (error == null
                        ? "null" : error.getDescription()));

            } else {
                fragment.errorView.setText("errorCode : " + errorCode + " description : " + description + " failingUrl ：" + failingUrl);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The error view goes into the same FrameLayout as the WebView with MATCH_PARENT in
            // both directions, so it covers the whole page area.
            fragment.containerView.addView(fragment.errorView, layoutParams);
        }

        fragment.webView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
    }
}
