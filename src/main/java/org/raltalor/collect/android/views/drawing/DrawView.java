/*
 * Keeps a list of drawn objects, each a path or a text with its own paint, plus a redo stack.
 * Every onDraw paints them into an offscreen layer the size of the drawing. That layer is
 * composited over white and the background through a matrix that fits, zooms and pans the drawing.
 * Touches are mapped back through the inverse matrix and routed by drawing mode: strokes and
 * shapes grow in current until the finger lifts, texts are placed empty and filled in by
 * refreshLastText, and taps in select mode pick the topmost object. The hosting context, found as
 * a DrawViewContainer, supplies the drawing size and shows object options.
 */
package org.raltalor.collect.android.views.drawing;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.raltalor.collect.android.utilities.DrawPreferences;

/**
 * A drawing surface: pen strokes, lines, arrows, rectangles, circles, ellipses and texts over an
 * optional background image and a starting image, with an eraser, undo and redo, selecting and
 * deleting a drawn object, and panning and pinch zoom. The drawing has the size its container
 * gives (or the view's own) and is scaled to fit the view.
 */
public class DrawView extends View {

    /**
     * The screen hosting the view (its context).
     */
    public interface DrawViewContainer {
        BaseFileCacheUtil getBaseFileCacheUtil();

        /**
         * A value of 0 or less makes the drawing use the view's own size instead.
         */
        int getCanvasHeight();

        int getCanvasWidth();

        /**
         * Shows the options of a selected object at the touched point, or hides them.
         */
        void toggleObjectOptions(boolean show, Point point);
    }

    public interface OnDrawViewListener {
        void onStartDrawing();

        void onEndDrawing();

        void onClearDrawing();

        void onAllMovesPainted();

        void onRequestText();

        void onDrawColorChanged(int color);
    }

    /**
     * A drawn stroke or shape (a path) or a text.
     */
    private static class DrawObject {
        /**
         * Used for strokes and shapes; ignored while text is set.
         */
        private final SerializablePath path = new SerializablePath();
        private final Paint paint;
        /**
         * Null for a path object; an empty or set text makes this a text object whose baseline
         * starts at x, y.
         */
        private String text;
        private float x;
        private float y;

        DrawObject(Paint paint) {
            this.paint = paint;
        }

        RectF getBounds() {
            RectF bounds = new RectF();
            if (text != null) {
                // Spans the ascent and descent around the baseline y, so an empty text gives a
                // zero-width box.
                bounds.set(x, y + paint.ascent(), x + paint.measureText(text), y + paint.descent());
            } else {
                path.computeBounds(bounds, true);
                // Grows the box by half the stroke width on each side so thick strokes are
                // covered, e.g. a width of 10 adds 5 px.
                float half = paint.getStrokeWidth() / 2;
                bounds.inset(-half, -half);
            }
            return bounds;
        }

        void draw(Canvas canvas) {
            if (text != null) {
                canvas.drawText(text, x, y, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }

    private final List<OnDrawViewListener> listeners = new ArrayList<>();
    private final List<DrawObject> objects = new ArrayList<>();
    /**
     * The redo stack: undo pushes here, redo pops the last entry, and any new object empties it.
     */
    private final List<DrawObject> undone = new ArrayList<>();
    private final DrawPreferences drawPreferences;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Maps drawing coordinates to view pixels, while inverseMatrix maps touches back; updateMatrix
     * rebuilds both.
     */
    private final Matrix viewMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint selectionPaint = new Paint();

    private Bitmap backgroundImage;
    private Bitmap initialBitmap;
    private Bitmap layer;

    private int drawColor;
    private int drawWidth = 10;
    private Paint.Style paintStyle;
    private DrawingMode drawingMode;
    private DrawingTool drawingTool;
    private float fontSize = 32;
    private Typeface fontFamily = Typeface.DEFAULT;
    private boolean zoomEnabled = true;
    private float zoom = 1;
    private float panX = 0;
    private float panY = 0;

    /**
     * The stroke or shape under the finger, which is not yet in objects.
     */
    private DrawObject current;
    private DrawObject selected;
    /**
     * The text object placed last, which still waits for refreshLastText.
     */
    private DrawObject pendingText;
    /**
     * The touch-down point in drawing coordinates, used as the anchor for shapes.
     */
    private float startX;
    private float startY;
    /**
     * The last touch in view pixels, used only for panning deltas.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set by any add, undo, redo, delete or clear, and never reset within this class.
     */
    private boolean changed = false;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPreferences = new DrawPreferences(context);
        drawColor = drawPreferences.getDrawColor();
        paintStyle = drawPreferences.getPaintStyle();
        drawingMode = drawPreferences.getDrawMode();
        drawingTool = drawPreferences.getDrawTool();
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(Color.GRAY);
        selectionPaint.setStrokeWidth(2);
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is held between 1 and 8, e.g. 6 with a factor of 1.5 gives 9, which is
                // capped at 8.
                zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 8f));
                invalidate();
                return true;
            }
        });
    }

    private DrawViewContainer getContainer() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until it finds the container, since the view's context may
        // wrap the hosting one.
        while (context instanceof ContextWrapper && !(context instanceof DrawViewContainer)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Returns null when no context in the chain is a container; callers then fall back to the
        // view's size or skip the call.
        return context instanceof DrawViewContainer ? (DrawViewContainer) context : null;
    }

    private int getContentWidth() {
        DrawViewContainer container = getContainer();
        int width = container == null ? 0 : container.getCanvasWidth();
        // Uses the view's width when the container gives no positive size, and at least 1, so
        // bitmaps can be created and the fit scale never divides by zero before layout.
        return width > 0 ? width : Math.max(1, getWidth());
    }

    private int getContentHeight() {
        DrawViewContainer container = getContainer();
        int height = container == null ? 0 : container.getCanvasHeight();
        return height > 0 ? height : Math.max(1, getHeight());
    }

    public void addOnDrawViewListener(OnDrawViewListener listener) {
        listeners.add(listener);
    }

    public int getDrawColor() {
        return drawColor;
    }

    /**
     * @param save also keep it as the preferred colour
     */
    public void setDrawColor(int color, boolean save) {
        drawColor = color;
        if (save) {
            drawPreferences.setDrawColor(color);
        }
        for (OnDrawViewListener listener : listeners) {
            listener.onDrawColorChanged(color);
        }
    }

    public void setDrawWidth(int width) {
        drawWidth = width;
    }

    public void setDrawingMode(DrawingMode mode, boolean save) {
        drawingMode = mode;
        if (save) {
            drawPreferences.setDrawMode(mode);
        }
        if (mode != DrawingMode.SELECT) {
            // Leaving select mode drops any selection and hides its options.
            select(null, null);
        }
    }

    public void setDrawingTool(DrawingTool tool, boolean save) {
        drawingTool = tool;
        if (save) {
            drawPreferences.setDrawTool(tool);
        }
    }

    public void setPaintStyle(Paint.Style style, boolean save) {
        paintStyle = style;
        if (save) {
            drawPreferences.setPaintStyle(style);
        }
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontFamily(Typeface fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Turning zoom off also returns to the whole drawing.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (!zoomEnabled) {
            zoom = 1;
            panX = 0;
            panY = 0;
            invalidate();
        }
    }

    public void setBackgroundImage(Bitmap bitmap) {
        backgroundImage = bitmap;
        invalidate();
    }

    /**
     * The image drawn on at the start, e.g. a saved drawing; it can be erased and cleared.
     */
    public void setInitialBitmap(Bitmap bitmap) {
        initialBitmap = bitmap;
        invalidate();
    }

    public boolean hasChanged() {
        return changed;
    }

    public boolean isBlankImage() {
        return backgroundImage == null && isBlankOverlay();
    }

    public boolean isBlankOverlay() {
        // Counts only objects, so undoing everything makes the overlay blank again while
        // hasChanged stays true.
        return initialBitmap == null && objects.isEmpty();
    }

    public boolean canUndo() {
        return !objects.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // Deselects first so the removed object isn't left highlighted or with its options
            // shown.
            select(null, null);
            undone.add(objects.remove(objects.size() - 1));
            changed = true;
            invalidate();
        }
    }

    public void redo() {
        if (canRedo()) {
            objects.add(undone.remove(undone.size() - 1));
            changed = true;
            invalidate();
        }
    }

    /**
     * Clears everything drawn, including the starting image; the background stays.
     */
    public void restartDrawing() {
        select(null, null);
        objects.clear();
        undone.clear();
        initialBitmap = null;
        changed = true;
        invalidate();
        for (OnDrawViewListener listener : listeners) {
            listener.onClearDrawing();
        }
    }

    /**
     * Deletes the selected object.
     */
    public void deleteCurrentObject() {
        if (selected != null) {
            // The object is not put on the redo stack, so neither undo nor redo brings it back.
            objects.remove(selected);
            changed = true;
            select(null, null);
            invalidate();
        }
    }

    /**
     * Sets the text of the text object placed last; an empty text removes it.
     */
    public void refreshLastText(String text) {
        if (pendingText == null) {
            return;
        }
        // Font size and family are read here, so changes made while the text was being entered
        // take effect.
        pendingText.paint.setTextSize(fontSize);
        pendingText.paint.setTypeface(fontFamily);
        if (text == null || text.isEmpty()) {
            // An empty answer removes the placeholder that placeText added, leaving no empty text
            // object.
            objects.remove(pendingText);
        } else {
            pendingText.text = text;
        }
        pendingText = null;
        invalidate();
    }

    /**
     * The drawing with its background: a Bitmap for BITMAP, PNG bytes for BYTES, as element 0.
     */
    public Object[] createCapture(DrawingCapture capture) {
        // A fresh bitmap at drawing size, not view size; areas with no background and nothing
        // drawn stay transparent, whereas onDraw paints white first.
        Bitmap bitmap = Bitmap.createBitmap(getContentWidth(), getContentHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas);
        // The content is drawn as one layer, so eraser strokes, which clear pixels, remove only
        // drawing and never the background beneath.
        canvas.drawBitmap(getContentBitmap(), 0, 0, null);
        if (capture == DrawingCapture.BYTES) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            return new Object[]{bytes.toByteArray()};
        }
        return new Object[]{bitmap};
    }

    /**
     * What was drawn, without the background.
     */
    public Bitmap getContentBitmap() {
        int width = getContentWidth();
        int height = getContentHeight();
        // Recreated only when the drawing size changes; otherwise it is cleared and reused.
        if (layer == null || layer.getWidth() != width || layer.getHeight() != height) {
            layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        if (initialBitmap != null) {
            // The starting image is stretched to the full drawing size.
            canvas.drawBitmap(initialBitmap, null, new Rect(0, 0, width, height), null);
        }
        for (DrawObject object : objects) {
            object.draw(canvas);
        }
        if (current != null) {
            // The stroke in progress is included, so it shows live and is part of any capture
            // taken mid-stroke.
            current.draw(canvas);
        }
        return layer;
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundImage != null) {
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, getContentWidth(), getContentHeight()), null);
        }
    }

    /**
     * Fits the drawing into the view, then applies zoom and pan.
     */
    private void updateMatrix() {
        // Fits the whole drawing in the view while keeping its aspect, e.g. a 500 by 500 drawing
        // in a 1000 by 500 view gives a scale of 1.
        float scale = Math.min(getWidth() / (float) getContentWidth(), getHeight() / (float) getContentHeight());
        viewMatrix.reset();
        viewMatrix.postScale(scale, scale);
        // Centres the drawing, which in that example means 250 px across and 0 down.
        viewMatrix.postTranslate((getWidth() - getContentWidth() * scale) / 2, (getHeight() - getContentHeight() * scale) / 2);
        // Zoom is applied about the view's centre and pan in view pixels, so both come after
        // fitting.
        viewMatrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        viewMatrix.postTranslate(panX, panY);
        // The inverse is kept for mapping touches, and it is refreshed on every draw and every
        // touch because the view and drawing sizes may change.
        viewMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMatrix();
        canvas.save();
        canvas.concat(viewMatrix);
        // Clips to the drawing so the white fill and the strokes stay inside its area.
        canvas.clipRect(0, 0, getContentWidth(), getContentHeight());
        canvas.drawColor(Color.WHITE);
        drawBackground(canvas);
        canvas.drawBitmap(getContentBitmap(), 0, 0, null);
        if (selected != null) {
            // The dashed box is drawn here rather than into the layer, so it never appears in
            // captures.
            canvas.drawRect(selected.getBounds(), selectionPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            // The scale detector sees every event first, and any pinch or multi-finger event is
            // consumed here so it never draws or selects.
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        updateMatrix();
        float[] point = {event.getX(), event.getY()};
        // Converts view pixels to drawing coordinates, e.g. with a scale of 1 and an offset of
        // 250, a touch at x 300 maps to 50.
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];

        switch (drawingMode) {
            case PAN:
                pan(event);
                return true;
            case SELECT:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Hit-testing uses drawing coordinates, but the options are shown at the raw
                    // view point.
                    select(findObjectAt(x, y), new Point((int) event.getX(), (int) event.getY()));
                }
                return true;
            case TEXT:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    placeText(x, y);
                }
                return true;
            case DRAW:
            case ERASER:
                draw(event.getAction(), x, y);
                return true;
            default:
                return true;
        }
    }

    private void pan(MotionEvent event) {
        if (!zoomEnabled) {
            // Panning is ignored while zoom is off, which keeps the whole drawing in place.
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            panX += event.getX() - lastTouchX;
            panY += event.getY() - lastTouchY;
            invalidate();
        }
        // Saved on every event, including the down, so the first move measures from where the
        // finger landed.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
    }

    private Paint newPaint() {
        Paint paint = new SerializablePaint();
        paint.setAntiAlias(true);
        paint.setColor(drawColor);
        paint.setStrokeWidth(drawWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Each object gets its own paint, so later colour, width or style changes don't alter what
        // is already drawn.
        paint.setStyle(paintStyle);
        return paint;
    }

    private void draw(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = newPaint();
                if (drawingMode == DrawingMode.ERASER) {
                    // The eraser always strokes its path and clears pixels with CLEAR, so a fill
                    // style never erases a whole enclosed area.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                current = new DrawObject(paint);
                startX = x;
                startY = y;
                current.path.moveTo(x, y);
                for (OnDrawViewListener listener : listeners) {
                    listener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves and lifts without a down in draw or eraser mode are ignored, because
                // current is set only on the down.
                if (current != null) {
                    shapeTo(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    shapeTo(x, y);
                    // The finished object joins objects and empties the redo stack.
                    add(current);
                    current = null;
                    invalidate();
                    for (OnDrawViewListener listener : listeners) {
                        listener.onEndDrawing();
                        // Both callbacks fire together when the finger lifts.
                        listener.onAllMovesPainted();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Extends a pen or eraser stroke, or redraws the tool's shape from the touch start to here.
     */
    private void shapeTo(float x, float y) {
        // Pen and eraser append to the path, while any other tool rebuilds its path from the
        // anchor on every move.
        if (drawingMode == DrawingMode.ERASER || drawingTool == DrawingTool.PEN) {
            current.path.lineTo(x, y);
            return;
        }
        current.path.reset();
        // Min and max order the corners, so dragging up or to the left still makes a valid box.
        RectF rect = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        switch (drawingTool) {
            case RECTANGLE:
                current.path.addRect(rect, Path.Direction.CW);
                break;
            case CIRCLE:
                // Centred on the touch-down point with the radius reaching the finger, e.g. a drag
                // of 30 by 40 gives a radius of 50.
                current.path.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
                break;
            case ELLIPSE:
                current.path.addOval(rect, Path.Direction.CW);
                break;
            case ARROW:
                current.path.moveTo(startX, startY);
                current.path.lineTo(x, y);
                double angle = Math.atan2(y - startY, x - startX);
                // The head lines are three stroke widths long, e.g. 30 px at width 10, and run
                // back from the tip 30 degrees either side of the shaft.
                float head = drawWidth * 3;
                for (double side : new double[]{Math.PI / 6, -Math.PI / 6}) {
                    current.path.moveTo(x, y);
                    current.path.lineTo((float) (x - head * Math.cos(angle + side)), (float) (y - head * Math.sin(angle + side)));
                }
                break;
            default:
                current.path.moveTo(startX, startY);
                current.path.lineTo(x, y);
                break;
        }
    }

    /**
     * Places an empty text at the point and asks the listeners for its text.
     */
    private void placeText(float x, float y) {
        Paint paint = new SerializableTextPaint();
        paint.setAntiAlias(true);
        paint.setColor(drawColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(fontSize);
        paint.setTypeface(fontFamily);
        pendingText = new DrawObject(paint);
        // Added straight away with empty text, so it takes its place in the draw order and can be
        // undone; refreshLastText later fills or removes it.
        pendingText.text = "";
        pendingText.x = x;
        pendingText.y = y;
        add(pendingText);
        for (OnDrawViewListener listener : listeners) {
            listener.onRequestText();
        }
    }

    private void add(DrawObject object) {
        objects.add(object);
        // A new object invalidates the redo stack, so it is emptied.
        undone.clear();
        changed = true;
    }

    private DrawObject findObjectAt(float x, float y) {
        // Searches from the end, where the topmost object was drawn last, and tests bounding boxes
        // rather than exact shapes.
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (objects.get(i).getBounds().contains(x, y)) {
                return objects.get(i);
            }
        }
        return null;
    }

    private void select(DrawObject object, Point point) {
        boolean wasSelected = selected != null;
        selected = object;
        DrawViewContainer container = getContainer();
        // The container is told only when something is being shown or was shown, so deselecting
        // with nothing selected makes no call.
        if (container != null && (object != null || wasSelected)) {
            container.toggleObjectOptions(object != null, point);
        }
        invalidate();
    }
}
