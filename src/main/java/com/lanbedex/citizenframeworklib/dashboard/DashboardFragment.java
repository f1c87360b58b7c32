/*
 * Shows the dashboard as a card list whose rows come from CitizenDataAccess, which is injected in
 * onCreate. A load starts through loadDataFromServer, and rows are read back through
 * getDataListToDisplay. Whether a load has finished is read from CitizenSharedPreferences, and the
 * base list fragment receives the broadcast action, screen ID and informational key supplied here.
 * Once rows have been displayed, each later resume registers the load receiver again and reloads,
 * this time not silently.
 */
package com.lanbedex.citizenframeworklib.dashboard;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.DashboardRow;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;

import java.util.List;

import javax.inject.Inject;

public class DashboardFragment extends BaseDMListFragment<DashBoardAdapter, DashboardRow> {
  /**Information key for dashboard*/
  public static final String INFORMATIONAL_KEY = "dashboard";
  @SuppressWarnings("PMD.ImmutableField")
  @Inject
  CitizenDataAccess citizenDataAccess;
  /**
   * This becomes true only once rows have been read for display, and until then onResume does not
   * reload.
   */
  private boolean dataDisplayed = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, and it must run before any load touches citizenDataAccess.
    CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
  }

  @Override
  protected ContentType getContentType() {
    return ContentType.CARD;
  }

  @Override
  public void loadDataFromServer(boolean silent){
    // A silent load passes no progress bar, so no progress is shown.
    ProgressBar progressBar = silent? null: getProgressBar();
    citizenDataAccess.loadDashBoardItems(silent, progressBar);
  }

  @Override
  public List<DashboardRow> getDataListToDisplay() {
    dataDisplayed = true;
    return citizenDataAccess.listDashboardRows();
  }

  @Override
  public DashBoardAdapter initAdapter() {
    return new DashBoardAdapter(getActivity());
  }

  @Override
  public String getBroadcastAction() {
    return "DashboardLoaded";
  }

  @Override
  protected String getScreenID() {
    return "DASHBOARD";
  }

  @Override
  public boolean isDataLoaded() {
    return new CitizenSharedPreferences(getContext()).isDashboardLoaded();
  }

  @Override
  public String getName() {
    return "Dashboard";
  }

  @Override
  protected boolean requiresConnectedAccount() {
    return false;
  }

  @Override
  protected boolean showListSelector() {
    return false;
  }

  @Override
  protected String getInformationalKey() {
    return INFORMATIONAL_KEY;
  }

  @Override
  protected String getEmptyText() {
    return null; // no empty description for dashboard
  }

  @Override
  public void onResume() {
    super.onResume();
    if(dataDisplayed) {
      registerDataLoadReceiver();
      loadDataFromServer(false);
    }
  }
}
