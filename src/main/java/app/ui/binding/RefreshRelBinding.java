/*
 * Stores a LinearLayout root, a RecyclerView, a RecyclerRefreshLayout, a TextView and a
 * RelativeLayout as public finals set only by the constructor. Views are not looked up here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class RefreshRelBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerRefreshLayout refreshLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * The RecyclerView comes before the refresh layout here, the reverse of RefreshListBinding;
     * since every argument type differs, a mix-up fails to compile rather than binding the wrong
     * view.
     */
    public RefreshRelBinding(@NonNull LinearLayout rootLayout,
                              @NonNull RecyclerView recyclerView,
                              @NonNull RecyclerRefreshLayout refreshLayout,
                              @NonNull TextView textView, @NonNull RelativeLayout relativeLayout) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
        this.relativeLayout = relativeLayout;
    }

}
