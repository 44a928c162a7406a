package com.fenmerex.navi.util.customrecyclerview;

/**
 * A tapped swipe menu button: the side of its menu, its index in the menu, the row's position in
 * the list, and a way to close the menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout layout;
    private final int direction;
    private final int position;
    public int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
        this.mAdapterPosition = adapterPosition;
    }

    /** {@link SwipeMenu#LEFT_DIRECTION} or {@link SwipeMenu#RIGHT_DIRECTION}. */
    public int getDirection() {
        return direction;
    }

    /** The button's index in its menu. */
    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        layout.smoothCloseMenu();
    }
}
