/*
 * Builds screen IDs from a root ID; root orders yields DynamicListScreen_orders_view, and
 * listScreenIDs omits listScreenID.
 */
package com.lanbedex.dm.framework.data

class DynamicScreenIDs(val rootID: String) {
    val viewScreenID = "${listScreenPrefix}_${rootID}_view"
    val editScreenID = "${listScreenPrefix}_${rootID}_edit"
    val createScreenID = "${listScreenPrefix}_${rootID}_new"
    val listScreenID = "${listScreenPrefix}_${rootID}_list"

    fun listScreenIDs() = listOf(viewScreenID, editScreenID, createScreenID)
}
