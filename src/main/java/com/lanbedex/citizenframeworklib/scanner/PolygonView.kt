/*
 * Draws a four-sided crop outline with round handles over its children and lets the user drag one
 * corner at a time. setPoints and selectAll replace all corners, points hands out a copy, and
 * touch handling swaps single entries. A drag starts only when a touch lands close to a corner,
 * and each move reports clamped coordinates to the drag callback.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanbedex.citizenframeworklib.R

private const val HANDLE_RADIUS_DP = 12f
/**
 * Grab distance in dp, wider than the 12dp drawn handle, so a touch near the ring still picks the
 * corner.
 */
private const val TOUCH_RADIUS_DP = 40f

/**
 * The crop polygon: four corner handles (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right)
 * that the user drags; the drag callback is told where the finger is so a magnifier can follow.
 */
class PolygonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val corners = HashMap<Int, PointF>()
    /**
     * Key of the corner being moved, or null between drags; move and release events return false
     * without it.
     */
    private var draggedCorner: Int? = null
    /**
     * Receives whether the drag is still going, the raw event, and the clamped x and y; false is
     * sent only on release or cancel.
     */
    private var dragCallback: ((Boolean, MotionEvent, Float, Float) -> Unit)? = null
    private var callback: PolygonCallback? = null

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.accent)
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    init {
        // ViewGroups skip onDraw by default; without this the outline and handles would never be
        // painted.
        setWillNotDraw(false)
    }

    val points: Map<Int, PointF>
        get() = HashMap(corners)

    fun setPoints(points: Map<Int, PointF>) {
        corners.clear()
        points.forEach { (key, point) -> corners[key] = PointF(point.x, point.y) }
        invalidate()
    }

    /**
     * Puts the corners on the corners of the view, so the whole image is kept.
     */
    fun selectAll() {
        // Uses the current size, so before the first layout width and height are 0 and all four
        // corners land on the origin.
        setPoints(mapOf(0 to PointF(0f, 0f), 1 to PointF(width.toFloat(), 0f),
            2 to PointF(0f, height.toFloat()), 3 to PointF(width.toFloat(), height.toFloat())))
    }

    fun setDragCallback(dragCallback: (Boolean, MotionEvent, Float, Float) -> Unit) {
        this.dragCallback = dragCallback
    }

    fun setCallback(callback: PolygonCallback) {
        this.callback = callback
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing, not even the handles, is drawn unless all four keys exist, so an empty map
        // draws nothing.
        val topLeft = corners[0] ?: return
        val topRight = corners[1] ?: return
        val bottomLeft = corners[2] ?: return
        val bottomRight = corners[3] ?: return
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, linePaint)
        canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, linePaint)
        canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, linePaint)
        canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, linePaint)
        corners.values.forEach {
            canvas.drawCircle(it.x, it.y, HANDLE_RADIUS_DP * density, handlePaint)
            canvas.drawCircle(it.x, it.y, HANDLE_RADIUS_DP * density, linePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamping keeps corners inside the view: a move to x = -30 stores x = 0.
        val x = event.x.coerceIn(0f, width.toFloat())
        val y = event.y.coerceIn(0f, height.toFloat())
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Of the corners inside the grab radius, the nearest wins. At density 3 the radius
                // is 120px, so a touch 50px from corner 0 and 80px from corner 1 picks corner 0.
                draggedCorner = corners.entries
                    .filter { Math.hypot((it.value.x - x).toDouble(), (it.value.y - y).toDouble()) < TOUCH_RADIUS_DP * density }
                    .minByOrNull { Math.hypot((it.value.x - x).toDouble(), (it.value.y - y).toDouble()) }?.key
                if (draggedCorner == null) {
                    // Returning false on down means the rest of this gesture is not delivered to
                    // this view.
                    return false
                }
                // The corners before the drag, so the change can be taken back.
                ScanPoints.allDraggedPointsStack.push(PolygonPoints(points))
                dragCallback?.invoke(true, event, x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                val corner = draggedCorner ?: return false
                // Stores a new PointF instead of editing the old one, so the snapshot pushed on
                // down keeps the pre-drag position.
                corners[corner] = PointF(x, y)
                dragCallback?.invoke(true, event, x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggedCorner == null) {
                    return false
                }
                draggedCorner = null
                dragCallback?.invoke(false, event, x, y)
                // Fired once per drag, on release or cancel, not on every move.
                callback?.onPolygonChange()
                invalidate()
            }
        }
        return true
    }
}
