/*
 * Keeps the text given at construction in a mutable public field.
 */
package app.resources;

import java.lang.ref.WeakReference;

public final class WeakHolder {
    public String text;

    public WeakHolder(String text, ProgressWebView webView) {
        super();
        this.text = text;
        new WeakReference<ProgressWebView>(webView);
    }
}
