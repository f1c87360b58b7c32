/*
 * Lists media file flags as plain text rows, with each row's `TextView` built in code instead of
 * inflated. Each row shows the flag's label and carries the flag object in its tag, so a click
 * handler can read the flag back from the view. Item IDs are simply positions.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbedex.dm.framework.db.MediaFileFlag;

import java.util.ArrayList;

public class FlagLabelListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<MediaFileFlag> mediaFileFlags;

    /**
     * At most three lines of label are shown; longer text is cut with an ellipsis at the end.
     */
    private static final int MAX_LINES = 3;
    /**
     * `setPadding` takes pixels, so this is 10 px on every side regardless of screen density.
     */
    private static final int PADDING = 10;

    public FlagLabelListAdapter(Context context, ArrayList<MediaFileFlag> flags) {
        mediaFileFlags = flags;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mediaFileFlags.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaFileFlags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Padding, line limit and ellipsis are set only when the view is created; recycled
            // views keep them, so only text and tag change per bind.
            textView = new TextView(mContext);
            textView.setPadding(PADDING, PADDING, PADDING, PADDING);
            textView.setMaxLines(MAX_LINES);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        else {
            textView = (TextView) convertView;
        }
        textView.setText(mediaFileFlags.get(position).getLabel());
        // The tag is replaced on every bind, so a recycled view never points at the flag of its
        // previous position.
        textView.setTag(mediaFileFlags.get(position));
        return textView;
    }

}
