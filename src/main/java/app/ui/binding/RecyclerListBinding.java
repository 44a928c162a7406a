/*
 * Pairs a LinearLayout with a RecyclerView in public final fields. The constructor stores both and
 * sets no adapter or layout manager.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView) {
      this.root = root;
      this.recyclerView = recyclerView;
    }

}
