/*
 * Base view model for a form types list with starring. A subclass supplies loadFormTypes;
 * updateLists runs it on the IO executor, marks each item starred when its external ID is in the
 * per-user StarredFormsPreference, and posts the full list and a sorted starred-only list to
 * LiveData. Toggling a star rewrites the preference and rebuilds both lists.
 */
package com.lanbedex.dm.framework.forms.types;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class BaseFormTypesViewModel extends BaseViewModel {
	@Inject
	LanbedexSharedPreferences sharedPreferences;

	private final MutableLiveData<List<FormTypeItem>> formTypesData = new MutableLiveData<>();
	private final MutableLiveData<List<FormTypeItem>> starredFormTypesData = new MutableLiveData<>();
	private final MutableLiveData<String> queryData = new MutableLiveData<>();
	private final StarredFormsPreference starredFormsPreference;
	private boolean dataLoadingStarted = false;

	public BaseFormTypesViewModel(final Application application, final String type) {
		super(application);
		// Injection must come before the next line, which reads the current auth name from the
		// injected preferences to tie the starred set to that user.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
		this.starredFormsPreference = new StarredFormsPreference(application, sharedPreferences.getCurrentAuthName(), type);
	}

	public void loadData() {
		// If canUpdateLists returns false the flag stays unset, so a later loadData call can still
		// start the first load.
		if (!dataLoadingStarted && canUpdateLists()) {
			dataLoadingStarted = true;
			updateLists();
		}
	}

	protected void updateLists() {
		DMExecutors.ioThread(() -> {
			final List<FormTypeItem> types = loadFormTypes();
			final Set<String> starredFormIds = starredFormsPreference.get();
			final List<FormTypeItem> starredItems = new ArrayList<>();
			for (final FormTypeItem item : types) {
				// Every item is matched, category entries included, and the starred list holds the
				// same objects as the full list.
				final boolean starred = starredFormIds.contains(item.getExternalID());
				item.setStarred(starred);
				if (starred) {
					starredItems.add(item);
				}
			}
			formTypesData.postValue(types);

			// Sorted with String.compareTo, so ordering is case-sensitive: "Zeta" comes before
			// "alpha".
			Collections.sort(starredItems, (o1, o2) -> o1.getDisplayText().compareTo(o2.getDisplayText()));
			starredFormTypesData.postValue(starredItems);
		});
	}

	public LiveData<List<FormTypeItem>> getFormTypesData() {
		return formTypesData;
	}

	public LiveData<List<FormTypeItem>> getStarredFormTypesData() {
		return starredFormTypesData;
	}

	public LiveData<String> getQueryData() {
		return queryData;
	}

	public void changeStarredStatus(final FormTypeItem item) {
		final Set<String> starredFormIds = starredFormsPreference.get();
		final String externalId = item.getExternalID();
		// Toggle example: with stored {a}, item b gives {a, b} and item a gives {}; both lists are
		// then rebuilt.
		if (starredFormIds.contains(externalId)) {
			starredFormIds.remove(externalId);
		} else {
			starredFormIds.add(externalId);
		}
		starredFormsPreference.set(starredFormIds);
		updateLists();
	}

	public void onQueryChange(final String query) {
		queryData.postValue(query);
	}

	public StarredFormsPreference getStarredFormsPreference() {
		return starredFormsPreference;
	}

	protected boolean canUpdateLists() {
		return true;
	}

	protected abstract List<FormTypeItem> loadFormTypes();
}
