/*
 * Lists appointments inside the shared list-fragment base by supplying its hooks: whether data is
 * already cached, how to fetch from the server, which list to show, the adapter, and fixed labels.
 * Data access is injected in onCreate, so hooks that use citizenDataAccess need onCreate to have
 * run. Loading and listing both go through that one CitizenDataAccess, while the loaded flag is
 * read from CitizenSharedPreferences.
 */
package com.lanbedex.citizenframeworklib.appointments;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.AppointmentData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;

import java.util.List;

import javax.inject.Inject;

public class AppointmentsFragment extends BaseDMListFragment<AppointmentAdapter, AppointmentData> {

    /**
     * Public so other code can refer to the same key this fragment returns from
     * getInformationalKey.
     */
    public static final String INFORMATIONAL_KEY = "appointments";

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; citizenDataAccess is null until this line.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public boolean isDataLoaded() {
        // A new preferences object is made on each call rather than kept.
        CitizenSharedPreferences preferences = new CitizenSharedPreferences(getContext());
        return preferences.isAppointmentsLoaded();
    }

    @Override
    public void loadDataFromServer(boolean inBackground) {
        // A background load passes a null progress bar so nothing is shown; a foreground load
        // passes the fragment's own bar.
        ProgressBar pb = (inBackground) ? null : getProgressBar();
        citizenDataAccess.loadAppointments(inBackground, pb);
    }

    @Override
    public List<AppointmentData> getDataListToDisplay() {
        return citizenDataAccess.listAppointments();
    }

    @Override
    public AppointmentAdapter initAdapter() {
        return new AppointmentAdapter(getContext());
    }

    @Override
    protected String getScreenID() {
        return "APPOINTMENTS";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.appointments_empty);
    }

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

    @Override
    public String getName() {
        return "Appointments";
    }

    @Override
    public String getBroadcastAction() {
        return "appointmentsLoaded";
    }
}
