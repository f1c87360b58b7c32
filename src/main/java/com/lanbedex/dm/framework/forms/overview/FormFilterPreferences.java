/*
 * Stores the form overview's filter choices in the app's SharedPreferences: an answer-state filter
 * saved as its enum constant name, a required-only flag and a show-notes flag. Each setter writes
 * one key through apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a getter called right after sees the new value. Until a key is written, the
 * getters return ALL, false and the injected notes default.
 */
package com.lanbedex.dm.framework.forms.overview;

import android.content.SharedPreferences;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class FormFilterPreferences {

    private final SharedPreferences sharedPreferences;

    /**
     * Read once in the constructor, so later changes to the source default do not reach this
     * instance.
     */
    private final boolean showFormNotesDefault;

    private static final String FORM_QUESTIONS_FILTER_SHOW_NOTES = "formQuestionsFilterShowNotes";

    private static final String FORM_QUESTIONS_FILTER_SHOW_REQUIRED = "formQuestionsFilterShowRequired";

    private static final String FORM_QUESTIONS_FILTER_ANSWER_STATE = "formQuestionsFilterAnswerState";

    @Inject
    public FormFilterPreferences(LanbedexSharedPreferences lanbedexSharedPreferences) {
        this.sharedPreferences = lanbedexSharedPreferences.getSharedPreferences();
        this.showFormNotesDefault = lanbedexSharedPreferences.getShowFormNotesDefault();
    }

    /**
     * A null filter throws NullPointerException at toString before anything is written.
     */
    public void setAnswerStateFilter(AnswerStateFilter isShowingAnswered) {
        sharedPreferences
                .edit()
                .putString(FORM_QUESTIONS_FILTER_ANSWER_STATE, isShowingAnswered.toString())
                .apply();
    }

    public AnswerStateFilter getAnswerStateFilter() {
        String defaultValue = AnswerStateFilter.ALL.toString();
        // valueOf needs the stored text to match a constant name exactly, and any other string
        // makes it throw IllegalArgumentException, so this key should be written only through
        // setAnswerStateFilter.
        return AnswerStateFilter.valueOf(
                sharedPreferences.getString(FORM_QUESTIONS_FILTER_ANSWER_STATE, defaultValue)
        );
    }

    public void setShowRequired(boolean show) {
        sharedPreferences
                .edit()
                .putBoolean(FORM_QUESTIONS_FILTER_SHOW_REQUIRED, show)
                .apply();
    }

    /**
     * Reads the key written by setShowRequired.
     */
    public boolean isShowRequiredOnly() {
        return sharedPreferences.getBoolean(FORM_QUESTIONS_FILTER_SHOW_REQUIRED, false);
    }

    public void setShowNotes(boolean show) {
        sharedPreferences
                .edit()
                .putBoolean(FORM_QUESTIONS_FILTER_SHOW_NOTES, show)
                .apply();
    }

    /**
     * Unlike the other flags, the fallback comes from LanbedexSharedPreferences rather than a fixed
     * constant.
     */
    public boolean isShowNotes() {
        return sharedPreferences.getBoolean(FORM_QUESTIONS_FILTER_SHOW_NOTES, showFormNotesDefault);
    }

    public enum AnswerStateFilter {
        ALL,
        ANSWERED,
        UNANSWERED
    }
}
