/*
 * Holds a Context passed in at construction, exposed as a final field.
 */
package app.network.download;

import android.content.Context;

import app.location.callback.EmptyMarker;

public class AppContextHolder implements EmptyMarker {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
