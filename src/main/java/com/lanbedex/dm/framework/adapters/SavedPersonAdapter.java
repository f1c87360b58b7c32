/*
 * Backs a spinner-style control of the current user's temporarily saved persons. The closed view
 * is only a count badge, while each drop-down row shows a person's summary and case reference, a
 * red delete control and a tap action. The list is read once from shared preferences at
 * construction, so persons added or deleted through the listeners don't appear until a new adapter
 * is built. Each drop-down bind looks up the case reference inside a Transaction.
 */
package com.lanbedex.dm.framework.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.SavedPerson;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.listeners.AddPersonListener;
import com.lanbedex.dm.framework.listeners.DeletePersonListener;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class SavedPersonAdapter extends BaseAdapter {
    private final FragmentActivity activity;
    /**
     * Snapshot taken in the constructor; getCount and getItem index into it directly.
     */
    private final List<SavedPerson> savedPersons;
    private final LayoutInflater inflater;

    public SavedPersonAdapter(final FragmentActivity activity, final LanbedexSharedPreferences sharedPreferences) {
        this.activity = activity;
        this.savedPersons = sharedPreferences.listAllTemporaryPersonsForCurrentUser(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new badge on every call, ignoring convertView. The position is unused because
        // the badge shows the total, so three saved persons display "3" whatever is selected.
        final View view = inflater.inflate(R.layout.persons_icon, parent, false);
        ((TextView)view.findViewById(R.id.persons_icon_text)).setText(Integer.toString(getCount()));
        return view;
    }

    @Override
    public int getCount() {
        return savedPersons.size();
    }

    @Override
    public SavedPerson getItem(final int position) {
        return savedPersons.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the ID, so an ID names a slot rather than a particular person.
        return position;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        final ChildViewHolder holder;
        // Reuses a recycled row when one is given, with its ChildViewHolder kept as the view tag
        // so the child views aren't looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_added_person, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }

        final SavedPerson savedPerson = getItem(position);
        holder.personReferenceView.setText(savedPerson.getSummary());

        final String caseReference = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                final PersonRelatable relatable = savedPerson.getRelatable();
                // A person with no relatable shows the placeholder string; otherwise the reference
                // of its client relatable is shown.
                return (relatable != null) ?
                        relatable.getClientRelatable().getReference() :
                        activity.getString(R.string.add_new_person_no_case_reference_text);
            }
        });

        if (!StringUtil.isNullOrEmpty(caseReference)) {
            holder.caseReferenceView.setText(caseReference);
        }
        // Listeners are replaced on every bind, so a recycled row acts on the person it now shows
        // rather than the one it was first built for.
        holder.personDeleteView.setOnClickListener(new DeletePersonListener(activity, savedPerson));
        DrawableUtil.applyColourFilter(holder.personDeleteView, Color.RED);
        convertView.setOnClickListener(new AddPersonListener(activity, savedPerson));

        return convertView;
    }

    private static class ChildViewHolder {
        private final TextView personReferenceView;
        private final TextView caseReferenceView;
        private final ImageView personDeleteView;

        public ChildViewHolder(final View view) {
            personReferenceView = view.findViewById(R.id.row_added_person_reference);
            caseReferenceView = view.findViewById(R.id.row_added_person_case_reference);
            personDeleteView = view.findViewById(R.id.row_added_person_delete);
        }
    }
}
