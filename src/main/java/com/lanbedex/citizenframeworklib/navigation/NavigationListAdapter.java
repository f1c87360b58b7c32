/*
 * ListView adapter for the navigation drawer. It binds each JSONMenu to a row showing a title, an
 * icon and an optional unread badge, and highlights the row at selectedPosition. Dynamic items
 * carry their own icon. Other items look theirs up through NavigationUtil.getInstance, so
 * NavigationUtil.init must have run before rows are drawn. Badge counts are read from
 * CitizenSharedPreferences on every bind. setSelectedPosition triggers a redraw of the rows.
 */
package com.lanbedex.citizenframeworklib.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class NavigationListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Stored by reference; getCount and getView read this list directly on each call.
     */
    private final List<JSONMenu> menuItems;

    public NavigationListAdapter(Context context, List<JSONMenu> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the position, so it identifies a row only within the current list
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationItemViewHolder viewHolder;
        // Row views are recycled. The view holder is stored as the view's tag, so the findViewById
        // lookups run only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.navigation_drawer_list_item, parent, false);
            viewHolder = new NavigationItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (NavigationItemViewHolder) convertView.getTag();
        }

        JSONMenu navItem = menuItems.get(position);
        String menuItemID = navItem.getMenuItemID();

        viewHolder.navigationTitle.setText(navItem.getTitle());

        if (navItem.isDynamic()) {
            viewHolder.navigationImage.setImageResource(navItem.getImageResourceID());
        }
        else {
            int imageID = NavigationUtil.getInstance().getImageID(menuItemID);
            // getImageID returns -1 for IDs with no registered entry. INVISIBLE hides the icon but
            // keeps its layout space.
            if (imageID >= 0) {
                viewHolder.navigationImage.setImageResource(imageID);
                viewHolder.navigationImage.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.navigationImage.setVisibility(View.INVISIBLE);
            }
        }

        int selectedColor;
        // Both branches set the icon filter and the text colour, so a recycled view does not keep
        // the previous row's highlight.
        if (selectedPosition == position) {
            selectedColor = ContextCompat.getColor(context, R.color.navigation_menu_item_selected);
            DrawableUtil.applyColourFilter(viewHolder.navigationImage, selectedColor);
            viewHolder.navigationTitle.setTextColor(selectedColor);
        }
        else {
            int normalColor = ContextCompat.getColor(context, R.color.navigation_menu_image);
            DrawableUtil.applyColourFilter(viewHolder.navigationImage, normalColor);
            int textColor = ContextCompat.getColor(context, R.color.navigation_menu_item);
            viewHolder.navigationTitle.setTextColor(textColor);
        }

        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);

        String title = navItem.getTitle();
        final String badgeText;
        int count;

        // Only the messages and notices items get badges. A count of zero or less hides the badge
        // with GONE.
        if (menuItemID.equals(NavigationUtil.MESSAGES_NAV_ITEM_ID)) {
            count = citizenSharedPreferences.getUnreadMessagesCount();
            if (count > 0) {
                badgeText = String.valueOf(count);
                viewHolder.badgeView.setText(badgeText);
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            }
            else {
                badgeText = "";
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }
        else if (menuItemID.equals(NavigationUtil.NOTICES_NAV_ITEM_ID)) {
            count = citizenSharedPreferences.getUnreadNoticesCount();
            if (count > 0) {
                badgeText = String.valueOf(count);
                viewHolder.badgeView.setText(badgeText);
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            }
            else {
                badgeText = "";
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }
        else {
            badgeText = "";
            viewHolder.badgeView.setVisibility(View.GONE);
        }

        // Builds the screen-reader description. Example: the third of five rows, the messages item
        // with 4 unread, reads as the title, ". ", "4. ", then the position string formatted with
        // 3 and 5. With no badge, the "4. " part is empty.
        String positionText = context.getString(R.string.navigation_menu_list_position, position + 1, getCount());
        String badgeTextFormatted = badgeText;
        if (StringUtil.isNotNullOrEmpty(badgeText)) {
            badgeTextFormatted += ". ";
        }
        convertView.setContentDescription(title + ". " + badgeTextFormatted + positionText);

        return convertView;
    }

    /**
     * Caches the three child views of one row, so a recycled row is rebound without new lookups.
     */
    private static class NavigationItemViewHolder {

        private final TextView badgeView;
        private final TextView navigationTitle;
        private final ImageView navigationImage;

        public NavigationItemViewHolder(View view) {
            navigationTitle = view.findViewById(R.id.navigation_item_title);
            navigationImage = view.findViewById(R.id.navigation_item_image);
            badgeView = view.findViewById(R.id.navigation_item_badge);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged makes the list rebind the visible rows, which moves the highlight
     * colours to the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
