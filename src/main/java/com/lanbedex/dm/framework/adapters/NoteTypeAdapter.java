/*
 * Offers the note types that can be created for a given item as a single-select list of rows. The
 * constructor loads the types for the item's tags from the shared preferences and keeps only those
 * with creation enabled. Selection is held as a type reference code: tapping a row stores it and
 * calls the listener, and binding marks the row whose reference matches. When the selection
 * changes, only the old and new rows are refreshed.
 */
package com.lanbedex.dm.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NoteTypeAdapter extends RecyclerView.Adapter<NoteTypeAdapter.NoteTypeViewHolder> {
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private final OnNoteTypeClickListener listener;
    private List<NoteType> noteTypes;
    /**
     * A reference code, not a position; it stays null until a row is tapped or setSelectedNoteType
     * is called.
     */
    private String selectedNoteTypeCode;

    public NoteTypeAdapter(OnNoteTypeClickListener listener, NoteRelatable noteRelatable) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.listener = listener;
        noteTypes = new ArrayList<>();
        List<NoteType> allNoteTypes = sharedPreferences.listNoteTypes(false, noteRelatable.getTags());
        for (NoteType noteType : allNoteTypes) {
            // Types with creation turned off are dropped, so positions index only the types that
            // can be created.
            if (noteType.isCreateEnabled()) {
                noteTypes.add(noteType);
            }
        }
    }

    @Override
    public NoteTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_note_type, parent, false);
        return new NoteTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteTypeViewHolder holder, int position) {
        holder.bindTo(noteTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return noteTypes.size();
    }

    public NoteType getSelectedNoteType() {
        NoteType selectedNoteType = null;
        // Matches by reference, and the last match wins; returns null when nothing is selected or
        // the code matches no listed type.
        for (NoteType note : noteTypes) {
            if (note.getReference().equals(selectedNoteTypeCode)) {
                selectedNoteType = note;
            }
        }

        return selectedNoteType;
    }

    public void setSelectedNoteType(String noteTypeCode) {
        String oldSelection = selectedNoteTypeCode;
        this.selectedNoteTypeCode = noteTypeCode;
        // Only the rows whose reference equals the old or new code are refreshed: going from "A"
        // at position 0 to "B" at position 2 notifies positions 0 and 2.
        for (int i = 0, count = noteTypes.size(); i < count; i++) {
            String code = noteTypes.get(i).getReference();
            if (code.equals(oldSelection) || code.equals(selectedNoteTypeCode)) {
                notifyItemChanged(i);
            }
        }
    }

    public interface OnNoteTypeClickListener {
        void onClick(NoteType noteType);
    }

    public class NoteTypeViewHolder extends RecyclerView.ViewHolder {
        public NoteTypeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // A tap on a holder with no adapter position is ignored; otherwise the selection
                // is stored before the listener runs, so the listener can already read it through
                // getSelectedNoteType.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                NoteType noteType = noteTypes.get(getAdapterPosition());
                setSelectedNoteType(noteType.getReference());
                listener.onClick(noteType);
            });
        }

        private void bindTo(NoteType noteType) {
            // The type's name is read inside Transaction.get.
            String name = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return noteType.getName();
                }
            });
            ((TextView) itemView).setText(name);
            // The selected state is recomputed on every bind, so a recycled row does not keep an
            // earlier selection highlight.
            itemView.setSelected(noteType.getReference().equals(selectedNoteTypeCode));
        }
    }
}
