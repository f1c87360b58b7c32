/*
 * Shows code lookup entries as checkbox rows and keeps their checked state in a map keyed by entry
 * code. This is the map the caller passes in, which it can read back through getCheckedMap.
 * Tapping a row flips that entry's flag; in single-select mode, turning one on first sets every
 * other code to false. The listener is called when a single pick is made or, with closeOnDeselect
 * set, when any entry is unchecked. filter swaps the shown entries without touching the map, so
 * checks survive filtering.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.databinding.RowSpinnerMultiSelectBinding;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Checkbox list of code lookup entries; the checks are kept in the map of codes it is given. In
 * single-select mode a pick replaces the earlier one and is reported to the listener at once.
 */
public class SpinnerMultiSelectAdapter extends RecyclerView.Adapter<SpinnerMultiSelectAdapter.ViewHolder> {

    /**
     * Told when a pick is complete: a single-select pick, or a deselection when the adapter closes
     * on deselect.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    private final LayoutInflater inflater;
    private final boolean multiSelect;
    private final OnItemClickListener onItemClickListener;
    private final HashMap<String, Boolean> checkedMap;
    private List<CodeLookupEntry> entries;
    private boolean closeOnDeselect;

    public SpinnerMultiSelectAdapter(Context context, List<CodeLookupEntry> entries, boolean multiSelect,
                                     OnItemClickListener onItemClickListener, HashMap<String, Boolean> checkedMap) {
        this.inflater = LayoutInflater.from(context);
        // A null list shows no rows.
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.multiSelect = multiSelect;
        this.onItemClickListener = onItemClickListener;
        // The given map is used itself, not copied, so every tap changes the caller's map too.
        this.checkedMap = checkedMap == null ? new HashMap<>() : checkedMap;
    }

    public HashMap<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void setCloseOnDeselect(boolean closeOnDeselect) {
        this.closeOnDeselect = closeOnDeselect;
    }

    /**
     * Shows the entries whose value contains the query; all of them for an empty query.
     */
    public void filter(List<CodeLookupEntry> allEntries, String query) {
        // An empty or null query shows allEntries itself, not a copy.
        if (StringUtil.isNullOrEmpty(query)) {
            entries = allEntries;
        } else {
            // Both sides are lower-cased with the default locale, so the match ignores case; for
            // example, the query "Ab" matches the value "Cab".
            String lowerQuery = query.toLowerCase(Locale.getDefault());
            entries = new ArrayList<>();
            for (CodeLookupEntry entry : allEntries) {
                // String.valueOf keeps a null entry value from throwing during the match.
                if (String.valueOf(entry.getValue()).toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                    entries.add(entry);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowSpinnerMultiSelectBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CodeLookupEntry entry = entries.get(position);
        holder.binding.rowSpinnerMultiSelectName.setText(entry.getValue());
        // A code absent from the map, or mapped to null, shows as unchecked.
        holder.binding.rowSpinnerMultiSelectCheckbox.setChecked(Boolean.TRUE.equals(checkedMap.get(entry.getCode())));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    private void onEntryClick(CodeLookupEntry entry) {
        // The new state is the opposite of the stored one. An absent code counts as unchecked, so
        // the first tap checks it.
        boolean checked = !Boolean.TRUE.equals(checkedMap.get(entry.getCode()));
        // Only a check in single-select mode clears the others; unchecking the current pick leaves
        // the rest as they are.
        if (!multiSelect && checked) {
            for (String code : checkedMap.keySet()) {
                // Codes are set to false rather than removed, so the map keeps every code it has
                // seen. Writing to existing keys during the keySet loop does not change the map's
                // structure.
                checkedMap.put(code, false);
            }
        }
        checkedMap.put(entry.getCode(), checked);
        // The whole list is redrawn because clearing the other picks can change any visible row.
        notifyDataSetChanged();
        // For example, in single-select mode, tapping an unchecked entry fires the listener. In
        // multi-select mode with closeOnDeselect set, tapping a checked entry fires it. Checking
        // an entry in multi-select mode never does.
        if ((!multiSelect && checked) || (!checked && closeOnDeselect)) {
            onItemClickListener.onItemClick();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final RowSpinnerMultiSelectBinding binding;

        ViewHolder(RowSpinnerMultiSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The checkbox ignores taps, so the row's click handler is the only way to change it,
            // and the box stays in step with the map.
            binding.rowSpinnerMultiSelectCheckbox.setClickable(false);
            binding.getRoot().setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The position is NO_POSITION while the row is being removed or laid out; such a
                // tap is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onEntryClick(entries.get(position));
                }
            });
        }
    }
}
