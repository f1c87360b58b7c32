package com.lanbedex.citizenframeworklib.scanner

import android.graphics.PointF

/**
 * The four corners of the crop polygon, keyed 0 to 3 (top-left, top-right, bottom-left,
 * bottom-right).
 */
data class PolygonPoints(val points: Map<Int, PointF>)
