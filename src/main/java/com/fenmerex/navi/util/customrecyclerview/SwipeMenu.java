package com.fenmerex.navi.util.customrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swipe shows on one side of a row, in the order they were added.
 */
public class SwipeMenu {
    /** Menu on the left, opened by swiping right. */
    public static final int LEFT_DIRECTION = 1;
    /** Menu on the right, opened by swiping left. */
    public static final int RIGHT_DIRECTION = -1;

    final int direction;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
