/*
 * Draws a white outline around one detected object's bounding box on a GraphicOverlay canvas. The
 * box arrives in the detector's coordinates, so draw maps each edge through the overlay's
 * translateX and translateY before stroking it with one Paint that is reused on every call.
 */
package com.lanbedex.citizenframeworklib.scanner.objectdetector

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.lanbedex.citizenframeworklib.scanner.GraphicOverlay
import com.google.mlkit.vision.objects.DetectedObject

import kotlin.math.max
import kotlin.math.min

class ObjectGraphic(
    overlay: GraphicOverlay,
    val detectedObject: DetectedObject
) : GraphicOverlay.Graphic(overlay) {

    private val boxPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(detectedObject.boundingBox)
        val translatedLeft = translateX(rect.left)
        val translatedRight = translateX(rect.right)
        // If translating swaps the x edges, for example left 10→300 and right 50→260, min and max
        // set left to 260 and right to 300, so drawRect gets a rect whose left is not past its
        // right.
        rect.left = min(translatedLeft, translatedRight)
        rect.right = max(translatedLeft, translatedRight)

        rect.top = translateY(rect.top)
        rect.bottom = translateY(rect.bottom)

        canvas.drawRect(rect, boxPaint)
    }

    companion object {
        private const val STROKE_WIDTH = 4.0f
    }
}
