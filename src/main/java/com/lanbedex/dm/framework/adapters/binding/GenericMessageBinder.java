/*
 * Binds the text and location of a generic message; the map part goes through LocationDataBinder.
 * addCustomLinks is a separate step for the caller: it parses the customURLLinks array with Gson
 * and adds one action per link, each opening that link's URL.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.content.Context;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.ui.ScreenNavigator;

import java.util.List;

import org.json.JSONArray;

/**
 * Binds a generic message: its text, its location (map image, or a live map when maps are shown)
 * and an action for each of its custom links.
 */
public class GenericMessageBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String TEXT = "text";
    private static final String CUSTOM_URL_LINKS = "customURLLinks";

    protected final ScreenNavigator screenNavigator;
    private final boolean showMessageMap;

    public GenericMessageBinder(ScreenNavigator screenNavigator, ProgressBar spinner, boolean showMessageMap) {
        this.screenNavigator = screenNavigator;
        // Passed on to LocationDataBinder.addMap on every bind.
        this.showMessageMap = showMessageMap;
    }

    @Override
    public void bind(Context context, MessageItem item, BaseMessageViewHolder holder, int itemPosition) {
        holder.getDescription().setText(item.getDetails().optString(TEXT));
        LocationDataBinder.addMap(context, item, holder, showMessageMap);
    }

    public void addCustomLinks(MessageItem item, BaseMessageViewHolder holder) {
        JSONArray links = item.getDetails().optJSONArray(CUSTOM_URL_LINKS);
        // No array means no link actions.
        if (links == null) {
            return;
        }
        // The JSONArray is turned back into text so that Gson can map it onto CustomURLLink
        // objects. The TypeToken supplies the list's element type, which generics would otherwise
        // erase.
        List<CustomURLLink> customURLLinks = new Gson().fromJson(links.toString(), new TypeToken<List<CustomURLLink>>() {
        }.getType());
        for (CustomURLLink link : customURLLinks) {
            // Links are added in array order, so the first two take the card's free buttons and
            // the rest go to the overflow menu.
            ActionsDataBinder.addAction(holder, link.getLabel(), new OnURLClickListener(link.getURL()));
        }
    }
}
