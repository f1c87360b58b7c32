/*
 * Holds one allegation record, with its finding, narrative, reporter and investigator details, and
 * links to an eagerly loaded AllegationType and an optional AllegationLink. As a ClientRelatable
 * it finds its clients through ClientLinkDao and returns fixed screen IDs for the client views. It
 * answers null for the participant, person and image relatables, which it lacks. Saving and
 * refreshing go through the shared AllegationDao instance.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Allegation implements Uploadable, ClientRelatable {

    public static final String COLUMN_NAME_SOR_ID = "sorID";
    public static final String COLUMN_NAME_INTAKE_ID = "intakeSorID";
    public static final String COLUMN_DATE = "date";
    private static final String TAG = "Allegation";
    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField(canBeNull = true)
    private String sorID;
    @DatabaseField(canBeNull = true)
    private String intakeSorID;

    @DatabaseField(canBeNull = true)
    private Date date;
    @DatabaseField(canBeNull = true)
    private String findingCode;

    @DatabaseField
    private String findingLocalised;
    @DatabaseField(canBeNull = true)
    private String narrative;
    @DatabaseField(canBeNull = true)
    private String reporterName;
    @DatabaseField(canBeNull = true)
    private String reporterType;
    @DatabaseField(canBeNull = true)
    private String reporterTelephone;
    @DatabaseField(canBeNull = true)
    private String reporterEmail;

    @DatabaseField(canBeNull = true)
    private String investigationSorID;
    @DatabaseField(canBeNull = true)
    private String investigationReference;
    @DatabaseField(canBeNull = true)
    private String investigatorName;
    @DatabaseField(canBeNull = true)
    private String investigatorUsername;
    @DatabaseField(canBeNull = true)
    private String investigatorPhone;
    @DatabaseField(canBeNull = true)
    private String investigatorEmail;
    /**
     * Records whether the full details have been fetched; isDetailsLoaded reports it to callers.
     */
    @DatabaseField(canBeNull = false)
    private boolean detailsLoadedInd;
    /**
     * Stored as a plain count that cannot be null, so it defaults to 0 on new objects.
     */
    @DatabaseField(canBeNull = false)
    private int unknownPerpetrators;

    /**
     * foreignAutoRefresh makes loading an allegation also load its type's full row; the column
     * cannot be null, so a type must be set before saving.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private AllegationType allegationType;

    /**
     * Without auto refresh, a loaded allegation holds a link object whose ID is populated but
     * whose other fields stay unloaded.
     */
    @DatabaseField(foreign = true)
    private AllegationLink allegationLink;

    public AllegationType getAllegationType() {
        return allegationType;
    }

    public void setAllegationType(AllegationType allegationType) {
        this.allegationType = allegationType;
    }

    @Override
    public long getInternalID() {
        return internalID;
    }

    @Override
    public void setSORID(String id) {
        this.sorID = id;
    }

    @Override
    public String getSORID() {
        return this.sorID;
    }

    /**
     * Returns the same field as getSORID.
     */
    public String getSorID() {
        return this.sorID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public String getFindingCode() {
        return findingCode;
    }

    public void setFindingcode(final String findingCode) {
        this.findingCode = findingCode;
    }

    /**
     * With a code, this returns the localised text from the AllegationFinding table. Without one,
     * it logs an error and returns a single space rather than null.
     */
    public String getFindingLocalizableTextHeader() throws SQLException {
        if (!StringUtil.isNullOrEmpty(findingCode)) {
            final LocalisedTextHeader textHeader = CodeLookupCollection.getInstance().get("AllegationFinding", findingCode);
            return textHeader.getValue();
        }
        else {
            LogUtil.error(TAG, "Finding code is null or empty.");
            return " ";
        }
    }

    public String getNarrative() {
        return this.narrative;
    }

    public void setNarrative(final String narrative) {
        this.narrative = narrative;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterType() {
        return reporterType;
    }

    public void setReporterType(String reporterType) {
        this.reporterType = reporterType;
    }

    public String getReporterTelephone() {
        return reporterTelephone;
    }

    public void setReporterTelephone(String reporterTelephone) {
        this.reporterTelephone = reporterTelephone;
    }

    public String getReporterEmail() {
        return reporterEmail;
    }

    public void setReporterEmail(String reporterEmail) {
        this.reporterEmail = reporterEmail;
    }

    public String getInvestigationSorID() {
        return this.investigationSorID;
    }

    public void setInvestigationSorID(final String investigationSorID) {
        this.investigationSorID = investigationSorID;
    }

    public void setIntakeSorID(String intakeSorID) {
        this.intakeSorID = intakeSorID;
    }

    public String getInvestigationReference() {
        return this.investigationReference;
    }

    public void setInvestigationReference(final String investigationReference) {
        this.investigationReference = investigationReference;
    }

    public String getInvestigatorName() {
        return this.investigatorName;
    }

    public void setInvestigatorName(final String investigatorName) {
        this.investigatorName = investigatorName;
    }

    public String getInvestigatorPhone() {
        return investigatorPhone;
    }

    public void setInvestigatorPhone(final String investigatorPhone) {
        this.investigatorPhone = investigatorPhone;
    }

    public String getInvestigatorEmail() {
        return investigatorEmail;
    }

    public void setInvestigatorEmail(final String investigatorEmail) {
        this.investigatorEmail = investigatorEmail;
    }

    /**
     * Looks links up by this allegation as the client relatable, so it needs a saved allegation.
     */
    @Override
    public List<ClientLink> listClientLinks() throws SQLException {
        return ClientLinkDao.getInstance().readAllClientLinksByClientRelatable(this);
    }

    @Override
    public void update() throws SQLException {
        AllegationDao.getInstance().update(this);
    }

    @Override
    public RELATABLE_TYPE getClientRelatableType() {
        return RELATABLE_TYPE.ALLEGATION;
    }

    /**
     * Tells callers to match this relatable by the sorID column.
     */
    @Override
    public String getIDFieldName() {
        return COLUMN_NAME_SOR_ID;
    }

    /**
     * Uses the investigation reference as this record's reference, so the result is null until one
     * is set.
     */
    @Override
    public String getReference() {
        return this.getInvestigationReference();
    }

    @Override
    public ParticipantRelatable getParticipantRelatable() {
        return null;
    }

    /**
     * Reads the same links as listClientLinks and collects each link's client in the DAO's order;
     * duplicates are kept if two links name the same client.
     */
    @Override
    public List<Client> getClients() throws SQLException {

        final List<ClientLink> clientLinks = ClientLinkDao.getInstance().readAllClientLinksByClientRelatable(this);

        final List<Client> clients = new ArrayList<Client>();
        for (final ClientLink clientLink : clientLinks) {
            clients.add(clientLink.getClient());
        }

        return clients;
    }

    @Override
    public boolean isDetailsLoaded() {
        return this.detailsLoadedInd;
    }

    public void setDetailsLoadedInd(boolean detailsLoadedInd) {
        this.detailsLoadedInd = detailsLoadedInd;
    }

    @Override
    public PersonRelatable getPersonRelatable() {
        return null;
    }

    public int getUnknownPerpetrators() {
        return unknownPerpetrators;
    }

    public void setUnknownPerpetrators(int unknownPerpetrators) {
        this.unknownPerpetrators = unknownPerpetrators;
    }

    @Override
    public ImageRelatable getImageRelatable() {
        return null;
    }

    /**
     * Reloads every field from the database in place, discarding unsaved changes.
     */
    @Override
    public void refresh() throws SQLException {
        AllegationDao.getInstance().refresh(this);
    }

    public void setInvestigatorUsername(String username) {
        this.investigatorUsername = username;
    }

    public String getInvestigatorUsername() {
        return this.investigatorUsername;
    }

    /**
     * Returns fixed screen IDs, so every allegation opens the same view, add and edit screens.
     */
    @Override
    public String getViewScreenID() {
        return "view_client_details";
    }

    @Override
    public String getAddPersonScreenID() {
        return "add_person";
    }

    @Override
    public String getEditScreenID() {
        return "edit_client";
    }

    public String getFindingLocalised() {
        return this.findingLocalised;
    }

    public void setFindingLocalised(final String findingLocalised) {
        this.findingLocalised = findingLocalised;
    }

    /**
     * Builds a unique name per row, for example "allegation42" for internal ID 42; unsaved objects
     * all get "allegation0".
     */
    public String getTransitionName() {
        return "allegation" + this.getInternalID();
    }

    @Override
    public boolean allowClientSearch() {
        return true;
    }

    @Override
    public boolean showClientDetailsPhoto() {
        return true;
    }

    @Override
    public String getExpectationsText() {
        return null;
    }

    /**
     * Ignores the text, and getExpectationsText always returns null.
     */
    @Override
    public void setExpectationsText(String expectationText) {
        // Not needed
    }

    @Override
    public boolean forceRegisterClientEnabled() {
        return false;
    }

    @Override
    public boolean showLimitedDetailsTabs() {
        return false;
    }

}
