/*
 * Shared body for requests that send an assessment instance: editable flag, form data, summary,
 * custom data and completion details. Subclasses extend it. This class only has setters and never
 * reads the values back.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.DynamicData;

import java.util.List;

public abstract class JSONAssessmentInstanceRequest extends JSONBaseRequest {
    private boolean editable;
    private String formData;
    private String summary;
    /**
     * Custom data is sent as DynamicData items, the same type the assessment stores locally.
     */
    private List<DynamicData> customData;
    private String completedDateTime;
    private String completedBy;
    private String completedByFullName;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCustomData(List<DynamicData> customData) {
        this.customData = customData;
    }

    /**
     * The completion time is a plain string; no parsing or formatting is done here.
     */
    public void setCompletedDateTime(String completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public void setCompletedByFullName(String completedByFullName) {
        this.completedByFullName = completedByFullName;
    }
}
