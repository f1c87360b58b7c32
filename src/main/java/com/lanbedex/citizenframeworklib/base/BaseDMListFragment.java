/*
 * Base list screen that drives a RecyclerView through a load cycle. onViewCreated builds the
 * adapter and registers a local broadcast receiver for the subclass's action. It then does one of
 * three things: starts a load, shows an offline state, or shows a connect-account prompt when an
 * account is required but not connected. The subclass loader is expected to broadcast an intent
 * with a boolean "success" extra. onDataLoaded then unregisters the receiver and either fills the
 * adapter off the main thread through loadList or shows an error view or dialog. Swipe-to-refresh
 * and the retry button re-register the receiver before loading again, and onEndDataRefresh stops
 * the spinner and updates the host activity's informational banner.
 */
package com.lanbedex.citizenframeworklib.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenApplication;
import com.lanbedex.citizenframeworklib.common.EmptyView;
import com.lanbedex.citizenframeworklib.common.EmptyViewSwipeRefreshLayout;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao;
import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.AnalyticsScreen;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;
import com.lanbedex.dm.framework.views.informational.InformationalView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseDMListFragment<DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT>
		extends BaseDMFragment
		implements AdapterView.OnItemClickListener, AnalyticsScreen
{
	/**
	 * Duration in milliseconds applied to the fab_in animation each time showFAB makes the button
	 * visible.
	 */
	private static final int FAB_ANIMATION_DURATION = 500;
	/**
	 * Delay in milliseconds before an informational banner is shown after a refresh ends; the show
	 * is posted on the main looper.
	 */
	private static final int INFORMATIONAL_DELAY = 800;

	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private DM_ADAPTER adapter;
	private ViewGroup errorStateView;
	private FloatingActionButton floatingActionButton;
	private BroadcastReceiver receiverDataLoader;
	private EmptyViewSwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Last informational text read from preferences in onEndDataRefresh; it is reset to null on
	 * each view creation and reused when the menu action toggles the banner.
	 */
	private String informationalMessage;

	/**
	 * Action string the loader broadcasts on LocalBroadcastManager; the receiver registered in
	 * registerDataLoadReceiver listens only for this action.
	 */
	public abstract String getBroadcastAction();

	/**
	 * When true, onViewCreated and loadDataIfOnline load the list even while offline instead of
	 * showing the offline state.
	 */
	public abstract boolean isDataLoaded();

	/**
	 * When false, an empty or failed result keeps the RecyclerView visible rather than hiding it
	 * behind the empty or error view.
	 */
	protected boolean allowEmptyState()
	{
		return true;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_dm_list, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Cleared so a recreated view does not offer an earlier message until onEndDataRefresh
		// reads it again.
		informationalMessage = null;

		setHasOptionsMenu(true);

		// data
		recyclerView = view.findViewById(R.id.fragment_list);

		// View
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

		progressBar = view.findViewById(R.id.fragment_progress); // data progress bar
		errorStateView = view.findViewById(R.id.fragment_error_state); // Error View
		floatingActionButton = view.findViewById(R.id.fragment_fab); // FAB

		showFAB();
		initListView();

		// Refresh the list with swipe gesture
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

		// Swipe-to-refresh needs both the subclass opt-in and the user preference; for example, a
		// refreshable fragment with refresh turned off in preferences gets a disabled layout.
		boolean showRefresh = isFragmentRefreshable() && new CitizenSharedPreferences(requireContext()).isRefreshEnabled();

		if (showRefresh && allowShowData())
		{
			swipeRefreshLayout.setColorSchemeResources(R.color.highlight);
			swipeRefreshLayout.setEnabled(true);
			swipeRefreshLayout.setScrollView(recyclerView);
			swipeRefreshLayout.setErrorView(errorStateView);
			// On a swipe, the subclass hook runs first, then onDataRefreshStart checks
			// connectivity and reloads.
			swipeRefreshLayout.setOnRefreshListener(() ->
			{
				onManualDataRefresh();
				onDataRefreshStart();
				return;
			});
		}
		else
		{
			swipeRefreshLayout.setEnabled(false);
		}

		// receiver for data load results
		receiverDataLoader = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// A missing extra counts as failure, so the loader must set "success" to true
				// explicitly for the list to be populated.
				boolean success = intent.hasExtra("success")
						&& intent.getBooleanExtra("success", false);
				onDataLoaded(success);
			}
		};

		// create adapter
		createAdapter();
		// Registered before loading starts so a result broadcast by loadDataFromServer is not
		// missed; onDataLoaded unregisters it after the first result.
		registerDataLoadReceiver();

		// populate list
		if (!allowShowData())
		{
			// With no connected account, loadList takes its else branch and shows the
			// connect-account caption instead of data.
			loadList();
		}
		else if (ConnectionUtil.getInstance().isConnected() || isDataLoaded()
				|| BootstrapProperties.getInstance().useLocalData())
		{
			// Loading proceeds if the device is online, data was already loaded, or bootstrap
			// properties select local data; otherwise the offline or empty state is shown.
			errorStateView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			showFAB();

			// false marks an initial load rather than a user refresh.
			loadDataFromServer(false);
		}
		else // Not init and no connection
		{
			recyclerView.setVisibility(View.INVISIBLE);
			// Builds the offline view into the error container, or the empty view if the
			// connection has returned since the check above.
			onDataUnavailable();
			errorStateView.setVisibility(View.VISIBLE);
			floatingActionButton.setVisibility(View.GONE);
			errorStateView.setVisibility(View.VISIBLE);
		}
		// rv is the same RecyclerView as the field, looked up again from the root view; the
		// adapter is attached only after loading has been started.
		RecyclerView rv = requireView().findViewById(R.id.fragment_list);
		rv.setAdapter(adapter);
	}

	/**
	 * Replaces the adapter with a new one from initAdapter; onViewCreated calls it before the
	 * adapter is attached to the list.
	 */
	public void createAdapter()
	{
		adapter = initAdapter();
	}

	/**
	 * On success the list is repopulated through loadList. On failure with an empty adapter the
	 * error or offline state is shown; on failure with existing rows those rows are kept and a
	 * dialog is shown. Every path past the activity check ends by stopping the refresh spinner.
	 */
	protected void onDataLoaded(boolean success)
	{
		// The broadcast can arrive after the fragment is detached; without an activity,
		// requireContext below would throw.
		if (getActivity() == null)
		{
			return;
		}
		// One result per registration: a later load must call registerDataLoadReceiver again, as
		// onDataRefreshStart and loadDataIfOnline do.
		this.unregisterDataLoadReceiver(requireContext());

		boolean isConnected = ConnectionUtil.getInstance().isConnected();
		// Read before branching so a failed load with rows already shown keeps them and only
		// reports the error.
		boolean isAdapterEmpty = adapter.isEmpty();

		if (success)
		{
			loadList();
		}
		else if (isAdapterEmpty)
		{
			if (allowEmptyState())
			{
				recyclerView.setVisibility(View.INVISIBLE);
				// init the error state once the data has been loaded
				if (isConnected)
				{
					initErrorState(errorStateView);
				}
				else
				{
					initOfflineState(errorStateView);
				}
			}
			else
			{
				recyclerView.setVisibility(View.VISIBLE);
			}

			// The FAB is hidden whenever the error container is shown after a failed load with no
			// rows.
			floatingActionButton.setVisibility(View.GONE);
			errorStateView.setVisibility(View.VISIBLE);
		}
		else // Data list has records
		{
			// report an error to the user
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
			// The message is chosen by current connectivity; subclasses can change the offline
			// text through getOfflineResourceID.
			alertDialog.setMessage(isConnected ? R.string.list_error_message : getOfflineResourceID());

			alertDialog.setPositiveButton(R.string.ok, (dialog, which) ->
			{
				dialog.dismiss();
			});
			alertDialog.show();
		}

		onEndDataRefresh();
	}

	/**
	 * String resource shown when a load fails while offline and rows are already displayed.
	 */
	protected int getOfflineResourceID()
	{
		return R.string.offline_message;
	}

	/**
	 * Called from createAdapter each time the view is created; the result is attached to the
	 * RecyclerView and filled by loadList.
	 */
	public abstract DM_ADAPTER initAdapter();

	/**
	 * Expected to start loading and finish by broadcasting getBroadcastAction with a "success"
	 * extra; isRefresh is true only for a swipe refresh.
	 */
	public abstract void loadDataFromServer(final boolean isRefresh);

	/**
	 * Runs on an IO thread from loadList, so it may read stored data but must not touch views.
	 */
	public abstract List<DATA_OBJECT> getDataListToDisplay();

	/**
	 * Configures the list from getContentType. LIST gets the default background, a vertical
	 * divider and padding; CARD gets the card background and a non-clickable list.
	 */
	private void initListView()
	{
		if (!showListSelector())
		{
			recyclerView.setClickable(false);
		}

		View listSurface = requireView().findViewById(R.id.fragment_list_container);
		if (ContentType.LIST == getContentType())
		{
			listSurface.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_background));

			// Allow vertical dividers as opposed to the inset dividers on each individual view
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(),
					DividerItemDecoration.VERTICAL);
			// Remove existing dividers so only one is added
			int count = recyclerView.getItemDecorationCount();
			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					recyclerView.removeItemDecorationAt(i);
				}
			}

			recyclerView.addItemDecoration(dividerItemDecoration);

			Resources resources = getResources();
			// Top padding can be overridden through getListTopPadding; bottom padding always comes
			// from list_bottom_padding.
			int padTop = getListTopPadding(resources);
			int padBottom = resources.getDimensionPixelSize(R.dimen.list_bottom_padding);
			recyclerView.setPadding(0, padTop, 0, padBottom);
		}
		else
		{
			recyclerView.setClickable(false);
			listSurface.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_list_background));
		}

		if (allowShowData())
		{
			getHeaderView();
		}
	}

	/**
	 * Top padding in pixels for LIST content; subclasses override it to make room above the first
	 * row.
	 */
	protected int getListTopPadding(final Resources resources)
	{
		return resources.getDimensionPixelSize(R.dimen.list_top_padding);
	}

	/**
	 * Shows and animates the FAB when isFabVisible is true and hides it otherwise; it runs again
	 * after every list population, so visibility follows the subclass's current answer.
	 */
	private void showFAB()
	{
		Context context = getContext();
		// Returns early because it is also called from a posted main-thread callback in loadList,
		// when the fragment may already be gone.
		if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
		{
			return;
		}
		if (isFabVisible())
		{
			floatingActionButton.setImageResource(getFABIconResID());
			floatingActionButton.setVisibility(View.VISIBLE);
			floatingActionButton.setContentDescription(getFABContentDescription());
			// Subclasses that make the FAB visible must override onFABClick, since the base
			// version throws.
			floatingActionButton.setOnClickListener(this::onFABClick);

			Animation fabIn = AnimationUtils.loadAnimation(context, R.anim.fab_in);
			fabIn.setDuration(FAB_ANIMATION_DURATION);
			floatingActionButton.startAnimation(fabIn);
		}
		else
		{
			floatingActionButton.setVisibility(View.GONE);
		}
	}

	protected boolean isFragmentRefreshable()
	{
		return true;
	}

	/**
	 * Called when the data collection is available for the referring fragment. Page data for the list adapter is populated here.
	 */
	protected void loadList()
	{
		// When data may be shown, the list is read off the main thread and applied on it;
		// otherwise the error container shows a connect-account caption.
		if (allowShowData())
		{
			// populate the list with the server data
			Handler uiHandler = new Handler(Looper.getMainLooper());
			// getDataListToDisplay runs on the DMExecutors IO thread; the result is posted back to
			// the main looper because the adapter and views are changed there.
			DMExecutors.ioThread(() ->
			{

				List<DATA_OBJECT> dataList = getDataListToDisplay();
				uiHandler.post(() ->
				{
					adapter.submitList(dataList);
					showFAB();
					// An empty list hides the RecyclerView only when allowEmptyState is true; for
					// example, an empty result with allowEmptyState false leaves a visible empty
					// list and no empty view.
					if (dataList.isEmpty() && allowEmptyState())
					{
						recyclerView.setVisibility(View.INVISIBLE);
					}
					else
					{
						recyclerView.setVisibility(View.VISIBLE);
					}

					if (dataList.isEmpty() && allowEmptyState())
					{
						// initialize the empty state view
						initEmptyState(errorStateView);
						errorStateView.setVisibility(View.VISIBLE);
					}
					else
					{
						errorStateView.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					}

					// proxy event to parent activity
					FragmentActivity activity = getActivity();
					// Lets a BaseNavigationActivity host react after each population; other hosts
					// are not notified.
					if (activity instanceof BaseNavigationActivity)
					{
						((BaseNavigationActivity)activity).onChildDataLoaded();
					}
				});
			});
		}
		else
		{
			// Cleared first so repeated calls do not stack caption views.
			errorStateView.removeAllViews();
			CaptionView captionView = new CaptionView(getContext());
			captionView.setCaptionImage(R.drawable.server_error);
			Map<String, String> customText = new CitizenSharedPreferences(requireContext()).getCustomText();
			// Caption and button texts come from custom text stored in preferences under these
			// keys.
			captionView.setCaptionText(customText.get("ACCOUNT_NOT_CONNECTED_LIST_SCREEN_MESSAGE"));

			captionView.setButton(customText.get("CONNECT_ACCOUNT_DASHBOARD_CARD_ACTION"),
					v ->
					{
						// The back-end list is read synchronously inside Transaction.get when the
						// button is tapped.
						List<BackEndSystemConfiguration> backEnds = Transaction.get(new Transaction.Getter<List<BackEndSystemConfiguration>>()
						{
							@Override
							public List<BackEndSystemConfiguration> get() throws Exception
							{
								return BackEndSystemConfigurationDao.getInstance().readAll();
							}
						});

						Activity activity = requireActivity();
						// Exactly one configured back end goes straight to connect-account; zero
						// or several open the SYSTEMS screen instead.
						if (backEnds.size() == 1)
						{
							((CitizenApplication)activity.getApplication()).launchConnectAccount(activity, true, false);
						}
						else
						{
							NavigationUtil.getInstance().navigateToScreen(activity, "SYSTEMS");
						}
					});
			errorStateView.addView(captionView);
			errorStateView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Switches between the error container and the list by emptiness alone, without rebuilding the
	 * empty view or checking allowEmptyState.
	 */
	protected void updateEmptyState(List<DATA_OBJECT> data)
	{
		if (data.isEmpty())
		{
			errorStateView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		else
		{
			errorStateView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True when the fragment does not require an account or one is connected; this gates loading,
	 * refresh setup and the header hook.
	 */
	private boolean allowShowData()
	{
		return !requiresConnectedAccount() || isAccountConnected();
	}

	/**
	 * Override point for the account check used by allowShowData; by default it reads the shared
	 * ConnectAccountData state.
	 */
	protected boolean isAccountConnected()
	{
		return ConnectAccountData.isAccountConnected();
	}

	/**
	 * Chooses empty or offline content by current connectivity; it only fills the container and
	 * leaves visibility to the caller.
	 */
	private void onDataUnavailable()
	{
		boolean isConnected = ConnectionUtil.getInstance().isConnected();
		// if no data available, onward to initialize the empty state
		if (isConnected)
		{
			initEmptyState(errorStateView);
		}
		else
		{
			initOfflineState(errorStateView);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Null if the view was never created; the spinner and its animation are cleared whenever
		// the fragment pauses.
		if (swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.destroyDrawingCache();
			swipeRefreshLayout.clearAnimation();
		}
	}

	@Override
	public void onDestroyView()
	{
		// LocalBroadcastManager ignores unregistering a receiver that is not registered, so this
		// runs on every teardown.
		unregisterDataLoadReceiver(requireContext());
		super.onDestroyView();
	}

	/**
	 * Defaults to requiring a connected account; subclasses that show data without one override it
	 * to return false.
	 */
	protected boolean requiresConnectedAccount()
	{
		return true;
	}

	/**
	 * Called when the user manually refreshes the list.
	 */
	protected void onManualDataRefresh()
	{

	}

	/**
	 * Offline without local data, it cancels the spinner and shows a toast. Otherwise it hides
	 * errors, shows the spinner, re-registers the receiver and starts a load with isRefresh true.
	 */
	protected void onDataRefreshStart()
	{
		if (!ConnectionUtil.getInstance().isConnected()
				&& !BootstrapProperties.getInstance().useLocalData())
		{
			if (swipeRefreshLayout != null)
			{
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.destroyDrawingCache();
				swipeRefreshLayout.clearAnimation();
			}
			displayOfflineToast();
		}
		else
		{
			errorStateView.setVisibility(View.GONE);
			showFAB();
			recyclerView.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setRefreshing(true);
			// Needed because onDataLoaded unregistered the receiver after the previous result.
			registerDataLoadReceiver();
			loadDataFromServer(true);
			recyclerView.announceForAccessibility(getString(R.string.data_refrsh));
		}
	}

	private void displayOfflineToast()
	{
		Toast toast = Toast.makeText(getContext(), R.string.list_offline_message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Runs at the end of onDataLoaded and also updates the informational banner for
	 * getInformationalKey when the host is an InformationalContainer.
	 */
	protected void onEndDataRefresh()
	{
		// Stop the refreshing indicator
		swipeRefreshLayout.setRefreshing(false);
		adapter.notifyDataSetChanged();

		// Handle Informational
		if (isInformationalEnabled())
		{
			String informationalKey = getInformationalKey();
			CitizenSharedPreferences prefs = new CitizenSharedPreferences(requireContext());
			// The show flag is sticky: the informational listener clears it and the menu action
			// sets it again.
			informationalMessage = prefs.getInformationalFor(informationalKey);
			boolean showInformational = prefs.showInformationalFor(informationalKey);
			FragmentActivity activity = getActivity();
			InformationalContainer informationalContainer =
					activity instanceof InformationalContainer ? (InformationalContainer) activity : null;
			if (informationalContainer != null)
			{
				if (!StringUtil.isNullOrEmpty(informationalMessage))
				{
					// A new view is inflated and added on each refresh that has a non-empty
					// message; its hide button hides it with animation.
					InformationalView view = (InformationalView) LayoutInflater.from(getContext())
							.inflate(R.layout.activity_navigation_informational,
									informationalContainer.getViewGroup(),
									false);
					view.addButton(getString(R.string.informational_hide), v -> view.hide(true));

					informationalContainer.addInformational(informationalKey, view);
					setInformationalListener(informationalContainer, informationalKey, prefs);
					informationalContainer.setInformationalText(informationalKey, informationalMessage);

					// Shown automatically only while the sticky flag is set, INFORMATIONAL_DELAY
					// (800 ms) after the refresh ends.
					if (showInformational)
					{
						new Handler(Looper.getMainLooper())
								.postDelayed(() -> informationalContainer.showInformational(informationalKey, true), INFORMATIONAL_DELAY);
					}
				}
				else if (informationalContainer.isInformationalDisplayed(informationalKey))
				{
					// No message anymore, so hide the displayed informational.
					setInformationalListener(informationalContainer, informationalKey, prefs);
					informationalContainer.hideInformational(informationalKey, true);
				}
			}
			// Forces the options menu to be rebuilt after the informational state changes.
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * Whenever the container invokes this listener for the key, the sticky flag is cleared, so
	 * later refreshes do not show the banner automatically.
	 */
	private void setInformationalListener(InformationalContainer informationalContainer, String informationalKey,
										  CitizenSharedPreferences prefs)
	{
		informationalContainer.setInformationalListener(informationalKey,
				() -> prefs.setShowInformationalFor(informationalKey, false));
	}

	/**
	 * Subclasses return false to skip the informational banner and the menu rebuild in
	 * onEndDataRefresh.
	 */
	protected boolean isInformationalEnabled()
	{
		return true;
	}

	/**
	 * @return The informational key for preferences
	 */

	protected abstract String getInformationalKey();

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = item.getItemId();

		String informationalKey = getInformationalKey();

		if (R.id.menu_action_informational == id)
		{
			// update informational view's text
			InformationalContainer informationalContainer = (InformationalContainer) getActivity();
			// Reuses the message cached by the last onEndDataRefresh; it is null if no refresh has
			// finished since the view was created.
			informationalContainer.setInformationalText(informationalKey, informationalMessage);

			// update the sticky state
			if (!informationalContainer.isInformationalDisplayed(informationalKey))
			{
				// Opening a hidden banner from the menu sets the sticky flag again, so it shows
				// automatically after later refreshes.
				CitizenSharedPreferences prefs = new CitizenSharedPreferences(getContext());
				prefs.setShowInformationalFor(informationalKey, true);
			}

			informationalContainer.toggleInformational(informationalKey, true);
		}
		// Every item, including the informational action, is also passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Selects list styling in initListView; getContentType returns CARD by default.
	 */
	public enum ContentType
	{
		LIST,
		CARD
	}

	/**
	 * Defaults to false, so the FAB stays hidden unless a subclass enables it.
	 */
	public boolean isFabVisible()
	{
		return false;
	}

	protected int getFABIconResID()
	{
		// Used as the FAB image only when isFabVisible is true; subclasses that enable the FAB
		// supply a drawable resource.
		return 0;
	}

	/**
	 * Bound as the FAB click listener in showFAB; the base version throws, so it must be
	 * overridden whenever the FAB is shown.
	 */
	protected void onFABClick(View v)
	{
		throw new UnsupportedOperationException("Implementation of onFABClick is required.");
	}

	public String getFABContentDescription()
	{
		return null;
	}

	protected ContentType getContentType()
	{
		return ContentType.CARD;
	}

	/**
	 * @return The text displayed when the list has no records available for the user
	 */
	protected abstract String getEmptyText();

	/**
	 * @return An optional header view for the list
	 */
	protected View getHeaderView()
	{
		return null;
	}

	/**
	 * The message comes from the JSON menu's empty-state text, falling back to getEmptyText, and
	 * the image is looked up by name from the menu item ID.
	 */
	protected void initEmptyState(ViewGroup container)
	{
		Context context = getContext();
		if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
		{
			// Skip when the fragment or its context is no longer valid
			return;
		}
		container.removeAllViews();
		String emptyStateMessage = getJSONMenu().getEmptyStateMessage();
		if (StringUtil.isNullOrEmpty(emptyStateMessage))
		{
			emptyStateMessage = getEmptyText();
		}
		EmptyView emptyView = (EmptyView) LayoutInflater.from(requireContext()).inflate(R.layout.empty_list, container, false);

		String menuItemID = getJSONMenu().getMenuItemID();
		if (menuItemID != null)
		{
			// For example, menu item ID "Bills" looks up the drawable list_empty_bills;
			// Locale.ROOT keeps the lowercasing independent of the device language.
			int emptyStateImageResource =
					DrawableUtil.getDrawableResourceID(context, "list_empty_" + menuItemID.toLowerCase(Locale.ROOT));
			// Only positive resource IDs are applied; any other result leaves the layout's default
			// image.
			if (emptyStateImageResource > 0)
			{
				emptyView.setImage(emptyStateImageResource);
			}
		}

		emptyView.setMessage(emptyStateMessage);

		container.addView(emptyView);
	}

	/**
	 * Used by the error state's retry button. Offline with nothing loaded, it shows the offline
	 * state; otherwise it re-registers the receiver and reloads as a non-refresh load.
	 */
	@Override
	protected void loadDataIfOnline()
	{
		if (!ConnectionUtil.getInstance().isConnected()
				&& !isDataLoaded())
		{
			recyclerView.setVisibility(View.INVISIBLE);
			initOfflineState(errorStateView);
			errorStateView.setVisibility(View.VISIBLE);
			floatingActionButton.setVisibility(View.GONE);
		}
		else
		{
			recyclerView.setVisibility(View.VISIBLE);
			errorStateView.setVisibility(View.GONE);
			registerDataLoadReceiver();
			loadDataFromServer(false);
		}
	}

	/**
	 * Builds a server-error caption whose retry button calls loadDataIfOnline; it is wrapped in a
	 * ScrollView so the caption can scroll when taller than the container.
	 */
	protected void initErrorState(ViewGroup container)
	{
		Context context = getContext();
		if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
		{
			// Skip when the fragment or its context is no longer valid
			return;
		}
		container.removeAllViews();
		CaptionView captionView = new CaptionView(context);
		captionView.setCaptionImage(R.drawable.server_error);
		captionView.setCaptionText(R.string.list_error_message);
		captionView.setButton(R.string.list_error_retry, v -> loadDataIfOnline());

		ScrollView rootView = new ScrollView(requireContext());
		rootView.addView(captionView);
		container.addView(rootView);
	}

	/**
	 * Registers the same receiver instance each time; every load must be preceded by this call
	 * because onDataLoaded unregisters after one result.
	 */
	protected void registerDataLoadReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getBroadcastAction());
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiverDataLoader, intentFilter);
	}

	private void unregisterDataLoadReceiver(Context context)
	{
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiverDataLoader);
	}

	protected ProgressBar getProgressBar()
	{
		return progressBar;
	}

	/**
	 * Returns the message cached by onEndDataRefresh, or null before one has run for this view.
	 */
	@Override
	public String getInformationalMessage()
	{
		return this.informationalMessage;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{

	}

	/**
	 * When false, initListView makes the list non-clickable.
	 */
	protected boolean showListSelector()
	{
		return false;
	}

	public RecyclerView getRecyclerView()
	{
		return recyclerView;
	}
}
