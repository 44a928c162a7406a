/*
 * Single-method callback with no arguments, invoked as onRetry, passing no result.
 */
package app.location.callback;

public interface RetryCallback
{
    void onRetry();
}
