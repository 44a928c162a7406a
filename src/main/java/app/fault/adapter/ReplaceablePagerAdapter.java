/*
 * A FragmentPagerAdapter whose pages can be swapped one at a time while the pager is shown. Each
 * page is keyed by its fragment's hash code. Two maps from that code to the page index as a string
 * record the current layout (positions) and the layout before the last change (lastPositions).
 * replaceItem updates only the first map before notifying the pager, so getItemPosition can tell
 * dropped or moved fragments from unchanged ones; it then brings the second map up to date.
 */
package app.fault.adapter;

import android.util.SparseArray;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.base.TitleBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 动态修改ViewPager数据源
 */
public class ReplaceablePagerAdapter extends FragmentPagerAdapter {
    public List<TitleBarFragment> fragments;
    public ArrayList<String> titles;
    public FragmentManager fragmentManager;
    public SparseArray<String> positions, lastPositions; // 当前数据源fragment的位置组

    public ReplaceablePagerAdapter(FragmentManager fragmentManager,
                                   List<TitleBarFragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);

        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;

        // Both maps are filled from the initial list, so right after construction every fragment
        // reports POSITION_UNCHANGED.
        lastPositions = new SparseArray<> ();
        positions = new SparseArray<> ();
        refreshLastPositions();
        refreshPositions();
    }

    // Item id of a page: the hash code of its fragment
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter puts this id into the tag it stores each page's fragment under. A
        // new fragment at the same index therefore gets a new id and is not mistaken for the one
        // it replaced.
        return fragments.get(position).hashCode();
    }

    //Replace the item at the specified position with a new fragment instance
    //将指定位置的项目替换为新的片段实例
    public void replaceItem(int position, TitleBarFragment fragment) {
        TitleBarFragment oldFragment = fragments.get(position);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.remove(oldFragment);
        // The old fragment is removed through this transaction before its list slot is
        // overwritten, while the reference to it is still at hand.
        trans.g();
        fragments.set(position, fragment);
        // The order matters. positions gets the new layout first, and notifyDataSetChanged makes
        // the pager call getItemPosition while lastPositions still holds the old one. Only then is
        // lastPositions refreshed; refreshing both first would make every page look unchanged.
        refreshPositions();
        notifyDataSetChanged();
        refreshLastPositions();
    }

    public final void refreshLastPositions() {
        lastPositions.clear();
        for (int i = 0; i < fragments.size(); i++) {
            // Going through Long and back yields the same int hash code. If two fragments share a
            // hash, the later index overwrites the earlier entry.
            lastPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }


    public final void refreshPositions() {
        positions.clear();
        for (int i = 0; i < fragments.size(); i++) {
            positions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: replacing A with B at index 1 leaves A's hash out of positions, so A gets
        // POSITION_NONE and is dropped. B is in positions but not in lastPositions, so the loop
        // finds no key and falls through to POSITION_UNCHANGED. A fragment mapped to "2" in both
        // maps is also unchanged.
        final int hashCode = object.hashCode();
        final String positionStr = positions.get(hashCode);
        if (positionStr == null) {
            return FragmentPagerAdapter.POSITION_NONE;
        }
        int size = lastPositions.size();
        for (int i = 0; i < size; i++) {
            int key = lastPositions.keyAt(i);
            if (key == hashCode) {
                if (positionStr.equals(lastPositions.get(key))) {
                    return FragmentPagerAdapter.POSITION_UNCHANGED;
                } else {
                    return FragmentPagerAdapter.POSITION_NONE;
                }
            }
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
