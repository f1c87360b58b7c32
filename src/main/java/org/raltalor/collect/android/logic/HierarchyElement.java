/*
 * An immutable value that holds the texts, optional image, required flag, group reference and mask
 * flag one overview row shows, with the FormIndex of the question or group it stands for. The
 * constructor copies the arguments into final fields, and the getters return them unchanged.
 */
package org.raltalor.collect.android.logic;

import android.graphics.drawable.Drawable;

import org.javarosa.core.model.FormIndex;

/**
 * One row of the form overview: a question with its answer, or (in a subclass) a group divider.
 * The help id and read-only flag are accepted but not shown by the overview.
 */
public class HierarchyElement {
    /**
     * Main line of the row, e.g. the question's label.
     */
    private final String primaryText;
    /**
     * Second line of the row, e.g. the answer text; may be null.
     */
    private final String secondaryText;
    private final Drawable imageAnswer;
    /**
     * Position in the form that this row belongs to.
     */
    private final FormIndex formIndex;
    private final boolean mandatory;
    private final String groupReference;
    /**
     * Returned as given through isMaskedValue.
     */
    private final boolean maskedValue;

    public HierarchyElement(String primaryText, String secondaryText, Drawable imageAnswer, FormIndex formIndex,
                            boolean mandatory, String groupReference, String helpID, boolean maskedValue,
                            boolean readOnly) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.imageAnswer = imageAnswer;
        this.formIndex = formIndex;
        this.mandatory = mandatory;
        this.groupReference = groupReference;
        this.maskedValue = maskedValue;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public Drawable getImageAnswer() {
        return imageAnswer;
    }

    public FormIndex getFormIndex() {
        return formIndex;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getGroupReference() {
        return groupReference;
    }

    public boolean isMaskedValue() {
        return maskedValue;
    }
}
