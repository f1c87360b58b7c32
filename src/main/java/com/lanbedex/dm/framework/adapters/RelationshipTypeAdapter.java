/*
 * Shows the relationship types offered for creation as a RecyclerView of single text rows and
 * keeps track of one selected type. The list is loaded once, inside a Transaction, when the
 * adapter is built, so later database changes don't appear until a new adapter is made. Tapping a
 * row marks it selected, refreshes only the rows whose highlight changed, and then hands the type
 * to the listener. Selection is matched by reference string, not by object identity.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.RelationshipType;
import com.lanbedex.dm.framework.db.RelationshipTypeDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.util.List;

/**
 * Adapter to display the possible relationship types
 */
public class RelationshipTypeAdapter extends RecyclerView.Adapter<RelationshipTypeAdapter.ViewHolder> {

    private final Context context;
    /**
     * Loaded once in the constructor and never reloaded; every adapter position indexes straight
     * into it.
     */
    private List<RelationshipType> types;
    /**
     * Null means no row is highlighted; rows are matched against it by getReference.
     */
    private RelationshipType selectedType;
    private RelationshipTypeClickListener listener;

    public interface RelationshipTypeClickListener {
        void onClick(RelationshipType relationshipType);
    }

    public RelationshipTypeAdapter(Context context, RelationshipTypeClickListener listener) {
        this.context = context;
        this.listener = listener;

        types = Transaction.get(new Transaction.Getter<List<RelationshipType>>() {
            @Override
            public List<RelationshipType> get() throws Exception {
                return RelationshipTypeDao.getInstance().listRelationshipTypesForCreate();
            }
        });
    }

    @Override
    public RelationshipTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_text, parent, false);

        return new RelationshipTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RelationshipTypeAdapter.ViewHolder holder, int position) {
        final RelationshipType relationshipType = types.get(position);
        holder.bindTo(relationshipType);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);

            typeView = itemView.findViewById(R.id.row_text);

            itemView.setOnClickListener(view -> {
                // getAdapterPosition is NO_POSITION while the holder is detached or the data is
                // being laid out again, and the click is then ignored instead of indexing the list
                // with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RelationshipType type = types.get(getAdapterPosition());
                // The selection changes before the listener runs, so the listener is called after
                // the row refresh has already been requested.
                setSelectedRelationshipType(type);
                listener.onClick(type);
            });
        }

        private void bindTo(RelationshipType type) {
            typeView.setText(type.getName());
            // Highlighting uses the View selected state, which the row layout can style; with no
            // selection every row is unselected.
            boolean selected = (selectedType != null && type.getReference().equals(selectedType.getReference()));
            itemView.setSelected(selected);
        }
    }

    /**
     * Refreshes only the rows whose reference matches the old or new selection: moving from the
     * type at index 2 to the one at index 5 calls notifyItemChanged(2) and notifyItemChanged(5),
     * and picking the same type again refreshes just that one row. Passing null clears the
     * highlight.
     */
    public void setSelectedRelationshipType(RelationshipType relationshipType) {
        RelationshipType oldType = selectedType;
        selectedType = relationshipType;

        for (int i = 0; i < types.size(); i++) {
            String reference = types.get(i).getReference();
            boolean wasSelected = (oldType != null && reference.equals(oldType.getReference()));
            boolean isSelected = (selectedType != null && reference.equals(selectedType.getReference()));
            if (wasSelected || isSelected) {
                notifyItemChanged(i);
            }
        }
    }
}
