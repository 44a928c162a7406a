/*
 * Single-method callback with no arguments, invoked as onStart, passing no result.
 */
package app.location.callback;

public interface StartCallback
{
    void onStart();
}
