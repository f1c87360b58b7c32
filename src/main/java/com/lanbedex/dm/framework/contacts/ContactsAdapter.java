/*
 * Shows a list of Contacts in bottom-sheet rows with the image hidden, and shows a subtitle only
 * when one exists. A tap calls the contact's own onClick, gated by one ClickChecker shared by all
 * rows.
 */
package com.lanbedex.dm.framework.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.ClickChecker;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    /**
     * One instance for every row, so its canClickCheck gate applies across the whole list.
     */
    private final ClickChecker clickChecker = new ClickChecker();
    /**
     * Stored by reference, so changes to the caller's list show only after the adapter is
     * notified.
     */
    private final List<Contact> contacts;


    ContactsAdapter(@NonNull List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.bottomsheet_list_entry, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsAdapter.ViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    /**
     * An inner class, so rows can read the adapter's contacts and clickChecker.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitleView;

        public ViewHolder(@NonNull View v) {
            super(v);

            title = v.findViewById(R.id.bottomsheet_list_title);
            subtitleView = v.findViewById(R.id.bottomsheet_list_subtitle);

            // Contact rows show no image
            View imageView = v.findViewById(R.id.bottomsheet_list_image);
            imageView.setVisibility(View.GONE);

            v.setClickable(true);
            // Set once per holder; the contact is looked up at tap time, so recycled holders
            // always act on their current row.
            v.setOnClickListener(view -> {
                // getAdapterPosition can be NO_POSITION during a layout change; the click is then
                // ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if(clickChecker.canClickCheck()) {
                    Contact contact = contacts.get(getAdapterPosition());
                    contact.onClick(view);
                }
            });
        }

        void bind(Contact contact) {
            title.setText(contact.getLabel());
            String subtitle = contact.getSubtitle();

            // Visibility is set in both branches because recycled holders keep the state of their
            // last row.
            if(StringUtil.isNullOrEmpty(subtitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
