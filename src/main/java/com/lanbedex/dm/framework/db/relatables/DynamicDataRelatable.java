package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.DynamicData;

import java.util.List;

/**
 * Entities carrying dynamic data fields. DynamicDataRelatableDao looks these up by the type's
 * string name.
 */
public interface DynamicDataRelatable extends DatabaseItem {

    /**
     * @return this relatable's Type enum
     */
    DynamicDataRelatable.RelatableType getDynamicDataRelatableType();

    /**
     * @return a list of this relatables dynamic details
     */
    List<DynamicData> getDynamicData();

    /**
     * @return this relatables reference
     */
    String getReference();

    ClientRelatable getClientRelatable();

    boolean isReadOnly();

    /**
     * @return whether DynamicData has been fully loaded
     */
    boolean isCustomDataLoaded();

    /**
     * Constant names are used as map keys via toString, so renaming a constant changes the key and
     * any stored strings that refer to it.
     */
    enum RelatableType {CLIENT, CLIENT_SEARCH_ADDITIONAL_DETAILS, PARTICIPANT, NOTE, FOSTERHOME, LICENSEINVESTIGATION, CLIENTLINK,
        INVESTIGATION, CASE, CASESUMMARY, ASSESSMENT, CASE_FORM, PLACEMENT, PROVIDER, ATTACHMENT, LICENSED_ADULT, OTHER_PERSON, STORYBOARD, SELF_SERVICE_USER, INTAKE, ADDRESS, VISIT, USER, PHONE_NUMBER};

}
