/*
 * Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity (com.chad.library1.adapter.base1,
 * a 2.x fork that no registry here serves): either a section head (with its title and a colour
 * resource id, 0 for none) or a content item t.
 */
package com.chad.library1.adapter.base1.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;
    public int bgColor;

    public SectionEntity(boolean isHeader, String header, int bgColor) {
        this.isHeader = isHeader;
        this.header = header;
        this.bgColor = bgColor;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
