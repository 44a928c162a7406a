/*
 * Passes an action name, a JSON object and a WeakHolder to one handler.
 */
package app.location.callback;

import app.resources.WeakHolder;

import org.json.JSONObject;

public interface JsonObjectCallback
{
    void onJsonResult(String action, JSONObject json, WeakHolder ref);
}
