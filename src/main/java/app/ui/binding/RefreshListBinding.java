/*
 * Holds a LinearLayout root, a RecyclerRefreshLayout, a RecyclerView and a TextView as public
 * finals stored once by the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class RefreshListBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /**
     * The order here is root, refresh layout, list, text; RefreshRelBinding takes the list before
     * the refresh layout, so call sites for the two are not interchangeable.
     */
    public RefreshListBinding(@NonNull LinearLayout rootLayout,
                               @NonNull RecyclerRefreshLayout refreshLayout,
                               @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

}
