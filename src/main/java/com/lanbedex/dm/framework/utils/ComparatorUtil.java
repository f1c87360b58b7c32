package com.lanbedex.dm.framework.utils;

/**
 * Comparison helpers for sorting newest or largest values first.
 */
public final class ComparatorUtil {

    /**
     * Compares two long values in reverse order, returning 1 if value0 < value1,
     * -1 if value1 < value0, and 0 if value0 == value1.
     */
    public static int compare(long value0, long value1) {
        return Long.compare(value1, value0);
    }
}
