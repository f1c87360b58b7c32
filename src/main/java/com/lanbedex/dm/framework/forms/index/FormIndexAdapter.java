/*
 * Binds a list of Index entries to RecyclerView rows, each showing a label and an optional hint,
 * and reports a tapped row's Index to the listener given at construction. The adapter owns its
 * list: setItems copies the caller's entries in and redraws every row.
 */
package com.lanbedex.dm.framework.forms.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FormIndexAdapter extends RecyclerView.Adapter<FormIndexAdapter.IndexViewHolder> {
	private List<Index> indices = new ArrayList<>();
	private final OnRowClickListener onRowClickListener;

	public interface OnRowClickListener{
		void onRowClick(Index index);
	}

	FormIndexAdapter(OnRowClickListener onRowClickListener){
		this.onRowClickListener = onRowClickListener;
	}

	/**
	 * The list is cleared and refilled rather than replaced, so later changes to the caller's list
	 * do not reach the adapter; a null list throws on addAll.
	 */
	public void setItems(List<Index> list){
		indices.clear();
		indices.addAll(list);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = layoutInflater.inflate(R.layout.form_index_row, parent, false);
		return new IndexViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull IndexViewHolder holder, int position) {
		holder.bind(indices.get(position));
	}

	@Override
	public int getItemCount() {
		return indices.size();
	}

	class IndexViewHolder extends RecyclerView.ViewHolder {
		private final TextView labelView;
		private final TextView hintView;

		IndexViewHolder(@NonNull View itemView) {
			super(itemView);

			labelView = itemView.findViewById(R.id.form_index_row_label);
			hintView = itemView.findViewById(R.id.form_index_row_hint);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition can be NO_POSITION (-1) while a layout change is pending,
					// so such clicks are ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// The entry is read from the adapter's current list at tap time, so a tap
					// after setItems yields whatever entry now sits at that position.
					Index index = indices.get(position);
					onRowClickListener.onRowClick(index);
				}
			});
		}

		public void bind(Index index){
			labelView.setText(index.getLabel());
			// Because row views are reused, the hint must be made visible again in the else
			// branch; otherwise a row that once had no hint would stay hidden.
			if(StringUtil.isNullOrEmpty(index.getHint())){
				hintView.setVisibility(View.GONE);
			}
			else {
				hintView.setText(index.getHint());
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}
}
