/*
 * Maps a person payload onto the local Person store and its related records. insertPerson is the
 * entry point. It finds or creates the Person by the ID from getClientID, copies the scalar fields
 * and writes the row. It then saves the primary and listed addresses against that row, hands any
 * dynamic screen items to DynamicScreenLoader and upserts the custom data through
 * insertCustomData. Most optional text fields are copied only when non-empty, so a sparse payload
 * leaves values already stored untouched, and the list getters return a fresh empty list in place
 * of null.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JSONPerson {

    private String name;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    private String gender;
    private String dateOfBirth;
    private Date registrationDateTime;
    private int age;
    private String clientID;
    private String memberID;
    private String photoThumbnail;
    private String reference;
    private String email;
    private String emailType;
    private String additionalInfo;
    private String ethnicity;
    private JSONAddress primaryAddress;
    private List<DynamicData> customData;
    private List<JSONAddress> addressList;
    private String specialCautions;
    private Boolean cannotAddToCase;
    private List<DynamicScreenItem> dynamicScreens;

    /**
     * //firstName + " " + lastName.
     *
     * @return name
     */
    public String getName() {
        // An explicit name wins; otherwise the name is built from the first and last name.
        if (!StringUtil.isNullOrEmpty(this.name)) {
            return this.name;
        }
        // A missing part is treated as empty text, so a payload with only
        // firstName "Ann" gives "Ann".
        String fullName = ((firstName == null ? "" : firstName) + " "
                + (lastName == null ? "" : lastName)).trim();
        // When both parts are missing the trimmed result is empty, and the stored name, which may
        // be null or empty, is returned unchanged.
        if (!StringUtil.isNullOrEmpty(fullName)) {

            return fullName;
        }

        return this.name;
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

    public String getClientID() {
        // memberID takes precedence: a payload with memberID "M1" and clientID "C1" gives "M1",
        // and clientID is used only when memberID is null.
        return memberID == null ? clientID : memberID;
    }


    public String getGender() {
        return gender;
    }

    public String getPhotoThumbnail() {
        return photoThumbnail;
    }

    /**
     * Upserts the Person keyed by getClientID and returns the stored record; fullDetails can mark
     * it as having its details loaded but never clears that mark.
     */
    public Person insertPerson(Context context, boolean fullDetails) throws SQLException {
        PersonDao personDao = PersonDao.getInstance();
        Person person = personDao.readAtMostOneBySORID(getClientID());
        boolean newCus = person == null;
        if (newCus) {
            person = new Person();
        }
        // The ID, first name, name, gender, date of birth, registration time and thumbnail are
        // always overwritten, even with null, while the guarded fields below keep their stored
        // values when the payload leaves them empty.
        person.setSORID(getClientID());
        person.setFirstName(getFirstName());
        if (!StringUtil.isNullOrEmpty(getMiddleName())) {
            person.setMiddleName(getMiddleName());
        }
        if (!StringUtil.isNullOrEmpty(getLastName())) {
            person.setLastName(getLastName());
        }
        if (!StringUtil.isNullOrEmpty(getNameSuffix())) {
            person.setSuffix(getNameSuffix());
        }
        person.setName(getName());
        person.setGender(getGender());
        // The thumbnail comes from a Client stored under the raw clientID field, not the
        // memberID-preferring value; with no such client it is set to empty text.
        Client client = ClientDao.getInstance().readAtMostOneBySORID(clientID);
        if (client == null) {
            person.setThumbnailPhotoFileName("");
        } else {
            person.setThumbnailPhotoFileName(client.getThumbnailPhotoFileName());
        }
        person.setDateOfBirth(dateOfBirth);
        // An age of -1 marks an unknown age whenever no date of birth is given, whatever the
        // payload's age says.
        if (dateOfBirth != null) {
            person.setAge(this.age);
        } else {
            person.setAge(-1);
        }
        person.setRegistrationDateTime(this.registrationDateTime);
        if (!StringUtil.isNullOrEmpty(this.reference)) {
            person.setReference(reference);
        }
        if (!StringUtil.isNullOrEmpty(this.email)) {
            person.setEmail(email);
        }
        if (!StringUtil.isNullOrEmpty(this.emailType)) {
            person.setEmailType(emailType);
        }
        if (!StringUtil.isNullOrEmpty(this.additionalInfo)) {
            person.setAdditionalInfo(this.additionalInfo);
        }
        if (!StringUtil.isNullOrEmpty(this.ethnicity)) {
            person.setEthnicity(this.ethnicity);
        }
        // Once a person is marked as loaded it stays so; a later call with fullDetails false does
        // not reset it.
        if (!person.isDetailsLoaded())
            person.setDetailsLoaded(fullDetails);

        if (!StringUtil.isNullOrEmpty(this.specialCautions)) {
            person.setSpecialCautions(this.specialCautions);
        }

        if (this.cannotAddToCase != null) {
            person.setCannotAddToCase(this.cannotAddToCase);
        }

        // The person is written before the address saves, so those saves receive a stored record.
        if (newCus) {
            personDao.insert(person);
        } else {
            personDao.update(person);
        }

        AddressDao addressDao = AddressDao.getInstance();
        if (primaryAddress != null) {
            person.setPrimaryAddress(primaryAddress.save(context, person, addressDao));
        }
        // This second update stores the primary address link set above; it runs even when there is
        // no primary address.
        personDao.update(person);
        if (addressList != null) {
            for (JSONAddress address : addressList) {
                address.save(context, person, addressDao);
            }
        }
        List<DynamicScreenItem> dynamicScreenItems = getDynamicScreens();
        // getDynamicScreens never returns null, so this check only skips an empty list.
        if (dynamicScreenItems.size() > 0) {
            DynamicScreenLoader.insertDynamicScreenItems(dynamicScreenItems, person);
        }
        insertCustomData(person);
        return person;
    }

    /**
     * Upserts each custom data entry for the person, matched by field ID under the
     * CLIENT_SEARCH_ADDITIONAL_DETAILS relatable type and the person's internal ID. A match only
     * has its value replaced; an entry with no match is attached to the person and inserted as the
     * payload object itself. Nothing happens when the person or the list is null.
     */
    protected void insertCustomData(Person person) throws SQLException {
        if (person != null && customData != null) {
            DynamicDataDAO dataDAO = DynamicDataDAO.getInstance();
            for (DynamicData cd : customData) {
                DynamicData exists = dataDAO.readAtMostOne(cd.getFieldID(), DynamicDataRelatable.RelatableType.CLIENT_SEARCH_ADDITIONAL_DETAILS, person.getInternalID());
                if (exists == null) {
                    cd.setRelatable(person);
                    dataDAO.insert(cd);
                } else {
                    exists.setValue(cd.getValue());
                    dataDAO.update(exists);
                }
            }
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

    public List<DynamicData> getCustomData() {
        // The empty list returned for null is not kept, so adding to it stores nothing here.
        if (customData == null) { return new ArrayList<>(); }
        return customData;
    }

    public List<DynamicScreenItem> getDynamicScreens() {
        if (dynamicScreens == null) {
            return new ArrayList<>();
        }
        return dynamicScreens;
    }
}
