/*
 * Base list screen for case search results inside a master-detail layout. It shows every stored
 * CaseSearchResult in a vertical list with dividers, puts the match count into the parent's title,
 * and lets subclasses supply the adapter. showDetails swaps the detail pane, choosing a slide
 * direction by comparing selectedPosition, which nothing in this class changes, with the previous
 * selection.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.CaseSearchResult;
import com.lanbedex.dm.framework.db.CaseSearchResultDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.utils.DeviceUtil;

import java.util.List;

public abstract class BaseCaseSearchResultsFragment extends Fragment {

    /**
     * -1 means no row has been selected yet; showDetails then falls back to the horizontal slide.
     */
    protected int previouslySelectedPosition = -1;
    protected int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_list);

        Context context = requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        List<CaseSearchResult> results = Transaction.get(new Transaction.Getter<List<CaseSearchResult>>() {
            @Override
            public List<CaseSearchResult> get() throws Exception {
                return CaseSearchResultDao.getInstance().readAll();
            }
        });

        // The cast throws if the parent is some other fragment type; a null parent just leaves the
        // title unchanged. The count is passed twice, once to choose the plural form and once as
        // the format argument; for example, 1 result picks the singular form.
        MasterDetailsFragment masterDetailsFragment = (MasterDetailsFragment)getParentFragment();
        if (masterDetailsFragment != null) {
            masterDetailsFragment.setTitle(getResources().getQuantityString(R.plurals.case_search_results_matches, results.size(), results.size()));
        }

        recyclerView.setAdapter(createAdapter(results));
    }

    protected abstract RecyclerView.Adapter createAdapter(List<CaseSearchResult> results);

    protected void showDetails(Fragment fragment) {
        boolean isMultiPane = DeviceUtil.getInstance().isMultiPane();

        int enterAnimation;
        int exitAnimation;
        // Vertical slides apply only in multi-pane with an earlier selection. Moving from row 2 to
        // row 5 slides the new detail in from the bottom and the old one out the top, and moving
        // from 5 to 2 does the reverse. Reselecting the same row uses slide_in_top.
        if(previouslySelectedPosition != -1 && isMultiPane) {
            /*
             * Multi-pane with an earlier selection: slide vertically following the direction of the selection change
             */
            if(selectedPosition > previouslySelectedPosition) {
                // this means that we have to go up to down
                enterAnimation = R.anim.slide_in_bottom;
                exitAnimation = R.anim.slide_out_top;
            } else {
                // this means that we have to go down to up
                enterAnimation = R.anim.slide_in_top;
                exitAnimation = R.anim.slide_out_bottom;
            }
        } else {
            /*
             * Single pane or first selection: slide in horizontally
             */
            enterAnimation = R.anim.slide_in_right;
            exitAnimation = R.anim.slide_out_left;
        }

        // Recorded even when no detail fragment is found, so the next call compares against this
        // selection.
        previouslySelectedPosition = selectedPosition;

        // Found through MasterDetailsFragment's own lookup rather than getParentFragment; when
        // none is found, the swap is skipped.
        MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(this);
        if (masterDetailsFragment != null) {
            masterDetailsFragment.setDetailFragment(fragment, enterAnimation, exitAnimation);
        }
    }
}
