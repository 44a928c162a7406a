/*
 * Single-method callback that receives a string key and its matching value.
 */
package app.location.callback;

public interface PairCallback
{
    void onPair(String key, String value);
}
