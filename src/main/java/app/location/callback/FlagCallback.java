/*
 * Reports a boolean flag together with its tag, id and name strings.
 */
package app.location.callback;

public interface FlagCallback
{
    void onFlagResult(String tag, String id, String name, boolean flag);
}
