/*
 * Two targets for an emergency case transfer: an existing case or a new one.
 */
package com.lanbedex.dm.framework.emergencycases

enum class EmergencyCaseTransferStrategy {
    TRANSFER_TO_EXISTING_CASE,
    TRANSFER_TO_NEW_CASE,
}
