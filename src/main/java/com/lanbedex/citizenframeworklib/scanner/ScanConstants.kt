/*
 * Holds image-processing tuning values: the two kernel sizes can be changed at runtime, and the
 * thresholds are compile-time constants.
 */
package com.lanbedex.citizenframeworklib.scanner

object ScanConstants {
    var KSIZE_BLUR = 3
    var KSIZE_CLOSE = 10
    const val CANNY_THRESH_L = 85
    const val CANNY_THRESH_U = 185
    const val TRUNC_THRESH = 150
    const val CUTOFF_THRESH = 155
}
