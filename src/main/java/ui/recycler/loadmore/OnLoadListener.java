/*
 * Callback invoked when more list data should be loaded.
 */
package ui.recycler.loadmore;

public interface OnLoadListener {
    void onLoad();
}
