/*
 * Shows the signed-in user's reminders as the master list inside a parent MasterDetailsFragment,
 * with a spinner that switches between open and closed reminders. Data arrives through local
 * broadcasts: the "loaded" broadcast reloads allRemindersList from ReminderDao and rebuilds the
 * filter spinner, whose selection callback starts SortAsyncTask; that task filters the list, fills
 * the adapter, requests missing case thumbnails and restores the detail pane. Other receivers add,
 * edit, delete or toggle single reminders in allRemindersList and the adapter. Receivers are
 * created in onViewCreated, registered in onStart and unregistered in onStop. Selection is tracked
 * in selectedPosition and previouslySelectedPosition and saved across recreation.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback;
import com.lanbedex.dm.framework.adapters.FilterAdapter;
import com.lanbedex.dm.framework.adapters.ReminderAdapter;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.json.JSONReadCaseThumbnailsRequest;
import com.lanbedex.dm.framework.json.RemindersLoader;
import com.lanbedex.dm.framework.masterdetail.LayoutPanes;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseImageServerResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ReminderFilterUtil;
import com.lanbedex.dm.framework.utils.SnackBarReceiver;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts as the filter spinner's listener and as a ListPanel, so the parent can ask it to reload or
 * clear its selection.
 */
public class ReminderListFragment extends Fragment implements AdapterView.OnItemSelectedListener, ListPanel {

	/**
	 * Bundle keys for the highlighted row and for whether a detail pane was open.
	 */
	private static final String PREVIOUSLY_SELECTED_POSITION = "previouslySelectedPosition";
	private static final String DETAILS_SHOWN = "detailsShown";
	/**
	 * Spinner positions, stored as the preferred reminder filter; any other stored value makes
	 * getFilteredList return an empty list.
	 */
	public static final int FILTER_OPEN = 0, FILTER_CLOSED = 1;
	/**
	 * Long extra that carries a reminder's internal ID in every reminder broadcast handled here;
	 * receivers read it with a default of -1.
	 */
	private static final String REMINDER_ID = "reminderID";
	@Inject
	BaseImageUtil imageUtil;
	@Inject
	BaseServerRequestUtil serverRequestUtil;
	@Inject
	BaseMenuUtil menuUtil;
	@Inject
	LanbedexSharedPreferences sharedPreferences;
	private MasterDetailsFragment masterDetailsFragment;
	private SortAsyncTask sortTask;
	/**
	 * Full, unfiltered list for the current user; it stays null until the first
	 * "ListAllCaseRemindersLoaded" broadcast, and the adapter shows a filtered copy of it.
	 */
	private List<Reminder> allRemindersList;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private boolean detailsShown;
	private ReminderAdapter reminderListAdapter;
	private BroadcastReceiver reminderDeletedBroadcastReceiver;
	private BroadcastReceiver reminderStateUpdatedBroadcastReceiver;
	private BroadcastReceiver remindersDownloadedBroadCastReceiver;
	private SnackBarReceiver snackBarReceiver;
	/**
	 * previouslySelectedPosition holds a position restored from saved state until the next filter
	 * change consumes it; previouslySelectedFilter starts as INVALID_POSITION so the first spinner
	 * callback always runs the full reset path.
	 */
	private int selectedPosition = AdapterView.INVALID_POSITION, previouslySelectedPosition = AdapterView.INVALID_POSITION, previouslySelectedFilter = AdapterView.INVALID_POSITION;

	/**
	 * Reads the newly added reminder by ID inside a transaction, appends it to the full list and
	 * re-runs SortAsyncTask, so the filter decides whether it appears; if the list is not loaded
	 * yet or the read returns null, the broadcast is dropped.
	 */
	private final BroadcastReceiver reminderAddedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			final Reminder canonical = Transaction
					.get(new Transaction.Getter<Reminder>() {
						@Override
						public Reminder get() throws Exception {
							return ReminderDao.getInstance().read(intent.getLongExtra(REMINDER_ID, -1L));
						}	
					});
			
			if(allRemindersList != null && canonical != null) {
				allRemindersList.add(canonical);
				sortTask = new SortAsyncTask();
				sortTask.execute();
			}
		}
	};

	/**
	 * Re-reads the edited reminder and replaces it in the adapter, then scans the adapter by
	 * internal ID to keep its row highlighted; if it is no longer listed, pos stays
	 * INVALID_POSITION and the highlight is cleared.
	 */
	private final BroadcastReceiver reminderEditReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final long reminderID = intent.getLongExtra(REMINDER_ID, -1L);
			Reminder reminder = Transaction.get(new Transaction.Getter<Reminder>() {
				@Override
				public Reminder get() throws Exception {
					return ReminderDao.getInstance().read(reminderID);
				}
			});
			reminderListAdapter.updateItem(reminder);
			int pos = AdapterView.INVALID_POSITION;
			for (int i = 0; i < reminderListAdapter.getItemCount(); i++) {
				if (reminderListAdapter.getItem(i).getInternalID() == reminderID) {
					pos = i;
					break;
				}
			}
			reminderListAdapter.setSelectedPosition(pos);
		}
	};
	/**
	 * Handles the thumbnail reply started from SortAsyncTask; it does nothing once the view is
	 * gone or the response is empty, otherwise it stores the thumbnails, redraws the rows and
	 * broadcasts "updateDetails" for the detail pane.
	 */
	private final BaseImageServerResponse serverResponse = new BaseImageServerResponse() {
		@Override
		public void parseImages(JSONObject response) {
			View v = getView();
			if (v == null || response == null || response.length() <= 0)
				return;

			FragmentActivity activity = getActivity();
			imageUtil.parseCaseImageThumbnails(activity, response);
			if (reminderListAdapter != null)
				reminderListAdapter.notifyDataSetChanged();
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("updateDetails"));
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		InjectionWrapper.getInstance().getLanbedexComponent().inject(this);

		// Only true when the restored state says a detail pane was open; it decides later whether
		// selectNone slides the default panel in.
		detailsShown = savedInstanceState != null && savedInstanceState.getBoolean(DETAILS_SHOWN);
		masterDetailsFragment = (MasterDetailsFragment) getParentFragment();
		progressBar = view.findViewById(R.id.fragment_list_progress);

		recyclerView = view.findViewById(R.id.fragment_list);
		Context context = getContext();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.list_divider_full));
		// A zero change duration stops rows from cross-fading when updateItem or
		// notifyDataSetChanged rebinds them.
		recyclerView.getItemAnimator().setChangeDuration(0);

		// The adapter usually starts empty, because allRemindersList is still null on first
		// creation; the click callback passes its arguments to loadDetails in reverse order.
		reminderListAdapter = new ReminderAdapter(requireContext(), getFilteredList(), (selectedReminder, selectedPosition) -> loadDetails(selectedPosition, selectedReminder));

		ItemTouchHelper.Callback callback = new AdapterItemTouchHelperCallback(context, reminderListAdapter, false, true);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recyclerView);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
		snackBarReceiver = new SnackBarReceiver(view.findViewById(R.id.fragment_list_coordinator));

		if (savedInstanceState != null) {
			// Restores the highlight from saved state and also keeps the position so that the
			// first filter callback reopens that reminder.
			selectedPosition = previouslySelectedPosition = savedInstanceState.getInt(PREVIOUSLY_SELECTED_POSITION);
			reminderListAdapter.setSelectedPosition(previouslySelectedPosition);
		} else {
			previouslySelectedPosition = AdapterView.INVALID_POSITION;
		}

		TextView headingText = view.findViewById(R.id.fragment_list_empty_heading);
		headingText.setVisibility(View.GONE);

		// The receivers are only created here; onStart, which runs after this, registers them with
		// LocalBroadcastManager.
		setupReceivers();

		// The add button is shown only when the preference allows adding reminders, and it opens
		// the reminder overlay.
		if (sharedPreferences.isAddRemindersEnabled()) {
			FloatingActionButton fab = view.findViewById(R.id.fragment_list_fab);
			fab.setImageResource(R.drawable.ic_add);
			fab.setVisibility(View.VISIBLE);
			fab.setContentDescription(getString(R.string.actions_add_reminder));
			fab.setOnClickListener(v -> FragmentNavigator.Companion
					.getInstance()
					.showOverlay(new NavigationEvent(ReminderOverlayFragment.Companion.newInstance(), null, true)));
		}
	}

	private void setupReceivers() {
		setupRemindersDownloadedReceiver();
		setupReminderDeletedReceiver();
		setupReminderStateUpdatedReceiver();
	}

	/**
	 * Captures the view and this fragment, and on each broadcast replaces the whole list from the
	 * DAO. If the fragment is still added, it rebuilds the filter spinner and selects the saved
	 * filter, relying on the spinner to report that selection to onItemSelected, which then sorts.
	 */
	private void setupRemindersDownloadedReceiver() {
		View view = requireView();
		ReminderListFragment fragment = this;
		remindersDownloadedBroadCastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Transaction.run(new Transaction.Work() {
					@Override
					public void work() throws SQLException {
						allRemindersList = ReminderDao
								.getInstance()
								.listAllForCurrentUser();
					}	
				});
				
				if (!fragment.isAdded())
					return;

				Spinner filterBox = view.findViewById(R.id.fragment_list_filter);
				String[] filterList = getResources().getStringArray(R.array.reminder_list_filters);
				filterBox.setAdapter(new FilterAdapter(getActivity(), 0, filterList));
				filterBox.setOnItemSelectedListener(fragment);
				filterBox.setSelection(sharedPreferences.getPreferredReminderFilter());
			}
		};
	}

	/**
	 * Handles a toggled reminder state: it looks up the reminder's row, clears the selection when
	 * the row is absent, and removes the row when the "default" extra is true. Selection is always
	 * reset afterwards, and the empty state shows if no rows remain.
	 */
	private void setupReminderStateUpdatedReceiver() {
		reminderStateUpdatedBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {
				if (allRemindersList == null) return;

				final long reminderID = intent.getLongExtra(REMINDER_ID, -1L);

				Reminder selectedReminder = Transaction
						.get(new Transaction.Getter<Reminder>() {
							@Override
							public Reminder get() throws Exception {
								return ReminderDao.getInstance().read(reminderID);
							}	
						});
				// indexOf gives INVALID_POSITION when the reminder is not among the filtered rows,
				// which leads to selectNone below.
				previouslySelectedPosition = reminderListAdapter.indexOf(selectedReminder);
				selectedPosition = previouslySelectedPosition;

				if (selectedPosition == AdapterView.INVALID_POSITION)
					selectNone();

				if (intent.getBooleanExtra("default", false)) {
					reminderListAdapter.removeItem(selectedReminder);
				}

				previouslySelectedPosition = selectedPosition = AdapterView.INVALID_POSITION;
				if (reminderListAdapter.isEmpty())
					showEmptyState();
			}
		};
	}
	
	/**
	 * Clears both selection fields and the adapter highlight, then broadcasts
	 * "showDefaultDetailsPanel". It slides only when a detail pane was showing on a multi-pane
	 * device; otherwise both animations are 0.
	 */
	private void selectNone() {
		selectedPosition = previouslySelectedPosition = AdapterView.INVALID_POSITION;
		reminderListAdapter.setSelectedPosition(AdapterView.INVALID_POSITION);
		boolean slide = detailsShown && DeviceUtil.getInstance().isMultiPane();
		int inAnim = slide ? R.anim.slide_in_left : 0;
		int outAnim = slide ? R.anim.slide_out_right : 0;
		Intent intent = new Intent("showDefaultDetailsPanel");
		intent.putExtra("inAnim", inAnim);
		intent.putExtra("outAnim", outAnim);
		LocalBroadcastManager
			.getInstance(requireContext())
			.sendBroadcast(intent);
		detailsShown = false;
	}

	/**
	 * Ignores broadcasts without an ID, finds the reminder in the full list by a linear scan of
	 * internal IDs, and hands it to deleteReminder; if no match is found, null is passed on.
	 */
	private void setupReminderDeletedReceiver() {
		reminderDeletedBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				long reminderID = intent.getLongExtra(REMINDER_ID, -1L);
				if(reminderID == -1) { 
					return;
				}
				
				Reminder toDelete = null;
				for(Reminder r : allRemindersList) {
					if(r.getInternalID() == reminderID) {
						toDelete = r;
						break;
					}
				}
				deleteReminder(toDelete);
			}
		};
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
		if (anim == null && nextAnim != 0) {
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}
		if (anim != null) {
			requireView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					requireView().setLayerType(View.LAYER_TYPE_NONE, null);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		return anim;
	}

	/**
	 * Returns a new list built from the full list by the stored filter, which SortAsyncTask calls
	 * on its background thread; before the first load it returns an empty list.
	 */
	private List<Reminder> getFilteredList() {
		if (allRemindersList == null) {
			return new ArrayList<>();
		}

		int filter = sharedPreferences.getPreferredReminderFilter();
		switch (filter) {
			case FILTER_OPEN:
				return new ReminderFilterUtil().filterOpenReminders(allRemindersList);
			case FILTER_CLOSED:
				return new ReminderFilterUtil().filterCloseReminders(allRemindersList);
			default:
				return new ArrayList<>();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
		sharedPreferences.setPreferredReminderFilter(pos);
		// The preference is stored before this early return, so re-selecting the current filter
		// still records it and resorts, but skips the reset.
		if (previouslySelectedFilter == pos) {
			if (allRemindersList != null) {
				sortTask = new SortAsyncTask();
				sortTask.execute();
			}
			return;
		}
		
		// A new filter resets the detail pane to the default "REMINDERS" fragment with no
		// animation.
		Fragment emptyFragment = menuUtil.getDefaultDetailFragment("REMINDERS");
		masterDetailsFragment.setDetailFragment(emptyFragment, 0, 0);
		// A restored position is used once: for example, restored position 3 gives
		// selectedPosition 3 and clears previouslySelectedPosition, so the next filter change
		// starts with no selection.
		if (previouslySelectedPosition != AdapterView.INVALID_POSITION) {
			selectedPosition = previouslySelectedPosition;
			previouslySelectedPosition = AdapterView.INVALID_POSITION;
		} else selectedPosition = AdapterView.INVALID_POSITION;
		
		masterDetailsFragment.setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
		previouslySelectedFilter = pos;

		// Before the first download there is nothing to sort; the download receiver later sets the
		// spinner again.
		if (allRemindersList == null) return;

		sortTask = new SortAsyncTask();
		sortTask.execute();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Removes the reminder from the full list and, while the adapter exists (it is nulled in
	 * onDetach), from the rows too; it clears the highlight and ends with selectNone, so the
	 * detail pane returns to its default panel.
	 */
	public void deleteReminder(Reminder reminderToDelete) {
		allRemindersList.remove(reminderToDelete);
		if (reminderListAdapter != null) {
			reminderListAdapter.setSelectedPosition(AdapterView.INVALID_POSITION);
			reminderListAdapter.removeItem(reminderToDelete);

			if (reminderListAdapter.isEmpty()) {
				showEmptyState();
			}
			selectNone();
		}
	}

	/**
	 * Picks the empty text: the open filter always gets the "no open reminders" text; otherwise it
	 * is offline text when reminders were never loaded and the device is offline, else "no closed
	 * reminders". Example: closed filter, offline, never loaded gives the offline text.
	 */
	private void showEmptyState() {
		View root = getView();
		if (root == null) return;
		
		View emptyViewContainer = root.findViewById(R.id.fragment_list_empty);
		ImageView emptyViewImage = root.findViewById(R.id.fragment_list_empty_image);
		emptyViewImage.setImageResource(R.drawable.reminders_empty);
		TextView emptyViewText = root.findViewById(R.id.fragment_list_empty_text);
		emptyViewContainer.setVisibility(View.VISIBLE);
		int openReminders = sharedPreferences.getPreferredReminderFilter() == FILTER_OPEN ? 1 : 0;
		boolean remindersLoaded = sharedPreferences.isRemindersLoaded();
		boolean online = ConnectionUtil.getInstance().isOnline();
		String empty = openReminders == 1 ? getString(R.string.fragment_reminder_empty_open) : !remindersLoaded && !online ? getString(R.string.fragment_reminder_list_offline) : getString(R.string.fragment_reminder_empty_closed);
		emptyViewText.setText(empty);
		selectNone();
	}

	@Override
	public void onStop() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
		broadcastManager.unregisterReceiver(remindersDownloadedBroadCastReceiver);
		broadcastManager.unregisterReceiver(reminderDeletedBroadcastReceiver);
		broadcastManager.unregisterReceiver(reminderStateUpdatedBroadcastReceiver);
		broadcastManager.unregisterReceiver(snackBarReceiver);
		broadcastManager.unregisterReceiver(reminderEditReceiver);
		broadcastManager.unregisterReceiver(reminderAddedReceiver);
		super.onStop();
	}

	@Override
	public void onStart() {
		// Receivers are registered before RemindersLoader starts, and each start asks for a fresh
		// load.
		super.onStart();
		registerReceivers();
		new RemindersLoader(getActivity(), progressBar).loadMyClosedReminders();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the adapter's highlighted row rather than selectedPosition, because the adapter
		// holds what the user currently sees.
		outState.putInt(PREVIOUSLY_SELECTED_POSITION, reminderListAdapter.getSelectedPosition());
		outState.putBoolean(DETAILS_SHOWN, detailsShown);
		super.onSaveInstanceState(outState);
	}

	private void registerReceivers() {
		IntentFilter remindersDownloaded = new IntentFilter("ListAllCaseRemindersLoaded");
		IntentFilter reminderDeleted = new IntentFilter("reminderDeleted");
		IntentFilter reminderStateUpdated = new IntentFilter("reminderStateToggled");
		IntentFilter showSnackbar = new IntentFilter("broadcastShowSnackBar");
		IntentFilter reminderUpdate = new IntentFilter("reminderUpdate");

		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireActivity());
		broadcastManager.registerReceiver(remindersDownloadedBroadCastReceiver, remindersDownloaded);
		broadcastManager.registerReceiver(reminderDeletedBroadcastReceiver, reminderDeleted);
		broadcastManager.registerReceiver(reminderStateUpdatedBroadcastReceiver, reminderStateUpdated);
		broadcastManager.registerReceiver(snackBarReceiver, showSnackbar);
		broadcastManager.registerReceiver(reminderEditReceiver, reminderUpdate);
		broadcastManager.registerReceiver(reminderAddedReceiver, new IntentFilter("broadcastReminderAdded"));
	}

	/**
	 * Filters the full list off the main thread and applies the result on it, showing the progress
	 * bar from start to finish.
	 */
	private class SortAsyncTask extends AsyncTask<Void, Integer, List<Reminder>> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<Reminder> doInBackground(Void... reminderLists) {
			return getFilteredList();
		}

		@Override
		protected void onPostExecute(List<Reminder> result) {
			if (isCancelled()) return;
			
			// Both the non-empty and the empty results are pushed to the adapter before the branch
			// below decides which view is visible.
			reminderListAdapter.updateAll(result);
			reminderListAdapter.notifyDataSetChanged();

			View root = requireView();
			View emptyViewContainer = root.findViewById(R.id.fragment_list_empty);
			ImageView emptyViewImage = root.findViewById(R.id.fragment_list_empty_image);
			emptyViewImage.setImageResource(R.drawable.reminders_empty);
			TextView emptyViewText = root.findViewById(R.id.fragment_list_empty_text);
			int openReminders = sharedPreferences.getPreferredReminderFilter() == FILTER_OPEN ? 1 : 0;

			// A non-empty result shows the list, fetches missing thumbnails, refills the rows and
			// then reopens or clears the detail pane.
			if (result != null && result.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				emptyViewContainer.setVisibility(View.INVISIBLE);

				final List<String> casesWithoutImages = new ArrayList<String>();
				final List<String> requestIDs = new ArrayList<String>();

				// Collect cases whose thumbnails are not cached yet
				Transaction.run(new Transaction.Work() {
					@Override
					public void work() throws SQLException {
						// A reminder qualifies only if it has a relatable with an image, no cached
						// thumbnail and a non-null SOR ID; the two lists stay index-aligned, with
						// the case IDs for the request and the image keys for the response.
						for (Reminder r : result) {
							ReminderRelatable relatable = r.getReminderRelatable();
							if (relatable != null && relatable.getImageRelatable() != null
									&& !imageUtil.hasCachedThumbnail(getActivity(), relatable.getImageRelatable())
									&& relatable.getSORID() != null) {

								casesWithoutImages.add(relatable.getSORID());
								requestIDs.add(relatable.getImageRelatable().getKey());
							}
						}
					}	
				});

				// A thumbnail request is sent only when at least one thumbnail is missing; it runs
				// asynchronously, and its reply arrives in serverResponse.
				if (casesWithoutImages.size() > 0) {
					serverResponse.setImageRelatables(requestIDs);
					JSONReadCaseThumbnailsRequest getCaseImagesRequest = new JSONReadCaseThumbnailsRequest();
					getCaseImagesRequest.setCaseIDs(casesWithoutImages);
					serverRequestUtil.init(getActivity(), serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
					serverRequestUtil.readCaseThumbnails(getCaseImagesRequest);
				}

				// The adapter is attached only once the first non-empty result arrives, so before
				// that the RecyclerView has no adapter.
				if (recyclerView != null && recyclerView.getAdapter() == null)
					recyclerView.setAdapter(reminderListAdapter);
				reminderListAdapter.clear();
				reminderListAdapter.addAllItems(result);
				reminderListAdapter.setSelectedPosition(selectedPosition);
				recyclerView.scrollToPosition(0);

				Activity activity = getActivity();
				// The detail pane is reopened only for an in-range selection, on a multi-pane
				// device, with a live activity. Example: selectedPosition 5 with 3 rows fails the
				// range check and falls through to selectNone.
				if (selectedPosition != AdapterView.INVALID_POSITION && selectedPosition < reminderListAdapter.getItemCount() && activity != null && !activity.isFinishing() && DeviceUtil
						.getInstance()
						.isMultiPane()) {
					ReminderDetailFragment reminderDetailFragment = ReminderDetailFragment.newInstance(reminderListAdapter.getItem(selectedPosition));
					masterDetailsFragment.setDetailFragment(reminderDetailFragment, 0, 0);
				} else selectNone();
			} else {
				// Same message rules as showEmptyState, but this path does not call selectNone.
				if (openReminders != 0)
					emptyViewText.setText(R.string.fragment_reminder_empty_open);
				else if (!ConnectionUtil.getInstance().isOnline() && !sharedPreferences.isRemindersLoaded())
					emptyViewText.setText(R.string.fragment_reminder_list_offline);
				else
					emptyViewText.setText(R.string.fragment_reminder_empty_closed);
				emptyViewContainer.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.INVISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		reminderListAdapter = null;
		if (sortTask != null) sortTask.cancel(true);
	}

	/**
	 * Clicking the row that is already selected does nothing. With a prior selection on
	 * multi-pane, moving down the list slides in from the bottom, for example from row 2 to row 5
	 * gives slide_in_bottom and slide_out_top, and moving up slides in from the top. Otherwise the
	 * pane slides in from the right, and state changes only if fragment and activity are valid.
	 */
	private void loadDetails(int position, Reminder selectedReminder) {
		if (selectedPosition == position) return;
		
		int inAnimation;
		int outAnimation;
		if (selectedPosition != AdapterView.INVALID_POSITION && DeviceUtil.getInstance().isMultiPane()) {
			if (position > selectedPosition) {
				inAnimation = R.anim.slide_in_bottom;
				outAnimation = R.anim.slide_out_top;
			} else {
				inAnimation = R.anim.slide_in_top;
				outAnimation = R.anim.slide_out_bottom;
			}
		} else {
			inAnimation = R.anim.slide_in_right;
			outAnimation = R.anim.slide_out_left;
		}

		ReminderDetailFragment reminderDetailFragment = ReminderDetailFragment.newInstance(selectedReminder);

		FragmentActivity activity = getActivity();
		if (ViewUtil.isValidFragment(this) && ViewUtil.isValidActivity(activity)) {
			masterDetailsFragment.setDetailFragment(reminderDetailFragment,
					inAnimation, outAnimation);
			detailsShown = true;
			selectedPosition = position;
		}
	}

	@Override
	public void cleanUp() {
		refreshFromDB(false);
	}

	@Override
	public void updateList() {
		refreshFromDB(false);
		reminderListAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshFromDB(boolean forceRefresh) {
		ProgressBar empty = null;
		View view = getView();
		if (view != null) {
			empty = view.findViewById(R.id.fragment_list_progress);
		}

		new RemindersLoader(getActivity(), empty).loadMyClosedReminders();
	}

	@Override
	public void selectItem(int defaultPosition) {
		if (defaultPosition == AdapterView.INVALID_POSITION) {
			previouslySelectedPosition = selectedPosition = AdapterView.INVALID_POSITION;
			reminderListAdapter.setSelectedPosition(AdapterView.INVALID_POSITION);
			detailsShown = false;
		}
	}

}
