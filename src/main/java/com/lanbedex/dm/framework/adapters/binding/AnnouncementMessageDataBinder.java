/*
 * Fills an announcement card with the text from its details and hides the image and map views.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.content.Context;
import android.view.View;

import com.lanbedex.dm.framework.data.MessageItem;

/**
 * Binds an announcement: its text, with no image or map.
 */
public class AnnouncementMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String TEXT = "text";

    @Override
    public void bind(Context context, MessageItem item, BaseMessageViewHolder holder, int itemPosition) {
        // A missing text key gives an empty text rather than an exception.
        holder.getDescription().setText(item.getDetails().optString(TEXT));
        // Both views are hidden on every bind, because a recycled holder may still show another
        // message's image or map.
        holder.getMessageImage().setVisibility(View.GONE);
        holder.getMapView().setVisibility(View.GONE);
    }
}
