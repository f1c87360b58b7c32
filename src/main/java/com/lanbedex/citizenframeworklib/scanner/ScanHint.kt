/*
 * Lists the guidance states a scanner can report, including none.
 */
package com.lanbedex.citizenframeworklib.scanner

enum class ScanHint {
    MOVE_AWAY, MOVE_CLOSER, FIND_RECT, ADJUST_ANGLE, CAPTURING_IMAGE, NO_MESSAGE
}
