/*
 * Records one operation's timing; duration stays 0 until endTime is set.
 */
package com.lanbedex.dm.framework.logging

data class OperationDuration(val name: String, val startTime: Long) {
	var endTime: Long? = null
	val duration: Long get() = (endTime ?: startTime) - startTime
}
