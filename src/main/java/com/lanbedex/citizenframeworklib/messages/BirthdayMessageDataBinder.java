/*
 * Renders a birthday greeting card. The first name and agency name from the JSON details fill the
 * birthday body template. The image, map, actions row and overflow spinner are hidden so only text
 * remains.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;

import org.json.JSONObject;

public class BirthdayMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String FIRST_NAME = "firstName";
    private static final String AGENCY_NAME = "agencyName";

    @Override
    public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder messageViewHolder, int position) {
        JSONObject messageData = messageItem.getDetails();

        String firstName = messageData.optString(FIRST_NAME);
        String agencyName = messageData.optString(AGENCY_NAME);

        // Missing keys give empty strings from optString, so the template still formats, with
        // blanks in place of the name or agency.
        String decoratedBody = String.format(context.getString(R.string.messages_birthday_body), firstName, agencyName);
        messageViewHolder.getDescription().setText(decoratedBody);
        // Only the bottom padding is set; the other three sides are reset to zero.
        messageViewHolder.getDescription().setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.card_padding));

        messageViewHolder.getMessageImage().setVisibility(View.GONE);
        messageViewHolder.getMapView().setVisibility(View.GONE);
        messageViewHolder.getActionsRow().setVisibility(View.GONE);
        messageViewHolder.getOverflowSpinner().setVisibility(View.GONE);
    }

}
