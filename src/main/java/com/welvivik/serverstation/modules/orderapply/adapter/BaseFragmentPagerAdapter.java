package com.welvivik.serverstation.modules.orderapply.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 动态修改ViewPager数据源: a tab pager whose page at a position can be swapped for a new fragment
 * (the fault list for its detail and back). Titles stay with their positions.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    private final FragmentManager fragmentManager;
    /** fragment hash → position, for the current and the previous layout. */
    private final SparseArray<String> positions = new SparseArray<>();
    private final SparseArray<String> lastPositions = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments,
                                    List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
        refresh(lastPositions);
        refresh(positions);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment, so a replaced page gets a new fragment instance.
        return fragments.get(position).hashCode();
    }

    /** Replaces the page at position with fragment; the old fragment is removed. */
    @SuppressWarnings("unchecked")
    public void replaceFragment(int position, Fragment fragment) {
        Fragment old = fragments.get(position);
        fragmentManager.beginTransaction().remove(old).commitNow();
        ((List<Fragment>) fragments).set(position, fragment);
        // getItemPosition compares the new layout with the old one, so the old is kept until
        // after the refresh.
        refresh(positions);
        notifyDataSetChanged();
        refresh(lastPositions);
    }

    private void refresh(SparseArray<String> map) {
        map.clear();
        for (int i = 0; i < fragments.size(); i++) {
            map.put(fragments.get(i).hashCode(), String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int hash = object.hashCode();
        String position = positions.get(hash);
        if (position == null) {
            return POSITION_NONE;
        }
        String last = lastPositions.get(hash);
        if (last == null) {
            return POSITION_UNCHANGED;
        }
        return position.equals(last) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
