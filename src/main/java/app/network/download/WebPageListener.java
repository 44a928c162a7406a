/*
 * Web view listener that keeps the default behaviour and only holds a reference to its fragment.
 */
package app.network.download;

import app.resources.DefaultWebViewListener;

public class WebPageListener extends DefaultWebViewListener {

    public final WebViewFragment fragment;

    public WebPageListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

}
