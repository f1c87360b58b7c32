/*
 * Keeps one process-wide stack of PolygonPoints that every caller shares.
 */
package com.lanbedex.citizenframeworklib.scanner

import java.util.Stack

object ScanPoints {
    val allDraggedPointsStack = Stack<PolygonPoints>()
}
