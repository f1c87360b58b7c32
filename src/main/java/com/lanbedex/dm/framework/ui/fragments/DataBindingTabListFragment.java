/*
 * Base fragment that shows a tab's items in a vertical RecyclerView with dividers, together with a
 * progress indicator and an empty-state view. onCreateView inflates the binding. onViewCreated
 * obtains the view model from the subclass-supplied class and factory, wires the adapter, and
 * observes the view model's progress flag and item events for the view's lifecycle. The parent
 * object is fetched on an I/O thread, and the load is then started back on the main thread.
 * Subclasses supply the adapter, the view model type and factory, the parent, and the empty and
 * offline texts and image.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.databinding.FragmentDetailTabListBinding;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.viewmodels.TabListViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.StringUtil;

public abstract class DataBindingTabListFragment<ITEM, PARENT, VIEW_MODEL extends TabListViewModel<ITEM, PARENT>>
        extends BaseDetailTabFragment {

    /**
     * Null until onViewCreated runs loadViewModel. The observers and the deferred load below all
     * read this field.
     */
    private VIEW_MODEL viewModel;

    /**
     * Set in onCreateView, and onViewCreated relies on it, so that call order must hold.
     */
    private FragmentDetailTabListBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailTabListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the observe calls below, because they dereference viewModel.
        loadViewModel();

        Context context = requireContext();

        // set up the recycler view
        binding.fragmentDetailTabListRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        binding.fragmentDetailTabListRecyclerview.addItemDecoration(
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Starts empty and is filled only by the data observer, which replaces the adapter's
        // contents through updateAll on every event.
        BaseDetailAdapter<ITEM> adapter = createEmptyAdapter();
        binding.fragmentDetailTabListRecyclerview.setAdapter(adapter);

        viewModel.getInProgress()
                .observe(
                        getViewLifecycleOwner(),
                        status -> {
                            // A null value counts as not loading, so the spinner stays hidden
                            // until the view model posts true.
                            if (status != null && status) {
                                binding.fragmentDetailProgress.setVisibility(View.VISIBLE);
                            } else {
                                binding.fragmentDetailProgress.setVisibility(View.GONE);
                            }
                        });
        viewModel
                .getDataEvent()
                .observe(
                        getViewLifecycleOwner(),
                        items -> {
                            adapter.updateAll(items);
                            if (items.isEmpty()) {
                                // The message depends on connectivity at the moment the event
                                // arrives. When online, getEmptyStateMessage is used unless it is
                                // null or empty, in which case getEmptyText is used. When offline,
                                // the same rule picks between getOfflineStateMessage and
                                // getOfflineText.
                                if (ConnectionUtil.getInstance().isConnected()) {
                                    String emptyStateMessage = getEmptyStateMessage();
                                    binding.fragmentDetailTabListEmpty.setCaptionText(
                                            StringUtil.isNullOrEmpty(emptyStateMessage)
                                                    ? getEmptyText()
                                                    : emptyStateMessage);
                                } else {
                                    String offlineStateMessage = getOfflineStateMessage();
                                    binding.fragmentDetailTabListEmpty.setCaptionText(
                                            StringUtil.isNullOrEmpty(offlineStateMessage)
                                                    ? getOfflineText()
                                                    : offlineStateMessage);
                                }
                                binding.fragmentDetailTabListEmpty.setCaptionImage(
                                        getEmptyImageResID());
                                binding.fragmentDetailTabListEmpty.setVisibility(View.VISIBLE);
                            } else {
                                binding.fragmentDetailTabListEmpty.setVisibility(View.GONE);
                            }
                        });

        // Bound to the main looper, so the load below runs on the UI thread even though getParent
        // ran on the I/O thread.
        Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(
                () -> {
                    // getParent is called off the main thread, so an implementation may block but
                    // should not touch views.
                    PARENT parent = getParent();
                    handler.post(
                            () -> {
                                // Skips the load if the fragment was detached while getParent was
                                // running.
                                if (getContext() != null) {
                                    viewModel.loadData(parent, false);
                                }
                            });
                });
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the existing instance of the class if
     * one was already created, for example across a configuration change. It uses the factory only
     * when no instance exists yet.
     */
    private void loadViewModel() {
        ViewModelProvider.Factory factory = getNewInstanceFactory();
        viewModel =
                new ViewModelProvider(this, factory).get(getViewModelClass());
    }

    protected abstract Class<VIEW_MODEL> getViewModelClass();

    protected abstract ViewModelProvider.Factory getNewInstanceFactory();

    /**
     * Returns null if called before onViewCreated.
     */
    protected VIEW_MODEL getViewModel() {
        return viewModel;
    }

    /**
     * Creates an empty {@link BaseDetailAdapter} that will later be filled with the items loaded by
     * the view model.
     *
     * @return an empty {@link BaseDetailAdapter}
     */
    protected abstract BaseDetailAdapter<ITEM> createEmptyAdapter();

    protected abstract int getEmptyImageResID();

    protected abstract String getEmptyText();

    protected abstract String getOfflineText();

    protected abstract PARENT getParent();
}
