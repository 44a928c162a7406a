/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library1.adapter.base1,
 * a 2.x fork that no registry here serves): an item that names its view type.
 */
package com.chad.library1.adapter.base1.entity;

public interface MultiItemEntity {
    int getItemType();
}
