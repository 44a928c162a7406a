/*
 * Holds the same four view types, in the same order, as SwipeListBinding: a LinearLayout root, a
 * RecyclerView, a SwipeRefreshLayout and a TextView. Being a separate type, it cannot stand in for
 * that class.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeListTwoBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView;

    public SwipeListTwoBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView,
                                @NonNull SwipeRefreshLayout swipeRefresh,
                                @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.textView = textView;
    }

}
