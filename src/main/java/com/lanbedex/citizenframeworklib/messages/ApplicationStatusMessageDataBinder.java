/*
 * Renders an application-status message card. It reads three fields from the message's JSON
 * details and turns the application type and case type codes into descriptions through the shared
 * code lookup. It then formats those descriptions with the case reference into the body text, and
 * hides the card's image, map, actions row and overflow spinner so only text remains.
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

public class ApplicationStatusMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String APPLICATION_TYPE = "applicationType";
    private static final String CASE_TYPE = "caseType";
    private static final String CASE_REFERENCE = "caseReference";

    @Override
    public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder messageViewHolder, int position) {
        JSONObject messageData = messageItem.getDetails();

        String applicationType = messageData.optString(APPLICATION_TYPE);
        String caseType = messageData.optString(CASE_TYPE);
        String caseReference = messageData.optString(CASE_REFERENCE);
        // A missing key gives an empty string from optString, so the lookup always receives a
        // non-null code; getValue is called on the lookup result without a null check, so this
        // line relies on get returning an entry.
        String applicationTypeDescription = CodeLookupCollection.getInstance().get("DMApplicationType", applicationType).getValue();
        String caseTypeDescription = CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
        // The string resource is a format pattern with three arguments in this order: application
        // type description, case type description, case reference.
        String decoratedBody = String.format(context.getString(R.string.messages_application_status_body), applicationTypeDescription, caseTypeDescription, caseReference);

        messageViewHolder.getDescription().setText(decoratedBody);
        // Only the bottom side gets card_padding; left, top and right are set to zero, replacing
        // whatever padding the layout or an earlier bind gave this view.
        messageViewHolder.getDescription().setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.card_padding));

        // Each optional part is hidden on every bind because the same holder may earlier have been
        // bound to a message type that showed it.
        messageViewHolder.getMessageImage().setVisibility(View.GONE);
        messageViewHolder.getMapView().setVisibility(View.GONE);
        messageViewHolder.getActionsRow().setVisibility(View.GONE);
        messageViewHolder.getOverflowSpinner().setVisibility(View.GONE);
        messageViewHolder.getMessageImage().setVisibility(View.GONE);
    }
}
