/*
 * Holds views under a LinearLayout root: a title bar, a RecyclerView, a refresh layout, two
 * labels, a text input and a RelativeLayout row. Unlike FragmentMessageBinding it has no inflate
 * method, so the caller must find every view and pass it in.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class ListPageBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final EditText input;
    @NonNull
    public final RelativeLayout row;
    @NonNull
    public final RecyclerRefreshLayout refreshLayout;


    /**
     * label1 and label2 are both TextViews, so only their position decides which field each one
     * fills; nothing here checks the views.
     */
    public ListPageBinding(@NonNull LinearLayout rootView,
                              @NonNull TitleBarView titleBar,
                              @NonNull RecyclerView recyclerView,
                              @NonNull TextView label1,
                              @NonNull TextView label2,
                              @NonNull EditText input,
                           @NonNull RelativeLayout row,
                           @NonNull RecyclerRefreshLayout refreshLayout) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.label1 = label1;
        this.label2 = label2;
        this.input = input;
        this.row = row;
        this.refreshLayout = refreshLayout;
    }

}
