package com.welvivik.serverstation.framework.permission.utils;

import java.util.Collection;

/**
 * 集合判断
 */
public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
