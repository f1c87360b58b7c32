/*
 * Declares what a record must offer so visits can be tracked against it: its kind, selectable
 * people, expectations text, note and image holders, location, case workers, reference, stored
 * visits, and the last and next visit times, which callers can also set.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.models.DMLocation;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public interface VisitRelatable extends DatabaseItem {

    /**
     * VisitRelatableDao uses these values as keys to choose the DAO that reads each kind of
     * record.
     */
    enum RELATABLE_TYPE {
        CASE,
        INVESTIGATION
    }

    RELATABLE_TYPE getVisitRelatableType();

    List<SelectablePerson> getSelectablePersons();

    String getExpectationsText();

    NoteRelatable getNoteRelatable();
    ImageRelatable getImageRelatable();

    Date getLastVisitDateTime();
    Date getNextVisitStartDateTime();
    Date getNextVisitEndDateTime();

    DMLocation getLocation();

    List<CaseWorker> listCaseWorkers();

    void setLastVisitDateTime(final Date lastVisitDateTime);
    void setNextVisitEndDateTime(final Date nextVisitEndDateTime);
    void setNextVisitStartDateTime(final Date nextVisitStartDateTime);

    List<Visit> getVisits() throws SQLException;

    String getReference();
}
