/*
 * Wraps an activity event. Reset stores a new event and returns this same instance, so one object
 * can be reused.
 */
package com.ellaza.android.mapbarmap.core.page;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * FragmentActivity收到的事件的包装
 * 
 */
public class FragmentActivityEventInfo extends BaseEventInfo<FragmentActivityEventType> {

    public FragmentActivityEventInfo reset(FragmentActivityEventType event) {
        setEvent(event);
        return this;
    }

}
