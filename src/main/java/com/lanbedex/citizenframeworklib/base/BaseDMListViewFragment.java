/*
 * Base fragment that shows a list of DATA_OBJECT rows, asks a subclass to load them from a server
 * and learns the result through a local broadcast. onViewCreated wires the views, creates the
 * adapter, registers the broadcast receiver and either starts a load or shows an offline or empty
 * state. The receiver calls onDataLoaded, which fills the list through loadList on an I/O thread
 * or shows an error state or dialog; onEndDataRefresh then stops the spinner and sets up the
 * informational banner. Swipe refresh and the retry button register the receiver again before
 * reloading, because a handled result unregisters it.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

public abstract class BaseDMListViewFragment<DM_ADAPTER extends BaseDMListViewAdapter<DATA_OBJECT>, DATA_OBJECT> extends BaseDMFragment implements AdapterView.OnItemClickListener, AnalyticsScreen
 {
   /**
    * Length in milliseconds of the fab_in animation played when the FAB is shown.
    */
   private static final int FAB_ANIMATION_DURATION = 500;
   /**
    * Wait in milliseconds before an informational banner is shown after a load.
    */
   private static final int INFORMATIONAL_DELAY = 800;
   /**
    * Menu item ID that onOptionsItemSelected treats as the informational show/hide toggle.
    */
   private static final int INFORMATIONAL_TOGGLE = 109;

   public enum ContentType { LIST, CARD }

   private ListView listView;
   private ProgressBar progressBar;
   private BroadcastReceiver receiverDataLoader;
   private DM_ADAPTER adapter;
   private EmptyViewSwipeRefreshLayout swipeRefreshLayout;
   private ViewGroup errorStateView;
   private FloatingActionButton floatingActionButton;
   /**
    * Last informational text read in onEndDataRefresh; reused by the menu toggle so it can reshow
    * the banner without reading preferences again.
    */
   private String informationalMessage;

   /**
    * Inflates the shared list layout; the views in it are looked up by ID in onViewCreated.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_citizen_list, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Cleared on each new view so a banner text from an earlier view is not reused before the
      // first load ends.
      informationalMessage = null;

      // Needed so the informational toggle item reaches onOptionsItemSelected.
      setHasOptionsMenu(true);

      listView = view.findViewById(R.id.fragment_list);
      progressBar = view.findViewById(R.id.fragment_progress);
      errorStateView = view.findViewById(R.id.fragment_error_state);
      floatingActionButton = view.findViewById(R.id.fragment_fab);

      showFAB();

      initListView();

      swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
      // Pull-to-refresh is enabled only when the subclass allows it, the user preference allows
      // it, and data may be shown for the account state; if any check fails, the gesture is
      // disabled.
      if (!isFragmentRefreshable() || !new CitizenSharedPreferences(requireContext()).isRefreshEnabled()
         || !allowShowData())
         swipeRefreshLayout.setEnabled(false);
      else {
         swipeRefreshLayout.setColorSchemeResources(R.color.highlight);
         swipeRefreshLayout.setEnabled(true);
         swipeRefreshLayout.setScrollView(listView);
         swipeRefreshLayout.setErrorView(errorStateView);
         // The subclass hook runs before the shared refresh logic, so it sees the refresh before
         // any reload starts.
         swipeRefreshLayout.setOnRefreshListener(() -> {
            onManualDataRefresh();
            onDataRefreshStart();
         });
      }
      // Turns the load broadcast into onDataLoaded; a missing "success" extra counts as a failure.
      receiverDataLoader = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            boolean success = intent.hasExtra("success") && intent.getBooleanExtra("success", false);
            BaseDMListViewFragment.this.onDataLoaded(success);
         }
      };

      // The adapter is created before any load starts because loadList and onEndDataRefresh use
      // the adapter field.
      createAdapter();

      registerDataLoadReceiver();
      // With no connection, no cached data and no local-data mode there is nothing to show, so the
      // list is hidden and an empty or offline state replaces it; otherwise a normal load starts.
      if (!ConnectionUtil.getInstance().isConnected() && !isDataLoaded() && !BootstrapProperties.getInstance().useLocalData()) {
         listView.setVisibility(View.INVISIBLE);
         onDataUnavailable();
         errorStateView.setVisibility(View.VISIBLE);
         floatingActionButton.setVisibility(View.GONE);
         errorStateView.setVisibility(View.VISIBLE);
      } else {
         errorStateView.setVisibility(View.GONE);
         listView.setVisibility(View.VISIBLE);
         showFAB();
         loadDataFromServer(false);
      }

      ((ListView) getView().findViewById(R.id.fragment_list)).setAdapter(adapter);
   }

   /**
    * Creates a DMAdapter for the given fragment.  Override
    * this method to create the changes to the any Adapter.
    */
   public void createAdapter() {
      // Stores the subclass adapter in the field the rest of the class uses; an override should
      // still set that field.
      adapter = initAdapter();
   }

   /**
    * Supplies the adapter for the list; called once per view through createAdapter.
    */
   public abstract DM_ADAPTER initAdapter();

   /**
    * Called on a background I/O thread by loadList, so it must not touch views.
    */
   public abstract List<DATA_OBJECT> getDataListToDisplay();

   /**
    * Reports whether earlier data exists; used to decide whether to show the offline state when
    * there is no connection.
    */
   public abstract boolean isDataLoaded();

   /**
    * Must start the load and end it with a broadcast of getBroadcastAction, carrying a "success"
    * boolean extra, or onDataLoaded never runs.
    */
   public abstract void loadDataFromServer(boolean isManualRefresh);

   /**
    * Action the load receiver listens for.
    */
   public abstract String getBroadcastAction();

   protected boolean isFragmentRefreshable() { return true; }

   protected abstract String getEmptyText();

   protected boolean isInformationalEnabled() {
      return true;
   }

   /**
    * Key under which the informational text and its show flag are stored in preferences and
    * registered with the container.
    */
   protected abstract String getInformationalKey();

   /**
    * Hook run on a swipe gesture before onDataRefreshStart; empty by default.
    */
   protected void onManualDataRefresh() {
   }

   /**
    * When online or in local-data mode, restores the list, registers the receiver again (an
    * earlier result unregistered it) and starts a manual load. Otherwise the spinner is stopped at
    * once and a toast explains the device is offline.
    */
   protected void onDataRefreshStart() {
      if (ConnectionUtil.getInstance().isConnected() || BootstrapProperties.getInstance().useLocalData()) {
         errorStateView.setVisibility(View.GONE);
         showFAB();
         listView.setVisibility(View.VISIBLE);
         swipeRefreshLayout.setRefreshing(true);
         registerDataLoadReceiver();
         loadDataFromServer(true);
         listView.announceForAccessibility(getString(R.string.data_refrsh));
      } else {
         if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
         }
         displayOfflineToast();
      }
   }

   /**
    * Display a toast to indicate no network connection
    */
   private void displayOfflineToast() {
      Context context = getContext();
      Toast.makeText(context, R.string.list_offline_message, Toast.LENGTH_SHORT).show();
   }

   /**
    * Stops the refresh spinner and its animation so it does not keep spinning when the fragment
    * resumes.
    */
   @Override
   public void onPause() {
      super.onPause();
      if (swipeRefreshLayout != null) {
         swipeRefreshLayout.setRefreshing(false);
         swipeRefreshLayout.destroyDrawingCache();
         swipeRefreshLayout.clearAnimation();
      }
   }

   @Override
   public void onDestroyView() {
      // Unregisters before the view goes away so a late broadcast cannot reach views that no
      // longer exist.
      unregisterDataLoadReceiver(requireContext());
      super.onDestroyView();
   }

   /**
    * Runs once per load, from the broadcast. If the fragment is detached it returns early; the
    * receiver is removed when the view is destroyed.
    */
   protected void onDataLoaded(boolean success) {
      if (getActivity() == null)
         return;

      // Unregistered so further broadcasts are ignored until a refresh or retry registers again.
      unregisterDataLoadReceiver(requireContext());
      boolean connectedToInternet = ConnectionUtil.getInstance().isConnected();
      boolean isListEmpty = listView.getAdapter().isEmpty();
      // A success fills the list; a failure with no rows shows a full-screen state; a failure with
      // rows keeps them and reports the error in a dialog.
      if (success) {
         loadList();
      } else if (isListEmpty) {
         // A subclass that turns off the empty state keeps the empty list visible, though the
         // error container is still shown.
         if (allowEmptyState()) {
            listView.setVisibility(View.INVISIBLE);
            if (connectedToInternet) {
               initErrorState(errorStateView);
            } else {
               initOfflineState(errorStateView);
            }
         } else {
            listView.setVisibility(View.VISIBLE);
         }
         floatingActionButton.setVisibility(View.GONE);
         errorStateView.setVisibility(View.VISIBLE);
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

         // The message depends on connectivity when the result arrives: a server error if online,
         // the offline text otherwise.
         int messageID = (connectedToInternet) ? R.string.list_error_message : getOfflineResourceID();
         builder.setMessage(messageID);
         builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
         builder.show();
      }
      // Runs on every branch; in the success branch the list is still being filled on the I/O
      // thread when this runs.
      onEndDataRefresh();
   }

   /**
    * Hook for the offline dialog message; a string resource ID.
    */
   protected int getOfflineResourceID() {
      return R.string.offline_message;
   }

   /**
    * Default hides the row selector; see initListView.
    */
   protected boolean showListSelector() {
      return false;
   }

   /**
    * Hook for the list's top padding in pixels.
    */
   protected int getListTopPadding(Resources paramResources) {
      return paramResources.getDimensionPixelSize(R.dimen.list_top_padding);
   }

   /**
    * Sets list styling by content type: LIST gets a plain background, separators, padding and item
    * clicks; CARD gets the card background and no item clicks. Without showListSelector the
    * selector is transparent and the list is not clickable.
    */
   private void initListView() {
      if (!showListSelector()) {
         listView.setSelector(R.color.transparent);
         listView.setClickable(false);
      }
      View listViewContainer = requireView().findViewById(R.id.fragment_list_container);
      if (getContentType() == ContentType.LIST) {
         listViewContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_background));
         listView.setDivider(ContextCompat.getDrawable(requireContext(), R.drawable.separator));
         listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
         Resources resources = getResources();
         int top = getListTopPadding(resources);
         int bottom = resources.getDimensionPixelSize(R.dimen.list_bottom_padding);
         listView.setPadding(0, top, 0, bottom);
         listView.setFooterDividersEnabled(false);
         listView.setOnItemClickListener(this);
      } else {
         listView.setClickable(false);
         listViewContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_list_background));
      }

     // The header is added only when data may be shown, and as not selectable so taps on it are
     // not treated as rows.
     if (allowShowData()) {
       View headerView = getHeaderView();
       if (headerView != null)
         listView.addHeaderView(headerView, null, false);
     }
   }

   /**
    * FAB hooks: hidden by default. A subclass that returns true here should supply an icon, a
    * description and an onFABClick override, since the default throws.
    */
   public boolean isFabVisible() {
      return false;
   }

   protected int getFABIconResID() {
      return 0;
   }

   public String getFABContentDescription() {
      return null;
   }

   protected void onFABClick(View view) {
      throw new UnsupportedOperationException("Implementation of onFABClick is required.");
   }

   /**
    * Default style is CARD, so item clicks are off unless a subclass picks LIST.
    */
   protected ContentType getContentType() {
      return ContentType.CARD;
   }

   /**
    * Returns early when the fragment or context is no longer valid, since this also runs from a
    * posted callback after a background load.
    */
   private void showFAB() {
      Context context = getContext();
      if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
         return;

      if (isFabVisible()) {
         floatingActionButton.setImageResource(getFABIconResID());
         floatingActionButton.setVisibility(View.VISIBLE);
         floatingActionButton.setContentDescription(getFABContentDescription());
         floatingActionButton.setOnClickListener(this::onFABClick);
         Animation fabIn = AnimationUtils.loadAnimation(context, R.anim.fab_in);
         fabIn.setDuration(FAB_ANIMATION_DURATION);
         floatingActionButton.startAnimation(fabIn);
      } else
         floatingActionButton.setVisibility(View.GONE);
   }

   /**
    * Empty by default; wired only for the LIST content type.
    */
   @Override
   public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
   }

   /**
    * When data may be shown, reads the data and refreshes the adapter on an I/O thread, then posts
    * the view updates to the main thread. If the adapter is empty the empty state replaces the
    * list, unless allowEmptyState is false. Otherwise a connect-account prompt fills the error
    * container.
    */
   protected void loadList() {
      if (allowShowData()) {
         Handler handler = new Handler(Looper.getMainLooper());
         DMExecutors.ioThread(() -> {
            List<DATA_OBJECT> data = getDataListToDisplay();
            adapter.refreshData(data);

            handler.post(() -> {
               showFAB();
               if (adapter.getCount() == 0) {
                  if (allowEmptyState()) {
                     listView.setVisibility(View.INVISIBLE);
                     initEmptyState(errorStateView);
                     errorStateView.setVisibility(View.VISIBLE);
                  } else {
                     errorStateView.setVisibility(View.GONE);
                     listView.setVisibility(View.VISIBLE);
                  }
               } else {
                  errorStateView.setVisibility(View.GONE);
                  listView.setVisibility(View.VISIBLE);
               }

               Activity activity = getActivity();
               // Tells a navigation host that this child has finished loading.
               if (activity instanceof BaseNavigationActivity)
                  ((BaseNavigationActivity) activity).onChildDataLoaded();
            });
         });
      } else {
         errorStateView.removeAllViews();
         CaptionView captionView = new CaptionView(getContext());
         captionView.setCaptionImage(R.drawable.server_error);
         CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(requireContext());
         Map<String, String> customText = sharedPreferences.getCustomText();
         captionView.setCaptionText(customText.get("ACCOUNT_NOT_CONNECTED_LIST_SCREEN_MESSAGE"));
         captionView.setButton(customText.get("CONNECT_ACCOUNT_DASHBOARD_CARD_ACTION"), paramView -> {
            // Reads every configured back-end system to choose where the connect button leads.
            List<BackEndSystemConfiguration> backEndSystemConfigurations = Transaction.get(new Transaction.Getter<List<BackEndSystemConfiguration>>() {
               @Override
               public List<BackEndSystemConfiguration> get() throws Exception {
                  return BackEndSystemConfigurationDao.getInstance().readAll();
               }
            });

            Activity activity = requireActivity();
            // With exactly one system the connect flow starts directly; with zero or several, the
            // user is sent to the SYSTEMS screen to choose.
            if (backEndSystemConfigurations.size() == 1) {
               CitizenApplication citizenApplication = (CitizenApplication) activity.getApplication();
               citizenApplication.launchConnectAccount(activity, true, false);
            } else
               NavigationUtil.getInstance().navigateToScreen(activity, "SYSTEMS");
         });
         errorStateView.addView(captionView);
         errorStateView.setVisibility(View.VISIBLE);
      }
   }

   protected boolean allowEmptyState() {
      return true;
   }

   /**
    * True when the subclass does not need a connected account, or when one is connected.
    */
   private boolean allowShowData() {
      return !requiresConnectedAccount() || isAccountConnected();
   }

   protected boolean isAccountConnected() {
      return ConnectAccountData.isAccountConnected();
   }

   /**
    * Default requires a connected account; override to show data without one.
    */
   protected boolean requiresConnectedAccount() {
      return true;
   }

   /**
    * Picks the state for a list with no data: the empty state when online, the offline state when
    * not.
    */
   private void onDataUnavailable() {
      if (ConnectionUtil.getInstance().isConnected()) {
         initEmptyState(errorStateView);
      } else {
         initOfflineState(errorStateView);
      }
   }

   /**
    * Stops the spinner, redraws the list, then sets up the informational banner if enabled. If the
    * host is an InformationalContainer and text exists, a banner with a hide button is registered
    * and is shown after 800 ms only while the stored show flag is set. With no text, a banner
    * still on screen is hidden.
    */
   protected void onEndDataRefresh() {
      swipeRefreshLayout.setRefreshing(false);
      adapter.notifyDataSetChanged();
      if (isInformationalEnabled()) {
         String informationalTag = getInformationalKey();
         CitizenSharedPreferences sharedPrefs = new CitizenSharedPreferences(requireContext());
         informationalMessage = sharedPrefs.getInformationalFor(informationalTag);
         boolean showInformational = sharedPrefs.showInformationalFor(informationalTag);
         Activity activity = getActivity();
         InformationalContainer informationalContainer = activity instanceof InformationalContainer ? (InformationalContainer) activity : null;
         if (informationalContainer != null) {
            if (!StringUtil.isNullOrEmpty(informationalMessage)) {
               InformationalView informationalView = (InformationalView) LayoutInflater.from(getContext()).inflate(R.layout.activity_navigation_informational, informationalContainer.getViewGroup(), false);
               informationalView.addButton(getString(R.string.informational_hide), paramView -> informationalView.hide(true));
               informationalContainer.addInformational(informationalTag, informationalView);
               setInformationalListener(informationalContainer, informationalTag, sharedPrefs);
               informationalContainer.setInformationalText(informationalTag, informationalMessage);
               if (showInformational)
                  new Handler(Looper.getMainLooper()).postDelayed(() -> informationalContainer.showInformational(informationalTag, true), INFORMATIONAL_DELAY);
            } else if (informationalContainer.isInformationalDisplayed(informationalTag)) {
               setInformationalListener(informationalContainer, informationalTag, sharedPrefs);
               informationalContainer.hideInformational(informationalTag, true);
            }
         }
         // Rebuilds the options menu so it reflects the informational state.
         activity.invalidateOptionsMenu();
      }
   }

    private void setInformationalListener(InformationalContainer informationalContainer, String informationalTag, CitizenSharedPreferences sharedPreferences) {
        // When the container fires the listener for this tag, the show flag is cleared, so later
        // loads no longer show the banner on their own.
        informationalContainer.setInformationalListener(informationalTag, () -> sharedPreferences.setShowInformationalFor(informationalTag, false));
    }

    @Override
   public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
      int menuItemID = paramMenuItem.getItemId();
      String informationalTag = getInformationalKey();
      // Before toggling a hidden banner, its show flag is set again so later loads also show it;
      // the call still goes to super for every item.
      if (INFORMATIONAL_TOGGLE == menuItemID) {
         InformationalContainer informationalContainer = (InformationalContainer) getActivity();
         informationalContainer.setInformationalText(informationalTag, informationalMessage);
         if (!informationalContainer.isInformationalDisplayed(informationalTag))
            new CitizenSharedPreferences(getContext()).setShowInformationalFor(informationalTag, true);
         informationalContainer.toggleInformational(informationalTag, true);
      }

      return super.onOptionsItemSelected(paramMenuItem);
   }

   /**
    * Each call registers the receiver for the subclass action; it is called again before each
    * reload because a handled result unregisters it.
    */
   protected void registerDataLoadReceiver() {
      IntentFilter localIntentFilter = new IntentFilter();
      String broadcastAction = getBroadcastAction();
      localIntentFilter.addAction(broadcastAction);
      LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiverDataLoader, localIntentFilter);
   }

   private void unregisterDataLoadReceiver(Context context) {
      LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
      localBroadcastManager.unregisterReceiver(receiverDataLoader);
   }

   protected ProgressBar getProgressBar() {
      return progressBar;
   }

   protected View getHeaderView() { return null;}

    @Override
    protected void loadDataIfOnline() {
        if (!ConnectionUtil.getInstance().isConnected() && !isDataLoaded()) {
            listView.setVisibility(View.INVISIBLE);
            initOfflineState(errorStateView);
            errorStateView.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorStateView.setVisibility(View.GONE);
            registerDataLoadReceiver();
            loadDataFromServer(false);
        }
    }

   /**
    * Builds the empty state: the menu item's own message if present, else getEmptyText. An image
    * named "list_empty_" plus the lowercase menu ID is used if such a drawable exists; for the ID
    * "Payments" it looks for list_empty_payments. Locale.ROOT keeps the lowercasing the same on
    * every device language.
    */
   protected void initEmptyState(ViewGroup errorStateView) {
      Context context = getContext();
      if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
         return;

      errorStateView.removeAllViews();
      // First attempt to find a menu item specific empty state message.
      String menuItemEmptyStateMessage = getJSONMenu().getEmptyStateMessage();
      if (StringUtil.isNullOrEmpty(menuItemEmptyStateMessage))
         // Fallback to the hard coded message.
         menuItemEmptyStateMessage = getEmptyText();

      View emptyList = LayoutInflater.from(requireContext()).inflate(R.layout.empty_list, errorStateView, false);
      String menuItemName = getJSONMenu().getMenuItemID();
      if (menuItemName != null) {
         int menuItemImage = DrawableUtil.getDrawableResourceID(context, "list_empty_" + menuItemName.toLowerCase(Locale.ROOT));
         // A result of 0 or less means no such drawable, so the layout's default image stays.
         if (menuItemImage > 0)
            ((EmptyView) emptyList).setImage(menuItemImage);
      }
      ((EmptyView) emptyList).setMessage(menuItemEmptyStateMessage);
      errorStateView.addView(emptyList);
   }

   /**
    * Builds a server-error caption whose retry button calls loadDataIfOnline; it is wrapped in a
    * ScrollView so it can scroll on small screens.
    */
   protected void initErrorState(ViewGroup errorStateView) {
      Context context = getContext();
      if (!ViewUtil.isValidFragment(this) || !ViewUtil.isValidContext(context))
         return;

      errorStateView.removeAllViews();
      CaptionView captionView = new CaptionView(context);
      captionView.setCaptionImage(R.drawable.server_error);
      captionView.setCaptionText(R.string.list_error_message);
      captionView.setButton(R.string.list_error_retry, paramView -> loadDataIfOnline());

      ScrollView scrollView = new ScrollView(requireContext());
      scrollView.addView(captionView);
      errorStateView.addView(scrollView);
   }

   public ListView getListView() {
      return listView;
   }

   @Override
   public String getInformationalMessage() {
      return informationalMessage;
   }
}
