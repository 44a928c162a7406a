/*
 * Declares one callback that returns a FragmentPage for the caller to use.
 */
package com.ellaza.android.mapbarmap.core.page;

public interface PageNullListener {
	public FragmentPage onPageNull();
}
