/*
 * Shows starred form types in a RecyclerView whose rows come from lists submitted to ListAdapter
 * and compared with DiffUtil. Each row is a FormTypeViewHolder with starring enabled and the
 * information button off. The holder reports clicks to the given listener and reads the clicked
 * item back through getFormTypeItem, which is why the adapter also implements FormTypeList.
 */
package com.lanbedex.dm.framework.adapters.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.forms.FormTypeViewHolder;
import com.lanbedex.dm.framework.forms.types.FormTypeClickListener;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypeList;

/**
 * <p>Adapter for displaying Form Types that a User has starred</p>
 */
public class StarredFormTypesAdapter extends ListAdapter<FormTypeItem, FormTypeViewHolder> implements FormTypeList {
  private final FormTypeClickListener formTypeClickListener;

  public StarredFormTypesAdapter(FormTypeClickListener formTypeClickListener) {
    super(new DiffUtil.ItemCallback<FormTypeItem>() {
      @Override
      public boolean areItemsTheSame(@NonNull FormTypeItem oldItem, @NonNull FormTypeItem newItem) {
        // Rows are matched by internal ID, so the same form type in a new list counts as the same
        // row and is moved or rebound rather than removed and inserted.
        return oldItem.getInternalID() == newItem.getInternalID();
      }

      @Override
      public boolean areContentsTheSame(@NonNull FormTypeItem oldItem, @NonNull FormTypeItem newItem) {
        // Only the starred flag is compared, so with the same ID and star state a change in other
        // fields such as display text does not rebind the row.
        return oldItem.isStarred() == newItem.isStarred();
      }
    });
    this.formTypeClickListener = formTypeClickListener;
  }

  @NonNull
  @Override
  public FormTypeViewHolder
  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_type,
            parent, false);
    // true allows starring and false keeps the information button hidden; passing this adapter as
    // the FormTypeList lets the holder resolve a click to the current item.
    return new FormTypeViewHolder(view,
            true, false, formTypeClickListener, this);
  }

  @Override
  public void onBindViewHolder(@NonNull FormTypeViewHolder holder,
                               int position) {
    holder.bindTo(getItem(position), position);
  }

  @Override
  public FormTypeItem getFormTypeItem(int index) {
    // index is an adapter position and reads from the list most recently submitted.
    return getItem(index);
  }
}
