/*
 * Deprecated alias of DefaultItemDecoration that adds nothing; both constructors hand their
 * arguments unchanged to the matching superclass constructor.
 */
package com.fenmerex.navi.util.customrecyclerview.widget;

/**
 * @deprecated use {@link DefaultItemDecoration}
 */
@Deprecated
public class ListItemDecoration extends DefaultItemDecoration {

	public ListItemDecoration(int orientation) {
		super(orientation);
	}

	public ListItemDecoration(int orientation, int start, int end, int... abovaAndInsideBelow) {
		super(orientation, start, end, abovaAndInsideBelow);
	}

}
