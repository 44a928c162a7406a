/*
 * Retry button handler that hides the error view, shows the WebView again and reloads the
 * fragment's current URL.
 */
package app.network.download;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final WebViewFragment fragment;

    public RetryClickListener(WebViewFragment that) {
        this.fragment = that;
    }

    @Override
    public void onClick(View v) {
        // The views are swapped only if an error view was ever created.
        if (fragment.errorView != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
        }
        if (fragment.webView != null) {
            fragment.webView.loadUrl(fragment.currentUrl);
        }
    }
}
