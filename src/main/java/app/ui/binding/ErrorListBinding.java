/*
 * Holds seven view references: a RelativeLayout, an ErrorView, a NestedScrollView, a RecyclerView
 * and three TextViews. The constructor stores each one once in a public final field.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.ErrorView;

public final class ErrorListBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView listView;

    /**
     * emptyText, headerText and footerText share the TextView type, so their constructor arguments
     * are matched to fields by position only.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    public ErrorListBinding(@NonNull RelativeLayout root, @NonNull ErrorView errorView,
        @NonNull NestedScrollView scrollView, @NonNull RecyclerView listView,
        @NonNull TextView emptyText, @NonNull TextView headerText, @NonNull TextView footerText) {
      this.root = root;
      this.errorView = errorView;
      this.scrollView = scrollView;
      this.listView = listView;
      this.emptyText = emptyText;
      this.headerText = headerText;
      this.footerText = footerText;
    }

}
