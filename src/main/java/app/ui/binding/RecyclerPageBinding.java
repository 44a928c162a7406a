/*
 * Holds four view references: a LinearLayout, a Button, a RecyclerView and a TitleBarView, each
 * stored once by the constructor in a public final field. Nothing here sets an adapter, a title or
 * a click listener.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.TitleBarView;

public final class RecyclerPageBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarView titleBar;

    public RecyclerPageBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
        @NonNull RecyclerView recyclerView, @NonNull TitleBarView titleBar) {
      this.root = root;
      this.actionButton = actionButton;
      this.recyclerView = recyclerView;
      this.titleBar = titleBar;
    }

}
