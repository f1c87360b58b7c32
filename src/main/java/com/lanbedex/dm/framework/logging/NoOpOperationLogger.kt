/*
 * Keeps all the timing bookkeeping but discards every message, because logMessage does nothing.
 */
package com.lanbedex.dm.framework.logging

class NoOpOperationLogger : MultiOperationLogger() {
	override val tagName: String = "NoOp"

	override fun logMessage(message: String) {
		// No op
	}
}
