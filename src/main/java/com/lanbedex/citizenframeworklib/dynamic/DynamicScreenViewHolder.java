/*
 * Binds one DynamicScreenItem to a list row that has a heading, a body and a subtitle. The item
 * formats its own text from the view and list screen definitions the adapter passes in. A row
 * becomes tappable only when the view definition has at least one field. In that case a tap hands
 * the item to the adapter's listener.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.models.FormField;

import java.util.List;

/**
 * View holder for dynamic screen items.
 */
@SuppressWarnings("WeakerAccess")
public class DynamicScreenViewHolder extends BaseDMViewHolder<DynamicScreenItem> {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView ancillaryView;
    private final Context context;
    private DynamicScreenData viewDynamicScreenData;
    private DynamicScreenData listDynamicScreenData;
    private DynamicScreenAdapter.OnRowClickListener onRowClickListener;

    DynamicScreenViewHolder(final View itemView,
                            final DynamicScreenData viewDynamicScreenData,
                            final DynamicScreenData listDynamicScreenData,
                            final DynamicScreenAdapter.OnRowClickListener onRowClickListener) {
        super(itemView);

        // The context is taken from the row view and passed to the item's formatting methods on
        // each bind.
        context = itemView.getContext();

        titleView = itemView.findViewById(R.id.row_list_heading);
        contentView = itemView.findViewById(R.id.row_list_body);
        ancillaryView = itemView.findViewById(R.id.row_list_subtitle);
        this.viewDynamicScreenData = viewDynamicScreenData;
        this.listDynamicScreenData = listDynamicScreenData;
        this.onRowClickListener = onRowClickListener;
    }

    @Override
    public void bindData(final DynamicScreenItem item, final int position) {
        // The item builds all three texts from the two screen definitions. Either definition can
        // be null here, since only the click check below tests for null.
        String titleText = item.getFormattedTitleText(viewDynamicScreenData, listDynamicScreenData, context);
        titleView.setText(titleText);

        contentView.setText(item.getFormattedContentText(viewDynamicScreenData, listDynamicScreenData, context));

        ancillaryView.setText(item.getFormattedAncillaryText(viewDynamicScreenData, listDynamicScreenData, context));

        // Both definitions are fixed for the holder's lifetime, so this check gives the same
        // answer for every row it binds. The listener is set again on each bind so it captures the
        // current item, not a recycled one.
        if (viewDynamicScreenData != null) {
            List<FormField> fields = viewDynamicScreenData.getFields();
            if (fields != null && fields.size() > 0) {
                itemView.setBackgroundResource(R.drawable.list_selector);
                itemView.setOnClickListener(v -> onRowClickListener.onRowClick(item));
            }
        }
    }
}
