/*
 * Orders Integer values ascending, returning -1, 0 or 1.
 */
package com.lanbedex.dm.framework.utils;

import java.util.Comparator;

public class DMServerOrderComparator implements Comparator<Integer>
{

    @Override
    public int compare(Integer o1, Integer o2) {

        if (o1<o2) {
            return -1;
        } else if (o1.equals(o2)) {
            return 0;
        } else {
            return 1;
        }
    }
}
