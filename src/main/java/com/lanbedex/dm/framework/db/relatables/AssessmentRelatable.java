package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.data.XFormRelatable;
import com.lanbedex.dm.framework.db.AssessmentInstance;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * An assessment owner. It is also an XFormRelatable, and it narrows getClientRelatable to return
 * the database ClientRelatable.
 */
public interface AssessmentRelatable extends DatabaseItem, XFormRelatable {

    /**
     * @return this relatable's Type enum
     */
    RELATABLE_TYPE getAssessmentRelatableType();

    /**
     * This covariant override lets callers use the client relatable without casting.
     */
    @Override
    ClientRelatable getClientRelatable();

    List<AssessmentInstance> getAssessmentInstances() throws SQLException;

    /**
     * @return this relatables extra details
     */
    Map<String, String> getFormProperties();

    /**
     * @return this relatables reference
     */
    String getReference();

    JSONObject getExternalFormData();

    /**
     * @return whether or not this relatable has all its details available
     */
    boolean isDetailsLoaded();

    /**
     * @return whether or not this relatable has an assessment tool available
     */
    boolean canCompleteAssessment();

    /**
     * @return the tags of this assessment
     */
    String[] getTags();

    Map<String, String> getFormPlaceHolders();

    ImageRelatable getImageRelatable();

    ParticipantRelatable getParticipantRelatable();

    /**
     * PLACEMENT_FINDER_CHILD is backed by ClientDao in AssessmentRelatableDao rather than by a
     * dedicated DAO.
     */
    enum RELATABLE_TYPE {CASE, INVESTIGATION, EMERGENCYCASE, PLACEMENT_FINDER_CHILD}
}
