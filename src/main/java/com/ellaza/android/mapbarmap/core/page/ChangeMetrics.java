/*
 * Records data changes by identity. Each change yields a new ChangeMetrics, and partChange also
 * stamps a fresh Object token under a part id, while the copy keeps the other tokens by reference.
 * Callers keep the instance they last saw and compare it with the current one, either whole or per
 * part.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.util.SparseArray;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 记录数据是否改变的一个结构
 */

public class ChangeMetrics {

    /**
     * Maps part id to token. It is null after the no-arg constructor, and every check treats that
     * as holding no tokens.
     */
    public SparseArray<Object> partChangeToken;

    /**
     * Constructor.
     */
    public ChangeMetrics() {
    }

    /**
     * Constructor.
     */
    public ChangeMetrics(ChangeMetrics metrics) {
        partChangeToken = new SparseArray<Object>();

        if (metrics.partChangeToken != null) {
            for (int i = 0; i < metrics.partChangeToken.size(); i++) {
                int key = metrics.partChangeToken.keyAt(i);
                Object change = metrics.partChangeToken.get(key);
                partChangeToken.put(key, change);
            }
        }
    }

    /**
     * 返回一个复制了当前部分变化标记的新ChangeMetrics。
     */
    public ChangeMetrics change() {
        return new ChangeMetrics(this);
    }

    public boolean isChange(ChangeMetrics another) {
        // Compares identity only, so any instance from change() counts as changed, even when its
        // tokens are equal.
        return this != another;
    }

    /**
     * 部分属性是否改变
     *
     * @param another the another
     * @param partId the part id
     * @return true, 如果不同返回true
     */
    public boolean isChange(ChangeMetrics another, int partId) {
        Object thisToken = null;
        Object anotherToken = null;
        if (partChangeToken != null) {
            thisToken = partChangeToken.get(partId);
        }
        if (another != null && another.partChangeToken != null) {
            anotherToken = another.partChangeToken.get(partId);
        }
        // Tokens compare by reference. For example, b = a.partChange(3) from an empty a gives true
        // for part 3 (null against the new token) and false for part 5 (null against null).
        boolean result = thisToken != anotherToken;
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.d(LogTag.FRAMEWORK_PAGE,
                    " -->> result = " + result + ", thisToken = " + thisToken
                            + ", thatToken = " + anotherToken);
        }
        return result;
    }

    /**
     * 返回一个包含当前部分变化partId的ChangeMetrics。
     *
     * @param partId
     */
    public ChangeMetrics partChange(int partId) {
        ChangeMetrics result = change();
        if (result.partChangeToken != null) {
            result.partChangeToken.put(partId, new Object());
        }
        return result;
    }

}
