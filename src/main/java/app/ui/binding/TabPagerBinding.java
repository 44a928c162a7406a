/*
 * Holds a LinearLayout, a TabLayout and a ViewPager in public final fields. The constructor stores
 * them and does not link the tabs to the pager.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public TabPagerBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout,
        @NonNull ViewPager viewPager) {
      this.root = root;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
    }

}
