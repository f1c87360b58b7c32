/*
 * Shows the form's index entries as a tappable list in an overlay activity and turns the view
 * model's LiveData into screen changes. onCreate injects, sets up the RecyclerView with the
 * adapter, gets a FormIndexViewModel, and observes four streams: back navigation, current parent
 * (close or back icon), rows to show with an animation direction, and loading. Row taps go to
 * onIndexSelected and the back key to upLevel, so the view model decides each level change and
 * when the screen ends.
 */
package com.lanbedex.dm.framework.forms.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.ui.activities.DMOverlayActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public class FormIndexActivity extends DMOverlayActivity {
	/**
	 * The listener reads viewModel at tap time, not when the field is built, so it relies on
	 * onCreate having assigned viewModel before any rows exist.
	 */
	private final FormIndexAdapter formIndexAdapter = new FormIndexAdapter(new FormIndexAdapter.OnRowClickListener() {
		@Override
		public void onRowClick(Index index) {
			viewModel.onIndexSelected(index);
		}
	});
	private FormIndexViewModel viewModel;
	@Inject
	BaseFileCacheUtil fileCacheUtil;

	public static void launch(Context context, FormInstance formInstance) {
		Intent intent = new Intent(context, FormIndexActivity.class);
		intent.putExtra("internalFormInstanceID", formInstance.getInternalID());
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the injected fields, including those the base
		// injector sets, are present while the base onCreate runs.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		super.onCreate(savedInstanceState);

		setCloseIcon();

		final RecyclerView recyclerView = findViewById(R.id.activity_form_index_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(formIndexAdapter);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		FormIndexViewModel.Factory factory = new FormIndexViewModel.Factory(this.getApplication());
		// The factory is needed because the view model's constructor is private; building the view
		// model also starts the index search.
		viewModel = new ViewModelProvider(this, factory).get(FormIndexViewModel.class);


		Observer<Boolean> navigationObserver = new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean navigateBackEvent) {
				if(navigateBackEvent!=null && navigateBackEvent){
					// True comes from upLevel at the top level; this calls the base back handling,
					// since this class's own onBackPressed only asks the view model to go up and
					// would never close the screen.
					FormIndexActivity.super.onBackPressed();
				}
				else {
					// False, and also null, means a leaf row was picked and the form controller
					// has already jumped to it, so the screen reports success and closes.
					setResult(RESULT_OK);
					finish();
				}
			}
		};

		viewModel.getNavigateBackEvent().observe(this, navigationObserver);

		Observer<String> currentParentObserver = new Observer<String>() {
			@Override
			public void onChanged(String parentReference) {
				// A null or empty parent is the top level, where back closes the screen, so the
				// close icon fits there and a back icon everywhere deeper.
				if (StringUtil.isNullOrEmpty(parentReference)) {
					setCloseIcon();
				}
				else {
					setBackIcon();
				}
			}
		};
		viewModel.getCurrentParentEvent().observe(this, currentParentObserver);

		final FormIndexActivity activity = this;
		Observer<FormIndexViewModel.NavigationEvent> indicesObserver = new Observer<FormIndexViewModel.NavigationEvent>() {
			@Override
			public void onChanged(final FormIndexViewModel.NavigationEvent navigationEvent) {
				if (navigationEvent == null) {
					return;
				}

				// NONE replaces the rows at once and is used for the first list; BACK and FORWARD
				// slide the list off, swap rows while it is hidden, then slide it on, with the two
				// boolean flags reversed between the cases.
				switch (navigationEvent.getNavigationDirection()) {
					case NONE:
						formIndexAdapter.setItems(navigationEvent.getIndices());
						break;
					case BACK:
						ViewUtil.moveViewOffScreen(activity, false, recyclerView, new SimpleAnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								// Hiding the list before setItems keeps the new rows from showing
								// in place before the slide-in; it becomes visible again only when
								// that animation starts.
								recyclerView.setVisibility(View.GONE);
								formIndexAdapter.setItems(navigationEvent.getIndices());
								ViewUtil.moveViewOnScreen(activity, true, recyclerView, new SimpleAnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
										recyclerView.setVisibility(View.VISIBLE);
									}
								});
							}
						});
						break;
					case FORWARD:
						ViewUtil.moveViewOffScreen(activity, true, recyclerView, new SimpleAnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								recyclerView.setVisibility(View.GONE);
								formIndexAdapter.setItems(navigationEvent.getIndices());
								ViewUtil.moveViewOnScreen(activity, false, recyclerView, new SimpleAnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
										recyclerView.setVisibility(View.VISIBLE);
									}
								});
							}
						});
						break;
				}
			}
		};
		viewModel.getIndicesEvent().observe(this, indicesObserver);

		final Observer<Boolean> loadingObserver = new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isLoading) {
				ProgressBar progressBar = findViewById(R.id.activity_form_index_progress);
				if (isLoading != null && isLoading) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		};
		viewModel.getLoadingEvent().observe(this, loadingObserver);
	}

	@Override
	protected void attachContentView(ViewGroup root) {
		LayoutInflater.from(this).inflate(R.layout.activity_form_index, root, true);
	}

	@Override
	public BaseFileCacheUtil getBaseFileCacheUtil() {
		return fileCacheUtil;
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen here; the view model moves up one level or, at the top,
		// emits the navigate-back event handled above.
		viewModel.upLevel();
	}

	@Override
	protected ScreenGravity getScreenGravity() {
		return ScreenGravity.START;
	}
}
