/*
 * Holds the display values for one emergency case row as observable fields for data binding: the
 * reference is copied and the stored UTC creation string is parsed into a Date once, in the
 * constructor.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Date;

public class EmergencyCaseRowViewModel extends BaseObservable {
    public final ObservableField<String> reference = new ObservableField<>();

    public final ObservableField<Date> createdDateTime = new ObservableField<>();

    public EmergencyCaseRowViewModel(EmergencyCase emergencyCase) {
        this.reference.set(emergencyCase.getReference());
        this.createdDateTime.set(DateUtil.parseUTCDateTimeString(emergencyCase.getCreatedDateTime()));
    }
}
