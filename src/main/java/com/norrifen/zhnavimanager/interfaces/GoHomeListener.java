/*
 * A single callback, onClickGoHome, which is handed an integer error code.
 */
package com.norrifen.zhnavimanager.interfaces;

public interface GoHomeListener {

    void onClickGoHome(int errorcode);
}
