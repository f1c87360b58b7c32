/*
 * Shows the person list in a spinner with two extra rows: a prompt at position 0 and a clear row
 * at the end. A person row's index is its position minus one. getBaseView decides which kind of
 * row to build, and shows the clear row only as a hidden placeholder until setRemoveVisible(true).
 * getView and getDropDownView differ only in padding. getPersonPosition maps a stored JSON value
 * back to a spinner position. Colours, padding and texts are resolved once in the constructor.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleImageView;
import com.lanbedex.dm.framework.views.SelectionHandler;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Spinner adapter of clients and participants, positions offset by one as in
 * {@link SelectClientAdapter}: 0 is the prompt, 1..n are the people, and the last is the clear option.
 */
public class SelectPersonAdapter extends BaseAdapter implements SelectionHandler.Removable {

    private final Context context;
    private final List<SelectablePerson> persons;
    private final String initialText;
    private final boolean showYears;
    /**
     * Taken from a throwaway EditText, so the prompt row uses the platform's hint text colours.
     */
    private final ColorStateList hintTextColors;
    private final int enabledColor;
    private final int defaultPadding;
    private final String removeText;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    /**
     * Set through SelectionHandler.Removable. It starts false, so the clear row starts hidden.
     */
    private boolean removeableVisible;

    public SelectPersonAdapter(Context context, List<SelectablePerson> persons, String initialText, boolean showYears) {
        this.context = context;
        this.persons = persons;
        this.initialText = initialText;
        this.showYears = showYears;
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        this.hintTextColors = new EditText(context).getHintTextColors();
        this.enabledColor = ContextCompat.getColor(context, R.color.list_primary_text);
        this.defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);
        this.removeText = context.getString(R.string.clear_answer);
    }

    @Override
    public int getCount() {
        // Example: three persons give five rows: 0 is the prompt, 1 to 3 are the persons, 4 is the
        // clear row.
        return persons.size() + 2;
    }

    /**
     * Takes a person index, not a spinner position; callers subtract one first.
     */
    @Override
    public SelectablePerson getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The spinner position itself serves as the ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = getBaseView(position, convertView, parent);
        // The closed spinner shows the row with no padding; the drop-down list adds defaultPadding
        // on all sides.
        view.setPaddingRelative(0, 0, 0, 0);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = getBaseView(position, convertView, parent);
        view.setPaddingRelative(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        return view;
    }

    private View getBaseView(int position, View convertView, ViewGroup parent) {
        final boolean isInitialView = position == 0;
        // Derived from getCount, so with an empty person list the clear row is position 1.
        final boolean isClearView = position == getCount() - 1;

        // The row can't be left out of the count, so a 1-pixel GONE TextView stands in for it. It
        // carries no tag, so it is never reused as a person row.
        if (isClearView && !removeableVisible) {
            TextView textView = new TextView(context);
            textView.setHeight(1);
            textView.setVisibility(View.GONE);
            return textView;
        }

        if (isInitialView || isClearView) {
            // Prompt and clear rows are inflated every time and carry no tag, so they are never
            // recycled into person rows.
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
        // A recycled view without a ViewHolder tag is a prompt, clear or placeholder row and can't
        // be reused for a person.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_client, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position minus one gives the person index: position 1 shows persons.get(0).
        viewHolder.bindData(getItem(position - 1));
        return convertView;
    }

    private class ViewHolder {
        private final CircleImageView avatarView;
        private final TextView nameView;

        private ViewHolder(View view) {
            avatarView = view.findViewById(R.id.row_select_client_image);
            nameView = view.findViewById(R.id.row_select_client_name);
            nameView.setEnabled(false);
        }

        void bindData(SelectablePerson person) {
            nameView.setText(ClientUtil.getNameAge(context, person.getName(), person.getAge(), person.getDateOfBirth(), true, showYears));

            // The initials circle colour follows gender: female, male, or otherwise the unknown
            // colour, which also covers a null gender.
            int colour = ContextCompat.getColor(context, R.color.allegation_unknown);
            Client.GENDER_TYPE genderType = person.getGenderType();
            if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                colour = ContextCompat.getColor(context, R.color.allegation_female);
            } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                colour = ContextCompat.getColor(context, R.color.allegation_male);
            }
            TextShapeDrawable drawable = initialsDrawableBuilder.buildRound(
                    StringUtil.getInitials(context, person.getFirstName(), person.getLastName()), colour);
            // People that carry an image get their photo thumbnail, with the initials drawable
            // passed along. Everyone else shows the initials only.
            if (person instanceof ImageRelatable) {
                new BaseImageUtil().getPhotoThumbnail(context, (ImageRelatable) person, avatarView, false, drawable);
            } else {
                avatarView.setImageDrawable(drawable);
            }
            avatarView.setVisibility(View.VISIBLE);
            nameView.setTextColor(enabledColor);
        }
    }

    @Override
    public void setRemoveVisible(boolean visible) {
        this.removeableVisible = visible;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the prompt and can't be picked. Other rows defer to BaseAdapter, which
        // allows them by default.
        return position != 0 && super.isEnabled(position);
    }

    /**
     * The spinner position of the person in a field value (a JSON list of one SelectedItem):
     * 0 for an empty value, -1 when no person matches.
     */
    public int getPersonPosition(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            return 0;
        }
        // Gson reads the value as a list of SelectedItem, and only the first entry is matched
        // against the people.
        List<SelectedItem> items = new Gson().fromJson(value, new TypeToken<List<SelectedItem>>() {
        }.getType());
        // A JSON null or an empty array counts as no selection.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < persons.size(); i++) {
            // The first person whose IDs match wins. Example: a match at index 2 returns spinner
            // position 3.
            if (items.get(0).checkIDs(persons.get(i))) {
                return i + 1;
            }
        }
        return -1;
    }
}
