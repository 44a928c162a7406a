/*
 * Callbacks for a drag starting or ending and for whether the dragged item is deleted.
 */
package com.welvivik.serverstation.modules.live.listener;

public interface DragListener {
    void dragState(boolean isStart);

    void deleteState(boolean isDelete);
}
