/*
 * Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library1.adapter.base1,
 * a 2.x fork that no registry here serves): an item of a tree list, at the level it reports.
 */
package com.chad.library1.adapter.base1.entity;

public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
