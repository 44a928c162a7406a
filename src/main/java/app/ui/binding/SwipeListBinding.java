/*
 * Holds a LinearLayout root, a RecyclerView, a SwipeRefreshLayout and a TextView, stored once by
 * the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeListBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView;

    /**
     * Every argument type is distinct, so a misordered call fails to compile rather than binding
     * the wrong view.
     */
    public SwipeListBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView,
                             @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.textView = textView;
    }

}
