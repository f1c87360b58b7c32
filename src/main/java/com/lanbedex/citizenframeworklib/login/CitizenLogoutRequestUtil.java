/*
 * Citizen-app logout helper that extends the base logout flow with local cleanup and request
 * handling. cleanUp runs the base cleanup first, then clears database data, then the cached temp
 * file, then shared preferences.
 */
package com.lanbedex.citizenframeworklib.login;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.NetworkRequestManager;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

public abstract class CitizenLogoutRequestUtil extends BaseLogoutRequestUtil {

  private final CitizenDataAccess citizenDataAccess;

  public CitizenLogoutRequestUtil(Context context, CitizenDataAccess citizenDataAccess) {
    super(context);
    this.citizenDataAccess = citizenDataAccess;
  }

  @Override
  public void cleanUp() {
    super.cleanUp();
    // drop DB data
    citizenDataAccess.clearData();
    // The preferences wrapper is created before the temp file is deleted but cleared only after
    // it, so preferences are the last local state removed.
    LanbedexSharedPreferences sp = new CitizenSharedPreferences(context);
    // delete the cached temp file
    SelfServiceFileCacheUtil.getInstance().deleteTempFile();
    // clear shared preferences
    sp.clearAll();
  }

  @Override
  public BaseServerRequestUtil getServerRequestUtil(Context context, ProgressBar progressBar) {
    // Cancels every queued network request each time a request helper is asked for, before the new
    // asynchronous helper is built.
    NetworkRequestManager.getInstance().cancelAllRequests();
    return new CitizenServerRequestUtil(context, null, progressBar,
        HTTPExecutionMode.ASYNCHRONOUS);
  }

  @Override
  public LanbedexSharedPreferences getSharedPreferences() {
    // Returns a new wrapper on each call rather than a cached one.
    return new CitizenSharedPreferences(context);
  }
}
