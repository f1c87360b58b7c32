/*
 * Dashboard card that prompts the user to connect an account. Its title, body and action label
 * come from custom text in shared preferences, which is cached on first use. The single action
 * depends on how many back-end system configurations are stored. With exactly one, a tap launches
 * the connect-account flow directly; otherwise the action navigates to the SYSTEMS screen.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenApplication;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.db.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectAccountDashboardData extends DashboardData {

  /**
   * Loaded from CitizenSharedPreferences on the first text or action request and kept for the life
   * of this object, so later preference changes are not picked up.
   */
  private Map<String,String> customTextMap;

  private Map<String,String> getCustomTextMap(Context context) {
    if (customTextMap == null) {
      customTextMap = new CitizenSharedPreferences(context).getCustomText();
    }
    return customTextMap;
  }

  @Override
  public String getPrimaryText(Context context) {
    // Returns null when the key is absent from the custom text.
    return getCustomTextMap(context).get("CONNECT_ACCOUNT_DASHBOARD_CARD_TITLE");
  }

  @Override
  public String getSecondaryText(Context context) {
    return "";
  }

  @Override
  public String getDescriptionText(Context context) {
    return getCustomTextMap(context).get("CONNECT_ACCOUNT_DASHBOARD_CARD_BODY");
  }

  @Override
  public int getDescriptionMaxLines() {
    // Lets the full body show without truncation, instead of the base default of two lines.
    return Integer.MAX_VALUE;
  }

  @Override
  public List<Action> listActions(Context context) {
    List<Action> actions = new ArrayList<>();

    String actionText = getCustomTextMap(context).get("CONNECT_ACCOUNT_DASHBOARD_CARD_ACTION");

    // Every stored configuration is read only so that they can be counted.
    List<BackEndSystemConfiguration> backEndSystems = Transaction.get(new Transaction.Getter<List<BackEndSystemConfiguration>>() {
      @Override
      public List<BackEndSystemConfiguration> get() throws Exception {
        return BackEndSystemConfigurationDao.getInstance().readAll();
      }
    });

    // Zero systems and two or more systems both take the else branch, which uses the
    // screen-navigation action.
    if (backEndSystems.size() == 1) {
      actions.add(
              new Action(
                      actionText,
                      (view) -> {
                        Context currentContext = view.getContext();
                        // The launch needs an Activity. If the view's context is not an Activity,
                        // the tap does nothing.
                        if (currentContext instanceof Activity) {
                          Activity currentActivity = (Activity) currentContext;
                          ((CitizenApplication)currentActivity.getApplication()).launchConnectAccount(currentActivity, true, false);
                        }
                      }
              )
      );
    } else {
      actions.add(
              new Action(
                      actionText,
                      "SCREEN",
                      "SYSTEMS"
              )
      );
    }


    return actions;
  }

  @Override
  public Drawable getIcon(Context context) {
    return ContextCompat.getDrawable(context, R.drawable.ic_connect_account_dashboard);
  }

  @Override
  public boolean shouldShowCard(boolean showCard) {
    // Inverts the incoming flag, where the base class returns it unchanged.
    return !showCard;
  }
}
