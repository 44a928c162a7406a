/*
 * Read-only record of one filter entry: its level, index, name, whether it starts checked, a child
 * count and a long m_childItems value. The constructor sets all of these and the getters return
 * them unchanged, with no setters.
 */
package com.ellaza.poiquery;

public class TopicFilterItem {
    private int        m_level;
    private int        m_index;
    private String     m_name;
    private boolean    m_checkedByDefault;
    private long       m_childItems;
    private int        m_childCount;
    
    /**
     * Parameter order differs from field order: childCount comes third, and childItems is last
     * after checkedByDefault.
     */
    public TopicFilterItem(int level, int index, int childCount, String name, boolean checkedByDefault,long childItems) {
        m_level             = level;
        m_index             = index;
        m_name              = name;
        m_checkedByDefault  = checkedByDefault;
        m_childItems        = childItems;
        m_childCount        = childCount;
    }

    public int getM_level() {
        return m_level;
    }

    public int getM_index() {
        return m_index;
    }

    public String getM_name() {
        return m_name;
    }

    public boolean isM_checkedByDefault() {
        return m_checkedByDefault;
    }

    public long getM_childItems() {
        return m_childItems;
    }

    public int getM_childCount() {
        return m_childCount;
    }
}
