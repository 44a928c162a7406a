/*
 * Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library1.adapter.base1,
 * a 2.x fork that no registry here serves): an item of a tree list, at the level it reports, holding
 * the sub-items added under it.
 */
package com.chad.library1.adapter.base1.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected List<T> mSubItems;

    public abstract int getLevel();

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
