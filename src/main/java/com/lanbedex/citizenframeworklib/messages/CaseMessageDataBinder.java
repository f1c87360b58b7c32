/*
 * Renders a case status change. The case type and the old and new status codes from the JSON
 * details are turned into descriptions through the shared code lookup, using the DMCaseType and
 * DMCaseStatus tables. The descriptions are formatted into the case body template, and the image,
 * map, actions row and overflow spinner are hidden.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import org.json.JSONObject;

public class CaseMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String CASE_TYPE = "caseType";
    private static final String OLD_STATUS = "oldStatus";
    private static final String NEW_STATUS = "newStatus";

    @Override
    public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder messageViewHolder, int position) {
        JSONObject messageData = messageItem.getDetails();

        String caseType = messageData.optString(CASE_TYPE);
        String oldStatus = messageData.optString(OLD_STATUS);
        String newStatus = messageData.optString(NEW_STATUS);
        String caseTypeDescription = CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
        // Both statuses use the same DMCaseStatus table; an absent status becomes an empty-string
        // code, and getValue is called on each lookup result without a null check.
        String decoratedOldStatus = CodeLookupCollection.getInstance().get("DMCaseStatus", oldStatus).getValue();
        String decoratedNewStatus = CodeLookupCollection.getInstance().get("DMCaseStatus", newStatus).getValue();
        // Template arguments in order: case type description, old status, new status.
        String decoratedBody = String.format(context.getString(R.string.messages_case_body), caseTypeDescription, decoratedOldStatus, decoratedNewStatus);

        messageViewHolder.getDescription().setText(decoratedBody);
        messageViewHolder.getDescription().setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.card_padding));

        // Hidden on every bind because a reused holder may still show a map or actions from
        // another message type.
        messageViewHolder.getMessageImage().setVisibility(View.GONE);
        messageViewHolder.getMapView().setVisibility(View.GONE);
        messageViewHolder.getActionsRow().setVisibility(View.GONE);
        messageViewHolder.getOverflowSpinner().setVisibility(View.GONE);
    }
}
