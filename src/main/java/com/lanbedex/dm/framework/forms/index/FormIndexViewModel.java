/*
 * Holds the index tree for the current form and the level being shown. The constructor collects
 * every tagged element once into allIndices through FormIndexSearch, then emits the top-level
 * rows. onIndexSelected descends into a row's children or, for a row with none, jumps the form
 * controller there and ends the screen; upLevel climbs one parent or, at the top, restores the
 * form position saved at construction. The activity reads results only through the four LiveData
 * getters.
 */
package com.lanbedex.dm.framework.forms.index;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.javarosa.core.model.FormIndex;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.logic.FormController;

public class FormIndexViewModel extends BaseViewModel {
	/**
	 * Reference of the row whose children are listed; null or empty means the top level, and it
	 * stays null until the first descent.
	 */
	private MutableLiveData<String> currentParentData = new MutableLiveData<>();
	private SingleLiveEvent<Boolean> navigateBackEvent = new SingleLiveEvent<>();
	private MutableLiveData<NavigationEvent> indicesEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
	private final List<Index> allIndices = new ArrayList<>();
	/**
	 * The controller's position when the view model was built, jumped back to when closing from
	 * the top level so backing out leaves the form where it was.
	 */
	private FormIndex startIndex;

	public static class Factory extends ViewModelProvider.NewInstanceFactory {
		private final Application application;

		public Factory(Application application) {
			this.application = application;
		}

		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			// Ignores modelClass and always builds a FormIndexViewModel, so the cast holds only
			// when that class is requested, as the activity does.
			return (T) new FormIndexViewModel(application);
		}
	}

	private FormIndexViewModel(Application application){
		super(application);

		loadingEvent.setValue(true);
		FormController formController = Collect.getInstance().getFormController();
		startIndex = formController.getFormIndex();

		// cancelOnMatch is false so every tagged element is collected, and no extra parser
		// callback is passed.
		FormIndexSearch.performIndexSearch(application, formController, new FormIndexSearch.Callback() {
			@Override
			public void onIndexFound(Index index) {
				allIndices.add(index);
			}

			@Override
			public void onSearchComplete() {
				loadingEvent.setValue(false);

				//Current parent is null so start by displaying all indices with null parent reference or empty string
				List<Index> indicesToDisplay = new ArrayList<>();
				// Example: entries A (parent null), B (parent "") and C (parent "1") give rows A
				// and B.
				for(Index index : allIndices){
					if(index.getParentReference()!=null && !index.getParentReference().equals("")){
						continue;
					}

					indicesToDisplay.add(index);
				}

				NavigationEvent event = new NavigationEvent(indicesToDisplay, NavigationDirection.NONE);
				indicesEvent.setValue(event);
			}
		}, false, null);
	}

	void upLevel(){
		String currentParentReference = currentParentData.getValue();

		//If user is at the first level of the index, close the screen
		if(StringUtil.isNullOrEmpty(currentParentReference)){
			FormController formController = Collect.getInstance().getFormController();
			formController.jumpToIndex(startIndex);
			navigateBackEvent.setValue(true);
			return;
		}

		//Move up to the parent of the current parent
		for(Index i : allIndices){
			String ref = i.getReference();
			if(ref == null || !ref.equals(currentParentReference)){
				continue;
			}

			currentParentData.setValue(i.getParentReference());

			break;
		}

		//Figure out which rows to display
		String currentParent = currentParentData.getValue();
		List<Index> indicesToDisplay = new ArrayList<>();
		for(Index i : allIndices){
			String parentReference = i.getParentReference();
			// As in the first display, a null or empty parent counts as the top level.
			if(StringUtil.isNullOrEmpty(currentParent) && StringUtil.isNullOrEmpty(parentReference)){
				indicesToDisplay.add(i);
			}
			else if(currentParent!=null && currentParent.equals(parentReference)){
				indicesToDisplay.add(i);
			}
		}

		indicesEvent.setValue(new NavigationEvent(indicesToDisplay, NavigationDirection.BACK));
	}

	void onIndexSelected(final Index index){
		final Handler handler = new Handler(Looper.getMainLooper());

		// The child scan runs on an I/O thread; LiveData setValue must run on the main thread, so
		// results come back through the main-looper handler, or postValue for the current parent.
		DMExecutors.ioThread(() ->{
			List<Index> indices = new ArrayList<>();
			String reference = index.getReference();

			for(Index i : allIndices){
				if(reference!=null && reference.equals(i.getParentReference())) {
					indices.add(i);
				}
			}

			//If we found no children for the selected index, navigate directly to form index
			if(indices.isEmpty()){
				FormIndex formIndex = index.getFormIndex();
				FormController formController = Collect.getInstance().getFormController();
				formController.jumpToIndex(formIndex);
				// False tells the activity a position was chosen, so it sets RESULT_OK and
				// finishes instead of doing the base back handling.
				handler.post(() -> navigateBackEvent.setValue(false));
			}
			else {
				currentParentData.postValue(reference);
				handler.post(() -> indicesEvent.setValue(new NavigationEvent(indices, NavigationDirection.FORWARD)));
			}
		});
	}

	LiveData<Boolean> getNavigateBackEvent(){
		return navigateBackEvent;
	}

	LiveData<NavigationEvent> getIndicesEvent(){
		return indicesEvent;
	}

	LiveData<Boolean> getLoadingEvent(){
		return loadingEvent;
	}

	LiveData<String> getCurrentParentEvent(){
		return currentParentData;
	}

	public enum NavigationDirection {
		FORWARD, BACK, NONE
	}

	class NavigationEvent {
		private final List<Index> indices;
		private final NavigationDirection navigationDirection;

		NavigationEvent(List<Index> indices, NavigationDirection navigationDirection){
			this.indices = indices;
			this.navigationDirection = navigationDirection;
		}

		List<Index> getIndices(){
			return indices;
		}

		NavigationDirection getNavigationDirection() {
			return navigationDirection;
		}
	}
}
