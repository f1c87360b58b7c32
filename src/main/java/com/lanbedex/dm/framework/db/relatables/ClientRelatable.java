/*
 * Contract for records that list clients and drive client screens: besides its clients and links,
 * each supplies editable expectations text, screen ids, a reference and flags that toggle limited
 * tabs, the photo, client search and forced registration.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;

import java.sql.SQLException;
import java.util.List;

public interface ClientRelatable extends DatabaseItem {

    RELATABLE_TYPE getClientRelatableType();

    List<Client> getClients() throws SQLException;

    boolean isDetailsLoaded();

    List<ClientLink> listClientLinks() throws SQLException;

    String getExpectationsText();

    void setExpectationsText(String expectationsText);

    void refresh() throws SQLException;

    boolean showLimitedDetailsTabs();

    boolean showClientDetailsPhoto();

    String getIDFieldName();

    boolean allowClientSearch();

    boolean forceRegisterClientEnabled();

    String getEditScreenID();

    String getViewScreenID();

    String getAddPersonScreenID();

    /**
     * @return this relatables reference
     */
    String getReference();

    ImageRelatable getImageRelatable();

    PersonRelatable getPersonRelatable();

    ParticipantRelatable getParticipantRelatable();

    /**
     * The constant returned by getClientRelatableType is the key ClientRelatableDao uses to find
     * the DAO that reads the record by id.
     */
    enum RELATABLE_TYPE {CASE, CASESUMMARY, INVESTIGATION, PLANTASK, ALLEGATION, EMERGENCYCASE, CLIENT, PROVIDER_CONTACT}

}
