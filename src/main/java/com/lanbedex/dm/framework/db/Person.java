/*
 * Models a case member stored through ORMLite, with name parts, demographic codes, photo file
 * names, case IDs and a primary address. It also carries a link to a parent relatable that is held
 * only in memory and in parcels. Display helpers resolve the gender, ethnicity and suffix codes
 * through CodeLookupCollection and build localized strings from resources. Related rows such as
 * addresses, allegations, dynamic data, cases and the parent are fetched on demand through DAO
 * singletons, several of them wrapped in Transaction.get. Each constructor runs injection first,
 * and the parcel constructor must read fields in the exact order writeToParcel writes them.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONReadCaseMemberPhotoRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class Person implements Uploadable, ImageRelatable, Parcelable, AddressRelatable, AllegationRelatable, DynamicScreenItemRelatable, DynamicDataRelatable {
    /**
     * The database generates this on insert; getInternalID and getInternalCaseMemberID both return
     * it, and equals compares only this value.
     */
    @DatabaseField(generatedId = true)
    private long internalCaseMemberID;

    @DatabaseField(canBeNull = false)
    private String name;

    @DatabaseField(canBeNull = true)
    private String firstName;

    @DatabaseField(canBeNull = true)
    private String middleName;

    @DatabaseField(canBeNull = true)
    private String lastName;

    @DatabaseField(canBeNull = true)
    private String suffix;

    /**
     * Holds the case IDs as one string joined with ", " by setCaseIds and split back into a list
     * by getCaseIds.
     */
    @DatabaseField(canBeNull = true)
    private String casesIdList;

    @DatabaseField(canBeNull = false)
    private int age;

    @DatabaseField(canBeNull = true)
    private String dateOfBirth;

    @DatabaseField(canBeNull = true)
    private Date registrationDateTime;

    @DatabaseField(canBeNull = true)
    private String gender;

    @DatabaseField(canBeNull = true)
    private String ethnicity;

    @DatabaseField(canBeNull = true)
    private String caseMemberPhotoFileName;

    @DatabaseField(canBeNull = true)
    private String caseMemberThumbnailFileName;

    @DatabaseField
    private String specialCautions;

    @DatabaseField(canBeNull = true)
    private String email;

    @DatabaseField(canBeNull = true)
    private String emailType;

    @DatabaseField(canBeNull = true)
    private String sorID;

    @DatabaseField(canBeNull = true)
    private String reference;

    @DatabaseField(canBeNull = true)
    private String additionalInfo;

    @DatabaseField(canBeNull = true)
    private boolean detailsLoaded;

    @DatabaseField
    private boolean cannotAddToCase;

    /**
     * Eager, so ORMLite loads the case summaries whenever the row is read.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<CaseSummary> caseSummaries;

    @DatabaseField(canBeNull = true)
    private Long uploadSize;

    /**
     * These two are not database columns, so the parent link lasts only as long as this object or
     * a parcel of it. setClientRelatable sets them and getClientRelatable reads them back.
     */
    private ClientRelatable.RELATABLE_TYPE parentType;
    private long parentInternalID;

    /**
     * foreignAutoRefresh makes ORMLite load the full Address when the Person is read, not just its
     * ID.
     */
    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private Address primaryAddress;

    /**
     * Filled by the injection call in both constructors, through Person_MembersInjector.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * PersonDao passes this column name to queryForEq for SOR ID lookups, so it must match the
     * sorID field's name.
     */
    public static final String COLUMN_NAME_SOR_ID = "sorID";

    public Person() {
        // Injection also runs in the no-arg constructor, which ORMLite uses to build rows, so
        // query results get sharedPreferences too.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Rebuilds a Person from a parcel written by writeToParcel. Reads must keep the same order and
     * types, or every later field shifts. specialCautions, uploadSize, primaryAddress and
     * caseSummaries are not carried, so they are unset after unparcelling.
     */
    public Person(Parcel in) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        internalCaseMemberID = in.readLong();
        sorID = in.readString();
        reference = in.readString();
        name = in.readString();
        age = in.readInt();
        gender = in.readString();
        email = in.readString();
        emailType = in.readString();
        dateOfBirth = in.readString();
        // The registration time travels as a UTC string; a null string means no date was set, and
        // the field stays null.
        String sqlDateString = in.readString();
        if (sqlDateString != null) {
            registrationDateTime = DateUtil.parseUTCDateTimeString(sqlDateString);
        }
        ethnicity = in.readString();
        caseMemberPhotoFileName = in.readString();
        caseMemberThumbnailFileName = in.readString();
        parentInternalID = in.readLong();
        parentType = (ClientRelatable.RELATABLE_TYPE) in.readSerializable();
        additionalInfo = in.readString();
        // Booleans travel as ints, where 1 means true and any other value means false.
        detailsLoaded = in.readInt() == 1;
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        suffix = in.readString();
        casesIdList = in.readString();
        cannotAddToCase = in.readInt() == 1;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Matching ignores case, so "m" and "SX1" both give MALE and "sx2" gives FEMALE; null or any
     * other code gives UNKNOWN.
     */
    public Client.GENDER_TYPE getGenderType() {
        if (gender != null) {
            if ("M".equalsIgnoreCase(gender) || "SX1".equalsIgnoreCase(gender)) {
                return Client.GENDER_TYPE.MALE;
            } else if ("F".equalsIgnoreCase(gender) || "SX2".equalsIgnoreCase(gender)) {
                return Client.GENDER_TYPE.FEMALE;
            }
        }

        return Client.GENDER_TYPE.UNKNOWN;
    }

    /**
     * Looks the raw code up in the DMGender table; a null or empty gender returns null without any
     * lookup.
     */
    public String getGenderLocalizedString() {
        if (!StringUtil.isNullOrEmpty(gender)) {
            return CodeLookupCollection.getInstance().get("DMGender", gender).getValue();
        }

        return null;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * A null argument clears the link by storing -1 as the ID and null as the type, which
     * getClientRelatable then treats as having no parent.
     */
    public void setClientRelatable(ClientRelatable clientRelatable) {
        if (clientRelatable == null) {
            parentInternalID = -1;
            parentType = null;
        } else {
            parentInternalID = clientRelatable.getInternalID();
            parentType = clientRelatable.getClientRelatableType();
        }
    }

    @Override
    public ClientRelatable getClientRelatable() {
        // A null type means no parent was set, so no DAO query is made.
        if (parentType == null) {
            return null;
        }

        return Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return ClientRelatableDao.getInstance().getClientRelatable(parentInternalID, parentType);
            }
        });
    }

    public int getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Date getRegistrationDateTime() {
        return registrationDateTime;
    }

    @Override
    public String getFullPhotoFileName() {
        return caseMemberPhotoFileName;
    }

    @Override
    public String getThumbnailPhotoFileName() {
        return caseMemberThumbnailFileName;
    }

    public String getEmail() {
        return email;
    }

    public long getInternalCaseMemberID() {
        return internalCaseMemberID;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Builds the display name from the separate name parts and the localized suffix, not from the
     * name field. For first "Ann", middle "B" and last "Cole", the three-part resource is used.
     * With an empty last name, first and middle are formatted; with an empty middle name, first
     * and last. A non-empty suffix is then added through its own resource. With middle, last and
     * suffix all empty, the raw first name is returned, which may be null.
     */
    public String getFullName(Context context) {
        String firstName = getFirstName();
        String middleName = getMiddleName();
        String lastName = getLastName();
        String suffix = getLocalisedSuffix();

        if (!StringUtil.isNullOrEmpty(lastName) || !StringUtil.isNullOrEmpty(middleName)) {
            if (StringUtil.isNullOrEmpty(lastName)) {
                firstName = context.getString(R.string.full_client_name, firstName, middleName);
            } else {
                if (StringUtil.isNullOrEmpty(middleName)) {
                    firstName = context.getString(R.string.full_client_name, firstName, lastName);
                } else {
                    firstName = context.getString(R.string.full_client_name_with_middle_name, firstName, middleName, lastName);
                }
            }
        }

        if (!StringUtil.isNullOrEmpty(suffix)) {
            firstName = context.getString(R.string.full_client_name_with_suffix, firstName, suffix);
        }

        return firstName;
    }

    @Override
    public String getSORID() {
        return sorID;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setRegistrationDateTime(Date registrationDateTime) {
        this.registrationDateTime = registrationDateTime;
    }

    @Override
    public void setFullPhotoFileName(String caseMemberPhotoFileName) {
        this.caseMemberPhotoFileName = caseMemberPhotoFileName;
    }

    @Override
    public void setThumbnailPhotoFileName(String caseMemberThumbnailFileName) {
        this.caseMemberThumbnailFileName = caseMemberThumbnailFileName;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public RelatableType getDynamicDataRelatableType() {
        return RelatableType.CLIENT_SEARCH_ADDITIONAL_DETAILS;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSORID(String sorID) {
        this.sorID = sorID;
    }

    @Override
    public long getInternalID() {
        return internalCaseMemberID;
    }

    @Override
    public long getUploadSize() {
        return uploadSize;
    }

    @Override
    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getEthnicityLocalizedString() {
        if (!StringUtil.isNullOrEmpty(ethnicity)) {
            return CodeLookupCollection.getInstance().get("DMEthnicity", ethnicity).getValue();
        }

        return null;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    @Override
    public boolean isDetailsLoaded() {
        return detailsLoaded;
    }

    @Override
    public boolean isCustomDataLoaded() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public void setDetailsLoaded(boolean detailsLoaded) {
        this.detailsLoaded = detailsLoaded;
    }

    public List<String> getCaseIds() {
        if (!StringUtil.isNullOrEmpty(casesIdList)) {
            // Splits on the exact two-character separator that setCaseIds writes, so "12, 34"
            // gives ["12", "34"]. Copying into an ArrayList makes the list growable. A null or
            // empty field returns null, not an empty list.
            return new ArrayList<>(Arrays.asList(casesIdList.split(", ")));
        } else {
            return null;
        }
    }

    public void setCaseIds(List<String> caseList) {
        // A null or empty list leaves the stored value unchanged rather than clearing it.
        if (caseList != null && caseList.size() > 0) {
            casesIdList = TextUtils.join(", ", caseList);
        }
    }

    @Override
    public boolean isAllowRename() {
        return false;
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlerGroup) {

    }

    @Override
    public void update() throws SQLException {
        // Writes this object's current column values through the PersonDao singleton.
        PersonDao.getInstance().update(this);
    }

    @Override
    public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
        return ImageRelatable.RELATABLE_TYPE.CLIENT;
    }

    @Override
    public String getServerResponseKeyThumbnail() {
        return "caseMemberThumbnail";
    }

    @Override
    public String getServerResponseKeyImage() {
        return "caseMemberPhoto";
    }

    /**
     * Builds a photo request keyed by sorID and sends it asynchronously, with serverResponse
     * receiving the result; fullSize picks the photo call over the thumbnail call. When sorID is
     * null, no request is sent and requestUtil is not initialised.
     */
    @Override
    public void createNetworkRequest(BaseServerRequestUtil requestUtil, Context context, boolean fullSize, ServerResponse serverResponse) {
        JSONReadCaseMemberPhotoRequest request = new JSONReadCaseMemberPhotoRequest();
        if (sorID != null) {
            request.setCaseMemberID(sorID);
            requestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            if (fullSize) {
                requestUtil.readCaseMemberPhoto(request);
            } else {
                requestUtil.readCaseMemberThumbnail(request);
            }
        }
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap bitmap, boolean thumbnail) {
        // With thumbnail set, the bitmap is passed together with a thumbnail that BaseImageUtil
        // makes from it. Otherwise null goes in the second position and the bitmap in the third.
        if (thumbnail) {
            fileCacheUtil.saveImage(this, bitmap, BaseImageUtil.getImageThumbnail(bitmap));
        } else {
            fileCacheUtil.saveImage(this, null, bitmap);
        }
    }

    @Override
    public String getSaveButtonText(Context context) {
        return context.getString(R.string.save_client_photo);
    }

    @Override
    public int getCameraRequestCode() {
        return 2;
    }

    @Override
    public String getDialogHeading(Context context) {
        return name;
    }

    @Override
    public String getImageType(Context context) {
        return context.getString(R.string.client_photo_header);
    }

    @Override
    public String getOfflineText(Context context) {
        return context.getString(R.string.dialog_client_photo_offline_message);
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getFormattedDetails(final Context context) {
        //Formats a string consisting of a client's gender and ethnicity values as a human readable and localized person description.

        String template = context.getString(R.string.person_search_list_details);

        // Both lookups run inside Transaction.get, because the Getter's get method is declared to
        // throw.
        String ethnicity = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getEthnicityLocalizedString();
            }
        });

        String gender = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getGenderLocalizedString();
            }
        });

        // Missing values become empty text, so no placeholder is left in the output.
        template = template.replace("((GENDER))", StringUtil.isNullOrEmpty(gender) ? "" : gender);
        template = template.replace("((ETHNICITY))", StringUtil.isNullOrEmpty(ethnicity) ? "" : ethnicity);

        // The ", " divider appears only when both values exist. For example, gender "Male" with no
        // ethnicity fills the template with "Male" and no divider, so no comma is left dangling.
        if (StringUtil.isNullOrEmpty(gender) || StringUtil.isNullOrEmpty(ethnicity)) {
            template = template.replace("((DIVIDER))", "");
        } else {
            template = template.replace("((DIVIDER))", ", ");
        }

        return template;
    }

    public String getFormattedDateOfBirth(final Context context) {
        String formattedDateOfBirth = "";

        // With no stored date, the empty string is returned; otherwise the ISO date string is
        // parsed and then formatted by DateUtil for display.
        if (!StringUtil.isNullOrEmpty(dateOfBirth))
            formattedDateOfBirth = DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil.parseISODateString(dateOfBirth));

        return formattedDateOfBirth;
    }

    /**
     * Loads the relatable's clients inside a transaction and returns true at the first client
     * whose SOR ID equals this person's. Membership is decided by SOR ID, not by internal ID.
     */
    public boolean isMember(final ClientRelatable clientRelatable) {
        boolean isMember = false;

        List<Client> clients = Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                return clientRelatable.getClients();
            }
        });

        for (Client client : clients) {
            if (sorID.equals(client.getSORID())) {
                isMember = true;
                break;
            }
        }

        return isMember;
    }

    @Override
    public AllegationRelatable.RELATABLE_TYPE getAllegationRelatableType() {
        return AllegationRelatable.RELATABLE_TYPE.PERSON;
    }
    @Override
    public List<Allegation> getAllegations() throws SQLException {
        // Several links can point at the same allegation. The contains check, which uses
        // Allegation's equals, keeps only the first of each and preserves link order.
        List<AllegationLink> allegationLinks = getAllegationLinks();
        List<Allegation> allegations = new ArrayList<>();

        for (AllegationLink al : allegationLinks) {
            Allegation allegation = al.getAllegation();
            if (!allegations.contains(allegation)) {
                allegations.add(allegation);
            }
        }

        return allegations;
    }

    @Override
    public List<AllegationLink> getAllegationLinks() throws SQLException {
        return AllegationLinkDao.getInstance().listByAllegationRelatable(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the internal database ID alone; every other field is ignored.
        if (obj instanceof Person && ((Person) obj).getInternalID() == getInternalID()) {
            return true;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and types of these writes define the parcel format and must match the
     * Person(Parcel) constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(internalCaseMemberID);
        dest.writeString(sorID);
        dest.writeString(reference);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeString(gender);
        dest.writeString(email);
        dest.writeString(emailType);
        dest.writeString(dateOfBirth);
        // Null is written explicitly so the reader can tell a missing date from a formatted one.
        if (registrationDateTime == null) {
            dest.writeString(null);
        } else {
            dest.writeString(DateUtil.getUTCDateTimeString(registrationDateTime));
        }
        dest.writeString(ethnicity);
        dest.writeString(caseMemberPhotoFileName);
        dest.writeString(caseMemberThumbnailFileName);
        dest.writeLong(parentInternalID);
        // parentType is written as a Serializable, so a null type comes back as null.
        dest.writeSerializable(parentType);
        dest.writeString(additionalInfo);
        dest.writeInt(detailsLoaded ? 1 : 0);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(suffix);
        dest.writeString(casesIdList);
        dest.writeInt(cannotAddToCase ? 1 : 0);
    }

    /**
     * Android finds this public static field by name when it unparcels Person objects.
     */
    public static Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    @Override
    public AddressRelatable.RELATABLE_TYPE getAddressRelatableType() {
        return AddressRelatable.RELATABLE_TYPE.PERSON;
    }

    @Override
    public List<Address> getAddresses() throws SQLException {
        return AddressDao.getInstance().listByRelatable(this);
    }

    @Override
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * A null or empty suffix is returned as it is, with no lookup; otherwise the DMPersonSuffix
     * table supplies the display text.
     */
    public String getLocalisedSuffix() {
        if (!StringUtil.isNullOrEmpty(suffix)) {
            return CodeLookupCollection.getInstance().get("DMPersonSuffix", suffix).getValue();
        }

        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getKey() {
        // Joins the image relatable type's string and the SOR ID with an underscore; sorID "123"
        // gives the CLIENT value's string followed by "_123".
        return getImageRelatableType().toString() + "_" + sorID;
    }

    @Override
    public List<DynamicData> getDynamicData() {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
            @Override
            public List<DynamicData> get() throws Exception {
                // Person.this is needed because, inside the anonymous getter, this refers to the
                // getter.
                return DynamicDataDAO.getInstance().listByRelatable(Person.this);
            }
        });
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public String getEmailType() {
        return emailType;
    }

    @Override
    public DynamicScreenItemRelatable.RELATABLE_TYPE getDynamicScreenItemRelatableType() {
        return DynamicScreenItemRelatable.RELATABLE_TYPE.CLIENT_SEARCH_ADDITIONAL_DETAILS;
    }

    @Override
    public Address getPrimaryAddress() {
        return primaryAddress;
    }

    public void setPrimaryAddress(Address primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    @Override
    public String getDynamicScreenReference() {
        return name;
    }

    public String getSpecialCautions() {
        return specialCautions;
    }

    public void setSpecialCautions(String specialCautions) {
        this.specialCautions = specialCautions;
    }

    public List<CaseSummary> getCases() throws SQLException {
        CaseSummaryDao caseSummaryDao = CaseSummaryDao.getInstance();

        // Queries CaseSummaryDao on every call rather than returning the eagerly loaded
        // caseSummaries collection.
        return caseSummaryDao.listForPerson(this);
    }

    public boolean isCannotAddToCase() {
        return cannotAddToCase;
    }

    public void setCannotAddToCase(boolean cannotAddToCase) {
        this.cannotAddToCase = cannotAddToCase;
    }
}
