/*
 * Single-method callback that receives one string value and returns nothing.
 */
package app.location.callback;

public interface StringCallback
{
    void onString(String value);
}
