/*
 * Sealed error hierarchy with a message: offline or server failure.
 */
package com.lanbedex.citizenframeworklib.offices

sealed class Error(val message: String) {
    class OfflineError(message: String) : Error(message)
    class ServerError(message: String) : Error(message)
}
