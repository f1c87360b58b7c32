/*
 * Contract for records that carry allegations: each reports its type, which AllegationRelatableDao
 * uses to choose a DAO, plus whether details are loaded, its allegations and its links.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.Allegation;
import com.lanbedex.dm.framework.db.AllegationLink;

import java.sql.SQLException;
import java.util.List;

public interface AllegationRelatable extends DatabaseItem {

    RELATABLE_TYPE getAllegationRelatableType();

    boolean isDetailsLoaded();

    List<Allegation> getAllegations() throws SQLException;

    List<AllegationLink> getAllegationLinks() throws SQLException;

    enum RELATABLE_TYPE {INVESTIGATION, INTAKE, CLIENT, PERSON}

}
