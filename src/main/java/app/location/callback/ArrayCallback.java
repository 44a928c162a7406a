/*
 * Delivers a JSON array together with a tag, an id and an integer position.
 */
package app.location.callback;

import org.json.JSONArray;

public interface ArrayCallback
{
    void onArrayResult(JSONArray array, String tag, String id, int pos);
}
