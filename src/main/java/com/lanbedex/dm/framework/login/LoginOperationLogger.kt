/*
 * Provides the login flow's operation timer, which logs under the LOGIN tag and is shared as one
 * instance within its injection scope.
 */
package com.lanbedex.dm.framework.login

import com.lanbedex.dm.framework.logging.MultiOperationLogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginOperationLogger @Inject constructor() : MultiOperationLogger() {
	override val tagName = "LOGIN"
}
