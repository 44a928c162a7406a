/*
 * Single-method callback that hands over one string key and its value.
 */
package app.location.callback;

public interface KeyValueCallback
{
    void onKeyValue(String key, String value);
}
