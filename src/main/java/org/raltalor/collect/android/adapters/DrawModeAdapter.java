/*
 * Backs the drawing-mode spinner: it lists the drawing options as icon rows and, on selection,
 * pushes the matching mode, tool and paint style into the DrawView. Each item pairs an internal
 * key with a localized label and an icon. onItemSelected switches on the key, and setLastSelection
 * maps the stored DrawPreferences back to a key to preselect the matching row. The selected
 * position is remembered so the drop-down list can shade that row, and notifyDataSetChanged
 * redraws the list after each change.
 */
package org.raltalor.collect.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.utilities.DrawPreferences;
import org.raltalor.collect.android.views.drawing.DrawView;
import org.raltalor.collect.android.views.drawing.DrawingMode;
import org.raltalor.collect.android.views.drawing.DrawingTool;

public class DrawModeAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Internal keys that tie each list item to its branch in onItemSelected and setLastSelection;
     * they are never shown to the user.
     */
    private static final String PEN = "Pen";
    private static final String TEXT = "Text";
    private static final String ERASER = "Eraser";
    private static final String PAN = "Pan";
    private static final String ARROW = "Arrow";
    private static final String RECTANGLE = "Rectangle";
    private static final String RECTANGLE_FILLED = "RectangleFilled";
    private static final String CIRCLE = "Circle";
    private static final String CIRCLE_FILLED = "CircleFilled";
    private static final String ELLIPSE = "Ellipse";
    private static final String ELLIPSE_FILLED = "EllipseFilled";
    private static final String LINE = "Line";
    private static final String SELECT = "Select";
    private static final String LASSO = "Lasso";

    private final Context context;
    private final List<DrawModeItem> items;
    private final DrawView drawView;
    /**
     * Row to shade in the drop-down; -1 means no row is shaded until the first selection arrives.
     */
    private int selectedPosition = -1;

    public DrawModeAdapter(Context context, DrawView drawView) {
        this.context = context;
        this.drawView = drawView;
        // The order here is the spinner order, so positions follow it: pen is 0, eraser is 1, and
        // so on up to select at 12. setLastSelection searches by key, so reordering does not break
        // restoring a choice.
        items = new ArrayList<>();
        items.add(new DrawModeItem(PEN, context.getString(R.string.draw_mode_pen), R.drawable.ic_draw_pen));
        items.add(new DrawModeItem(ERASER, context.getString(R.string.draw_mode_eraser), R.drawable.ic_draw_eraser));
        items.add(new DrawModeItem(TEXT, context.getString(R.string.draw_mode_text), R.drawable.ic_draw_text));
        items.add(new DrawModeItem(ARROW, context.getString(R.string.draw_mode_arrow), R.drawable.ic_draw_arrow));
        items.add(new DrawModeItem(RECTANGLE, context.getString(R.string.draw_mode_rectangle), R.drawable.ic_draw_rect));
        items.add(new DrawModeItem(RECTANGLE_FILLED, context.getString(R.string.draw_mode_rectangle_filled), R.drawable.ic_draw_rect_filled));
        items.add(new DrawModeItem(CIRCLE, context.getString(R.string.draw_mode_circle), R.drawable.ic_draw_circle));
        items.add(new DrawModeItem(CIRCLE_FILLED, context.getString(R.string.draw_mode_circle_filled), R.drawable.ic_draw_circle_filled));
        items.add(new DrawModeItem(ELLIPSE, context.getString(R.string.draw_mode_ellipse), R.drawable.ic_draw_oval));
        items.add(new DrawModeItem(ELLIPSE_FILLED, context.getString(R.string.draw_mode_ellipse_filled), R.drawable.ic_draw_oval_filled));
        items.add(new DrawModeItem(LINE, context.getString(R.string.draw_mode_line), R.drawable.ic_draw_line));
        items.add(new DrawModeItem(PAN, context.getString(R.string.draw_mode_pan), R.drawable.ic_draw_pan));
        items.add(new DrawModeItem(SELECT, context.getString(R.string.draw_mode_select), R.drawable.ic_draw_select));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawModeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list is fixed after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = createView(position, convertView, parent);
        // The closed spinner shows only the chosen icon, so it gets no highlight.
        rowView.setBackgroundColor(Color.TRANSPARENT);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = createView(position, convertView, parent);
        // In the open list the row at selectedPosition is shaded light gray and the rest are
        // white; the color is set every time because rows are recycled.
        if (position == selectedPosition) {
            rowView.setBackgroundColor(Color.LTGRAY);
        } else {
            rowView.setBackgroundColor(Color.WHITE);
        }
        return rowView;
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the row when the spinner passes one back, keeping its ViewHolder in the tag so
        // the icon lookup by id runs only once per inflated row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_draw_mode, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DrawModeItem item = getItem(position);
        viewHolder.iconView.setImageResource(item.getImageResID());
        viewHolder.iconView.setVisibility(View.VISIBLE);
        // The label is not drawn; it is set as the content description so the icon-only row still
        // has an accessible name.
        viewHolder.iconView.setContentDescription(item.getLabel());
        return convertView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String key = getItem(position).getKey();
        // Each branch sets mode, then tool, then paint style. Filled and outlined shapes share a
        // tool and differ only in style, e.g. RectangleFilled gives DRAW, RECTANGLE, FILL. Eraser
        // and Text reuse the LINE tool with their own mode.
        switch (key) {
            case ERASER:
                drawView.setDrawingMode(DrawingMode.ERASER, true);
                drawView.setDrawingTool(DrawingTool.LINE, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case PEN:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.PEN, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case TEXT:
                drawView.setDrawingMode(DrawingMode.TEXT, true);
                drawView.setDrawingTool(DrawingTool.LINE, true);
                drawView.setPaintStyle(Paint.Style.FILL, true);
                break;
            // Pan and select leave the paint style untouched, and select leaves the tool untouched
            // as well, so both keep whatever the previous choice set.
            case PAN:
                drawView.setDrawingMode(DrawingMode.PAN, true);
                drawView.setDrawingTool(DrawingTool.PAN, true);
                break;
            case ARROW:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.ARROW, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case RECTANGLE:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.RECTANGLE, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case RECTANGLE_FILLED:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.RECTANGLE, true);
                drawView.setPaintStyle(Paint.Style.FILL, true);
                break;
            case CIRCLE:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.CIRCLE, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case CIRCLE_FILLED:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.CIRCLE, true);
                drawView.setPaintStyle(Paint.Style.FILL, true);
                break;
            case ELLIPSE:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.ELLIPSE, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case ELLIPSE_FILLED:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.ELLIPSE, true);
                drawView.setPaintStyle(Paint.Style.FILL, true);
                break;
            case LINE:
                drawView.setDrawingMode(DrawingMode.DRAW, true);
                drawView.setDrawingTool(DrawingTool.LINE, true);
                drawView.setPaintStyle(Paint.Style.STROKE, true);
                break;
            case SELECT:
                drawView.setDrawingMode(DrawingMode.SELECT, true);
                break;
            case LASSO:
                drawView.setDrawingMode(DrawingMode.LASSO, true);
                drawView.setDrawingTool(DrawingTool.PEN, true);
                break;
        }
        // Recorded after the switch so the next drop-down render shades the new row;
        // notifyDataSetChanged triggers that redraw.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Restores the spinner to the choice saved in DrawPreferences by rebuilding the key from mode,
     * tool and style and selecting the first row with that key. Example: mode DRAW, tool CIRCLE
     * and style FILL give CircleFilled, which sits at position 7, so setSelection(7) is called.
     */
    public void setLastSelection(Spinner spinner) {
        DrawPreferences drawPreferences = new DrawPreferences(context);
        DrawingMode drawMode = drawPreferences.getDrawMode();
        DrawingTool drawTool = drawPreferences.getDrawTool();
        Paint.Style paintStyle = drawPreferences.getPaintStyle();

        String key = null;
        // Eraser, text and pan are recognised by mode alone; every other mode, including select,
        // falls through to the tool switch.
        switch (drawMode) {
            case ERASER:
                key = ERASER;
                break;
            case TEXT:
                key = TEXT;
                break;
            case PAN:
                key = PAN;
                break;
            default:
                switch (drawTool) {
                    case PEN:
                        key = PEN;
                        break;
                    case LINE:
                        key = LINE;
                        break;
                    case ARROW:
                        key = ARROW;
                        break;
                    case RECTANGLE:
                        // Any style other than STROKE, such as FILL, picks the filled variant.
                        if (paintStyle == Paint.Style.STROKE) {
                            key = RECTANGLE;
                        } else {
                            key = RECTANGLE_FILLED;
                        }
                        break;
                    case CIRCLE:
                        if (paintStyle == Paint.Style.STROKE) {
                            key = CIRCLE;
                        } else {
                            key = CIRCLE_FILLED;
                        }
                        break;
                    case ELLIPSE:
                        if (paintStyle == Paint.Style.STROKE) {
                            key = ELLIPSE;
                        } else {
                            key = ELLIPSE_FILLED;
                        }
                        break;
                }
        }

        // If no key was set, the loop matches nothing because equals(null) is false, and the
        // spinner keeps its current selection.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getKey().equals(key)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Caches the icon view of one inflated row.
     */
    private class ViewHolder {
        private final ImageView iconView;

        ViewHolder(View itemView) {
            iconView = itemView.findViewById(R.id.row_draw_mode_icon);
        }
    }
}
