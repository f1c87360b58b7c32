/*
 * Times named operations and logs how long each took. logOperationStart stamps a start time into
 * an in-progress list. logOperationEnd finds the latest open entry with that name, stamps its end,
 * moves it to the finished list and logs the elapsed milliseconds. logLongestOperations reports
 * the total and ranks the finished entries by duration. Subclasses supply the tag and may reroute
 * logMessage.
 */
package com.lanbedex.dm.framework.logging

import com.lanbedex.dm.framework.utils.LogUtil
import java.util.Date

abstract class MultiOperationLogger {
	private val operations = mutableListOf<OperationDuration>()
	private var currentOperations = mutableListOf<OperationDuration>()

	abstract val tagName: String

	open fun logMessage(message: String) {
		LogUtil.debug(tagName, message)
	}

	fun logOperationStart(name: String) {
		logMessage("Start $name")
		currentOperations.add(OperationDuration(name, Date().time))
	}

	fun logOperationEnd(name: String) {
		// findLast means that with repeated names the most recently started one ends first; an end
		// with no matching start does nothing.
		currentOperations.findLast {
			it.name == name
		}?.let {
			if (it.name == name) it.endTime = Date().time
			operations.add(it)
			currentOperations.remove(it)
			logMessage("End $name. Took ${it.duration}")
		}
	}

	fun logLongestOperations() {
		logMessage("Total duration: ${operations.sumOf { it.duration }}")
		if(operations.size > 1) {
			// The sort reorders operations in place, so the ranked order persists until clear
			// empties the list.
			operations.sortByDescending { it.duration }
		}
		val sb = StringBuilder()
		operations.forEachIndexed { index, it ->
			if (index >= 1) sb.append("\n")
			sb.append("Operation #$index: ${it.name} Duration: ${it.duration}")
		}
		if (sb.isNotEmpty()) logMessage(sb.toString())
	}

	fun clear() {
		operations.clear()
		currentOperations.clear()
	}
}
