/*
 * Maps a client record read from JSON onto the local Client store. insertClient finds the stored
 * Client by SOR ID (memberID if present, else clientID) or creates one, copies fields through
 * assignData and writes it. It then saves case workers, placement workers, phone numbers and
 * addresses before a second update, and afterwards relationships, background checks and allegation
 * types. The saved Client is cached in the client field; insertCustomData reuses it, while
 * insertDynamicScreens always reads the client by SOR ID.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.BackgroundCheckDao;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CaseWorkerDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.RelationshipDao;
import com.lanbedex.dm.framework.db.RelationshipTypeDao;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JSONClient {
    @SerializedName(value = "name", alternate = "fullName")
    private String name;
    private String clientID;
    private String memberID;
    private List<JSONPhoneNumber> phoneNumbers;
    private String dateOfBirth;
    private String removalDate;
    private Date registrationDateTime;
    private String lastVisit;
    private String ethnicity;
    private String email;
    private String emailType;
    private String firstName;
    private String middleName;
    private String status;
    private String lastName;
    private String additionalInfo;
    private String specialCautions;
    private String suffix;
    private String role;
    private boolean placementRequestWarning;
    private String photoThumbnail;
    private String gender;
    private String placementDate;
    private String[] tags;
    private String placementRequestWarningReason;
    private String placementRequestDate;
    private boolean placementNeeded;
    private boolean emergencyPlacement;
    private String placementNeededByDate;
    private List<JSONRelationship> relationships;
    /**
     * -1 means no age was supplied, so assignData derives one from the date of birth.
     */
    private int age = -1;
    private List<JSONAllegation> allegations;
    private List<JSONBackgroundCheck> backgroundChecks;
    private List<JSONAddress> addressList;
    private JSONAddress primaryAddress;
    private List<JSONCaseWorker> caseworkers;
    private List<JSONCaseWorker> placementWorkers;
    /**
     * Boxed so that an absent value stays null, and insertClient then leaves the stored read-only
     * flag alone.
     */
    private Boolean readOnly;
    private List<DynamicData> customData;
    @SerializedName(value = "reference", alternate = "caseReference")
    private String reference;
    private List<DynamicScreenItem> dynamicScreens;
    /**
     * Null until insertClient sets it; insertCustomData reuses it.
     */
    private Client client = null;
    private String groupID;

    /**
     * When name is null or empty, first and last name are joined by a space and trimmed, e.g.
     * firstName "Ann" and lastName null give "Ann". If that is also empty, the raw name (null or
     * "") is returned.
     */
    public String getName() {
        if (StringUtil.isNullOrEmpty(this.name)) {
            String firstAndLastName = ((firstName == null ? "" : firstName) + " "
                    + (lastName == null ? "" : lastName)).trim();
            if (!StringUtil.isNullOrEmpty(firstAndLastName)) {
                return firstAndLastName;
            }
        }
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Date getRegistrationDateTime() {
        return registrationDateTime;
    }

    public List<JSONPhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * memberID wins whenever it is non-null, even if empty. The result is the SOR ID used for
     * every lookup and for setSORID.
     */
    public String getClientID() {
        if (memberID == null) {
            return clientID;
        } else {
            return memberID;
        }
    }

    public String getGender() {
        return gender;
    }

    public String getPhotoThumbnail() {
        return photoThumbnail;
    }

    /**
     * The client is looked up, filled by assignData and inserted or updated first, so dependent
     * rows are written against a stored record. It is updated again after workers, phones and
     * addresses, and once more if allegations are present.
     */
    public Client insertClient(Context applicationContext,
                               boolean allDataPulled,
                               LanbedexSharedPreferences prefs) throws SQLException {
        ClientDao clientDao = ClientDao.getInstance();
        Client lClient = clientDao.readAtMostOneBySORID(this.getClientID());
        boolean isNew = lClient == null;
        if (isNew) {
            lClient = new Client();
        }
        assignData(allDataPulled, lClient);

        if (isNew) {
            clientDao.insert(lClient);
        } else {
            clientDao.update(lClient);
        }

        // Set after the first write; the update further down stores it together with the other
        // late changes.
        if (null != readOnly) {
            lClient.setReadOnly(readOnly);
        }

        if (caseworkers != null) {
            for (JSONCaseWorker cw : caseworkers) {
                // Each worker is upserted and linked to this client's internal ID under the type
                // "CLIENT".
                cw.insertAndLink(lClient.getInternalID(), "CLIENT");
            }
        }

        // Placement workers are only upserted, not linked. Their internal IDs go into the array in
        // list order, e.g. two workers give a two-element array. A null or empty list leaves the
        // stored IDs untouched.
        if(placementWorkers != null && placementWorkers.size() > 0) {
            CaseWorkerDao cwDao = CaseWorkerDao.getInstance();
            Long[] placementWorkerIDs = new Long[placementWorkers.size()];
            for(int i = 0; i < placementWorkers.size(); i++) {
                CaseWorker caseWorker = upsertCaseWorker(cwDao, placementWorkers.get(i));
                placementWorkerIDs[i] = caseWorker.getInternalID();
            }
            lClient.setPlacementWorkerIDs(placementWorkerIDs);
        }

        if (phoneNumbers != null) {
            lClient.setPhoneNumberIds(
                    PhoneNumberLoader.insertPhoneNumbers(
                            phoneNumbers, lClient, prefs));
        }

        AddressDao aDao = AddressDao.getInstance();
        // The primary address is saved and attached on its own and goes into addressIDs only if it
        // also appears in addressList.
        if (primaryAddress != null) {
            Address addr = primaryAddress.save(applicationContext, lClient, aDao);
            lClient.setPrimaryAddress(addr);
        }

        // Assigned even when addressList is null, so any earlier list is replaced by an empty one.
        List<String> addressIDs = new ArrayList<>();
        if (addressList != null) {
            for (JSONAddress addr : addressList) {
                Address dbAddr = addr.save(applicationContext, lClient, aDao);
                addressIDs.add(Long.toString(dbAddr.getInternalID()));
            }
        }
        lClient.setAddressIds(addressIDs);

        // Stores the read-only flag, placement worker IDs, phone number IDs, primary address and
        // address IDs set above.
        clientDao.update(lClient);

        if (relationships != null) {
            RelationshipDao rDao = RelationshipDao.getInstance();
            RelationshipTypeDao rtDao = RelationshipTypeDao.getInstance();

            for (int i = 0; i < relationships.size(); ++i) {
                JSONRelationship relationship = relationships.get(i);
                // The list position is passed along with each relationship.
                relationship.insertRelationship(rDao, rtDao, clientDao, lClient, i);
            }
        }

        // Cached so a later insertCustomData call skips its lookup.
        this.client = lClient;

        if (backgroundChecks != null) {
            BackgroundCheckDao bcDao = BackgroundCheckDao.getInstance();

            for (JSONBackgroundCheck bg : backgroundChecks) {
                bg.assignDetails(lClient, bcDao);
            }
        }

        // Each allegation type is kept once (by equals) in first-seen order, stored as a Gson JSON
        // array string and written with a further update; an empty allegations list stores "[]".
        if (allegations != null) {
            List<AllegationType> allegationTypes = new ArrayList<>();

            for (JSONAllegation allegation : allegations) {
                AllegationType at = allegation.assignAllegationDetails(applicationContext, lClient, null, allDataPulled, true, prefs).getAllegationType();
                if (!allegationTypes.contains(at)) {
                    allegationTypes.add(at);
                }
            }

            Gson gson = new Gson();
            String atJSON = gson.toJson(allegationTypes);
            lClient.setAllegationTypesString(atJSON);
            clientDao.update(lClient);
        }

        return lClient;
    }

    /**
     * Finds a case worker by username or creates one, overwrites contact fields and name from the
     * JSON, then inserts or updates it. Unlike insertAndLink it adds no link, and it returns the
     * stored worker.
     */
    public static CaseWorker upsertCaseWorker(CaseWorkerDao cwDao, JSONCaseWorker jsonCaseWorker) throws SQLException {
        CaseWorker caseWorker = cwDao.readAtMostOneByUserID(jsonCaseWorker.getUsername());
        boolean isNew = caseWorker == null;
        if (isNew) {
            caseWorker = new CaseWorker();
        }
        caseWorker.setEmailAddress(jsonCaseWorker.getEmail());
        caseWorker.setFullName(jsonCaseWorker.getFullName());
        caseWorker.setMobilePhoneNumber(jsonCaseWorker.getMobilePhoneNumber());
        caseWorker.setLandlinePhoneNumber(jsonCaseWorker.getLandlinePhoneNumber());
        caseWorker.setUserName(jsonCaseWorker.getUsername());

        if (isNew) {
            cwDao.insert(caseWorker);
        } else {
            cwDao.update(caseWorker);
        }

        return caseWorker;
    }

    /**
     * First name, name, gender, birth and registration dates, status and the placement values
     * overwrite the stored ones even with null. The other fields change only for a non-empty JSON
     * value, so an absent value keeps what was stored.
     */
    public void assignData(boolean allDataPulled, Client lClient) {
        lClient.setSORID(this.getClientID());
        lClient.setFirstName(this.getFirstName());
        if (!StringUtil.isNullOrEmpty(this.getMiddleName())) {
            lClient.setMiddleName(this.getMiddleName());
        }
        if (!StringUtil.isNullOrEmpty(this.getLastName())) {
            lClient.setLastName(this.getLastName());
        }
        if (!StringUtil.isNullOrEmpty(this.getNameSuffix())) {
            lClient.setSuffix(this.getNameSuffix());
        }
        lClient.setName(this.getName());
        lClient.setGender(this.getGender());
        // A null file name becomes "", while an existing one is kept.
        if (StringUtil.isNullOrEmpty(lClient.getThumbnailPhotoFileName())) {
            lClient.setThumbnailPhotoFileName("");
        }
        lClient.setDateOfBirth(this.dateOfBirth);
        // No date of birth forces age -1. With a date of birth, a supplied age wins; if age is -1,
        // ClientUtil.updateAge computes it.
        if (this.dateOfBirth != null) {
            if (this.age == -1) {
                ClientUtil.updateAge(lClient);
            } else {
                lClient.setAge(this.age);
            }
        } else {
            lClient.setAge(-1);
        }
        lClient.setRegistrationDateTime(this.registrationDateTime);
        if (!StringUtil.isNullOrEmpty(this.lastVisit)) {
            lClient.setLastVisit(this.lastVisit);
        }
        if (!StringUtil.isNullOrEmpty(this.ethnicity)) {
            lClient.setEthnicity(this.ethnicity);
        }
        if (!StringUtil.isNullOrEmpty(this.reference)) {
            lClient.setReference(this.reference);
        }
        if (!StringUtil.isNullOrEmpty(this.email)) {
            lClient.setEmail(this.email);
        }
        if (!StringUtil.isNullOrEmpty(this.emailType)) {
            lClient.setEmailType(this.emailType);
        }
        if (!StringUtil.isNullOrEmpty(this.additionalInfo)) {
            lClient.setAdditionalInfo(this.additionalInfo);
        }
        if (!StringUtil.isNullOrEmpty(this.specialCautions)) {
            lClient.setSpecialCautions(this.specialCautions);
        }
        if (!StringUtil.isNullOrEmpty(this.placementDate)) {
            lClient.setPlacementDate(this.placementDate);
        }
        if (!StringUtil.isNullOrEmpty(this.removalDate)) {
            lClient.setRemovalDate(this.removalDate);
        }
        // Once a client is marked fully loaded it stays so; a partial pull never clears the flag.
        if (false == lClient.isDetailsLoaded()) {
            lClient.setDetailsLoaded(allDataPulled);
        }
        lClient.setStatus(this.status);
        lClient.setPlacementNeededByDate(this.placementNeededByDate);
        lClient.setPlacementNeeded(this.placementNeeded);
        lClient.setPlacementRequestDate(this.placementRequestDate);
        lClient.setPlacementRequestWarning(this.placementRequestWarning);
        lClient.setPlacementRequestWarningReason(this.placementRequestWarningReason);
        lClient.setEmergencyPlacement(this.emergencyPlacement);
        if(!StringUtil.isNullOrEmpty(this.groupID)) {
            lClient.setGroupID(this.groupID);
        }
    }

    /**
     * Works without a prior insertClient by reading the client by SOR ID, and does nothing if the
     * client is not stored or customData is null.
     */
    public void insertCustomData() throws SQLException {
        if (null == client) {
            ClientDao clientDao = ClientDao.getInstance();
            client = clientDao.readAtMostOneBySORID(this.getClientID());
        }

        if (null != client && null != customData) {
            DynamicScreenLoader.insertDynamicData(client, customData);
        }
    }

    /**
     * Reads the client by SOR ID every time, ignoring the cache; nothing is written when the
     * client is absent or there are no screens.
     */
    public void insertDynamicScreens() throws SQLException {
        ClientDao clientDao = ClientDao.getInstance();
        Client client = clientDao.readAtMostOneBySORID(this.getClientID());
        List<DynamicScreenItem> dynamicScreens = this.getDynamicScreens();

        if (null != client && dynamicScreens.size() > 0) {
            DynamicScreenLoader.insertDynamicScreenItems(
                    dynamicScreens, client);
        }
    }

    public String getReference() {
        return reference;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNameSuffix() {
        return suffix;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getRole() {
        return role;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * Returns a new empty list when none was supplied, so callers can test size without a null
     * check; that list is not stored.
     */
    public List<DynamicScreenItem> getDynamicScreens() {
        if (null == dynamicScreens) {
            return new ArrayList<>();
        }
        return dynamicScreens;
    }

    public Boolean isReadOnly() {
        return readOnly;
    }

    public List<DynamicData> getCustomData() {
        return customData;
    }

    public void setRole(String role) {
        this.role = role;
    }
    /**
     * True only for non-null, non-empty caution text.
     */
    public boolean hasSpecialCautions(){
        return !StringUtil.isNullOrEmpty(specialCautions);
    }

    public boolean isPlacementNeeded() {
        return placementNeeded;
    }

    public String getStatus() {
        return status;
    }
}
