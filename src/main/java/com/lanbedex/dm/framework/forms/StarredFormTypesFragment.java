/*
 * Fragment that lists starred form types. All data and click handling come from the host activity,
 * and only when that activity implements FormTypesProvider. The progress bar shows until the first
 * list arrives through the observer. Each list then sets whether the empty caption is visible and
 * is passed to the adapter. Row and star taps are forwarded back to the same provider.
 */
package com.lanbedex.dm.framework.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.forms.StarredFormTypesAdapter;
import com.lanbedex.dm.framework.views.CaptionView;

public class StarredFormTypesFragment extends Fragment {

    /**
     * Each callback forwards to the host activity only when it implements FormTypesProvider;
     * requireActivity throws IllegalStateException if the fragment is not attached when a tap
     * arrives.
     */
    private FormTypeClickListener formTypeClickListener = new FormTypeClickListener() {
        @Override
        public void onClick(final FormTypeItem formTypeItem) {
            FragmentActivity activity = requireActivity();
            if (activity instanceof FormTypesProvider) {
                ((FormTypesProvider) activity).onItemClicked(formTypeItem);
            }
        }

        @Override
        public void onStarClick(final FormTypeItem formTypeItem) {
            FragmentActivity activity = requireActivity();
            if (activity instanceof FormTypesProvider) {
                ((FormTypesProvider) activity).onStarClick(formTypeItem);
            }
        }

        // Description icon taps are ignored in the starred list.
        @Override
        public void onDescriptionIconClick(final FormTypeItem formTypeItem) {

        }
    };


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_starred_form_types, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.fragment_starred_form_types_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the forwarding listener, so row and star taps reach the host activity.
        StarredFormTypesAdapter adapter = new StarredFormTypesAdapter(formTypeClickListener);
        list.setAdapter(adapter);

        FragmentActivity activity = requireActivity();

        ProgressBar bar = view.findViewById(R.id.fragment_starred_form_types_progress);
        CaptionView emptyView = view.findViewById(R.id.fragment_starred_form_types_empty);
        // The caption image is set here for every host, but its text is set only when the host is
        // a FormTypesProvider.
        emptyView.setCaptionImage(R.drawable.forms_tab_empty);

        // The spinner is hidden only inside the observer below, once the first list has arrived.
        bar.setVisibility(View.VISIBLE);

        if (activity instanceof FormTypesProvider) {
            FormTypesProvider provider = ((FormTypesProvider) activity);
            emptyView.setCaptionText(provider.getStarredEmptyText());
            // The observer is tied to the fragment view's lifecycle, so updates stop once the view
            // is destroyed.
            provider.getStarredTypesEvent().observe(getViewLifecycleOwner(), formTypeItems -> {
                // An empty list shows the caption while the list is still submitted, so previously
                // shown rows are cleared as well.
                if (formTypeItems.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.submitList(formTypeItems);
                bar.setVisibility(View.GONE);
            });
        }
    }
}
