/*
 * Feeds a client picker with a prompt row at position 0, one row per client, and a trailing clear
 * row that shows only after setRemoveVisible(true). Adapter positions are one ahead of list
 * indices, so position p shows clients.get(p - 1), and getClientIDForPosition and
 * getClientPosition convert between positions and client internal IDs. The closed view and the
 * drop-down both use getBaseView and differ only in padding. Each client row shows the name with
 * age and a photo thumbnail, with a gender-coloured initials drawable passed along.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleImageView;
import com.lanbedex.dm.framework.views.SelectionHandler;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class SelectClientAdapter extends BaseAdapter implements SelectionHandler.Removable {

    private final Context context;
    private final List<Client> clients;
    private final ColorStateList hintTextColors;
    private final int enabledColor;
    private final int defaultPadding;
    private final String initialText;
    private final String removeText;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    /**
     * Starts false, so the clear row is hidden until setRemoveVisible turns it on.
     */
    private boolean removeableVisible;

    public SelectClientAdapter(Context context, List<Client> clients, String initialText) {
        this.context = context;
        this.clients = clients;
        this.initialText = initialText;
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        // A throwaway EditText supplies the platform hint colours, so the prompt row looks like an
        // empty input's hint.
        this.hintTextColors = new EditText(context).getHintTextColors();
        this.enabledColor = ContextCompat.getColor(context, R.color.list_primary_text);
        this.defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);
        this.removeText = context.getString(R.string.clear_answer);
    }

    @Override
    public int getCount() {
        // 2 extra options, 1 for the initial prompt option and another for the "clear" option
        return clients.size() + 2;
    }

    @Override
    public Client getItem(int position) {
        // Takes a client-list index, not an adapter position; callers in this class subtract one
        // before calling it.
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = getBaseView(position, convertView, parent);
        view.setPaddingRelative(0, 0, 0, 0);
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        final View view = getBaseView(position, convertView, parent);
        view.setPaddingRelative(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        return view;
    }

    private View getBaseView(final int position, View convertView, final ViewGroup parent) {
        final boolean isInitialView = position == 0;
        // With 3 clients getCount is 5: position 0 is the prompt, 1 to 3 are clients and 4 is the
        // clear row.
        final boolean isClearView = position == getCount() - 1;


        // A hidden clear row becomes a GONE, one-pixel TextView, so it takes no space in the list.
        if (isClearView && !removeableVisible) {
            TextView textView = new TextView(context);
            textView.setHeight(1);
            textView.setVisibility(View.GONE);
            return textView;
        }

        // Prompt and clear rows are inflated fresh each time and never taken from convertView;
        // they carry no tag.
        if (isInitialView || isClearView) {
            final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.dynamic_spinner_item, parent, false);
            textView.setText(isInitialView ? initialText : removeText);
            if (isClearView) {
                textView.setTextColor(0xFF936931);
            } else {
                textView.setTextColor(hintTextColors);
            }
            return textView;
        }

        final ViewHolder viewHolder;
        // A view with no tag was made for a prompt, clear or hidden row, so it is replaced instead
        // of being cast to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_client, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shifts from adapter position to list index: position 1 binds clients.get(0).
        viewHolder.bindData(getItem(position - 1));
        return convertView;
    }

    private class ViewHolder {
        private final CircleImageView avatarView;
        private final TextView nameView;

        private ViewHolder(View view) {
            avatarView = view.findViewById(R.id.row_select_client_image);
            nameView = view.findViewById(R.id.row_select_client_name);
            // The name view is disabled, and bindData then sets an explicit text colour, which
            // replaces the colour list so the text keeps enabledColor.
            nameView.setEnabled(false);
        }

        public void bindData(Client client) {
            nameView.setText(ClientUtil.getClientNameAge(context, client));

            // Gender picks the placeholder colour; any other value, including null, keeps the
            // unknown colour because the equals calls on the constants return false.
            int colour = ContextCompat.getColor(context, R.color.allegation_unknown);
            Client.GENDER_TYPE genderType = client.getGenderType();
            if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                colour = ContextCompat.getColor(context, R.color.allegation_female);
            } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                colour = ContextCompat.getColor(context, R.color.allegation_male);
            }

            TextShapeDrawable drawable = initialsDrawableBuilder.buildRound(
                    StringUtil.getInitials(context, client.getFirstName(), client.getLastName()), colour);

            // Builds a new BaseImageUtil on each bind and passes it the client, the avatar view
            // and the initials drawable.
            new BaseImageUtil().getPhotoThumbnail(context, client, avatarView, false, drawable);
            avatarView.setVisibility(View.VISIBLE);
            nameView.setTextColor(enabledColor);
        }
    }

    public String getClientIDForPosition(int position) {
        // Position 0 (the prompt) or any negative position gives an empty string; otherwise the ID
        // comes from the shifted index, so position 2 returns the ID of clients.get(1).
        if (position <= 0) {
            return "";
        }
        return String.valueOf(getItem(position - 1).getInternalID());
    }

    @Override
    public void setRemoveVisible(boolean visible) {
        this.removeableVisible = visible;
    }

    @Override
    public boolean isEnabled(int position) {
        // The initial prompt row can't be selected
        if (position == 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Inverse of getClientIDForPosition: returns index + 1 of the client whose internal ID equals
     * clientId, or -1 when none matches or clientId is null, empty or "[]". If clients.get(2)
     * matches it returns 3. The loop doesn't stop at a match, so with duplicate IDs the last one
     * wins, and a non-numeric clientId makes Long.parseLong throw NumberFormatException.
     */
    public int getClientPosition(String clientId) {
        int position = -1;
        final int clientsUsed = clients.size();

        for (int i = 0; i < clientsUsed; i++) {
            final Client client = clients.get(i);

            // This check sits inside the loop, so an empty client list returns -1 without parsing
            // clientId at all.
            if (clientId != null && !clientId.equals("") && !clientId.equals("[]")) {
                if (client.getInternalID() == Long.parseLong(clientId)){
                    position = i;
                }
            }
        }

        return position > -1 ? position + 1 : position;
    }
}
