/*
 * Shows the starred form types in a list fed by the parent fragment. If the parent implements
 * FormTypesProvider, the fragment observes its starred list, swaps the adapter contents on each
 * emission and toggles an empty caption; item and star taps are forwarded back to that same
 * parent. A progress bar stays up until the first list arrives.
 */
package com.lanbedex.dm.framework.forms.types;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.forms.StarredFormTypesAdapter;
import com.lanbedex.dm.framework.views.CaptionView;

public class StarredFormTypesFragment extends Fragment {
	/**
	 * The parent is looked up at tap time; requireParentFragment throws if there is none, and a
	 * parent that is not a FormTypesProvider makes taps do nothing.
	 */
	private final FormTypeClickListener formTypeClickListener = new FormTypeClickListener() {
		@Override
		public void onClick(final FormTypeItem item) {
			final Fragment parent = requireParentFragment();
			if (parent instanceof FormTypesProvider) {
				((FormTypesProvider)parent).onItemClicked(item);
			}
		}

		@Override
		public void onStarClick(final FormTypeItem item) {
			final Fragment parent = requireParentFragment();
			if (parent instanceof FormTypesProvider) {
				((FormTypesProvider)parent).onStarClick(item);
			}
		}

		// Description icon taps are ignored in the starred list.
		@Override
		public void onDescriptionIconClick(final FormTypeItem item) {
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_starred_form_types, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		final RecyclerView listView = view.findViewById(R.id.fragment_starred_form_types_list);
		listView.setLayoutManager(new LinearLayoutManager(requireContext()));
		final StarredFormTypesAdapter adapter = new StarredFormTypesAdapter(formTypeClickListener);
		listView.setAdapter(adapter);
		final Fragment parent = requireParentFragment();
		final ProgressBar progressBar = view.findViewById(R.id.fragment_starred_form_types_progress);
		final CaptionView emptyView = view.findViewById(R.id.fragment_starred_form_types_empty);
		emptyView.setCaptionImage(R.drawable.forms_tab_empty);
		// Progress shows until the first emission; if the parent is not a FormTypesProvider
		// nothing is observed and it never hides.
		progressBar.setVisibility(View.VISIBLE);
		if (parent instanceof FormTypesProvider) {
			final FormTypesProvider provider = (FormTypesProvider)parent;
			emptyView.setCaptionText(provider.getStarredEmptyText());
			// Observing with the view lifecycle owner stops updates once the view is destroyed,
			// even while the fragment itself lives on.
			provider.getStarredTypesEvent().observe(getViewLifecycleOwner(), types -> {
				if (types.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				adapter.submitList(types);
				progressBar.setVisibility(View.GONE);
			});
		}
	}
}
