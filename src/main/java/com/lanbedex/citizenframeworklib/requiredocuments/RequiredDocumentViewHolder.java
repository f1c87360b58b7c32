/*
 * Binds one required-document row: title, subtitle and body text, an icon, and up to two buttons
 * whose roles depend on whether documents are still required. The adapter builds it with the
 * upload and details listeners the fragment supplied. bindData runs for every row shown and reuses
 * the same views, so each bind sets every view's text, visibility and click listener again instead
 * of relying on an earlier state. A button and its container are always shown or hidden together
 * through updateButton.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentListData;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.utils.StringUtil;

class RequiredDocumentViewHolder extends BaseDMViewHolder<RequiredDocumentListItem> {

    /**
     * Shared with the adapter and fragment; showButton attaches one of these to a button on each
     * bind, choosing by the button's role.
     */
    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onUploadClickListener;
    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onDetailsClickListener;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView bodyView;
    private final View leftButtonContainer;
    private final Button leftButton;
    private final View rightButtonContainer;
    private final Button rightButton;

    RequiredDocumentViewHolder(BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onUploadClickListener,
                               BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onDetailsClickListener,
                               View view) {
        super(view);

        this.onUploadClickListener = onUploadClickListener;
        this.onDetailsClickListener = onDetailsClickListener;

        iconView = view.findViewById(R.id.required_document_image);
        titleView = view.findViewById(R.id.required_document_title);
        subtitleView = view.findViewById(R.id.required_document_subtitle);
        bodyView = view.findViewById(R.id.required_document_body);
        leftButtonContainer = view.findViewById(R.id.required_document_left_button_container);
        leftButton = view.findViewById(R.id.required_document_left_button);
        rightButtonContainer = view.findViewById(R.id.required_document_right_button_container);
        rightButton = view.findViewById(R.id.required_document_right_button);
    }

    @Override
    public void bindData(RequiredDocumentListItem listItem, int position) {
        // The cast holds because the adapter creates this holder only for items that are
        // RequiredDocumentListData; a separator passed here would throw.
        RequiredDocumentListData item = (RequiredDocumentListData) listItem;
        setOrHide(titleView, item.getTitle());
        setOrHide(subtitleView, item.getSubtitle());
        setOrHide(bodyView, item.getBodyText());

        // Example: when documents are required, the left button uploads and the right one opens
        // details; otherwise details moves to the left slot and the right slot is hidden, so a
        // details button is shown in both cases.
        if (item.getDocumentsRequired()) {
            showButton(leftButton, leftButtonContainer, R.string.required_documents_upload_button, onUploadClickListener, item);
            addViewDetailsButton(rightButton, rightButtonContainer, item);
        } else {
            addViewDetailsButton(leftButton, leftButtonContainer, item);
            hideButton(rightButton, rightButtonContainer);
        }

        iconView.setImageDrawable(item.getIcon());
    }

    private void hideButton(Button button, View buttonContainer) {
        updateButton(button, false);
        updateButton(buttonContainer, false);
    }

    private void addViewDetailsButton(Button button, View buttonContainer, RequiredDocumentListData item) {
        showButton(button, buttonContainer, R.string.required_documents_view_details_button, onDetailsClickListener, item);
    }

    /**
     * A null view is skipped, so a layout without one of the ids still binds. Containers only
     * change visibility, while Button instances also toggle clickable, enabled, focusable and
     * accessibility importance, so a hidden button cannot be reached by touch, focus or a screen
     * reader.
     */
    private void updateButton(View button, boolean show) {
        if (button == null) {
            return;
        }

        if (show) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        if (button instanceof Button) {
            button.setClickable(show);
            button.setEnabled(show);
            button.setFocusable(show);
            button.setImportantForAccessibility(show ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    private void showButton(Button button, View buttonContainer, int resourceId, BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> listener, RequiredDocumentListData item) {
        button.setText(resourceId);
        updateButton(button, true);
        updateButton(buttonContainer, true);

        // The lambda captures this bind's item, and setting it on every bind replaces any listener
        // left by the item the recycled view showed before.
        button.setOnClickListener(v -> listener.onClick(item));
    }

    /**
     * Null or empty content hides the view; otherwise VISIBLE is set explicitly because a recycled
     * view may have been hidden by an earlier bind.
     */
    private void setOrHide(TextView view, CharSequence content) {
        if (StringUtil.isNullOrEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(content);
            view.setVisibility(View.VISIBLE);
        }
    }

}
