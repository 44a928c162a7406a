/*
 * Lists three UI states, default, front and background, with no attached values.
 */
package com.ellaza.android.mapbarmap.datastore2;

public enum UI_STATUS {
	STATUS_DEFAULT,


    STATUS_FRONT,
    STATUS_BACKGROUND

}
