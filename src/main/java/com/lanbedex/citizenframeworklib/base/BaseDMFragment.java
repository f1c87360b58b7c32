/*
 * Base fragment that counts screen views in shared preferences, decides when to show an app-rating
 * prompt, builds an offline placeholder with a retry button, adds an info toolbar action and
 * reports screen views to analytics. Subclasses supply a screen ID, and getJSONMenu matches it
 * against the stored menus to pick the offline text and the analytics ID. onViewCreated must run
 * before getJSONMenu or the offline and tracking paths, because it creates the preferences object
 * they read. Screen tracking fires from whichever of onResume or setUserVisibleHint finds the
 * fragment both resumed and visible.
 */
package com.lanbedex.citizenframeworklib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.ratings.AppRatingsController;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseDMFragment extends Fragment {

    /**
     * Delay in milliseconds before the rating prompt runs on the main thread.
     */
    private static final int APP_RATING_INFORMATIONAL_DELAY = 500;
    /**
     * Created in onViewCreated and null until then, so getJSONMenu and the rating check depend on
     * that call having happened.
     */
    private   CitizenSharedPreferences citizenSharedPreferences;
    /**
     * Set by BaseDMFragment_MembersInjector; trackScreen does nothing while it is null.
     */
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Item ID of the info action added in onCreateOptionsMenu, which subclasses can compare
     * against when handling menu selections.
     */
    protected static final int INFORMATIONAL_TOGGLE = 109;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        // The count is raised before the rating check, so the current view already counts toward
        // the minimum screen count.
        citizenSharedPreferences.incrementScreenCount();
        showAppRatingInformationalIfNeeded();

    }

    /**
     * All three thresholds must be met. For example, with minimums of 3 logins, 10 screens and 2
     * days, a user with 5 logins and 12 screens on 1 login day gets no prompt. The host activity
     * must also be an InformationalContainer; a null activity fails instanceof, so nothing is
     * posted.
     */
    private void showAppRatingInformationalIfNeeded() {
        final Activity activity = getActivity();
        int minLoginCountToShowRating = citizenSharedPreferences.getMinLoginCountForRatings();
        int minRequiredDays = citizenSharedPreferences.getMinDaysLoginCount();
        int loginDays =   citizenSharedPreferences.getLoginDaysCount();
        int loginCount =   citizenSharedPreferences.getLoginCount();
        int totalPageVisitCount = citizenSharedPreferences.getScreenCount();
        int minPageVisitCountToShowRating= citizenSharedPreferences.getMinScreenCountForRatings();
        boolean isLoginConditionCheck = loginCount >= minLoginCountToShowRating;
        boolean isPageVisitConditionCheck = totalPageVisitCount>= minPageVisitCountToShowRating;
        boolean isDaysCheckCondition = loginDays  >= minRequiredDays;
        if(isLoginConditionCheck && isPageVisitConditionCheck && isDaysCheckCondition && activity instanceof InformationalContainer ) {
            // The prompt is shown after APP_RATING_INFORMATIONAL_DELAY on the main looper, using
            // the activity captured at check time.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (activity != null) {
                    AppRatingsController.showAppRatingsInformationalIfNeeded(activity);
                }
            }, APP_RATING_INFORMATIONAL_DELAY);
        }
    }

    /**
     * Replaces everything in container with a scrollable caption. The caption has the no-network
     * image, the menu's offline message (or the default when that is null or empty) and a retry
     * button that calls loadDataIfOnline. Does nothing when ViewUtil rejects the fragment or the
     * context.
     */
    public void initOfflineState(ViewGroup container) {
        Context context = getContext();
        if (ViewUtil.isValidFragment(this) && ViewUtil.isValidContext(context)) {
            container.removeAllViews();
            CaptionView captionView = new CaptionView(context);
            captionView.setCaptionImage(R.drawable.no_network);
            String offlineMessage = getJSONMenu().getOfflineStateMessage();
            captionView.setCaptionText(StringUtil.isNullOrEmpty(offlineMessage) ? getDefaultOfflineMessage() : offlineMessage);
            captionView.setButton(R.string.list_error_retry, view -> loadDataIfOnline());
            ScrollView scrollView = new ScrollView(requireContext());
            scrollView.addView(captionView);
            container.addView(scrollView);
        }
    }

    protected String getDefaultOfflineMessage() {
        return getString(R.string.list_offline_message);
    }

    protected void loadDataIfOnline() {
        // implement in subclass
    }

    abstract protected String getScreenID();

    /**
     * Linear search for the first stored menu whose item ID equals getScreenID(). With no match it
     * returns a new JSONMenu rather than null.
     */
    protected JSONMenu getJSONMenu() {

        List<JSONMenu> jsonMenus    =  citizenSharedPreferences.getAppMenus();
        String pageID = getScreenID();

        for (JSONMenu jsonMenu : jsonMenus) {
            if (jsonMenu.getMenuItemID().equals(pageID)) {
                return jsonMenu;
            }
        }

        return new JSONMenu();
    }

    /**
     * Returning null keeps the info action out of the toolbar; subclasses return text to add it.
     */
    protected String getInformationalMessage() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        String informationalMessage = getInformationalMessage();
        if (!StringUtil.isNullOrEmpty(informationalMessage)) {
            // Added with order 1, always shown as an action and tinted with the toolbar title
            // colour.
            MenuItem infoItem = menu.add(Menu.NONE, INFORMATIONAL_TOGGLE, 1, R.string.informational_icon);
            infoItem.setIcon(DrawableUtil.getColouredDrawable(requireContext(), R.drawable.ic_info_outline, R.color.toolbar_title_text));
            infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Uses the matched menu's ID as the screen name and falls back to the class's simple name when
     * that ID is null or empty. For example, a subclass NewsFragment with no matching menu is
     * tracked as ("NewsFragment", "NewsFragment").
     */
    private void trackScreen() {
        if (analyticsTracker != null) {
            String id = getJSONMenu().getMenuItemID();
            String defaultID = getClass().getSimpleName();
            String screenID = StringUtil.isNullOrEmpty(id) ? defaultID : id;
            analyticsTracker.trackScreen(screenID, defaultID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both entry points require resumed plus visible, so tracking happens when whichever of
        // the two states arrives last.
        if (shouldTrackScreen() && getUserVisibleHint()) {
            trackScreen();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (shouldTrackScreen() && isResumed() && isVisibleToUser) {
            trackScreen();
        }
    }
    /**
     * Subclasses return false to turn off screen tracking.
     */
    protected boolean shouldTrackScreen() {
        return true;
    }
}
