/*
 * Interface for moving between app screens and cases. Callers can turn a screen ID into a title,
 * open a screen or a case from an activity, and ask whether a case ID can be opened.
 */
package com.lanbedex.dm.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * Navigation to the app's screens by their menu screen IDs, as card actions and messages ask for
 * them; the app supplies it through the DataProvider.
 */
public interface ScreenNavigator {

    CharSequence getScreenTitle(Context context, String screenID);

    void navigateToScreen(Activity activity, String screenID);

    void navigateToCase(FragmentActivity activity, String caseID, ProgressBar cancellationProgressBar);

    boolean canNavigateToCase(String caseID);
}
