/*
 * Items are split by whether any dynamic data entry has the requested field ID, and each group is
 * sorted separately. The two groups are sorted in the same direction, and the group with the field
 * always comes first.
 */
package com.lanbedex.dm.framework.data

import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable

/**
 * Sorts cases by the value of the dynamic data field with the given ID.
 * Cases without that field come last, sorted by reference.
 */
class CustomFilterSorter<T : DynamicDataRelatable> {
    /**
     * sortData is a field ID; any sortOrder other than exactly DESCENDING sorts ascending.
     */
    fun sort(
        items: List<T>,
        sortData: String,
        sortOrder: String
    ): List<T> {
        // find takes the first entry with a matching ID, so an item is put in the first group even
        // if that entry's value is null.
        val separated = items.map { case ->
            case to case.dynamicData?.find { it.fieldID == sortData }
        }.partition { it.second != null }
        val withValues = separated.component1().map { it.first }
        val withoutValues = separated.component2().map { it.first }
        val isSortOrderDescending = sortOrder == "DESCENDING"
        val sortedWithValues = if (isSortOrderDescending) {
            // Sorts are stable, so equal values keep input order; values B, A, C give C, B, A here
            // and A, B, C below.
            withValues.sortedByDescending { withValue -> withValue.dynamicData?.find { it.fieldID == sortData }?.value }
        } else {
            withValues.sortedBy { withValue -> withValue.dynamicData?.find { it.fieldID == sortData }?.value }
        }
        val sortedDataList = ArrayList<T>()
        sortedDataList.addAll(sortedWithValues)
        // Items without the field always follow the valued ones, even when sorting descends.
        sortedDataList.addAll(sortByReference(isSortOrderDescending, withoutValues))
        return sortedDataList
    }

    private fun sortByReference(isDescending: Boolean, casesToSort: List<T>): List<T> {
        return if (isDescending) {
            casesToSort.sortedByDescending { case -> case.reference }
        } else {
            casesToSort.sortedBy { case -> case.reference }
        }
    }
}
