/*
 * Pairs a float contour with its corner points; array equality compares references.
 */
package com.lanbedex.citizenframeworklib.scanner

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

data class Quadrilateral(val contour: MatOfPoint2f, val points: Array<Point>)
