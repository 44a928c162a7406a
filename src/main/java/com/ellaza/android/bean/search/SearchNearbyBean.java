/*
 * Holds a title, content text and a list of child strings for one nearby-search entry. The
 * no-argument constructor leaves all three null, while the one-argument constructor sets only the
 * title. setChildList stores the list it is given and getChildList returns that same list.
 */
package com.ellaza.android.bean.search;

import java.util.List;

public class SearchNearbyBean {
    public String title;

    public String content;

    public List<String> childList;

    public SearchNearbyBean() {

    }

    public SearchNearbyBean(String title) {
        this.title = title;
    }

    public List<String> getChildList() {
        return this.childList;
    }

    public void setChildList(List<String> childList) {
        this.childList = childList;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
