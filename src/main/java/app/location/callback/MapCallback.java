/*
 * Delivers a HashMap of string pairs grouped under a single string key.
 */
package app.location.callback;

import java.util.HashMap;

public interface MapCallback
{
    void onMapResult(String key, HashMap<String, String> result);
}
