/*
 * Binds the order_details_fragment layout, a LinearLayout root holding a TabLayout and a
 * ViewPager, following the same inflate-then-bind path as the other bindings. bind looks up the
 * tab strip and then the pager. It returns a binding only when both exist and otherwise throws
 * with the name of the first missing ID.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.R;
import com.google.android.material.tabs.TabLayout;

public final class OrderDetailsFragmentBinding implements ViewBinding {
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private final LinearLayout rootView;

    private OrderDetailsFragmentBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OrderDetailsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_details_fragment, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static OrderDetailsFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tab_layout;
            // Nested checks here replace separate breaks. A null tabLayout falls out of the block
            // with id at tab_layout, and a null viewPager reaches the break with id at view_pager.
            TabLayout tabLayout = (TabLayout)rootView.findViewById(id);
            if (tabLayout != null) {
                id = R.id.view_pager;
                ViewPager viewPager = (ViewPager)rootView.findViewById(id);
                if (viewPager != null)
                    return new OrderDetailsFragmentBinding((LinearLayout)rootView, tabLayout, viewPager);
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
