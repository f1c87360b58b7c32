/*
 * Lists services as expandable rows on the base list screen. Loading is delegated to
 * SelfServiceDataAccess, which the base class is told about through the "ServicesLoaded" broadcast
 * action. Rows are built from SelfServiceDataAccess.listServices, and whether data exists is read
 * from a flag in SelfServiceSharedPreferences. INFORMATIONAL_KEY is the key that ServicesLoader
 * uses to store the response's informational text, so the screen can show it.
 */
package com.lanbedex.selfservice.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.base.BaseDMListViewFragment;
import com.lanbedex.citizenframeworklib.expandablelistview.ExpandableItem;
import com.lanbedex.citizenframeworklib.expandablelistview.ExpandableListView;
import com.lanbedex.selfservice.adapter.ServicesAdapter;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;
import com.lanbedex.selfservice.data.SelfServiceDataAccess;
import com.lanbedex.selfservice.data.ServiceData;
import com.lanbedex.selfservice.lib.R;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ServicesFragment extends BaseDMListViewFragment<ServicesAdapter, ExpandableItem<ServiceData>> {

    /**
     * Shared with ServicesLoader, which writes the informational message under this key.
     */
    public static final String INFORMATIONAL_KEY = "services";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication().selfServiceComponent.inject(this);
    }

    @Override
    public void loadDataFromServer(boolean silentLoad) {
        // On a silent load no progress bar is passed, so nothing visible shows while loading.
        ProgressBar progressBar = (silentLoad) ? null : getProgressBar();
        SelfServiceDataAccess.getInstance().loadServices(silentLoad, progressBar);
    }

    @Override
    public List<ExpandableItem<ServiceData>> getDataListToDisplay() {
        List<ServiceData> services = SelfServiceDataAccess.getInstance().listServices();
        List<ExpandableItem<ServiceData>> expandables = new ArrayList<>();

        // Each service is wrapped in its own ExpandableItem; an empty service list gives an empty
        // row list.
        for (ServiceData serviceData : services) {
            expandables.add(new ExpandableItem<ServiceData>(serviceData));
        }

		return expandables;
    }

	@Override
	public ServicesAdapter initAdapter() {
		// The cast requires the fragment's list view to be an ExpandableListView, or it throws
		// ClassCastException.
		return new ServicesAdapter(getActivity(), (ExpandableListView) getListView());
	}

    @Override
    public String getBroadcastAction() {
        return "ServicesLoaded";
    }

	@Override
	protected String getEmptyText() {
		return getString(R.string.services_empty_body);
	}

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

	@Override
	public boolean isDataLoaded() {
		// This reads a stored flag in SelfServiceSharedPreferences rather than checking whether
		// the service list is empty.
		return SelfServiceSharedPreferences.getInstance().isServicesLoaded();
	}

    @Override
    public String getName() {
        return "Services";
    }

	@Override
	protected String getScreenID() {
		return "SERVICES";
	}
}
