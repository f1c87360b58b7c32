package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.FormTypeAdapter;
import com.lanbedex.dm.framework.adapters.GridSpacingItemDecoration;
import com.lanbedex.dm.framework.forms.types.FormTypeClickListener;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypeQueryProvider;
import com.lanbedex.dm.framework.forms.types.FormTypesProvider;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.List;

import javax.inject.Inject;

/**
 * A {@link Fragment} subclass that displays form type items in a RecyclerView, either as a grid
 * or as a filterable list. This fragment provides an implementation for various common methods
 * for form type display. For any other methods, subclasses must override/implement.
 */
public abstract class BaseFormTypesFragment extends Fragment {

    private RecyclerView formGrid;
    private CaptionView emptyResultsView;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private boolean showFilterableList;
    private String query;
    private FormTypeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must happen before sharedPreferences is read two lines below.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        // The mode is read once here. onViewCreated reads the preference again for the span count,
        // so the two can differ if the setting changes in between.
        showFilterableList = sharedPreferences.showFilterableFormTypesLists();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_types, container, false);

        emptyResultsView = view.findViewById(R.id.fragment_form_types_search_empty);
        emptyResultsView.setCaptionImage(R.drawable.forms_tab_empty);
        emptyResultsView.setCaptionText(getEmptyResultsText());

        return view;
    }

    @Nullable
    protected String getEmptyResultsText() {
        return "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        formGrid = view.findViewById(R.id.fragment_assessment_grid);
        Fragment parentFragment = getParentFragment();
        FragmentActivity parentActivity = getActivity();
        FormTypeQueryProvider queryProvider = null;

        // The parent fragment takes precedence over the activity. When neither provides queries,
        // no filtering is applied.
        if ((parentFragment instanceof FormTypeQueryProvider)) {
            queryProvider = (FormTypeQueryProvider) parentFragment;
        } else if (parentActivity instanceof FormTypeQueryProvider) {
            queryProvider = (FormTypeQueryProvider) parentActivity;
        }

        if (queryProvider != null) {
            // subscribe to query updates
            queryProvider.getQueryData().observe(getViewLifecycleOwner(), q -> {
                query = q;
                if (formGrid != null && adapter != null) {
                    adapter.filter(query);
                }
            });
        }

        int spanCount;

        if (sharedPreferences.showFilterableFormTypesLists()) {
            spanCount = 1;
        } else {
            spanCount = getResources().getInteger(R.integer.forms_per_row);
        }

        // For a span count above 1, full-width rows are only set up in filterable-list mode.
        if (spanCount > 1) {
            final GridLayoutManager lm = new GridLayoutManager(getContext(), spanCount);
            formGrid.setLayoutManager(lm);
            if (showFilterableList) {
                final int formsPerRow = spanCount;
                lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        RecyclerView.Adapter a = formGrid.getAdapter();
                        if (a == null) {
                            return 1;
                        }
                        // Items of view type 1 take the entire width of the row.
                        return a.getItemViewType(position) == 1 ? formsPerRow : 1;
                    }
                });
            }

            int assessmentSpacing = getResources().getDimensionPixelSize(R.dimen.assessment_row_padding);
            formGrid.addItemDecoration(new GridSpacingItemDecoration(assessmentSpacing));
        } else {
            formGrid.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
    }


    /**
     * Loads observable data into the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        View v = getView();
        // Returns early if the view has already been destroyed.
        if (v == null) {
            return;
        }

        ProgressBar pb = v.findViewById(R.id.fragment_assessment_types_progress);
        pb.setVisibility(View.VISIBLE);

        if (showFilterableList) {
            // The filterable list is built in this class; the grid is left to subclasses.
            populateSmallScreenList();
        } else {
            populateLargeScreenList();
        }
    }

    /**
     * Hooks list items up to the presented data when the filterable list is not shown.
     */
    protected abstract void populateLargeScreenList();

    /**
     * Hooks list items up to the presented data when the filterable list is shown.
     */
    private void populateSmallScreenList() {
        View v = getView();
        if (v == null) {
            return;
        }

        Context context = requireContext();
        // A new adapter is created on every resume. The callback toggles the no-results caption
        // according to whether the filtered list is empty.
        adapter = new FormTypeAdapter(context, formTypeClickListener,
                showFormInformationIcon(), allowStarring(), emptyList -> {
            if (emptyList) {
                emptyResultsView.setVisibility(View.VISIBLE);
            } else {
                emptyResultsView.setVisibility(View.GONE);
            }
        });
        formGrid.setAdapter(adapter);

        ProgressBar pb = v.findViewById(R.id.fragment_assessment_types_progress);
        pb.setVisibility(View.VISIBLE);
        // Each resume adds another observer tied to the view lifecycle.
        getListObserver().observe(getViewLifecycleOwner(), list -> {
            pb.setVisibility(View.GONE);
            adapter.updateAll(list);

            // We need to update the adapter query now for the case where data took longer to load
            // than the query took to set. If this is the case, the query request is cached until the
            // data is ready. Only do this if we have an active search query.
            if (!StringUtil.isNullOrEmpty(query)) {
                adapter.filter(query);
            }
        });
    }

    /**
     * A listener to handle when user clicks in form type list.
     */
    private final FormTypeClickListener formTypeClickListener = new FormTypeClickListener() {
        @Override
        public void onClick(FormTypeItem formTypeItem) {
            onListItemClick(formTypeItem);
        }

        @Override
        public void onDescriptionIconClick(FormTypeItem formTypeItem) {
            onDescriptionClick(formTypeItem);
        }

        @Override
        public void onStarClick(FormTypeItem formTypeItem) {
            getFormTypesProvider().onStarClick(formTypeItem);
        }
    };

    /**
     * A callback that's triggered whenever the info icon in the list is clicked.
     *
     * @param formTypeItem the clicked item
     */
    protected void onDescriptionClick(FormTypeItem formTypeItem) {

    }

    /**
     * Called when an item in the form type list is clicked.
     *
     * @param formTypeItem the clicked item
     */
    protected abstract void onListItemClick(FormTypeItem formTypeItem);

    /**
     * Returns the form types data of the provider.
     *
     * @return a {@link LiveData} object that can be subscribed to for data changes.
     */
    private LiveData<List<FormTypeItem>> getListObserver() {
        return getFormTypesProvider().getFormTypesEvent();
    }

    /**
     * Throws RuntimeException if neither the parent fragment nor the activity implements
     * FormTypesProvider.
     */
    private FormTypesProvider getFormTypesProvider() {
        Fragment parentFragment = getParentFragment();
        FragmentActivity parentActivity = getActivity();

        if (parentFragment instanceof FormTypesProvider) {
            return (FormTypesProvider) parentFragment;
        } else if (parentActivity instanceof FormTypesProvider) {
            return (FormTypesProvider) parentActivity;
        } else {
            throw new RuntimeException("Parent Fragment must implement FormTypesProvider.");
        }
    }

    protected boolean showFormInformationIcon() {
        return false;
    }

    protected boolean allowStarring() {
        return true;
    }
}
