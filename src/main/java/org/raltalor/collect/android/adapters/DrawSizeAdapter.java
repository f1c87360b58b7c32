/*
 * Feeds the pen-width spinner with fifteen rows, each drawing a sample line at its width, and
 * applies the chosen width to the DrawView. Selecting a row records it for the drop-down
 * highlight, saves its position in DrawPreferences and sets the view's draw width. The constructor
 * registers the adapter as a DrawView listener so it can redraw its rows when the draw color
 * changes.
 */
package org.raltalor.collect.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.utilities.DrawPreferences;
import org.raltalor.collect.android.views.drawing.DrawView;

/**
 * Sets the size of the pen width
 * Predefined sizes are from 5 to 19
 */
public class DrawSizeAdapter extends BaseAdapter
        implements AdapterView.OnItemSelectedListener, DrawView.OnDrawViewListener {
    private static final int MAX_WIDTH = 15;
    /**
     * The width is the position plus this offset: position 0 gives 5, and position 14, the last of
     * MAX_WIDTH rows, gives 19.
     */
    private static final int SIZE_OFFSET = 5;

    private final Context context;
    private final DrawView drawView;
    private final DrawPreferences drawPreferences;
    /**
     * Starts at 0, so the first row is shaded until a selection is made.
     */
    private int selectedPosition;
    private int drawColor;

    public DrawSizeAdapter(Context context, DrawView drawView) {
        this.context = context;
        this.drawView = drawView;
        this.drawColor = drawView.getDrawColor();
        drawPreferences = new DrawPreferences(context);
        drawView.addOnDrawViewListener(this);
    }

    @Override
    public Integer getItem(int position) {
        return position + SIZE_OFFSET;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return MAX_WIDTH;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = createView(position, convertView, parent);
        rowView.setBackgroundColor(Color.TRANSPARENT);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = createView(position, convertView, parent);
        if (position == selectedPosition) {
            rowView.setBackgroundColor(Color.LTGRAY);
        } else {
            rowView.setBackgroundColor(Color.WHITE);
        }
        return rowView;
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_draw_size, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindTo(getItem(position));
        return convertView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // The position is stored rather than the width, so restoring it relies on the same
        // SIZE_OFFSET; for example, position 3 is saved as 3 and means width 8.
        drawPreferences.setDrawWidthPosition(position);
        // Preferences are saved even when no view is attached.
        if (drawView != null) {
            drawView.setDrawWidth(getItem(position));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class ViewHolder {
        private final DrawSizeRow drawSizeRow;

        ViewHolder(View itemView) {
            drawSizeRow = itemView.findViewById(R.id.row_draw_size_line);
        }

        /**
         * Gives the row's line a thickness equal to the width value, e.g. 8 for position 3.
         */
        private void bindTo(int drawWidth) {
            drawSizeRow.setStrokeWidth(drawWidth);
        }
    }

    @Override
    public void onDrawColorChanged(int color) {
        // Stores the new color and refreshes all rows.
        this.drawColor = color;
        notifyDataSetChanged();
    }

    @Override
    public void onStartDrawing() {

    }

    @Override
    public void onEndDrawing() {

    }

    @Override
    public void onClearDrawing() {

    }

    @Override
    public void onAllMovesPainted() {

    }

    @Override
    public void onRequestText() {

    }
}
