/*
 * Single-method callback with no arguments, invoked as onStop, passing no result.
 */
package app.location.callback;

public interface StopCallback
{
    void onStop();
}
