/*
 * Orders clients by age from highest to lowest. Ages 40, null and 25 sort as 40, 25, null.
 */
package com.lanbedex.dm.framework.forms.instance

import com.lanbedex.dm.framework.db.Client

class BaseFormInstanceContainerFragmentClientAgeDescendingComparator : Comparator<Client> {

    /**
     * Arguments are swapped so the oldest client sorts first; compareValues treats a null age as
     * smaller than any value, so clients without an age sort last.
     */
    override fun compare(c1: Client, c2: Client) = compareValues(c2.age, c1.age)
}
