/*
 * Keeps the views of a list form under a LinearLayout root: an EditText, an ImageView, two
 * TextViews, an inner LinearLayout, a RecyclerView and a SwipeRefreshLayout. Everything is
 * assigned once by the constructor, and list contents and refresh behaviour are set up by whatever
 * code holds the binding.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListFormBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Shows items only after the holder gives it an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * After a swipe, SwipeRefreshLayout keeps its spinner showing until setRefreshing(false) is
     * called, so the holder must clear it when loading ends.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textTwo;

    /**
     * Two TextViews and two LinearLayouts appear among the eight arguments; swapping either pair
     * compiles, so keep this order.
     */
    public ListFormBinding(@NonNull LinearLayout rootLayout, @NonNull EditText inputOne,
                            @NonNull ImageView imageView, @NonNull TextView textOne,
                            @NonNull LinearLayout linearLayout,
                            @NonNull RecyclerView recyclerView,
                            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.inputOne = inputOne;
        this.imageView = imageView;
        this.textOne = textOne;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.textTwo = textTwo;
    }

}
