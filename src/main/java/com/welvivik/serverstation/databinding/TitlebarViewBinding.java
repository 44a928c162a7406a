/*
 * Gives typed access to the titlebar_view layout: a LinearLayout root, thirteen views found by ID,
 * and one included layout wrapped in its own binding. inflate builds the layout without attaching,
 * optionally adds it to parent, and hands the root to bind. bind looks up each child in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. Only when every
 * lookup succeeds does it call the private constructor, so all fourteen fields are non-null. The
 * nested IncludeLineBinding is created inside bind, before the lookups that follow it.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class TitlebarViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * genView and llRightWithRedPoint are typed RelativeLayout, unlike the other containers. A
     * layout change to their view type must be matched here and in bind.
     */
    @NonNull
    public final RelativeLayout genView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRedPoint;

    @NonNull
    public final ImageView ivTitleRight;

    /**
     * The field name follows the ID iv_title_rightmore, which has no underscore before "more".
     * That is why it uses a lowercase m, unlike tvTitleRightMore, which comes from
     * tv_title_right_more.
     */
    @NonNull
    public final ImageView ivTitleRightmore;

    @NonNull
    public final LinearLayout leftLayout;

    /**
     * Unlike the other fields, this holds a binding object rather than a View. Reach the included
     * layout's views through its fields, or reach its root through getRoot.
     */
    @NonNull
    public final IncludeLineBinding line;

    @NonNull
    public final RelativeLayout llRightWithRedPoint;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView textviewTitle;

    @NonNull
    public final TextView tvTitleLeft;

    @NonNull
    public final TextView tvTitleRight;

    @NonNull
    public final TextView tvTitleRightMore;

    /**
     * Takes the already-built IncludeLineBinding instead of the raw view, so callers never bind
     * the included layout themselves.
     */
    private TitlebarViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull RelativeLayout genView, @NonNull ImageView ivClose,
            @NonNull ImageView ivRedPoint, @NonNull ImageView ivTitleRight,
            @NonNull ImageView ivTitleRightmore, @NonNull LinearLayout leftLayout,
            @NonNull IncludeLineBinding line, @NonNull RelativeLayout llRightWithRedPoint,
            @NonNull LinearLayout rightLayout, @NonNull TextView textviewTitle,
            @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleRight,
            @NonNull TextView tvTitleRightMore) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.genView = genView;
        this.ivClose = ivClose;
        this.ivRedPoint = ivRedPoint;
        this.ivTitleRight = ivTitleRight;
        this.ivTitleRightmore = ivTitleRightmore;
        this.leftLayout = leftLayout;
        this.line = line;
        this.llRightWithRedPoint = llRightWithRedPoint;
        this.rightLayout = rightLayout;
        this.textviewTitle = textviewTitle;
        this.tvTitleLeft = tvTitleLeft;
        this.tvTitleRight = tvTitleRight;
        this.tvTitleRightMore = tvTitleRightMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.titlebar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        // Example: if textview_title is missing, ten lookups and the IncludeLineBinding succeed
        // first. The eleventh lookup returns null, and the error names textview_title.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.gen_view;
            RelativeLayout genView = rootView.findViewById(id);
            if (genView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_red_point;
            ImageView ivRedPoint = rootView.findViewById(id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = R.id.iv_title_right;
            ImageView ivTitleRight = rootView.findViewById(id);
            if (ivTitleRight == null) {
                break missingId;
            }

            id = R.id.iv_title_rightmore;
            ImageView ivTitleRightmore = rootView.findViewById(id);
            if (ivTitleRightmore == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = rootView.findViewById(id);
            if (leftLayout == null) {
                break missingId;
            }

            // Looked up as a plain View because it is the root of an included layout.
            // IncludeLineBinding decides the view's concrete type.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            // This runs only after the line view was found. If IncludeLineBinding.bind throws,
            // that exception leaves this method unchanged, skipping the missingId handling below
            // and every lookup after this point.
            IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

            id = R.id.ll_right_with_red_point;
            RelativeLayout llRightWithRedPoint = rootView.findViewById(id);
            if (llRightWithRedPoint == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = rootView.findViewById(id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = rootView.findViewById(id);
            if (textviewTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_left;
            TextView tvTitleLeft = rootView.findViewById(id);
            if (tvTitleLeft == null) {
                break missingId;
            }

            id = R.id.tv_title_right;
            TextView tvTitleRight = rootView.findViewById(id);
            if (tvTitleRight == null) {
                break missingId;
            }

            id = R.id.tv_title_right_more;
            TextView tvTitleRightMore = rootView.findViewById(id);
            if (tvTitleRightMore == null) {
                break missingId;
            }

            // binding_line is passed where the constructor expects the line field. The cast
            // requires the root to be a LinearLayout.
            return new TitlebarViewBinding((LinearLayout) rootView, btnBack, genView, ivClose,
                    ivRedPoint, ivTitleRight, ivTitleRightmore, leftLayout, binding_line,
                    llRightWithRedPoint, rightLayout, textviewTitle, tvTitleLeft, tvTitleRight,
                    tvTitleRightMore);
        }
        // Reached only through a break. id then holds whichever lookup returned null, which may be
        // R.id.line but never an ID that was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
