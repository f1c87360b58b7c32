/*
 * Binds a separator row in the required documents list, showing the title of a
 * RequiredDocumentSeparator as its header.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import android.view.View;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;

class SeparaterViewHolder extends BaseDMViewHolder<RequiredDocumentListItem> {

    private final TextView separaterHeader;

    public SeparaterViewHolder(View itemView) {
        super(itemView);
        separaterHeader = itemView.findViewById(R.id.separater_text);
    }

    @Override
    public void bindData(RequiredDocumentListItem data, int position) {
        // Any other item type leaves the header text unchanged, so a recycled view keeps the title
        // it showed before.
        if (data instanceof RequiredDocumentSeparator)
        separaterHeader.setText(((RequiredDocumentSeparator)data).getTitle());
    }
}
