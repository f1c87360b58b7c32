package com.lanbedex.dm.framework.forms;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

/** A class for holding all the filter options for editing and searching form questions. */
public class FormFilterPreferences {

    /** Shared preference key for storing the last used AnswerStateFilter */
    private static final String FORM_QUESTIONS_FILTER_ANSWER_STATE = "formQuestionsFilterAnswerState";

    /** Shared preference key for storing the show required only view state */
    private static final String FORM_QUESTIONS_FILTER_SHOW_REQUIRED = "formQuestionsFilterShowRequired";

    /** Shared preference key for storing the show form notes view state */
    private static final String FORM_QUESTIONS_FILTER_SHOW_NOTES = "formQuestionsFilterShowNotes";

    /** Shared preferences instance for loading and storing preference values */
    final private SharedPreferences sharedPreferences;

    /** Global app preference for the default showing of form notes */
    final private boolean showFormNotesDefault;

    /**
     * Constructor to for the preferences class
     *
     * @param lanbedexSharedPreferences Class that provides access to application shared preferences
     */
    @Inject
    public FormFilterPreferences(@NonNull LanbedexSharedPreferences lanbedexSharedPreferences) {
        // Read once here; the stored values themselves are read again on every getter call.
        this.sharedPreferences = lanbedexSharedPreferences.getSharedPreferences();
        // Cached at construction, so a later change to the app default does not reach this
        // instance.
        this.showFormNotesDefault = lanbedexSharedPreferences.getShowFormNotesDefault();
    }

    /** The options for question categories that can be filtered upon. */
    public enum AnswerStateFilter {
        /** All lets all form questions through and is the default filter state */
        ALL,
        /** Answered lets through form questions who's prompt.isAnswerAvailable() returns true */
        ANSWERED,
        /** Unanswered lets through form questions who's prompt.isAnswerAvailable() returns false */
        UNANSWERED
    }

    /**
     * Save the answer state filter preference value to the shared preferences
     * @param answerStateFilter Filter state to be saved.
     */
    void setAnswerStateFilter(@NonNull AnswerStateFilter answerStateFilter) {
        // Stored by enum name so valueOf can read it back; apply saves in the background.
        sharedPreferences.edit().putString(FORM_QUESTIONS_FILTER_ANSWER_STATE, answerStateFilter.toString()).apply();
    }

    /**
     * Reads the answer state from the shared preferences as the last state set.
     * @return AnswerStateFilter enumeration state from shared preferences. Defaults to ALL if not set.
     */
    @NonNull
    AnswerStateFilter getAnswerStateFilter() {
        String defaultFilter = AnswerStateFilter.ALL.toString();
        // An unknown stored name makes valueOf throw, e.g. after an enum constant is renamed.
        return AnswerStateFilter.valueOf(sharedPreferences.getString(FORM_QUESTIONS_FILTER_ANSWER_STATE, defaultFilter));
    }

    /** Save whether to show only required questions for a FormType. */
    void setShowRequired(boolean state) {
        sharedPreferences.edit().putBoolean(FORM_QUESTIONS_FILTER_SHOW_REQUIRED, state).apply();
    }

    /** Read if the user has set to only show required questions. */
    boolean isShowRequiredOnly() {
        // Defaults to false, so all questions show until the user sets it.
        return sharedPreferences.getBoolean(FORM_QUESTIONS_FILTER_SHOW_REQUIRED, false);
    }

    /** Save whether to show the application extensions / form notes in the form filler */
    void setShowNotes(boolean state) {
        sharedPreferences.edit().putBoolean(FORM_QUESTIONS_FILTER_SHOW_NOTES, state).apply();
    }

    /** Read if the user has set to show the application extensions / form notes in the form filler */
    boolean isShowNotes() {
        // Falls back to the app default until the user picks a value.
        return sharedPreferences.getBoolean(FORM_QUESTIONS_FILTER_SHOW_NOTES, showFormNotesDefault);
    }
}
