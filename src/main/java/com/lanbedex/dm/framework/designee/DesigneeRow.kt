/*
 * One designee ready for display, with dates preformatted and comments never null.
 */
package com.lanbedex.dm.framework.designee

data class DesigneeRow(
    val internalID: Long,
    val name: String,
    val username: String,
    val formattedDates: String,
    val comments: String,
    val phoneNumber: String?,
    val mobilePhoneNumber: String?,
    val emailAddress: String?
)
